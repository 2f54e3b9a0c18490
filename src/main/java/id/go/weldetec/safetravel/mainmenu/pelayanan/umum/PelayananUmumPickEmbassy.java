/*
 * Shows a list of entries, built by InfoNegaraJSONHelper.getListPerwakilan, for one country and
 * lets the user switch the country through a searchable dialog. The country ID comes from shared
 * preferences or from a dialog pick and is held in myCountryID. Online, it is POSTed with the
 * access token to stringGetEmbassyNew(). The reply is cached in TableHelper under
 * stringEmbassyNew() and that country ID, then parsed into PelayananUmumKbriAdapter. Offline,
 * checkLocal parses the cached copy instead. myCountryID is parsed as an int by the request, cache
 * and delete steps, so it must hold a numeric ID before any load starts.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.umum;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the network callbacks, the cache path and the dialog, so
 * every load path draws into the same recyclerView and status panels.
 */
public class PelayananUmumPickEmbassy extends BaseToolbarActivity {
    TextView mCountryLabel;

    RelativeLayout emptyLayout,preloadLayout,networkErrorLayout,dataErrorLayout,layoutWrapper;
    PelayananUmumKbriAdapter kbriAdapter;
    RecyclerView recyclerView,recyclerViewDialog;
    /**
     * Passed unchanged to getListPerwakilan on every parse.
     */
    LatLng myLocation;

    List<EmbassyModel> listDaftarPerwakilan = new ArrayList<>();
    List<DaftarNegaraModel> listDaftarNegara = new ArrayList<>();


    String myCountryID,myCountryName;

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Tells the request callbacks to stop the pull-to-refresh spinner; once doRefresh sets it, it
     * stays true for later loads too.
     */
    private boolean isFromRefreshed  = false;

    TableHelper tableHelper;
    DaftarNegaraSimpleAdapter adapter;
    Dialog dialog;

    Bundle data = new Bundle();

    /**
     * Read from the intent extra "isCountryMode"; when true the country label gets no click
     * listener, so the country can only come from shared preferences.
     */
    private boolean isCountryMode = false;

