/*
 * Posts an already built place map over HTTP and turns the reply into view callbacks; it also
 * encodes a Bitmap to Base64 for the view. The context comes from BasePresenter's constructor. A
 * loading dialog opens before the request and closes on both success and failure.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogAddPlaces;

import android.content.Context;
import android.graphics.Bitmap;

import com.gamatechno.ggfw.core.BasePresenter;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.Log;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.InfoRewardJSONHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogAddPlacesPresenter extends BasePresenter implements DialogAddPlacesView.Presenter
{
    DialogAddPlacesView.View view;

    public DialogAddPlacesPresenter(Context context, DialogAddPlacesView.View view)
    {
        super(context);
        this.view = view;
    }

    @Override
    public void parseImageToString(Bitmap photo)
    {
        // The Base64 text is handed back through the view callback rather than returned, and the
        // view stores it.
        view.onParseImageToString(Functions.encodeImageToBASE64(photo));
    }

    @Override
    public void addPlace(final Map<String, String> params) {

        // The caller's map is sent unchanged by requestParam.
        HttpRequest.POST(SafeTravel.stringDoSetPlaceNew(), getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                XUtils.CloseLoadingDialog(getContext());
                try {
                    // Status 1 is success, and a non-empty "point" first shows the reward dialog,
                    // with successPost after OnNextEvent. Any other status forwards the server's
                    // "message".
                    if (jsonObject.getInt("status") == 1){
                        if(!jsonObject.getString("point").equals("")){
                            SafeTravelFunction.showInfoReward(getContext(), InfoRewardJSONHelper.getInfoReward(jsonObject), new SafeTravelFunction.InfoRewardCallback() {
                                @Override
                                public void OnNextEvent() {
                                    view.successPost("Terima kasih telah berkontribusi, kontribusi Anda akan kami validasi terlebih dahulu");
                                }
                            });
                        }else{
                            view.successPost("Terima kasih telah berkontribusi, kontribusi Anda akan kami validasi terlebih dahulu");
                        }
                    }else {
                        view.failPost(jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    // A missing "status" or "point" ends here and is reported as a failure.
                    e.printStackTrace();
                    view.failPost("Gagal memproses");
                }
            }

            @Override
            public void onFailure(String error) {
                Log.DEBUG(error);
                // The loading dialog is closed before the failure is reported, the same as on
                // success.
                XUtils.CloseLoadingDialog(getContext());
                view.failPost("Gagal memproses");
            }

            @Override
            public Map<String, String> requestParam() {
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }
}
