/*
 * Refreshes the stored profile of the signed-in user. requestBio posts the model's access token to
 * the profile endpoint. A reply with code 401 clears the stored user and marks the session logged
 * out. Any other code with status 1 saves the reply's result object as the login preference.
 * Nothing is passed back to the held view, and the pre-execute and failure callbacks are empty, so
 * a failed request leaves the stored profile as it was.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.PerjalananMenetap;

import android.content.Context;

import com.gamatechno.ggfw.core.BasePresenter;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.PerjalananSementara.PerjalananSementaraView;
import id.go.weldetec.safetravel.mainmenu.user.biodata.model.UserModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PerjalananMenetapPresenter extends BasePresenter implements PerjalananSementaraView.Presenter {
    PerjalananMenetapView.View view;

    public PerjalananMenetapPresenter(Context context, PerjalananMenetapView.View view) {
        super(context);
        this.view = view;
    }

    @Override
    public void requestBio(final UserModel model) {
        HttpRequest.POST(SafeTravel.stringDoGetProfile(), getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject object) {
                try {

                    // The code check comes first, so a 401 clears the user whatever the status
                    // field says.
                    if (object.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    } else {
                        //success
                        if (object.getInt("status") == 1){
                            // Only status 1 replaces the stored profile, and the whole result
                            // object is saved as its JSON text.
                            JSONObject jObj = object.getJSONObject("result");


                            SafeTravelFunction.saveUserLoginPreference(
                                    getContext(),
                                    jObj.toString()
                            );
                        }
                    }
                } catch (JSONException e) {
                    // A missing code, status or result key lands here and is only logged, so
                    // nothing is saved or cleared.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String e) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The token is read from the model captured when requestBio was called.
                params.put("access_token", model.getAccess_token());
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        });
    }
}
