// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils.downloader;

/** Progress of a download, told on the main thread. onCancel also stands for a failure. */
public interface GTDownloadCallback {
    void onProcess(GTDownloadRequest request);

    void onCancel(GTDownloadRequest request);

    void onSuccess(GTDownloadRequest request);
}
