/*
 * Shows a service's description and a list of item cards for the service id passed in "item_id".
 * When online, onCreate POSTs to the API with the access token; a response whose code is not 403
 * is cached in TableHelper under the service name and item id, then parsed. When offline, when the
 * request fails or when the code is 403, checkLocal falls back to the cached rows. parsingData
 * builds a PelayananDinasModel, generateDetail renders its description, and generateItem adds one
 * card per item, each of which opens PelayananDinasDetailActivity. Pull-to-refresh repeats the
 * request with isFromRefreshed set.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.dinas;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.pelayanan.PelayananJSONHelper;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PelayananDinasIntroActivity extends BaseToolbarActivity {
    /**
     * Replaced by every successful parse; the instance created here is only a placeholder until
     * then.
     */
    private PelayananDinasModel dinasModel = new PelayananDinasModel();
    /**
     * After generateDetail this is the same list object as the model's items, so clearing it on
     * refresh also empties the model's list. The cards already on screen stay until generateItem
     * runs again.
     */
    List<PelayananDinasItemModel> itemModelList = new ArrayList<>();
    private LayoutInflater inflater;

    Bundle data;
    int itemId;
    String itemName;
    WebView mWebview;
    LinearLayout mWrapperItem;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout emptyLayout, preloadLayout, networkErrorLayout, dataErrorLayout;
    TableHelper tableHelper;
    /**
     * Set on the first pull-to-refresh and never reset. From then on, every successful response
     * updates the cached row instead of inserting one, and also stops the spinner.
     */
    private boolean isFromRefreshed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_intro_asuransi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Jenis Pelayanan");

        // Set content layout
        mWebview = findViewById(R.id.webview);
        mWrapperItem = findViewById(R.id.container_item);
        mWebview.getSettings().setJavaScriptEnabled(true);
        // Webview transparent
        mWebview.setBackgroundColor(0x00000000);

        tableHelper = new TableHelper(PelayananDinasIntroActivity.this);

        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view_no_bg);

        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        data = new Bundle();
        data = getIntent().getExtras();
        if (data != null){
            // Bundle.getInt returns 0 when the key is absent, so a missing id still becomes the
            // cache key 0.
            itemId = data.getInt("item_id");
            itemName = data.getString("item_name");
            getSupportActionBar().setSubtitle(itemName);
        }

        // Get data from api when online, otherwise from local storage
        if(Functions.isConnectedToInternet(PelayananDinasIntroActivity.this)){
            getPelayananDinas(SafeTravel.stringGetPelayananDinas());
        }else {
            checkLocal(SafeTravel.stringPelayananDinas(), false);
        }
    }

    /**
     * Counts the cached rows for this service name and item id. When any exist, it hides the
     * data-error view, which onFailure may have just shown, and renders them. When none exist,
     * isAvailable picks the toast: true after a 403 says the service is unavailable, false says
     * there is a network error.
     */
    private void checkLocal(String serviceName, boolean isAvailable){
        int countData = tableHelper.countDetailService(serviceName, itemId);
        ArrayList<ArrayList<Object>> arrayList = tableHelper.getDetailServiceByNameAndID(serviceName, itemId);

        if (countData > 0){
            dataErrorLayout.setVisibility(View.GONE);
            getJsonData(arrayList);
            SafeTravelFunction.DEBUG("GetData","From DB");
        }else{
            SafeTravelFunction.DEBUG("GetData","From API");
            if(isAvailable){
                Functions.ToastShort(PelayananDinasIntroActivity.this,"Pelayanan tidak tersedia");
            }else {
                Functions.ToastShort(PelayananDinasIntroActivity.this,getResources().getString(R.string.txt_network_error));
            }
        }
    }

    /**
     * Offline, it only stops the spinner and shows a toast. Online, it clears the item list and
     * marks the refresh, so the success callback updates the cached row.
     */
    private void doRefresh(){
        if (Functions.isConnectedToInternet(PelayananDinasIntroActivity.this)){
            if(itemModelList != null){
                itemModelList.clear();
            }
            isFromRefreshed = true;
            getPelayananDinas(SafeTravel.stringGetPelayananDinas());
        }else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(PelayananDinasIntroActivity.this,getResources().getString(id.go.weldetec.safetravel.R.string.txt_InfoConnection));
        }
    }

    /**
     * Each cached row is expected to hold the stored response JSON at index 2. A row that fails to
     * parse is logged and skipped. With several rows, each render replaces the previous one, so
     * the last valid row is what remains on screen.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> stringArray){
        for (int i = 0; i < stringArray.size();i++){
            ArrayList<Object> objectArrayList = stringArray.get(i);
            try {
                JSONObject object = new JSONObject(objectArrayList.get(2).toString());
                parsingData(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends only the access_token form parameter with no extra headers. The callbacks switch the
     * loading, error and empty views and decide whether to cache or fall back.
     */
    public void getPelayananDinas (String apiURL){
        HttpRequest.POST(apiURL, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // Clears any earlier state view before showing the loader, so a retry does not
                // leave an old error visible under it.
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject result) {
                if(isFromRefreshed){
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);

                try {
                    // Any code other than 403 is cached and parsed. For example, code 200 on first
                    // open inserts a row, and code 200 after a pull-to-refresh updates that row. A
                    // 403 caches nothing and shows the cached copy, or the "not available" toast.
                    if (result.getInt("code") != 403){
                        if (isFromRefreshed){
                            tableHelper.updateDetailService(
                                    SafeTravel.stringPelayananDinas(),
                                    itemId,
                                    result.toString(),
                                    Functions.DateInMilis()
                            );
                        }else{
                            tableHelper.insertDetailService(
                                    SafeTravel.stringPelayananDinas(),
                                    itemId,
                                    result.toString(),
                                    Functions.DateInMilis()
                            );
                        }
                        // Parsing happens after caching, so the stored copy is the raw response
                        // even if its "result" turns out to be unusable.
                        parsingData(result);
                        if (SafeTravelFunction.hasPoint(result)){
                            SafeTravelFunction.updatePoint(getContext());
                        }
                    }else {
                        checkLocal(SafeTravel.stringPelayananDinas(), true);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                if(isFromRefreshed){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // The data-error view is shown first and stays only if the cache has no row for
                // this item.
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                checkLocal(SafeTravel.stringPelayananDinas(), false);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String,String> params = new HashMap<>();
                params.put("access_token", SafeTravelFunction.getAccessToken(PelayananDinasIntroActivity.this));
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>() ;
                return headers;
            }
        });
    }

    /**
     * Expects the payload under "result". A null model shows the empty view, and a missing or
     * malformed "result" shows the data-error view.
     */
    private void parsingData(JSONObject object){
        try {
            JSONObject result = object.getJSONObject("result");
            dinasModel = PelayananJSONHelper.getPelayananDinas(result);
            if (dinasModel != null){
                generateDetail(dinasModel);
            }else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The description is inserted into the HTML body unescaped, as in the detail screen. The item
     * list is then replaced by the parsed one and redrawn.
     */
    private void generateDetail(PelayananDinasModel dinasModel){
        String description = dinasModel.getConsularDescription();
        String summary = String.format("<html> <link " +
                "href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> " +
                "<body  style=\"text-align:left;" +
                "background-color: transparent;" +
                "font-size:15px;color:#616161;" +
                "padding:8px;" +
                "font-family:'Roboto'\"> " +
                "%s " +
                "</body></html>", description);
        mWebview.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);

        itemModelList = dinasModel.getConsularItems();
        generateItem(itemModelList);
    }

    private void generateItem(List<PelayananDinasItemModel> itemModelList){
        // Removing the old cards first keeps a re-render from a refresh or from several cached
        // rows from duplicating them.
        if(mWrapperItem.getChildCount() > 0){
            mWrapperItem.removeAllViews();
        }

        inflater = LayoutInflater.from(this);
        for (final PelayananDinasItemModel itemModel : itemModelList){
            // Inflated without a parent, so the layout params are built by hand below. The margins
            // of 10 are pixels, not dp.
            View view = inflater.inflate(R.layout.item_menu_with_desc, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(10,0,10,0);
            view.setLayoutParams(params);
            TextView text = view.findViewById(R.id.textTitleMenu);
            TextView desc = view.findViewById(R.id.textTitleDesc);
            // The description line of the card is hidden; the description reaches the detail
            // screen through the view tag instead.
            desc.setVisibility(View.GONE);
            CardView CardMenu = view.findViewById(R.id.cardMenu);
            text.setText(itemModel.getConsularItemName());

            mWrapperItem.addView(view);

            // The description is stored on the card's root view, keyed by the cardMenu id. In the
            // click handler v is the CardView, whose id is cardMenu, so view.getTag(v.getId())
            // returns that description. Appending "" turns a null name or description into the
            // string "null".
            view.setTag(R.id.cardMenu, itemModel.getConsularItemDescription());
            CardMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putString("item_title", itemModel.getConsularItemName()+"");
                    data.putString("item_detail", view.getTag(v.getId())+"");
                    Intent iModel = new Intent(PelayananDinasIntroActivity.this, PelayananDinasDetailActivity.class)
                            .putExtras(data);
                    startActivity(iModel);
                }
            });
        }
    }
}
