/*
 * Shows the signed-in user's check-in timeline as a paged list. getDaftarLiniMasa posts the page
 * and limit to the check-in endpoint, and onSuccess passes a status-1 reply to parsingData, which
 * appends the parsed items to listTimeline, the same list the TimelineAdapter renders. Scrolling
 * to the end requests the next page, guarded by the loading flag and by the page counter that
 * onSuccess advances; doRefresh clears the list and starts again from page one. Tapping a row
 * opens showDialogCheckin, which keeps its image and text in fields so the share actions can reuse
 * them. A 401 reply clears the user and resets SafeTravelFunction.isLogin, which makes onStart
 * fetch again.
 */
package id.go.weldetec.safetravel.mainmenu.linimasa;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.volleyX.VolleyX;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.gamatechno.ggfw_ui.searchview.SearchView;
import com.google.android.material.snackbar.Snackbar;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimelineActivity extends ActivityWithPermit {

    SwipeRefreshLayout mSwipeRefreshLayout;
    SearchView mSearchView;
    RecyclerView recyclerView;
    TimelineAdapter adapter;
    /**
     * Shared by reference with the adapter built in onCreate, so new rows appear by appending here
     * and calling notifyDataSetChanged; doRefresh clears it in place for the same reason.
     */
    List<TimelineModel> listTimeline;
    LinearLayout layLastUpdate, loadMore;
    TextView emptyData;
    ImageView imgChekinPhoto;
    /**
     * Set by onNext of each request and read in onSuccess, so it carries the latest reply from one
     * callback to the next.
     */
    JSONObject response1;
    Button btnShare;

    TableHelper tableHelper;
    LinearLayoutManager mLayoutManager;
    RelativeLayout mLoading, wrapperImages, emptyLayout, networkErrorLayout, dataErrorLayout;
    Intent intent;

    /**
     * Scroll metrics, refreshed on every downward scroll and compared in the end-of-list check.
     */
    int totalItemCount;
    int pastVisiblesItems;
    int visibleItemCount;
    int page_city = 1;

    boolean loading_city = true;

    ShareDialog shareDialog;
    /**
     * Set by doRefresh so the request callbacks stop the swipe-refresh spinner; nothing in this
     * class sets it back to false.
     */
    private boolean isFromRefreshed = false;

    /**
     * Gate for infinite scroll: cleared when the scroll listener starts a page request or when the
     * server answers with a status other than 1, and set back to true only after a status-1 reply,
     * so a scroll does not start another page while one it started is pending.
     */
    private boolean loading = true;

    /**
     * Next page to request, starting at 1: sent by requestParam and advanced by one after each
     * status-1 reply; it also picks the full loader over the footer and limits the empty message
     * to the first page.
     */
    int page = 1;

    /**
     * Icons for the ray menu in the check-in dialog; the click handler acts only on index 0, so
     * the single entry here maps to the single share action.
     */
    private static final int[] ITEM_SHARE = {
            R.drawable.ic_news_arc
    };

    /**
     * Text of the check-in last opened in showDialogCheckin; the share actions read these fields
     * rather than the model.
     */
    String checkDesc, checkTitle;

    CoordinatorLayout coordinatorWrapper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_negara);
        // Initialised here, before the first getDaftarLiniMasa call further down.
        VolleyX.init(this);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Lini Masa");

        tableHelper = new TableHelper(TimelineActivity.this);
        mSearchView = findViewById(R.id.searchView);
        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        layLastUpdate = findViewById(R.id.layLastUpdate);
        loadMore = findViewById(R.id.loadMore);
        // While the layout is disabled, the pull gesture does not trigger the onRefresh listener
        // set below.
        mSwipeRefreshLayout.setEnabled(false);
        layLastUpdate.setVisibility(View.GONE);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500,
                R.color.orange_500,
                R.color.green_500);

        coordinatorWrapper = findViewById(R.id.coordinatorWrapper);

        mSwipeRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        // Resetting page before doRefresh also moves it back to 1 when offline,
                        // where doRefresh itself leaves page unchanged.
                        page = 1;
                        doRefresh();
                    }
                });

        listTimeline = new ArrayList<>();

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Fires when the last visible row reaches the end of the adapter: for
                        // example, 8 rows on screen starting at position 12 give 20, which meets a
                        // total of 20 and requests the next page.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Cleared before the request so further scroll events do nothing until
                            // onSuccess sets it again.
                            loading = false;
                            getDaftarLiniMasa(SafeTravel.stringDoGetCheckin());
                        }
                    }
                }
            }
        });

        mLoading = findViewById(R.id.loading_view_no_bg);
        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        emptyData = findViewById(R.id.txtEmptyData);
        shareDialog = new ShareDialog(this);

        // The adapter receives listTimeline itself, not a copy, which is why parsingData and
        // doRefresh only need to notify it.
        adapter = new TimelineAdapter(TimelineActivity.this, listTimeline);
        recyclerView.setAdapter(adapter);

        // onStart runs after this, so the flag is set here to keep it from requesting the same
        // first page again.
        SafeTravelFunction.isLogin = true;
        getDaftarLiniMasa(SafeTravel.stringDoGetCheckin());

    }

    /**
     * Uses the rows cached in TableHelper under the given id when countService reports any,
     * parsing them through getJsonData; otherwise it falls back to a network fetch of the current
     * page.
     */
    private void checkLocal(String id) {

        int myCount = tableHelper.countService(id);
        ArrayList<ArrayList<Object>> myData = tableHelper.getServiceByName(id);

        if (myCount > 0) {
            getJsonData(myData);
            SafeTravelFunction.DEBUG("GetData", "From DB");
        } else {
            SafeTravelFunction.DEBUG("GetData", "From API");
            getDaftarLiniMasa(SafeTravel.stringDoGetCheckin());
        }
    }

    /**
     * Each cached row stores the response JSON in its third column (index 2); a row that fails to
     * parse is logged and skipped, and the other rows are still appended.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> myData) {

        for (int i = 0; i < myData.size(); i++) {
            ArrayList<Object> objectArrayList = myData.get(i);
            try {
                JSONObject json = new JSONObject(objectArrayList.get(2).toString());
                parsingData(json);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Starts a fresh load only when online: the list is cleared and the adapter notified first, so
     * stale rows vanish before page 1 arrives. Offline, the spinner is stopped and a toast is
     * shown, and the list and page stay as they were.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(TimelineActivity.this)) {
            listTimeline.clear();
            page = 1;
            isFromRefreshed = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            getDaftarLiniMasa(SafeTravel.stringDoGetCheckin());
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(TimelineActivity.this, getResources().getString(R.string.txt_InfoConnection));
        }

    }

    /**
     * Appends the items from the response's result array without clearing anything, so callers
     * reset listTimeline first when they want a fresh list.
     */
    private void parsingData(JSONObject response) {


        try {

            JSONArray jArray = response.getJSONArray("result");

            for (TimelineModel item : TimelineJSONHelper.getAllTimeline(jArray)) {
                listTimeline.add(item);
            }

            // Checks the whole list, not just this page, so a later empty page keeps the existing
            // rows and shows no empty state.
            if (!listTimeline.isEmpty()) {

                adapter.notifyDataSetChanged();
                // The row listener is installed again on every non-empty parse; each call replaces
                // the previous listener with an equivalent one.
                adapter.setOnClickListener(new TimelineAdapter.OnClickListener() {
                    @Override
                    public void onClick(View view, final TimelineModel model) {
                        showDialogCheckin(model);
                    }
                });

            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }


        } catch (JSONException e) {
            // A missing or malformed result array shows the data-error view and an indefinite
            // snackbar whose action runs doRefresh.
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);

            Snackbar snackbar = Snackbar.make(coordinatorWrapper, "Muat ulang?", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            doRefresh();
                        }
                    });
            snackbar.show();

        }


    }

    /**
     * Opens a detail dialog for one check-in. The model's description and address go into
     * checkTitle and checkDesc, and the dialog's image view into imgChekinPhoto, because the share
     * handlers created below read those fields when tapped, not the model.
     */
    public void showDialogCheckin(final TimelineModel model) {
        Dialog myDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.dialog_detail_check_in);

        TextView tvLokasi = myDialog.findViewById(R.id.check_in_tv_lokasi);
        TextView tvKet = myDialog.findViewById(R.id.check_in_tv_keterangan);
        imgChekinPhoto = myDialog.findViewById(R.id.check_in_img_foto);

        // checkTitle holds the description and checkDesc the address; the address goes to the
        // location label and the description to the note label.
        checkTitle = model.getDescription();
        checkDesc = model.getAddress();

        tvLokasi.setText(checkDesc);
        tvKet.setText(checkTitle);
        // If loading fails, the default background is shown instead, and the share actions receive
        // this same image view either way.
        SafeTravelFunction.PicassoBuilder(this)
                .build()
                .load(model.getMedia())
                .error(R.drawable.default_bg)
                .into(imgChekinPhoto);

        btnShare = myDialog.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SafeTravelFunction.sharedIntentTimeline(TimelineActivity.this, checkTitle, checkDesc, imgChekinPhoto);
            }
        });

        RayMenu rayMenu = myDialog.findViewById(R.id.ray_menu);
        // ITEM_SHARE has one entry, so the loop adds a single item and only position 0 is ever
        // checked.
        final int itemCount = ITEM_SHARE.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(ITEM_SHARE[i]);

            // Copied into a final local so each anonymous listener captures its own index.
            final int position = i;
            rayMenu.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (position == 0) {
                        SafeTravelFunction.sharedIntentTimeline(TimelineActivity.this, checkTitle, checkDesc, imgChekinPhoto);
                    }
                }
            });
        }

        myDialog.show();
    }

    /**
     * Asks for storage read permission and, once it is granted, watermarks the bitmap currently in
     * imgChekinPhoto with a 0.2 factor and opens a share chooser for the resulting image Uri;
     * denial does nothing. The cast requires the view to hold a BitmapDrawable. The return value
     * is whatever the intent field holds at return time, and the grant callback is what assigns
     * that field.
     */
    private Intent sharedIntentImage() {

        askCompactPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                new PermissionResult() {
                    @Override
                    public void permissionGranted() {

                        intent = new Intent(Intent.ACTION_SEND);
                        Uri myUri = SafeTravelFunction.addWatermark(TimelineActivity.this, TimelineActivity.this.getResources(), ((BitmapDrawable) imgChekinPhoto.getDrawable()).getBitmap(), false, 0.2f);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Intent.EXTRA_STREAM, myUri);
                        intent.setType("image/*");
                        startActivity(Intent.createChooser(intent, "Share via"));
                    }

                    @Override
                    public void permissionDenied() {

                    }
                });

        return intent;
    }

    /**
     * Shows a Facebook link-share dialog only when the SDK reports it can show link content; the
     * quote combines the stored full name with checkTitle and checkDesc and is tagged with a fixed
     * hashtag.
     */
    private void publishFeedDialog(String textShare) {

        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = null;
            String fullName = Functions.getDataStringFromSP(getApplicationContext(), "def_full_name");

            linkContent = new ShareLinkContent.Builder()
                    .setQuote("Jurnal oleh: " + fullName + ". " + checkTitle + " - " + checkDesc)
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag("#SafeTravel")
                            .build())
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev","")))
                    .build();
            shareDialog.show(linkContent);
        }

    }

    /**
     * Shares the dialog image as a single-photo post; it needs imgChekinPhoto to hold a
     * BitmapDrawable, so showDialogCheckin must have run first.
     */
    private void publishPhotoDialog() {

        Bitmap image = ((BitmapDrawable) imgChekinPhoto.getDrawable()).getBitmap();
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(image)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        shareDialog.show(content);
    }

    /**
     * Posts to the given endpoint with the current page and a limit of 20. onNext only stores the
     * reply in response1, and onSuccess reads it from there for parsing and paging.
     */
    public void getDaftarLiniMasa(String api) {
        HttpRequest.RxPOST(api, this, new HttpRequest.OnPostRequestRx() {
            @Override
            public void onNext(JSONObject reactiveData) {
                response1 = reactiveData;
            }

            @Override
            public void onSuccess() {
                Log.d("onNext", "reactiveData1 onSuccess: ");
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                // Both loaders and both error views are hidden before the reply is examined, so
                // each branch below only turns on what it needs.
                loadMore.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);

                if (response1 != null) {
                    try {
                        // Status 1 means a page arrived: it is appended, scrolling is enabled
                        // again and page moves on, for example from 1 to 2, so the next request
                        // asks for page 2.
                        if (response1.getInt("status") == 1) {
                            parsingData(response1);
                            loading = true;
                            page += 1;
                        } else {
                            loading = false;
                            if (response1.getInt("code") == 401) {
                                // A 401 code clears the stored user; the callback resets isLogin
                                // so the next onStart fetches again.
                                SafeTravelFunction.emptyUser(TimelineActivity.this, new SafeTravelFunction.OnEventChange() {
                                    @Override
                                    public void onAfterEvent() {
                                        SafeTravelFunction.isLogin = false;
                                    }
                                });
                            }
                            // The empty message is shown only when the first page gets this reply;
                            // from page 2 on, the rows already loaded stay as they are.
                            if (page == 1) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                emptyData.setText("Belum ada riwayat lini masa Anda\n");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPreExecuted() {
                // The full-screen loader is for the first page and the footer for later pages;
                // empty and error views from the previous attempt are hidden before the request
                // runs.
                if (page == 1) {
                    mLoading.setVisibility(View.VISIBLE);
                } else {
                    loadMore.setVisibility(View.VISIBLE);
                }
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String e) {
                // On failure, page and loading are left unchanged, and the data-error view is
                // shown while any loaded rows stay in the list.
                if (isFromRefreshed) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                loadMore.setVisibility(View.GONE);
                mLoading.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                // The token and user id come from shared preferences; page is sent as a decimal
                // string.
                param.put("access_token", Functions.getDataStringFromSP(TimelineActivity.this, "brankas"));
                param.put("user_id", Functions.getDataStringFromSP(TimelineActivity.this, "def_id"));
                param.put("page", page + "");
                param.put("limit", "20");
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                // No extra headers are sent; the token travels in the body parameters.
                return new HashMap<>();
            }

        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(".asdTimeline", "onStart: " + SafeTravelFunction.isLogin);
        // onCreate sets isLogin to true before its own fetch, so this skips on the first start and
        // fetches only after isLogin has become false, as the 401 handler does. The flag is set
        // back first so a repeated start does not fetch twice.
        if (!SafeTravelFunction.isLogin) {
            SafeTravelFunction.isLogin = true;
            getDaftarLiniMasa(SafeTravel.stringDoGetCheckin());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
