/*
 * Holds static helpers for the respond-to-advisory feature: a fixed list of four response types
 * and converters from server JSON into NewsRespondModel objects. The converters catch JSON parsing
 * errors instead of throwing, so callers always receive a non-null result.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved.Helper;

import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved.NewsRespondModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RespondSavedHelper {

    /**
     * Builds a fresh list on each call, with ids "1" to "4" in a fixed order, each paired with an
     * Indonesian and an English label.
     */
    public static List<CommonModel> getListType() {
        List<CommonModel> commonModels = new ArrayList<>();
        commonModels.add(new CommonModel("1", "Saya selamat", "I'm safe"));
        commonModels.add(new CommonModel("2", "Tidak berada di lokasi", "Not in area"));
        commonModels.add(new CommonModel("3", "Membutuhkan bantuan", "Require help"));
        commonModels.add(new CommonModel("4", "Sudah tertolong", "Rescued"));
        return commonModels;
    }

    public static List<String> getListString(List<CommonModel> commonModels) {
        List<String> list = new ArrayList<>();
        // Names come from getListType in its order, so index i of the result matches index i of
        // that list.
        List<CommonModel> listType = getListType();
        for(CommonModel commonModel : listType){
            list.add(commonModel.getName());
        }
        return list;
    }

    public static NewsRespondModel convertFromMyResponse(JSONObject object) {
        NewsRespondModel respondModel = new NewsRespondModel();
        try {
            // Every getString runs before the constructor does, so a missing key leaves the
            // default model from the no-argument constructor rather than a half-filled one.
            respondModel = new NewsRespondModel(object.getString("id"), object.getString("news_id")
                    , object.getString("news_respond_id"), object.getString("news_respond")
                    , object.getString("description"));
        } catch (JSONException e) {}
        return  respondModel;
    }

    /**
     * Reads ten fields per element, where the single-object parser reads five.
     */
    public static List<NewsRespondModel> convertFromListResponse(JSONArray object) {
        List<NewsRespondModel> respondModelList = new ArrayList<>();
        try {
            for(int i = 0; i < object.length(); i++) {
                JSONObject json = object.getJSONObject(i);
                respondModelList.add(new NewsRespondModel(json.getString("id"), json.getString("news_id")
                        , json.getString("user"), json.getString("user_photo"),json.getString("news_respond_id"), json.getString("news_respond")
                        , json.getString("description"), json.getString("date"),  json.getString("time"),  json.getString("diff")));
            }
        } catch (JSONException e) {}
        return  respondModelList;
    }

}
