/*
 * Shows travel tips in tabs, loading them from a local cache table when a row exists and otherwise
 * fetching them from the server, and offers a floating share menu. onCreate wires the views, then
 * checkLocal either parses the cached JSON rows or calls getTips, and both routes end in
 * parsingData, which fills the tab titles and sets the pager adapter. The tab listener keeps title
 * and content current for the share handlers and hides the menu on position 3. Reload from the
 * options menu clears the lists and refetches, with isFromRefreshed choosing between updating and
 * inserting the cache row. onResume rebuilds the adapter and, for a logged-in user whose share
 * flag is set, calls SafeTravelFunction.setPointShare.
 */
package id.go.weldetec.safetravel.mainmenu.tips;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements TipsInterface through getTips; title and content are mutable state written by the tab
 * listener and read by every share handler when it is clicked.
 */
public class TipsActivity extends BaseToolbarActivity implements TipsInterface {
    Bundle data;
    AppBarLayout appBarLayout;
    /**
     * True while the share menu should be visible; it starts true to match tab 0, and
     * visibilityRunnable reads it to set the menu visibility.
     */
    boolean isIn = true;
    RayMenu rayMenu;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    Handler handler;
    Runnable visibilityRunnable;
    Animation out_anim, in_anim;
    String title, content;
    /**
     * After setupViewPager, listTab holds one title per TipsModel plus the trailing "Perbankan"
     * entry, so it is one longer than listTips; the adapter receives both lists.
     */
    List<String> listTab;
    List<TipsModel> listTips;
    TabTipsFragmentAdapter adapter;
    TableHelper tableHelper;
    CollapsingToolbarLayout collapsingToolbar;

    private Toolbar toolbar;
    private boolean isHideToolbarView = false;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    String sCountryName = "";
    String sCountryStatus = "";
    String sCountryFlag = "";
    int countryIndicator = 0;
    int countryId = 0;
    ImageView mImgCuaca, mLandmark;
    TextView mCuaca, mSubCuaca, mTempCuaca;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        tableHelper = new TableHelper(this);

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        rayMenu = findViewById(R.id.ray_menu);
        appBarLayout = findViewById(R.id.appBarLayout);

