/*
 * Fetches the landing-screen pop-ups with a GET request and passes each pop-up's image address to
 * the bound view. The response is read only when its status is 1 and its count is above zero. Each
 * element of the result array is mapped to a PopupModel through the base presenter's Gson, so the
 * view gets one onRequestPopup call per pop-up, in array order. Request failures and parse errors
 * produce no call to the view.
 */
package id.go.weldetec.safetravel.core;

import android.content.Context;

import com.gamatechno.ggfw.core.BasePresenter;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.android.SafeTravel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandingPresenter extends BasePresenter implements LandingView.Presenter {

    LandingView.View view;

    public LandingPresenter(Context context, LandingView.View view){
        super(context);
        this.view = view;
    }

    @Override
    public void requestPopUp() {
        HttpRequest.GET(SafeTravel.getPopUps(), getContext(), new HttpRequest.OnGetRequest() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // Any status other than 1, or a count of 0, skips the loop, so the view is
                    // never called.
                    if(result.getInt("status") == 1) {
                        if (result.getInt("count") > 0) {
                            JSONArray resultJSONArray = result.getJSONArray("result");
                            for (int i = 0; i < resultJSONArray.length(); i++) {
                                // The element is turned back into text because fromJson is given a
                                // string here.
                                PopupModel popupModel = getGson().fromJson(resultJSONArray.getJSONObject(i).toString(), PopupModel.class);
                                view.onRequestPopup(popupModel.getPopup_image());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

            @Override
            public void onPreExecuted() {

            }
        });
    }
}
