/*
 * Converts server JSON replies into model objects: a user profile becomes a UserLoginModel and an
 * account-deletion reply becomes a UserDeleteModel. Both methods always return a new model, never
 * null. On a JSONException, fields read before the failing key stay set, later ones keep their
 * defaults, and the error goes to SafeTravelFunction.DEBUG.
 */
package id.go.weldetec.safetravel.mainmenu.user;

import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class UserJSONHelper {

    /**
     * Reads seventeen keys in sequence with getString and stops at the first missing one. For
     * example, a reply without "gender" fills the first fifteen fields and leaves gender and
     * chat_available unset.
     */
    public static UserLoginModel getUSerInfo(JSONObject jsonObject) {
        UserLoginModel loginModel = new UserLoginModel();

        try {
            loginModel.setId (jsonObject.getString ("id"));
            loginModel.setName (jsonObject.getString ("name"));
            loginModel.setUsername (jsonObject.getString ("username"));
            loginModel.setEmail (jsonObject.getString ("email"));
            loginModel.setPhone (jsonObject.getString ("phone"));
            loginModel.setBirth_place (jsonObject.getString ("birth_place"));
            loginModel.setBirth_date (jsonObject.getString ("birth_date"));
            loginModel.setIdentity_number (jsonObject.getString ("identity_number"));
            loginModel.setPassport_number (jsonObject.getString ("passport_number"));
            loginModel.setPassport_expired (jsonObject.getString ("passport_expired"));
            loginModel.setAccessToken (jsonObject.getString ("access_token"));
            loginModel.setPhoto (jsonObject.getString ("photo"));
            loginModel.setPaspor (jsonObject.getString ("passport_file"));
            loginModel.setPhone_indonesia (jsonObject.getString ("phone_indonesia"));
            loginModel.setPassportType (jsonObject.getString ("passport_type"));
            loginModel.setGender (jsonObject.getString ("gender"));
            loginModel.setChat_available (jsonObject.getString ("chat_available"));

        } catch (JSONException e) {
            SafeTravelFunction.DEBUG ("JSONHelper", "getUSerInfo : " + e.getMessage ());
        }

        return loginModel;
    }
    /**
     * Reads ints, a long for "serverTime" and a boolean for "result". A missing or non-convertible
     * value stops reading at that key, leaving the later fields unset.
     */
    public static UserDeleteModel doDeleteUser(JSONObject object) {
        UserDeleteModel deleteModel = new UserDeleteModel();

        try {
            deleteModel.setCode (object.getInt ("code"));
            deleteModel.setMessage (object.getString ("message"));
            deleteModel.setCount (object.getInt ("count"));
            deleteModel.setStatus (object.getInt ("status"));
            deleteModel.setServerTime (object.getLong ("serverTime"));
            deleteModel.setGenerated (object.getInt ("generated"));
            deleteModel.setPoint (object.getString ("point"));
            deleteModel.setPointDesc (object.getString ("point_desc"));
            deleteModel.setPointMsg (object.getString ("point_msg"));
            deleteModel.setResult (object.getBoolean ("result"));
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG ("JSONHelper", "userDeleteAccountInfo : " + e.getMessage ());
        }
        return deleteModel;
    }
}
