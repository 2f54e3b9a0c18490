/*
 * Shows one country's detail screen: a header with flag and status, a landmark image, the weather,
 * and a pager of seven fixed information tabs. onCreate reads the country id from the intent and
 * calls checkLocal, which parses a cached response from the local table or else POSTs to the API.
 * The API path stores the response and then parses it the same way. parsingData builds
 * DetailNegaraModel objects, fills the header through generateDetailNegara, then creates the pager
 * adapter. The reload item refetches, and a parse failure deletes the cached row.
 */
package id.go.weldetec.safetravel.countrymode;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.helper.customheadertoolbar.CustomHeaderCollapsingToolbar;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.DetailNegaraInterface;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraCuacaModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailNegaraSimpleActivity extends BaseToolbarActivity implements AppBarLayout.OnOffsetChangedListener, DetailNegaraInterface {

    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * True while the expanded header view is hidden. onOffsetChanged flips it so that visibility
     * changes only when the bar crosses the fully collapsed point.
     */
    private boolean isHideToolbarView = false;
    CoordinatorLayout coordinatorWrapper;
    AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;

    CustomHeaderCollapsingToolbar customHeaderCollapsingToolbar;
    CustomHeaderCollapsingToolbar customFloatCollapsingToolbar;

    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;

    LinearLayout wrapperWeather;
    ImageView mImgCuaca, mLandmark;
    TextView mCuaca, mTempCuaca, mSubCuaca;

    List<DetailNegaraModel> listDetailNegara;
    List<String> listTab;
    String country_name;
    Bundle data;

    TabDetailNegaraSimpleFragmentAdapter adapter;

    /**
     * The %s placeholder receives the notice text in showDialogDetailHimbaauan. The transparent
     * body background matches the transparent WebView set there.
     */
    String html = "<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>";
    String mime = "text/html";
    String encoding = "utf-8";
    String sCountryName = "", sCountryStatus = "", sCountryFlag = "";
    /**
     * countryId stays 0 when the intent carries no extras, and that 0 is then used as the cache
     * key and request parameter.
     */
    int countryIndicator = 0, countryId=0;

    TableHelper tableHelper;
    DetailNegaraModel country;

    /**
     * Stays null unless a last latitude was saved; it is passed both to the JSON helper and to the
     * tab adapter.
     */
    private LatLng mylocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detail_negara);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tableHelper = new TableHelper(this);
        // The last position is stored as text in shared preferences, so it is parsed here. The
        // longitude is read only when the latitude string is non-empty.
        if (!TextUtils.isEmpty(Functions.getDataStringFromSP(this, "my_last_lat"))) {
            double mylat = Double.valueOf(Functions.getDataStringFromSP(this, "my_last_lat"));
            double mylon = Double.valueOf(Functions.getDataStringFromSP(this, "my_last_lng"));
            mylocation = new LatLng(mylat, mylon);
        }

        coordinatorWrapper = findViewById(R.id.coordinatorWrapper);
        wrapperWeather = findViewById(R.id.wrapperWeather);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        // Swaps the toolbar background: the opaque gradient once the app bar is fully collapsed
        // (offset magnitude equals the scroll range), the translucent one otherwise.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if(Math.abs(i) == appBarLayout.getTotalScrollRange()){
                    // View.setBackground exists only from API 16, so older devices use
                    // setBackgroundResource.
                    if (Build.VERSION.SDK_INT >= 16)
                        toolbar.setBackground(ContextCompat.getDrawable(DetailNegaraSimpleActivity.this, R.drawable.gradient_bg));
                    else
                        toolbar.setBackgroundResource(R.drawable.gradient_bg);
                }else {
                    if (Build.VERSION.SDK_INT >= 16)
                        toolbar.setBackground(ContextCompat.getDrawable(DetailNegaraSimpleActivity.this, R.drawable.gradient_trans_black_bg));
                    else
                        toolbar.setBackgroundResource(R.drawable.gradient_trans_black_bg);
                }
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar.setTitleEnabled(false);
        getSupportActionBar().setTitle("");

        // A second listener on the same bar, the activity itself, toggles the expanded header
        // view; the anonymous one above only changes the toolbar background.
        appBarLayout.addOnOffsetChangedListener(this);

        customHeaderCollapsingToolbar = (CustomHeaderCollapsingToolbar) findViewById(R.id.toolbar_header_view);
        customFloatCollapsingToolbar = (CustomHeaderCollapsingToolbar) findViewById(R.id.toolbar_float_view);

        // Tapping the floating header opens the advisory dialog for whatever list is currently
        // loaded.
        customFloatCollapsingToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogDetailHimbaauan(listDetailNegara);
            }
        });

        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view);

        mImgCuaca = findViewById(R.id.ivCuaca);
        mCuaca = findViewById(R.id.tvCuaca);
        mTempCuaca = findViewById(R.id.tvAngkaCuaca);
        mSubCuaca = findViewById(R.id.tvSubCuaca);
        mLandmark = findViewById(R.id.img_landmark_detail_negara);

        data = new Bundle();
        data = getIntent().getExtras();
        if (data != null) {
            countryId = data.getInt("country_id");
            country_name = data.getString("country_name");
        }

        listDetailNegara = new ArrayList<>();

        listTab = new ArrayList<>();
        viewPager = findViewById(R.id.viewpager);
        // A limit of 10 exceeds the seven tabs, so every tab fragment stays created once the
        // adapter is set.
        viewPager.setOffscreenPageLimit(10);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // The lookup key for the local cache is stringDetailNegaraNew, while the request URL is
        // stringGetDetailNegaraNew. onSuccess and parsingData use the same cache key.
        checkLocal(SafeTravel.stringDetailNegaraNew(), countryId);
    }

    private boolean isFromRefreshed = false;
    /**
     * Only runs when online. Clearing listTab stops setupViewPager from appending a second set of
     * seven titles, and isFromRefreshed makes onSuccess overwrite the cached row instead of
     * inserting a new one.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(this)) {
            if(listDetailNegara!=null)
                listDetailNegara.clear();
            if(listTab!=null)
                listTab.clear();

            isFromRefreshed = true;
            // The adapter is notified so the pager drops pages built from the cleared list before
            // the new response arrives.
            if (adapter!=null)
                adapter.notifyDataSetChanged();

            getDetailNegara(SafeTravel.stringGetDetailNegaraNew(), countryId);
        } else {
            Functions.ToastShort(DetailNegaraSimpleActivity.this, getResources().getString(R.string.txt_InfoConnection));
        }
    }

    // Uses the cached response from the local table if present, otherwise requests it from the API.
    private void checkLocal(String access, int countryId) {
        // Both the count and the rows are read up front, but the rows are used only when the count
        // is positive.
        int count = tableHelper.countDetailService(access, countryId);
        ArrayList<ArrayList<Object>> datas = tableHelper.getDetailServiceByNameAndID(access, countryId);
        if (count > 0) {
            getJsonData(datas);
            SafeTravelFunction.DEBUG("GetData", "From DB");
        } else {
            SafeTravelFunction.DEBUG("GetData", "From API");

            // With no cache and no connection, only the network error layout is shown, and nothing
            // retries until the user reloads.
            if(Functions.isConnectedToInternet(this)) {
                networkErrorLayout.setVisibility(View.GONE);
                getDetailNegara(SafeTravel.stringGetDetailNegaraNew(), this.countryId);
            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private void getJsonData(ArrayList<ArrayList<Object>> datas) {
        // Column index 2 of each row holds the stored response text. Each row is parsed on its
        // own, and a malformed row is only logged.
        for (int i = 0; i < datas.size(); i++) {
            ArrayList<Object> row = datas.get(i);
            try {
                JSONObject jsonObject = new JSONObject(row.get(2).toString());
                parsingData(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // The titles are fixed and ordered, and the adapter receives them together with the parsed
        // list, so tab position decides which section each page shows.
        listTab.add("Informasi Umum");
        listTab.add("Keimigrasian");
        listTab.add("Keamanan");
        listTab.add("Hukum Setempat");
        listTab.add("Mata Uang dan Penukaran Uang");
        listTab.add("Asuransi dan Kesehatan");
        listTab.add("Telekomunikasi");

        adapter = new TabDetailNegaraSimpleFragmentAdapter(getSupportFragmentManager(), listTab, listDetailNegara, countryId, mylocation, country);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Example: a scroll range of 400 with offset -400 gives 1.0 (fully collapsed) and shows
        // the header; offset -200 gives 0.5 and hides it.
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(i) / (float) maxScroll;

        if (percentage == 1f && isHideToolbarView) {
            customHeaderCollapsingToolbar.setVisibility(View.VISIBLE);
            isHideToolbarView = !isHideToolbarView;
        } else if (percentage < 1f && !isHideToolbarView) {
            customHeaderCollapsingToolbar.setVisibility(View.GONE);
            isHideToolbarView = !isHideToolbarView;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume: when the user is logged in and the share flag is set in shared
        // preferences, setPointShare is called.
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                if(Functions.getDataBooleanFromSP(DetailNegaraSimpleActivity.this, "safetravel.statusshare")){
                    SafeTravelFunction.setPointShare(DetailNegaraSimpleActivity.this);
                }
            }

            @Override
            public void onEventFalse() {

            }
        });
    }

    @Override
    public void getDetailNegara(String access, int country_id) {
        // The request sends the access token and the field countryId, so it always asks for the
        // country this screen was opened with.
        HttpRequest.POST(access, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                // Every earlier error or empty state is cleared before the loading view appears,
                // so a retry starts from a clean screen.
                preloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                // A refresh overwrites the existing row if there is one, otherwise the response is
                // inserted. The key matches the one checkLocal reads.
                if (isFromRefreshed && tableHelper.countDetailService(SafeTravel.stringDetailNegaraNew(), countryId) > 0) {
                    tableHelper.updateDetailService(SafeTravel.stringDetailNegaraNew(), countryId, jsonObject.toString(), Functions.DateInMilis());
                } else {
                    tableHelper.insertDetailService(SafeTravel.stringDetailNegaraNew(), countryId, jsonObject.toString(), Functions.DateInMilis());
                }
                // The response is stored before it is parsed. If parsing then fails, parsingData
                // deletes that same row, so a bad response is not served from cache next time.
                parsingData(jsonObject);
            }

            @Override
            public void onFailure(String result) {
                // A failed request shows the data error layout. The cache is left untouched, and
                // no list or tab is built.
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> mapping_Id_Negara = new HashMap<>();
                mapping_Id_Negara.put("access_token", SafeTravelFunction.getAccessToken(DetailNegaraSimpleActivity.this));
                mapping_Id_Negara.put("country_id", "" + countryId);
                return mapping_Id_Negara;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    private void parsingData(JSONObject jsonObject) {
        try {
            // The result array is mapped with the saved location. A null list means there is no
            // data and shows the empty layout instead of building the pager.
            listDetailNegara = InfoNegaraJSONHelper.getDetailNegara(jsonObject.getJSONArray("result"), mylocation);
            if (listDetailNegara != null) {
                generateDetailNegara(listDetailNegara);
                setupViewPager(viewPager);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The indefinite Snackbar stays until the user acts; its action calls doRefresh, which
            // needs a connection to do anything.
            Snackbar.make(coordinatorWrapper, "Muat ulang?", Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    doRefresh();
                }
            }).show();
            // Removing the cached row sends the next checkLocal call to the API instead of the
            // same unparsable data.
            tableHelper.deleteDetailService(SafeTravel.stringDetailNegaraNew(), countryId);
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void generateDetailNegara(List<DetailNegaraModel> detailNegaras) {
        // Each entry overwrites country, the header views and the weather views, so with several
        // entries the last one is what the screen and the adapter receive.
        for (DetailNegaraModel dataDetail : detailNegaras) {

            country = dataDetail;

            SafeTravelFunction.PicassoBuilder(this).build().load(dataDetail.getCountryLandmark()).into(mLandmark);

            sCountryName = dataDetail.getCountryName();
            sCountryStatus = dataDetail.getCountryIndicatorName();
            sCountryFlag = dataDetail.getCountryFlag();
            countryIndicator = dataDetail.getCountryIndicator();

            customHeaderCollapsingToolbar.bindTo(DetailNegaraSimpleActivity.this, sCountryName, sCountryStatus, sCountryFlag, countryIndicator);
            customFloatCollapsingToolbar.bindTo(DetailNegaraSimpleActivity.this, sCountryName, sCountryStatus, sCountryFlag, countryIndicator);

            DetailNegaraCuacaModel dataCuaca = new DetailNegaraCuacaModel();
            dataCuaca = dataDetail.getCountryWeather();

            SafeTravelFunction.PicassoBuilder(this).build().load(dataCuaca.getWeatherIcon()).into(mImgCuaca);

            // The weather block is hidden when the temperature is blank after trimming, even if a
            // name or icon is present.
            if(dataCuaca.getSweatherTemperature().trim().equalsIgnoreCase("")) {
                wrapperWeather.setVisibility(View.GONE);
            } else {
                wrapperWeather.setVisibility(View.VISIBLE);
            }
            mCuaca.setText(dataCuaca.getWeatherName());
            mSubCuaca.setText(dataCuaca.getWeatherSeasonName());
            mTempCuaca.setText(dataCuaca.getSweatherTemperature());

        }
    }

    private void showDialogDetailHimbaauan(List<DetailNegaraModel> countries) {
        final Dialog myDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_detail_webview);

        TextView tvName = (TextView) myDialog.findViewById(R.id.tvName);

        ImageView img_close = (ImageView) myDialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });

        WebView webView = (WebView) myDialog.findViewById(R.id.webView);

        // As with the header, each entry overwrites the dialog's label, colours and WebView
        // content, so the last entry is what is shown.
        for (DetailNegaraModel data : countries) {
            tvName.setText(data.getCountryIndicatorName());
            // The text and background colours come from the response as colour strings and are
            // parsed by Color.parseColor.
            tvName.setTextColor(Color.parseColor(data.getCountryIndicatorColorTx()));
            tvName.setBackgroundColor(Color.parseColor(data.getCountryIndicatorColorBg()));

            String text = data.getCountryInfoHimbauan();
            // An empty advisory is replaced by a fixed notice so the WebView never renders a blank
            // body.
            if (text.length() == 0)
                text = "Mohon maaf, Informasi belum tersedia saat ini.";

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webView.setBackgroundColor(0x00000000);
            // A null base URL and the utf-8 encoding are passed; the template wraps the text in
            // its styled body.
            webView.loadDataWithBaseURL(null, String.format(html, text), mime, encoding, null);

        }

        myDialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_reload, menu);
        menu.findItem(R.id.action_reload);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The reload item refetches from the API; any other item falls through to the base
            // toolbar handling.
            case R.id.action_reload:
                doRefresh();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
