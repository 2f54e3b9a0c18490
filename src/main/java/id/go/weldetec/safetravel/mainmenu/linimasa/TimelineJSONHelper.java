/*
 * Converts a JSON array of timeline entries into TimelineModel objects, reading every field with
 * getString. Parsing stops at the first element that is not an object or that lacks one of the
 * keys read. The error is then logged, and the entries built before it are still returned, so the
 * result can be shorter than the array.
 */
package id.go.weldetec.safetravel.mainmenu.linimasa;

import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineJSONHelper {
    /**
     * Parses a JSON array of timeline entries.
     *
     * @return List of TimelineModel
     */
    public static List<TimelineModel> getAllTimeline(JSONArray jsonArray) {
        // Created before the try so that a partial list survives a parse failure, and an empty
        // array yields an empty list.
        List<TimelineModel> model = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                TimelineModel timelineModel = new TimelineModel();
                timelineModel.setId(object.getString("id"));
                // The JSON country_id key is stored through setClientId, so the model's client id
                // holds the country id.
                timelineModel.setClientId(object.getString("country_id"));
                timelineModel.setAddress(object.getString("address"));
                timelineModel.setDescription(object.getString("description"));
                timelineModel.setCreatedDate(object.getString("created_date"));
                timelineModel.setCreatedTime(object.getString("created_time"));
                timelineModel.setCreatedYear(object.getString("created_year"));
                timelineModel.setMedia(object.getString("media"));
                timelineModel.setLatitude(object.getString("latitude"));
                timelineModel.setLongitude(object.getString("longitude"));
                model.add(timelineModel);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getAllTimeline : " + e.getMessage());
        }

        return model;
    }
}
