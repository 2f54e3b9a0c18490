/*
 * Four static parsers that turn server JSON into point, leaderboard, point-rule and history
 * models. Each one catches JSONException, logs it through SafeTravelFunction.DEBUG and returns
 * what it built before the error. None of them returns null or throws a JSONException.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import id.go.weldetec.safetravel.mainmenu.infopoint.Model.HistoryModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.LeaderBoardModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.LevelPointModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.PointInformation;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoPointJSONHelper {

    /**
     * Fields are set in the order listed. The first missing or wrongly typed key stops parsing.
     * For example, if "next_level" is missing, the three current-level fields and the point are
     * set, but every later field and the levels list are not.
     */
    public static InfoPointModel getMyPointInfo(JSONObject jsonObject) {
        InfoPointModel infoPointModel = new InfoPointModel();

        List<LevelPointModel> list = new ArrayList<>();

        try {
            infoPointModel.setCurrentLevel(jsonObject.getString("current_level"));
            infoPointModel.setCurrentLevelNum(jsonObject.getString("current_level_num"));
            // org.json's getInt also accepts a numeric string, so "120" and 120 both parse to 120.
            infoPointModel.setCurrentPoint(jsonObject.getInt("current_point"));
            infoPointModel.setCurrentLevelIcon(jsonObject.getString("current_level_icon"));
            infoPointModel.setNextLevel(jsonObject.getString("next_level"));
            infoPointModel.setNextLevelNum(jsonObject.getString("next_level_num"));
            infoPointModel.setNextLevelPoint(jsonObject.getString("next_level_point"));
            infoPointModel.setNextLevelIcon(jsonObject.getString("next_level_icon"));
            infoPointModel.setNextLevelLack(jsonObject.getInt("next_level_lack"));
            infoPointModel.setNextLevelPercent(jsonObject.getInt("next_level_percent"));
            infoPointModel.setCountry_count(jsonObject.getString("country_count"));
            JSONArray levelsArray = jsonObject.getJSONArray("levels");
            for(int i = 0; i < levelsArray.length(); i++) {
                JSONObject object = levelsArray.getJSONObject(i);
                LevelPointModel levels = new LevelPointModel();
                levels.setName(object.getString("name"));
                levels.setLevel(object.getString("level"));
                levels.setPoint(object.getString("point"));
                levels.setIcon(object.getString("icon"));
                // "unlocked" is read as an int, not a boolean.
                levels.setUnlocked(object.getInt("unlocked"));
                list.add(levels);
            }
            // The levels list is attached only after the whole array has parsed. An error inside
            // the loop leaves levels unset, not partly filled.
            infoPointModel.setLevels(list);

        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getMyPointInfo : " + e.getMessage());
        }

        return infoPointModel;
    }

    /**
     * A model is added only after all seven keys are read, so an error drops the bad item and
     * every item after it. For example, if item 3 of 5 lacks "photo", items 0 to 2 are returned.
     */
    public static List<LeaderBoardModel> getLeaderBoard(JSONArray jsonArray) {
        List<LeaderBoardModel> leaderBoardModelList = new ArrayList<>();

        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject value = jsonArray.getJSONObject(i);

                LeaderBoardModel model = new LeaderBoardModel();
                model.setUser_id(value.getString("user_id"));
                model.setName(value.getString("name"));
                model.setLevel(value.getString("level"));
                model.setLevelNum(value.getString("level_num"));
                model.setPoint(value.getString("point"));
                model.setLevelIcon(value.getString("level_icon"));
                model.setPhoto(value.getString("photo"));
                leaderBoardModelList.add(model);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getLeaderBoard : " + e.getMessage());
        }
        return leaderBoardModelList;
    }

    public static List<PointInformation> getPointInformation(JSONArray jsonArray) {
        List<PointInformation> pointInformationList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject value = jsonArray.getJSONObject(i);

                PointInformation information = new PointInformation();
                information.setPoint_name(value.getString("point_name"));
                // org.json's getBoolean accepts true/false or the strings "true" and "false"; any
                // other value throws and ends the loop.
                information.setPoint_repeatable(value.getBoolean("point_repeatable"));
                information.setPoint_value(value.getString("point_value"));


                pointInformationList.add(information);
            }

        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "PointInformation : " + e.getMessage());
        }
        return pointInformationList;
    }

    /**
     * Reads the activity, point and created strings of each history entry. Like the other list
     * parsers, it returns the entries before the first bad one.
     */
    public static List<HistoryModel> getHistoryModels(JSONArray jsonArray) {
        List<HistoryModel> pointInformationList = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject value = jsonArray.getJSONObject(i);

                HistoryModel information = new HistoryModel();
                information.setActivity(value.getString("activity"));
                information.setPoint(value.getString("point"));
                information.setCreated(value.getString("created"));


                pointInformationList.add(information);
            }

        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getLeaderBoard : " + e.getMessage());
        }
        return pointInformationList;
    }

}
