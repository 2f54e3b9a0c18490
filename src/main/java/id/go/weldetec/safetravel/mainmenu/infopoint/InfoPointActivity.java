/*
 * Screen that shows the user's points, level and badge in a header above three tabs: scoreboard,
 * badges and level. The header is filled by requestMyPoint from values cached in shared
 * preferences. If those values are absent and the device is online, it broadcasts a REWARD intent.
 * A receiver registered in onCreate and removed in onDestroy runs requestMyPoint again whenever a
 * MYPOIN broadcast arrives. onResume checks the login state and refreshes the header. The activity
 * also receives InfoPointModel updates from the tab adapter through onEvent. An optional
 * "redirect" extra chooses the first tab shown.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.gamatechno.ggfw.utils.Functions;
import com.google.android.material.tabs.TabLayout;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.TabIfoPointAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.user.PencarianUserActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

public class InfoPointActivity extends BaseToolbarActivity implements InfoPointHelper.OnEventChange {

    private Toolbar toolbar;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;

    private ViewPager viewPager;

    private TabLayout tabLayout;
    TabIfoPointAdapter adapter;

    List<String> listTab;
    TextView tv_poin, tv_level;

    /**
     * -1 means no redirect. Otherwise the value is a tab index, for example 2 opens LEVEL.
     */
    private int isRedirect = -1;

    IntentFilter filter;
    ImageView badges;

    InfoPointModel infoPointModel;

    /**
     * Refreshes the header from the cache on each MYPOIN broadcast for as long as the activity
     * exists.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("id.go.weldetec.safetravel.MYPOIN")) {
                requestMyPoint();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_point);
        toolbar = findViewById(R.id.toolbar);

        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view);

        tv_poin = findViewById(R.id.tv_poin);
        tv_level = findViewById(R.id.tv_level);
        badges = findViewById(R.id.badges);


        if (getIntent().hasExtra("redirect")) {
            // getIntExtra falls back to 0 here only if the extra is present but not an int, so
            // that case opens the first tab.
            isRedirect = getIntent().getIntExtra("redirect", 0);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);

        getSupportActionBar().setTitle("Info Poin");

        viewPager = findViewById(R.id.viewPager);
        // With three tabs, a limit of 3 keeps every page alive when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        tabLayout = findViewById(R.id.tabs);

        // The header views are bound above, so requestMyPoint can write to them. initComponents
        // needs tabLayout and viewPager, which are found just before it.
        requestMyPoint();
        initComponents();

        filter = new IntentFilter();
        filter.addAction("id.go.weldetec.safetravel.MYPOIN");
        registerReceiver(receiver, filter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_reload_search, menu);
        menu.findItem(R.id.action_reload);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.action_information:

                startActivity(new Intent(this, PointInformationActivity.class));

                break;

            case R.id.action_history:

                startActivity(new Intent(this, PointHistoryActivity.class));

                break;

            case R.id.action_reload:

                // Reload rebuilds the tab titles and a new adapter; it does not refresh the
                // header.
                initComponents();

                break;

            case R.id.action_search:

                startActivity(new Intent(this, PencarianUserActivity.class));

                break;

            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Title order fixes each tab's position: 0 scoreboard, 1 badges, 2 level. The activity itself
     * is passed to the adapter as the OnEventChange listener.
     */
    private void setupViewPager(ViewPager viewPager) {
        listTab.add("PAPAN SKOR");
        listTab.add("BADGES");
        listTab.add("LEVEL");

        adapter = new TabIfoPointAdapter(getSupportFragmentManager(), listTab, infoPointModel, this);

        if (viewPager != null) {
            viewPager.setAdapter(adapter);
        }
        // The redirect index is applied again on every rebuild, including reload from the menu.
        if (isRedirect != -1) {
            viewPager.setCurrentItem(isRedirect);
        }
    }

    private void initComponents() {
        // A new list on each call keeps reload from adding the three titles a second time.
        listTab = new ArrayList<>();
        // The TabLayout is linked to the pager before the adapter is set, and it takes its tab
        // titles from the adapter once one is attached.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);
    }

    @Override
    public void onEvent(InfoPointModel infoPointModel) {
        // The integer point is turned into a string, formatted and given a " poin" suffix; the
        // level is shown as text.
        tv_poin.setText(SafeTravelFunction.formattingNumber(String.valueOf(infoPointModel.getCurrentPoint())) + " poin");
        tv_level.setText(String.valueOf(infoPointModel.getCurrentLevel()));
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // On each resume, a logged-in user gets a header refresh and, if the
        // "safetravel.statusshare" flag is set, a share-point call; otherwise the stored user is
        // cleared.
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                requestMyPoint();
                if (Functions.getDataBooleanFromSP(InfoPointActivity.this, "safetravel.statusshare")) {
                    SafeTravelFunction.setPointShare(InfoPointActivity.this);
                }
            }

            @Override
            public void onEventFalse() {

                SafeTravelFunction.emptyUser(InfoPointActivity.this, new SafeTravelFunction.OnEventChange() {
                    @Override
                    public void onAfterEvent() {

                    }
                });

            }
        });

    }

    /**
     * Uses the cached "my_point", "my_level" and "my_badges" values when SafeTravelFunction
     * reports them available, and shows the local badges drawable if the badge image fails to
     * load. Without a cache and when offline, it does nothing, so the header keeps what it already
     * shows.
     */
    private void requestMyPoint() {
        if (SafeTravelFunction.isMyPointAvailable(getContext())) {
            tv_poin.setText(SafeTravelFunction.formattingNumber(Functions.getDataStringFromSP(getContext(), "my_point")) + " poin");
            tv_level.setText(Functions.getDataStringFromSP(getContext(), "my_level"));
            SafeTravelFunction.PicassoBuilder(this)
                    .build()
                    .load(Functions.getDataStringFromSP(getContext(), "my_badges"))
                    .error(R.drawable.badges)
                    .into(badges);
        } else {
            if (Functions.isConnectedToInternet(getContext())) {
                Intent intent = new Intent("id.go.weldetec.safetravel.REWARD");
                getContext().sendBroadcast(intent);
            }
        }
    }

}
