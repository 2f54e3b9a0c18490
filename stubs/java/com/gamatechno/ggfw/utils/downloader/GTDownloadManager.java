// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gamatechno.ggfw.utils.downloader.Exception.GTDownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads one request at a time on a background thread into a local file. */
public class GTDownloadManager {
    private final GTDownloadCallback callback;
    private final Handler main = new Handler(Looper.getMainLooper());

    public GTDownloadManager(Context context, GTDownloadCallback callback) {
        this.callback = callback;
    }

    public void startRequest(final GTDownloadRequest request) throws GTDownloadException {
        if (request.getUri() == null || request.getUri().getScheme() == null) {
            throw new GTDownloadException("No source address");
        }
        if (request.getDestinationUri() == null || request.getDestinationUri().getPath() == null) {
            throw new GTDownloadException("No destination");
        }
        callback.onProcess(request);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = download(request);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) callback.onSuccess(request);
                        else callback.onCancel(request);
                    }
                });
            }
        }, "GTDownload").start();
    }

    private boolean download(GTDownloadRequest request) {
        File target = new File(request.getDestinationUri().getPath());
        if (target.isDirectory() || target.getName().indexOf('.') < 0) {
            String name = request.getUri().getLastPathSegment();
            target = new File(target, name == null ? "download_" + System.currentTimeMillis() : name);
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) return false;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUri().toString()).openConnection();
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() / 100 != 2) return false;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            target.delete();
            return false;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
