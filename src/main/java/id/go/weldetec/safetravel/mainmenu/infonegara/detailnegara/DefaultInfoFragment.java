/*
 * Shows one tab of a country's details: the text for the tab position goes into a WebView styled
 * as transparent Roboto text, with a share menu and a link to more news for the country.
 * newInstance fills the fields and the arguments. When the fields are empty, as after recreation,
 * onCreate rebuilds the country, id, tab and detail list from the arguments. onCreateView then
 * picks the text, title and share URL by tab. Tab 2 adds a region list, tab 4 adds rows from the
 * two BRIData lists whose id matches the country, and getNews fetches tips behind a shimmer
 * placeholder.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.himbauan.Adapter.NewsAdapter;
import id.go.weldetec.safetravel.mainmenu.himbauan.DetailNewsActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.mainmenu.himbauan.NewsActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter.WilayahAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.bri.BRIData;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.bri.InfoBRIAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.helper.DetailNegaraHelper;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;
import id.go.weldetec.safetravel.utils.shimer.ShimerTips;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultInfoFragment extends Fragment {

    @BindView(R.id.wrapper_tips)
    LinearLayout wrapper_tips;
    @BindView(R.id.tv_selengkapnya)
    TextView tv_selengkapnya;
    @BindView(R.id.rv_tips)
    RecyclerView rv_tips;
    @BindView(R.id.tv_notips)
    TextView tv_notips;
    @BindView(R.id.lay_tips)
    RelativeLayout lay_tips;
    @BindView(R.id.lay_wilayah)
    LinearLayout lay_wilayah;
    @BindView(R.id.rv_wilayah)
    RecyclerView rv_wilayah;
    /**
     * Starts empty, so the size check in onCreateView shows the empty layout when no detail list
     * was given or restored.
     */
    private List<DetailNegaraModel> listDetail = new ArrayList<>();
    RecyclerView recyclerViewBRI,recyclerViewUKLN;
    LinearLayout wrapper_BRI, wrapper_UKLN ;
    /**
     * Backing lists for the two InfoBRIAdapter instances; they are created in onCreateView and
     * filled by the init methods, which must therefore run after that point.
     */
    List<CommonModel> models;
    List<CommonModel> models_ktkln;
    InfoBRIAdapter adapter,adapter_ktkln;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, comingSoonLayout;
    View rootView;
    /**
     * Tab index chosen by the caller; values 1 to 7 select a text in onCreateView, and the value
     * also picks the info_id that getNews sends.
     */
    int tabPosition = 0;
    String title;
    String url;
    String content;
    int country_id;
    String country_name;
    /**
     * Detail model for the country; on a fresh instance it stays null until newInstance or
     * onCreate sets it, and onCreate uses that null to tell that restoring is needed.
     */
    DetailNegaraModel country;
    NewsAdapter newsAdapter;
    private List<NewsModel> listNews = new ArrayList<>();
    WilayahAdapter wilayahAdapter;

    /**
     * Values go into fields and are also kept in the arguments Bundle, so a recreated instance gets them back.
     * country_model must be non-null because its name is read here.
     */
    public static DefaultInfoFragment newInstance(int id, List<DetailNegaraModel> list, DetailNegaraModel country_model, int tabPosition){
        DefaultInfoFragment fragment = new DefaultInfoFragment();
        fragment.listDetail = list;
        fragment.tabPosition = tabPosition;
        fragment.country_name = country_model.getCountryName();
        fragment.country_id = id;
        fragment.country = country_model;
        Bundle args = new Bundle();
        args.putInt("country_id", id);
        args.putInt("tab_position", tabPosition);
        args.putString("country", new Gson().toJson(country_model));
        // The callers' list holds this same country, so a flag is kept in place of a second copy.
        args.putBoolean("has_detail", !list.isEmpty());
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Shows the tab's HTML; it is created and set up in onCreateView.
     */
    WebView mWebview;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Field values last only on the same instance; after recreation country is null, and the
        // JSON in the arguments is parsed back into a DetailNegaraModel.
        if (country == null && args != null && args.getString("country") != null) {
            country_id = args.getInt("country_id");
            tabPosition = args.getInt("tab_position");
            country = new Gson().fromJson(args.getString("country"), DetailNegaraModel.class);
            country_name = country.getCountryName();
            // The detail list is rebuilt as a one-element list holding the restored country,
            // because onCreateView reads only its first element.
            if (args.getBoolean("has_detail")) {
                listDetail = new ArrayList<>();
                listDetail.add(country);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_info_default, container, false);

        // Binding has to happen before initRecyclerWilayah and the click listener below, because
        // both use the bound views.
        ButterKnife.bind(this,rootView);

        emptyLayout = rootView.findViewById(R.id.empty_data);
        networkErrorLayout = rootView.findViewById(R.id.network_error);
        dataErrorLayout = rootView.findViewById(R.id.data_error);
        comingSoonLayout = rootView.findViewById(R.id.coming_soon);
        wrapper_BRI=rootView.findViewById(R.id.wrapper_BRI);
        wrapper_UKLN=rootView.findViewById(R.id.wrapper_BRI_UKLN);
        recyclerViewBRI=rootView.findViewById(R.id.recyclerViewBRI);
        recyclerViewUKLN=rootView.findViewById(R.id.recyclerViewUKLN);

        // Both BRI lists and adapters are created before the tab switch, because tab 4 adds rows
        // to them through initBRIComponent and initBRIUKLNComponent.
        models = new ArrayList<>();
        recyclerViewBRI.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new InfoBRIAdapter(getActivity(), models);
        recyclerViewBRI.setAdapter(adapter);

        models_ktkln = new ArrayList<>();
        recyclerViewUKLN.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter_ktkln = new InfoBRIAdapter(getActivity(), models_ktkln);
        recyclerViewUKLN.setAdapter(adapter_ktkln);


        mWebview = (WebView) rootView.findViewById(R.id.webview);
        mWebview.getSettings().setJavaScriptEnabled(true); // enable javascript
        mWebview.setBackgroundColor(Color.TRANSPARENT);

        // Only the first detail model is read; for a tab position outside 1 to 7 the switch leaves
        // information empty, so the page body has no text.
        if(listDetail.size() != 0){
            String information = "";
            switch (tabPosition){
                case 1:
                    information = listDetail.get(0).getCountryInfoKeluarmasuk();
                    title = "Keimigrasian";
                    // The URL fragment is one above the tab position: tab 1 with country 12 gives
                    // the base URL plus info/detail/12#swipe-tab-2.
                    url = SafeTravel.stringMainBaseURL()+"info/detail/" + country_id+"#swipe-tab-2";
                    break;
                case 2:
                    information = listDetail.get(0).getCountryInfoKeamanan();
                    title = "Keamanan";
                    url = SafeTravel.stringMainBaseURL()+"info/detail/" + country_id+"#swipe-tab-3";
                    // Only this tab shows the region list.
                    initRecyclerWilayah();
                    break;
                case 3:
                    information = listDetail.get(0).getCountryInfoHukum();
                    url = SafeTravel.stringMainBaseURL()+"info/detail/" + country_id+"#swipe-tab-4";
                    title = "Hukum Setempat";
                    break;
                case 4:
                    information = listDetail.get(0).getCountryInfoMatauang();
                    url = SafeTravel.stringMainBaseURL()+"info/detail/" + country_id+"#swipe-tab-5";
                    title = "Mata Uang dan Penukaran Uang";
                    // The id is compared as a string, so country 12 matches a BRIData entry whose
                    // id is 12 in any letter case; the two lists are checked separately, so either
                    // section, both or neither may show.
                    if(isBRIThere(String.valueOf(country_id))){
                        initBRIComponent();
                    }
                    if(isBRIUKLNThere(String.valueOf(country_id))){
                        initBRIUKLNComponent();
                    }
                    break;
                case 5:
                    information = listDetail.get(0).getCountryInfoAsuransi();
                    url = SafeTravel.stringMainBaseURL()+"info/detail/" + country_id+"#swipe-tab-6";
                    title = "Asuransi dan Kesehatan";
                    break;
                case 6:
                    information = listDetail.get(0).getCountryInfoTelekomunikasi();
                    url = SafeTravel.stringMainBaseURL()+"info/detail/" + country_id+"#swipe-tab-7";
                    title = "Telekomunikasi";
                    break;
                case 7:
                    information = listDetail.get(0).getCountryInfoPerjalanan();
                    url = SafeTravel.stringMainBaseURL()+"info/detail/" + country_id+"#swipe-tab-8";
                    title = "Cuaca dan Perjalanan Lokal";
                    break;
            }

            // For tab 2 and a country named X this reads "Informasi Keamanan X" and becomes the
            // share text.
            content = "Informasi "+title+" "+country_name;

            // The text is passed as a format argument, so percent signs inside it are not read as
            // format codes; the null base URL makes the page load with about:blank as its base.
            mWebview.loadDataWithBaseURL(null, String.format("<html> " +
                    "<link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> " +
                    "<body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> " +
                    "%s " +
                    "</body></html>", information), "text/html", "utf-8",null);
            emptyLayout.setVisibility(View.GONE);

            // The share payload holds the title, the content sentence with a lead-in to the link,
            // and the tab URL, and is handed to SafeTravelFunction together with the ray menu
            // view.
            Map<String,String> ss = new HashMap<>();
            ss.put("title",title);
            ss.put("content",content+". Dapatkan informasi selengkapnya di: ");
            ss.put("url",url);

            RayMenu rayMenu = rootView.findViewById(R.id.ray_menu);
            SafeTravelFunction.shareContentPlainText(getContext(),ss,rayMenu);

            tv_selengkapnya.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NewsActivity gets the country id and name, from_detail set to 1, and the tab
                    // position as position_menu.
                    Bundle bundle = new Bundle();
                    bundle.putInt("country_id", country_id);
                    bundle.putString("country_name", country_name);
                    bundle.putInt("from_detail", 1);
                    Intent intent = new Intent(getContext(), NewsActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("position_menu", tabPosition);
                    startActivity(intent);
                }
            });

        }else{
            emptyLayout.setVisibility(View.VISIBLE);
        }


        // The tips block is hidden whatever the tab or the data.
        wrapper_tips.setVisibility(View.GONE);

        return rootView;
    }

    //Shimers
    ShimerTips shimerTips;

    /**
     * Sets an adapter over listNews on rv_tips, then calls getNews with the news URL from
     * SafeTravel.
     */
    private void initTips() {
        newsAdapter = new NewsAdapter(getContext(), listNews, false);
        newsAdapter.setOnClickListener(new NewsAdapter.OnClickListener() {
            @Override
            public void onClick(View view, NewsModel model) {
                View news_image = view.findViewById(R.id.ivNews);
                Intent detail_country = new Intent(getContext(), DetailNewsActivity.class);
                // The detail screen receives the news id and the whole model as Gson JSON.
                detail_country.putExtra("news_id", model.getNewsId());

                detail_country.putExtra("data", new Gson().toJson(model));

                // Shared-element transitions need Lollipop or later, so older devices start the
                // activity plainly; the pair links ivNews under its own transition name.
                if(!Functions.isPreLolipop()) {
                    Pair<View, String> pair = Pair.create(news_image, news_image.getTransitionName());
                    ActivityOptionsCompat options3 = ActivityOptionsCompat.
                            makeSceneTransitionAnimation(getActivity(), pair);

                    startActivity(detail_country, options3.toBundle());
                }else{
                    startActivity(detail_country);
                }
            }
        });

        rv_tips.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_tips.setAdapter(newsAdapter);
        getNews(SafeTravel.stringGetNewsNew());
    }

    /**
     * Creates the shimmer once and reuses it on later calls, so repeated fetches do not build new
     * placeholders.
     */
    private void initShimerTips(){
        if(shimerTips == null) {
            shimerTips = new ShimerTips(getContext(), rootView);
            shimerTips.show();
        }else shimerTips.show();
    }



    /**
     * Scans BRIData.getRR() in order and stops at the first id equal to country_id, ignoring case;
     * it returns false for an empty list.
     */
    private boolean isBRIThere(String country_id){
        List<CommonModel> bri_data = BRIData.getRR();
        for (CommonModel bri:bri_data){
            if(bri.getId().equalsIgnoreCase(country_id)){
                return true;
            }
        }
        return false;
    }

    /**
     * Same scan as isBRIThere, over BRIData.getUKLN().
     */
    private boolean isBRIUKLNThere(String country_id){
        List<CommonModel> bri_ukln_data = BRIData.getUKLN();
        for (CommonModel bri:bri_ukln_data){
            if(bri.getId().equalsIgnoreCase(country_id)){
                return true;
            }
        }
        return false;
    }


    /**
     * Shows the BRI section and appends every matching entry, so a country with several entries
     * gets several rows; the notify call makes the adapter redraw from models.
     */
    private void initBRIComponent(){
        wrapper_BRI.setVisibility(View.VISIBLE);
        List<CommonModel> bri_data = BRIData.getRR();

        for (CommonModel bri:bri_data){
            if(bri.getId().equalsIgnoreCase(String.valueOf(country_id))){
                models.add(bri);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Mirror of initBRIComponent for the UKLN list and its own adapter.
     */
    private void initBRIUKLNComponent(){
        wrapper_UKLN.setVisibility(View.VISIBLE);
        List<CommonModel> bri_data = BRIData.getUKLN();

        for (CommonModel ukln:bri_data){
            if(ukln.getId().equalsIgnoreCase(String.valueOf(country_id))){
                models_ktkln.add(ukln);
            }
        }
        adapter_ktkln.notifyDataSetChanged();
    }

    /**
     * onSuccess hides shimerTips, which is created in initShimerTips when onPreExecuted runs, so
     * it relies on onPreExecuted having run first.
     */
    public void getNews(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                initShimerTips();
            }

            @Override
            public void onSuccess(JSONObject response) {
                shimerTips.hide();

                try {
                    // Any status other than 1 shows the no-tips text; a response without a status
                    // field lands in the catch and is only logged.
                    if (response.getInt("status") != 1) {
                        tv_notips.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {

            }

            @Override
            public Map<String, String> requestParam() {
                // Asks for the first page of at most two tips for this country, with info_id
                // derived from the tab position by DetailNegaraHelper.
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", SafeTravelFunction.getAccessToken(getContext()));
                params.put("country_id", country_id+"");
                params.put("page", "1");
                params.put("limit", "2");
                params.put("type", "tip");
                params.put("info_id", DetailNegaraHelper.getTypeByposition(tabPosition)+"");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        });
    }


    /**
     * Shows the region block and fills it from the indicator data that InfoNegaraJSONHelper
     * extracts from country, so country must be set before tab 2 is built.
     */
    private void initRecyclerWilayah(){
        lay_wilayah.setVisibility(View.VISIBLE);
        rv_wilayah.setLayoutManager(new LinearLayoutManager(getContext()));
        wilayahAdapter = new WilayahAdapter(InfoNegaraJSONHelper.getIndikators(country));
        rv_wilayah.setAdapter(wilayahAdapter);
    }

}
