/*
 * Turns a JSON array of comment objects into CommentModel instances, reading each field by key.
 * Every key except comment_user_id is required. getString throws on a missing key, and the single
 * try around the loop then stops parsing, logs the message and returns the comments built so far.
 */
package id.go.weldetec.safetravel.mainmenu.komentar;

import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentJSONHelper {
    public static List<CommentModel> getComment(JSONArray array) {
        List<CommentModel> commentModels = new ArrayList<>();
        try {
            // A null array throws NullPointerException here, which the JSONException catch does
            // not handle.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                CommentModel commentModel = new CommentModel();
                commentModel.setCommentId(obj.getString("comment_id"));
                commentModel.setCommentAvatar(obj.getString("comment_user_photo"));
                commentModel.setCommentUser(obj.getString("comment_user"));
                // optString yields an empty string when the key is absent, so a comment without a
                // user id still parses.
                commentModel.setCommentUserId(obj.optString("comment_user_id"));
                commentModel.setCommentText(obj.getString("comment_text"));
                commentModel.setCommentDate(obj.getString("comment_date"));
                commentModel.setCommentTime(obj.getString("comment_time"));
                commentModel.setCommentDateDiff(obj.getString("comment_date_diff"));
                commentModels.add(commentModel);
            }
        } catch (JSONException e) {
            SafeTravelFunction.DEBUG("JSONHelper", "getPlaceComment : " + e.getMessage());
        }
        // After a failure partway through, e.g. a third object lacking comment_text, the first two
        // models come back and the rest are dropped.
        return commentModels;
    }
}
