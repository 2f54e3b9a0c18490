/*
 * Loads the user's trip list from the checklist endpoint and shows it as rows in a RecyclerView.
 * The screen switches between loading, empty, data-error and list views. onCreate builds the views
 * and an adapter over the shared models list, then calls getChecklist. That request's callback
 * passes the result to parsingData, which appends one ListPerjalananModel per entry to the same
 * list and notifies the adapter. A 401 code clears stored credentials and replaces this screen
 * with LoginActivity. Tapping a row is handled by ChecklistAdapter, which opens the detail screen
 * for that trip.
 */
package id.go.weldetec.safetravel.mainmenu.checklist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChecklistActivity extends BaseToolbarActivity {
    RecyclerView recyclerView;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;

    ChecklistAdapter adapter;
    /**
     * The adapter holds this list by reference: parsingData appends to it and a refresh clears it.
     * So it must not be replaced with a new list after the adapter is built, or the adapter would
     * keep showing the old one.
     */
    List<ListPerjalananModel> models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_default_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        recyclerView = findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view_no_bg);

        models = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChecklistAdapter(getContext(), models);
        recyclerView.setAdapter(adapter);

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Daftar Persiapan");

        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        // While the layout is disabled, the pull gesture does not trigger onRefresh; when it does
        // run, the listener reloads with isFromRefreshed set to true.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getChecklist(SafeTravel.stringDoGetChecklistAll(), true);
            }
        });

        getChecklist(SafeTravel.stringDoGetChecklistAll(), false);
    }

    /**
     * Posts the stored access token to url. isFromRefreshed picks between two loading styles.
     * False shows the full preload view. True relies on the swipe spinner and empties models
     * first, so the reloaded rows replace the old ones instead of being appended to them.
     */
    public void getChecklist(String url, final boolean isFromRefreshed){
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {

            @Override
            public void onPreExecuted() {
                // Each request starts with every message layout hidden, so a message left from an
                // earlier attempt does not stay on screen.
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                if (!isFromRefreshed)
                    preloadLayout.setVisibility(View.VISIBLE);
                else
                    models.clear();
            }

            @Override
            public void onSuccess(JSONObject response) {
                // Only a refresh starts the spinner, so only a refresh stops it here.
                if (isFromRefreshed)
                    mSwipeRefreshLayout.setRefreshing(false);

                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);

                try {
                    // status is read before code, so a status of 1 never reaches the 401 check. A
                    // non-1 response without a "code" key throws here, lands in the catch and
                    // shows the data error layout.
                    if (response.getInt("status") == 1){
                        JSONArray result = response.getJSONArray("result");
                        parsingData(result);

                        // The stored point value is updated only when hasPoint accepts this
                        // response.
                        if (SafeTravelFunction.hasPoint(response))
                            SafeTravelFunction.updatePoint(getContext());
                    } else if (response.getInt("code") == 401){
                        // Credentials are removed before LoginActivity starts. finish then takes
                        // this screen off the back stack, so Back does not return to a list that
                        // needs a login.
                        SafeTravelFunction.removeCredential(ChecklistActivity.this);

                        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                        finish();
                    } else {
                        // Any status other than 1, with a code other than 401, is shown as an
                        // empty list.
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message) {
                if (isFromRefreshed)
                    mSwipeRefreshLayout.setRefreshing(false);

                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The token is read from shared preferences under the key "brankas". No other
                // parameters and no headers are sent.
                params.put("access_token", Functions.getDataStringFromSP(getApplicationContext(), "brankas"));

                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Appends one ListPerjalananModel per array element. Every field is read with getString, so an
     * element missing any of the five keys throws. The loop then stops, rows parsed before it
     * stay, and the data error layout is shown. The adapter is still notified, so those earlier
     * rows appear.
     */
    private void parsingData(JSONArray result) {
        try {
            for (int i = 0; i < result.length(); i++){
                JSONObject object = result.getJSONObject(i);

                ListPerjalananModel model = new ListPerjalananModel();
                model.setTravel_id(object.getString("travel_id"));
                model.setDestination_id(object.getString("destination_id"));
                model.setCountry(object.getString("country"));
                model.setStart_date(object.getString("start_date"));
                model.setEnd_date(object.getString("end_date"));

                models.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }



    private void setCheckList() {
    }

    private void getCheckList() {
    }
}
