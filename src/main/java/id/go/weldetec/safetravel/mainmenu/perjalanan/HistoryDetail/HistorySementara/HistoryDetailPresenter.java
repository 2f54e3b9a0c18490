/*
 * Sends the delete request for one trip and drives the View through it. onPreExecuted shows the
 * loading dialog; a response or failure hides it. A 401 reply empties the stored user and clears
 * SafeTravelFunction.isLogin, which the activity's onStart checks. The access token comes from
 * shared preferences through the FacebookSdk application context, not the context given to the
 * constructor.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDetailPresenter implements HistoryDetailInterface.Presenter{
    HistoryDetailInterface.View view;
    Context context;

    public HistoryDetailPresenter(Context context, HistoryDetailInterface.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void deletePerjalanan(String data) {
        HttpRequest.POST(SafeTravel.stringDoDeleteTravel(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // False is passed on every call, and the activity's implementation does not read
                // the argument.
                view.onShowLoading(false);
            }

            @Override
            public void onSuccess(JSONObject json) {
                view.onHideLoading(false);
                try {
                    if(json.getInt("code") == 401){
                        // On 401 the stored user is emptied and isLogin is cleared in the
                        // callback, so the next onStart of the detail screen reloads.
                        SafeTravelFunction.emptyUser(context, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    }
                    else {
                        int status = json.getInt("status");
                    }

                    // Reached when "code" reads cleanly and, if it is not 401, "status" does too;
                    // a JSONException jumps to the catch and skips this call.
                    view.onDeletePerjalanan();
                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onHideLoading(false);
                }
            }

            @Override
            public void onFailure(String message) {
                // Only the loading dialog is hidden, and the screen stays open.
                view.onHideLoading(false);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The token is stored under the key "brankas"; "id" is the trip id passed to
                // deletePerjalanan.
                params.put("access_token", Functions.getDataStringFromSP(FacebookSdk.getApplicationContext(), "brankas"));
                params.put("id", data);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }
}
