/*
 * Shows a three-column grid of gallery items ordered by popularity and loads them page by page
 * with POST requests to the galleries endpoint. onCreate reads the country filter, and optionally
 * a user filter, from the intent. It then wires pull-to-refresh and an infinite-scroll listener
 * and asks for the first page, and every load goes through getGallery. The scroll listener and the
 * request callbacks share the page counter and the loading flag: a scroll request starts only
 * while loading is true and clears it first, and a successful page appends its items, advances
 * page and sets loading back to true.
 */
package id.go.weldetec.safetravel.mainmenu.gallery;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.gallery.Model.GalleryModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;
import id.go.weldetec.safetravel.utils.shimer.ShimerGaleri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryTerpopulerActivity extends BaseToolbarActivity {
    SwipeRefreshLayout mSwipeRefreshLayout;

    LinearLayoutManager mLayoutManager;

    /**
     * Gate for infinite scroll. The scroll listener sets it false just before requesting, and only
     * a status-1 response sets it true again. So after a non-success response or a network
     * failure, scrolling requests nothing more until a refresh succeeds.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    RecyclerView recyclerView;
    GalleryAdapter galleryAdapter;
    GalleryRectAdapter rectAdapter;
    RelativeLayout preloadLayout;
    RelativeLayout emptyLayout;
    RelativeLayout networkErrorLayout;
    RelativeLayout dataErrorLayout;
    List<GalleryModel> galleryModels;
    Toolbar toolbar;

    ShimerGaleri shimerGaleri;

    String id_country = "";
    String id_user = "";
    /**
     * The 1-based number of the next page to request; it is incremented only after a status-1
     * response.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_terpopuler);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        shimerGaleri = new ShimerGaleri(getContext(), getWindow().getDecorView());

        // The "id_country" string extra sets both filters. A "country_id" int extra overrides the
        // country with its decimal text (62 becomes "62") and leaves id_user unchanged.
        if (getIntent().hasExtra("id_country")){
            id_country = getIntent().getStringExtra("id_country");
            id_user = getIntent().getStringExtra("id_user");
        }
        if (getIntent().hasExtra("country_id")) id_country = getIntent().getIntExtra("country_id", 0) + "";

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Galeri Terpopuler");

        /** ambil view SWIPEREFRESH data **/
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);

        galleryModels = new ArrayList<>();
        // A three-span grid held in a LinearLayoutManager field, which is its superclass, so the
        // scroll listener casts it back to call findFirstVisibleItemPosition.
        mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        galleryAdapter = new GalleryAdapter(this, galleryModels);
        rectAdapter =new GalleryRectAdapter(this,galleryModels,0);
        recyclerView.setAdapter(rectAdapter);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1. With isFromRefreshed true, getGallery shows the
                // swipe spinner instead of the shimmer and replaces the list on success.
                page = 1;
                getGallery(SafeTravel.stringGetGalleries(), true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Reacts only to downward scrolls, so scrolling back up never triggers a load.
                if (dy > 0) {
                    //check for scroll direction
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = ((GridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();


                    if (loading) {
                        // End-of-list test. With 21 items, 9 attached views and the first visible
                        // item at position 12, 9 + 12 = 21 ≥ 21, so the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            getGallery(SafeTravel.stringGetGalleries(), false);
                        }
                    }
                }
            }
        });


        getGallery(SafeTravel.stringGetGalleries(), false);
    }

    /**
     * Sends one POST whose parameters are built in requestParam from the current page and filters.
     * The callbacks update the shared list, page and loading, then refresh the grid.
     */
    private void getGallery(String url, final boolean isFromRefreshed) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                if (isFromRefreshed) mSwipeRefreshLayout.setRefreshing(true);
                else {
                    // The shimmer appears only for a first-page load; later pages are appended
                    // without a placeholder.
                    if (page==1)
                        shimerGaleri.show();
                }
                dataErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (isFromRefreshed) mSwipeRefreshLayout.setRefreshing(false);
                dataErrorLayout.setVisibility(View.GONE);
                shimerGaleri.hide();

                try {
                    if (response.getInt("status") == 1) {
                        // On a refresh or the first page the list is replaced rather than
                        // appended, so refreshed results never duplicate older items.
                        if (isFromRefreshed || page == 1) {
                            galleryModels.clear();
                        }
                        loading = true;
                        emptyLayout.setVisibility(View.GONE);
                        List<GalleryModel> temp = GalleryJSONHelper.galleryModels(response.getJSONArray("result"));
                        for (GalleryModel gallery : temp) {
                            Log.d("asd..", "onSuccess: "+  gallery.getDescription());
                            galleryModels.add(gallery);
                        }
                        // Advances only here, so a failed or rejected request leaves page pointing
                        // at the same page.
                        page++;
                    } else {
                        loading = false;
                        // For code 401 the server message is shown and
                        // SafeTravelFunction.emptyUser is called with a callback that does
                        // nothing.
                        if (response.getInt("code") == 401) {
                            Functions.ToastShort(getContext(), response.getString("message"));
                            SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {

                                }
                            });
                        }
                        // The empty view appears only when nothing was loaded yet. A rejected
                        // later page keeps the items already shown.
                        if (page == 1) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            galleryModels.clear();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error leaves page and loading as they were and only shows the
                    // data-error view.
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
                // Runs on every success path, including the empty and parse-error cases, so the
                // grid always matches galleryModels.
                rectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String onFailure) {
                // Hides whichever indicator was shown but leaves loading unchanged, so a failed
                // scroll load blocks further scroll loads.
                if (isFromRefreshed) mSwipeRefreshLayout.setRefreshing(false);
                shimerGaleri.hide();
                dataErrorLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public Map<String, String> requestParam() {
                HashMap<String, String> request = new HashMap<>();
                request.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                request.put("page", page + "");
                request.put("country_id", id_country + "");
                request.put("user_id", id_user + "");
                // Asks for 21 items per page, which fills 7 full rows of the 3-column grid. City
                // is left empty and the order is by popularity.
                request.put("limit", "21");
                request.put("city_id", "");
                request.put("order_by", "popularity");
                return request;
            }

            @Override
            public Map<String, String> requestHeaders() {
                HashMap<String, String> header = new HashMap<>();
                return header;
            }
        });
    }
}
