/*
 * Gathers one photo post (an image, a location with its address, and a short description) and
 * sends it as a single HTTP POST. The view first passes a Bitmap, which is kept as a Base64
 * string, and a place. postImage then takes the description, checks the three pieces and reports
 * the first one missing through belumLengkap. Otherwise it posts, closes the loading dialog on any
 * reply and calls successPost or failPost. The context from setContext is read by postImage's
 * request and by clearData. clearData empties photo and description and refills the location from
 * stored last-known values.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogAddFoto;

import android.content.Context;
import android.graphics.Bitmap;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.Log;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.InfoRewardJSONHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogAddFotoPresenter implements DialogAddFotoView.Presenter
{
    /**
     * Stays null until setContext is called.
     */
    Context context;
    /**
     * In each of these fields an empty string means "not provided yet", which is what postImage
     * tests for.
     */
    String detail = "";
    String imgBase64 = "";
    String alamat = "";
    String lattitude = "";
    String longitude = "";
    DialogAddFotoView.View view;

    public DialogAddFotoPresenter(DialogAddFotoView.View view)
    {
        this.view = view;
    }

    @Override
    public void setContext(Context context)
    {
        this.context = context;
    }

    @Override
    public void parseImageToString(Bitmap bitmap)
    {
        // Replaces any earlier photo, so only the last Bitmap is sent.
        imgBase64 = Functions.encodeImageToBASE64(bitmap);
    }

    @Override
    public void setPlace(Place place)
    {
        // The Place address goes through splitComma, while the LatLng overload below stores its
        // address untouched.
        alamat = splitComma(place.getAddress().toString());
        // Coordinates are kept as decimal strings, e.g. a latitude of -7.8 becomes "-7.8", and are
        // sent that way.
        lattitude = String.valueOf(place.getLatLng().latitude);
        longitude = String.valueOf(place.getLatLng().longitude);
    }

    @Override
    public void setPlace(LatLng latLng, String getAddres)
    {
        alamat = getAddres;
        lattitude = String.valueOf(latLng.latitude);
        longitude = String.valueOf(latLng.longitude);
    }

    @Override
    public void postImage(final String detail)
    {
        // Kept in the field because requestParam reads this.detail later, when the request is
        // built.
        this.detail = detail;
        // Checks run in the order photo, description, location, and only the first gap is
        // reported. equalsIgnoreCase("") here is just an emptiness test.
        if (imgBase64.equalsIgnoreCase(""))
        {
            view.belumLengkap("Tambahkan foto terlebih dahulu");
        }
        else
        {
            if (this.detail.equalsIgnoreCase(""))
            {
                view.belumLengkap("Lengkapi deskripsi singkat terlebih dahulu");
            }
            else
            {
                // Only latitude is tested; both setPlace overloads and clearData always set
                // latitude and longitude together.
                if (lattitude.equalsIgnoreCase(""))
                {
                    view.belumLengkap("Tambahkan lokasi terlebih dahulu");
                }
                else
                {
                    HttpRequest.POST(SafeTravel.doStringGallery(), this.context, new HttpRequest.OnPostRequest() {
                        @Override
                        public void onPreExecuted() {
                            // The loading dialog opened here is closed in both onSuccess and
                            // onFailure.
                            XUtils.CreateDialog(context, R.mipmap.ic_launcher_round);
                        }

                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            XUtils.CloseLoadingDialog(context);
                            try {
                                // Status 1 is success; any other value forwards the server's own
                                // "message" to failPost.
                                if (jsonObject.getInt("status") == 1){
                                    // A non-empty "point" means a reward was earned, so
                                    // successPost waits until the reward dialog fires OnNextEvent.
                                    if(!jsonObject.getString("point").equals("")){
                                        SafeTravelFunction.showInfoReward(context, InfoRewardJSONHelper.getInfoReward(jsonObject), new SafeTravelFunction.InfoRewardCallback() {
                                            @Override
                                            public void OnNextEvent() {
                                                view.successPost("Foto telah ditambahkan");
                                            }
                                        });
                                    }else{
                                        view.successPost("Foto telah ditambahkan");
                                    }
                                }else {
                                    view.failPost(jsonObject.getString("message"));
                                }

                            } catch (JSONException e) {
                                // If "status" or "point" is missing, failPost reports it; the loading
                                // dialog is already closed.
                                e.printStackTrace();
                                view.failPost("Gagal menambahkan foto");
                            }
                        }

                        @Override
                        public void onFailure(String error) {
                            Log.DEBUG(error);
                            XUtils.CloseLoadingDialog(context);
                            view.failPost("Gagal menambahkan foto");
                        }

                        @Override
                        public Map<String, String> requestParam() {
                            Map<String, String> stringMap = new HashMap<>();
                            // The access token is read from shared preferences each time the
                            // request is built.
                            stringMap.put("access_token", Functions.getDataStringFromSP(context, "brankas"));
                            stringMap.put("id", "");
                            stringMap.put("latitude", "" + lattitude);
                            stringMap.put("longitude", "" + longitude);
                            stringMap.put("description", "" + detail);
                            stringMap.put("address", "" + alamat);
                            stringMap.put("photo", imgBase64);
                            stringMap.put("is_public", "1");
                            return stringMap;
                        }

                        @Override
                        public Map<String, String> requestHeaders() {
                            return new HashMap<>();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void clearData()
    {
        // Location is reset to the last stored position, not to empty. When those preferences hold
        // a latitude, the location check in postImage passes without a new pick.
        alamat = Functions.getDataStringFromSP(context, "safetravel.country.name");
        lattitude = Functions.getDataStringFromSP(context, "my_last_lat");
        longitude = Functions.getDataStringFromSP(context, "my_last_lng");
        // Photo and description are emptied, so the next post needs both again.
        detail = "";
        imgBase64 = "";
    }

    /**
     * Drops a leading "Unnamed Road" segment and joins the rest with commas, trimmed. For example,
     * "Unnamed Road, A, B" becomes "A, B". Any other text is returned unchanged.
     */
    public String splitComma(String text)
    {
        String textReturn = text;
        // Guards inputs such as "," for which split returns an empty array; any text with a
        // non-comma character yields at least one segment.
        if (textReturn.split(",").length > 0)
        {
            // The match is case-insensitive but untrimmed, so " Unnamed Road" with a leading space
            // is kept as is.
            if (textReturn.split(",")[0].equalsIgnoreCase("Unnamed Road"))
            {
                text = "";
                for (int i = 0; i < textReturn.split(",").length; i++)
                {
                    if (i != 0)
                    {
                        // Segments are rejoined with a bare comma, so their own leading spaces
                        // survive. Only the outer spaces go at the trim below. "Unnamed Road"
                        // alone ends as "".
                        text = text + (text.isEmpty() ? "" : ",") + textReturn.split(",")[i];
                    }
                }
                textReturn = text.trim();
            }
        }
        return textReturn;
    }
}
