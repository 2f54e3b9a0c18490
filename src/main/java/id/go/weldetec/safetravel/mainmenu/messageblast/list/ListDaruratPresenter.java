/*
 * Fetches records with a POST to SafeTravel.stringDoGetEmergencies() and sends the outcome to the
 * view. The request carries only the access token, and the page counter is not part of it. A
 * response code of 200 is parsed by MessageBlastHelper.getList into models and increments page. A
 * 204 response or a failure is reported differently depending on whether page is still 0.
 */
package id.go.weldetec.safetravel.mainmenu.messageblast.list;

import android.content.Context;

import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.messageblast.MessageBlastHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ListDaruratPresenter implements ListDaruratView.Presenter{

    ListDaruratView.View view;
    Context context;
    Gson gson;
    /**
     * Counts the 200 responses received and is never reset, so after the first success every later
     * call takes the page > 0 branches.
     */
    int page = 0;

    public ListDaruratPresenter(Context context, ListDaruratView.View view) {
        this.context = context;
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void requestStatusMessageBlast(boolean isFirstLoading) {
        HttpRequest.POST(SafeTravel.stringDoGetEmergencies(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                view.onShowLoading(isFirstLoading);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Loading is hidden before any branch, so every success, including one that fails
                // to parse, clears the overlays and the spinner.
                view.onHideLoading(false);
                try {
                    if (response.getInt("code") == 204) {
                        // A 204 after earlier data leaves the current rows in place; only a 204 on
                        // the first load shows the empty view.
                        if (page > 0){
                            view.onHideLoading(false);
                        }else {
                            view.onEmptyRequestRespond();
                        }
                    }else if (response.getInt("code") == 200){
                        // The first success passes isReload false and appends to the still-empty
                        // list, then page becomes 1. From then on true is passed, so a refresh
                        // replaces the rows.
                        if (page > 0){
                            view.onRequestResponse(MessageBlastHelper.getList(response.getJSONArray("result"), gson), true);
                        }else {
                            view.onRequestResponse(MessageBlastHelper.getList(response.getJSONArray("result"), gson), false);
                        }
                        page++;
                    }
                } catch (JSONException e) {
                    // A missing "code" or "result" key ends up here: the error is only printed,
                    // and the view shows no error overlay.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                view.onHideLoading(false);
                // With page at 0 the full error overlay appears; after any earlier success,
                // onError(false) shows nothing.
                if (page > 0){
                    view.onError(false);
                } else {
                    view.onError(true);
                }
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                // The token is read from SafeTravelFunction on each request, so the current stored
                // value is always sent.
                map.put("access_token", SafeTravelFunction.getAccessToken(context));
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }
}
