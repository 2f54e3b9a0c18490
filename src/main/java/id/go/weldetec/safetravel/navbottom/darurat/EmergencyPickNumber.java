/*
 * Shows a country's embassy hotline list and, when an entry is tapped, opens the phone dialer and
 * logs an emergency record. On start it reads the last saved country id and coordinates from
 * shared preferences. checkLocal then uses a cached JSON response from the local table for that
 * country, or requests one from the embassy endpoint when none is stored. A successful response is
 * saved (updated after a pull-to-refresh, inserted otherwise) and handed to parsingData, which
 * builds the hotline adapter. The country dialog loads countries from the table, filters them as
 * the user types, and on a pick stores the country and reruns checkLocal. The fields myCountryID
 * and isFromRefreshed are shared by these callbacks, and myCountryID must be set before any
 * request is sent.
 */
package id.go.weldetec.safetravel.navbottom.darurat;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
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
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.snackbar.Snackbar;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.DaftarNegaraSimpleAdapter;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.EmbassyModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static com.gamatechno.ggfw.utils.Functions.DateInMilis;
import static com.gamatechno.ggfw.utils.Functions.ToastLong;
import static com.gamatechno.ggfw.utils.Functions.ToastShort;
import static com.gamatechno.ggfw.utils.Functions.getDataStringFromSP;
import static com.gamatechno.ggfw.utils.Functions.isConnectedToInternet;
import static id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper.getListPerwakilan;
import static id.go.weldetec.safetravel.utils.SafeTravelFunction.DEBUG;
import static id.go.weldetec.safetravel.utils.SafeTravelFunction.getAccessToken;

