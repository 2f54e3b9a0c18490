/*
 * Shows the user's travel history as a paged list. getData posts the access token, page number and
 * a limit of 20. On status 1 it appends the results to listTravel, which the adapter shares, and
 * advances page. Any other status stops further paging and shows the empty view when it was the
 * first page. The adapter's bottom-reached callback loads the next page when reload is true and
 * isLoading is false. Swipe refresh, the "safetravel.PERJALANAN" broadcast and a preference flag
 * checked in onResume all restart from page 1. The receiver is registered in onCreateView and
 * unregistered in onDestroyView.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.ui.InteractiveScrollView;
import com.google.android.material.snackbar.Snackbar;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryPerjalananFragment extends Fragment {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RelativeLayout emptyLayout, networkErrorLayout,dataErrorLayout,comingSoonLayout,layoutWrapper;
    IntentFilter filter;
    private boolean isFromRefreshed = false;
    /**
     * Set to false when the server answers with a status other than 1. This blocks bottom-reached
     * paging until a later status-1 response sets it back to true.
     */
    boolean reload = true;
    /**
     * True from the start of a request until its success or failure callback. It keeps the
     * bottom-reached callback from starting a second request for the same page.
     */
    private boolean isLoading = false;
    RecyclerView recyclerView;
    private List<TravelModel> listTravel = new ArrayList<>();
    HistoryPerjalananAdapter historyPerjalananAdapter;
    LinearLayout loadMore;
    /**
     * page is the next page to request. max_pages is overwritten with the response's "count" field
     * on each status-1 response.
     */
    int page = 1,max_pages = 5;
    String access_token = "",user_id = "";

    public static HistoryPerjalananFragment newInstance() {
        return new HistoryPerjalananFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_perjalanan, container, false);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_data);
        loadMore = (LinearLayout) view.findViewById(R.id.loadMore);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) view.findViewById(R.id.data_error);
        comingSoonLayout = (RelativeLayout) view.findViewById(R.id.coming_soon);
        layoutWrapper = (RelativeLayout) view.findViewById(R.id.layoutWrapper);


        user_id = Functions.getDataStringFromSP(getActivity(),"def_id");
        // Both values are read from shared preferences once, when the view is created, and
        // access_token is sent with every request.
        access_token = Functions.getDataStringFromSP(getActivity(),"brankas");

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);

        filter = new IntentFilter();
        filter.addAction("safetravel.PERJALANAN");
        // Registered on the context here and unregistered in onDestroyView, so each view creation
        // pairs with one unregister.
        getContext().registerReceiver(receiver,filter);


        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500,R.color.orange_500,R.color.green_500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                doRefresh();
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        historyPerjalananAdapter = new HistoryPerjalananAdapter(getActivity(),listTravel);
        recyclerView.setAdapter(historyPerjalananAdapter);

        // Set before the first getData call because the adapter calls this listener without a null
        // check when it binds the last row.
        historyPerjalananAdapter.setOnBottomReachedListener(new InteractiveScrollView.OnBottomReachedListener() {
            @Override
            public void onBottomReached() {
                if (reload && !isLoading)
                    getData();
            }
        });

        // The initial load uses page 1 on a fresh fragment.
        getData();
        return view;
    }
    private final BroadcastReceiver receiver = new  BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // page is reset to 1 but the list is not cleared here. The old rows stay until a
            // page-1 success clears and replaces them.
            if (intent.getAction().equals("safetravel.PERJALANAN")){
                page = 1;
                getData();
            }
        }
    };

    /**
     * When offline, it only stops the spinner and shows a toast, keeping the current rows. When
     * online, it clears the list and notifies the adapter before fetching page 1, so no stale rows
     * stay bound.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(getActivity())) {
            page = 1;
            listTravel.clear();
            historyPerjalananAdapter.notifyDataSetChanged();
            isFromRefreshed = true;
            getData();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(getActivity(), getResources().getString(R.string.txt_InfoConnection));
        }
    }

    public void getData() {
        // Cleared in both callbacks. A JSON error also leaves it cleared, because onSuccess resets
        // it before parsing.
        isLoading = true;
        HttpRequest.POST(SafeTravel.stringGetTravelAllDestination(), getActivity(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                // The load-more footer appears only for later pages. Page 1 relies on the swipe
                // spinner instead.
                if (page != 1) {
                    loadMore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                isLoading = false;
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);

                emptyLayout.setVisibility(View.GONE);
                loadMore.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);

                try {
                    Log.d("asdriwayat", "onSuccess: "+object.toString());
                    if (object.getInt("status") == 1){
                        reload = true;
                        // Clearing only on page 1 makes a refresh replace the list while later
                        // pages append to it.
                        if (page == 1)
                            listTravel.clear();
                        max_pages = object.getInt("count");
                        List<TravelModel> travelModels = new ArrayList<>();

                        travelModels = PerjalananJSONHelper.getTravels(object.getJSONArray("result"));
                        for (TravelModel t: travelModels) {
                            listTravel.add(t);
                        }

                        historyPerjalananAdapter.notifyDataSetChanged();
                        Log.d("asriwayat", "onSuccess: "+listTravel.size());
                        // page advances only after a status-1 response. For example, after page 1
                        // loads, page becomes 2 and the next bottom-reached call requests page 2.
                        page++;

                    }else{
                        reload = false;
                        // On a later page the empty view stays hidden, so the rows already loaded
                        // remain visible.
                        if (page == 1)
                            emptyLayout.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // page is not advanced, so the next attempt requests the same page again.
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String error) {
                // page and reload are left unchanged, so reaching the bottom again retries the
                // same page.
                isLoading = false;
                if (mSwipeRefreshLayout.isRefreshing())
                    mSwipeRefreshLayout.setRefreshing(false);
                loadMore.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String,String> map = new HashMap<>();
                map.put("access_token",access_token);
                map.put("page",String.valueOf(page));
                map.put("limit","20");
                Log.d("asdriwayat", "requestParam: page="+page);
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before refreshing, so each time it is set it causes only one refresh.
        if (Functions.getDataBooleanFromSP(getContext(),"safetravel.perjalanan.delete")){
            Functions.setDataBooleanToSP(getContext(),"safetravel.perjalanan.delete",false);
            doRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        // The receiver is unregistered before super.onDestroyView, while getContext() is still
        // available.
        getContext().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    private void reloadSnack(){
        // The snackbar stays until the user acts on it, and its Ok action runs doRefresh.
        Snackbar snack = Snackbar.make(layoutWrapper, "Muat ulang?", Snackbar.LENGTH_INDEFINITE)
                .setAction("Ok", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doRefresh();
                    }
                });
        snack.show();
    }
}
