// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.gamatechno.ggfw.core.BaseApplication;
import com.gamatechno.ggfw.volleyX.VolleyX;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import cz.msebera.android.httpclient.Header;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests whose answers are JSON objects. Each form runs onPreExecuted and reads the caller's
 * params and headers on the main thread, sends through Volley (loopj for POSTLoopJ), and reports
 * the result or the failure on the main thread. A failure text is the HTTP status code when the
 * server answered (e.g. "503"), else a short description.
 */
public class HttpRequest {
    private static final int TIMEOUT_MS = 30000;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface OnPostRequest {
        void onPreExecuted();

        void onSuccess(JSONObject response);

        void onFailure(String error);

        Map<String, String> requestParam();

        Map<String, String> requestHeaders();
    }

    public interface OnGetRequest {
        void onPreExecuted();

        void onSuccess(JSONObject response);

        void onFailure(String error);

        Map<String, String> requestHeaders();
    }

    public interface OnMultipartRequest {
        void onPreExecuted();

        void onSuccess(JSONObject response);

        void onFailure(String error);

        Map<String, String> requestParam();

        Map<String, VolleyMultipartRequest.DataPart> requestData();
    }

    public interface OnPostRequestRx {
        void onPreExecuted();

        void onNext(JSONObject response);

        void onSuccess();

        void onFailure(String error);

        Map<String, String> requestParam();

        Map<String, String> requestHeaders();
    }

    public interface OnPostLoopJRequest {
        void onPreExecuted();

        void onSuccess(JSONObject response);

        void onFailure(String error);

        RequestParams requestParam();
    }

    /** Form POST; a failure is also shown as a toast. */
    public static void POST(final String url, final Context context, final OnPostRequest callback) {
        post(url, context, callback, true);
    }

    /** Form POST without the failure toast. */
    public static void POSTwithNoToast(final String url, final Context context, final OnPostRequest callback) {
        post(url, context, callback, false);
    }

    private static void post(final String url, final Context context, final OnPostRequest callback, final boolean toast) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onPreExecuted();
                final Map<String, String> params = orEmpty(callback.requestParam());
                final Map<String, String> headers = orEmpty(callback.requestHeaders());
                send(context, new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        deliver(context, response, callback, toast);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        fail(context, describe(error), callback, toast);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return headers;
                    }
                });
            }
        });
    }

    private static void deliver(Context context, String body, OnPostRequest callback, boolean toast) {
        JSONObject json;
        try {
            json = new JSONObject(body);
        } catch (JSONException e) {
            fail(context, e.getMessage(), callback, toast);
            return;
        }
        callback.onSuccess(json);
    }

    private static void fail(Context context, String message, OnPostRequest callback, boolean toast) {
        if (toast && context != null) {
            Functions.ToastShort(context, message);
        }
        callback.onFailure(message);
    }

    public static void GET(final String url, final Context context, final OnGetRequest callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onPreExecuted();
                final Map<String, String> headers = orEmpty(callback.requestHeaders());
                send(context, new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            callback.onSuccess(new JSONObject(response));
                        } catch (JSONException e) {
                            callback.onFailure(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(describe(error));
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return headers;
                    }
                });
            }
        });
    }

    /** multipart/form-data POST of the caller's fields and files. */
    public static void POSTMultipart(final String url, final Context context, final OnMultipartRequest callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onPreExecuted();
                final Map<String, String> params = orEmpty(callback.requestParam());
                final Map<String, VolleyMultipartRequest.DataPart> data = callback.requestData();
                send(context, new VolleyMultipartRequest(Request.Method.POST, url, new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            callback.onSuccess(new JSONObject(new String(response.data,
                                    HttpHeaderParser.parseCharset(response.headers, "UTF-8"))));
                        } catch (JSONException | UnsupportedEncodingException e) {
                            callback.onFailure(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onFailure(describe(error));
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        return params;
                    }

                    @Override
                    protected Map<String, DataPart> getByteData() {
                        return data == null ? new HashMap<String, DataPart>() : data;
                    }
                });
            }
        });
    }

    /**
     * Form POST as an rx stream (through VolleyX): the answer goes to onNext, then onSuccess marks
     * the end; an error goes to onFailure instead.
     */
    public static void RxPOST(final String url, final Context context, final OnPostRequestRx callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onPreExecuted();
                final Map<String, String> params = orEmpty(callback.requestParam());
                final Map<String, String> headers = orEmpty(callback.requestHeaders());
                VolleyX.init(context);
                RequestFuture<String> future = RequestFuture.newFuture();
                StringRequest request = new StringRequest(Request.Method.POST, url, future, future) {
                    @Override
                    protected Map<String, String> getParams() {
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return headers;
                    }
                };
                request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
                VolleyX.from(request, future)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<String>() {
                            private boolean failed;

                            @Override
                            public void onCompleted() {
                                if (!failed) callback.onSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                callback.onFailure(e instanceof VolleyError ? describe((VolleyError) e) : String.valueOf(e.getMessage()));
                            }

                            @Override
                            public void onNext(String body) {
                                try {
                                    callback.onNext(new JSONObject(body));
                                } catch (JSONException e) {
                                    failed = true;
                                    callback.onFailure(e.getMessage());
                                }
                            }
                        });
            }
        });
    }

    /** POST of loopj RequestParams (which may hold files), sent by loopj's AsyncHttpClient. */
    public static void POSTLoopJ(final String url, final Context context, final OnPostLoopJRequest callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onPreExecuted();
                AsyncHttpClient client = new AsyncHttpClient();
                client.setTimeout(TIMEOUT_MS);
                client.post(context, url, callback.requestParam(), new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                        callback.onFailure("Unexpected JSON array");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        callback.onFailure(responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        callback.onFailure(failure(statusCode, throwable));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        callback.onFailure(failure(statusCode, throwable));
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        callback.onFailure(failure(statusCode, throwable));
                    }
                });
            }
        });
    }

    private static String failure(int statusCode, Throwable throwable) {
        if (statusCode > 0) return String.valueOf(statusCode);
        return throwable != null && throwable.getMessage() != null ? throwable.getMessage() : "No connection";
    }

    static String describe(VolleyError error) {
        if (error.networkResponse != null) return String.valueOf(error.networkResponse.statusCode);
        if (error instanceof TimeoutError) return "Request timed out";
        if (error instanceof NoConnectionError) return "No connection";
        return error.getMessage() != null ? error.getMessage() : error.getClass().getSimpleName();
    }

    private static void send(Context context, Request<?> request) {
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        request.setTag(BaseApplication.TAG);
        BaseApplication.requestQueue(context).add(request);
    }

    private static Map<String, String> orEmpty(Map<String, String> map) {
        return map == null ? new HashMap<String, String>() : map;
    }

    private static void onMain(Runnable job) {
        if (Looper.myLooper() == Looper.getMainLooper()) job.run();
        else MAIN.post(job);
    }
}