public class EmergencyPickNumber extends ActivityWithPermit {
    List<EmbassyModel> listDaftarPerwakilan = new ArrayList<>();
    RecyclerView recyclerView;
    RecyclerView recyclerViewDialog;
    DaftarNegaraSimpleAdapter adapter;
    HotlineKbriAdapter kbriAdapter;
    /**
     * Set only by doRefresh and read in onSuccess, where it decides whether to stop the spinner
     * and whether to update or insert the cached row. Both onSuccess and onFailure reset it.
     */
    private boolean isFromRefreshed = false;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout networkErrorLayout, layoutWrapper, preloadLayout, emptyLayout, dataErrorLayout;
    Dialog dialog;
    /**
     * Kept as a string but parsed with Integer.parseInt when a response is stored, so it must hold
     * a numeric id.
     */
    String myCountryID, myCountryName;
    TextView mCountryLabel;
    TableHelper tableHelper;
    List<DaftarNegaraModel> listDaftarNegara = new ArrayList<>();
    /**
     * Stays null when no coordinates were saved and is passed as null to getListPerwakilan.
     */
    LatLng myLocation;
    Double lat, lng;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pelayanan_pick_embassy);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Panggilan Darurat");
        tableHelper = new TableHelper(this);
        // Both saved coordinates must be non-empty, otherwise myLocation is not built. parseDouble
        // throws NumberFormatException on a non-numeric stored value.
        if (!TextUtils.isEmpty(getDataStringFromSP(this,"my_last_lat"))&&
                !TextUtils.isEmpty(getDataStringFromSP(this,"my_last_lng"))){
            lat = Double.parseDouble(getDataStringFromSP(this,"my_last_lat"));
            lng = Double.parseDouble(getDataStringFromSP(this,"my_last_lng"));
            myLocation = new LatLng(lat, lng);
        }
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);
        mCountryLabel = (TextView) findViewById(R.id.tvCountry);
        mCountryLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickCountry();
            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        layoutWrapper = (RelativeLayout)findViewById(R.id.layoutWrapper);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });
        listDaftarPerwakilan = new ArrayList<>();
        tableHelper = new TableHelper(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Data loads here only for a previously saved country. Otherwise the label asks for a pick
        // and the list stays empty until the dialog sets a country.
        if (!TextUtils.isEmpty(getDataStringFromSP(this,"my_country_id"))){
            myCountryID = getDataStringFromSP(this,"my_country_id");
            initCountryLabel(myCountryID);
            // Cached rows are keyed by the name from stringEmbassyNew() plus the country id, which
            // is the same key onSuccess writes with.
            checkLocal(SafeTravel.stringEmbassyNew(),Integer.parseInt(myCountryID));
        }else {
            mCountryLabel.setText("Pilih Negara");
        }

    }

    private void initCountryLabel(String countryId) {
        // The country's name is read from column 3 of its row. If several rows match, the last one
        // sets the label, and if none match the label keeps its layout text.
        int dbIsCountry = tableHelper.countRefCountryBYID(Integer.parseInt(countryId));
        ArrayList<ArrayList<Object>> all = tableHelper.getRefCountryByID(Integer.parseInt(countryId));
        if (dbIsCountry > 0) {
            for (int i = 0; i < all.size(); i++) {
                ArrayList<Object> row = all.get(i);
                myCountryName = row.get(3).toString();
                mCountryLabel.setText(myCountryName);
            }
        }
    }
    /**
     * Works cache-first: a stored row for this url and country is parsed with no network call.
     * Only when no row exists is the endpoint requested, and when offline only the network error
     * view is shown. The request reads the myCountryID field rather than countryID, so callers
     * must set that field first.
     */
    private void checkLocal(String url, int countryID){
        int dbIsData = tableHelper.countDetailService(url,countryID);
        ArrayList<ArrayList<Object>> listdata = tableHelper.getDetailServiceByNameAndID(url,countryID);
        if (dbIsData > 0){
            getJsonData(listdata);
            DEBUG("GetData", "From DB");
        }else{
            DEBUG("GetData", "From API");
            if (isConnectedToInternet(this)) {
                networkErrorLayout.setVisibility(View.GONE);
                getDaftarPerwakilan(SafeTravel.stringGetEmbassyNew());
            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    private void doRefresh() {
        // With no country chosen there is nothing to reload, so the spinner is stopped at once.
        if (TextUtils.isEmpty(myCountryID)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (isConnectedToInternet(this)) {
            // The old rows are cleared and the current adapter is notified so they vanish before
            // the request. The flag makes onSuccess update the stored row instead of adding a new
            // one.
            listDaftarPerwakilan.clear();
            isFromRefreshed = true;
            if (kbriAdapter != null) {
                kbriAdapter.notifyDataSetChanged();
            }
            getDaftarPerwakilan(SafeTravel.stringGetEmbassyNew());
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            ToastShort(this, getResources().getString(R.string.txt_InfoConnection));
        }
    }
    private void getJsonData(ArrayList<ArrayList<Object>> listdata) {
        // Column 2 of each cached row holds the raw response text that onSuccess stored. Each
        // parsed row replaces the adapter, so the last row is the one shown, and a row with bad
        // JSON is only logged.
        for (int k = 0; k < listdata.size(); k++) {
            ArrayList<Object> row = listdata.get(k);
            try {
                JSONObject data = new JSONObject(row.get(2).toString());
                parsingData(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    public void getDaftarPerwakilan(String url) {
        // The callbacks run in this order: onPreExecuted shows the loading view, then onSuccess or
        // onFailure hides it.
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
                // The spinner is only active when doRefresh started the request.
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                preloadLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                // A refresh rewrites the existing cached row, while a first load inserts one so
                // that checkLocal finds it next time. Both store the response with the current
                // time in milliseconds.
                if (isFromRefreshed){
                    tableHelper.updateDetailService(SafeTravel.stringEmbassyNew(),Integer.parseInt(myCountryID),response.toString(),DateInMilis());
                }else{
                    tableHelper.insertDetailService(SafeTravel.stringEmbassyNew(),Integer.parseInt(myCountryID),response.toString(),DateInMilis());
                }
                isFromRefreshed = false;
                // Parsing happens after storing, so the response is cached even if parsing then
                // fails.
                parsingData(response);
            }
            @Override
            public void onFailure(String message) {
                // On failure the cache is left untouched and only the data error view is shown.
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                isFromRefreshed = false;
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                // The access token and selected country id are sent as POST parameters. No extra
                // headers are added.
                Map<String, String> param = new HashMap<>();
                param.put("access_token", getAccessToken(EmergencyPickNumber.this));
                param.put("country_id", myCountryID);
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> header = new HashMap<>();
                return header;
            }
        });
    }
    private void parsingData(JSONObject response) {
        // Expects the list under the "result" object. A missing key throws JSONException, which
        // shows the data error view and an indefinite Snackbar whose action calls doRefresh. A
        // null list shows the empty view.
        try {
            /**
             * Parsing json output
             */
            listDaftarPerwakilan = getListPerwakilan(response.getJSONObject("result"), myLocation);
            if (listDaftarPerwakilan != null) {
                // A new adapter is built on every parse. A tap first asks for READ_PHONE_STATE,
                // and only when it is granted does it dial and log.
                kbriAdapter = new HotlineKbriAdapter(this,listDaftarPerwakilan);
                recyclerView.setAdapter(kbriAdapter);
                kbriAdapter.setOnClickListener(new HotlineKbriAdapter.OnClickListener() {
                    @Override
                    public void onClick(View view, EmbassyModel model) {
                        askCompactPermission(Manifest.permission.READ_PHONE_STATE, new PermissionResult() {
                            @Override
                            public void permissionGranted() {
                                // The logging task runs in the background while the dialer opens.
                                // ACTION_DIAL only fills in the number, so the user still places
                                // the call.
                                new setDarurat(model.getEmbassyHotline(),model.getEmbassyNama()).execute();
                                Intent u = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getEmbassyHotline()));
                                startActivity(u);
                            }
                            @Override
                            public void permissionDenied() {
                                ToastLong(getApplicationContext(), "Permission Denied");
                            }
                        });
                    }
                });
                kbriAdapter.notifyDataSetChanged();
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Snackbar.make(layoutWrapper, "Muat ulang?", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doRefresh();
                        }
                    })
                    .show();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }
    //Dialog Untuk pilih Negara

    public void showDialogPickCountry() {
        // Cleared because initCountryToDialog appends to this list, so reopening the dialog would
        // otherwise duplicate every country.
        if (listDaftarNegara != null){
            listDaftarNegara.clear();
        }
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_with_search);

        ImageView closeDialog = (ImageView) dialog.findViewById(R.id.img_close);
        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        TextView tvTitle = (TextView) dialog.findViewById(R.id.txtListTitle);
        tvTitle.setText("Pilih Negara");
        EditText inputSearch = (EditText) dialog.findViewById(R.id.edit_carinegara);
        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke filters the full country list, not the previous results.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerViewDialog.setLayoutManager(linearLayoutManager);
        recyclerViewDialog.setItemAnimator(new DefaultItemAnimator());
        initCountryToDialog();
        // The dialog is sized to 90% of the screen, for example 1080 × 1920 px gives 972 × 1728
        // px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
        int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.90);
        dialog.getWindow().setLayout(width, height);
        dialog.show();
    }

    //untuk tampilkan list negara di dialog
    private void initCountryToDialog(){
        // Row columns used are 0 for the id, 2 for the flag and 3 for the name.
        int dbIsCountry = tableHelper.countRefCountry();
        ArrayList<ArrayList<Object>> all = tableHelper.getAllRefCountry();
        if (dbIsCountry > 0){
            for (int i = 0; i < all.size(); i++) {
                ArrayList<Object> row = all.get(i);
                String countryName = row.get(3).toString();
                String countryId = row.get(0).toString();
                DaftarNegaraModel daftarNegara = new DaftarNegaraModel();
                daftarNegara.setCountryName(countryName);
                daftarNegara.setCountry_id(Integer.parseInt(countryId));
                daftarNegara.setCountryFlag(row.get(2).toString());
                listDaftarNegara.add(daftarNegara);
            }
        }
        if (listDaftarNegara != null) {
            adapter = new DaftarNegaraSimpleAdapter(this,listDaftarNegara);
            recyclerViewDialog.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            //onclick item yg di dialog
            adapterOnclick();
        }else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
    //fungsi untuk seacrh data di list dialog
    private List<DaftarNegaraModel> filter(List<DaftarNegaraModel> items, String query) {
        query = query.toLowerCase();
        final List<DaftarNegaraModel> filteredModeList = new ArrayList<>();
        for (DaftarNegaraModel modelS : items) {
            final String text = modelS.getCountryName().toLowerCase();
            if (text.contains(query)) {
                filteredModeList.add(modelS);
            }
        }
        if (filteredModeList.size() != 0) {
            adapter = new DaftarNegaraSimpleAdapter(this, filteredModeList);
            recyclerViewDialog.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            adapterOnclick();
        }
        return filteredModeList;
    }
    //fungsi untuk onclick
    private void adapterOnclick(){
        // The listener belongs to the adapter instance, so this must run after every adapter swap,
        // as both initCountryToDialog and filter do.
        adapter.setOnClickListener(new DaftarNegaraSimpleAdapter.OnClickListener() {
            @Override
            public void onClick(View v, DaftarNegaraModel model) {
                //get id and country
                myCountryName = model.getCountryName();
                // Set before checkLocal because the request reads this field, not the argument.
                myCountryID = String.valueOf(model.getCountry_id());
                mCountryLabel.setText(myCountryName);
                checkLocal(SafeTravel.stringEmbassyNew(), model.getCountry_id());
                dialog.dismiss();
            }
        });
    }
    /**
     * Runs off the main thread. It builds a message from the hotline, the name and, when
     * available, the device's own line number, then passes it with the saved address and
     * coordinates to setEmergency.
     */
    private class setDarurat extends AsyncTask<String, Void, String> {
        String kbriHotline = "";
        String kbriName = "";
        public setDarurat(String emergency, String kbri_name){
            this.kbriHotline = emergency;
            this.kbriName = kbri_name;
        }
        @Override
        protected String doInBackground(String... strings) {
            SafeTravelFunction safeTravelFunction = SafeTravelFunction.newInstance();
            String callerPhone = "";
            TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                callerPhone = "";
            }
            // getLine1Number returns null when the SIM does not expose the number, which the next
            // check handles.
            callerPhone = tm.getLine1Number();
            // the line number is null when the SIM does not provide it
            if (callerPhone == null) {
                callerPhone = "";
            }
            // The phrase with the device number is appended only when one was found. Otherwise the
            // message ends after the hotline.
            if (!callerPhone.equalsIgnoreCase("")){
                callerPhone = " melalui nomor "+callerPhone;
            }
            // The saved address and coordinates are passed as stored strings, and empty strings
            // are passed when the keys were never written.
            String lastPositionId = getDataStringFromSP(getContext(), "last_adsrres");
            String latitude = getDataStringFromSP(getContext(), "my_last_lat");
            String longtitude = getDataStringFromSP(getContext(), "my_last_lng");
            safeTravelFunction.setEmergency(getContext(), "Panggilan Darurat", "Melakukan Penggilan darurat ke "+kbriName+", ke nomor Hotline "+kbriHotline + callerPhone, lastPositionId, "", latitude, longtitude);
            return "";
        }
    }

}
