/*
 * Turns a JSON array of tip objects into a list of TipsModel, reading four fields from each
 * element.
 */
package id.go.weldetec.safetravel.mainmenu.tips;

import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TipsJSONHelper {
    /**
     * @param data array of tips objects
     * @return List<TipsModel>
     */

    public static List<TipsModel> getAllTips(JSONArray data) {
        List<TipsModel> tipss = new ArrayList<TipsModel>();

        // One try wraps the whole loop, so a malformed element ends parsing and the tips read so
        // far are returned. For example, if element 2 of 5 lacks tips_value, the list holds
        // elements 0 and 1. The error is only logged.
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject obj = data.getJSONObject(i);
                TipsModel tip = new TipsModel();
                tip.setTipsId(obj.getInt("tips_id"));
                tip.setTipsName(obj.getString("tips_name"));
                tip.setTipsDescription(obj.getString("tips_description"));
                tip.setTipsValue(obj.getString("tips_value"));
                tipss.add(tip);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAlltips : " + e.getMessage());
        }
        return tipss;
    }
}
