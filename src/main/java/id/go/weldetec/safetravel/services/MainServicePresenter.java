/*
 * Presenter for a background service that reports the app's open and closed state to the backend,
 * opens a chat session and decides when the service may stop. Each network call goes through
 * HttpRequest.POST with an anonymous callback. The callback builds form parameters from the stored
 * access token and, on success, either notifies the view or writes to local storage and sends a
 * broadcast. Stopping is a two-step handshake: stopService broadcasts a check, and it only calls
 * view.onStopService if resumeService has not set serviceIsRunning back to true before the next
 * one-second tick. That flag is the state shared between stopService and resumeService.
 */
package id.go.weldetec.safetravel.services;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.gamatechno.ggfw.core.BasePresenter;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.chat.chatutils.LocalDataChat;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainServicePresenter extends BasePresenter implements MainServiceView.Presenter {

    private static final String TAG = "SAFETRAVELGPS";
    MainServiceView.View view;
    private Timer timer;
    /**
     * Starts true, so the first stopService tick sends the check broadcast instead of stopping at
     * once. Only stopService clears it, and only resumeService sets it again.
     */
    private boolean serviceIsRunning = true;

    public MainServicePresenter(Context context, MainServiceView.View view) {
        super(context);
        this.view = view;
    }

    /**
     * Emits two ticks one second apart on an io thread and handles them on the main thread, so the
     * view callback and the broadcast happen there. Example: call at t=0 with the flag true; at
     * t=1 the flag goes false and the check broadcast is sent. If resumeService runs before t=2,
     * the flag is true again, that tick repeats the check and the sequence ends without stopping;
     * otherwise view.onStopService runs at t=2. Errors from the interval are ignored.
     */
    @Override
    public void stopService() {
        // First tick asks the activity whether it is still alive; if nobody resets the flag, the second tick stops the service
        Observable.interval(1, TimeUnit.SECONDS)
                .take(2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
            @Override
            public void onCompleted() {
                Log.d(TAG, "oncompletedx: " + serviceIsRunning);
            }

            @Override
            public void onError(Throwable e) {}

            @Override
            public void onNext(Long aLong) {
                Log.d(TAG, "onNext: " + serviceIsRunning);
                if (!serviceIsRunning) {
                    view.onStopService();
                } else {
                    serviceIsRunning = false;
                    getContext().sendBroadcast(new Intent("id.go.weldetec.safetravel_activity_check_stop"));
                }
            }
        });
    }

    /**
     * Posts the access token with platform "1" and a fixed version string.
     * view.onSetApplicationOpen runs only when the response has code 200 and result exactly
     * "open". Any other reply, a missing key (caught as JSONException) or a request failure ends
     * without a call to the view.
     */
    @Override
    public void setApplicationOpen() {

        HttpRequest.POST(SafeTravel.setApplicationOpen(), getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {}

            @Override
            public Map<String, String> requestParam() {
                Map<String,String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(getContext()));
                map.put("platform", "1");
                map.put("version", "2.64.0.5624");
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("code") == 200) {
                        if (jsonObject.getString("result").equals("open")) {
                            view.onSetApplicationOpen();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
            }
        });


    }

    /**
     * Sends the same parameters as setApplicationOpen to the closed endpoint. Neither the response
     * nor a failure is acted on, so no view callback follows.
     */
    @Override
    public void setApplicationClosed() {

        HttpRequest.POST(SafeTravel.setApplicationClosed(), getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {}

            @Override
            public Map<String, String> requestParam() {
                Map<String,String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(getContext()));
                map.put("platform", "1");
                map.put("version", "2.64.0.5624");
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {

            }

            @Override
            public void onFailure(String message) {
            }
        });


    }

    /**
     * Opens a chat session with the access token and the last stored location, read from the
     * shared preference keys my_last_lat and my_last_lng. The base URL comes from the system
     * property safetravel.server and falls back to a built-in default when that property is unset.
     */
    @Override
    public void requestTokenChat() {

        HttpRequest.POST(System.getProperty("safetravel.server", "https://chat-service.example/") + "auth/session", getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {}

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(getContext()));
                map.put("latitude", Functions.getDataStringFromSP(getContext(), "my_last_lat"));
                map.put("longitude", Functions.getDataStringFromSP(getContext(), "my_last_lng"));
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // gtfwResult and its data field each hold JSON encoded as a string, so each is
                    // parsed again into a new JSONObject rather than read as a nested object.
                    JSONObject object = new JSONObject(jsonObject.getString("gtfwResult"));
                    JSONObject object2 = new JSONObject(object.getString("data"));
                    Log.d(TAG, "token: " + object2.getString("token"));
                    // Token and chat user id are stored before the connect broadcast, so they are
                    // in place when it goes out. A missing field throws before the broadcast, and
                    // then no connect is requested.
                    LocalDataChat.saveToken(getContext(), object2.getString("token"));
                    Functions.setDataStringToSP(getContext(), "def_id_chat", object2.getString("user_id"));
                    Log.d(TAG, "onSuccess req token: token " + LocalDataChat.getToken(getContext()));

                    Intent broadcastConnect = new Intent("safetravel.CONNECT_SOCKET");
                    getContext().sendBroadcast(broadcastConnect);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }

    /**
     * Reply to the check broadcast: setting the flag true before stopService's second tick keeps
     * the service running.
     */
    @Override
    public void resumeService() {
        if (timer != null) {
            timer.cancel();
        }
        serviceIsRunning = true;
    }
}
