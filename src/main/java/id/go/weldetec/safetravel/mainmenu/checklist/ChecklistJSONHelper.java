/*
 * Converts a JSON array of checklist entries into ChecklistModel objects, each with status set to
 * 0. A JSONException ends parsing early and is only logged, so the caller gets the items read
 * before the bad element, or an empty list.
 */
package id.go.weldetec.safetravel.mainmenu.checklist;

import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChecklistJSONHelper {

    public static List<ChecklistModel> getAllChecklist(JSONArray result){
        List<ChecklistModel> models = new ArrayList<>();

        try {
            for (int i=0; i<result.length(); i++){
                JSONObject object = result.getJSONObject(i);

                ChecklistModel model = new ChecklistModel();
                // All three keys must be present; getString throws for a missing one.
                model.setChecklistId(object.getString("checklist_id"));
                model.setChecklistName(object.getString("checklist_name"));
                model.setChecklistDescription(object.getString("checklist_description"));
                model.setChecklistStatus(0);

                models.add(model);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAllChecklist : " + e.getMessage());
        }

        return models;
    }
}
