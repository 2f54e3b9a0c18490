/*
 * Shows the checklist for one trip destination and saves each item's checked state as the user
 * toggles it. The travel and destination ids come from the intent extras set by ChecklistAdapter,
 * and both the load and the save requests send them. doGetDetailCheckList fills listCheck through
 * getJsonData. A toggle in DetailCheckListAdapter reaches doSetCheckList as "1" or "0". A rejected
 * or failed save goes through revertChecklistItem, which puts the box back. A 401 code in either
 * response empties the stored user data.
 */
package id.go.weldetec.safetravel.mainmenu.checklist;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailChecklistActivity extends BaseToolbarActivity {
    RecyclerView recyclerView;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    SwipeRefreshLayout mSwipeRefreshLayout;

    DetailCheckListAdapter adapter;

    String travel_id, destination_id;

    private List<ChecklistModel> listCheck = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Both ids are read only when travel_id is present; otherwise they stay null for the
        // requests.
        if (getIntent().hasExtra("travel_id")){
            travel_id = getIntent().getStringExtra("travel_id");
            destination_id = getIntent().getStringExtra("destination_id");
        }
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Detail Persiapan");

        recyclerView = findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        preloadLayout = findViewById(R.id.loading_view_no_bg);

        mSwipeRefreshLayout = findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doGetDetailCheckList(SafeTravel.stringDoGetChecklistDetail(), true);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Assigned before the adapter is built, so both share one instance. Loads clear and refill
        // it in place, and the revert searches it, so it must not be replaced later.
        listCheck = new ArrayList<>();
        adapter = new DetailCheckListAdapter(getContext(), listCheck);
        adapter.setOnCheckedChange(new DetailCheckListAdapter.OnCheckedChange() {
            @Override
            public void onChecked(View v,ChecklistModel item,boolean isChecked) {
                // Maps the new state to "1" or "0" for the server. The same string later decides
                // which way a failed save is undone.
                String checked = "0";
                if(isChecked){
                    checked="1";
                }
                doSetCheckList(SafeTravel.stringDoSetChecklistItem(),checked,item.getChecklistId());
            }
        });
        recyclerView.setAdapter(adapter);
        doGetDetailCheckList(SafeTravel.stringDoGetChecklistDetail(),false);
    }

    /**
     * isSwipe picks the loading indicator: false shows the preload view, true leaves the swipe
     * spinner visible. The list is cleared before the request goes out.
     */
    private void doGetDetailCheckList(String stringDoGetChecklistDetail, final boolean isSwipe) {
        HttpRequest.POST(stringDoGetChecklistDetail, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                listCheck.clear();
                if(!isSwipe){
                    preloadLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                preloadLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
                try {
                    // Unlike the trip list, code is read before status. A response without a
                    // "code" key throws here and is only logged, and the adapter is then notified
                    // with the list as it stands, emptied by onPreExecuted.
                    if (response.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                            }
                        });
                    } else if (response.getInt("status") == 1){
                        JSONArray result = response.getJSONArray("result");
                        // getJsonData appends to the just-cleared list and notifies the adapter
                        // itself; the notify call below also runs on every success path.
                        getJsonData(result);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String error) {
                // Both indicators are cleared, so a failed load does not leave a spinner or
                // loading view running.
                preloadLayout.setVisibility(View.GONE);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                // doSetCheckList sends the same token and ids, so a save targets the same list
                // that was loaded.
                params.put("travel_id", travel_id);
                params.put("destination_id", destination_id);

                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Sends one item's state. On 401 the user data is emptied; on another error status or a
     * failure the checkbox is set back and the user is told.
     */
    private void doSetCheckList(String stringDoSetChecklistItem,final String checked, final String checked_id) {
        HttpRequest.POST(stringDoSetChecklistItem, getContext(), new HttpRequest.OnPostRequest() {
            // No loading state is shown for a save, because the checkbox already shows the new
            // value.
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                            }
                        });
                    } else if (response.getInt("status") != 1) {
                        // Any status other than 1 means the server did not keep the change, so the
                        // box is put back. A status of 1 needs no action.
                        revertChecklistItem(checked, checked_id);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // A failed request is undone the same way as a rejected one.
                revertChecklistItem(checked, checked_id);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                params.put("travel_id", travel_id);
                params.put("destination_id", destination_id);
                // checked is "1" or "0" as chosen in the adapter callback, and checklist_id names
                // the item that was toggled.
                params.put("checked", checked);
                params.put("checklist_id", checked_id);

                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Sets one item back to its state before the toggle and tells the user it was not saved.
     */
    private void revertChecklistItem(String checked, String checklistId) {
        // Every item with a matching id is reverted, not only the first one. The toast is shown
        // even when no item matches.
        for (int i = 0; i < listCheck.size(); i++) {
            ChecklistModel model = listCheck.get(i);
            if (checklistId != null && checklistId.equals(model.getChecklistId())) {
                // The new state is the opposite of what was sent: a failed "1" sets false, and a
                // failed "0" sets true. notifyItemChanged rebinds the row. The adapter removes its
                // listener before calling setChecked, so the revert does not send another save.
                model.setChecked(!"1".equals(checked));
                adapter.notifyItemChanged(i);
            }
        }
        Toast.makeText(getContext(), "Gagal menyimpan persiapan", Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends one ChecklistModel per element and reads checked and locked as booleans. The keys
     * here are name and description, not the checklist_name and checklist_description keys that
     * ChecklistJSONHelper reads. A missing key, or a value getBoolean cannot coerce, stops the
     * loop; earlier items are kept and the error is only logged.
     */
    private void getJsonData(JSONArray result) {
        try {
            for (int i = 0; i < result.length(); i++) {
                JSONObject jsonObject = result.getJSONObject(i);
                ChecklistModel model = new ChecklistModel();
                model.setChecklistId(jsonObject.getString("checklist_id"));
                model.setChecklistName(jsonObject.getString("name"));
                model.setChecked(jsonObject.getBoolean("checked"));
                model.setLocked(jsonObject.getBoolean("locked"));

                model.setChecklistDescription(jsonObject.getString("description"));
                listCheck.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }
}
