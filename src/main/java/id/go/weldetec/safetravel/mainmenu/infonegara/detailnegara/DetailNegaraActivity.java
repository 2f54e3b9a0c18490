/*
 * Shows one country's travel details, loaded by checkLocal from a cache table or a POST request,
 * in a collapsing header and a tabbed pager. The country id and starting tab come from a deep-link
 * URI or from the launch extras. Responses are cached, and then parsingData calls
 * generateDetailNegara before setupViewPager so that the adapter receives the parsed model.
 * Selecting a tab rewrites the title, url and content fields that the share menu reads, and swaps
 * that menu for an add-place button on place tabs. onActivityResult routes place-picker, crop and
 * image-picker results toward the add-place dialog.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gamatechno.ggfw.easyphotopicker.DefaultCallback;
import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.StringUtils;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.helper.customheadertoolbar.CustomHeaderCollapsingToolbar;
import id.go.weldetec.safetravel.mainmenu.himbauan.Adapter.NewsAdapter;
import id.go.weldetec.safetravel.mainmenu.himbauan.DetailNewsActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.Helper.NewsJSONHelper;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisDetailActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter.TabDetailNegaraFragmentAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter.WilayahAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraCuacaModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraPerwakilanModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.places.AddPlacesActivity;
import id.go.weldetec.safetravel.mainmenu.places.PencarianPlacesActivity;
import id.go.weldetec.safetravel.navbottom.dashboard.ForecastActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.Dialogs.DialogAddPlaces.DialogAddPlaces;
import id.go.weldetec.safetravel.utils.Dialogs.DialogMapNearby.DialogMapNearby;
import id.go.weldetec.safetravel.utils.Dialogs.DialogMapNearby.NearbyModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailNegaraActivity extends ActivityWithPermit implements AppBarLayout.OnOffsetChangedListener, DetailNegaraInterface, View.OnClickListener {

    /**
     * Request code that onActivityResult compares against to route place-picker results. It has to
     * differ from UCrop.REQUEST_CROP and from the image picker's codes, because every other code
     * is handed to EasyImage.
     */
    private static final int PLACE_PICKER_REQUEST = 1809;
    /**
     * Name of the cache-directory file that UCrop writes its output to; onCreate builds
     * mDestinationUri from it.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";
    TabDetailNegaraFragmentAdapter adapter;
    CollapsingToolbarLayout collapsingToolbar;
    AppBarLayout appBarLayout;
    RayMenu rayMenu;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    ImageView mImgCuaca, mLandmark, img_infografis;
    TextView mCuaca, mTempCuaca, mSubCuaca, tv_last_update;
    LinearLayout wrapperWeather,wrapperUpdate, lay_daftarperjalanan;
    /**
     * Header values copied from the parsed country in generateDetailNegara. sCountryName can
     * instead come from the launch extras, and share texts use it before any data arrives.
     */
    String sCountryName = "", sCountryId = "", sCountryStatus = "", sCountryFlag = "";
    CustomHeaderCollapsingToolbar customHeaderCollapsingToolbar;
    CustomHeaderCollapsingToolbar customFloatCollapsingToolbar;
    FloatingActionButton fab_add;
    Intent intent_add_place;
    /**
     * countryIndicator mirrors the parsed model. index_page is the pager page selected once the
     * adapter is built, 0 to 7 from a deep link. place_id is the place category sent to search and
     * to the add-place dialog; it stays 0 until a place tab is chosen.
     */
    int countryIndicator = 0, index_page = 0, place_id = 0;
    /**
     * Records whether customHeaderCollapsingToolbar is hidden, so that onOffsetChanged changes its
     * visibility only when the bar crosses the fully collapsed point.
     */
    private boolean isHideToolbarView = false;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    DetailNegaraModel country;
    /**
     * Last known position, read from shared preferences in onCreate. It stays null when no
     * latitude was stored, and it is passed to the JSON helper and to the tab adapter.
     */
    private LatLng mylocation;
    /**
     * Holds the parsed country models. parsingData replaces the reference, and doRefresh clears
     * the list that the current adapter was built with.
     */
    List<DetailNegaraModel> listDetailNegara;
    /**
     * Tab titles. setupViewPager appends to this list, so it must be cleared before the pager is
     * rebuilt.
     */
    List<String> listTab;
    TableHelper tableHelper;
    private Toolbar toolbar;
    DialogAddPlaces dialogAddPlaces;
    DialogMapNearby dialogMapNearby;
    /**
     * Guard flags read by r and r_add. onDestroy sets both to false so those runnables stop
     * touching views afterwards.
     */
    Boolean handler_1 = true, handler_2 = true;
    Runnable r, r_add, r_update;
    Handler handler, handler_add, handler_update;
    Animation out_anim, out_anim2, in_anim, in_anim2;
    Bundle data;
    CommonModel model;
    Uri appLinkData = null;
    int countryId = 0;
    String TAG = "DetailNegaraActivity";
    String countryName;
    MenuItem itemMenu;
    /**
     * isItemVisible drives the search menu item. isIn and isAddIn record whether the share menu
     * and the add-place button should be showing, so each tab change animates only the control
     * whose state actually flips.
     */
    boolean isItemVisible = false, isIn = false, isAddIn = false;
    /**
     * Stays true unless the launch extras say otherwise, deep links included. While it is true the
     * pager gets only the eight information tabs.
     */
    boolean fromCountryMenu = true;
    /**
     * Share texts for the current tab. Every tab selection rewrites them, and the share menu items
     * read them at click time.
     */
    String title ,url,content;
    /**
     * Set by doRefresh so that a successful response updates the cached row instead of inserting
     * one; the first-load path resets it to false.
     */
    private boolean isFromRefreshed = false;
    String sInfoHimbauanTitle = "";
    NewsModel newsModel = null;
    Uri mImageCaptureUri = null;
    Bitmap bitmap = null;
    /**
     * Location permissions requested before the nearby-map dialog opens.
     */
    String[] permissions = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    Dialog dialog_himbauan;
    /**
     * HTML wrapper for the status text shown in the dialog's WebView; its single %s receives the
     * body passed to String.format.
     */
    String html = "<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s" +" </body></html>";
    String mime = "text/html";
    String encoding = "utf-8";

    TextView tvTitleNews_, tvContentNews_, tvTimeNews_;
    ImageView ivNews;
    RelativeLayout wrapper_himbauan;
    LinearLayout lay_himbauan;
    RecyclerView recyclerView_himbauan;
    /**
     * Up to three news items shown in the status dialog. newsAdapter is given this same list
     * instance, so doGetHimbauan appends to it and then notifies the adapter.
     */
    List<NewsModel> newsModels;
    NewsAdapter newsAdapter;
    RayMenu rayMenuHimbauan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_negara);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tv_last_update = (TextView) findViewById(R.id.tv_last_update);
        wrapperUpdate = (LinearLayout) findViewById(R.id.wrapperUpdate);
        setSupportActionBar(toolbar);
        // Assigned before any crop can start, because startCropActivity reads mDestinationUri as
        // UCrop's output target.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), TEMP_PHOTO_FILE_NAME));

        model = new CommonModel();

        tableHelper = new TableHelper(DetailNegaraActivity.this);


        out_anim = AnimationUtils.loadAnimation(DetailNegaraActivity.this, R.anim.push_out_bottom);
        in_anim = AnimationUtils.loadAnimation(DetailNegaraActivity.this, R.anim.pull_in_top);
        out_anim2 = AnimationUtils.loadAnimation(DetailNegaraActivity.this, R.anim.push_out_top);
        in_anim2 = AnimationUtils.loadAnimation(DetailNegaraActivity.this, R.anim.pull_in_bottom);

        // The saved position is used only when a latitude string exists. The longitude key is then
        // read as well, and both values must parse as numbers for Double.valueOf.
        if (!TextUtils.isEmpty(Functions.getDataStringFromSP(DetailNegaraActivity.this, "my_last_lat"))){
            double latitude = Double.valueOf(Functions.getDataStringFromSP(DetailNegaraActivity.this, "my_last_lat"));
            double longitude = Double.valueOf(Functions.getDataStringFromSP(DetailNegaraActivity.this, "my_last_lng"));

            mylocation = new LatLng(latitude, longitude);
        }

        wrapperWeather = (LinearLayout) findViewById(R.id.wrapperWeather);
        lay_daftarperjalanan = (LinearLayout) findViewById(R.id.lay_daftarperjalanan);
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        fab_add = (FloatingActionButton)findViewById(R.id.fab_add);
        rayMenu = (RayMenu)findViewById(R.id.ray_menu);

        // Swaps the toolbar background: a solid gradient once the bar is fully collapsed (the
        // absolute offset equals the total scroll range) and a translucent one otherwise. Version
        // 16 and later use setBackground with a drawable; older versions take the resource id.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (Math.abs(i) == appBarLayout.getTotalScrollRange()) {
                    if (Build.VERSION.SDK_INT >= 16) {
                        toolbar.setBackground(ContextCompat.getDrawable(DetailNegaraActivity.this, R.drawable.gradient_bg));
                    } else {
                        toolbar.setBackgroundResource(R.drawable.gradient_bg);
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= 16) {
                        toolbar.setBackground(ContextCompat.getDrawable(DetailNegaraActivity.this, R.drawable.gradient_trans_black_bg));
                    } else {
                        toolbar.setBackgroundResource(R.drawable.gradient_trans_black_bg);
                    }
                }
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        collapsingToolbar.setTitleEnabled(false);
        getSupportActionBar().setTitle("");
        // Second offset listener; the activity's own onOffsetChanged toggles the custom header
        // view.
        appBarLayout.addOnOffsetChangedListener(this);

        customHeaderCollapsingToolbar = (CustomHeaderCollapsingToolbar) findViewById(R.id.toolbar_header_view);
        customFloatCollapsingToolbar = (CustomHeaderCollapsingToolbar) findViewById(R.id.toolbar_float_view);
        // Tapping the floating header opens the status dialog for whatever listDetailNegara holds
        // at that moment. With an empty list the dialog shows only its layout defaults and no news
        // is requested.
        customFloatCollapsingToolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDetailHimbaauan(listDetailNegara);
            }
        });
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view);
        mImgCuaca = (ImageView) findViewById(R.id.ivCuaca);
        mCuaca = (TextView) findViewById(R.id.tvCuaca);
        mTempCuaca = (TextView) findViewById(R.id.tvAngkaCuaca);
        mSubCuaca = (TextView) findViewById(R.id.tvSubCuaca);
        mLandmark = (ImageView) findViewById(R.id.img_landmark_detail_negara);
        img_infografis = findViewById(R.id.img_infografis);

        img_infografis.setOnClickListener(this);
        lay_daftarperjalanan.setOnClickListener(this);
        appLinkData = getIntent().getData();

        // The new Bundle is immediately replaced by the launch extras, which can be null; the else
        // branch below checks for that.
        data = new Bundle();
        data = getIntent().getExtras();

        // A deep link takes priority over the extras. Its last path segment must be the numeric
        // country id, and its fragment picks the starting tab: for example, a fragment of
        // swipe-tab-3 gives index_page 2. Other fragments such as info-himbauan leave index_page
        // at 0, and parsingData handles that one later.
        if (appLinkData != null){
            Log.d("testingzz", "onCreate: "+ appLinkData);
            try {
                countryId = Integer.valueOf(appLinkData.getLastPathSegment());
                String[] tab = String.valueOf(appLinkData).split("#");
                switch (tab[1]){
                    case "swipe-tab-2":
                        index_page = 1;
                        break;
                    case "swipe-tab-3":
                        index_page = 2;
                        break;
                    case "swipe-tab-4":
                        index_page = 3;
                        break;
                    case "swipe-tab-5":
                        index_page = 4;
                        break;
                    case "swipe-tab-6":
                        index_page = 5;
                        break;
                    case "swipe-tab-7":
                        index_page = 6;
                        break;
                    case "swipe-tab-8":
                        index_page = 7;
                        break;
                }
                Log.d("testing", "onCreate: "+ index_page);
            }catch (IndexOutOfBoundsException ex){
                index_page = 0;
                countryId = Integer.valueOf(appLinkData.getLastPathSegment());
            }
        }else {
            // When there is neither a link nor extras, countryId stays 0 and fromCountryMenu stays
            // true.
            if (data != null){
                sCountryName = data.getString("country_name");
                fromCountryMenu = data.getBoolean("fromCountryMenu");
                countryId = data.getInt("country_id");
                Log.d(TAG, "onCreate: " + sCountryName + " - " + fromCountryMenu + " - " + countryId);
            }
        }

        listDetailNegara = new ArrayList<DetailNegaraModel>();
        listTab = new ArrayList<String>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        // Keeps three pages on each side of the current one alive, so switching among nearby tabs
        // does not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // Each selection rewrites the share fields and the place-category state. Tabs 0 to 7 show
        // the share menu and hide the add button. Tabs 8 to 11 exist only when fromCountryMenu is
        // false; they hide the share menu, show the add button and prepare intent_add_place. r and
        // r_add apply the visibility after the animation starts.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()){
                    // invalidateOptionsMenu rebuilds the menu so that onCreateOptionsMenu applies
                    // isItemVisible, which every case sets to false.
                    case 0:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        title = "Informasi Negara";
                        // The url follows the deep-link format that onCreate parses, with no
                        // fragment for the first tab, so a shared link reopens on the same tab.
                        url = SafeTravel.stringMainBaseURL() + "info/detail/" + countryId;


                        if (!isIn){
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            r.run();
                        }
                        if (isAddIn){
                            fab_add.startAnimation(out_anim);
                            isAddIn = false;
                            r_add.run();
                        }
                        content = "Informasi umum di "+ sCountryName + ". Dapatkan informasi seluruh negara di dunia di Safe Travel: ";
                        break;
                    case 1:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        title = "Imigrasi";
                        // The fragment number is the tab position plus one, so opening this link
                        // maps back to index_page 1.
                        url = SafeTravel.stringMainBaseURL() + "info/detail/" + countryId + "#swipe-tab-2";

                        if (!isIn){
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            r.run();
                        }
                        if (isAddIn){
                            fab_add.startAnimation(out_anim);
                            isAddIn = false;
                            r_add.run();
                        }
                        content = "Informasi " + title + " " + sCountryName + ". Dapatkan informasi imigrasi seluruh negara di dunia di Safe Travel: ";
                        break;
                    case 2:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        title = "Kondisi Keamanan";
                        url = SafeTravel.stringMainBaseURL() + "info/detail/" + countryId + "#swipe-tab-3";
                        if (!isIn){
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            r.run();
                        }
                        if (isAddIn){
                            fab_add.startAnimation(out_anim);
                            isAddIn = false;
                            r_add.run();
                        }
                        content = "Informasi " + title + " " + sCountryName + ". Dapatkan informasi kondisi keamanan untuk negara lainnya di Safe Travel: ";
                        break;
                    case 3:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        url = SafeTravel.stringMainBaseURL() + "info/detail/" + countryId + "#swipe-tab-4";
                        title = "Hukum Setempat";
                        if (!isIn){
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            r.run();
                        }
                        if (isAddIn){
                            fab_add.startAnimation(out_anim);
                            isAddIn = false;
                            r_add.run();
                        }
                        content = "Informasi " + title + " di " + sCountryName + ". Dapatkan informasi hukum negara lainnya di Safe Travel: ";

                        break;
                    case 4:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        url = SafeTravel.stringMainBaseURL() + "info/detail/" + countryId + "#swipe-tab-5";
                        title = "Mata Uang dan Penukaran Uang";
                        if (!isIn){
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            r.run();
                        }
                        if (isAddIn){
                            fab_add.startAnimation(out_anim);
                            isAddIn = false;
                            r_add.run();
                        }
                        content = "Informasi " + title + " di " + sCountryName + ". Dapatkan informasi selengkapnya di Safe Travel: ";
                        break;
                    case 5:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        url = SafeTravel.stringMainBaseURL() + "info/detail/" + countryId + "#swipe-tab-6";
                        title = "Kesehatan";
                        if (!isIn){
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            r.run();
                        }
                        if (isAddIn){
                            fab_add.startAnimation(out_anim);
                            isAddIn = false;
                            r_add.run();
                        }
                        content = "Informasi " + title + " di " + sCountryName + ". Dapatkan informasi kesehatan negara lainnya di Safe Travel: ";
                        break;
                    case 6:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        url = SafeTravel.stringMainBaseURL() + "info/detail/" + countryId + "#swipe-tab-7";
                        title = "Telekomunikasi";
                        if (!isIn){
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            r.run();
                        }
                        if (isAddIn){
                            fab_add.startAnimation(out_anim);
                            isAddIn = false;
                            r_add.run();
                        }
                        content = "Informasi " + title + " di " + sCountryName + ". Dapatkan informasi selengkapnya di Safe Travel: ";
                        break;
                    case 7:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        url = SafeTravel.stringMainBaseURL() + "info/detail/" + countryId + "#swipe-tab-8";
                        title = "Cuaca dan Perjalanan Lokal";
                        if (!isIn){
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            r.run();
                        }
                        if (isAddIn){
                            fab_add.startAnimation(out_anim);
                            isAddIn = false;
                            r_add.run();
                        }
                        content = "Informasi " + title + " di " + sCountryName + ". Dapatkan informasi selengkapnya di Safe Travel: ";
                        break;
                    // Place tabs map to fixed categories: position 8 uses place_id 3, 9 uses 4, 10
                    // uses 2 and 11 uses 1. The same value is put into intent_add_place as a
                    // string and kept in place_id for search and for the add-place dialog.
                    case 8:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        title = "Tempat Ibadah";
                        intent_add_place = new Intent(DetailNegaraActivity.this, AddPlacesActivity.class);
                        intent_add_place.putExtra("id", 1);
                        intent_add_place.putExtra("title", "Tempat Ibadah");
                        intent_add_place.putExtra("place_id", "3");
                        place_id = 3;
                        // Animates only when the share menu was showing, so moving between two
                        // place tabs keeps it hidden without replaying the animation.
                        if (isIn){
                            rayMenu.startAnimation(out_anim);
                            isIn = false;
                            r.run();
                        }
                        if (!isAddIn){
                            fab_add.startAnimation(in_anim);
                            isAddIn = true;
                            r_add.run();
                        }
                        break;
                    case 9:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        title = "Fasilitas Kesehatan";
                        intent_add_place = new Intent(DetailNegaraActivity.this, AddPlacesActivity.class);
                        intent_add_place.putExtra("id", 2);
                        intent_add_place.putExtra("title", "Fasilitas Kesehatan");
                        intent_add_place.putExtra("place_id", "4");
                        place_id = 4;
                        if (isIn){
                            rayMenu.startAnimation(out_anim);
                            isIn = false;
                            r.run();
                        }
                        if (!isAddIn){
                            fab_add.startAnimation(in_anim);
                            isAddIn = true;
                            r_add.run();
                        }
                        break;
                    case 10:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        title = "Kuliner";
                        intent_add_place = new Intent(DetailNegaraActivity.this, AddPlacesActivity.class);
                        intent_add_place.putExtra("id", 3);
                        intent_add_place.putExtra("title", "Kuliner");
                        intent_add_place.putExtra("place_id", "2");
                        place_id = 2;
                        if (isIn){
                            rayMenu.startAnimation(out_anim);
                            isIn = false;
                            r.run();
                        }
                        if (!isAddIn){
                            fab_add.startAnimation(in_anim);
                            isAddIn = true;
                            r_add.run();
                        }
                        break;
                    case 11:
                        isItemVisible = false;
                        invalidateOptionsMenu();
                        title = "Tempat Wisata";
                        intent_add_place = new Intent(DetailNegaraActivity.this, AddPlacesActivity.class);
                        intent_add_place.putExtra("id", 4);
                        intent_add_place.putExtra("title", "Tempat Wisata");
                        intent_add_place.putExtra("place_id", "1");
                        place_id = 1;
                        if (isIn){
                            rayMenu.startAnimation(out_anim);
                            isIn = false;
                            r.run();
                        }
                        if (!isAddIn){
                            fab_add.startAnimation(in_anim);
                            isAddIn = true;
                            r_add.run();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        handler = new Handler();
        handler_add = new Handler();
        // Applies the add button's visibility from isAddIn, but only when isLogin[0] is true at
        // the check. That requires checkLoginStatus to have called onEventTrue before returning;
        // otherwise the button keeps its current visibility.
        r_add = new Runnable() {
            @Override
            public void run() {
                if (handler_2) {
                    final Boolean[] isLogin = {false};
                    SafeTravelFunction.checkLoginStatus(DetailNegaraActivity.this, new SafeTravelFunction.OnEventConfirm() {
                        @Override
                        public void onEventTrue() {
                            isLogin[0] = true;
                        }

                        @Override
                        public void onEventFalse() {
                        }
                    });
                    if (isLogin[0]){
                        if (isAddIn) {
                            fab_add.setVisibility(View.VISIBLE);
                        } else {
                            fab_add.setVisibility(View.GONE);
                        }
                    }
                }
            }
        };

        // Applies the share menu's visibility from isIn while handler_1 is still true.
        r = new Runnable() {
            @Override
            public void run() {
                if (handler_1) {
                    Log.d("jalan", "run: jalan jalan");
                    if (isIn) {
                        rayMenu.setVisibility(View.VISIBLE);
                    } else {
                        rayMenu.setVisibility(View.GONE);
                    }
                }
            }
        };
        // Both runnables are created before checkLocal because the offline path parses cached data
        // and builds the pager right away, and tab callbacks then call r.run() and r_add.run().
        // This first run hides the share menu, since isIn starts false.
        r.run();
        r_add.run();


        // Loads from the cache table or the network; checkLocal decides which of four cases
        // applies.
        checkLocal(SafeTravel.stringDetailNegara(),countryId);

        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();
            }
        });
        initRayMenu();

        // Default share texts for the first tab. sCountryName is already parsed if checkLocal read
        // the cache. On the network path it is the extras value, or empty, until a tab selection
        // rebuilds content.
        title = "Informasi Negara";
        url = SafeTravel.stringMainBaseURL() + "info/detail/" + countryId;
        content = "Informasi umum di "+ sCountryName + ". Dapatkan informasi seluruh negara di dunia di Safe Travel: ";

        // The menu is shown directly while isIn stays false, so the first selection of a tab from
        // 0 to 7 still plays the in-animation and sets isIn.
        rayMenu.setVisibility(View.VISIBLE);
        // Shows the last-update line if an earlier successful response stored a date for this
        // country.
        setUpdateVisible();
    }

    /**
     * When online, empties the model and tab lists, notifies the current adapter so its pages see
     * no data, marks the load as a refresh and re-requests the country. When offline it only shows
     * a toast, and the displayed data stays.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(DetailNegaraActivity.this)) {
            if (listDetailNegara != null) {
                listDetailNegara.clear();
            }


            // Must be cleared because setupViewPager appends titles; otherwise refreshing a
            // country-menu screen would grow it from 8 tabs to 16.
            if (listTab != null){
                listTab.clear();
            }


            // Makes the success callback update the existing cache row instead of inserting a
            // second one.
            isFromRefreshed = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            getDetailNegara(SafeTravel.stringGetDetailNegaraNew(), countryId);
        } else {
            Functions.ToastShort(DetailNegaraActivity.this, getResources().getString(R.string.txt_InfoConnection));
        }
    }

    /**
     * Chooses the data source from cache presence and connectivity. A cached row while online
     * triggers a refresh that updates it. A cached row while offline is parsed directly. No row
     * while online fetches and inserts one. No row while offline shows the network error layout.
     */
    private void checkLocal(String name, int id) {
        int count = tableHelper.countDetailService(name,id);

        // Read on every call, although only the offline cached branch uses these rows.
        ArrayList<ArrayList<Object>> cursor = tableHelper.getDetailServiceByNameAndID(name,id);

        if (count > 0) {
            if (Functions.isConnectedToInternet(DetailNegaraActivity.this)) {
                doRefresh();
            } else {
                getJsonData(cursor);
                SafeTravelFunction.DEBUG("GetData", "From DB");
            }


        } else {

            SafeTravelFunction.DEBUG("GetData", "From API");
            if (Functions.isConnectedToInternet(DetailNegaraActivity.this)) {
                // Ensures the success callback inserts rather than updates, since no row exists
                // yet.
                isFromRefreshed = false;
                networkErrorLayout.setVisibility(View.GONE);
                getDetailNegara(SafeTravel.stringGetDetailNegaraNew(), countryId);
            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The element at index 2 of each stored row is parsed as a full response object and fed
     * through parsingData, the same path a live response takes. A row whose text is not valid JSON
     * is skipped after its stack trace is printed.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> cursor) {

        for (int i = 0; i < cursor.size(); i++) {
            ArrayList<Object> row = cursor.get(i);
            try {

                JSONObject jsonObject = new JSONObject(row.get(2).toString());
                parsingData(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Appends the tab titles and builds a new adapter on every call. The eight information tabs
     * always come first, so their positions match the tab listener's cases 0 to 7; the four place
     * tabs follow only when fromCountryMenu is false, giving twelve. The adapter receives country
     * as set by generateDetailNegara, so that method must run first.
     */
    private void setupViewPager(ViewPager viewPager) {
            listTab.add("Informasi Umum");
            listTab.add("Keimigrasian");
            listTab.add("Keamanan");
            listTab.add("Hukum Setempat");
            listTab.add("Mata Uang dan Penukaran Uang");
            listTab.add("Asuransi dan Kesehatan");
            listTab.add("Telekomunikasi");
            listTab.add("Cuaca dan Destinasi Lokal");
        if (!fromCountryMenu) {

            listTab.add("Tempat Ibadah");
            listTab.add("Fasilitas Kesehatan");
            listTab.add("Kuliner");
            listTab.add("Tempat Wisata");

        }

            adapter = new TabDetailNegaraFragmentAdapter(getSupportFragmentManager(),listTab,listDetailNegara, countryId,mylocation,country);
            viewPager.setAdapter(adapter);
            // Applies the deep-link tab; otherwise index_page is 0.
            viewPager.setCurrentItem(index_page);


    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int maxScroll = appBarLayout.getTotalScrollRange();
        float percentage = (float) Math.abs(verticalOffset) / (float) maxScroll;
        if (percentage == 1f && isHideToolbarView) {
            customHeaderCollapsingToolbar.setVisibility(View.VISIBLE);

            isHideToolbarView = !isHideToolbarView;
        } else if (percentage < 1f && !isHideToolbarView) {
            customHeaderCollapsingToolbar.setVisibility(View.GONE);
            isHideToolbarView = !isHideToolbarView;

        }

    }


    @Override
    public void getDetailNegara(String url, final int id) {

        HttpRequest.POST(url, DetailNegaraActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject result) {

                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);

                try {


                    int status = result.getInt("status");

                    if (status == 1) {


                        // isFromRefreshed and the stored row choose the cache write. After doRefresh
                        // an existing row for this country is updated; otherwise a new row is inserted.
                        // Both are keyed by stringDetailNegara() and countryId.
                        if (isFromRefreshed && tableHelper.countDetailService(SafeTravel.stringDetailNegara(), countryId) > 0) {
                            // The stored date joins the year, Calendar.MONTH (which is zero-based)
                            // and the day with dashes; date_now splits it back in that order.
                            Functions.setDataStringToSP(getApplicationContext(), "def_info_date." + countryId,
                                    calendar_now().get(Calendar.YEAR) + "-" + calendar_now().get(Calendar.MONTH) + "-" + calendar_now().get(Calendar.DATE));

                            // Refresh path only: shows the last-update line now that the date has
                            // been rewritten.
                            setUpdateVisible();
                            tableHelper.updateDetailService(SafeTravel.stringDetailNegara(), countryId,
                                    result.toString(), Functions.DateInMilis());
                        } else {
                            Functions.setDataStringToSP(getApplicationContext(), "def_info_date." + countryId,
                                    calendar_now().get(Calendar.YEAR) + "-" + calendar_now().get(Calendar.MONTH) + "-" + calendar_now().get(Calendar.DATE));


                            tableHelper.insertDetailService(SafeTravel.stringDetailNegara(), countryId,
                                    result.toString(), Functions.DateInMilis());
                        }

                        // Parsing runs after the cache write, so the raw response is stored even
                        // if parsing later fails.
                        parsingData(result);
                        // Points are updated only when hasPoint reports them in the response.
                        if (SafeTravelFunction.hasPoint(result)) {
                            SafeTravelFunction.updatePoint(getContext());
                        }
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);

                    }

                } catch (JSONException e) {
                    // A malformed body only prints its trace. The loader was already hidden above,
                    // so none of the state layouts is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String failureMessage) {
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> stringStringMap = new HashMap<>();
                stringStringMap.put("access_token", SafeTravelFunction.getAccessToken(DetailNegaraActivity.this));
                stringStringMap.put("country_id", countryId + "");

                return stringStringMap;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });

    }

    /**
     * Takes the response's result array, builds the models, fills the header and builds the pager;
     * a null model list shows the empty layout instead. A result that is missing or not an array
     * shows the data-error layout.
     */
    private void parsingData(JSONObject result) {

        try {
            JSONArray jsonArray = result.getJSONArray("result");
            listDetailNegara = InfoNegaraJSONHelper.getDetailNegara(jsonArray,mylocation);
            if (listDetailNegara != null) {
                generateDetailNegara(listDetailNegara);
                setupViewPager(viewPager);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }

            // A deep link whose fragment is info-himbauan, compared case-insensitively, opens the
            // status dialog as soon as data is parsed. Links without a fragment throw on tab[1],
            // and that exception is ignored here.
            if (appLinkData != null){
                try {
                    String[] tab = String.valueOf(appLinkData).split("#");
                    if (tab[1].equalsIgnoreCase("info-himbauan")){
                        showDialogDetailHimbaauan(listDetailNegara);
                    }
                }catch (IndexOutOfBoundsException ex){

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies each model's fields into the header, landmark and weather views. With several models
     * the last one wins, and country keeps that last model for setupViewPager.
     */
    @Override
    public void generateDetailNegara(List<DetailNegaraModel> detailNegara) {
        for (final DetailNegaraModel negara : detailNegara) {

            country = negara;

            SafeTravelFunction.PicassoBuilder(this).build().load(negara.getCountryLandmark()).into(mLandmark);

            sCountryId = String.valueOf(negara.getCountryId());
            sCountryName = negara.getCountryName();
            sCountryFlag = negara.getCountryFlag();
            countryIndicator = negara.getCountryIndicator();

            // More than one indicator means the alert level varies by region, so a fixed
            // varied-level label replaces the single indicator name.
            if (negara.getIndicators().size() > 1) {
                sCountryStatus = "Tingkat Kewaspadaan Bervariasi";
            } else {
                sCountryStatus = negara.getCountryIndicatorName();
            }

            // Stores the parsed name in shared preferences under a fixed key, which every country
            // opened overwrites.
            Functions.setDataStringToSP(DetailNegaraActivity.this, "name.country.detail", sCountryName);


            customHeaderCollapsingToolbar.bindTo(DetailNegaraActivity.this, sCountryName, sCountryStatus, sCountryFlag, negara.getIndicators());
            customFloatCollapsingToolbar.bindTo(DetailNegaraActivity.this, sCountryName, sCountryStatus, sCountryFlag, negara.getIndicators());

            DetailNegaraCuacaModel cuaca = new DetailNegaraCuacaModel();

            cuaca = negara.getCountryWeather();

            SafeTravelFunction.PicassoBuilder(this).build().load(cuaca.getWeatherIcon()).into(mImgCuaca);

            // A blank or whitespace-only temperature hides the whole weather row, including the
            // icon and the tap target.
            if (cuaca.getSweatherTemperature().trim().equalsIgnoreCase("")) {
                wrapperWeather.setVisibility(View.GONE);
            } else {
                wrapperWeather.setVisibility(View.VISIBLE);
            }

            // The click opens the forecast screen with the model's weather list cast to
            // Serializable, so that list's runtime type must implement Serializable.
            wrapperWeather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(DetailNegaraActivity.this, ForecastActivity.class);
                    i.putExtra("forecasts", (Serializable) negara.getCountryWeathers());
                    i.putExtra("city_name", negara.getCountryCity());
                    startActivity(i);
                }
            });

            mCuaca.setText(cuaca.getWeatherName());
            mSubCuaca.setText(cuaca.getWeatherSeasonName());
            mTempCuaca.setText(cuaca.getSweatherTemperature());

        }


    }

    /**
     * Builds a new dialog on every call and fills it from each model in the list, the last one
     * winning. The dialog is shown before the news request returns; the news section appears later
     * through doGetHimbauan and showHimbauanDialog. Each call replaces the activity's news view
     * and list fields.
     */
    private void showDialogDetailHimbaauan(List<DetailNegaraModel> list) {
        dialog_himbauan = new Dialog(DetailNegaraActivity.this,android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog_himbauan.requestWindowFeature (Window.FEATURE_NO_TITLE);
        dialog_himbauan.setContentView(R.layout.dialog_detail_webview);

        TextView tvName = (TextView) dialog_himbauan.findViewById(R.id.tvName);
        ImageView img_close = (ImageView) dialog_himbauan.findViewById(R.id.img_close);
        RecyclerView rv_wilayah = (RecyclerView) dialog_himbauan.findViewById(R.id.rv_wilayah);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_himbauan.dismiss();
            }
        });


        WebView webV = (WebView) dialog_himbauan.findViewById(R.id.webView);

        for (DetailNegaraModel model : list){
            // Same rule as in the header: several indicators give the varied-level label.
            if (model.getIndicators().size() > 1){
                tvName.setText("Tingkat Kewaspadaan Bervariasi");
            }else {
                tvName.setText(model.getCountryIndicatorName());
            }

            // Both colors come from the model as strings; Color.parseColor throws
            // IllegalArgumentException for text it cannot parse, such as an empty string.
            int txtColor = Color.parseColor(model.getCountryIndicatorColorTx());
            tvName.setTextColor(txtColor);

            int bgColor = Color.parseColor(model.getCountryIndicatorColorBg());
            tvName.setBackgroundColor(bgColor);



            String htmlData;
            // An empty status text is replaced by a fixed not-yet-available message before it is
            // wrapped in the html template.
            if (model.getCountryInfoHimbauan().length() == 0){
                htmlData = "Mohon maaf, Informasi belum tersedia saat ini.";
            }else {
                htmlData = model.getCountryInfoHimbauan();
            }


            rv_wilayah.setLayoutManager(new LinearLayoutManager(getContext()));
            WilayahAdapter adapter1 = new WilayahAdapter(InfoNegaraJSONHelper.getIndikators(model));
            rv_wilayah.setAdapter(adapter1);

            webV.getSettings().setJavaScriptEnabled(true);
            webV.setBackgroundColor(Color.TRANSPARENT);
            // The body fills the template's %s and is loaded with no base URL, using the mime and
            // encoding fields.
            webV.loadDataWithBaseURL(null, String.format(html,htmlData), mime, encoding, null);
            String desc;
            // Share description: indicator 1 with at most one indicator gives the
            // advise-against-visiting sentence. Several indicators give the varied-level sentence
            // whatever the indicator. Any other case names the single indicator.
            if (model.getCountryIndicator() == 1){
                if (model.getIndicators().size() <= 1){
                    desc = "Kami menghimbau Anda untuk tidak mengunjungi "+ model.getCountryName();
                }else {
                    desc = model.getCountryName() + " memiliki tingkat kewaspadaan bervariasi";
                }
            }else {
                if (model.getIndicators().size() <= 1){
                    desc = model.getCountryName() + " memiliki " + model.getCountryIndicatorName();
                }else {
                    desc = model.getCountryName() + " memiliki tingkat kewaspadaan bervariasi";
                }
            }
            // The dialog's own share menu shares the status text with a link ending in the
            // info-himbauan fragment, which parsingData recognises to reopen this dialog.
            RayMenu rayMenu = (RayMenu)dialog_himbauan.findViewById(R.id.ray_menu);
            Map<String, String> stringStringMap = new HashMap<>();
            stringStringMap.put("title", "Status Negara");
            stringStringMap.put("content",
                    desc + ". Dapatkan informasi selengkapnya di: ");
            stringStringMap.put("url",
                    SafeTravel.stringMainBaseURL() + "info/detail/" + countryId + "#info-himbauan");


            SafeTravelFunction.shareContentPlainText(this, stringStringMap, rayMenu);

            ivNews = (ImageView)dialog_himbauan.findViewById(R.id.ivNews);
            tvTitleNews_ = (TextView)dialog_himbauan.findViewById(R.id.tvTitleNews);
            tvContentNews_ = (TextView)dialog_himbauan.findViewById(R.id.tvContentNews);
            tvTimeNews_ = (TextView)dialog_himbauan.findViewById(R.id.tvTimeNews);
            wrapper_himbauan = (RelativeLayout)dialog_himbauan.findViewById(R.id.wrapper_himbauan);
            lay_himbauan = (LinearLayout)dialog_himbauan.findViewById(R.id.lay_himbauan);
            rayMenuHimbauan = (RayMenu)dialog_himbauan.findViewById(R.id.ray_menu_himbauan);
            recyclerView_himbauan = (RecyclerView)dialog_himbauan.findViewById(R.id.recyclerView);
            recyclerView_himbauan.setLayoutManager(new LinearLayoutManager(DetailNegaraActivity.this));
            // A fresh list and adapter for each dialog, so items from a previous dialog are not
            // carried over.
            newsModels = new ArrayList<>();
            newsAdapter = new NewsAdapter(DetailNegaraActivity.this, (ArrayList<NewsModel>) newsModels, true);
            newsAdapter.setOnClickListener(new NewsAdapter.OnClickListener() {
                @Override
                public void onClick(View v, NewsModel data) {

                    View viewer = v.findViewById(R.id.ivNews);
                    Intent intent = new Intent(DetailNegaraActivity.this, DetailNewsActivity.class);

                    intent.putExtra("news_id", data.getNewsId());
                    intent.putExtra("data", new Gson().toJson(data));

                    // On Lollipop and later, the tapped item's image view and its transition name
                    // form the shared-element pair; earlier versions start the activity without a
                    // transition.
                    if (!Functions.isPreLolipop()) {
                        Pair<View, String> pair1 = Pair.create(viewer, viewer.getTransitionName());
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(DetailNegaraActivity.this, pair1);
                        startActivity(intent, options.toBundle());

                    } else {
                        startActivity(intent);

                    }

                }


            });
            recyclerView_himbauan.setAdapter(newsAdapter);
            // Snaps the news list to whole items when scrolling stops.
            LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
            linearSnapHelper.attachToRecyclerView(recyclerView_himbauan);

            // Uses the model's own country id rather than the countryId field.
            doGetHimbauan(SafeTravel.stringGetNewsNew(),model.getCountryId());

        }
        dialog_himbauan.show();
    }

    /**
     * Requests page 1 of the country's news. On status 1 it appends at most three items to
     * newsModels and sets newsModel to the first one. It then calls showHimbauanDialog even when
     * no items came back. Failures, other statuses and JSON errors are ignored.
     */
    public void doGetHimbauan(String url, final int myCountryID) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // Cleared before each request, so newsModel stays null whenever the response has
                // no items.
                newsModel = null;
            }

            @Override
            public void onSuccess(JSONObject result) {

                Log.d(".asd", "onSuccess: "+ result);

                try {

                    if (result.getInt("status") == 1) {

                        List<NewsModel> news = NewsJSONHelper.getAllNews(result.getJSONArray("result"));

                        // The chain adds min(size, 3) items in order: five items add three, two
                        // add two and one adds one.
                        if(news.size() > 0){
                            if (news.size() >= 3){
                                for (int i = 0; i < 3; i++) {
                                    newsModels.add(news.get(i));
                                }
                            }else if (news.size() >= 2) {
                                for (int i = 0; i < 2; i++) {
                                    newsModels.add(news.get(i));

                                }
                            }else {
                                newsModels.add(news.get(0));
                            }
                            // The first item is taken from a second parse of the same array.
                            newsModel = NewsJSONHelper.getAllNews(result.getJSONArray("result")).get(0);
                        }


                        showHimbauanDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String failureMessage) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> data = new HashMap<>();

                data.put("access_token", SafeTravelFunction.getAccessToken(DetailNegaraActivity.this));
                data.put("country_id", myCountryID + "");
                data.put("page", "1");
                return data;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

        });
    }

    /**
     * Refreshes the news list and reveals its wrapper. It requires showDialogDetailHimbaauan to
     * have set newsAdapter and wrapper_himbauan.
     */
    private void showHimbauanDialog() {
                newsAdapter.notifyDataSetChanged();
                wrapper_himbauan.setVisibility(View.VISIBLE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                DetailNegaraActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                // 400 pixels tall for two or three items and 350 for one or none; the width
                // argument -1 is MATCH_PARENT.
                int  height = (newsModels.size() > 1) ? 400 : 350;


                wrapper_himbauan.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Rebuilt after each invalidateOptionsMenu; the search item's visibility follows
        // isItemVisible.
        getMenuInflater().inflate(R.menu.reload_search, menu);
        itemMenu = menu.findItem(R.id.action_search);
        itemMenu.setVisible(isItemVisible);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Reload re-requests the country when online and otherwise shows a toast, as doRefresh
        // does.
        if (id == R.id.action_reload) {
            doRefresh();
            return true;

        }
        else if (id == R.id.action_search){
            // Search passes place_id and sCountryId as strings; place_id is 0 until a place tab
            // has been selected.
            Intent intent = new Intent(getContext(), PencarianPlacesActivity.class);

            intent.putExtra("catID", String.valueOf(place_id));
            intent.putExtra("countryId", String.valueOf(sCountryId));

            startActivity(intent);
            return true;

        }else if (id == R.id.action_map){

            // The nearby map opens only after both location permissions are granted; a denial does
            // nothing.
            askCompactPermissions(permissions, new PermissionResult() {
                @Override
                public void permissionGranted() {
                    initDialogMapNearby();
                }

                @Override
                public void permissionDenied() {

                }
            });

            return true;

        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Built once, with a marker for each representative office of the first model and coordinates
     * parsed with Double.valueOf. Later calls only show the same dialog, so its markers are not
     * rebuilt after a refresh. An empty model list gives an empty marker list.
     */
    private void initDialogMapNearby() {
        if (dialogMapNearby == null) {
            List<NearbyModel> list = new ArrayList<>();
            if (listDetailNegara.size() > 0){
                for (DetailNegaraPerwakilanModel p : listDetailNegara.get(0).getCountryInfoPerwakilan()){
                    list.add(new NearbyModel(getContext(), p.getEmbassyNama(),
                            p.getEmbassyNamaKota(), "google.com", "5",
                            Double.valueOf(p.getEmbassyLatitude()),
                            Double.valueOf(p.getEmbassyLongitude())));
                }
            }
            dialogMapNearby = new DialogMapNearby(getContext(),
                    this,
                    countryId + "",
                    list,
                    new DialogMapNearby.OnDialogMapNearby() {
                        @Override
                        public void onPermissionGranted() {

                        }


                    });
        } else {
            dialogMapNearby.show();
        }
    }

    /**
     * Adds one share icon per ITEM_SHARE_1 entry. Each click reads title, content and url at that
     * moment, so the shared text follows the selected tab. Positions 0 to 2 have handlers; any
     * further icon does nothing. Each share path sets the statusshare flag before launching, and
     * onResume later reads that flag to award points.
     */
    private void initRayMenu() {
        int itemSize = SafeTravelFunction.ITEM_SHARE_1.length;

        final ShareDialog shareDialog = new ShareDialog(this);
        for (int i = 0; i < itemSize; i++) {
            ImageView iconView = new ImageView(this);
            iconView.setImageResource(SafeTravelFunction.ITEM_SHARE_1[i]);

            final int position = i;
            rayMenu.addItem(iconView, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (position){
                        case 0:
                            // Let the user pick any app that can share plain text
                            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " - " + title);
                            intent.putExtra(Intent.EXTRA_TEXT, content + " " + url);
                            // Only activities matching the default category are listed. The dialog
                            // shows their labels in the same order, so the chosen index maps
                            // straight back to resolvedInfoList.
                            final List<ResolveInfo> resolvedInfoList = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                            final List<String> listActivity = new ArrayList<>();

                            for (ResolveInfo resolvedApp : resolvedInfoList) {
                                listActivity.add(resolvedApp.loadLabel(getPackageManager()).toString());
                            }

                            AlertDialog.Builder builder = new AlertDialog.Builder(DetailNegaraActivity.this);
                            builder.setTitle("Bagikan ke...");
                            builder.setItems(listActivity.toArray(new CharSequence[listActivity.size()]), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ResolveInfo resolved = resolvedInfoList.get(which);
                                    Log.d("clickShare", "onClick: terclick hehe");

                                    Functions.setDataBooleanToSP(DetailNegaraActivity.this,"safetravel.statusshare",true);

                                    // Setting the package sends the intent to the picked app
                                    // without a system chooser.
                                    intent.setPackage(resolved.activityInfo.packageName);
                                    startActivity(intent);
                                }
                            });
                            AlertDialog alert11 = builder.create();
                            alert11.show();
                            break;
                        case 1:
                            // The link share runs only when ShareDialog can show link content;
                            // otherwise the tap does nothing and no flag is set.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                    ShareLinkContent c = new ShareLinkContent.Builder()
                                            .setQuote(""+ content)
                                            .setShareHashtag(new ShareHashtag.Builder()
                                                    .setHashtag("#SafeTravel")
                                                    .build())
                                            .setContentUrl(Uri.parse(url))
                                            .build();
                                Functions.setDataBooleanToSP(DetailNegaraActivity.this,"safetravel.statusshare",true);

                                shareDialog.show(c);
                            }
                            break;
                        case 2:
                            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " - " + title);
                            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, content + " " + url);

                            List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(sharingIntent, PackageManager.MATCH_DEFAULT_ONLY);
                            boolean twitterInstalled = false;

                            // Stops at the first resolved activity whose package starts with the
                            // prefix checked below and targets it by explicit class. When nothing
                            // matches, a toast says the app is not installed and nothing is sent.
                            for (ResolveInfo info : resInfo) {
                                if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                                    sharingIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);

                                    twitterInstalled = true;

                                    break;
                                }
                            }

                            if (twitterInstalled) {

                                Functions.setDataBooleanToSP(DetailNegaraActivity.this,"safetravel.statusshare",true);
                                startActivity(sharingIntent);
                            } else {
                                Functions.ToastShort(DetailNegaraActivity.this, "Aplikasi twitter tidak terinstal");
                            }
                            break;
                    }
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the infographic image and the trip-list row that onCreate registered.
        int id = v.getId();
        switch (id){
            case R.id.img_infografis:
                // Replaces the data field, which held the launch extras until now, with the
                // infographic arguments; the image address is built from the stored my_country
                // value.
                data = new Bundle();
                data.putString("ig_title", sCountryName);
                data.putString("ig_id", sCountryId);
                data.putBoolean("isCountry", true);
                data.putString("tag","infografisNegara");
                String myCountry = Functions.getDataStringFromSP(this, "my_country");
                data.putString("ig_image","http://portal.example/bo/assets/infographic/country/" + myCountry +".jpg");

                startActivity(new Intent(DetailNegaraActivity.this, InfoGrafisDetailActivity.class).putExtras(data));
                break;

            case R.id.lay_daftarperjalanan:
                startActivity(new Intent(getContext(), PerjalananActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the user is logged in and a share flag was set, awards share points on returning to
        // this screen, for example after a share app closes.
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                if (Functions.getDataBooleanFromSP(DetailNegaraActivity.this, "safetravel.statusshare")) {
                    SafeTravelFunction.setPointShare(DetailNegaraActivity.this);
                }
            }

            @Override
            public void onEventFalse() {
            }
        });

    }

    /**
     * Turns the stored year-month-day string into the last-update label: element 2 is the day,
     * element 1 goes through getCompleteMonthName and element 0 is the year. The string needs
     * three dash-separated parts and a numeric month; an empty value throws on index 2, so callers
     * check it first.
     */
    String date_now(int id) {
        String date_update = Functions.getDataStringFromSP(getApplicationContext(), "def_info_date." + id);
        String txt_date = "Terakhir update : " + date_update.split("-")[2] + " " +
                StringUtils.getCompleteMonthName(Integer.valueOf(date_update.split("-")[1])) + " " + date_update.split("-")[0];

        return txt_date;

    }

    /**
     * Returns a Calendar set to the current time; each call reads the clock again.
     */
    Calendar calendar_now() {
        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        return cal;
    }

    /**
     * Shows the label only when this country has a stored date; otherwise the row keeps its layout
     * visibility.
     */
    private void setUpdateVisible() {
        if (!Functions.getDataStringFromSP(getApplicationContext(), "def_info_date." + countryId).isEmpty()) {
            tv_last_update.setText(date_now(countryId));
            wrapperUpdate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a one-button notice naming the current place category, then opens the add-place
     * dialog. That dialog is created once, with the place_id and title of the tab active at the
     * time; later confirmations reuse it with the current values.
     */
    private void showAlertDialog() {
        final Dialog dialog = new Dialog(this);
        //setting custom layout to dialog
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lapor_alert);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Button btn_yes = dialog.findViewById(R.id.btn_yes);
        Button btn_no = dialog.findViewById(R.id.btn_no);
        TextView tvAlert = dialog.findViewById(R.id.tv_alert_lapor);
        LinearLayout lay_no = dialog.findViewById(R.id.lay_btn_no);
        TextView tvQuestion = dialog.findViewById(R.id.tv_question);
        // Hides the layout's second button and its container, leaving only the confirm button.
        btn_no.setVisibility(View.GONE);
        lay_no.setVisibility(View.GONE);


        btn_yes.setText("YA, SAYA MENGERTI");

        tvAlert.setText("\n" +
                "Pilih lokasi " + title +" melalui tempat - tempat terdekat yang tersedia");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (dialogAddPlaces == null){
                    dialogAddPlaces = new DialogAddPlaces(getContext(), DetailNegaraActivity.this, place_id + "", title);
                }else {
                    dialogAddPlaces.show(place_id + "", title);
                }
            }
        });
        dialog.show();
    }

    /**
     * Place-picker and UCrop results are handled only on RESULT_OK. The place-picker branch needs
     * intent_add_place, which is built only when a place tab (8 to 11) has been selected. Any
     * other request code is passed to EasyImage whatever its result, so a cancelled capture
     * reaches onCanceled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK || (requestCode != PLACE_PICKER_REQUEST && requestCode != UCrop.REQUEST_CROP)) {
            if (requestCode == PLACE_PICKER_REQUEST){
                Place place = PlacePicker.getPlace(this, data);
                // A first place type of 0 is rejected with a toast. Otherwise the picked place's
                // id, name and address go into model, which is sent with intent_add_place.
                if (place.getPlaceTypes().get(0) == 0) {
                    Functions.ToastShort(this, "Lokasi yang Anda pilih tidak tersedia");
                } else {
                    model.setId(place.getId() + "");
                    model.setName(place.getName() + "");
                    model.setAddress(place.getAddress() + "");
                    startActivity(intent_add_place.putExtra("model", model));
                }
            }else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else {

                Log.d("tes", "onActivityResult: huh");
                EasyImage.handleActivityResult(requestCode, resultCode, data
                        , DetailNegaraActivity.this, new DefaultCallback() {
                            @Override
                            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                                Log.d("tes", "onImagesPicked: " + imageFiles);
                                // Only the first picked file is cropped.
                                mImageCaptureUri = Uri.fromFile(imageFiles.get(0));
                                startCropActivity(mImageCaptureUri);
                            }

                            @Override
                            public void onCanceled(EasyImage.ImageSource source, int type) {
                                // Remove the camera photo if taking it was canceled
                                if (source == EasyImage.ImageSource.CAMERA) {
                                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
                                    if (photoFile != null) photoFile.delete();
                                }
                            }
                        });

            }

        }

    }


        /**
         * Crop output target in the cache directory, assigned in onCreate; every crop writes to
         * the same file.
         */
        private Uri mDestinationUri;

    /**
     * Starts UCrop from uri to mDestinationUri with the options from advancedConfig; the result
     * comes back through onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCropActivity(@NonNull Uri uri) {
        UCrop uCrop = UCrop.of(uri, mDestinationUri);
        uCrop = advancedConfig(uCrop);
        uCrop.start(DetailNegaraActivity.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    /**
     * JPEG output at quality 60, with the toolbar color and, on Lollipop and later, the status bar
     * color taken from the app palette.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        options.setCompressionQuality(60);

        options.setToolbarColor(ContextCompat.getColor(this, R.color.primary));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            options.setStatusBarColor(
                    ContextCompat.getColor(this,
                            R.color.primary_dark));
        }

        return uCrop.withOptions(options);
    }


    /**
     * Hands the cropped bitmap to the add-place dialog when it exists, which is only after
     * showAlertDialog has been confirmed once. A null output uri shows a toast instead.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        com.gamatechno.ggfw.utils.Log.DEBUG("ResultUri: " + resultUri);
        com.gamatechno.ggfw.utils.Log.DEBUG("HandleCrop Intent: " + result);

        if (resultUri != null) {
            ContentResolver c_resolver = getContentResolver();

            try {
                // Decodes the cropped file through the content resolver. On an IOException the
                // bitmap field keeps its previous value and the dialog is not updated.
                bitmap = MediaStore.Images.Media.getBitmap(c_resolver, resultUri);
                com.gamatechno.ggfw.utils.Log.DEBUG("Bitmap handleCrop: " + bitmap);

                if (dialogAddPlaces != null) dialogAddPlaces.setBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            Functions.ToastShort(this, "Cannot Retrieve Cropped Image");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops r and r_add from changing views if a tab callback runs them after destruction.
        handler_1 = false;
        handler_2 = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


}
