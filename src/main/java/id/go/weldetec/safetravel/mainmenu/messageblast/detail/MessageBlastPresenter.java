/*
 * Sends the detail screen's three server requests with HttpRequest.POST and reports the results to
 * MessageBlastView.View. Every request carries the stored access token and the message id, and
 * each response is judged by its code field: 200 for success, 204 for failure. markedImSaved does
 * not report the update itself; on 200 it calls requestMessageBlast, which fetches the message
 * again and hands the Gson-parsed result object to onRequestResponse. The loading dialog opened in
 * markedImSaved is therefore closed by that follow-up request.
 */
package id.go.weldetec.safetravel.mainmenu.messageblast.detail;

import android.content.Context;
import android.util.Log;

import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.messageblast.Model.MessageBlastModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBlastPresenter implements MessageBlastView.Presenter {
    Context context;
    MessageBlastView.View view;
    /**
     * One Gson instance, reused to parse result objects into MessageBlastModel.
     */
    Gson gson;

    public MessageBlastPresenter(Context context, MessageBlastView.View view) {
        this.context = context;
        this.view = view;
        this.gson = new Gson();
    }

    @Override
    public void markedImSaved(String id, final int isSafe, final String tanggapan) {
        HttpRequest.POST(SafeTravel.stringDoSetEmergencyIsSolved(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                view.onShowLoading(false);
            }

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Codes other than 200 and 204 produce no view callback.
                    if (result.getInt("code") == 204) {
                        view.onError("");
                    } else if (result.getInt("code") == 200) {
                        // Fetches the message again instead of reporting directly, so the view
                        // redraws from the state the server stored.
                        requestMessageBlast(id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                view.onError("");
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(context));
                map.put("id", id);
                map.put("is_solved", isSafe + "");
                // An empty response is left out entirely, so undo, which passes "", sends only
                // access_token, id and is_solved=0.
                if(!tanggapan.equals("")) {
                    map.put("user_followup", tanggapan);
                }
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                // No extra headers are sent; the token travels as a form parameter.
                Map<String, String> map = new HashMap<>();
                return map;
            }
        });
    }

    @Override
    public void requestMessageBlast(String id) {
        HttpRequest.POST(SafeTravel.stringDoGetEmergency(), context, new HttpRequest.OnPostRequest() {

            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                // The dialog is hidden before the code is checked, so it closes on 200, on 204 and
                // on a malformed body alike.
                view.onHideLoading(false);
                try {
                    if (result.getInt("code") == 204) {
                        view.onError("");
                    } else if (result.getInt("code") == 200) {
                        // The result object is turned back into a string for Gson, so its keys
                        // must match the model's field names, such as user_followup or is_solved.
                        view.onRequestResponse(gson.fromJson(String.valueOf(result.getJSONObject("result")), MessageBlastModel.class));
                        Log.d("MessageBlast", "onSuccess: " + gson.fromJson(String.valueOf(result.getJSONObject("result")), MessageBlastModel.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                view.onHideLoading(false);
                view.onError("");
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(context));
                map.put("id", id);
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        });
    }

    @Override
    public void deleteMessageBlast(String id) {
        HttpRequest.POST(SafeTravel.stringDoDeleteEmergency(), context, new HttpRequest.OnPostRequest() {

            @Override
            public void onPreExecuted() {
                view.onShowLoading(false);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // Hides the dialog opened in onPreExecuted before any branch runs.
                view.onHideLoading(false);
                try {
                    if (result.getInt("code") == 204) {
                        view.onError("");
                    } else if (result.getInt("code") == 200) {
                        // The view sets the delete flag and finishes the activity here.
                        view.onDeleteMessageBlast();
                        Log.d("MessageBlast", "onSuccess: " + gson.fromJson(String.valueOf(result.getJSONObject("result")), MessageBlastModel.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                view.onHideLoading(false);
                view.onError("");
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(context));
                map.put("id", id);
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        });
    }
}
