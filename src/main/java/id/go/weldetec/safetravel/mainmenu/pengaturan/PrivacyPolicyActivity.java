/*
 * Shows a list of privacy policy entries and prefers a cached copy over the network. On create,
 * checkLocal looks for rows stored in TableHelper under the privacy policy service name. If it
 * finds any, their saved JSON is parsed; if not, getPrivacyPolicy POSTs to the service, saves the
 * response as a new row and parses it. parsingData turns the response's result array into models
 * and installs a new PrivacyPolicyAdapter. A swipe refresh clears the list and fetches again, and
 * the isFromRefreshed flag then decides whether the cached row is updated and whether the spinner
 * is stopped.
 */
package id.go.weldetec.safetravel.mainmenu.pengaturan;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PrivacyPolicyActivity extends BaseToolbarActivity {
    RecyclerView recyclerView;
    /**
     * Replaced on each parsingData call and handed by reference to the adapter built there. That
     * is why clearing it in doRefresh empties the list the current adapter is showing.
     */
    private List<PrivacyPolicyModel> listPrivacy = new ArrayList<>();
    PrivacyPolicyAdapter adapter;
    TableHelper tableHelper;
    RelativeLayout networkErrorLayout, emptyLayout, dataErrorLayout, preloadLayout;
    int countryId;
    private LatLng mylocation;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set by the first online refresh and never reset. After that, every response stops the
     * spinner and takes the update path whenever a cached row exists.
     */
    private boolean isFromRefreshed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_menu);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Kebijakan Privasi");

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);

        listPrivacy = new ArrayList<>();
        tableHelper = new TableHelper(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Runs once per creation, using the same service-name key that onSuccess writes under.
        checkLocal(SafeTravel.stringPrivacyPolicy());
    }

    /**
     * Offline, only a toast is shown and the current list stays on screen. Online, the list is
     * emptied first, and the flag makes the success callback update the existing cached row, if
     * there is one, rather than insert a second one.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(this)) {
            if (listPrivacy != null)
                listPrivacy.clear();
            isFromRefreshed = true;
            if (adapter != null)
                adapter.notifyDataSetChanged();
            getPrivacyPolicy(SafeTravel.stringGetPrivacyPolicy());
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(this, getResources().getString(R.string.txt_InfoConnection));
        }
    }

    /**
     * The row count and the rows are both read for the same name. A count above zero uses the
     * cache and makes no network request; zero falls through to the POST.
     */
    private void checkLocal(String serviceName) {
        int checkTable = tableHelper.countService(serviceName);
        ArrayList<ArrayList<Object>> listLocal = tableHelper.getServiceByName(serviceName);
        if (checkTable > 0) {
            getJsonData(listLocal);
            SafeTravelFunction.DEBUG("GetData", "From DB");
        } else {
            SafeTravelFunction.DEBUG("GetData", "From API");
            getPrivacyPolicy(SafeTravel.stringGetPrivacyPolicy());
        }
    }

    /**
     * Column 2 of each row holds the saved response text. Each row is parsed in turn, and each
     * parse replaces the list and the adapter, so with two cached rows only the second stays on
     * screen. A row whose text is not valid JSON is skipped after its stack trace is printed.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> listLocal) {
        for (int i = 0; i < listLocal.size(); i++) {
            ArrayList<Object> row = listLocal.get(i);
            try {
                JSONObject jsonObject = new JSONObject(row.get(2).toString());
                parsingData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getPrivacyPolicy(String urlService) {
        // The callbacks drive the overlay layouts. onPreExecuted hides the error and empty views
        // and shows the loader, and both success and failure hide the loader again.
        HttpRequest.POST(urlService, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (isFromRefreshed)
                    mSwipeRefreshLayout.setRefreshing(false);
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                // Insert when no row exists yet (first load, or a refresh after a failed first
                // load); otherwise update the existing row.
                if (isFromRefreshed && tableHelper.countService(SafeTravel.stringPrivacyPolicy()) > 0)
                    tableHelper.updateService(SafeTravel.stringPrivacyPolicy(), result.toString(), Functions.DateInMilis());
                else
                    tableHelper.insertService(SafeTravel.stringPrivacyPolicy(), result.toString(), Functions.DateInMilis());
                // The cache is written before parsing, so it receives the raw response even when
                // that response lacks a valid result array.
                parsingData(result);
            }

            @Override
            public void onFailure(String message) {
                // Without the refresh flag no spinner was started, so only the layouts need
                // changing.
                if (isFromRefreshed)
                    mSwipeRefreshLayout.setRefreshing(false);
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                // The access token is the only form parameter; requestHeaders adds no headers.
                map.put("access_token", SafeTravelFunction.getAccessToken(PrivacyPolicyActivity.this));
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Expects a JSONArray under result. If that key is missing or not an array, the data error
     * layout is shown and the previous list and adapter stay in place, because the assignment
     * never happens. Each successful call builds a new adapter instead of reusing the old one, so
     * listPrivacy and adapter both point at the latest data.
     */
    private void parsingData(JSONObject result) {
        try {
            listPrivacy = PrivacyPolicyJSONHelper.getAllPrivacyPolicy(result.getJSONArray("result"));
            if (listPrivacy != null) {
                adapter = new PrivacyPolicyAdapter(this, listPrivacy);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else
                emptyLayout.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
