/*
 * Shows the insurance tips for one insurance item, whose id and name come from the launching
 * intent's extras. At creation it looks for cached detail rows under a fixed service name and that
 * id. It parses them if any exist, and otherwise POSTs to the server with the access token and
 * insurance id. A successful response with status 1 is saved to the table and parsed by
 * AsuransiJSONHelper into a detail model. The model's description is rendered as HTML in the
 * WebView, and each of its items becomes a card that opens AsuransiDetailActivity. Pull-to-refresh
 * always goes to the network, and isFromRefreshed then controls stopping the spinner and choosing
 * update over insert.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsuransiIntroActivity extends BaseToolbarActivity {
    Bundle data;
    /**
     * Stays 0 when the intent has no extras; it keys both the cache lookup and the insurance_id
     * request parameter.
     */
    int itemId;
    String itemName;
    //detail
    private AsuransiDetailModel asuransiModel = new AsuransiDetailModel();
    List<AsuransiItemModel> itemModelList = new ArrayList<>();
    //widget
    WebView mWebview;
    LinearLayout mWrapperItem;
    private LayoutInflater inflater;
    //persistence
    TableHelper tableHelper;
    RelativeLayout emptyLayout,networkErrorLayout,dataErrorLayout,preloadLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set only by doRefresh and never cleared here, so after the first pull every later response
     * stops the spinner and may update rather than insert.
     */
    private boolean isFromRefreshed = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_asuransi);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Tips Asuransi");
        //init
        mWebview = (WebView) findViewById(R.id.webview);
        mWrapperItem = (LinearLayout) findViewById(R.id.container_item);
        // JavaScript is enabled for the description HTML loaded in generateDetail.
        mWebview.getSettings().setJavaScriptEnabled(true);
        // A transparent view background together with the body's transparent style lets the layout
        // behind show through the text.
        mWebview.setBackgroundColor(Color.TRANSPARENT);
        tableHelper = new TableHelper(this);
        emptyLayout=(RelativeLayout)findViewById(R.id.empty_data);
        networkErrorLayout=(RelativeLayout)findViewById(R.id.network_error);
        dataErrorLayout=(RelativeLayout)findViewById(R.id.data_error);
        preloadLayout=(RelativeLayout)findViewById(R.id.loading_view_no_bg);
        mSwipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        //Proses Intent
        data = new Bundle();
        // getExtras returns null when nothing was passed, which the null check below guards
        // against; itemId then stays 0 and no subtitle is set.
        data=getIntent().getExtras();
        if (data != null)
        {
            itemId=data.getInt("item_id");
            itemName=data.getString("item_name");
            getSupportActionBar().setSubtitle(itemName);
        }
        // The cache decides the first load, and the network is asked only when no cached row
        // exists for this name and id.
        checkLocal(SafeTravel.stringDetailAsuransiNew());

    }

    /**
     * When offline the spinner must be stopped here, because no request is sent and no callback
     * would stop it.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(this)) {
            isFromRefreshed=true;
            getAsuransi(SafeTravel.stringGetDetailAsuransiNew());
        }else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(this, getResources().getString(R.string.txt_InfoConnection));
        }

    }

    private void checkLocal(String name)
    {
        // Every matching row is parsed in turn, and each parse rebuilds the WebView and the cards,
        // so with several rows the last one is what stays on screen.
        int isCache=tableHelper.countDetailService(name,itemId);
        ArrayList<ArrayList<Object>> data = tableHelper.getDetailServiceByNameAndID(name,itemId);
        if (isCache > 0) {
            getJsonData(data);
            SafeTravelFunction.DEBUG("GetData", "From DB");
        } else {
            SafeTravelFunction.DEBUG("GetData", "From API");
            getAsuransi(SafeTravel.stringGetDetailAsuransiNew());
        }
    }

    private void getJsonData(ArrayList<ArrayList<Object>> data)
    {
        for (int i = 0; i < data.size(); i++) {
            ArrayList<Object> row = data.get(i);
            try {
                // Column 2 of the row is read as the saved response text, which still holds the
                // top-level "result" object that parsingData expects.
                JSONObject jsonObject = new JSONObject(row.get(2).toString());
                parsingData(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public void getAsuransi(String url)
    {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                if(isFromRefreshed){
                    // Stop refresh animation
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                try {
                    int status=response.getInt("status");
                    if(status==1){
                        // An update happens only on a refresh that finds an existing row, and
                        // every other case inserts. For example, a first open with no cache
                        // inserts, a refresh with a cached row updates, and a refresh after the
                        // row is gone inserts again.
                        if(isFromRefreshed && tableHelper.countDetailService(SafeTravel.stringDetailAsuransiNew(), itemId) > 0){
                            tableHelper.updateDetailService(SafeTravel.stringDetailAsuransiNew(),itemId, response.toString(), Functions.DateInMilis());
                        }else {
                            tableHelper.insertDetailService(SafeTravel.stringDetailAsuransiNew(),itemId, response.toString(), Functions.DateInMilis());

                        }
                        parsingData(response);
                    }else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String result) {
                if(isFromRefreshed){
                    // Stop refresh animation
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                // A failed request shows the data error layout, while networkErrorLayout stays
                // hidden.
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> postParam = new HashMap<>();
                postParam.put("access_token", SafeTravelFunction.getAccessToken(AsuransiIntroActivity.this));
                // The int id is sent as its decimal string, for example 7 becomes "7".
                postParam.put("insurance_id", itemId+"");
                return postParam;
            }

            @Override
            public Map<String, String> requestHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }
    private void parsingData(JSONObject json)
    {
        try {
            // A missing "result" object throws before the helper runs and is shown as a data
            // error.
            asuransiModel = AsuransiJSONHelper.getDetailAsuransi(json.getJSONObject("result"));
            if(asuransiModel!=null)
            {
                generateDetail(asuransiModel);
            }else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }
    private void generateDetail(AsuransiDetailModel mModel)
    {
        String description=mModel.getInsuranceDescription();
        // The %s placeholder receives the description unchanged, so it is inserted as raw HTML
        // into the body. The Roboto font is fetched through a stylesheet link, so it applies only
        // when that link loads.
        String summary="<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>";
        String content = String.format(summary, description);
        // A null base URL loads the content as a standalone UTF-8 HTML page.
        mWebview.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

        //Generate Item Menu
        itemModelList=mModel.getInsuranceItem();
        generateItem(itemModelList);
    }

    private void generateItem(List<AsuransiItemModel>itemModel) {
        // Existing cards are removed first so a refresh or a second cached row replaces the items
        // instead of appending duplicates.
        if(mWrapperItem.getChildCount()>0){
            mWrapperItem.removeAllViews();
        }
        inflater = LayoutInflater.from(this);
        for(final AsuransiItemModel mModel:itemModel)
        {

            // The view is inflated without a parent, so the layout params are set by hand
            // afterwards; the 10 px side margins are raw pixels, not dp.
            final View view = inflater.inflate(R.layout.item_menu_with_desc, null);
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(10,0,10,0);
            view.setLayoutParams(layoutParams);
            TextView textTitleMenu = (TextView) view.findViewById(R.id.textTitleMenu);
            TextView textDesc=(TextView)view.findViewById(R.id.textTitleDesc);
            textDesc.setVisibility(View.GONE);
            CardView cardMenu=(CardView)view.findViewById(R.id.cardMenu);
            textTitleMenu.setText(mModel.getItemTitle());
            mWrapperItem.addView(view);
            // Detail HTML is stored on the item view, keyed by the card's id
            view.setTag(R.id.cardMenu, "<strong>"+mModel.getItemTitle()+"</strong><br>"+mModel.getItemContent());

            // The click reads the tag using the clicked card's own id, which equals the key the
            // tag was stored under. String concatenation turns a missing tag into the text "null".
            cardMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle extras=new Bundle();
                    extras.putString("item_detail",view.getTag(v.getId())+"");
                    startActivity(new Intent(AsuransiIntroActivity.this, AsuransiDetailActivity.class).putExtras(extras));
                }
            });
        }
    }

}
