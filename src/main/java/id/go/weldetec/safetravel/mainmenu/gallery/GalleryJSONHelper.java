/*
 * Turns gallery JSON into GalleryModel objects. getGallery copies seventeen keys, mapping
 * user_photo to the profile photo and user_name to the name. galleryModels applies getGallery to
 * each array element in order.
 */
package id.go.weldetec.safetravel.mainmenu.gallery;

import android.util.Log;

import id.go.weldetec.safetravel.mainmenu.gallery.Model.GalleryModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryJSONHelper {
  public static GalleryModel getGallery(JSONObject object) {
    GalleryModel gallery = new GalleryModel();
    // Fields are read in the order below, and the first missing or mistyped key stops the copying.
    // The model is still returned, with the fields read so far and defaults for the rest. Example:
    // without "photo", address through created are set.
    try {
      gallery.setAddress(object.getString("address"));
      gallery.setId(object.getString("id"));
      gallery.setUser_id(object.getString("user_id"));
      gallery.setCountry_id(object.getString("country_id"));
      gallery.setCity_id(object.getString("city_id"));
      gallery.setDescription(object.getString("description"));
      gallery.setLatitude(object.getString("latitude"));
      gallery.setLongitude(object.getString("longitude"));
      gallery.setCreated(object.getString("created"));
      gallery.setPhoto(object.getString("photo"));
      gallery.setCreated_diff(object.getString("created_diff"));
      gallery.setPhoto_profile(object.getString("user_photo"));
      gallery.setName(object.getString("user_name"));
      gallery.setIs_liked(object.getBoolean("is_liked"));
      gallery.setIs_public(object.getBoolean("is_public"));
      gallery.setLike_count(object.getString("like_count"));
      gallery.setCount(object.getInt("count"));
    } catch (JSONException e) {
      Log.e("asd.", "getGallery: " + e.getMessage());
      e.printStackTrace();
    }
    Log.d("asd.", "getGallery: "+ gallery.getDescription());
    return gallery;
  }

  public static List<GalleryModel> galleryModels(JSONArray array) {
    List<GalleryModel> gallery = new ArrayList<>();
    try {
      // A failing getJSONObject ends the loop and returns the models parsed so far. Errors inside
      // an element's fields are caught by getGallery and do not stop the loop.
      for (int i = 0; i < array.length(); i++) {
        final JSONObject object = array.getJSONObject(i);
        gallery.add(getGallery(object));
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return gallery;
  }
}
