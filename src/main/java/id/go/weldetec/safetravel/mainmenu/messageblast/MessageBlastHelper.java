package id.go.weldetec.safetravel.mainmenu.messageblast;

import com.google.gson.Gson;

import id.go.weldetec.safetravel.mainmenu.messageblast.Model.MessageBlastModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageBlastHelper {

    /**
     * One MessageBlastModel per element of the result array, in order; Gson maps each object's
     * keys onto the model's fields.
     */
    public static List<MessageBlastModel> getList(JSONArray array, Gson gson) throws JSONException {
        List<MessageBlastModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(gson.fromJson(array.getJSONObject(i).toString(), MessageBlastModel.class));
        }
        return list;
    }
}
