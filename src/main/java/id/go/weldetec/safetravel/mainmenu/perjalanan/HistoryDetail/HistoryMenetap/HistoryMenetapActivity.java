/*
 * Shows the details of one stay-type trip, whose id comes from the launching intent, across three
 * tabs, and lets the user delete it. onCreate starts doGetHistori, which fetches the trip record
 * and stores it in tujuanPerjalananModel. By the record's classification id it then sends one
 * second request for study, work or other details, and that request's success builds the pager
 * through the matching initTabAdapter overload. A tab callback saves the current position and
 * restarts this whole fetch chain, so the pager is rebuilt on the same tab. Deleting goes through
 * a confirm dialog and HistoryMenetapPresenter, which calls back onDeletePerjalanan; in the
 * activity's own fetches a code of 401 clears the credentials and opens LoginActivity.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelOtherModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelStudyModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelWorkModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TujuanPerjalananModel;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMenetapActivity extends BaseToolbarActivity implements HistoryMenetapInterface.View {
    /**
     * Built on the first delete tap and reused for later taps; see initAlertDialog.
     */
    AlertDialogBuilder alertDialog;
    HistoryMenetapPresenter presenter;
    TabHistoryMenetapAdapter adapter;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    /**
     * Set by the first response before any detail request is sent, so it is always filled by the
     * time an initTabAdapter overload passes it to the adapter.
     */
    TujuanPerjalananModel tujuanPerjalananModel;
    /**
     * Each detail field holds the latest parsed response of its kind and is handed to the adapter
     * right after parsing.
     */
    TravelStudyModel travelStudyModel;
    TravelWorkModel travelWorkModel;
    TravelOtherModel travelOtherModel;
    TujuanPerjalananModel model;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Captured in onCreateOptionsMenu; stays null until the options menu exists, in which case the
     * finished check cannot hide the delete item.
     */
    private Menu menu;

    /**
     * Tab titles in pager order; the same list is passed to every adapter built.
     */
    List<String> listTab;
    /**
     * Tab position to reopen after a rebuild; starts at 0 and is changed only by the adapter's tab
     * callback.
     */
    int CURRENT_ITEM = 0;

    /**
     * Sent as "id" both when fetching the record and when deleting it.
     */
    String travelId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tab fragments keep their models in fields that a saved state cannot restore, so none
        // is restored; the record is fetched again below and the tabs are built anew.
        super.onCreate(null);
        setContentView(R.layout.activity_history_detail);
        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.perjalanan_vp);
        tabLayout = findViewById(R.id.tabs);

        // Intent.getStringExtra returns null when the extra is absent, so the default empty string
        // is then replaced by null.
        travelId = getIntent().getStringExtra("id");

        model = new TujuanPerjalananModel();

        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view);

        // Three titles, so the pager has three tabs in this order.
        listTab = new ArrayList<>();
        listTab.add("Tujuan Perjalanan");
        listTab.add("Kontak Perjalanan");
        listTab.add("Kegiatan Perjalanan");

        setSupportActionBar(toolbar);
        // Shows the up arrow and the title; the arrow is left to the base class through
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Detail Perjalanan");

        // Created before any request so that the delete dialog always has a presenter to call.
        presenter = new HistoryMenetapPresenter(getContext(), this);

        // First step of the fetch chain; the tabs are only built once a second request succeeds.
        doGetHistori(SafeTravel.stringDoGetTravelPermanent());
    }

    /**
     * Fetches the trip record and chooses which detail request follows. It runs once from onCreate
     * and again after every tab callback, so each run rebuilds the pager.
     */
    private void doGetHistori(String url) {

        // onPreExecuted shows the loading view and hides the error view before the request goes
        // out.
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                preloadLayout.setVisibility(View.VISIBLE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // The loading view is left visible on success; the chained detail request hides it
                // when it answers. A JSONException here is only printed, so the loading view stays
                // up.
                try {

                    // A 401 code removes the stored credential, shows the server message, closes
                    // any loading dialog and, once the user is emptied, opens LoginActivity;
                    // status is not checked in this case.
                    if (result.getInt("code") == 401){
                        SafeTravelFunction.removeCredential(getContext());
                        Functions.ToastShort(getContext(), result.getString("message"));
                        XUtils.CloseLoadingDialog(getContext());
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                    }else {
                        if (result.getInt("status") == 1) {

                            // Parsed first because the switch below and every tab adapter read
                            // this model.
                            tujuanPerjalananModel = HistoryPerjalananMenetapJSONHelper.tujuanPerjalananDetail(result);

                            // Load the stay details that match the travel classification
                            switch (tujuanPerjalananModel.getClassification_id()) {
                                // Only "2" gives study details; "6" and "10" both give other
                                // details; "8" and any unlisted id such as "4" give work details.
                                case "2":
                                    getTravelStudy(SafeTravel.stringDoGetTravelStudy(), tujuanPerjalananModel.getId());
                                    break;
                                case "6":
                                    getTravelOther(SafeTravel.stringDoGetTravelOther(), tujuanPerjalananModel.getId());
                                    break;
                                case "8":
                                    getTravelWork(SafeTravel.stringDoGetTravelWork(), tujuanPerjalananModel.getId());
                                    break;
                                case "10":
                                    getTravelOther(SafeTravel.stringDoGetTravelOther(), tujuanPerjalananModel.getId());
                                    break;
                                default:
                                    getTravelWork(SafeTravel.stringDoGetTravelWork(), tujuanPerjalananModel.getId());
                            }

                            // Any non-empty finished value, for example a completion timestamp,
                            // hides the delete item; an empty value leaves it shown.
                            if(!tujuanPerjalananModel.getFinished().equals("")){
                                if (menu != null) {
                                    menu.findItem(R.id.action_delete).setVisible(false);
                                }
                            }

                        } else {
                            // Without a status of 1 no detail request is sent, so the screen shows
                            // a toast and closes.
                            Functions.ToastShort(getContext(), "Data tidak tersedia");
                            finish();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // Swaps the loading view for the error view; nothing here retries the fetch.
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The access token is read from shared preferences each time the request builds
                // its parameters.
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                // The trip request uses the key "id", while the detail requests send the same
                // record's id as "travel_id".
                params.put("id", travelId);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> header = new HashMap<>();
                return header;
            }
        });
    }

    /**
     * The three overloads differ only in the model they pass and its number: 0 for study, 1 for
     * work, 2 for other. The adapter receives the number together with the model.
     */
    private void initTabAdapter(TravelOtherModel travelOtherModel) {
        adapter = new TabHistoryMenetapAdapter(getSupportFragmentManager(), listTab, tujuanPerjalananModel,
                travelOtherModel, 2,
                new SafeTravelFunction.OnEventTab() {
            @Override
            public void onAfterEventTab(int posisi) {
                // A tab event saves the position and refetches from the start, and the rebuilt
                // adapter then reopens on that tab.
                CURRENT_ITEM = posisi;
                    doGetHistori(SafeTravel.stringDoGetTravelPermanent());
            }
        });
        // A new adapter replaces the old one on each call, so the pager always reflects the latest
        // fetched models.
        viewPager.setAdapter(adapter);
        // Setting the tab before setupWithViewPager makes the tab strip open on the same item.
        viewPager.setCurrentItem(CURRENT_ITEM);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Study overload, passing 0; reached only for classification "2".
     */
    private void initTabAdapter(TravelStudyModel travelStudyModel) {
        adapter = new TabHistoryMenetapAdapter(getSupportFragmentManager(), listTab, tujuanPerjalananModel,
                travelStudyModel, 0, new SafeTravelFunction.OnEventTab() {
            @Override
            public void onAfterEventTab(int posisi) {
                CURRENT_ITEM = posisi;
                    doGetHistori(SafeTravel.stringDoGetTravelPermanent());
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(CURRENT_ITEM);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Work overload, passing 1; reached for "8" and for every unlisted classification.
     */
    private void initTabAdapter(TravelWorkModel travelWorkModel) {
        adapter = new TabHistoryMenetapAdapter(getSupportFragmentManager(), listTab, tujuanPerjalananModel,
                travelWorkModel, 1, new SafeTravelFunction.OnEventTab() {
            @Override
            public void onAfterEventTab(int posisi) {
                CURRENT_ITEM = posisi;
                    doGetHistori(SafeTravel.stringDoGetTravelPermanent());
            }
        });
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(CURRENT_ITEM);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Second stage for work trips; the id argument is the record id parsed by doGetHistori.
     */
    private void getTravelWork(String url, final String id) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                preloadLayout.setVisibility(View.VISIBLE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject result) {
                // Both overlays are hidden on every success, including the 401 case, before the
                // code is checked.
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                try {



                    // Same 401 handling as doGetHistori: credentials are removed, the message is
                    // shown and LoginActivity is opened.
                    if (result.getInt("code") == 401){
                        SafeTravelFunction.removeCredential(getContext());
                        Functions.ToastShort(getContext(), result.getString("message"));
                        XUtils.CloseLoadingDialog(getContext());
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                    }else {
                        if (result.getInt("status") == 1) {
                            // Kept in a field and then passed straight on, so the tabs are built
                            // from this response.
                            travelWorkModel = HistoryPerjalananMenetapJSONHelper.travelWorkDetail(result);

                            initTabAdapter(travelWorkModel);

                        } else {
                            // A missing work detail closes the whole screen even though the trip
                            // record itself loaded.
                            Functions.ToastShort(getContext(), "Data tidak tersedia");
                            finish();
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // The error view replaces the loader; the tabs from any earlier build stay as they
                // were.
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                // The trip record's id goes under "travel_id" for this request.
                params.put("travel_id", id);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> header = new HashMap<>();
                return header;
            }
        });
    }

    /**
     * Second stage for classification "2"; it follows the same steps as getTravelWork but parses a
     * study model.
     */
    private void getTravelStudy(String url, final String id) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                preloadLayout.setVisibility(View.VISIBLE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject result) {
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                try {



                    if (result.getInt("code") == 401){
                        SafeTravelFunction.removeCredential(getContext());
                        Functions.ToastShort(getContext(), result.getString("message"));
                        XUtils.CloseLoadingDialog(getContext());
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                    }else {
                        if (result.getInt("status") == 1) {
                            // The study response is parsed into its own model type so that the
                            // study overload of initTabAdapter is chosen.
                            travelStudyModel = HistoryPerjalananMenetapJSONHelper.travelStudyDetail(result);

                            initTabAdapter(travelStudyModel);

                        } else {
                            // With no study details the screen closes, as in the other detail
                            // requests.
                            Functions.ToastShort(getContext(), "Data tidak tersedia");
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure the loader is hidden and the error view shown.
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                params.put("travel_id", id);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> header = new HashMap<>();
                return header;
            }
        });
    }

    /**
     * Second stage for classifications "6" and "10"; it parses an other-type model and builds the
     * tabs with the number 2.
     */
    private void getTravelOther(String url, final String id) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                preloadLayout.setVisibility(View.VISIBLE);
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject result) {
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                try {



                    if (result.getInt("code") == 401){
                        SafeTravelFunction.removeCredential(getContext());
                        Functions.ToastShort(getContext(), result.getString("message"));
                        XUtils.CloseLoadingDialog(getContext());
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        });
                    }else {
                        if (result.getInt("status") == 1) {
                            // Picks the other-type overload of initTabAdapter through this model's
                            // type.
                            travelOtherModel = HistoryPerjalananMenetapJSONHelper.travelOtherDetail(result);

                            initTabAdapter(travelOtherModel);

                        } else {
                            // A missing other-type detail also closes the screen.
                            Functions.ToastShort(getContext(), "Data tidak tersedia");
                            finish();
                        }
                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // On failure the loader is hidden and the error view shown.
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                // Sends the record id as "travel_id", like the other detail requests.
                params.put("travel_id", id);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> header = new HashMap<>();
                return header;
            }
        });
    }

    /**
     * Keeps the menu so that a later trip response can hide the delete item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_delete, menu);
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the delete item is handled here; the up arrow and other items go to the base class.
        if (item.getItemId() == R.id.action_delete) {
            initAlertDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called by the presenter after a delete; stores a true boolean under
     * "safetravel.perjalanan.delete" in shared preferences and closes the screen.
     */
    @Override
    public void onDeletePerjalanan() {
        Functions.setDataBooleanToSP(getContext(), "safetravel.perjalanan.delete", true);
        finish();
    }

    /**
     * The argument is ignored; a loading dialog with the launcher icon is shown.
     */
    @Override
    public void onShowLoading(Boolean show) {
        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
    }

    /**
     * The argument is ignored; the loading dialog is closed.
     */
    @Override
    public void onHideLoading(Boolean hide) {
        XUtils.CloseLoadingDialog(getContext());
    }

    @Override
    public void onFailedProcess() {

    }

    /**
     * The first call only builds the dialog with its two actions, and later calls show the kept
     * instance.
     */
    private void initAlertDialog() {
        if (alertDialog == null) {
            alertDialog = new AlertDialogBuilder(getContext(), "Apakah Anda yakin ingin menghapus perjalanan ini ?", "Ya", "Tidak",
                    new AlertDialogBuilder.OnAlertDialog() {
                        @Override
                        public void onPositiveButton(DialogInterface dialog) {
                            // Yes hands the current travelId to the presenter, which reports back
                            // through onDeletePerjalanan; No does nothing.
                            presenter.deletePerjalanan(travelId);
                        }

                        @Override
                        public void onNegativeButton(DialogInterface dialog) {

                        }
                    });
        } else {
            alertDialog.show();
        }
    }
}
