/*
 * Copies four passport values from a JSON object into a new UserLoginModel.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi;

import id.go.weldetec.safetravel.mainmenu.user.UserLoginModel;

import org.json.JSONException;
import org.json.JSONObject;

public class PerjalananHelper {

    public static UserLoginModel jsonHelperUser (JSONObject object){
        UserLoginModel user = new UserLoginModel();

        // The setters run in order. If a key is missing, getString throws, the remaining setters
        // are skipped, and the partly filled user is still returned rather than null.
        try {

            user.setPassport_number(object.getString("passport_number"));
            user.setPassport_expired(object.getString("passport_expired"));
            user.setPaspor(object.getString("passport_file"));
            user.setPassportType(object.getString("passport_type"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }


}
