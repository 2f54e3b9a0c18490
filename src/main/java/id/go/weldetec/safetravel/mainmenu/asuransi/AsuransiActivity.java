/*
 * Shows a list of AsuransiModel entries built from JSON whose "results" array AsuransiJSONHelper
 * turns into models, which AsuransiAdapter then displays. onCreate reads that JSON from a bundled
 * asset. Other methods can instead read it from rows cached through TableHelper, or fetch it with
 * an HTTP POST; the fetched response is then stored in the table and parsed the same way. The
 * isFromRefreshed flag, set by doRefresh, decides whether a fetched response updates or inserts
 * the cached row, and whether the swipe spinner is stopped. Four overlay layouts (empty, network
 * error, data error, loading) are shown or hidden to match each stage.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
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
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisDetailActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsuransiActivity extends BaseToolbarActivity {

    /**
     * parsingData replaces this reference wholesale, so each adapter keeps the list it was built
     * with. doRefresh clears whichever list is current before a fetch.
     */
    private List<AsuransiModel> listAsuransi = new ArrayList<>();

    AsuransiAdapter adapter;
    RecyclerView recyclerView;

    RelativeLayout emptyLayout,networkErrorLayout,dataErrorLayout,preloadLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Only doRefresh sets this, and nothing resets it. After one refresh, every later successful
     * fetch updates the cached row instead of inserting one.
     */
    private boolean isFromRefreshed = false;
    /**
     * Cache of raw JSON responses, keyed by the service name strings from SafeTravel.
     */
    TableHelper tableHelper;

    CardView cardMenuInfografis;

    private LatLng mylocation;

    int countryId;

    /**
     * Wires up the toolbar, status overlays, infographic card and list, then fills the list
     * synchronously from the asset named "asuransi".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_menu_asuransi);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE
                | ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Tips Asuransi");

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);

        cardMenuInfografis = (CardView) findViewById(R.id.cardMenuInfografis);
        // Opens InfoGrafisDetailActivity with a fixed title, tag and image address, and with
        // isCountry set to false.
        cardMenuInfografis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("ig_title","Asuransi");
                bundle.putBoolean("isCountry",false);
                bundle.putString("tag","infografisAsuransi");
                bundle.putString("ig_image","http://safetravel.id/bo/media/com_gtsafetravel/infographic/general/asuransi.jpg");
                startActivity(new Intent(AsuransiActivity.this,InfoGrafisDetailActivity.class).putExtras(bundle));
            }
        });


        // Replaces the list created at field initialisation. parsingData below replaces it again.
        listAsuransi=new ArrayList<>();
        tableHelper = new TableHelper(this);

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500,R.color.orange_500,R.color.green_500);
        // Pull-to-refresh starts disabled, so the gesture cannot reach the listener until
        // setEnabled(true) is called.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Vertical linear list, one row per entry.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(AsuransiActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The list is loaded from the bundled asset file
        try {
            // If the asset text is not valid JSON, only the stack trace is printed, and the list
            // and overlays are left untouched.
            parsingData(new JSONObject(Functions.loadJSONFromAsset(AsuransiActivity.this, "asuransi")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When online, clears the current list and notifies the adapter so old rows disappear before
     * the fetch, then marks the refresh path and posts. When offline, it only shows a toast and
     * leaves the list as it is.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(AsuransiActivity.this)) {
            if (listAsuransi != null){
                listAsuransi.clear();
            }
            isFromRefreshed = true;
            if (adapter != null){
                adapter.notifyDataSetChanged();
            }
            getAsuransi(SafeTravel.stringGetAsuransiList());
        } else {
            Functions.ToastShort(AsuransiActivity.this, getResources().getString(R.string.txt_InfoConnection));
        }
    }

    /**
     * Builds a cancelable dialog with no title from the dialog_lapor_alert layout. It hides the
     * second button and its container so that a single confirm button remains, then fills in the
     * title and message text.
     */
    private void dialogDisclaimer(){
        final Dialog dialog = new Dialog(this);
        // The window animation is set on the dialog's attributes before show(), so the style
        // applies when it opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lapor_alert);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        TextView txtAlertLapor = (TextView) dialog.findViewById(R.id.tv_alert_lapor);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout btnNoLay = (LinearLayout) dialog.findViewById(R.id.lay_btn_no);
        TextView txtQuestion = (TextView) dialog.findViewById(R.id.tv_question);


        btnNo.setVisibility(View.GONE);
        btnNoLay.setVisibility(View.GONE);

        btnYes.setText("YA, SAYA MENGERTI");
        txtTitle.setText("DISCLAIMER");
        txtAlertLapor.setText("\nAnda akan dialihkan ke halaman Asuransi fusenano. Safe Travel tidak bertanggung jawab atas seluruh konten yang akan ditampilkan");


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        dialog.show();
    }

    /**
     * Uses the cache when at least one row exists for the name, and otherwise falls back to the
     * network. The rows are read before the count is checked, so an empty result is simply
     * ignored.
     */
    private void checkLocal(String stringlocal) {
        int total = tableHelper.countService(stringlocal);
        ArrayList<ArrayList<Object>> data = tableHelper.getServiceByName(stringlocal);
        if (total>0){
            getJsonData(data);
            SafeTravelFunction.DEBUG("GetData","From DB");
        }else{
            SafeTravelFunction.DEBUG("GetData","From API");
            if (Functions.isConnectedToInternet(AsuransiActivity.this)){
                networkErrorLayout.setVisibility(View.GONE);
                getAsuransi(SafeTravel.stringGetAsuransiList());
            }else{
                // Offline with no cache: only the network error overlay is shown, and no request
                // is made.
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Column index 2 of each row holds the stored response text. Each row is parsed in turn, and
     * parsingData installs a new adapter every time, so the last parsable row is what stays
     * visible. For example, with two cached rows the list shows the second row's results.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> cursor) {
        for (int i = 0; i < cursor.size(); i++) {
            ArrayList<Object> row = cursor.get(i);
            try {
                parsingData(new JSONObject(row.get(2).toString()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The argument is the request URL handed to HttpRequest.POST. onPreExecuted hides every
     * overlay and shows the loading view before the request runs.
     */
    public void getAsuransi(String fromDB) {

        HttpRequest.POST(fromDB, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(final JSONObject result) {
                // The spinner is stopped only on the refresh path, since only that path goes
                // through doRefresh.
                if (isFromRefreshed){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);

                // The cache key is SafeTravel.stringAsuransiList(), which is a different value
                // from the URL getter, and each save is stamped with Functions.DateInMilis().
                if (isFromRefreshed){
                    tableHelper.updateService(SafeTravel.stringAsuransiList(), result.toString(), Functions.DateInMilis());
                }else{
                    tableHelper.insertService(SafeTravel.stringAsuransiList(), result.toString(), Functions.DateInMilis());
                }
                parsingData(result);

                // Point data is refreshed only when SafeTravelFunction.hasPoint finds it in the
                // response.
                if (SafeTravelFunction.hasPoint(result)) {
                    SafeTravelFunction.updatePoint(getContext());
                }
            }

            // Shows the data error overlay. The network error overlay is left as onPreExecuted set
            // it, which is hidden.
            @Override
            public void onFailure(String errorMessage) {
                if (isFromRefreshed){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                // The POST body carries only the access token.
                Map<String, String> params = new HashMap<>();
                params.put("access_token",SafeTravelFunction.getAccessToken(AsuransiActivity.this));
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                // No extra headers are sent.
                Map<String, String> param = new HashMap<String, String>();
                return param;
            }
        });
    }

    /**
     * Reads the "results" array. A non-null list gets a new adapter that replaces any previous
     * one, and null shows the empty overlay. An empty but non-null list gets an adapter with zero
     * rows, and the empty overlay is not made visible. A missing or malformed "results" raises
     * JSONException, which shows the data error overlay.
     */
    private void parsingData(JSONObject result) {
        try {
            listAsuransi=AsuransiJSONHelper.getAllAsuransi(result.getJSONArray("results"));
            if (listAsuransi!=null) {
                adapter = new AsuransiAdapter(AsuransiActivity.this, listAsuransi);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else  {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
