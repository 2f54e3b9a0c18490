// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils;

/** Debug logging under one tag. */
public class Log {
    private static final String TAG = "ggfw";

    public static void DEBUG(String message) {
        android.util.Log.d(TAG, String.valueOf(message));
    }

    public static void DEBUG(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }
}
