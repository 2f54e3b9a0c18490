package id.go.weldetec.safetravel.helper;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoRewardJSONHelper {

    /**
     * Reads point, point_desc and point_msg from the top level of a response. A missing key stops
     * reading there; the fields read before it keep their values.
     */
    public static InfoRewardModel getInfoReward(JSONObject object) {
        InfoRewardModel model = new InfoRewardModel();
        try {
            model.setPoint(object.getString("point"));
            model.setPoint_desc(object.getString("point_desc"));
            model.setPoint_msg(object.getString("point_msg"));
        } catch (JSONException e) {
            Log.d("JSONHelper", "getInfoReward : " + e.getMessage());
        }
        return model;
    }
}
