// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.volleyX;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;
import com.gamatechno.ggfw.core.BaseApplication;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

/** Volley requests as rx Observables, on the shared queue that init prepares. */
public class VolleyX {
    private static final long TIMEOUT_S = 60;
    private static RequestQueue queue;

    public static void init(Context context) {
        queue = BaseApplication.requestQueue(context);
    }

    /**
     * Sends the request when subscribed and emits its one answer, then completes. The request must
     * have been made with the future as its listener and error listener. Subscribe on a
     * background scheduler: the subscriber's thread waits for the answer.
     */
    public static <T> Observable<T> from(final Request<T> request, final RequestFuture<T> future) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                if (queue == null) {
                    subscriber.onError(new IllegalStateException("VolleyX.init was not called"));
                    return;
                }
                future.setRequest(request);
                queue.add(request);
                try {
                    T value = future.get(TIMEOUT_S, TimeUnit.SECONDS);
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onNext(value);
                        subscriber.onCompleted();
                    }
                } catch (ExecutionException e) {
                    subscriber.onError(e.getCause() != null ? e.getCause() : e);
                } catch (Exception e) {
                    request.cancel();
                    subscriber.onError(e);
                }
            }
        });
    }
}
