/*
 * Shows a two-column grid of country infographics, loaded from a local cache table when possible
 * and otherwise from a POST request. On create, checkLocal looks up rows stored under
 * SafeTravel.stringAllCountryInfographic(). If any exist, their stored JSON goes to parsingData;
 * if none exist, getInfoGrafis fetches from the service, caches the response under that same name
 * and then parses it. parsingData turns the "result" array into listInfoGrafis and installs a
 * fresh adapter. Swipe-to-refresh and search both work from that shared list: refresh refetches
 * it, and search filters it by name and swaps the adapter.
 */
package id.go.weldetec.safetravel.mainmenu.infografis;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;
import id.go.weldetec.safetravel.utils.shimer.ShimerFaktaUnik;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoGrafisActivity extends BaseToolbarActivity {
    ShimerFaktaUnik shimerFaktaUnik;
    RecyclerView recyclerView;
    InfoGrafisAdapter adapter;
    TableHelper tableHelper;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, comingSoonLayout;
    SearchView mSearchView;
    private List<InfoGrafisModel> listInfoGrafis=new ArrayList<>();
    RelativeLayout preloadLayout;
    private boolean isFromRefreshed=false;
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_grafis);

        // Built from the decor view, so it can reach the shimmer placeholder that onPreExecuted
        // shows and onSuccess and onFailure hide.
        shimerFaktaUnik=new ShimerFaktaUnik(getContext(),
                getWindow().getDecorView());


       Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE
                | ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Fakta Unik Negara");

        mSearchView = findViewById(R.id.searchView);
        emptyLayout=(RelativeLayout)findViewById(R.id.empty_data);
        networkErrorLayout=(RelativeLayout)findViewById(R.id.network_error);
        dataErrorLayout=(RelativeLayout)findViewById(R.id.data_error);
        comingSoonLayout=(RelativeLayout)findViewById(R.id.coming_soon);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);
        tableHelper=new TableHelper(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
        recyclerView=findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Search is wired before any data loads; until parsingData fills listInfoGrafis, a query
        // filters an empty list and changes nothing.
        initSearchView();
        checkLocal(SafeTravel.stringAllCountryInfographic());
}
    /**
     * Clears the visible list first, so old items disappear while the new request runs.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(this)) {
            //refresh data
            if(listInfoGrafis!=null) {
                listInfoGrafis.clear();
            }
            // This stops the spinner on completion and makes onSuccess update the cached row, when
            // one exists, instead of inserting one. It is never set back to false, so every later
            // success also updates.
            isFromRefreshed=true;
            if(adapter!=null) {
                adapter.notifyDataSetChanged();
            }
            getInfoGrafis(SafeTravel.stringGetAllCountryInfographic());
        }else{
            Functions.ToastShort(this, getResources().getString(R.string.txt_InfoConnection));
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Both lookups use the same cache name; countService only decides whether to read the cache or
     * go to the network.
     */
    private void checkLocal(String stringAllCountryInfographic) {
        int countService=tableHelper.countService(stringAllCountryInfographic);
        ArrayList<ArrayList<Object>> myService=tableHelper.getServiceByName(stringAllCountryInfographic);
        if (countService > 0) {
            //get data from db
            getJsonData(myService);
            SafeTravelFunction.DEBUG("GetData","From DB");

        } else {
            //get data from service
            SafeTravelFunction.DEBUG("GetData","From API");
            getInfoGrafis(SafeTravel.stringGetAllCountryInfographic());
        }
    }

    /**
     * Column 2 of each cached row holds the stored JSON text. Each row replaces listInfoGrafis and
     * the adapter, so with several rows the last one parsed is what shows. A row that fails to
     * parse is skipped and only logged.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> myService) {
        for (int i = 0; i < myService.size(); i++) {
            ArrayList<Object> row = myService.get(i);
            JSONObject json = null;
            try {
                json = new JSONObject(row.get(2).toString());
                parsingData(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The callbacks toggle the shimmer and the error layouts. Only onSuccess writes to the cache
     * and fills the list.
     */
    public void getInfoGrafis(String url){
        HttpRequest.POST(url,this, new HttpRequest.OnPostRequest(){

            @Override
            public void onPreExecuted() {
                shimerFaktaUnik.show();
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                if(isFromRefreshed){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                shimerFaktaUnik.hide();
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                //save response to db local
                if(isFromRefreshed && tableHelper.countService(SafeTravel.stringAllCountryInfographic()) > 0) {//update
                    tableHelper.updateService(SafeTravel.stringAllCountryInfographic(), response.toString(), Functions.DateInMilis());
                }else{//insert
                    tableHelper.insertService(SafeTravel.stringAllCountryInfographic(), response.toString(), Functions.DateInMilis());
                }
                parsingData(response);
            }

            // Any failure shows the data-error layout rather than the network-error one, and the
            // list is left as it was.
            @Override
            public void onFailure(String response) {
                if(isFromRefreshed){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                shimerFaktaUnik.hide();
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            // The access token is sent as a POST parameter, not as a header; requestHeaders adds
            // nothing.
            @Override
            public Map<String, String> requestParam() {
                Map<String, String> mParams = new HashMap<>();
                mParams.put("access_token", SafeTravelFunction.getAccessToken(InfoGrafisActivity.this));

                return mParams;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

        });
    }

    /**
     * A missing or non-array "result" throws JSONException and shows the data-error layout. A null
     * list from the helper shows the empty layout instead. A new adapter is created on each call
     * rather than updating the old one.
     */
    private void parsingData(JSONObject response) {
        try {

           listInfoGrafis= InfoGrafisJSONHelper.getAllInfoGrafis(response.getJSONArray("result"));
            if(listInfoGrafis!=null){
                adapter=new InfoGrafisAdapter(this,listInfoGrafis);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every query filters the full listInfoGrafis, not the previous results, so deleting
     * characters widens the match again.
     */
    private void initSearchView() {
        if(mSearchView!=null){
            mSearchView.setShouldClearOnOpen(true);
            mSearchView.setVersionMargins(2002);
            mSearchView.setHint(R.string.txt_search_country);
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting closes the search bar but keeps the filtered grid on screen.
                    mSearchView.close(false);
                    filter(listInfoGrafis,query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filter(listInfoGrafis,newText);
                    // Returning false leaves the text change to the search view's own handling
                    // after filtering.
                    return false;
                }
            });
            mSearchView.setOnOpenCloseListener(new SearchView.OnOpenCloseListener() {
                @Override
                public boolean onClose() {
                    return true;
                }

                @Override
                public boolean onOpen() {
                    return true;
                }
            });

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_search, menu);
        menu.findItem(R.id.action_search);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case R.id.action_search:
                mSearchView.open(true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // An open search bar takes the back press first; only a second press leaves the activity.
        if(mSearchView.isOpen()){
            mSearchView.close(true);
        }else {
            super.onBackPressed();
        }
    }

    //filter from SearchView
    private List<InfoGrafisModel> filter(List<InfoGrafisModel> models, String query) {
        // Matching is a case-insensitive substring test on the name. For example, "IND" becomes
        // "ind", which matches both "Indonesia" and "India".
        query = query.toLowerCase();
        final List<InfoGrafisModel> filteredModelList = new ArrayList<>();
        for (InfoGrafisModel model : models) {
            final String text = model.getInfografisName().toLowerCase();
            if (text.contains(query)) {
                filteredModelList.add(model);
            }
        }
        // When nothing matches, the adapter is not replaced, so the grid keeps whatever it showed
        // before the query.
        if(filteredModelList.size()!=0) {
            adapter = new InfoGrafisAdapter(this, filteredModelList);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
        return filteredModelList;
    }
}
