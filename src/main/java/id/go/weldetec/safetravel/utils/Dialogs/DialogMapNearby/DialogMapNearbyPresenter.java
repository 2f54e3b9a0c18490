/*
 * Fetches nearby places for a country from the places endpoint and turns them into map markers for
 * the dialog's view. The view calls requestMarker, with or without a category filter.
 * HttpRequest.POST then drives the callbacks: loading is shown first, parameters are built from
 * the country id and the location last saved in shared preferences, and on success loading is
 * hidden and the result array is parsed by getNearbyModel. The parsed NearbyModel list is then
 * handed to the view. The addMarker overloads forward markers straight to the view without any
 * network call.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogMapNearby;

import android.content.Context;

import com.gamatechno.ggfw.ClusteringMap.Cluster;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.android.SafeTravel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogMapNearbyPresenter implements DialogMapNearbyInterface.Presenter {

    /**
     * Used for the HTTP call and the shared preference lookups, and passed to every NearbyModel
     * built here.
     */
    Context context;
    DialogMapNearbyInterface.View view;

    public DialogMapNearbyPresenter(Context context, DialogMapNearbyInterface.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void addMarker(NearbyModel marker) {
        view.onAddMarker(marker);
    }

    @Override
    public void addMarker(List<NearbyModel> marker) {
        view.onAddMarkers(marker);
    }

    @Override
    public void clickMarker(NearbyModel marker) {

    }

    @Override
    public void clickCluster(Cluster<NearbyModel> marker) {

    }

    @Override
    public void requestMarker(String id_country) {
        HttpRequest.POST(SafeTravel.stringGetPlaces(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // Loading is shown before the request runs; the success and failure callbacks
                // below each hide it again with the same false flag.
                view.onShowLoading(false);
            }

            @Override
            public void onSuccess(JSONObject json) {
                view.onHideLoading(false);
                try {
                    // Only status 1 adds markers; any other status just hides loading, leaving the
                    // map unchanged and reporting no error.
                    if (json.getInt("status") == 1) {
                        // onAddMarkers runs only after the whole list is built, so a JSONException
                        // inside getNearbyModel reaches the catch below and no markers are added
                        // at all, not a partial list.
                        view.onAddMarkers(getNearbyModel(json.getJSONArray("result")));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onError("");
                }
            }

            @Override
            public void onFailure(String status) {
                view.onHideLoading(false);
                view.onError("");
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("country_id", id_country);
                // The coordinates are the strings last stored under my_last_lat and my_last_lng,
                // sent unchanged, so the server sees the most recently saved location rather than
                // a fresh fix.
                params.put("lattitude", Functions.getDataStringFromSP(context, "my_last_lat"));
                params.put("longitude", Functions.getDataStringFromSP(context, "my_last_lng"));
                // The server is asked for at most 50 places per request.
                params.put("limit", "50");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        });
    }

    @Override
    public void requestMarker(String id_country, String filter) {
        // Same flow as requestMarker(String), plus a category_id parameter taken from filter; the
        // ids offered by DialogNearbyHelper.getStaticFilter are the values meant to arrive here.
        HttpRequest.POST(SafeTravel.stringGetPlaces(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                view.onShowLoading(false);
            }

            @Override
            public void onSuccess(JSONObject json) {
                view.onHideLoading(false);
                try {
                    if (json.getInt("status") == 1) {
                        view.onAddMarkers(getNearbyModel(json.getJSONArray("result")));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onError("");
                }
            }

            @Override
            public void onFailure(String status) {
                view.onHideLoading(false);
                view.onError("");
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("country_id", id_country);
                params.put("lattitude", Functions.getDataStringFromSP(context, "my_last_lat"));
                params.put("longitude", Functions.getDataStringFromSP(context, "my_last_lng"));
                params.put("category_id", filter);
                params.put("limit", "50");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        });
    }


    /**
     * Builds one NearbyModel per array element, in array order, reading the name, address,
     * category id, image path and both coordinates as strings. Double.valueOf turns a coordinate
     * such as "-7.77" into -7.77, and setImage replaces an empty image path with the model's
     * default. A missing key throws JSONException and aborts the whole list.
     */
    private List<NearbyModel> getNearbyModel(JSONArray jsonArray) throws JSONException {
        List<NearbyModel> markers = new ArrayList<>();
        for(int i=0;i<jsonArray.length();i++){
            JSONObject json = jsonArray.getJSONObject(i);
            NearbyModel marker = new NearbyModel(context);
            marker.setTitle(json.getString("place_name"));
            marker.setAlamat(json.getString("place_address"));
            marker.setType(json.getString("place_category_id"));
            marker.setImage(json.getString("place_image_path"));
            marker.setLatLng(Double.valueOf(json.getString("place_latitude")), Double.valueOf(json.getString("place_longitude")));
            markers.add(marker);
        }
        return markers;
    }
}
