/*
 * Lists countries for Covid-19 information in a sticky-header list and opens CovidDetailActivity
 * for the country that is tapped. CovidListCountryPresenter fetches the country sections and an
 * infographic URL, then reports back through the View callbacks, which switch between the loading,
 * empty and network-error overlays. Filtering goes through presenter.filterCountry from two
 * inputs, the edt_country text box and the toolbar SearchView. Both inputs map the query "cina" to
 * "china". The section list is owned here and shared with DaftarNegaraAdapter, so it is changed in
 * place and each change is followed by a notify call.
 */
package id.go.weldetec.safetravel.mainmenu.covid19.covidlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw_ui.searchview.SearchView;
import com.gamatechno.ggfw_ui.stickyheaders.StickyHeaderLayoutManager;
import com.google.android.material.appbar.AppBarLayout;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.helper.ImageDetailActivity;
import id.go.weldetec.safetravel.mainmenu.covid19.coviddetail.CovidDetailActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraSectionModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.List;

public class CovidListCountryActivity extends BaseToolbarActivity implements CovidListCountryView.View{


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.empty_data)
    RelativeLayout empty_data;
    @BindView(R.id.data_error)
    RelativeLayout data_error;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh_layout;
    @BindView(R.id.edt_country)
    EditText edt_country;
    @BindView(R.id.img_covid)
    ImageView img_covid;
    @BindView(R.id.loading_view_no_bg)
    RelativeLayout loading_view_no_bg;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.network_error)
    RelativeLayout network_error;
    @BindView(R.id.progressbar)
    ProgressBar progressbar;
    @BindView(R.id.appBarLayout2)
    AppBarLayout appBarLayout2;



    CovidListCountryPresenter presenter;
    DaftarNegaraAdapter adapter;

    /**
     * This is the same list instance the adapter holds. onRequestCountry clears and refills it
     * rather than replacing it, so the adapter keeps seeing the current data.
     */
    ArrayList<DaftarNegaraSectionModel> section;
    /**
     * Stays false until onRequestCovidPhoto receives a non-empty URL; until then a tap on
     * img_covid does nothing.
     */
    Boolean isImageDownloaded = false;

    /**
     * Holds the infographic URL that is handed to ImageDetailActivity; it stays empty until a
     * photo arrives.
     */
    String imageCovid = "";
    @BindView(R.id.searchView)
    SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_covid_list_country);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Informasi Covid-19");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        isImageDownloaded = false;
        section = new ArrayList<>();
        // The presenter gets this activity as its view, so its callbacks use the fields bound
        // above; ButterKnife.bind must therefore run before this line.
        presenter = new CovidListCountryPresenter(getContext(), this);

        refresh_layout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);

        adapter = new DaftarNegaraAdapter(section, getContext());
        adapter.setOnClickListener(new DaftarNegaraAdapter.OnClickListener() {
            @Override
            public void onClick(View view, DaftarNegaraModel daftarNegaraModel) {

                // The whole model is sent as a serializable extra under "data", the key
                // CovidDetailActivity needs or else it finishes.
                startActivity(new Intent(getContext(), CovidDetailActivity.class).putExtra("data",daftarNegaraModel));

            }
        });
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        recyclerView.setAdapter(adapter);

        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Passing true marks this as a pull-to-refresh, so onRequestCountry stops the
                // spinner; the first load passes false.
                presenter.requestCountry(true);

            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text triggers onTextChanged, which also hides the button and
                // filters again with an empty query.
                edt_country.setText("");
                img_close.setVisibility(View.GONE);
            }
        });

        img_covid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps are ignored until a real infographic URL is known, so the detail screen is
                // never opened with an empty image.
                if (isImageDownloaded) {
                    Bundle b = new Bundle();
                    b.putString("title", "Infografis Dampak Covid-19");
                    b.putString("image", imageCovid);
                    // Shared-element transitions need Lollipop or later; on older devices the same
                    // screen starts without options.
                    if (!Functions.isPreLolipop()) {
                        // v is the tapped image, and findViewById also matches the view itself, so
                        // the shared element is img_covid under its own transition name.
                        Pair<View, String> img_covid = Pair.create(v.findViewById(R.id.img_covid), v.findViewById(R.id.img_covid).getTransitionName());
                        @SuppressWarnings("unchecked")
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(CovidListCountryActivity.this, img_covid);
                        startActivity(new Intent(getContext(), ImageDetailActivity.class).putExtras(b), options.toBundle());
                    } else {
                        startActivity(new Intent(getContext(), ImageDetailActivity.class).putExtras(b));
                    }
                }
            }
        });

        edt_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses the app bar on tap, and on focus below, which leaves more room for the
                // keyboard and the results.
                appBarLayout2.setExpanded(false);
            }
        });
        edt_country.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    appBarLayout2.setExpanded(false);
                }
            }
        });
        edt_country.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // For example, typing "C" shows the close button, and deleting back to "" hides
                // it.
                if (s.toString().equalsIgnoreCase("")) {
                    img_close.setVisibility(View.GONE);
                } else {
                    img_close.setVisibility(View.VISIBLE);
                }
                // Only an exact, case-insensitive match is rewritten: "CINA" becomes "china",
                // while "cin" or "cinaa" pass through unchanged.
                if (s.toString().equalsIgnoreCase("cina") ) {
                    s = "china";
                }
                    // Runs on every change, including the empty string left after clearing.
                    presenter.filterCountry(s.toString());


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initSearchView();

        // The country list and the infographic are requested one after the other, and each has its
        // own indicator: loading_view_no_bg for the list and progressbar for the photo.
        presenter.requestCountry(false);
        presenter.requestCovidPhoto();

    }

    @Override
    public void onRequestCountry(List<DaftarNegaraSectionModel> data, boolean refresh) {
        // Clearing before addAll keeps a refresh from duplicating entries. An empty result leaves
        // the list empty and shows empty_data.
        section.clear();
        section.addAll(data);
        adapter.notifyAllSectionsDataSetChanged();

        if (refresh)
            refresh_layout.setRefreshing(false);
        if (section.size() == 0) {
            empty_data.setVisibility(View.VISIBLE);
        } else {
            empty_data.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRequestCovidPhoto(String src) {
        // An empty src leaves img_covid, imageCovid and isImageDownloaded as they were.
        if (!src.equals("")) {
            imageCovid = src;
            isImageDownloaded = true;
            // The sample drawable is shown while the image loads and if the load fails.
            // isImageDownloaded is already true at that point, so a tap still opens the URL.
            SafeTravelFunction.PicassoBuilder(this).build().load(src).error(R.drawable.samplecovid).placeholder(R.drawable.samplecovid).into(img_covid);
        }
    }

    @Override
    public void onLoadingPhotoCovid() {
        progressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideLoadingPhotoCovid() {
        progressbar.setVisibility(View.GONE);
    }

    @Override
    public void onShowLoading(Boolean refresh) {
        // Hides the error and empty overlays so that only the loading view is visible.
        loading_view_no_bg.setVisibility(View.VISIBLE);
        network_error.setVisibility(View.GONE);
        empty_data.setVisibility(View.GONE);
        network_error.setVisibility(View.GONE);

    }

    @Override
    public void onHideLoading(Boolean refresh) {
        // Hides every overlay; empty_data comes back only through onRequestCountry with an empty
        // list, and network_error only through onError.
        loading_view_no_bg.setVisibility(View.GONE);
        network_error.setVisibility(View.GONE);
        empty_data.setVisibility(View.GONE);
        network_error.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        // Stopping the spinner here also covers a pull-to-refresh that ends in failure.
        refresh_layout.setRefreshing(false);
        // onError also reports a failed photo request, so the error view is only for an empty list.
        if (section.isEmpty()) network_error.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // The search menu item opens the overlay SearchView; onBackPressed closes it before
            // the screen itself can be left.
            case R.id.action_search:
                searchView.open(true);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (searchView.isOpen()) {
            // Close search view if it is visible
            searchView.close(true);
        } else {
            // Default behaviour
            super.onBackPressed();
        }
    }

    private void initSearchView() {
        if (searchView != null) {
            // Clear the text when the searchView opens
            searchView.setShouldClearOnOpen(true);

            searchView.setVersionMargins(2002);
            searchView.setHint(R.string.txt_search_country);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Submitting closes the search view without animation and applies the query
                    // once more, with the same "cina" mapping used while typing.
                    searchView.close(false);

                    if (query.equalsIgnoreCase("cina") ) {
                        query = "china";
                    }
                    presenter.filterCountry(query);

                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    if (newText.equalsIgnoreCase("cina") ) {
                            newText = "china";
                        }
                    // Filters live on each keystroke, so the list follows the query before it is
                    // submitted.
                    presenter.filterCountry(newText);
                    return false;
                }
            });

            searchView.setOnOpenCloseListener(new SearchView.OnOpenCloseListener() {
                @Override
                public boolean onClose() {
                    return true;
                }

                @Override
                public boolean onOpen() {
                    return true;
                }
            });

        }
    }

    private void hideKeyBoard() {
        // Hides the soft keyboard using the window token of edt_country.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_country.getWindowToken(), 0);
    }
}
