// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils;

/** Base of the app's constants class; it adds nothing of its own. */
public class XDefConstant {
}
