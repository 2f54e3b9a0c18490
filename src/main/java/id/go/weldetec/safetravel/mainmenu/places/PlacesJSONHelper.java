/*
 * Turns server JSON into PlacesModel objects, either as a list or as a single place. Both paths
 * store "-" for a blank image path and "0" for a blank latitude or longitude. PlacesDetailFragment
 * relies on that "0" to hide its map.
 */
package id.go.weldetec.safetravel.mainmenu.places;

import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.mainmenu.places.model.PlacesModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesJSONHelper {
    /**
     * When myLocation is given, each place gets a distance computed by Functions.angkaJarak
     * divided by 1000 (for example, 2500 becomes 2.5), and the list is then sorted.
     */
    public static List<PlacesModel> getAllPlaces(JSONArray jsarr, LatLng myLocation) {
        List<PlacesModel> models = new ArrayList<>();
        // The try wraps the whole loop, so a JSONException on any element stops parsing. Places
        // parsed before it are kept, and the failing one is dropped.
        try {
            for (int i = 0; i < jsarr.length(); i++) {
                JSONObject jsonObject = jsarr.getJSONObject(i);
                PlacesModel model = new PlacesModel();
                model.setPlaceId(jsonObject.getInt("place_id"));
                model.setPlaceName(jsonObject.getString("place_name"));
                model.setPlaceAddress(jsonObject.getString("place_address"));
                if (jsonObject.getString("place_image_path").trim().length()==0)
                    model.setPlaceImagePath("-");
                else
                model.setPlaceImagePath(jsonObject.getString("place_image_path"));
                if (jsonObject.getString("place_latitude").trim().equalsIgnoreCase(""))
                    model.setPlaceLatitude ("0");
                else
                model.setPlaceLatitude(jsonObject.getString("place_latitude"));
                if (jsonObject.getString("place_longitude").trim().equalsIgnoreCase(""))
                    model.setPlaceLongitude("0");
                else
                model.setPlaceLongitude(jsonObject.getString("place_longitude"));
                // Coordinates were already normalised to "0" when blank, so parsing succeeds, and
                // a place without coordinates is measured against 0,0.
                if (myLocation != null) {
                    double lat = Double.parseDouble(model.getPlaceLatitude());
                    double lng = Double.parseDouble(model.getPlaceLongitude());
                    model.setDistance(Functions.angkaJarak(myLocation, new LatLng(lat, lng)) / 1000.0);
                }
                models.add(model);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAllPlaces : " + e.getMessage());
        }
        // Sorting only runs when distances were filled in. Without a location, the server order is
        // kept.
        if (myLocation != null)
            SafeTravelFunction.sortingPLaces(models);
        return models;
    }

    /**
     * Unlike the list parser, this also reads the description. On a JSONException, the model is
     * returned with only the fields set before the failing key.
     */
    public static PlacesModel getPlaceBYID(JSONObject obj) {
        PlacesModel model = new PlacesModel();
        try {
            model.setPlaceId(obj.getInt("place_id"));
            model.setPlaceName(obj.getString("place_name"));
            model.setPlaceAddress(obj.getString("place_address"));
            model.setPlaceDescription(obj.getString("place_description"));
            if (obj.getString("place_image_path").trim().length()==0)
                model.setPlaceImagePath("-");
            else
                model.setPlaceImagePath(obj.getString("place_image_path"));
            if (obj.getString("place_latitude").trim().equalsIgnoreCase(""))
                model.setPlaceLatitude ("0");
            else
                model.setPlaceLatitude(obj.getString("place_latitude"));
            if (obj.getString("place_longitude").trim().equalsIgnoreCase(""))
                model.setPlaceLongitude("0");
            else
                model.setPlaceLongitude(obj.getString("place_longitude"));
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getPlaceBYID : " + e.getMessage());
        }
        return model;
    }
}
