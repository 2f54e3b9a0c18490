/*
 * Turns JSON arrays from the dashboard into model lists. getAllSlider maps every object to a
 * DashboardSliderModel and also copies slide_value into countryId and slide_name into countryName.
 * getCountry maps at most the first ten objects to Countries. Both catch JSONException, log it
 * through SafeTravelFunction.DEBUG and return whatever was parsed before the failure, so callers
 * get a possibly short list rather than an exception. A null array is not caught and throws
 * NullPointerException.
 */
package id.go.weldetec.safetravel.navbottom.dashboard;

import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardJSONHelper {

    // DATA SLIDER IMAGE
    public static List<DashboardSliderModel> getAllSlider(JSONArray json) {
        // Created before the try block, so a parse error still returns this list, holding the
        // entries that succeeded.
        List<DashboardSliderModel> models = new ArrayList<>();
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject getObject = json.getJSONObject(i);
                DashboardSliderModel model = new DashboardSliderModel();
                // getString throws JSONException for a missing key. That ends the whole loop, so
                // if the third object lacks one of these keys, only the first two models come
                // back.
                model.setSlide_photo(getObject.getString("slide_photo"));
                model.setSlide_name(getObject.getString("slide_name"));
                model.setSlide_type(getObject.getString("slide_type"));
                model.setSlide_value(getObject.getString("slide_value"));
                model.setSlide_description(getObject.getString("slide_description"));

                // The same two JSON values fill both the slide fields and the country fields, so
                // code reading getCountryId or getCountryName sees slide_value and slide_name.
                model.setCountryId(getObject.getString("slide_value"));
                model.setCountryName(getObject.getString("slide_name"));
                models.add(model);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAllSlider : " + e.getMessage());
        }
        return models;
    }

    public static List<Countries> getCountry(JSONArray json) {
        List<Countries> countries = new ArrayList<>();

        try {
            // at most the first 10 countries
            int limit = json.length() > 10 ? 10 : json.length();

            for (int i = 0; i < limit; i++) {
                JSONObject getObject = json.getJSONObject(i);

                Countries country = new Countries();
                // getInt throws JSONException when country_id is absent or not numeric, and like
                // any other key failure it stops parsing at that element.
                country.setId(getObject.getInt("country_id"));
                country.setName(getObject.getString("country_name"));
                country.setFlag(getObject.getString("country_flag"));

                countries.add(country);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAllSlider : " + e.getMessage());
        }

        return countries;
    }

}
