/*
 * Shows a paged list of places for one country and category, loaded by POST, with
 * swipe-to-refresh, load-more on scroll, an optional keyword search bar and a dialog that filters
 * by city or province. Each request reads shared fields at send time: page, loading, keyword,
 * city_id and isProvince. onCreateView wires the views and loads page 1. getData clears the list
 * when page is 1 and adds to it on later pages, moving page forward only after a status 1 reply.
 * The picker dialog has its own paging state (page_city, loadingDialog, models). Choosing an entry
 * there writes city_id and reloads from page 1 through doRefresh.
 */
package id.go.weldetec.safetravel.mainmenu.places;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonJsonHelper;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModelAdapter;
import id.go.weldetec.safetravel.mainmenu.places.adapter.PlacesAdapter;
import id.go.weldetec.safetravel.mainmenu.places.model.PlacesModel;
import id.go.weldetec.safetravel.utils.XConstant;
import id.go.weldetec.safetravel.utils.shimer.ShimerPlaces;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * getData's requestParam reads its fields only when the request is built, so a caller must set
 * page, keyword, city_id or isProvince before calling getData, not after.
 */
public class PlacesListFragment extends Fragment {

    RelativeLayout emptyLayout;
    RelativeLayout networkErrorLayout;
    RelativeLayout dataErrorLayout;
    RelativeLayout comingSoonLayout;
    RelativeLayout preloadLayout;
    LinearLayout loadMore;

    /**
     * The same list instance is handed to PlacesAdapter and is never reassigned, only cleared and
     * added to, so each change must be followed by notifyDataSetChanged for the adapter to show
     * it.
     */
    private List<PlacesModel> listPlaces = new ArrayList<>();

    /**
     * Defaults to "1" unless newInstance overrides it. It is sent as category_id and is also the
     * suffix of the SharedPreferences flag key that onResume checks.
     */
    String catID = "1";
    int countryId;

    PlacesAdapter placesAdapter;
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;

    /**
     * doRefresh sets this and nothing in this class clears it, so after the first pull-to-refresh
     * every later reply or failure also calls setRefreshing(false).
     */
    private boolean isFromRefreshed = false;
    /**
     * Starts true so the first scroll to the bottom can request the next page.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * One-based number of the next page to request; only a status 1 reply in getData moves it
     * forward.
     */
    int page = 1;

    RelativeLayout layoutWrapper;

    LinearLayout layLoadMore;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private LatLng mylocation;

    TextView txtListTitle;

    SegmentedGroup segment_kota;
    /**
     * Chooses whether city_id is sent as province_id or as city_id. The radio buttons in the
     * picker set it; picking an entry does not.
     */
    boolean isProvince = false;
    /**
     * Holds the id of the entry picked in the dialog. It starts empty, and the all_city entry sets
     * it back to empty.
     */
    String city_id = "";
    /**
     * Debounces the picker's search box: each keystroke cancels this Timer and schedules a new one
     * that fires after DELAY milliseconds (1000).
     */
    private Timer timer = new Timer();
    private final long DELAY = 1000;
    CardView card_search, cardCity;
    LinearLayout lay_edtsearch, lay_search;
    TextView tv_city;

    EditText edt_search;
    ImageView img_search;

    /**
     * Applies the current isSearchOpen value to the search field's visibility. It is called
     * straight after the animation starts, so visibility changes at once.
     */
    Runnable runner;

    Animation in_anim;
    Animation out_anim;

    ShimerPlaces shimerPlaces;

    /**
     * Fields are assigned directly on the new instance rather than through an arguments Bundle.
     * showSearch is unboxed into isSearchShow.
     */
    public static PlacesListFragment newInstance(int countryId, String catID, LatLng mylocation, Boolean showSearch) {
        PlacesListFragment fragment = new PlacesListFragment();
        fragment.countryId = countryId;
        fragment.mylocation = mylocation;
        fragment.catID = catID;
        fragment.isSearchShow = showSearch;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_place_info, container, false);

