/*
 * Fetches one page of nearby chat users over HTTP, builds UserModel objects from the JSON and
 * hands them to the view. One page counter is shared between calls. A first-page request resets it
 * to 1, each later request advances it, and a failed later page rolls it back so the next scroll
 * asks for that page again. The chat token stored by LocalDataChat is sent as a header on every
 * request.
 */
package id.go.weldetec.safetravel.navbottom.nearby.NearbyChat;

import android.content.Context;
import android.util.Log;

import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.chat.chatutils.LocalDataChat;
import id.go.weldetec.safetravel.chat.pojochat.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NearbyChatPresenter implements NearbyChatInterface.Presenter {

    Context context;
    NearbyChatInterface.View view;
    /**
     * Number of the page most recently requested.
     */
    int page = 1;
    List<UserModel>listUser = new ArrayList<>();

    public NearbyChatPresenter(Context context, NearbyChatInterface.View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void requestNearbyUser(boolean isFirstPage) {

        if(!isFirstPage){
            // Example: with pages 1 and 2 loaded, the next scroll raises this to 3. If page 3
            // fails, the handlers below drop it back to 2.
            page++;
        }else
            page = 1;

        HttpRequest.GET(SafeTravel.chatListUser() + "?page=" + page, context, new HttpRequest.OnGetRequest() {
            @Override
            public void onPreExecuted() {
                // Page 1 uses the full loader. Later pages show only the footer.
                if(page == 1)
                    view.onShowLoading(false);
                else
                    view.onShowMoreLoading();
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Loading is hidden before parsing, so it ends whatever the body contains.
                view.onHideLoading(false);
                listUser = new ArrayList<>();

                try {
                    // gtfwResult and data are re-parsed from their string values. Data is read
                    // before status is checked, so a response without it goes to the catch
                    // whatever its status.
                    JSONObject objGtfwResult = new JSONObject(response.getString("gtfwResult"));
                    JSONObject objData = new JSONObject(objGtfwResult.getString("data"));

                    if(objGtfwResult.getInt("status") == 200){
                        JSONArray arrListUser = objData.getJSONArray("list_user");

                        // Every listed field is required. One missing field throws, the whole page
                        // is dropped, and the view is told the request failed.
                        for (int i=0;i< arrListUser.length();i++){
                            JSONObject objListUser = arrListUser.getJSONObject(i);

                            UserModel userModel = new UserModel();
                            userModel.setUser_id(objListUser.getInt("user_id"));
                            userModel.setUser_name(objListUser.getString("user_name"));
                            userModel.setUser_username(objListUser.getString("user_username"));
                            userModel.setUser_email(objListUser.getString("user_email"));
                            userModel.setUser_photo(objListUser.getString("user_photo"));
                            userModel.setUser_distance(objListUser.getString("user_distance"));
                            userModel.setUser_location(objListUser.getString("user_location"));
                            userModel.setUser_flag(objListUser.getString("user_flag"));
                            userModel.setUser_online(objListUser.getInt("user_online"));

                            listUser.add(userModel);
                        }

                        // isFirstPage is the argument captured from the outer call, not derived
                        // from page.
                        view.onRequestNearbyUser(listUser, isFirstPage);

                    }else{
                        view.onFailedRequest(isFirstPage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if(!isFirstPage)
                        page--;
                    view.onFailedRequest(isFirstPage);
                }
            }

            @Override
            public void onFailure(String message) {
                view.onHideLoading(false);
                // A failed later page only drops the footer and rolls the counter back. Only a
                // failed first page reports an error to the view.
                if(!isFirstPage)
                    page--;
                if(isFirstPage)
                    view.onError("");
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map  = new HashMap<>();
                // Appending "" puts the text "null" in the map when no token is stored, instead of
                // a null value.
                map.put("token", LocalDataChat.getToken(context)+"");

                Log.i("NearbyChat", "token header set");
                return map;
            }
        });
    }
}
