/*
 * Searches users by keyword and lists them in a RecyclerView with paging. Typing restarts a
 * one-second Timer. When it fires with non-empty text, the keyword is stored, page is reset to 1,
 * searchId is bumped and doSearch posts the query. Scrolling to the end of the list calls doSearch
 * again for the next page, gated by the loading flag. Responses carrying an older searchId are
 * dropped, successful pages are appended to models, which the adapter shares, and page then
 * advances by one.
 */
package id.go.weldetec.safetravel.mainmenu.user;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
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

import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.android.material.appbar.AppBarLayout;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.chat.pojochat.UserModel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PencarianUserActivity extends BaseToolbarActivity {
    AppBarLayout app_bar;
    EditText edt_search;
    ProgressBar pb;
    TextView tv_empty;
    ImageView img_empty;
    RecyclerView recyclerView;
    LinearLayout loadMore;

    List<UserModel> models;
    PencarianUserAdapter adapter;

    LinearLayoutManager mLayoutManager;
    /**
     * Filled by the scroll listener from the layout manager to decide whether the last item is on
     * screen.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * loading gates paging. It is cleared before a next-page request and set again when a
     * response has status 1 or the request fails, so at most one scroll-triggered request runs at a time.
     */
    private boolean loading = true;
    /**
     * Page number sent with the next request; reset to 1 by a new keyword and raised by one after
     * each response with status 1.
     */
    int page = 1;

    /**
     * Replaced on every keystroke because a cancelled Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();
    /**
     * Debounce delay, in milliseconds, before a typed keyword is searched.
     */
    private final long  DELAY = 1000;
    String keyword = "";
    /**
     * Bumped for each new keyword. doSearch captures it so responses from an earlier keyword can
     * be recognised and ignored, and scroll-triggered page requests reuse the current value.
     */
    private volatile int searchId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pencarian_user);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        models = new ArrayList<UserModel>();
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
                // Only downward scrolls are checked, so scrolling up never loads more.
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // The end is reached when the first visible position plus the visible
                        // count covers the item count. For example, with 20 items, first visible
                        // 12 and 8 on screen, 12 + 8 >= 20, and page 2 is requested.
                        if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;

                            // searchId is not changed here, so this page request counts as part of
                            // the current search.
                            doSearch(SafeTravel.stringDoSearchUser());
                        }
                    }
                }
            }
        });
        adapter = new PencarianUserAdapter(PencarianUserActivity.this, models);
        recyclerView.setAdapter(adapter);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edt_search.getText().toString().equals("")) {
                    img_empty.setVisibility(View.GONE);
                } else {
                    img_empty.setVisibility(View.VISIBLE);
                }


                // Each keystroke cancels the pending search and schedules a new one, so typing abc
                // quickly triggers one search a second after the last key.
                timer.cancel();
                timer = new Timer();
                timer.schedule(
                        new TimerTask() {
                            @Override
                            public void run() {
                                // The TimerTask runs on the Timer's background thread, so views
                                // and search state are touched on the UI thread instead.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The text is read again here, so the search uses the text
                                        // at fire time. Empty text issues no request, and the
                                        // current results stay on screen.
                                        if (!edt_search.getText().toString().equals("")) {
                                            keyword = edt_search.getText().toString();

                                            page = 1;
                                            searchId++;
                                            doSearch(SafeTravel.stringDoSearchUser());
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
                // debounce.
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
                // Clearing the text fires onTextChanged, which schedules a task that does nothing
                // because the text is empty.
                edt_search.setText("");
                img_empty.setVisibility(View.GONE);
            }
        });
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_search.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops a pending debounce task from starting a search after the activity is
        // gone.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home arrow enabled in onCreate closes the activity.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Posts query, page and limit to url and routes the response into models. The searchId
     * captured now decides whether the response is still wanted.
     */
    private void doSearch(String url) {
        final int requestId = searchId;
        HttpRequest.POST(url, PencarianUserActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // A first page clears earlier results and shows the full progress bar; later pages
                // only show the footer loader.
                if (page == 1) {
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
            public void onSuccess(JSONObject json) {
                // A newer keyword has started since this request was sent, so its result is
                // discarded and loading and page stay untouched.
                if (requestId != searchId) {
                    return;
                }
                loadMore.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
                try {
                    // Status 1 appends the page and re-enables paging. Any other status stops
                    // paging, and on page 1 it also shows the empty message.
                    if (json.getInt("status") == 1) {
                        parsingData(json);

                        loading = true;
                        page = page + 1;
                    } else {
                        loading = false;
                        if (page == 1) {
                            tv_empty.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                // Only the current search re-enables paging, so scrolling can retry after a
                // failure; the indicators are hidden in every case.
                if (requestId == searchId) {
                    loading = true;
                }
                loadMore.setVisibility(View.GONE);
                pb.setVisibility(View.GONE);
                tv_empty.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<String, String>();
                // keyword and page are read when the parameters are built, and limit asks for 20
                // users per page.
                params.put("query", keyword + "");
                params.put("page", page + "");
                params.put("limit", "20");

                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<String, String>();

                return headers;
            }
        });
    }

    /**
     * Appends each entry of the result array as a UserModel with id, email, name and photo, then
     * refreshes the adapter. A malformed entry stops the loop, but users added before it stay in
     * models.
     */
    private void parsingData(JSONObject json) {
        try {
            JSONArray datas = json.getJSONArray("result");

            for (int i = 0; i < datas.length(); i++) {
                JSONObject obj = datas.getJSONObject(i);
                UserModel model = new UserModel();

                model.setId(obj.getString("user_id"));
                model.setUser_email(obj.getString("user_email"));
                model.setUser_name(obj.getString("user_name"));
                model.setUser_photo(obj.getString("user_photo"));

                models.add(model);
            }

            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
