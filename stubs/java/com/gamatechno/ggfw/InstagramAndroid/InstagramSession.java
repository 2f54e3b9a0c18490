// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.InstagramAndroid;

/** The Instagram sign-in state; with sign-in unavailable it holds no user. */
public class InstagramSession {
    InstagramSession() {
    }
}
