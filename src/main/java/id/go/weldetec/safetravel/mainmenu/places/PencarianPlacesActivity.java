/*
 * Searches places by keyword and lists them with paging. Each change to the search field restarts
 * a one-second Timer. When the timer fires with non-empty text, it stores the keyword, resets page
 * to 1 and calls doSearch. doSearch posts the keyword, page, country, category and last saved
 * coordinates, then appends each returned batch to models behind the adapter. Scrolling to the end
 * of the list calls doSearch again for the next page, and the loading flag and page counter,
 * shared by the scroll listener and the request callbacks, decide whether a page is fetched and
 * which one.
 */
package id.go.weldetec.safetravel.mainmenu.places;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.places.adapter.PlacesAdapter;
import id.go.weldetec.safetravel.mainmenu.places.model.PlacesModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PencarianPlacesActivity extends BaseToolbarActivity {

    AppBarLayout app_bar;
    EditText edt_search;

    ProgressBar pb;
    LinearLayout loadMore;
    TextView tv_empty;
    ImageView img_empty;
    RecyclerView recyclerView;
    PlacesAdapter adapter;
    List<PlacesModel> models;
    /**
     * Stays null unless a saved latitude exists; it is handed to the adapter and to the JSON
     * parser as is.
     */
    private LatLng mylocation;
    LinearLayoutManager mLayoutManager;
    /**
     * Scratch values written by the scroll listener on each downward scroll and read only there.
     */
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Defaults used when the activity starts without a countryId extra: an empty category and
     * country 0.
     */
    String IDcat="", countryId="0";
    /**
     * Gate for scroll paging: the listener fetches only while it is true and clears it first, so
     * scroll-triggered requests do not overlap; success with status 1 and any failure set it back,
     * while a status other than 1 leaves it false and paging stops.
     */
    private boolean loading = true;
    /**
     * Next page to request; read when requestParam builds the body, reset to 1 for a new keyword
     * and raised by one after each successful batch.
     */
    int page = 1;
    /**
     * Replaced on every keystroke because a cancelled Timer cannot schedule further tasks.
     */
    private Timer timer = new Timer();
    /**
     * Debounce in milliseconds: a search runs one second after the last change to the text.
     */
    private final long DELAY = 1000;
    /**
     * Keyword of the current search; doSearch compares it with the keyword it started with to drop
     * outdated answers.
     */
    String keyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pencarian_places);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The category extra is read only when a countryId extra is present.
        if (getIntent().hasExtra("countryId")) {
            countryId = getIntent().getStringExtra("countryId");
            IDcat = getIntent().getStringExtra("catID");
        }

        // Coordinates are stored as strings in shared preferences; both are parsed only when the
        // latitude string is non-empty.
        if (!TextUtils.isEmpty(Functions.getDataStringFromSP(getContext(), "my_last_lat"))) {
            double lat = Double.valueOf(Functions.getDataStringFromSP(getContext(), "my_last_lat"));
            double lng = Double.valueOf(Functions.getDataStringFromSP(getContext(), "my_last_lng"));
            mylocation = new LatLng(lat, lng);
        }

        models = new ArrayList<>();
        app_bar = findViewById(R.id.app_bar);
        edt_search = findViewById(R.id.edt_search);
        pb = findViewById(R.id.pb);
        tv_empty = findViewById(R.id.tv_empty);
        img_empty = findViewById(R.id.img_empty);
        recyclerView = findViewById(R.id.recyclerView);
        loadMore = findViewById(R.id.loadMore);
        mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging. The end is reached when the first
                // visible position plus the visible count covers every item, e.g. first 15 with 5
                // visible of 20 items gives 20 >= 20, so the next page is requested.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            doSearch(SafeTravel.stringGetPlaces());
                        }
                    }
                }
            }
        });

        // countryId is parsed to an int here for the adapter.
        adapter = new PlacesAdapter(this, models, mylocation, IDcat,Integer.valueOf(countryId));
        recyclerView.setAdapter(adapter);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // img_empty works as a clear button and is shown only while the field has text.
                if (edt_search.getText().toString().equals("")) {
                    img_empty.setVisibility(View.GONE);
                } else {
                    img_empty.setVisibility(View.VISIBLE);
                }
                // Cancelling the pending task before scheduling a new one debounces typing: for
                // quick keystrokes a, ab, abc only the task scheduled after abc survives and runs
                // one second later.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // Fires on the Timer thread and hands the search to the main
                                // thread. Empty text never searches, so clearing the field keeps
                                // the old results on screen.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!edt_search.getText().toString().equals("")) {
                                            keyword = edt_search.getText().toString();
                                            // A new keyword starts again from the first page,
                                            // which makes onPreExecuted clear the list.
                                            page = 1;
                                            doSearch(SafeTravel.stringGetPlaces());
                                        }
                                    }
                                });
                            }
                        },
                        DELAY
                );
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard; the search itself comes from the
                // debounce timer. Returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyBoard();
                    return true;
                }
                return false;
            }
        });

        img_empty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text triggers onTextChanged again, whose timer then finds the field
                // empty and does not search.
                edt_search.setText("");
                img_empty.setVisibility(View.GONE);
            }
        });
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_search.getWindowToken(),0);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending debounced search from running after the activity is destroyed.
        timer.cancel();
        super.onDestroy();
    }

    private void doSearch(String url) {
        // Captured at call time so onSuccess can tell whether the keyword changed while this
        // request was in flight.
        final String requestKeyword = keyword;
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // The first page replaces the list and shows the progress bar; later pages keep
                // the list and show the loadMore row at the bottom.
                if (page == 1){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            models.clear();
                            adapter.notifyDataSetChanged();
                            pb.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    loadMore.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A response for an older keyword is dropped without touching the list or the
                // indicators.
                if (!requestKeyword.equals(keyword))
                    return;
                loadMore.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                try {
                    // Status 1 means a batch arrived: it is appended, paging reopens and page
                    // advances, e.g. from 1 to 2 so the next scroll asks for page 2. Any other
                    // status ends paging, and only on the first page does it show the empty
                    // message.
                    if (response.getInt("status") == 1) {
                        List<PlacesModel> data = PlacesJSONHelper.getAllPlaces(response.getJSONArray("result"), mylocation);
                        for (PlacesModel model : data) {
                            models.add(model);
                        }
                        adapter.notifyDataSetChanged();
                        loading = true;
                        page++;
                    } else {
                        loading = false;
                        if (page == 1)
                            tv_empty.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                // Reopens paging so a later scroll retries the same page, since page was not
                // advanced.
                loading = true;
                loadMore.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                HashMap<String, String> param = new HashMap<>();
                // page is read here, when the body is built, not when doSearch was called;
                // coordinates are read from preferences again rather than taken from mylocation.
                param.put("keyword", "" + keyword);
                param.put("page", "" + page);
                param.put("country_id",String.valueOf(countryId));
                param.put("category_id", IDcat);
                param.put("latitude", "" + Functions.getDataStringFromSP(getContext(), "my_last_lat"));
                param.put("longitude", "" + Functions.getDataStringFromSP(getContext(), "my_last_lng"));
                param.put("limit", "20");
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                HashMap<String, String> header = new HashMap<>();
                return header;
            }
        });
    }
}