    Double lat, lng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pelayanan_pick_embassy);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Pilih Perwakilan");

        tableHelper = new TableHelper(this);
        emptyLayout =  findViewById(R.id.empty_data);
        networkErrorLayout =  findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout =  findViewById(R.id.loading_view_no_bg);
        mCountryLabel =  findViewById(R.id.tvCountry);
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500,R.color.orange_500,R.color.green_500);

        layoutWrapper = findViewById(R.id.layoutWrapper);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        // getExtras() may return null, which is why the flag is read only inside the null check
        // below.
        data = getIntent().getExtras();

        if(data != null){
            isCountryMode =  data.getBoolean("isCountryMode");
        }

        if(!isCountryMode){
            mCountryLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialogPickCountry();
                }
            });
        }


        listDaftarPerwakilan = new ArrayList<>();
        tableHelper = new TableHelper(this);
        recyclerView =  findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // A stored "my_country_id" labels the screen and loads at once; without one, the label
        // shows a prompt and the picker opens, so nothing loads until a country is chosen.
        if(!TextUtils.isEmpty(Functions.getDataStringFromSP(this,"my_country_id"))){
            myCountryID = Functions.getDataStringFromSP(this,"my_country_id");
            initCountryLabel(myCountryID);

            if (Functions.isConnectedToInternet(this)){
                getDaftarPerwakilan(SafeTravel.stringGetEmbassyNew());
            }else {
                // Offline start: only the cache is read, and isSchematic false makes an empty
                // cache show the network error toast.
                checkLocal(SafeTravel.stringEmbassyNew(), Integer.parseInt(myCountryID),false);
            }
        }else{
            mCountryLabel.setText("Pilih Negara");
            showDialogPickCountry();
        }
    }

    /**
     * Pull-to-refresh handler, also called by the snackbar after a parse failure; offline it stops
     * the spinner itself, since no request will run to stop it.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(this)) {
            listDaftarPerwakilan.clear();
            isFromRefreshed = true;
            if(kbriAdapter!=null){
                kbriAdapter.notifyDataSetChanged();
            }
            getDaftarPerwakilan(SafeTravel.stringGetEmbassyNew());
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(this, getResources().getString(R.string.txt_InfoConnection));
        }
    }
    /**
     * Looks up cached country rows by ID and shows column 3 as the name, the same column
     * initCountryToDialog reads as the name. If several rows match, the last one wins; with no
     * match the label keeps its current text.
     */
    private void initCountryLabel(String myCountryID) {

        int count = tableHelper.countRefCountryBYID(Integer.parseInt(myCountryID));
        ArrayList listRefCountry = tableHelper.getRefCountryByID(Integer.parseInt(myCountryID));
        if (count > 0) {

            for (int i = 0; i < listRefCountry.size(); i++) {
                ArrayList<Object> contact = (ArrayList<Object>) listRefCountry.get(i);
                myCountryName = contact.get(3).toString();
                mCountryLabel.setText(myCountryName);
            }
        }
    }


    /**
     * Loads from the cached reply for one service name and country. With at least one row it
     * parses them; with none it clears the list and toasts. isSchematic chooses the message: true
     * after a 403 reply ("Perwakilan tidak tersedia"), false when offline (network error).
     */
    private void checkLocal(String serviceName, int countryID, boolean isSchematic) {
        int count = tableHelper.countDetailService(serviceName,countryID);
        ArrayList<ArrayList<Object>> listDetailService =  tableHelper.getDetailServiceByNameAndID(serviceName,countryID);

        if(count>0){
            getJsonData(listDetailService);
            SafeTravelFunction.DEBUG("GetData","From DB");
        }else{
            SafeTravelFunction.DEBUG("GetData","From API");
            recyclerView.setAdapter(null);

            if(isSchematic){
                Functions.ToastShort(this, "Perwakilan tidak tersedia");
            }else {
                Functions.ToastShort(this, getResources().getString(R.string.txt_network_error));
            }
        }



    }

    /**
     * Column 2 of each cached row is parsed as JSON and sent to parsingData, so with several rows
     * the last parsed row's adapter is the one left showing. A row that is not valid JSON is
     * logged and skipped.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> listDetailService) {
        JSONObject jsonObject;
        for (int i = 0; i < listDetailService.size(); i++) {
            ArrayList<Object> detail = listDetailService.get(i);
            try {
                jsonObject = new JSONObject(detail.get(2).toString());
                parsingData(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The callbacks given to HttpRequest.POST drive the screen: onPreExecuted shows the loader and
     * hides the status panels, onSuccess caches and parses, onFailure shows the data error panel.
     * The cache key uses stringEmbassyNew(), not the request URL stringGetEmbassyNew().
     */
    public  void getDaftarPerwakilan(String api){
        HttpRequest.POST(api, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                preloadLayout.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject result) {

                // The spinner is only stopped when a refresh has been flagged; a first load shows
                // preloadLayout instead.
                if(isFromRefreshed){
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                preloadLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                try {
                    // A 403 code is neither stored nor parsed; the screen falls back to the cached
                    // copy under stringEmbassyNew() with isSchematic true, so an empty cache shows
                    // "Perwakilan tidak tersedia" instead of the network error toast.
                    if(result.getInt("code")!=403){
                        if(tableHelper.countDetailService(SafeTravel.stringEmbassyNew(),Integer.parseInt(myCountryID))>0){
                            // An existing cached entry for this service and country is replaced, otherwise
                            // it is stored, stamped with the current time in millis, so a
                            // later offline opening can read it back through checkLocal.
                            tableHelper.updateDetailService(SafeTravel.stringEmbassyNew(),Integer.parseInt(myCountryID), result.toString(),Functions.DateInMilis());
                        }else{
                            tableHelper.insertDetailService(SafeTravel.stringEmbassyNew(),Integer.parseInt(myCountryID), result.toString(),Functions.DateInMilis());
                        }
                        // Parsing runs after the cache write, so if this reply fails to parse,
                        // parsingData removes the entry just stored.
                        parsingData(result);

                    }else{
                        checkLocal(SafeTravel.stringEmbassyNew(), Integer.parseInt(myCountryID), true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request leaves any cached copy and the current list untouched; only the
                // panels change.
                if(isFromRefreshed){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // Sent as request parameters: the token from SafeTravelFunction and the current
                // myCountryID string, e.g. "62" for a country picked with ID 62.
                params.put("access_token", SafeTravelFunction.getAccessToken(PelayananUmumPickEmbassy.this));
                params.put("country_id", myCountryID);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                // No extra headers are added to the request.
                Map<String, String> params = new HashMap<>();

                return params;
            }
        });
    }

    /**
     * Expects the list under the "result" object. A null list shows the empty panel. A
     * JSONException deletes the cached entry for the current country, so an offline opening will
     * not reread the same bad payload, then shows the data error panel and an indefinite snackbar
     * whose action runs doRefresh.
     */
    private void parsingData(JSONObject result){
        try {
            listDaftarPerwakilan = InfoNegaraJSONHelper.getListPerwakilan(result.getJSONObject("result"), myLocation);
            if(listDaftarPerwakilan!=null){
                kbriAdapter = new PelayananUmumKbriAdapter(this, listDaftarPerwakilan);
                recyclerView.setAdapter(kbriAdapter);
                kbriAdapter.notifyDataSetChanged();

            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            tableHelper.deleteDetailService(SafeTravel.stringEmbassyNew(), Integer.parseInt(myCountryID));

            Snackbar snackbar = Snackbar
                    .make(layoutWrapper, "Muat ulang?", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doRefresh();
                        }
                    });

            snackbar.show();
            dataErrorLayout.setVisibility(View.VISIBLE);

        }
    }
    /**
     * Builds a new dialog on every call and stores it in the dialog field, so the dismiss in
     * adapterOnclick closes the newest one. The window is sized to 90% of the screen, e.g. 1080 x
     * 2340 pixels gives 972 x 2106.
     */
    public void showDialogPickCountry() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_with_search);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView txtListTitle = dialog.findViewById(R.id.txtListTitle);
        txtListTitle.setText("Pilih Negara");

        EditText edit_carinegara = dialog.findViewById(R.id.edit_carinegara);

        edit_carinegara.addTextChangedListener(new TextWatcher() {


            // Runs on every edit and always filters the full listDaftarNegara, not the previous
            // result, so deleting characters widens the match again; the returned list is not used
            // here because filter swaps the adapter itself.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //after the change calling the method and passing the search input
                filter(listDaftarNegara,String.valueOf(s));
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        recyclerViewDialog = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerViewDialog.setLayoutManager(mLayoutManager);
        recyclerViewDialog.setItemAnimator(new DefaultItemAnimator());
        initCountryToDialog();

        int width = (int) (getResources().getDisplayMetrics().widthPixels*0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels*0.90);
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    /**
     * Rebuilds listDaftarNegara from all cached country rows: column 0 is the ID, column 2 the
     * flag, column 3 the name. Clearing first keeps repeated dialog openings from doubling the
     * entries. Each call builds a new adapter and reattaches the click handler.
     */
    private void initCountryToDialog() {

        if(listDaftarNegara!=null)
            listDaftarNegara.clear();
        int count = tableHelper.countRefCountry();
        ArrayList<ArrayList<Object>> listRefCountry = tableHelper.getAllRefCountry();

        if(count > 0){
            for(int i=0;i< listRefCountry.size();i++){
                ArrayList<Object> contact = listRefCountry.get(i);
                String countryName = contact.get(3).toString();
                String countryID = contact.get(0).toString();

                DaftarNegaraModel daftarNegaraModel = new DaftarNegaraModel();
                daftarNegaraModel.setCountryName(countryName);
                daftarNegaraModel.setCountry_id(Integer.parseInt(countryID));
                daftarNegaraModel.setCountryFlag(contact.get(2).toString());
                listDaftarNegara.add(daftarNegaraModel);
            }
        }

        if(listDaftarNegara!=null){
            adapter = new DaftarNegaraSimpleAdapter(this, listDaftarNegara);
            recyclerViewDialog.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapterOnclick();
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The listener belongs to one adapter instance, so this must run after every new
     * DaftarNegaraSimpleAdapter, as initCountryToDialog and filter do. A pick updates myCountryID
     * and the label, then loads online or from the cache. Shared preferences are not written here,
     * so the next launch starts again from the stored ID.
     */
    private void adapterOnclick() {
        adapter.setOnClickListener(new DaftarNegaraSimpleAdapter.OnClickListener() {
            @Override
            public void onClick(View view, DaftarNegaraModel model) {

                myCountryName = model.getCountryName();
                myCountryID = String.valueOf(model.getCountry_id());
                mCountryLabel.setText(myCountryName);

                if (Functions.isConnectedToInternet(PelayananUmumPickEmbassy.this)){
                    getDaftarPerwakilan(SafeTravel.stringGetEmbassyNew());
                }else {
                    // The model's ID equals the myCountryID just set, so the cache lookup and
                    // later refreshes use the same country.
                    checkLocal(SafeTravel.stringEmbassyNew(), model.getCountry_id(),false);
                }

                dialog.dismiss();
            }
        });
    }
    //method for filtering our recyclerview items.
    private List<DaftarNegaraModel> filter(List<DaftarNegaraModel> listPerwakilannegaras, String newText) {


        // Both the query and each name are lowercased, so matching is a case-insensitive substring
        // test: "Ind" matches "India" and "Indonesia". Empty text matches every item and restores
        // the full list.
        newText = newText.toLowerCase();
        // creating a new array list to filter our data.
        List<DaftarNegaraModel> filteredList = new ArrayList<>();
        // running a for loop to compare elements.
        for (DaftarNegaraModel item : listPerwakilannegaras) {
            // checking if the entered string matched with any item of our recycler view.
            if (item.getCountryName().toLowerCase().contains(newText)) {
                // if the item is matched we are
                // adding it to our filtered list.
                filteredList.add(item);
            }
        }

        if (filteredList.size() != 0) {
            // passing the filtered list to our adapter class;
            // with no match the current list stays shown.
            adapter = new DaftarNegaraSimpleAdapter(this, filteredList);
            recyclerViewDialog.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapterOnclick();
        }
        return filteredList;
    }


}
