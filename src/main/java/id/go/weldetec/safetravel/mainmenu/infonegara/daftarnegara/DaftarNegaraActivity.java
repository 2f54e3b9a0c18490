/*
 * Shows the country list grouped into letter sections, loaded either from a cached service row in
 * TableHelper or from a POST request. onCreate wires the views, then checkLocal picks the source.
 * With a cached row and a connection it fetches again. With a cached row and no connection it
 * parses the cached JSON. With no cached row it fetches. Each successful fetch writes the JSON
 * back to the cache, saves the fetch date in shared preferences under def_info_list_country and
 * rebuilds the sectioned adapter through parsingData. Search and swipe-refresh both end by
 * rebuilding the adapter, with listDaftarNegara holding the last full parsed list.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.StringUtils;
import com.gamatechno.ggfw_ui.searchview.SearchView;
import com.gamatechno.ggfw_ui.stickyheaders.StickyHeaderLayoutManager;
import com.google.android.material.snackbar.Snackbar;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.DaftarNegaraInterface;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.DetailNegaraActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DaftarNegaraActivity extends BaseToolbarActivity implements DaftarNegaraInterface{

    SwipeRefreshLayout mSwipeRefreshLayout;
    CoordinatorLayout coordinatorWrapper;

    RecyclerView recyclerView;
    DaftarNegaraAdapter adapter;

    RelativeLayout mLoading;
    RelativeLayout emptyLayout;
    RelativeLayout networkErrorLayout;
    RelativeLayout dataErrorLayout;
    List<DaftarNegaraModel> listDaftarNegara;
    SearchView mSearchView;

    /**
     * Set true when a cached row already exists or a swipe refresh starts. Both request callbacks
     * stop the refresh spinner only when it is true. onSuccess updates the existing cached row
     * instead of inserting only when it is true and a row is found.
     */
    private boolean isFromRefreshed = false;

    LinearLayout layLastUpdate;
    TextView tv_last_update;

    TableHelper tableHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_negara);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Daftar Negara");

        tableHelper = new TableHelper(this);

        mSearchView = findViewById(R.id.searchView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        coordinatorWrapper = findViewById(R.id.coordinatorWrapper);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        listDaftarNegara = new ArrayList<DaftarNegaraModel>();

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());

        mLoading = (RelativeLayout) findViewById(R.id.loading_view_no_bg);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);

        layLastUpdate = (LinearLayout)findViewById(R.id.layLastUpdate);
        tv_last_update = (TextView)findViewById(R.id.tv_last_update);

        initSearchView();

        // stringDaftarNegaraNew serves as the cache key, while stringGetDaftarNegaraNew is the
        // request URL passed to getDaftarNegara.
        checkLocal(SafeTravel.stringDaftarNegaraNew());

        // Runs at once so a date saved by an earlier fetch shows before any request returns;
        // onSuccess calls it again after saving a new date.
        checkStatusUpdate();
    }

    private void checkStatusUpdate() {
        // An empty stored value hides the last-update bar. Otherwise date_now formats the value,
        // which it expects in year-month-day form split by dashes as onSuccess writes it.
        String def_status = Functions.getDataStringFromSP(getApplicationContext(), "def_info_list_country");
        if (def_status.equals("")){
            layLastUpdate.setVisibility(View.GONE);
        }else{
            layLastUpdate.setVisibility(View.VISIBLE);
            tv_last_update.setText(date_now());
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open search view first and leaves the activity only when search is
        // closed.
        if (mSearchView.isOpen()){
            mSearchView.close(true);
        }else{
            super.onBackPressed();
        }
    }

    private void checkLocal(String url){
        int total = tableHelper.countService(url);
        ArrayList<ArrayList<Object>> allData = tableHelper.getServiceByName(url);

        if (total > 0){
            isFromRefreshed = true;
            // When a cache exists and the device is online, the cached JSON is not read; the list
            // is fetched again and the cached row is updated.
            if (Functions.isConnectedToInternet(this))
            {
                getDaftarNegara(SafeTravel.stringGetDaftarNegaraNew());
            }else{
                getJsonData(allData);
                SafeTravelFunction.DEBUG("GetData", "From DB");
            }
        }else{
            isFromRefreshed = false;
            SafeTravelFunction.DEBUG("GetData", "From API");

            getDaftarNegara(SafeTravel.stringGetDaftarNegaraNew());
        }
    }

    /**
     * Column 2 of each cached row holds the response JSON. Every row is parsed in turn and each
     * parse rebuilds the adapter, so with several rows the last one that parses shows. A row that
     * fails to parse is skipped after printing the stack trace.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> allData){
        for (int i = 0; i < allData.size(); i++){
            ArrayList<Object> row = allData.get(i);
            try {
                JSONObject result = new JSONObject(row.get(2).toString());
                parsingData(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void doRefresh(){
        if (Functions.isConnectedToInternet(this)){
            listDaftarNegara.clear();
            // Marks the fetch as a refresh so onSuccess stops the spinner and updates the cached
            // row rather than adding one.
            isFromRefreshed = true;
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
            getDaftarNegara(SafeTravel.stringGetDaftarNegaraNew());
        }else{
            // Offline, the spinner is stopped and a toast is shown, and the current list is left
            // as it is.
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(this, getResources().getString(R.string.txt_InfoConnection));
        }
    }

    private void initSearchView(){
        if(mSearchView != null){
            mSearchView.setShouldClearOnOpen(true);
            mSearchView.setVersionMargins(2002);
            mSearchView.setHint(R.string.txt_search_country);
            // Both submit and every text change filter the full listDaftarNegara and rebuild the
            // adapter, so clearing the query brings every country back.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    mSearchView.close(false);
                    if (query.equalsIgnoreCase("cina")){
                        query = "china";
                    }
                    secondFilter(listDaftarNegara, filter(listDaftarNegara, query), query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (newText.equalsIgnoreCase("cina")){
                        newText = "china";
                    }
                    secondFilter(listDaftarNegara, filter(listDaftarNegara, newText), newText);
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
    public void getDaftarNegara(String mURL) {
        // POSTs only the access token as a form parameter, with an empty header map. onPreExecuted
        // shows the loading view and hides the three message layouts before the result arrives.
        HttpRequest.POST(mURL, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                mLoading.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject result) {
                if (isFromRefreshed)
                    mSwipeRefreshLayout.setRefreshing(false);

                mLoading.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);

                // On a first load no row exists, so a new row is inserted under the cache key;
                // checkLocal counts this row on the next launch.
                if (isFromRefreshed && tableHelper.countService(SafeTravel.stringDaftarNegaraNew()) > 0){
                    tableHelper.updateService(SafeTravel.stringDaftarNegaraNew(), result.toString(), Functions.DateInMilis());
                }else{
                    tableHelper.insertService(SafeTravel.stringDaftarNegaraNew(), result.toString(), Functions.DateInMilis());
                }
                // Joins the year, the Calendar.MONTH value and the day of month with dashes and no
                // zero padding, for example Y-M-D. date_now later splits this text on the dashes.
                String dateNow = Functions.calendar_now().get(Calendar.YEAR) + "-" + Functions.calendar_now().get(Calendar.MONTH) + "-" + Functions.calendar_now().get(Calendar.DAY_OF_MONTH);
                Functions.setDataStringToSP(getApplicationContext(), "def_info_list_country", dateNow);

                // Parsing comes after the cache write and date save, so checkStatusUpdate then
                // reads the new date.
                parsingData(result);

                checkStatusUpdate();

            }

            @Override
            public void onFailure(String message) {
                if (isFromRefreshed)
                    mSwipeRefreshLayout.setRefreshing(false);

                mLoading.setVisibility(View.GONE);
                // Any request failure shows the data-error layout. The network-error layout stays
                // hidden as onPreExecuted left it.
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", SafeTravelFunction.getAccessToken(DaftarNegaraActivity.this));
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Replaces listDaftarNegara with the parsed "result" array; search later filters this list. A
     * null list shows the empty layout. A missing or non-array "result" shows the data-error
     * layout and an indefinite snackbar whose action runs doRefresh.
     */
    private void parsingData(JSONObject result){
        try {
            listDaftarNegara = InfoNegaraJSONHelper.getAlNegara(result.getJSONArray("result"));

            if (listDaftarNegara != null){
                generateDaftarNegaraWithSection(listDaftarNegara);
            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);

            Snackbar snackbar = Snackbar
                    .make(coordinatorWrapper, "Muat ulang?", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doRefresh();
                        }
                    });

            snackbar.show();
        }
    }

    /**
     * Sorts the given list in place, then walks it once, opening a new section whenever a name's
     * first char differs from the previous name's. For example, sorted Australia, Austria, Brazil
     * gives section A with 2 rows and section B with 1. Names sharing a first char must sit next
     * to each other after sorting, or that letter gets more than one section. Every name must be
     * non-empty because its first char is read.
     */
    @Override
    public void generateDaftarNegaraWithSection(List<DaftarNegaraModel> alNegara) {
        SafeTravelFunction.sortNegara(alNegara);

        // Starts at the null char so the first name always opens a section.
        char lastFirstChar = 0;
        DaftarNegaraSectionModel currentSection = null;

        ArrayList<DaftarNegaraSectionModel> sections = new ArrayList<DaftarNegaraSectionModel>();

        for (DaftarNegaraModel negaraModel : alNegara) {
            if (negaraModel.getCountryName().charAt(0) != lastFirstChar) {
                if (currentSection != null) {
                    sections.add(currentSection);
                }
                currentSection = new DaftarNegaraSectionModel();
                lastFirstChar = negaraModel.getCountryName().charAt(0);
                currentSection.setHeaderLaber(String.valueOf(lastFirstChar));
            }
            if (currentSection != null)
                currentSection.daftarNegaraModel.add(negaraModel);
        }

        // Adds the last open section; an empty list yields no sections and an empty adapter.
        if (currentSection != null) {
            sections.add(currentSection);
        }

        // Each call builds a new adapter and a new click listener over the fresh sections.
        adapter = new DaftarNegaraAdapter(sections, DaftarNegaraActivity.this);
        recyclerView.setAdapter(adapter);
        adapter.notifyAllSectionsDataSetChanged();

        adapter.setOnClickListener(new DaftarNegaraAdapter.OnClickListener() {
            @Override
            public void onClick(View view, DaftarNegaraModel daftarNegara) {
                // Passes the tapped country's name, flag, indicator name, indicator level and id
                // to DetailNegaraActivity, with fromCountryMenu set to false.
                Bundle bundle = new Bundle();
                bundle.putString("country_name", daftarNegara.getCountryName());
                bundle.putString("country_flag", daftarNegara.getCountryFlag());
                bundle.putString("country_indicator_name", daftarNegara.getCountryIndicatorName());
                bundle.putInt("country_indicator", daftarNegara.getCountryIndicator());
                bundle.putInt("country_id", daftarNegara.getCountry_id());
                bundle.putBoolean("fromCountryMenu", false);

                startActivity(new Intent(DaftarNegaraActivity.this, DetailNegaraActivity.class).putExtras(bundle));
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_search, menu);

        menu.findItem(R.id.action_search);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar search item opens the custom search view rather than a menu action view.
        if (item.getItemId() == R.id.action_search) {
            mSearchView.open(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Splits the stored value on dashes and reads year, month and day by position, so it needs at
     * least three parts. It is called only after checkStatusUpdate has found a non-empty value.
     * The month number goes through getCompleteMonthName. The result reads "Terakhir update : D
     * <month name> Y".
     */
    String date_now(){
        String hasil = "";
        String[] date;
        String day, month, year;

        String def_status = Functions.getDataStringFromSP(getApplicationContext(), "def_info_list_country");

        date = def_status.split("-");

        year = date[0];
        month = date[1];
        day = date[2];

        hasil = "Terakhir update : " + day + " " + StringUtils.getCompleteMonthName(Integer.valueOf(month)) + " " + year;

        return hasil;
    }


    /**
     * Matches a lowercased query as a substring of each lowercased country name; for example,
     * "ind" keeps both India and Indonesia. An empty query returns a copy of the whole list.
     */
    private List<DaftarNegaraModel> filter(List<DaftarNegaraModel> models, String query) {
        query = query.toLowerCase();
        final List<DaftarNegaraModel> filteredModelList = new ArrayList<>();
        if (!query.equals("")){
            for (DaftarNegaraModel model : models) {
                final String text = model.getCountryName().toLowerCase();
                if (text.contains(query)) {
                    filteredModelList.add(model);
                }
            }
        }else{
            for (DaftarNegaraModel model : models) {
                filteredModelList.add(model);
            }
        }

        return filteredModelList;
    }

    /**
     * Copies the filtered list and rebuilds the sections only when it is non-empty, so a query
     * that matches nothing leaves the previous list on screen.
     */
    private List<DaftarNegaraModel> secondFilter(List<DaftarNegaraModel> models, List<DaftarNegaraModel> filteredList, String query) {
        query = query.toLowerCase();
        final List<DaftarNegaraModel> filteredModelList = new ArrayList<>();
        for (DaftarNegaraModel model : filteredList) {
            filteredModelList.add(model);
        }

        if (filteredModelList.size() != 0){
            generateDaftarNegaraWithSection(filteredModelList);
        }

        return filteredModelList;
    }

    private boolean isListExist(List<DaftarNegaraModel> models, DaftarNegaraModel model){
        boolean isExist = false;
        for (DaftarNegaraModel m : models){
            if (m.getCountry_id() == model.getCountry_id()){
                isExist = true;
            }
        }
        return isExist;
    }
}
