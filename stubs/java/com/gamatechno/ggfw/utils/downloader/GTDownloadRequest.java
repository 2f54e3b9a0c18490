// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils.downloader;

import android.net.Uri;

/** What to download and where: a destination folder (the file keeps the source's name) or file. */
public class GTDownloadRequest {
    private final Uri uri;
    private Uri destinationUri;

    public GTDownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public GTDownloadRequest setDestinationUri(Uri destinationUri) {
        this.destinationUri = destinationUri;
        return this;
    }

    public Uri getUri() {
        return uri;
    }

    public Uri getDestinationUri() {
        return destinationUri;
    }
}
