// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils.downloader.Exception;

/** A download request that cannot be started. */
public class GTDownloadException extends java.lang.Exception {
    public GTDownloadException(String message) {
        super(message);
    }
}
