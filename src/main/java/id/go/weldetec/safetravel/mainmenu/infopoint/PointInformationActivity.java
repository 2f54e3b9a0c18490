/*
 * Loads the list of point information entries once, when the activity is created, and shows it in
 * a vertical list. getInformasiPoin sends a POST with no parameters or headers. Its callbacks
 * switch the preload and error layouts, and on status 1 parsingData appends the items from
 * InfoPointJSONHelper to models. The adapter built in onCreate already holds models. A 401 status
 * clears the stored user and closes the activity.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.PointInformationAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.PointInformation;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointInformationActivity extends BaseToolbarActivity {
    RecyclerView recyclerView;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    LinearLayoutManager mLayoutManager;


    PointInformationAdapter adapter;

    List<PointInformation> models;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_information);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Tentang Poin");

        recyclerView = findViewById(R.id.recyclerView);

        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view_no_bg);

        models = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives the same list object that parsingData appends to, so notifying the
        // adapter is enough to show new rows.
        adapter = new PointInformationAdapter(this, models);
        recyclerView.setAdapter(adapter);
        // The request is started after the adapter is attached, because a successful response
        // notifies it.
        getInformasiPoin(SafeTravel.stringDoGetInfoPoints());
    }

    /**
     * Status 1 fills the list. Any other status is acted on only when its code is 401. A
     * JSONException raised directly in onSuccess is only printed and shows no error layout; one
     * raised inside parsingData shows the data error layout.
     */
    public void getInformasiPoin(String url) {

        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {

            @Override
            public void onPreExecuted() {
                preloadLayout.setVisibility(View.VISIBLE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The preload is hidden before parsing, so it is gone whichever branch follows.
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);

                try {
                    int status = response.getInt("status");
                    if (status == 1) {
                        parsingData(response);
                    } else {
                        int code = response.getInt("code");
                        if (code == 401) {
                            Functions.ToastShort(PointInformationActivity.this.getContext(), response.getString("message"));
                            SafeTravelFunction.emptyUser(PointInformationActivity.this.getContext(), new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {
                                    // Runs once the stored user data has been cleared, closing
                                    // this screen.
                                    finish();
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                // This class makes no second attempt on failure; the data error layout stays until
                // the activity is opened again.
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });

    }

    /**
     * Appends the parsed items to models. An empty "result" array shows the empty layout, and a
     * missing one shows the data error layout.
     */
    private void parsingData(JSONObject object) {
        try {
            for (PointInformation objects : InfoPointJSONHelper.getPointInformation(object.getJSONArray("result"))) {
                models.add(objects);
            }
            if (models.size() > 0) {
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
