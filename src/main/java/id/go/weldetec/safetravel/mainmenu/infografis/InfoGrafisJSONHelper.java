/*
 * Turns a JSONArray of infographic objects into InfoGrafisModel objects, one for each entry,
 * reading infographic_id, infographic_name and infographic_image.
 */
package id.go.weldetec.safetravel.mainmenu.infografis;

import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoGrafisJSONHelper {
    public static List<InfoGrafisModel> getAllInfoGrafis(JSONArray array){
        List<InfoGrafisModel> list = new ArrayList<>();
        InfoGrafisModel data;
        try{
            // A JSONException at any entry ends the loop. The returned list keeps the entries read
            // before that point and is never null.
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonData = array.getJSONObject(i);
                data = new InfoGrafisModel();
                data.setInfografisId(jsonData.getString("infographic_id"));
                data.setInfografisName(jsonData.getString("infographic_name"));
                data.setInfografisImage(jsonData.getString("infographic_image"));

                // Entries named "-" are placeholders and are skipped
                if (!jsonData.getString("infographic_name").equalsIgnoreCase("-"))
                list.add(data);
            }
        }catch (JSONException e){
            SafeTravelFunction.DEBUG("JSONHelper", "getAllInfoGrafis : "+e.getMessage());
        }
        return list;
    }
}
