/*
 * Shows the user's point history as a list loaded page by page. A scroll listener requests the
 * next page when the user scrolls down to the last loaded row and loading is true. It clears
 * loading first; each status-1 response appends rows, sets loading back to true and advances page.
 * Pull-to-refresh clears the rows, resets page to 1 and increments requestGeneration, so callbacks
 * from requests started earlier return without touching the screen. page, loading and
 * requestGeneration are shared by the listener, doRefresh and the request callbacks.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.HistoryPointAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.HistoryModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PointHistoryActivity extends BaseToolbarActivity {

    RecyclerView recyclerView;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout loadMore;
    LinearLayoutManager mLayoutManager;


    HistoryPointAdapter adapter;

    List<HistoryModel> historyModels;

    private boolean isFromRefreshed = false;
    /**
     * Gate for the scroll trigger. It is false while a scroll-started request runs and after a
     * non-success response, so no further pages are requested until a later request succeeds.
     */
    private boolean loading = true;
    /**
     * Scratch values, recomputed on each downward scroll.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Page number sent by requestParam. It advances only after a status-1 response.
     */
    int page = 1;
    /**
     * Incremented by each refresh. Each request records the value when it starts, and its
     * callbacks return early if the value has changed. For example, a page-3 request started at
     * generation 0 is ignored once a refresh moves the value to 1, so its rows are not appended
     * after the refreshed page 1.
     */
    private int requestGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_history);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Enable the Up button
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Riwayat Poin");

        recyclerView = findViewById(R.id.recyclerView);

        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view_no_bg);
        loadMore = findViewById(R.id.loadMore);

        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);

        historyModels = new ArrayList<>();
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // doRefresh resets the page so the refresh request asks for page 1.
            doRefresh();
        });
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (dy > 0) check for the end; upward scrolls and calls with
                // dy 0 do nothing.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Fires when the last visible row reaches the end of the loaded items. For
                        // example, first visible position 5 plus 5 rows on screen gives 10, which
                        // is at least 10 loaded items.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before sending the request so that further scroll events
                            // during the request do not send duplicates.
                            loading = false;

                            getHistoryPoint(SafeTravel.stringGetPointHistory(), false);
                        }
                    }
                }
            }
        });

        adapter = new HistoryPointAdapter(this, historyModels);
        recyclerView.setAdapter(adapter);

        // The first load passes false with page 1, so onPreExecuted shows the full preload instead
        // of the footer.
        getHistoryPoint(SafeTravel.stringGetPointHistory(), false);
    }

    /**
     * Works only when online; offline it stops the spinner and shows a toast, and the current rows
     * and page stay unchanged.
     */
    private void doRefresh() {
        boolean isConnected = Functions.isConnectedToInternet(this);
        if (isConnected) {
            historyModels.clear();
            page = 1;
            // Invalidates any request still in flight before the new page-1 request records the
            // new generation.
            requestGeneration++;
            isFromRefreshed = true;

            if (adapter != null) {
                adapter.notifyDataSetChanged();

            }

            getHistoryPoint(SafeTravel.stringGetPointHistory(), true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(this, getResources().getString(R.string.txt_InfoConnection));
        }

    }

    /**
     * The isFromRefreshed parameter hides the field inside these callbacks, so they use the value
     * passed for this call, which is true only when doRefresh calls it.
     */
    public void getHistoryPoint(String url, final boolean isFromRefreshed) {
        final int generation = requestGeneration;

        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {

            @Override
            public void onPreExecuted() {
                // A refresh or the first page shows the full preload; later pages show the
                // loadMore footer.
                if (isFromRefreshed) {
                    preloadLayout.setVisibility(View.VISIBLE);
                } else {
                    if (page == 1) {
                        preloadLayout.setVisibility(View.VISIBLE);
                    } else {
                        loadMore.setVisibility(View.VISIBLE);
                    }
                }
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A stale response from before a refresh is ignored entirely, including its
                // spinner and layout changes.
                if (generation != requestGeneration) {
                    return;
                }
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                loadMore.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                // The empty layout is hidden first; parsingData or the page-1 branch below shows
                // it again when there is nothing to display.
                emptyLayout.setVisibility(View.GONE);

                try {
                    int status = response.getInt("status");
                    if (status == 1) {
                        // page is incremented only after the rows are appended, so the next scroll
                        // trigger asks for the following page.
                        parsingData(response);
                        loading = true;
                        page++;
                    } else {
                        // A non-success status stops scroll paging until a later request succeeds.
                        loading = false;
                        int code = response.getInt("code");
                        if (code == 401) {
                            Functions.ToastShort(PointHistoryActivity.this, response.getString("message"));
                            SafeTravelFunction.emptyUser(PointHistoryActivity.this, new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {
                                    finish();
                                }
                            });
                        }
                        // A non-success on the first page shows the empty layout; on later pages
                        // the rows already loaded stay visible.
                        if (page == 1) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String response) {
                if (generation != requestGeneration) {
                    return;
                }
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                loadMore.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                // On failure the data error layout is shown, and page and loading are left as they
                // were.
                dataErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                // The user id comes from shared preferences under "def_id". The page is sent as
                // text, with a fixed page size of 10.
                param.put("user_id", Functions.getDataStringFromSP(PointHistoryActivity.this, "def_id"));
                param.put("page", "" + page);
                param.put("limit", "10");
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Appends the parsed rows to the list the adapter holds. The empty layout appears only when
     * the whole list is still empty, so an empty later page keeps the earlier rows on screen. A
     * missing "result" array shows the data error layout.
     */
    private void parsingData(JSONObject object) {
        try {
            for (HistoryModel objects : InfoPointJSONHelper.getHistoryModels(object.getJSONArray("result"))) {
                historyModels.add(objects);
            }
            if (!historyModels.isEmpty()) {
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }
}
