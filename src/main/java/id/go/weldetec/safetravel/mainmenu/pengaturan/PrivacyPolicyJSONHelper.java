/*
 * Converts a JSON array of privacy policy objects into models, reading only the id, name and value
 * of each.
 */
package id.go.weldetec.safetravel.mainmenu.pengaturan;

import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyPolicyJSONHelper {
    public static List<PrivacyPolicyModel> getAllPrivacyPolicy(JSONArray data) {
        List<PrivacyPolicyModel> list = new ArrayList<>();

        // A missing or mistyped field in any entry ends the loop, but the models built before that
        // entry are still returned. The result is never null, though it may be short or empty.
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject hasil = data.getJSONObject(i);
                PrivacyPolicyModel model = new PrivacyPolicyModel();

                model.setDisclaimerId(hasil.getInt("disclaimer_id"));
                model.setDisclaimerName(hasil.getString("disclaimer_name"));
                model.setDisclaimerValue(hasil.getString("disclaimer_value"));

                list.add(model);
            }

        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAllPrivacyPolicy : " + e.getMessage());
        }

        return list;
    }
}