        // The shimmer placeholder is shown while page 1 loads and hidden once any reply or failure
        // arrives.
        shimerPlaces = new ShimerPlaces(getContext(), view);

        tv_city = view.findViewById(R.id.tv_city);
        cardCity = view.findViewById(R.id.cardCity);

        emptyLayout = view.findViewById(R.id.empty_data);
        networkErrorLayout = view.findViewById(R.id.network_error);
        dataErrorLayout = view.findViewById(R.id.data_error);
        comingSoonLayout = view.findViewById(R.id.coming_soon);
        layoutWrapper = view.findViewById(R.id.layoutWrapper);
        layLoadMore = view.findViewById(R.id.loadMore);
        preloadLayout = view.findViewById(R.id.loading_view_no_bg);
        FloatingActionButton btn_add = view.findViewById(R.id.btn_add);
        card_search = view.findViewById(R.id.card_search);
        lay_edtsearch = view.findViewById(R.id.lay_edtsearch);
        edt_search = view.findViewById(R.id.edt_search);
        lay_search = view.findViewById(R.id.lay_search);
        img_search = view.findViewById(R.id.img_search);

        out_anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_out_top);
        in_anim = AnimationUtils.loadAnimation(getContext(), R.anim.pull_in_bottom);


        runner = new Runnable() {
            @Override
            public void run() {
                if (isSearchOpen) {
                    lay_edtsearch.setVisibility(View.VISIBLE);
                } else {
                    lay_edtsearch.setVisibility(View.GONE);
                }
            }
        };

        // Search handlers are attached, and lay_search is made visible, only when the fragment was
        // created with showSearch true.
        if (isSearchShow){
            edt_search.setOnEditorActionListener(new EditText.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // A search action stores the typed text as keyword and resets page to 1, so
                    // getData's onPreExecuted clears the current list before the filtered results
                    // arrive. Every action returns true, so the field consumes all editor actions,
                    // including those other than search.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        hideKeyBoard();
                        keyword = edt_search.getText().toString();
                        page = 1;
                        getData(SafeTravel.stringGetPlaces(), countryId);
                    }
                    return true;
                }
            });

            lay_search.setVisibility(View.VISIBLE);
            card_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the panel; initSearchLocation then animates it and swaps the arrow
                    // icon to match the new state.
                    isSearchOpen = !isSearchOpen;
                    initSearchLocation();
                }
            });
        }

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Functions.ToastComingSoon(getActivity());
            }
        });

        mSwipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // page must be 1 before doRefresh so getData clears the list and shows the shimmer
                // instead of adding to the old results.
                page = 1;
                doRefresh();
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with 20 items loaded, the first visible at position 12 and 8 on screen,
                // 12 + 8 >= 20 starts loading the next page.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    // The loading flag gates paging. It is cleared before the request so further
                    // scroll events cannot fire duplicate requests. It is set back when a page
                    // comes back with status 1 or the request fails, so a non-1 status stops
                    // paging.
                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            getData(SafeTravel.stringGetPlaces(), countryId);
                        }
                    }
                }
            }
        });
        // mylocation, catID and countryId are handed over once here; later changes to these fields
        // are not passed to the adapter by this class.
        placesAdapter = new PlacesAdapter(getActivity(), listPlaces, mylocation, catID, countryId);
        recyclerView.setAdapter(placesAdapter);

        // The first load runs with page 1 and loading true.
        getData(SafeTravel.stringGetPlaces(), countryId);

        cardCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogPickCity();
            }
        });
        return view;
    }

    /**
     * Opening plays in_anim and shows the up arrow. Closing hides the keyboard, empties the text
     * box and shows the down arrow. keyword keeps its last searched value, because only the search
     * action writes it.
     */
    private void initSearchLocation() {
        if (isSearchOpen) {
            lay_edtsearch.startAnimation(in_anim);
            img_search.setImageResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
        } else {
            hideKeyBoard();
            edt_search.setText("");
            img_search.setImageResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
        }

        runner.run();
    }

    private void hideKeyBoard() {
        // The keyboard is hidden against edt_search's window token, so the fragment must still be
        // attached for getContext to give a context.
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
    }

    /**
     * Reloads only when a connection is available. The list is emptied and the adapter notified at
     * once so old rows vanish before the reply. Offline, the refresh spinner is stopped and a
     * toast is shown instead.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(getActivity())) {
            listPlaces.clear();
            isFromRefreshed = true;
            if (placesAdapter != null)
                placesAdapter.notifyDataSetChanged();
            getData(SafeTravel.stringGetPlaces(), countryId);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(getActivity(), getResources().getString(R.string.txt_InfoConnection));
        }
    }

    //keyword, access_token, country_id, category_id, latitude , longitude, city_id, limit, page
    String keyword = "";

    /**
     * The countryId parameter hides the field of the same name; every caller in this class passes
     * the field. onPreExecuted hides all error layouts first. For page 1 it clears the list and
     * shows the shimmer; for later pages it shows the load-more footer instead.
     */
    public void getData(String url, final int countryId) {
        HttpRequest.POST(url, getActivity(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                if (page > 1) {
                    layLoadMore.setVisibility(View.VISIBLE);
                    shimerPlaces.hide();
                }
                else {
                    listPlaces.clear();
                    placesAdapter.notifyDataSetChanged();
                    shimerPlaces.show();
                    layLoadMore.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (isFromRefreshed)
                    mSwipeRefreshLayout.setRefreshing(false);

                shimerPlaces.hide();
                networkErrorLayout.setVisibility(View.GONE);
                layLoadMore.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);

                try {
                    int status = response.getInt("status");

                    // Status 1 adds the parsed rows, which are built with mylocation, and advances
                    // page. Example: the first page succeeds, page goes from 1 to 2, and the four
                    // SharedPreferences flags places1 to places4 are reset to false, the flags
                    // onResume uses to force a reload.
                    if (status == 1) {
                        List<PlacesModel> list = PlacesJSONHelper.getAllPlaces(response.getJSONArray("result"), mylocation);
                        for (PlacesModel todoModels : list) {
                            listPlaces.add(todoModels);
                        }
                        loading = true;
                        page = page + 1;
                        if (page == 2) {
                            Functions.setDataBooleanToSP(getContext(), "safetravel.places1", false);
                            Functions.setDataBooleanToSP(getContext(), "safetravel.places2", false);
                            Functions.setDataBooleanToSP(getContext(), "safetravel.places3", false);
                            Functions.setDataBooleanToSP(getContext(), "safetravel.places4", false);
                        }
                    } else {
                        // Any other status turns load-more off until a refresh. The empty layout
                        // appears only when it was the first page, so an empty later page leaves
                        // the existing rows on screen.
                        loading = false;
                        if (page == 1) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    placesAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                // loading goes back to true while page stays unchanged, so the next scroll to the
                // bottom retries the same page. A message equal to XConstant.ServerError shows the
                // data error layout; any other message shows the network error layout.
                loading = true;
                if (isFromRefreshed)
                    mSwipeRefreshLayout.setRefreshing(false);

                if (errorMessage.equals(XConstant.ServerError)){
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }else{
                    networkErrorLayout.setVisibility(View.VISIBLE);
                }
                shimerPlaces.hide();
                layLoadMore.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                // access_token comes from the SharedPreferences key "brankas", and latitude and
                // longitude from "my_last_lat" and "my_last_lng". Exactly one of province_id or
                // city_id is sent, chosen by isProvince. Each page asks for 20 rows.
                Map<String, String> param = new HashMap<>();
                param.put("keyword", keyword+"");
                param.put("access_token", Functions.getDataStringFromSP(getActivity(), "brankas"));
                param.put("country_id", countryId + "");
                param.put("category_id", catID);
                param.put("latitude", "" + Functions.getDataStringFromSP(getContext(), "my_last_lat"));
                param.put("longitude", "" + Functions.getDataStringFromSP(getContext(), "my_last_lng"));
                if (isProvince){
                    param.put("province_id", "" + city_id);
                }else{
                    param.put("city_id", "" + city_id);
                }
                param.put("page", "" + page);
                param.put("limit", "20");

                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // catID is appended to the key, so catID "1" reads "safetravel.places1". When that flag is
        // true, the list reloads from page 1 on resume; page 1 loading clears the flags again.
        if (Functions.getDataBooleanFromSP(getContext(), "safetravel.places" + catID)) {
            page = 1;
            doRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops any pending debounced dialog search. A cancelled Timer cannot schedule again, but
        // onTextChanged always replaces it with a new Timer before scheduling.
        timer.cancel();
        super.onDestroyView();
    }

    /**
     * Picker dialog state. models is the adapter's list and models_temp gathers the pages.
     * loadingDialog gates dialog paging the same way loading does for the main list. page_city is
     * shared by the city and province requests.
     */
    RecyclerView recyclerViewDialog;
    public Dialog dialog;
    LinearLayoutManager layoutManager;
    EditText edit_carinegara;
    ProgressBar progressBarDialog;
    CommonModelAdapter adapterDialog;
    List<CommonModel> models;
    List<CommonModel> models_temp;
    boolean loadingDialog = true;
    int visibleItemCountDialog, totalItemCountDialog, pastVisiblesItemsDialog;
    int id_check;
    String keyword_city = "";
    int page_city = 1;

    /**
     * Builds a new Dialog, adapter and lists on every call, so each opening of the picker starts
     * empty in city mode. The dialog is not shown here; getCities or getProvinces shows it after
     * the first successful page.
     */
    private void initDialogChoice() {
        models = new ArrayList<>();
        models_temp = new ArrayList<>();
        adapterDialog = new CommonModelAdapter(getContext(), models);

        id_check = R.id.radio_kota;
        isProvince = false;

        dialog = new Dialog(getContext(), android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        // Android requires the no-title feature to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_with_search);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        edit_carinegara = dialog.findViewById(R.id.edit_carinegara);

        ImageView icon_close = dialog.findViewById(R.id.img_close);
        icon_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtListTitle = dialog.findViewById(R.id.txtListTitle);
        segment_kota = dialog.findViewById(R.id.segment_kota);
        loadMore = dialog.findViewById(R.id.loadMore);
        pb_loading = dialog.findViewById(R.id.pb_loading);
        txtListTitle.setText("Pilih Kota");

        recyclerViewDialog = dialog.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerViewDialog.setLayoutManager(layoutManager);
        recyclerViewDialog.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDialog.setAdapter(adapterDialog);
        segment_kota.setVisibility(View.VISIBLE);
        segment_kota.setTintColor(getResources().getColor(R.color.primary));
    }

    /**
     * Full-list progress view inside the dialog, used for page 1 while the dialog is already
     * showing.
     */
    RelativeLayout pb_loading;

    /**
     * The radio_kota check happens before the checked-change listener is attached, so it triggers
     * no load. listByCity at the end makes the single first request. Likewise, clearing the search
     * box happens before the TextWatcher is added, so it schedules no search.
     */
    private void showDialogPickCity() {
        initDialogChoice();

        recyclerViewDialog.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) //check for scroll down
                {
                    visibleItemCountDialog = layoutManager.getChildCount();
                    totalItemCountDialog = layoutManager.getItemCount();
                    pastVisiblesItemsDialog = layoutManager.findFirstVisibleItemPosition();
                    if (loadingDialog) {
                        if ((visibleItemCountDialog + pastVisiblesItemsDialog) >= totalItemCountDialog) {
                            loadingDialog = false;
                            // The endpoint follows the selected tab, and page_city is not reset,
                            // so the request asks for the next page of the current mode.
                            if (id_check == R.id.radio_provinsi)
                                getProvinces(SafeTravel.stringGetFindProvinces());
                            else
                                getCities(SafeTravel.stringGetFindCities());
                        }
                    }
                }
            }
        });

        txtListTitle.setText("Pilih Kota");
        edit_carinegara.setText("");
        edit_carinegara.setVisibility(View.VISIBLE);
        keyword_city = "";
        models.clear();
        models_temp.clear();
        segment_kota.check(R.id.radio_kota);
        adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
            @Override
            public void onClick(View view, CommonModel commonModel) {
                // The picked id goes into city_id and its name into the label. page is reset to 1
                // so doRefresh replaces the list. isProvince was already set by the tab, so the id
                // is sent under the matching key.
                city_id = commonModel.getId();
                tv_city.setText(commonModel.getName());
                page = 1;
                doRefresh();
                dialog.dismiss();
            }
        });

        edit_carinegara.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Example: typing "ja" and pausing for one second sends one page 1 request with
                // keyword_city "ja"; a key pressed within the second cancels and restarts the
                // wait.
                keyword_city = edit_carinegara.getText().toString();

                // Restart the delay so the search only runs once typing pauses
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                ((Activity) getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clearing both lists and resetting page_city to 1 makes
                                        // the search results replace the previous ones rather than
                                        // being added after them.
                                        models.clear();
                                        models_temp.clear();
                                        adapterDialog.notifyDataSetChanged();
                                        page_city = 1;
                                        if (id_check == R.id.radio_provinsi)
                                            getProvinces(SafeTravel.stringGetFindProvinces());
                                        else
                                            getCities(SafeTravel.stringGetFindCities());
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }

            @Override
            public void afterTextChanged(final Editable editable) {
            }
        });

        segment_kota.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // id_check and isProvince change as soon as the tab changes, before any entry is
                // picked, and the list reloads from page 1 in the new mode.
                switch (i) {
                    case R.id.radio_kota:
                        id_check = R.id.radio_kota;
                        isProvince = false;
                        listByCity();
                        break;
                    case R.id.radio_provinsi:
                        id_check = R.id.radio_provinsi;
                        isProvince = true;
                        listByProvince();
                        break;
                }
            }
        });

        listByCity();
    }

    /**
     * Empties both lists and restarts at page 1 before requesting cities; listByProvince does the
     * same for provinces.
     */
    private void listByCity()
    {
        models.clear();
        models_temp.clear();
        page_city = 1;
        getCities(SafeTravel.stringGetFindCities());
        adapterDialog.notifyDataSetChanged();
    }

    private void listByProvince()
    {
        models.clear();
        models_temp.clear();
        page_city = 1;
        getProvinces(SafeTravel.stringGetFindProvinces());
        adapterDialog.notifyDataSetChanged();
    }

    /**
     * Before the dialog is first shown, page 1 progress uses XUtils's loading dialog; once it is
     * showing, page 1 uses pb_loading and later pages use the loadMore footer. Every reply and
     * failure path calls CloseLoadingDialog and hides both views.
     */
    private void getCities(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                if (dialog.isShowing()) {
                    if (page_city == 1) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pb_loading.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        loadMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (page_city == 1) {
                        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int status = response.getInt("status");
                    if (status == 1) {
                        XUtils.CloseLoadingDialog(getContext());
                        pb_loading.setVisibility(View.GONE);
                        loadMore.setVisibility(View.GONE);
                        loadingDialog = true;

                        JSONArray arr = response.getJSONArray("result");

                        // Page 1 starts again with the all_city entry on top, then the parsed rows
                        // are added. Example: 20 cities on page 1 give 21 entries, and 5 more on
                        // page 2 give 26. models is rebuilt from models_temp instead of being
                        // replaced, because the adapter holds that exact list.
                        if (page_city == 1){
                            models_temp.clear();
                            models.clear();
                            models_temp.add(all_city());
                        }

                        for (CommonModel commonModel : CommonJsonHelper.getCity_data(arr)) {
                            models_temp.add(commonModel);
                        }

                        models.clear();

                        for (CommonModel communeModel : models_temp) {
                            models.add(communeModel);
                        }

                        adapterDialog.notifyDataSetChanged();

                        // The picker is shown after its first successful page; BadTokenException
                        // is caught for the case where the host window is no longer valid.
                        try {
                            if (!dialog.isShowing())
                                dialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }

                        // page_city advances only on a status 1 reply.
                        page_city = page_city + 1;
                    } else {
                        // Any other status stops dialog paging. If this happens on the first page
                        // when opening, the loading dialog closes and the picker is never shown.
                        loadingDialog = false;
                        XUtils.CloseLoadingDialog(getContext());
                        pb_loading.setVisibility(View.GONE);
                        loadMore.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    XUtils.CloseLoadingDialog(getContext());
                    pb_loading.setVisibility(View.GONE);
                    loadMore.setVisibility(View.GONE);
                    // A parse error or failure sets loadingDialog back to true with page_city
                    // unchanged, so the next scroll retries the same page.
                    loadingDialog = true;
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                XUtils.CloseLoadingDialog(getContext());
                pb_loading.setVisibility(View.GONE);
                loadMore.setVisibility(View.GONE);
                loadingDialog = true;
            }

            @Override
            public Map<String, String> requestParam() {
                // Sends keyword_city, country_id, page_city and a limit of 20; no access token is
                // included, unlike getData.
                Map<String, String> param = new HashMap<>();
                param.put("keyword", keyword_city);
                param.put("country_id", String.valueOf(countryId));
                param.put("page", "" + page_city);
                param.put("limit", "20");
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * Same flow as getCities but parsed with getProvince_data. Both share page_city, models,
     * models_temp and loadingDialog, which is why a tab change resets them through listByCity or
     * listByProvince.
     */
    private void getProvinces(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                if (dialog.isShowing()) {
                    if (page_city == 1) {
                        ((Activity) getContext()).runOnUiThread(new Runnable() {
                            public void run() {
                                pb_loading.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        loadMore.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (page_city == 1) {
                        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int status = response.getInt("status");
                    if (status == 1) {
                        XUtils.CloseLoadingDialog(getContext());
                        pb_loading.setVisibility(View.GONE);
                        loadMore.setVisibility(View.GONE);
                        loadingDialog = true;

                        JSONArray arr = response.getJSONArray("result");
                        if (page_city == 1){
                            models_temp.clear();
                            models.clear();
                            models_temp.add(all_city());
                        }

                        for (CommonModel commonModel : CommonJsonHelper.getProvince_data(arr)) {
                            models_temp.add(commonModel);
                        }

                        models.clear();

                        for (CommonModel communeModel : models_temp) {
                            models.add(communeModel);
                        }

                        adapterDialog.notifyDataSetChanged();

                        try {
                            if (!dialog.isShowing())
                                dialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                        // Moves to the next province page only after a status 1 reply.
                        page_city = page_city + 1;
                    } else {
                        loadingDialog = false;
                        XUtils.CloseLoadingDialog(getContext());
                        pb_loading.setVisibility(View.GONE);
                        loadMore.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    XUtils.CloseLoadingDialog(getContext());
                    pb_loading.setVisibility(View.GONE);
                    loadMore.setVisibility(View.GONE);
                    loadingDialog = true;
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                XUtils.CloseLoadingDialog(getContext());
                pb_loading.setVisibility(View.GONE);
                loadMore.setVisibility(View.GONE);
                loadingDialog = true;
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                param.put("keyword", keyword_city);
                param.put("country_id", String.valueOf(countryId));
                param.put("page", "" + page_city);
                param.put("limit", "20");
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * Synthetic first entry with an empty id. Picking it sets city_id back to the empty string the
     * field starts with.
     */
    private CommonModel all_city() {
        CommonModel model = new CommonModel();
        model.setId("");
        model.setName("Seluruh Kota dan Provinsi");
        return model;
    }

    /**
     * isSearchOpen is toggled by card_search and read by runner and initSearchLocation.
     * isSearchShow is fixed by newInstance and decides whether the search controls are wired at
     * all.
     */
    Boolean isSearchOpen = false;
    boolean isSearchShow = false;
}
