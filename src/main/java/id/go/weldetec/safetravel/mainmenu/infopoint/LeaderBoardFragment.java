/*
 * Shows a paged leaderboard fetched by POST, 20 rows per page, and appends each page to one shared
 * list behind a RecyclerView. The first page loads from onCreateView. Scrolling down to the last
 * row asks for the next page. Pull-to-refresh clears the list and starts again. The fields page,
 * loading and requestGeneration are shared by the scroll listener, the refresh path and the
 * request callbacks. A successful response advances page, and each refresh bumps requestGeneration
 * so that answers to older requests are dropped.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.LeaderBoardAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.LeaderBoardModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;
import id.go.weldetec.safetravel.utils.shimer.ShimerPapanSkor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardFragment extends Fragment {

    /**
     * Sent as the "limit" request parameter, so it sets how many rows the server returns per page.
     */
    private static final int TOTAL_ITEM_EACH_LOAD = 20;
    LeaderBoardAdapter adapter;
    List<LeaderBoardModel> listLeaderBoard;
    LinearLayoutManager mLayoutManager;


    RelativeLayout preloadLayout, emptyLayout, networkErrorLayout, dataErrorLayout;
    RecyclerView recyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    //Untuk Pagination
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * While loading is true, the scroll listener may start another page. The listener sets it to
     * false when it fires, a status-1 response sets it back to true, and any other status leaves
     * it false so scrolling stops asking.
     */
    private boolean loading = true, isFromRefreshed = false;
    /**
     * One-based page number read by requestParam when a request is built, and incremented only
     * after a status-1 response.
     */
    int page = 1;
    /**
     * Each request captures this counter, and its callbacks return early if a refresh has bumped
     * it since. For example, page 3 is in flight with generation 0 and the user refreshes, making
     * it 1. The page-3 answer then no longer matches, so it is not appended to the freshly cleared
     * list.
     */
    private int requestGeneration = 0;


    LinearLayout loadMore;

    ShimerPapanSkor shimerPapanSkor;

    public static LeaderBoardFragment newInstance() {
        LeaderBoardFragment fragment = new LeaderBoardFragment();

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_leaderboard, container, false);


        shimerPapanSkor = new ShimerPapanSkor(getContext(), view);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyLayout = view.findViewById(R.id.empty_data);
        networkErrorLayout = view.findViewById(R.id.network_error);
        dataErrorLayout = view.findViewById(R.id.data_error);


        preloadLayout = view.findViewById(R.id.loading_view_no_bg);
        loadMore = view.findViewById(R.id.loadMore);


        mSwipeRefreshLayout = view.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500,
                R.color.green_500);


        listLeaderBoard = new ArrayList<>();


        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 only when online, the same condition doRefresh checks. Offline,
                // the page counter stays where it was and the list is left intact.
                if (Functions.isConnectedToInternet(getActivity())) page = 1;

                doRefresh();
            }
        });

        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {

                // Only downward scrolls (positive dy) can trigger a load.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // True once the last row is on screen. For example, with 20 items, the
                        // first visible at index 14 and 6 on screen, 14 + 6 >= 20 fires the next
                        // page.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {

                            loading = false;
                            // Passed false so onPreExecuted shows the small load-more footer for
                            // pages after the first, not the full shimmer.
                            getLeaderBoard(SafeTravel.stringGetLeaderBoard(), false);
                        }

                    }
                }
            }
        });

        adapter = new LeaderBoardAdapter(getActivity(), listLeaderBoard);
        recyclerView.setAdapter(adapter);

        getLeaderBoard(SafeTravel.stringGetLeaderBoard(), false);


        return view;
    }

    private void doRefresh() {
        if (Functions.isConnectedToInternet(getActivity())) {
            // The list is emptied and the adapter notified before the new request, so the adapter
            // never binds rows that were just removed.
            listLeaderBoard.clear();
            requestGeneration++;
            isFromRefreshed = true;
            if (adapter != null) adapter.notifyDataSetChanged();

            getLeaderBoard(SafeTravel.stringGetLeaderBoard(), true);

        } else {
            // Without a connection the refresh spinner is stopped here, because no request
            // callback will stop it.
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(getActivity(), getResources().getString(R.string.txt_InfoConnection));
        }
    }


    public void getLeaderBoard(final String url, final boolean isFromRefreshed) {
        // Snapshot of the generation at call time, compared in onSuccess and onFailure.
        final int generation = requestGeneration;
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // The isFromRefreshed here is the method parameter, not the field.
                if (isFromRefreshed) {
                    shimerPapanSkor.show();

                } else {
                    // Page 1 shows the full shimmer placeholder, and later pages show only the
                    // footer under the existing rows.
                    if (page == 1) {
                        shimerPapanSkor.show();
                        loadMore.setVisibility(View.GONE);
                    } else {
                        shimerPapanSkor.hide();
                        loadMore.setVisibility(View.VISIBLE);
                    }
                }
                dataErrorLayout.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(JSONObject response) {
                if (generation != requestGeneration) {
                    return;
                }
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);

                }
                loadMore.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                shimerPapanSkor.hide();
                try {
                    // Status 1 means a page arrived. It is appended, loading is re-armed and page
                    // moves on, so the next scroll asks for the following page.
                    if (response.getInt("status") == 1) {
                        parsingData(response);
                        loading = true;
                        page++;
                    } else {
                        loading = false;
                        // Code 401 shows the server's message, then clears the stored user through
                        // SafeTravelFunction.emptyUser and finishes the host activity once that
                        // completes.
                        if (response.getInt("code") == 401) {
                            Functions.ToastShort(getActivity(), response.getString("message"));
                            SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {
                                    getActivity().finish();
                                }
                            });
                        }

                        // An empty-state view is shown only when nothing has loaded yet. A non-1
                        // status on a later page just stops paging.
                        if (page == 1) emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String failure) {
                if (generation != requestGeneration) {
                    return;
                }
                // On failure the spinner, footer and shimmer are cleared and the data-error view
                // shown, and page is not advanced.
                if (isFromRefreshed) mSwipeRefreshLayout.setRefreshing(false);
                loadMore.setVisibility(View.GONE);
                shimerPapanSkor.hide();

                dataErrorLayout.setVisibility(View.VISIBLE);


            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                // The access token is read from shared preferences under the key "brankas" each
                // time a request is built.
                param.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                param.put("page", page + "");
                param.put("limit", String.valueOf(TOTAL_ITEM_EACH_LOAD));
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> param = new HashMap<>();

                return param;
            }
        });
    }

    private void parsingData(JSONObject jsonObject) {
        try {
            // Parses the "result" array. A missing array throws JSONException and shows the
            // data-error view instead.
            List<LeaderBoardModel> temporaryList = InfoPointJSONHelper.getLeaderBoard(jsonObject.getJSONArray("result"));
            for (LeaderBoardModel leaderBoardModel : temporaryList) {
                listLeaderBoard.add(leaderBoardModel);
            }

            // Checks the whole accumulated list, not just this page, so the empty view appears
            // only when the first page comes back with no rows.
            if (!listLeaderBoard.isEmpty()) adapter.notifyDataSetChanged();
            else emptyLayout.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);

        }


    }


}
