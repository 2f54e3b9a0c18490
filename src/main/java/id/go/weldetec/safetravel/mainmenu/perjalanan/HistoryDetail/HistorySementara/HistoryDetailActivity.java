/*
 * Shows one trip's detail in two tabs, destinations and members, and lets the user delete the
 * trip. The trip id and type come from the launching Intent. doGetHistori posts the id with the
 * stored access token, parses the "result" object through HistoryDetailJSONHelper and refills the
 * list objects that were handed to the tab adapter. Deletion asks for confirmation, then goes
 * through HistoryDetailPresenter, which answers through the HistoryDetailInterface.View callbacks
 * implemented below.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.gamatechno.ggfw.utils.AlertDialogBuilder;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.material.tabs.TabLayout;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.Adapter.TabDetailHistoryAdapter;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelDestinationModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelMemberModel;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryDetailActivity extends BaseToolbarActivity implements
        SafeTravelFunction.OnEventTab, HistoryDetailInterface.View {

    private Toolbar toolbar;
    TabDetailHistoryAdapter adapter;
    private ViewPager viewPager;
    /**
     * Index of the tab to reselect after each reload; onAfterEventTab sets it and setupViewPager
     * applies it.
     */
    int CURRENT_ITEM = 0;
    private TabLayout tabLayout;
    List<String> listTab;
    /**
     * Both are overwritten in onCreate from the Intent extras "id" and "type", and getStringExtra
     * returns null when an extra is absent.
     */
    String travelId = "";
    String type = "";
    /**
     * These three lists are created once and handed to the adapter; models holds at most one entry
     * after a successful load.
     */
    List<TravelMemberModel> members;
    List<TravelDestinationModel> destinations;
    List<HistoryDetailModel> models;
    HistoryDetailModel model;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    HistoryDetailPresenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_detail);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.perjalanan_vp);
        tabLayout = findViewById(R.id.tabs);
        members = new ArrayList<>();
        destinations = new ArrayList<>();
        models = new ArrayList<>();
        travelId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        Log.d("asdhaha", "onCreate: "+travelId);
        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view);
        model = new HistoryDetailModel();
        listTab = new ArrayList<>();
        listTab.add("DESTINASI");
        listTab.add("ANGGOTA");

        // The list objects passed here are the same ones doGetHistori later clears and refills, so
        // they are changed in place and never reassigned.
        adapter = new TabDetailHistoryAdapter(getSupportFragmentManager(), listTab, destinations
                , members,models, type, this);
        viewPager.setAdapter(adapter);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Detail Perjalanan");
        presenter = new HistoryDetailPresenter(getContext(), this);
        // First load; onStart can trigger another one when SafeTravelFunction.isLogin is false.
        doGetHistori(SafeTravel.getTravelDetail());
    }

    /**
     * Runs after each successful load: it moves back to the remembered tab, tells the adapter its
     * lists changed, and binds the tab strip to the pager.
     */
    private void setupViewPager() {
        viewPager.setCurrentItem(CURRENT_ITEM);
        viewPager.getAdapter().notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);

    }

    private void doGetHistori(String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // Shows the loading view and hides any earlier error while the request runs.
                preloadLayout.setVisibility(android.view.View.VISIBLE);
                dataErrorLayout.setVisibility(android.view.View.GONE);
            }

            @Override
            public void onSuccess(JSONObject json) {
                dataErrorLayout.setVisibility(android.view.View.GONE);
                preloadLayout.setVisibility(android.view.View.GONE);
                try {
                    // The "code" value is checked before "status". A 401 clears the saved
                    // credential, shows the server message, closes any loading dialog and empties
                    // the user.
                    if(json.getInt("code") == 401){
                        SafeTravelFunction.removeCredential(HistoryDetailActivity.this);
                        Functions.ToastShort(HistoryDetailActivity.this, json.getString("message"));
                        XUtils.CloseLoadingDialog(HistoryDetailActivity.this);
                        SafeTravelFunction.emptyUser(HistoryDetailActivity.this, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                // LoginActivity opens only from emptyUser's callback, after the
                                // user data has been emptied.
                                startActivity(new Intent(HistoryDetailActivity.this, LoginActivity.class));
                            }
                        });
                    }else if (json.getInt("status") == 1) {
                        // The lists are cleared first so that repeat loads, from tab events or
                        // onStart, do not append duplicates.
                        members.clear();
                        models.clear();
                        destinations.clear();
                        // Holds the single parsed trip; its member and destination lists are
                        // copied entry by entry into the shared lists.
                        model = HistoryDetailJSONHelper.historyDetails(json.getJSONObject("result"));
                        models.add(model);
                        for (TravelMemberModel member : model.getListMember()){
                            members.add(member);
                        }
                        for (TravelDestinationModel destination : model.getListDestination()){
                            destinations.add(destination);
                        }
                        setupViewPager();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // A network failure swaps the loading view for the data error layout.
                preloadLayout.setVisibility(android.view.View.GONE);
                dataErrorLayout.setVisibility(android.view.View.VISIBLE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The token is read from shared preferences under the key "brankas"; "id" is the
                // trip id taken from the Intent.
                params.put("access_token", Functions.getDataStringFromSP(HistoryDetailActivity.this, "brankas"));
                params.put("id", travelId);

                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        // Adds the delete action to the toolbar.
        menuInflater.inflate(R.menu.menu_delete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onAfterEventTab(int position) {
        // The position is stored before reloading so that setupViewPager reselects this tab when
        // the response arrives.
        CURRENT_ITEM = position;
        doGetHistori(SafeTravel.getTravelDetail());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Deletion goes through a confirmation dialog first; the super call below still
                // runs afterwards.
                initAlertDialog();

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(".asdHistory", "onResume: "+ SafeTravelFunction.isLogin);
        // isLogin is a static flag shared with other classes; in the shown code the presenter
        // clears it after a 401. Starting the screen with the flag false sets it back to true and
        // reloads.
        if(!SafeTravelFunction.isLogin){
            SafeTravelFunction.isLogin = true;
            doGetHistori(SafeTravel.getTravelDetail());
        }
    }

    /**
     * Built on the first delete request and kept for reuse on later requests.
     */
    AlertDialogBuilder alertDialog;
    @Override
    public void onDeletePerjalanan() {
        // Stores true under "safetravel.perjalanan.delete" in shared preferences before closing
        // this screen.
        Functions.setDataBooleanToSP(getContext(), "safetravel.perjalanan.delete", true);
        finish();
    }

    @Override
    public void onFailedProcess() {

    }

    @Override
    public void onShowLoading(Boolean loading) {
        // The Boolean argument is not read; a loading dialog with the launcher icon is shown.
        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
    }

    @Override
    public void onHideLoading(Boolean loading) {
        XUtils.CloseLoadingDialog(getContext());
    }

    private void initAlertDialog(){
        // The builder is created only once per activity instance.
        if (alertDialog == null){
            alertDialog = new AlertDialogBuilder(getContext(), "Apakah Anda yakin ingin menghapus perjalanan ini ?", "Ya", "Tidak", new AlertDialogBuilder.OnAlertDialog() {
                @Override
                public void onPositiveButton(DialogInterface dialog) {
                    // Confirming sends the delete request for the trip id this screen was opened
                    // with.
                    presenter.deletePerjalanan(travelId);
                }

                @Override
                public void onNegativeButton(DialogInterface dialog) {

                }
            });
        }else {
            alertDialog.show();
        }
    }
}
