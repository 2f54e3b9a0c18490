/*
 * Turns JSON arrays from the achievements response into model lists. getBadges builds one
 * PencapaianModel per badge object and uses getCountries for each badge's nested "countries"
 * array. getBadgeCountries maps a country array into Countries entries that are all marked
 * unlocked. Each method wraps its whole loop in one JSONException catch, so the first bad item
 * stops parsing and the items built before it are returned. An empty array gives an empty list.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.PencapaianModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PencapaianJSONHelper {

    /**
     * Every object needs the "name", "badge" and "description" strings and a "countries" array.
     * For example, with three objects where the second lacks "description", only the first badge
     * is returned.
     */
    public static List<PencapaianModel> getBadges(JSONArray badgeJSONArray) {

        List<PencapaianModel> models = new ArrayList<>();
        try {
            for (int i = 0; i < badgeJSONArray.length(); i++) {
                JSONObject object = badgeJSONArray.getJSONObject(i);

                PencapaianModel model = new PencapaianModel();
                model.setName(object.getString("name"));
                model.setBadge(object.getString("badge"));
                model.setDescription(object.getString("description"));

                // getCountries has its own catch, so a bad nested country cuts short only this
                // badge's country list and the badge loop continues.
                model.setCountries(PencapaianJSONHelper.getCountries(object.getJSONArray("countries")));

                models.add(model);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper Pencapaian", "getPencapaian : " + e.getMessage());
        }
        return models;
    }

    public static List<Countries> getCountries(JSONArray countriesJSONArray) {

        List<Countries> models = new ArrayList<>();
        try {
            for (int i = 0; i < countriesJSONArray.length(); i++) {
                JSONObject object = countriesJSONArray.getJSONObject(i);

                Countries countriesModel = new Countries();
                // "id" is read as text and converted with Integer.valueOf. An id that is not a
                // decimal integer raises NumberFormatException, which is not a JSONException and
                // so passes out of this method.
                countriesModel.setId(Integer.valueOf(object.getString("id")));
                countriesModel.setName(object.getString("name"));
                countriesModel.setCode(object.getString("code"));
                countriesModel.setFlag(object.getString("flag"));
                countriesModel.setUnlocked(object.getBoolean("unlocked"));

                models.add(countriesModel);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getPencapaian : " + e.getMessage());
        }
        return models;
    }

    /**
     * Reads each object's "badge" value into the flag field and sets unlocked to true for every
     * entry. No code is set. The fragment calls this with the response's "countries" array.
     */
    public static List<Countries> getBadgeCountries(JSONArray badgesJSONArray) {

        List<Countries> models = new ArrayList<>();
        try {
            for (int i = 0; i < badgesJSONArray.length(); i++) {
                JSONObject object = badgesJSONArray.getJSONObject(i);

                Countries countriesModel = new Countries();
                countriesModel.setId(Integer.valueOf(object.getString("id")));
                countriesModel.setName(object.getString("name"));
                countriesModel.setFlag(object.getString("badge"));
                countriesModel.setUnlocked(true);

                models.add(countriesModel);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "get badge country : " + e.getMessage());
        }
        return models;
    }

}
