/*
 * Shows a paged, searchable list of advisories or tips loaded by POST, with a horizontal category
 * menu, a country filter and a local database cache used when a request fails. onCreate binds
 * views and reads the intent extras (from_detail, country_id, isTips). These choose the title, the
 * request type and which shared-preference key holds the last-update date. While reload is true,
 * onResume asks for page 1. getNews builds its parameters from shared fields (page, keyword, type,
 * info_id and the country ids). Its callbacks clear or append to listNews, store the response in
 * TableHelper and the date in shared preferences, then advance page. Swipe refresh, menu clicks,
 * the country dialog, the snackbar and the debounced search all go through doRefresh, which resets
 * page to 1; the scroll listener asks for the next page while the loading flag allows it.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.PopUpBuilder;
import com.gamatechno.ggfw.utils.StringUtils;
import com.gamatechno.ggfw_ui.searchview.SearchView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.Adapter.HimbauanPopulerAdapter;
import id.go.weldetec.safetravel.mainmenu.himbauan.Adapter.InformasiMenuAdapter;
import id.go.weldetec.safetravel.mainmenu.himbauan.Adapter.NewsAdapter;
import id.go.weldetec.safetravel.mainmenu.himbauan.Helper.NewsJSONHelper;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.MenuInformasiModel;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.Dialogs.DialogCountry;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;
import id.go.weldetec.safetravel.utils.shimer.ShimerHimbauanVertical;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsActivity extends BaseToolbarActivity {

    /**
     * ButterKnife fields stay null until ButterKnife.bind(this) runs in onCreate, so nothing may
     * touch them before that call.
     */
    @BindView(R.id.rv_menu)             RecyclerView rv_menu;
    @BindView(R.id.tv_informasi)        TextView tv_informasi;
    @BindView(R.id.btn_filter)          RelativeLayout btn_filter;
    @BindView(R.id.lay_bar)             LinearLayout lay_bar;
    @BindView(R.id.img_title)           ImageView img_title;
    @BindView(R.id.load_more)           RelativeLayout layLoadMore;
    @BindView(R.id.recyclerView)        RecyclerView recyclerView;

    TextView tv_last_update;
    Toolbar toolbar;
    AppBarLayout toolbar_layout;
    ShimerHimbauanVertical shimer;
    LinearLayoutManager mLayoutManager;
    SearchView mSearchView;
    InformasiMenuAdapter adapterMenu;
    String countryName;
    NewsAdapter adapter;
    HimbauanPopulerAdapter adapterPopuler;
    PopUpBuilder popUpFilter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout,layoutWrapper, layLastUpdate;
    Calendar now= Calendar.getInstance();

    private List<NewsModel> listNews = new ArrayList<>();
    private List<NewsModel> listPopuler = new ArrayList<>();
    /**
     * Filled once by initMenu; each item's clicked flag marks the selected category chip.
     */
    private List<MenuInformasiModel> menu_news=  new ArrayList<>();

    TextView txtEmptyData;
    ProgressBar pbPopuler;
    TableHelper tableHelper;
    /**
     * True when the current request came from doRefresh; a success then stops the swipe spinner
     * and may update the cache row instead of inserting one. The scroll listener clears it for
     * next-page requests.
     */
    private boolean isFromRefreshed = false;
    Bundle data;
    /**
     * 1 means the screen serves a single country: countryId is sent as country_id, the date key
     * and cache rows are suffixed by that id, and the menu bar is hidden. Missing extras read as
     * 0.
     */
    int fromDetail = 0;
    int countryId = 0;
    // Create a Timer
    private Timer timer = new Timer();
    private final long DELAY = 1000; // in ms
    DialogCountry dialogCountry;
    /**
     * Scroll metrics refreshed on each downward scroll to detect the end of the list.
     */
    int totalItemCount, visibleItemCount, pastVisiblesItems;
    private LatLng mylocation;

    String keyword = "";
    private boolean isTips = false;
    /**
     * Stays true until the first response arrives, so every onResume before then asks for page 1
     * again.
     */
    boolean reload = true;
    /**
     * True means another page may be requested. It is set false while a next page is in flight,
     * and also after a non-1 status. Only a later status-1 response sets it true again.
     */
    private boolean loading = true;
    /**
     * Page number to request next, starting at 1; it only advances after a status-1 response.
     */
    int page = 1;
    /**
     * Sent as the type parameter: "news", "tip", or an empty string from the combined popup
     * choice.
     */
    String type = "news";
    int info_id = 0;

    /**
     * Country filter sent when fromDetail is not 1; an empty string until a country is chosen.
     */
    String id_country = "";

    /**
     * Builds the last-update label from the stored "year-month-day" string, splitting it on '-'
     * and passing the middle part to getCompleteMonthName. Any exception, such as fewer than three
     * parts or a non-numeric month, gives an empty string.
     */
    String date_now(int d_id){
        String dataStringFromSP;
        // An id of 0 reads the general key; any other id reads the key suffixed with that country
        // id.
        if (d_id == 0){
            dataStringFromSP = Functions.getDataStringFromSP(this.getApplicationContext(), "def_himbauan_date");
        }else {
            dataStringFromSP = Functions.getDataStringFromSP(this.getApplicationContext(), "def_himbauan_date." + d_id);
        }

        try {
            return "Terakhir update : " + dataStringFromSP.split("-")[2] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(dataStringFromSP.split("-")[1])) + " " + dataStringFromSP.split("-")[0];
        }catch (Exception e){
            return "";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_himbauan);
        // Must follow setContentView, because binding looks up views in the inflated layout.
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shimmer placeholder over the decor view, shown while page 1 loads and hidden when a
        // response or failure comes back.
        shimer = new ShimerHimbauanVertical(getContext(), getWindow().getDecorView());

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE);


        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);
        txtEmptyData = (TextView) findViewById(R.id.txtEmptyData);
        layoutWrapper = (RelativeLayout) findViewById(R.id.layoutWrapper);
        layLastUpdate = (RelativeLayout) findViewById(R.id.layLastUpdate);
        tv_last_update = (TextView) findViewById(R.id.tv_last_update);

        mSearchView = (SearchView) findViewById(R.id.searchView);
        toolbar_layout = (AppBarLayout) findViewById(R.id.app_bar);

        data = this.getIntent().getExtras();
        if (data != null) {
            fromDetail = data.getInt("from_detail");
            countryId = data.getInt("country_id");
            countryName = data.getString("country_name");
        }
        // Only the extra's presence is checked, not its value; tips mode hides the menu bar.
        if (getIntent().hasExtra("isTips")){
            isTips = true;
            lay_bar.setVisibility(View.GONE);
        }
        // The last-update row is shown only if a date was already stored under the key for this
        // mode; otherwise it stays hidden until a successful load.
        if (fromDetail == 1){
            getSupportActionBar().setSubtitle(countryName);
            if (!(Functions.getDataStringFromSP(this.getApplicationContext(), "def_himbauan_date." + countryId).equals(""))){
                layLastUpdate.setVisibility(View.VISIBLE);
                String s = date_now(countryId);
                tv_last_update.setText(s);
            }else {
                layLastUpdate.setVisibility(View.GONE);
            }
        }else {
            if (!(Functions.getDataStringFromSP(this.getApplicationContext(), "def_himbauan_date").equals(""))){
                layLastUpdate.setVisibility(View.VISIBLE);
                String s = date_now(0);
                tv_last_update.setText(s);
            }else {
                layLastUpdate.setVisibility(View.GONE);
            }
        }

        if (isTips){
            img_title.setImageResource(R.drawable.ic_tips);
            getSupportActionBar().setTitle("Daftar Tips");
            // Tips mode makes every request ask for type "tip".
            type = "tip";
            mSearchView.setHint("Cari Tips");
        }else {
            getSupportActionBar().setTitle("Daftar Imbauan");
            mSearchView.setHint("Cari Imbauan");
        }

        // Fresh lists are made before the adapters are built, so both adapters share these
        // instances.
        listNews = new ArrayList<NewsModel>();
        listPopuler = new ArrayList<NewsModel>();
        tableHelper = new TableHelper(this);

        //SWIPE REFRESH LAYOUT
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        // Setting the Colors for the Animated circle
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        // Refresh listener
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh drops any search keyword, so the reloaded page 1 is
                // unfiltered.
                keyword = "";
                doRefresh();
            }
        });

        adapterPopuler = new HimbauanPopulerAdapter(this,listPopuler);
        adapterPopuler.setOnClickListener(new HimbauanPopulerAdapter.OnClickListener() {
            @Override
            public void onClick(View view, NewsModel obj) {
                // The item image is used as the shared element; its transition name pairs it with
                // the detail screen.
                View v = view.findViewById(R.id.ivNews);

                Intent intent = new Intent(NewsActivity.this, DetailNewsActivity.class);
                intent.putExtra("news_id", obj.getNewsId());
                // The detail screen gets both the id and the whole item as Gson JSON.
                intent.putExtra("data", new Gson().toJson(obj));

                // The shared-element animation is used only when isPreLolipop returns false;
                // otherwise the detail screen starts without options.
                if (!Functions.isPreLolipop()) {
                    Pair<View, String> p1 = Pair.create(v, v.getTransitionName());
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(NewsActivity.this, p1);
                    startActivity(intent, options.toBundle());
                } else
                    startActivity(intent);
            }
        });

        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger loading another page.
                if (dy > 0) //check for scroll down
                {

                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading)
                    {
                        // End of list reached, e.g. 20 items, first visible 14 and 6 children on
                        // screen: 14 + 6 = 20 >= 20, so the next page is requested.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            // When offline nothing is sent and loading stays true, so a later
                            // scroll tries again.
                            if (Functions.isConnectedToInternet(NewsActivity.this)) {
                                // Blocks duplicate requests from further scroll events until
                                // onSuccess sets it back to true.
                                loading = false;
                                // A next-page request is not a refresh, so a successful response
                                // is inserted as a new cache row.
                                isFromRefreshed = false;
                                // page already points at the next page, because the previous
                                // success incremented it.
                                getNews(SafeTravel.stringGetNewsNew());
                            }
                        }
                    }
                }
            }
        });



        adapter = new NewsAdapter(this,listNews,false);
        adapter.setOnClickListener(new NewsAdapter.OnClickListener() {
            @Override
            public void onClick(View view, NewsModel obj) {
                View v = view.findViewById(R.id.ivNews);

                Intent intent = new Intent(NewsActivity.this, DetailNewsActivity.class);
                intent.putExtra("news_id", obj.getNewsId());
                intent.putExtra("data", new Gson().toJson(obj));

                if (!Functions.isPreLolipop()) {
                    Pair<View, String> p1 = Pair.create(v, v.getTransitionName());
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(NewsActivity.this, p1);
                    startActivity(intent, options.toBundle());
                } else
                    startActivity(intent);
            }
        });

        // Opens the country picker, whose choice sets id_country and refreshes.
        btn_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initCountryFilter();
            }
        });
        recyclerView.setAdapter(adapter);
        // initMenu must run before initIntentCategory, which selects an entry in menu_news and
        // notifies adapterMenu.
        initSearchView();
        initMenu();
        initIntentCategory();
        // A single-country screen has no menu bar; this runs after the menu setup, so the adapter
        // is still built.
        if (fromDetail == 1){
            lay_bar.setVisibility(View.GONE);
        }

    }

    /**
     * Appends either the tips menu or the news menu to menu_news, so it is meant to run once. A
     * chip click stores its id in info_id, marks only that chip, redraws the row and refreshes
     * from page 1.
     */
    private void initMenu(){
        rv_menu.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        if (isTips){
            List<MenuInformasiModel> list = NewsJSONHelper.getTipsMenu();
            for (MenuInformasiModel item : list){
                menu_news.add(item);
            }
        }else {
            List<MenuInformasiModel> list = NewsJSONHelper.getMenus();
            for (MenuInformasiModel item : list) {
                menu_news.add(item);
            }
        }
        adapterMenu = new InformasiMenuAdapter(getContext(), menu_news, new InformasiMenuAdapter.MenuClick() {
            @Override
            public void onMenuClick(int id) {
                info_id = id;
                updateMenu(id);
                adapterMenu.notifyDataSetChanged();
                doRefresh();
            }
        });
        rv_menu.setAdapter(adapterMenu);
        adapterMenu.notifyDataSetChanged();
    }

    /**
     * The menu position from the intent is offset by two before selection and scrolling. A
     * country_id extra also sets the country filter and a fixed info_id before onResume asks for
     * page 1.
     */
    private void initIntentCategory(){
        if (getIntent().hasExtra("position_menu")){
            updateMenuByPosition(getIntent().getIntExtra("position_menu",0)+2);
            adapterMenu.notifyDataSetChanged();
            rv_menu.smoothScrollToPosition(getIntent().getIntExtra("position_menu",0)+2);
            if (getIntent().hasExtra("country_id")){
                // A missing country_id extra becomes the string "0".
                id_country = getIntent().getIntExtra("country_id",0)+"";
                info_id = 18;
                tv_informasi.setText(getIntent().getStringExtra("country_name"));
            }
        }
    }
    /**
     * Marks every item whose id equals the given id and clears the rest; an unknown id leaves
     * nothing selected.
     */
    private void updateMenu(int id){
        for (int i = 0 ; i < menu_news.size(); i++){
            if (menu_news.get(i).getId() == id){
                menu_news.get(i).setClicked(true);
            }else {
                menu_news.get(i).setClicked(false);
            }
        }
    }

    /**
     * Selects by index; a position outside the list clears every item.
     */
    private void updateMenuByPosition(int pos){
        for (int i = 0 ; i < menu_news.size(); i++){
            if (i == pos){
                menu_news.get(i).setClicked(true);
            }else {
                menu_news.get(i).setClicked(false);
            }
        }
    }


    private void initCountryFilter() {
        // The dialog is built on the first click and reused afterwards. Picking a country shows
        // its name, stores its id and refreshes from page 1.
        if (dialogCountry == null) {
            dialogCountry = new DialogCountry(getContext(), new DialogCountry.OnCountryClickListener() {
                @Override
                public void onCountryClick(CommonModel obj) {
                    tv_informasi.setText(obj.getName());
                    id_country = obj.getId();
                    doRefresh();
                }
            });
            dialogCountry.show();
        } else {
            dialogCountry.show();
        }
    }


    private void initPopUpFilter(View v) {
        // The first call only builds the PopUpBuilder with the menu resource; show() is called on
        // later calls.
        if (popUpFilter == null) {
            popUpFilter = new PopUpBuilder(getContext(), v, R.menu.menu_informasi, new PopUpBuilder.PopUpClick() {
                @Override
                public void onPopUpClick(int item) {
                    switch (item) {
                        case R.id.action_imbauan:
                            tv_informasi.setText("Imbauan");
                            type = "news";
                            break;

                        case R.id.action_tips:
                            tv_informasi.setText("Tips");
                            type = "tip";
                            break;

                        case R.id.action_imbauan_tips:
                            tv_informasi.setText("Imbauan dan Tips");
                            // The empty type goes with the combined label.
                            type = "";
                            break;
                        default:

                            break;
                    }
                    // Any popup choice, including an unmatched item, refreshes from page 1.
                    doRefresh();
                }
            });
        } else {
            popUpFilter.show();
        }
    }



    private void initSearchView() {
        if (mSearchView != null) {

            mSearchView.setShouldClearOnOpen(true);
            mSearchView.setVersionMargins(2002);

            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting only closes the search view; the search itself is driven by text
                    // changes.
                    mSearchView.close(false);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(final String newText) {
                    // Debounce: each keystroke cancels the pending task and schedules a new one.
                    // Typing "abc" within a second therefore sends one request for "abc", DELAY
                    // after the last key.
                    timer.cancel();
                    timer = new Timer();
                    timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   // TimerTask runs on the timer's own thread, so the keyword
                                   // change and doRefresh, which touch views, are posted to the UI
                                   // thread.
                                   runOnUiThread(new Runnable() {
                                       @Override
                                       public void run() {
                                           keyword = newText;
                                           doRefresh();
                                       }
                                   });
                               }
                           },
                            DELAY);

                    return true;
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


    private void setAppBarLayoutHeight(int height) {
        // The cast requires the app bar to sit directly in a CoordinatorLayout. The height given
        // is converted with Functions.toDP.
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) toolbar_layout.getLayoutParams();
        params.height = Functions.toDP(getContext(), height);
        toolbar_layout.setLayoutParams(params);
    }

    /**
     * Every refresh starts again at page 1; isFromRefreshed makes a successful response update the
     * cache row, when one exists, instead of inserting one and stops the swipe spinner.
     */
    private void doRefresh() {
        page = 1;
        isFromRefreshed = true;
        getNews(SafeTravel.stringGetNewsNew());
    }


    /**
     * Reads the cached rows for this name and country. Only when at least one exists does it clear
     * the list on page 1 and append every row's result. With no rows nothing changes, so the list
     * stays as onPreExecuted left it.
     */
    private void checkLocalDetail(String name, int countryKey) {
        int count = tableHelper.countDetailService(name, countryKey);
        SafeTravelFunction.DEBUG("GetData", "" + count);
        final ArrayList<ArrayList<Object>> data = tableHelper.getDetailServiceByNameAndID(name, countryKey);
        if (count > 0) {
            if (listNews != null && page == 1)
                listNews.clear();

            getJsonData(data);
            SafeTravelFunction.DEBUG("GetDataDetail", "From DB");
        }
    }


    /**
     * Same as checkLocalDetail for the general cache, keyed only by name.
     */
    private void checkLocal(String name) {
        int count = tableHelper.countService(name);
        SafeTravelFunction.DEBUG("GetData", "" + count);
        final ArrayList<ArrayList<Object>> data = tableHelper.getServiceByName(name);
        if (count > 0) {
            if (listNews != null && page == 1)
                listNews.clear();
            getJsonData(data);
            SafeTravelFunction.DEBUG("GetData", "From DB");
        }
    }

    /**
     * Parses column 2 of each row as a stored response and appends its results in row order.
     * Because next-page successes insert extra rows, several pages can be appended. A row that
     * fails to parse is skipped.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> data) {
        for (int i = 0; i < data.size(); i++) {
            ArrayList<Object> row = data.get(i);
            try {
                JSONObject jsonData = new JSONObject(row.get(2).toString());
                parsingData(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Every caller passes SafeTravel.stringGetNewsNew(). What changes between calls is the shared
     * fields read by requestParam when the request is built.
     */
    public void getNews(final String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        networkErrorLayout.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        dataErrorLayout.setVisibility(View.GONE);

                        // A later page keeps the list and shows the load-more footer; page 1
                        // empties the list and shows the shimmer instead.
                        if (page > 1){
                            layLoadMore.setVisibility(View.VISIBLE);
                            shimer.hide();
                        }else {
                            listNews.clear();
                            shimer.show();
                            layLoadMore.setVisibility(View.GONE);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onSuccess(JSONObject obj) {
                // Any response, even one with a non-1 status, stops onResume from reloading.
                reload = false;
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                shimer.hide();
                layLoadMore.setVisibility(View.GONE);
                try {
                    // Only status 1 counts as data; anything else takes the empty branch below.
                    if (obj.getInt("status") == 1) {
                        if (listNews != null && page ==1)
                            listNews.clear();
                        if (fromDetail == 1) {
                            Log.d(".asd","onSuccess: " + Functions.getDataStringFromSP(NewsActivity.this.getApplicationContext(), "def_himbauan_date." + countryId));
                            // The date is stored as YEAR-MONTH-DAY_OF_MONTH taken straight from
                            // Calendar, so MONTH is the zero-based Calendar value that date_now
                            // later reads back.
                            Functions.setDataStringToSP(NewsActivity.this.getApplicationContext(), "def_himbauan_date." + countryId, Functions.calendar_now().get(Calendar.YEAR) + "-" + Functions.calendar_now().get(Calendar.MONTH) + "-" + Functions.calendar_now().get(Calendar.DAY_OF_MONTH));
                            // A refresh overwrites the existing cache row if there is one; any
                            // other successful load inserts one.
                            if (isFromRefreshed && tableHelper.countDetailService(SafeTravel.stringNewsNew(), countryId) > 0) {
                                Log.d("GetData", "onSuccess: update disini");
                                tableHelper.updateDetailService(SafeTravel.stringNewsNew(), countryId, obj.toString(), Functions.DateInMilis());
                            } else {
                                tableHelper.insertDetailService(SafeTravel.stringNewsNew(), countryId, obj.toString(), Functions.DateInMilis());
                            }
                        } else {
                            Log.d(".asd","onSuccess: " + Functions.getDataStringFromSP(NewsActivity.this.getApplicationContext(), "def_himbauan_date"));
                            Functions.setDataStringToSP(NewsActivity.this.getApplicationContext(), "def_himbauan_date", Functions.calendar_now().get(Calendar.YEAR) + "-" + Functions.calendar_now().get(Calendar.MONTH) + "-" + Functions.calendar_now().get(Calendar.DAY_OF_MONTH));
                            // On the first load, isFromRefreshed is false, so the response is
                            // always inserted.
                            if (isFromRefreshed && tableHelper.countService(SafeTravel.stringNewsNew()) > 0) {
                                Log.d("GetData", "onSuccess: update disini");
                                tableHelper.updateService(SafeTravel.stringNewsNew(), obj.toString(), Functions.DateInMilis());
                            } else {
                                tableHelper.insertService(SafeTravel.stringNewsNew(), obj.toString(), Functions.DateInMilis());
                            }

                        }

                        // Rebuilds the label from the date just stored, using the same key choice
                        // as onCreate.
                        tv_last_update.setText(date_now(fromDetail == 1 ? countryId : 0));
                        tv_last_update.setVisibility(View.VISIBLE);

                        // Paging is enabled again, and page advances only after parsing, so the
                        // next scroll asks for the following page.
                        loading = true;
                        parsingData(obj);
                        page++;
                    }else {
                        // A non-1 status stops scroll paging. On page 1 it also shows the empty
                        // layout; on later pages the loaded items stay.
                        loading = false;
                        if (page == 1){
                            emptyLayout.setVisibility(View.VISIBLE);
                            listNews.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // A missing or malformed status field is only logged; page and loading keep
                    // their values.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String errorMsg) {
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // The footer and shimmer are hidden first, so the cache fallback below starts from
                // a quiet screen.
                layLoadMore.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                shimer.hide();

                // fall back to the locally cached response
                if (fromDetail == 1)
                    checkLocalDetail(SafeTravel.stringNewsNew(), countryId);
                else
                    checkLocal(SafeTravel.stringNewsNew());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // Parameters are read when the request is built, so changes to keyword, type,
                // info_id or id_country made before a call all apply to it.
                params.put("access_token", SafeTravelFunction.getAccessToken(NewsActivity.this));
                if (fromDetail == 1){
                    // A single-country screen always sends its own id and ignores id_country.
                    params.put("country_id", countryId+"");
                }else {
                    params.put("country_id", id_country);
                }
                params.put("keyword", keyword+"");
                params.put("page", page+"");
                // Each page asks for at most 20 items.
                params.put("limit", "20");
                params.put("type",type);
                params.put("info_id", info_id+"");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                // No extra headers are sent; the token travels as a body parameter.
                Map<String, String> headers = new HashMap<>();
                return headers;
            }

        });
    }

    /**
     * Appends the items of the response's "result" array to listNews. If the list is still empty
     * afterwards it shows the empty layout and a reload prompt. A JSON error shows the data-error
     * layout and the same prompt.
     */
    private void parsingData(JSONObject obj) {
        try {


            List<NewsModel> list = NewsJSONHelper.getAllNews(obj.getJSONArray("result"));
            for (NewsModel n : list) {
                listNews.add(n);
            }

            if (listNews != null) {
                if (listNews.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    snack();
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
            snack();
        }
    }

    /**
     * Each call shows a new indefinite snackbar; its action reloads page 1 through doRefresh.
     */
    private void snack() {

        Snackbar.make(layoutWrapper, "Muat ulang?", Snackbar.LENGTH_INDEFINITE)
                .setAction("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doRefresh();
                    }
                })
                .show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Until the first response arrives, each return to the screen asks for page 1 again, with
        // isFromRefreshed kept from the last request.
        if (reload) {
            page = 1;
            getNews(SafeTravel.stringGetNewsNew());
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer drops a pending search, so doRefresh cannot run after the activity
        // is gone.
        timer.cancel();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar search action opens the custom search view instead of an action view.
            case R.id.action_search:
                mSearchView.open(true);
                return true;

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Back first closes an open search; only a second press leaves the screen.
        if (mSearchView.isOpen()) {
            mSearchView.close(true);
        } else {
            super.onBackPressed();
        }
    }

}
