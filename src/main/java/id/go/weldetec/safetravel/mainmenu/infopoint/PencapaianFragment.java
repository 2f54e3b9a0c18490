/*
 * Shows the user's badges and badge countries in two grids, both filled from one POST request.
 * onCreateView binds the views, gives the grids three and five columns and calls getPencapaian. A
 * status-1 response replaces both lists with data parsed by PencapaianJSONHelper, then attaches
 * fresh adapters to each grid. Pull-to-refresh runs doRefresh, which empties the lists, sets
 * isFromRefreshed and sends the same request again. The request callbacks share the view fields
 * and the two lists with the rest of the class.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.PencapaianModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PencapaianFragment extends Fragment {

    RecyclerView recyclerView, recyclerView2;

    RelativeLayout preloadLayout, emptyLayout, networkErrorLayout, dataErrorLayout;

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Set only by doRefresh and never cleared here, so after the first refresh every later request
     * also starts and stops the swipe spinner.
     */
    private boolean isFromRefreshed = false;

    /**
     * Replaced by a new list on each successful load, not refilled in place.
     */
    List<PencapaianModel> pencapaianModelList;
    /**
     * Stays null until the first successful load, which is why doRefresh checks it before
     * clearing.
     */
    List<Countries> countriesList;

    PencapaianAdapter adapter;
    CountryAdapter adapter_country;
    LinearLayout ln_info;

    public static PencapaianFragment newInstance() {
        return new PencapaianFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_pencapaian_fragment, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView2 = view.findViewById(R.id.recyclerView2);
        emptyLayout = view.findViewById(R.id.empty_data);
        networkErrorLayout = view.findViewById(R.id.network_error);
        dataErrorLayout = view.findViewById(R.id.data_error);
        preloadLayout = view.findViewById(R.id.loading_view_no_bg);
        ln_info = view.findViewById(R.id.ln_info);

        mSwipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);

        // Only the badge list starts non-null; the country list is first created from the
        // response.
        pencapaianModelList = new ArrayList<>();

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            doRefresh();
        });

        // The badge grid has three columns and the country grid has five.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 5));



        // Loading starts as soon as the view is inflated, and the callbacks use the view fields
        // bound above, so those must be set before this call.
        getPencapaian(SafeTravel.stringGetPencapaian());
        return view;
    }

    /**
     * Called after each successful load with the newly parsed list, so a new adapter is built
     * around that list instead of notifying the previous adapter.
     */
    private void initRecyclerBadges() {
        adapter = new PencapaianAdapter(getContext(), pencapaianModelList);
        adapter.setOnClickListener(new PencapaianAdapter.OnClickListener() {
            @Override
            public void onClick(View v, PencapaianModel obj) {
                // Tapping a badge opens the detail popup for that badge's model.
                new PencapaianDetailPopup(getContext(), obj);

            }
        });

        recyclerView.setAdapter(adapter);
        Log.d("asda", "onSuccess: " + pencapaianModelList.size());
        adapter.notifyDataSetChanged();
    }

    private void initRecyclerCountry() {
        adapter_country = new CountryAdapter(getContext(), countriesList, 2);
        adapter_country.setOnClickListener(new CountryAdapter.OnClickListener() {
            @Override
            public void onClick(View v, Countries obj) {
                new CountryPopUp(getContext(), obj);
            }
        });

        recyclerView2.setAdapter(adapter_country);
        Log.d("asda", "onSuccess: " + countriesList.size());
        adapter_country.notifyDataSetChanged();
    }

    /**
     * Clears and reloads only when online; offline it stops the spinner and shows a toast, and the
     * current grids stay as they are.
     */
    private void doRefresh() {
        boolean isConnected = Functions.isConnectedToInternet(getActivity());
        if (isConnected) {
            // Clearing the lists and notifying the adapters blanks both grids while the new
            // request runs.
            pencapaianModelList.clear();
            // not set yet if no successful load has happened
            if (countriesList != null) {
                countriesList.clear();
            }
            if (adapter_country != null) {
                adapter_country.notifyDataSetChanged();
            }
            // Set before getPencapaian so that onPreExecuted sees it and shows the swipe spinner.
            isFromRefreshed = true;

            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }

            getPencapaian(SafeTravel.stringGetPencapaian());
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(getActivity(), getResources().getString(R.string.txt_InfoConnection));
        }

    }

    /**
     * Posts to url with the stored access token. Only status 1 changes the grids. A non-1 status
     * is acted on only when its code is 401: the server message is shown as a toast and the stored
     * user is cleared. Any other code leaves the grids unchanged and the info block visible.
     */
    public void getPencapaian(String url) {

        HttpRequest.POST(url, this.getContext(), new HttpRequest.OnPostRequest() {

            @Override
            public void onPreExecuted() {
                ln_info.setVisibility(View.GONE);
                // Both branches show the preload; the refresh branch also turns on the swipe
                // spinner.
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(true);
                    preloadLayout.setVisibility(View.VISIBLE);
                } else {
                    preloadLayout.setVisibility(View.VISIBLE);
                }

                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The info block is shown before parsing starts, so it stays visible even when
                // parsing then fails.
                ln_info.setVisibility(View.VISIBLE);
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                try {
                    int status = response.getInt("status");
                    if (status == 1) {
                        JSONObject result = response.getJSONObject("result");

                        // A missing "badges" or "countries" array throws into the catch below and
                        // shows the data error layout. Bad items inside an array are caught by the
                        // helper instead, which returns the items parsed before them.
                        pencapaianModelList = PencapaianJSONHelper.getBadges(result.getJSONArray("badges"));
                        countriesList = PencapaianJSONHelper.getBadgeCountries(result.getJSONArray("countries"));

                        initRecyclerBadges();
                        initRecyclerCountry();
                    } else {
                        // A non-1 status without a "code" key also throws into the catch and shows
                        // the data error.
                        int code = response.getInt("code");
                        if (code == 401) {
                            Functions.ToastShort(getContext(), response.getString("message"));
                            // The after-event callback is empty, so the fragment stays on screen
                            // once the user data is cleared.
                            SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    // Parse errors are printed and the data error layout is shown. The preload is
                    // already hidden.
                    e.printStackTrace();
                    dataErrorLayout.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(String response) {
                // ln_info was hidden in onPreExecuted and is not shown again on failure; only the
                // data error layout appears.
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The token is read from shared preferences under the key "brankas"; the request
                // sends no headers.
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });

    }
}
