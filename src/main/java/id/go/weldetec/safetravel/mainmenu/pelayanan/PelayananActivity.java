/*
 * Shows a list of service entries built from the JSON text that Functions.loadJSONFromAsset
 * returns for the name "pelayanan". The text is parsed through PelayananJSONHelper into
 * PelayananModel objects, which are handed to a new PelayananAdapter. The launching intent may
 * carry an isCountryMode flag, which is read before parsing so the adapter receives it.
 * Swipe-to-refresh is switched off, so the list is filled once in onCreate. A malformed "results"
 * payload reveals the data error layout.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan;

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
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PelayananActivity extends BaseToolbarActivity {
    /**
     * State
     */
    RecyclerView recyclerView;
    PelayananAdapter adapter;
    private List<PelayananModel> listPelayanan = new ArrayList<>();
    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout preloadLayout;
    RelativeLayout emptyLayout;
    RelativeLayout networkErrorLayout;
    RelativeLayout dataErrorLayout;

    /**
     * Data
     */

    TableHelper tableHelper;

    int countryId;
    private LatLng mylocation;

    /**
     * Holds no state that the shown code reads.
     */
    private boolean isFromRefreshed = false;
    /**
     * False unless the launching intent's extras set it; PelayananAdapter forwards it to the
     * embassy picker.
     */
    private boolean isCountryMode = false;
    Bundle data = new Bundle();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_menu);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Daftar Pelayanan");

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);

        // getExtras returns null when the intent carries no extras, replacing the empty Bundle
        // above; hence the null check that follows.
        data = getIntent().getExtras();

        if (data != null) {
            // Bundle.getBoolean yields false when the key is absent, so a caller that omits it
            // gets the non-country mode.
            isCountryMode = data.getBoolean("isCountryMode");
        }

        listPelayanan = new ArrayList<>();

        tableHelper = new TableHelper(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        // Disabling the layout keeps the pull gesture from firing, and the listener is empty, so
        // nothing reloads the list after onCreate.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Must run after recyclerView and the layouts are found and after isCountryMode is read,
        // because parsingData uses all of them.
        try {
            parsingData(new JSONObject(Functions.loadJSONFromAsset(this, "pelayanan")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Treats index 2 of each row as JSON text and parses it. Each parsingData call builds a new
     * adapter, so with several rows only the last row's list stays on screen.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> DataHolder) {

        for (int i = 0; i < DataHolder.size(); i++) {
            ArrayList<Object> allDataHolder = DataHolder.get(i);
            try {
                parsingData(new JSONObject(allDataHolder.get(2).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * A missing or non-array "results" value throws JSONException and shows dataErrorLayout. A bad
     * element inside the array is handled by the helper and yields a shorter list instead.
     */
    private void parsingData(JSONObject result) {

        try {
            listPelayanan = PelayananJSONHelper.getAllPelayanan(result.getJSONArray("results"));
            if (listPelayanan != null) {
                // A fresh adapter is made per parse, carrying the current isCountryMode, rather
                // than updating the old adapter's list.
                adapter = new PelayananAdapter(this, listPelayanan, isCountryMode);
                recyclerView.setAdapter(adapter);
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
