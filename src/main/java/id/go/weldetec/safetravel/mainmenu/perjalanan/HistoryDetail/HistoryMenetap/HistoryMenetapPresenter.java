/*
 * Deletes a trip record for HistoryMenetapActivity. deletePerjalanan posts the id with the stored
 * access token and wraps the request in the view's show and hide loading calls. When the server
 * answers with a 401 or a status of 1 it calls onDeletePerjalanan; any other answer or a failure
 * only hides the loading.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap;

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

public class HistoryMenetapPresenter implements HistoryMenetapInterface.Presenter {

    /**
     * The screen that receives the loading and completion callbacks; set once in the constructor.
     */
    HistoryMenetapInterface.View view;
    Context context;

    public HistoryMenetapPresenter(Context context, HistoryMenetapInterface.View view){
        this.context = context;
        this.view = view;
    }

    @Override
    public void deletePerjalanan(String travelId) {
        // Sends the travel id under "id", the same key that the screen's record fetch uses.
        HttpRequest.POST(SafeTravel.stringDoDeleteTravel(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // The argument is ignored by the activity's implementation, which shows its
                // loading dialog.
                view.onShowLoading(false);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // Loading is hidden before the response is read, so every success path ends with
                // the dialog closed.
                view.onHideLoading(false);
                try {
                    // A 401 empties the stored user and clears SafeTravelFunction.isLogin, but
                    // unlike the activity it does not open the login screen.
                    if (result.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(context, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    }
                    // Runs for a 401 or a status of 1; the screen then sets the delete flag and
                    // closes. Any other status leaves the screen open.
                    if(result.getInt("code") == 401 || result.getInt("status") == 1){
                        view.onDeletePerjalanan();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response without a code or status field ends here, and the screen stays
                    // open.
                    view.onHideLoading(false);
                }

            }

            @Override
            public void onFailure(String message) {
                // A failed request only hides the loading; no message is shown and the screen
                // stays open.
                view.onHideLoading(false);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The token is read through FacebookSdk's application context instead of the
                // context passed to the constructor.
                params.put("access_token", Functions.getDataStringFromSP(FacebookSdk.getApplicationContext(), "brankas"));
                params.put("id", travelId);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> header = new HashMap<>();
                return header;
            }
        });
    }
}
