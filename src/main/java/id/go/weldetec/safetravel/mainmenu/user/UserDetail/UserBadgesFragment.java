/*
 * Loads one user's badges and badge countries with a POST request and shows them in two grids,
 * switching between loading, empty, error and not-logged-in layouts. onCreateView binds the views,
 * builds both adapters over the two shared lists, wires pull-to-refresh and starts the first
 * request. getPencapaian's callbacks toggle the layouts and refill those same lists in place, so
 * the adapters built earlier see the new items. isFromRefreshed decides whether the callbacks also
 * drive the swipe spinner.
 */
package id.go.weldetec.safetravel.mainmenu.user.UserDetail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.CountryAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.PencapaianAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.CountryPopUp;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.PencapaianModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.PencapaianDetailPopup;
import id.go.weldetec.safetravel.mainmenu.infopoint.PencapaianJSONHelper;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint ("ValidFragment")
public class UserBadgesFragment extends Fragment {

    // Stays an empty string when the no-argument constructor is used, and is then sent as-is as
    // the user_id request parameter.
    String user_id = "";
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView recyclerView;
    RecyclerView recyclerView2;
    RelativeLayout emptyLayout;
    RelativeLayout networkErrorLayout;
    RelativeLayout dataErrorLayout;
    RelativeLayout preloadLayout;
    LinearLayout ln_info;
    // Each adapter holds a reference to one of these lists, so after the initRecycler methods run
    // they must only be cleared and refilled, never reassigned, or the grids would keep showing
    // the old list.
    List<PencapaianModel> pencapaianModelList;
    List<Countries> countriesList;
    PencapaianAdapter adapter;
    CountryAdapter adapter_country;
    // Set to true by doRefresh, and nothing in this class sets it back to false, so every later
    // request also drives the swipe spinner.
    private boolean isFromRefreshed = false;
    RelativeLayout notlogin;
    Button btn_login;

    public UserBadgesFragment() {
    }

    // Keeps the id for requestParam; newInstance builds the fragment through this constructor.
    @SuppressLint ("ValidFragment")
    public UserBadgesFragment(String user_id) {
        this.user_id = user_id;

    }

    public static UserBadgesFragment newInstance(String userId) {
        return new UserBadgesFragment(userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.activity_pencapaian_fragment,
                container,
                false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) view.findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) view.findViewById(R.id.loading_view_no_bg);
        notlogin = (RelativeLayout) view.findViewById(R.id.not_login);
        btn_login = (Button) view.findViewById(R.id.btn_login);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recyclerView2);
        ln_info=(LinearLayout) view.findViewById(R.id.ln_info);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);

        pencapaianModelList = new ArrayList<>();
        countriesList = new ArrayList<>();

        pencapaianModelList = new ArrayList<>();
        // Badges are laid out three per row; countries use five per row below.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 5));

        // Both adapters must exist before the request starts, because onSuccess calls
        // notifyDataSetChanged on them.
        initRecyclerBadges();
        initRecyclerCountry();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        // The first load runs with isFromRefreshed still false, so only the preload layout shows
        // and the swipe spinner is left alone.
        getPencapaian(SafeTravel.stringGetPencapaian());

        return view;
    }

    // The swipe gesture has already started the spinner, so the offline branch must stop it
    // itself; no request is made then.
    private void doRefresh() {
        if (Functions.isConnectedToInternet(getActivity())) {
            isFromRefreshed = true;
            getPencapaian(SafeTravel.stringGetPencapaian());
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(getActivity(), getResources().getString(R.string.txt_InfoConnection));
        }
    }

    // Tapping a badge opens a detail popup for that item; the logged size is 0 here because the
    // list has only just been created.
    private void initRecyclerBadges() {
        adapter = new PencapaianAdapter(getContext(), pencapaianModelList);

        adapter.setOnClickListener(new PencapaianAdapter.OnClickListener() {
            @Override
            public void onClick(View view, PencapaianModel obj) {

                        new PencapaianDetailPopup(getContext(), obj);


            }
        });


        recyclerView.setAdapter(adapter);
        Log.d("asda", "onSuccess: "+pencapaianModelList.size());
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerCountry() {
        adapter_country = new CountryAdapter(getContext(), countriesList,2);

        adapter_country.setOnClickListener(new CountryAdapter.OnClickListener() {
            @Override
            public void onClick(View view, Countries obj) {
                new CountryPopUp(getContext(),obj);
            }
        });

        recyclerView2.setAdapter(adapter_country);
        Log.d("asda", "onSuccess: "+countriesList.size());
        adapter_country.notifyDataSetChanged();
    }

    // Every request carries the stored access token and user_id; the callbacks below run in the
    // order pre-execute, then success or failure.
    private void getPencapaian(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // The info section stays hidden until a response arrives.
                ln_info.setVisibility(View.GONE);
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    preloadLayout.setVisibility(View.VISIBLE);
                } else {
                    preloadLayout.setVisibility(View.VISIBLE);
                }

                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject object) {

                ln_info.setVisibility(View.VISIBLE);
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);

                try {
                    // Clearing before adding replaces the old items: a previous load of 4 badges
                    // followed by a response with 2 leaves 2, not 6.
                    if (object.getInt("status") == 1) {
                        notlogin.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        countriesList.clear();
                        pencapaianModelList.clear();

                        JSONObject data = object.getJSONObject("result");

                        // The result object must hold both a badges and a countries array; a
                        // missing one throws JSONException, which the catch below only logs.
                        List<PencapaianModel> list = PencapaianJSONHelper.getBadges(data.getJSONArray("badges"));
                        for (PencapaianModel obj : list
                                ) {
                            pencapaianModelList.add(obj);
                        }

                        List<Countries> listCountries = PencapaianJSONHelper.getBadgeCountries(data.getJSONArray("countries"));
                        for (Countries obj : listCountries
                                ) {
                            countriesList.add(obj);
                        }

                        adapter_country.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();


                    } else if (object.getInt("code") == 401) {
                        // A later successful refresh hides this layout again.
                        notlogin.setVisibility(View.VISIBLE);
                        // A new listener is set on each 401 response and replaces any earlier one;
                        // it opens the login screen.
                        btn_login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getContext().startActivity(
                                        new Intent(
                                                getContext(),
                                                LoginActivity.class));
                            }
                        });
                    } else {
                        // Any other status and code combination is treated as having no data.
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // The lists are left untouched on failure, so items from an earlier load stay in
                // the grids under the error layout.
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                // The token is read from shared preferences under the key brankas on every
                // request, so a newer token is picked up without recreating the fragment.
                map.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                map.put("user_id", user_id);
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                // No extra headers are sent; an empty map is returned rather than null.
                Map<String, String> header = new HashMap<>();
                return header;
            }
        });
    }
}