        // verticalOffset is zero or negative while collapsing, so its absolute value is compared
        // with the scroll range: with a range of 300, an offset of -300 gives gradient_bg, while
        // -120 keeps the translucent gradient.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (Math.abs(verticalOffset) == appBarLayout.getTotalScrollRange()) {
                    // setBackground exists only from API 16, so older devices use
                    // setBackgroundResource with the same drawable.
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        toolbar.setBackground(ContextCompat.getDrawable(TipsActivity.this, R.drawable
                                .gradient_bg));
                    } else {
                        toolbar.setBackgroundResource(R.drawable.gradient_bg);
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= 16) {
                        toolbar.setBackground(ContextCompat.getDrawable(TipsActivity.this, R.drawable
                                .gradient_trans_black_bg));
                    } else {
                        toolbar.setBackgroundResource(R.drawable.gradient_trans_black_bg);
                    }
                }
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.txt_menu_tips));

        out_anim = AnimationUtils.loadAnimation(this, R.anim.push_out_bottom);
        in_anim = AnimationUtils.loadAnimation(this, R.anim.pull_in_top);

        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view);

        // These defaults match tab 0, so sharing before any tab change uses the first tab's
        // subject and text.
        title = "Umrah";
        content = "Tips bagi Anda yang ingin menjalankan ibadah umroh dengan aman dan nyaman. Dapatkan informasi penting lainnya di Safe Travel:";

        listTips = new ArrayList<>();
        listTab = new ArrayList<>();

        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0 to 2 set the share subject and text, which also form the "tips#"
                // fragment of the shared link; position 3 keeps the previous values and only hides
                // the menu, and any higher position changes nothing.
                switch (tab.getPosition()) {
                    case 0:
                        title = "Umrah";
                        content = "Tips bagi Anda yang ingin menjalankan ibadah umroh dengan aman dan nyaman. Dapatkan informasi penting lainnya di Safe Travel:";
                        // The animation and the isIn flip run only on a real state change, so
                        // moving between tabs 0 to 2 does not replay the pull-in animation.
                        if (!isIn) {
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            // Running the runnable applies the new visibility at once and also
                            // schedules its repeating check.
                            visibilityRunnable.run();
                        }
                        break;

                    case 1:
                        title = "TKI";
                        content = "Tips bagi Anda yang berprofesi sebagai TKI. Dapatkan informasi penting lainnya di Safe Travel:";
                        if (!isIn) {
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            visibilityRunnable.run();
                        }
                        break;

                    case 2:
                        title = "Wisatawan";
                        content = "Tips Aman Berwisata di Luar Negeri. Dapatkan informasi penting lainnya di Safe Travel: ";
                        if (!isIn) {
                            rayMenu.startAnimation(in_anim);
                            isIn = true;
                            visibilityRunnable.run();
                        }
                        break;

                    case 3:
                        // Leaving the menu visible on this tab is avoided by the push-out
                        // animation followed by GONE through the runnable.
                        if (isIn) {
                            rayMenu.startAnimation(out_anim);
                            isIn = false;
                            visibilityRunnable.run();
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // A Handler built with no arguments is bound to the main thread here, so the runnable can
        // touch rayMenu directly.
        handler = new Handler();
        // Re-applies the share menu visibility every 4 seconds
        visibilityRunnable = new Runnable() {
            @Override
            public void run() {
                // The repost happens first, so the loop keeps running every 4000 ms until
                // onDestroy removes the callbacks; it only starts once a tab change calls run.
                handler.postDelayed(this, 4_000);

                if (isIn)
                    rayMenu.setVisibility(View.VISIBLE);
                else
                    rayMenu.setVisibility(View.GONE);
            }
        };

        // checkLocal runs before initRayMenu; cached rows are parsed synchronously here, while an
        // API fetch fills the pager later in onSuccess.
        checkLocal(SafeTravel.stringTips());
        initRayMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The adapter is rebuilt on every resume from the current listTab and listTips fields, so
        // it reflects whatever the last parse produced.
        adapter = new TabTipsFragmentAdapter(getSupportFragmentManager(), listTab, listTips);
        viewPager.setAdapter(adapter);

        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {

                // The flag is set by the share handlers just before they launch a share target, so
                // returning from that app reaches this check.
                boolean status = Functions.getDataBooleanFromSP(TipsActivity.this, "safetravel" +
                        ".statusshare");
                if (status)
                    SafeTravelFunction.setPointShare(TipsActivity.this);
            }

            @Override
            public void onEventFalse() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the callbacks stops the 4-second loop from posting to a destroyed activity.
        if (handler != null && visibilityRunnable != null)
            handler.removeCallbacks(visibilityRunnable);
        super.onDestroy();
    }

    /**
     * Online, both lists are cleared and the adapter notified so the tabs empty before the new
     * fetch; isFromRefreshed makes onSuccess update the existing cache row. Offline, only a toast
     * appears and the current tabs stay.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(this)) {
            if (listTips != null)
                listTips.clear();

            if (listTab != null)
                listTab.clear();

            isFromRefreshed = true;
            if (adapter != null)
                adapter.notifyDataSetChanged();

            getTips(SafeTravel.stringGetTips());
        } else {
            Functions.ToastShort(this, getResources().getString(R.string.txt_InfoConnection));
        }
    }

    /**
     * A count above zero parses every cached row; otherwise the server is asked when online, and
     * the network error layout is shown when offline.
     */
    private void checkLocal(String key) {
        int countLocal = tableHelper.countService(key);
        ArrayList<ArrayList<Object>> listLocal = tableHelper.getServiceByName(key);
        if (countLocal > 0) {
            getJsonData(listLocal);
            SafeTravelFunction.DEBUG("GetData", "From DB");

        } else {
            SafeTravelFunction.DEBUG("GetData", "From API");
            if (Functions.isConnectedToInternet(this)) {
                networkErrorLayout.setVisibility(View.GONE);
                getTips(SafeTravel.stringGetTips());
            } else {
                networkErrorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Column index 2 of each row holds the stored response JSON. A malformed row is skipped with a
     * stack trace while the remaining rows are still parsed, and each parsed row appends its
     * titles to listTab.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> list) {
        for (int i = 0; i < list.size(); i++) {
            ArrayList<Object> data = list.get(i);
            try {
                // The cached text is the same response string that getTips stores, so it carries
                // the "result" array that parsingData expects.
                JSONObject jsonObject = new JSONObject(data.get(2).toString());
                parsingData(jsonObject);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
    }

    /**
     * Titles are appended, not replaced, so callers must clear listTab first, as doRefresh does;
     * the fixed "Perbankan" tab is added after the server's tips.
     */
    private void setupViewPager(ViewPager viewPager, List<TipsModel> tipsModels) {
        for (TipsModel tipsModel : tipsModels) {
            listTab.add(tipsModel.getTipsName());
        }
        listTab.add("Perbankan");
        adapter = new TabTipsFragmentAdapter(getSupportFragmentManager(), listTab, listTips);
        viewPager.setAdapter(adapter);
    }

    /**
     * A missing or non-array "result" shows the data error layout, and a null list from
     * TipsJSONHelper shows the empty layout while leaving the pager as it was.
     */
    private void parsingData(JSONObject response) {
        try {
            listTips = TipsJSONHelper.getAllTips(response.getJSONArray("result"));
            if (listTips != null) {
                setupViewPager(viewPager, listTips);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException je) {
            je.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_reload, menu);

        MenuItem refreshItem = menu.findItem(R.id.action_reload);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the reload item is handled here; every other item falls through to the base class.
        switch (item.getItemId()) {
            case R.id.action_reload:
                doRefresh();
                return true;

            default:
                return super.onOptionsItemSelected(item);

        }
    }

    /**
     * Set by doRefresh and read in onSuccess to choose updating the cached row over inserting a
     * new one.
     */
    private boolean isFromRefreshed = false;

    @Override
    public void getTips(String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // All error and empty views are hidden before the request so that only the loading
                // view shows while it runs.
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                try {
                    // Only status 1 is cached and parsed; any other status shows the empty layout,
                    // and a missing status key shows the data error layout.
                    if (response.getInt("status") == 1) {
                        // Initial launch with an empty table inserts a row; a reload afterwards
                        // finds count 1 and updates it, and a reload with no row still inserts.
                        if (isFromRefreshed && tableHelper.countService(SafeTravel.stringTips()) > 0) {
                            tableHelper.updateService(SafeTravel.stringTips(), response.toString(), Functions.DateInMilis());
                        } else {
                            tableHelper.insertService(SafeTravel.stringTips(), response.toString(), Functions.DateInMilis());
                        }
                        // Parsing happens after the write, so what is shown matches what
                        // getJsonData will read from the cache on the next launch.
                        parsingData(response);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String failed) {
                // A request failure shows the data error layout rather than the network error
                // layout.
                dataErrorLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                param.put("access_token", SafeTravelFunction.getAccessToken(TipsActivity.this));
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    private void initRayMenu() {
        // One menu item is added per icon in ITEM_SHARE_1, and its index picks the handler: 0 is a
        // text share list, 1 is Facebook and 2 is Twitter; any higher index does nothing on click.
        final int itemCount = SafeTravelFunction.ITEM_SHARE_1.length;

        // A single ShareDialog is created here and captured by every item's click listener.
        ShareDialog shareDialog = new ShareDialog(this);

        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(this);
            item.setImageResource(SafeTravelFunction.ITEM_SHARE_1[i]);

            final int position = i;
            rayMenu.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {
                        case 0:

                            // A plain-text send intent is built and its handlers are listed in a
                            // custom dialog instead of the system chooser; labels are added in
                            // resInfo order, so the clicked index maps straight back to its
                            // ResolveInfo.
                            final Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Intent.EXTRA_SUBJECT, (getResources().getString(R
                                    .string.app_name)) + " - " + title);
                            intent.putExtra(Intent.EXTRA_TEXT, content + " " + SafeTravel
                                    .stringMainBaseURL() + "tips#" + title);
                            List<ResolveInfo> resInfo = getPackageManager()
                                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

                            List<String> labels = new ArrayList<>();

                            for (ResolveInfo ri : resInfo) {
                                labels.add(ri.loadLabel(getPackageManager()).toString());
                            }

                            final List<ResolveInfo> resolveInfos = resInfo;
                            AlertDialog.Builder builder = new AlertDialog.Builder(TipsActivity.this);

                            builder.setTitle("Bagikan ke...");
                            builder.setItems(labels.toArray(new CharSequence[labels.size()]), new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    ResolveInfo info = resolveInfos.get(which);
                                    Log.d("clickShare", "onClick: terclick hehe");

                                    // The share flag is written before startActivity so that
                                    // onResume sees it when the user returns from the chosen app.
                                    Functions.setDataBooleanToSP(TipsActivity.this, "safetravel" +
                                            ".statusshare", true);
                                    // setPackage limits the intent to the chosen app, so it opens
                                    // without a further chooser.
                                    intent.setPackage(info.activityInfo.packageName);
                                    startActivity(intent);
                                }
                            });

                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            break;

                        case 1:
                            // When the Facebook dialog cannot show link content, nothing happens
                            // and the share flag stays unset.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                        .setQuote("" + content)
                                        .setShareHashtag(new ShareHashtag.Builder()
                                                .setHashtag("#SafeTravel")
                                                .build())
                                        .setContentUrl(Uri.parse(SafeTravel.stringMainBaseURL() +
                                                "tips#" + title))
                                        .build();

                                Functions.setDataBooleanToSP(TipsActivity.this, "safetravel" +
                                        ".statusshare", true);
                                shareDialog.show(linkContent);
                            }
                            break;

                        case 2:
                            final Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("text/plain");
                            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            share.putExtra(Intent.EXTRA_SUBJECT, (getResources().getString(R
                                    .string.app_name)) + " - " + title);
                            share.putExtra(Intent.EXTRA_TEXT, content + " " + SafeTravel
                                    .stringMainBaseURL() + "tips#" + title);
                            List<ResolveInfo> resoInfo = getPackageManager()
                                    .queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);

                            boolean isTwitter = false;

                            for (ResolveInfo ri : resoInfo) {
                                // The first handler whose package starts with the Twitter prefix
                                // is used, and setClassName targets that exact activity; with no
                                // match a toast is shown and the flag stays unset.
                                if (ri.activityInfo.packageName.startsWith("com.twitter.android")) {
                                    share.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
                                    isTwitter = true;
                                    break;
                                }
                            }

                            if (isTwitter) {
                                Functions.setDataBooleanToSP(TipsActivity.this, "safetravel" +
                                        ".statusshare", true);

                                startActivity(share);
                            } else {
                                Functions.ToastShort(TipsActivity.this, "Aplikasi twitter tidak terinstal");
                            }
                            break;
                    }
                }
            });
        }
    }

}
