/*
 * Shows a two-column grid of infographic entries parsed from a JSON object whose "results" array
 * feeds InfoGrafisJSONHelper. When the view is created, the JSON comes from the bundled asset
 * "infografis_tips". The other paths fetch it by POST from SafeTravel.stringGetAsuransiList(),
 * cache the raw response through TableHelper under SafeTravel.stringAsuransiList(), or read cached
 * rows back. Every path ends in parsingData, which replaces the list and installs a fresh adapter,
 * while each step toggles the empty, network error and data error layouts. The isFromRefreshed
 * flag, set by doRefresh, decides whether a successful response updates the cached row or inserts
 * a new one.
 */
package id.go.weldetec.safetravel.mainmenu.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisAdapter;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoGrafisFragment extends Fragment {
    RecyclerView recyclerView;
    InfoGrafisAdapter adapter;
    private List<InfoGrafisModel> listInfoGrafis = new ArrayList<InfoGrafisModel>();
    /**
     * Set only through newInstance, which assigns the field directly.
     */
    int tabPosition = 0;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, comingSoonLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Stays false until doRefresh runs and is never reset afterwards, so every later successful
     * fetch updates the cache row instead of inserting one.
     */
    private boolean isFromRefreshed = false;
    TableHelper tableHelper;

    public static InfoGrafisFragment newInstance(int tabPosition) {
        InfoGrafisFragment infogrFragment = new InfoGrafisFragment();
        infogrFragment.tabPosition = tabPosition;
        return infogrFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_info_grafis, container, false);

        emptyLayout = (RelativeLayout) mView.findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) mView.findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) mView.findViewById(R.id.data_error);
        comingSoonLayout = (RelativeLayout) mView.findViewById(R.id.coming_soon);

        tableHelper = new TableHelper(getActivity());

        //REFRESH
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_layout);
        // The swipe gesture is disabled, so the spinner changes only through the
        // setRefreshing(false) calls in the request callbacks.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
            }
        });
        recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Malformed asset JSON is only logged, which leaves the grid empty with no status layout
        // shown; a valid object that lacks "results" is handled inside parsingData instead.
        try {
            JSONObject jsonData = new JSONObject(Functions.loadJSONFromAsset(getActivity(), "infografis_tips"));
            parsingData(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mView;
    }

    /**
     * Clears the shown list and notifies the adapter before fetching, so stale entries disappear
     * while the request runs; without a connection nothing is cleared and only a toast appears.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(getActivity())) {

            // The list can be null here because parsingData stores whatever the helper returns.
            if (listInfoGrafis != null)
                listInfoGrafis.clear();

            isFromRefreshed = true;
            if (adapter != null)
                adapter.notifyDataSetChanged();

            // The flag is set before the request so that onSuccess updates the existing cache row.
            getInfoGrafis(SafeTravel.stringGetAsuransiList());

        } else {
            Functions.ToastShort(getActivity(), getResources().getString(R.string.txt_InfoConnection));
        }
    }

    /**
     * Uses the cached rows when at least one row exists for the name. Otherwise it fetches from
     * the network, and a success then inserts a row unless a refresh has already set
     * isFromRefreshed.
     */
    private void checkLocal(String strservice) {
        int cekservice = tableHelper.countService(strservice);
        ArrayList<ArrayList<Object>> listDataService = tableHelper.getServiceByName(strservice);
        if (cekservice > 0) {
            //jika data ada didatabase maka pakai data lokal
            getJsonData(listDataService);
            SafeTravelFunction.DEBUG("GetData", "From DB");

        } else {
            //jika data tidak ada didatabase maka insert data baru
            SafeTravelFunction.DEBUG("GetData", "From API");

            getInfoGrafis(SafeTravel.stringGetAsuransiList());
        }
    }

    /**
     * Each cached row holds the raw response text at index 2. The rows are parsed one after
     * another, so when there are several rows the last one parsed is what stays on screen.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> listDataService) {
        for (int j = 0; j < listDataService.size(); j++) {
            ArrayList<Object> ubah = listDataService.get(j);

            JSONObject jObject;
            try {
                jObject = new JSONObject(ubah.get(2).toString());
                parsingData(jObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void getInfoGrafis(String url) {
        // The access token sent as a POST parameter is read from the shared preferences key
        // "brankas"; no extra headers are added.
        HttpRequest.POST(url, getActivity(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // Hides any status layout left from an earlier attempt before the new one starts.
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {

                if(isFromRefreshed)
                    mSwipeRefreshLayout.setRefreshing(false);

                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);

                // The raw response is stored with a timestamp from Functions.DateInMilis before
                // parsing, so the cache is written even if the response lacks "results".
                if(isFromRefreshed){ // update
                    tableHelper.updateService(
                            SafeTravel.stringAsuransiList(),
                            response.toString(),
                            Functions.DateInMilis()
                    );
                } else { // insert
                    tableHelper.insertService(
                            SafeTravel.stringAsuransiList(),
                            response.toString(),
                            Functions.DateInMilis()
                    );
                }
                parsingData(response);
            }

            @Override
            public void onFailure(String error) {
                // A failure leaves the previous list on screen and shows the data error layout,
                // not the network error one.
                if(isFromRefreshed)
                    mSwipeRefreshLayout.setRefreshing(false);

                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", Functions.getDataStringFromSP(getActivity(), "brankas"));
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map = new HashMap<>();

                return map;
            }
        });
    }

    /**
     * Each call builds a new adapter around the new list instead of updating the old one, so the
     * field and the adapter always share one list. If the helper returns null, the empty layout is
     * shown and the previous adapter stays attached.
     */
    private void parsingData(JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("results");

            //PARSING DATA INFOGRAFIS
            listInfoGrafis = InfoGrafisJSONHelper.getAllInfoGrafis(jsonArray);

            if (listInfoGrafis != null) {
                //SET ADAPTER
                adapter = new InfoGrafisAdapter(getActivity(), listInfoGrafis);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // A missing or non-array "results" value ends up here.
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
