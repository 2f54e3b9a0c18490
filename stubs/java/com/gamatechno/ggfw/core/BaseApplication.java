// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.core;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Application that owns the single Volley queue. The queue is also reachable through
 * {@link #requestQueue(Context)}, so requests work while another Application class is running.
 */
public class BaseApplication extends Application {
    public static final String TAG = "BaseApplication";

    private static BaseApplication instance;
    private static RequestQueue queue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized BaseApplication getInstance() {
        return instance;
    }

    /**
     * The shared queue, made on first use (HttpURLConnection stack, cache in the app's cache dir;
     * Volley.newRequestQueue is avoided as it needs the legacy Apache HTTP classes).
     */
    public static synchronized RequestQueue requestQueue(Context context) {
        if (queue == null) {
            File cacheDir = new File(context.getApplicationContext().getCacheDir(), "volley");
            queue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            queue.start();
        }
        return queue;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue(this);
    }

    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(request);
    }

    public <T> void addToRequestQueue(Request<T> request) {
        addToRequestQueue(request, TAG);
    }

    /** Cancels every request still waiting or running in the shared queue. */
    public void cancelPendingRequest() {
        cancelAll();
    }

    static synchronized void cancelAll() {
        if (queue != null) {
            queue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
        }
    }
}
