/*
 * Updates the saved profile of the current user from the server. requestBio sends the access token
 * from the given model to the profile endpoint. A reply with code 401 clears the saved user and
 * sets the shared login flag to false. Any other code with status 1 stores the reply's result
 * object as the saved login data. The held view receives nothing, and the pre-execute and failure
 * callbacks are empty, so a failed call changes nothing stored.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.PerjalananSementara;

import android.content.Context;

import com.gamatechno.ggfw.core.BasePresenter;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.user.biodata.model.UserModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PerjalananSementaraPresenter extends BasePresenter implements PerjalananSementaraView.Presenter {
    PerjalananSementaraView.View view;

    public PerjalananSementaraPresenter(Context context, PerjalananSementaraView.View view) {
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

                    // Code is checked before status, so a 401 reply clears the user even when
                    // status is 1.
                    if (object.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                // The login flag is lowered only once emptyUser calls back that it
                                // has finished.
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    } else {
                        //success
                        if (object.getInt("status") == 1){
                            // Any status other than 1 leaves the saved profile untouched.
                            JSONObject jObj = object.getJSONObject("result");


                            SafeTravelFunction.saveUserLoginPreference(
                                    getContext(),
                                    jObj.toString()
                            );
                        }
                    }
                } catch (JSONException e) {
                    // A reply missing an expected key is only logged here.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String e) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The token comes from the model captured when requestBio was called.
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
