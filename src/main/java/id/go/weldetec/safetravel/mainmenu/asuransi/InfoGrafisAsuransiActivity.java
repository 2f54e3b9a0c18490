/*
 * Shows insurance infographics in a two-column grid. Its first content is parsed from a bundled
 * JSON asset that has the same "result" array layout as the server response. Pull-to-refresh, when
 * online, clears the list and POSTs for the infographic list with the access token. A response is
 * stored in the service table (updated on refresh, otherwise inserted) and then parsed into a new
 * adapter. checkLocal and getJsonData read cached rows through the same parsingData path.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.searchview.SearchView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisAdapter;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoGrafisAsuransiActivity extends BaseToolbarActivity {
    RecyclerView recyclerView;
    /**
     * Replaced by a new list on every parse, and cleared by doRefresh before a request.
     */
    private List<InfoGrafisModel> listInfoGrafis = new ArrayList<>();
    InfoGrafisAdapter adapter;
    //search
    SearchView mSearchView;
    //persistence
    TableHelper tableHelper;
    RelativeLayout emptyLayout,networkErrorLayout,dataErrorLayout,preloadLayout,comingSoonLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private boolean isFromRefreshed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_grafis);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Fakta Unik Asuransi");

        mSearchView = (SearchView)findViewById(R.id.searchView);
        emptyLayout=(RelativeLayout)findViewById(R.id.empty_data);
        networkErrorLayout=(RelativeLayout)findViewById(R.id.network_error);
        dataErrorLayout=(RelativeLayout)findViewById(R.id.data_error);
        comingSoonLayout=(RelativeLayout)findViewById(R.id.coming_soon);
        preloadLayout=(RelativeLayout)findViewById(R.id.loading_view_no_bg);
        tableHelper=new TableHelper(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The grid has two columns per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Initial content comes from the bundled asset
        try {
            // If the asset fails to parse, the error is only printed, leaving the grid empty with
            // no error layout shown.
            JSONObject obj = new JSONObject(Functions.loadJSONFromAsset(this,"infografis_asuransi"));
            parsingData(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void doRefresh() {
        if (Functions.isConnectedToInternet(this)) {
            // The list is cleared and the adapter notified before the request, so old cards
            // disappear while new data loads.
            if(listInfoGrafis!=null){listInfoGrafis.clear();}
            isFromRefreshed=true;
            if(adapter!=null){adapter.notifyDataSetChanged();}
            getInfoGrafis(SafeTravel.stringGetAllCountryInfographic());
        }else {
            // Offline, the spinner is stopped here because no request or callback follows.
            Functions.ToastShort(this, getResources().getString(R.string.txt_InfoConnection));
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    private void checkLocal(String name)
    {
        // This cache is keyed by service name alone. When rows exist, each one is parsed and sets
        // a fresh adapter, so the last row's data is what is shown.
        int isCache=tableHelper.countService(name);
        ArrayList<ArrayList<Object>> data = tableHelper.getServiceByName(name);
        if (isCache > 0) {
            getJsonData(data);
            SafeTravelFunction.DEBUG("GetData", "From DB");
        } else {
            SafeTravelFunction.DEBUG("GetData", "From API");
            getInfoGrafis(SafeTravel.stringGetAllCountryInfographic());
        }

    }

    private void getJsonData(ArrayList<ArrayList<Object>> data)
    {
        for (int i = 0; i < data.size(); i++) {
            ArrayList<Object> row = data.get(i);
            try {
                // Column 2 of each row is parsed as the JSON text that parsingData expects.
                JSONObject jsonObject = new JSONObject(row.get(2).toString());
                parsingData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void getInfoGrafis(String url)
    {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                preloadLayout.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                if(isFromRefreshed){
                    // Stop refresh animation
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                preloadLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                // The cache is written under a different SafeTravel name from the one used to
                // build the request URL. A refresh updates the row, and any other fetch inserts
                // one.
                if(isFromRefreshed){
                    tableHelper.updateService(SafeTravel.stringAllCountryInfographic(), response.toString(), Functions.DateInMilis());
                }else {
                    tableHelper.insertService(SafeTravel.stringAllCountryInfographic(), response.toString(), Functions.DateInMilis());
                }
                // The response is stored and parsed without a status check, so a response with no
                // "result" array ends in the data error layout.
                parsingData(response);

            }

            @Override
            public void onFailure(String result) {
                if(isFromRefreshed){
                    // Stop refresh animation
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                preloadLayout.setVisibility(View.GONE);
                // Failure hides the loader and shows the data error layout, while the network
                // error layout stays hidden.
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> postParam = new HashMap<>();
                postParam.put("access_token", SafeTravelFunction.getAccessToken(InfoGrafisAsuransiActivity.this));
                return postParam;
            }

            @Override
            public Map<String, String> requestHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }
    private void parsingData(JSONObject json)
    {
        try {
            // A missing "result" array throws here and shows the data error layout.
            listInfoGrafis = InfoGrafisJSONHelper.getAllInfoGrafis(json.getJSONArray("result"));
           if(listInfoGrafis!=null)
            {
                // A new adapter is built and set on each parse rather than reusing the old one, so
                // the grid always reflects the latest list.
                adapter = new InfoGrafisAdapter(this,listInfoGrafis);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }

    }
}
