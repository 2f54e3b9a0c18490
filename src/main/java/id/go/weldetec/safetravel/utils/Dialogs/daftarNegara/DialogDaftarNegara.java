/*
 * Builds a full-screen dialog that lists countries under sticky section headers, and displays it
 * as soon as it is constructed. The class is the view half of DaftarNegaraPresenter: show() asks
 * the presenter to load countries, search text goes to searchCountry, and pull-to-refresh calls
 * doRefresh. The presenter answers through the DaftarNegaraView.View methods, which switch the
 * loading, empty, error and last-update views and refill the section list that the adapter reads.
 * Tapping a country passes it to the OnNegaraClick callback and closes the dialog.
 */
package id.go.weldetec.safetravel.utils.Dialogs.daftarNegara;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw_ui.searchview.SearchView;
import com.gamatechno.ggfw_ui.stickyheaders.StickyHeaderLayoutManager;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraSectionModel;

import java.util.ArrayList;
import java.util.List;

import me.xdrop.fuzzywuzzy.FuzzySearch;

public class DialogDaftarNegara implements DaftarNegaraView.View {
    View view;

    Dialog dialog;

    RelativeLayout lay_dialog;
    ImageView img_search;
    ImageView img_back;
    SearchView mSearchView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    CoordinatorLayout coordinatorWrapper;
    RecyclerView recyclerView;
    RelativeLayout mLoading;
    RelativeLayout emptyLayout;
    RelativeLayout networkErrorLayout;
    RelativeLayout dataErrorLayout;

    LinearLayout layLastUpdate;
    TextView tv_last_update;

    DaftarNegaraPresenter presenter;
    DaftarNegaraAdapter adapter;
    List<DaftarNegaraModel> listDaftarNegara;

    /**
     * The adapter built in initRecyclerView holds this same list. onLoadCountry therefore refills
     * it in place and never reassigns it, because a new list would leave the adapter showing the
     * old one.
     */
    ArrayList<DaftarNegaraSectionModel> section = new ArrayList<>();
    private boolean isFromRefreshed = false;
    Context context;

    OnNegaraClick onNegaraClick;
    public DialogDaftarNegara(Context context, OnNegaraClick onNegaraClick){
        this.context = context;
        this.view    = View.inflate(context, R.layout.activity_check_visa, null);
        this.presenter = new DaftarNegaraPresenter(context, this);
        this.presenter.setContext(context);

        this.onNegaraClick = onNegaraClick;

        // initComponent binds the views, builds the adapter and ends by calling show(), so
        // constructing the object both displays the dialog and starts the first country load.
        initComponent();
    }

    private void initComponent() {
        dialog = new Dialog(context,  android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimationRight;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_daftar_negara);
        dialog.setCanceledOnTouchOutside(true);
        // With the full-screen theme, this makes the window cover the screen. The gravity and the
        // cleared FLAG_DIM_BEHIND below anchor it to the bottom without darkening what lies
        // behind.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);

        // Reads the display size through the Activity's window manager, so a context that is not
        // an Activity fails the cast with ClassCastException.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayWidth = metrics.widthPixels;

        lay_dialog = (RelativeLayout) dialog.findViewById(R.id.lay_dialog);
        img_search = (ImageView) dialog.findViewById(R.id.img_search);
        img_back = (ImageView) dialog.findViewById(R.id.img_back);
        // Fixes the root layout's width to the display width in pixels, for example 1080 on a
        // 1080-pixel-wide screen, while its height follows its content.
        lay_dialog.setLayoutParams(new FrameLayout.LayoutParams(displayWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSearchView = (SearchView) dialog.findViewById(R.id.searchView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) dialog.findViewById(R.id.refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.red_500, R.color.orange_500, R.color.green_500);
        coordinatorWrapper = (CoordinatorLayout) dialog.findViewById(R.id.coordinatorWrapper);
        listDaftarNegara = new ArrayList<>();
        recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StickyHeaderLayoutManager());
        mLoading = (RelativeLayout) dialog.findViewById(R.id.loading_view_no_bg);
        emptyLayout = (RelativeLayout) dialog.findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) dialog.findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) dialog.findViewById(R.id.data_error);

        layLastUpdate = (LinearLayout) dialog.findViewById(R.id.layLastUpdate);
        tv_last_update = (TextView) dialog.findViewById(R.id.tv_last_update);

        // Both init methods need the views found above. initRecyclerView must also run before
        // show() below, because the presenter's onLoadCountry callback uses the adapter without a
        // null check.
        initSearchView();
        initRecyclerView();

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        img_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchView.open(true);
            }
        });

        show();
    }

    /**
     * When offline, this only stops the refresh spinner and shows a toast, so the presenter is not
     * asked and the current list stays. When online, it clears the local list and then calls
     * presenter.doRefresh.
     */
    private void doRefresh() {
        if (Functions.isConnectedToInternet(context)) {
            listDaftarNegara.clear();
            isFromRefreshed = true;
            if (adapter != null)
                adapter.notifyDataSetChanged();
            presenter.doRefresh();
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            Functions.ToastShort(context, context.getResources().getString(R.string.txt_InfoConnection));
        }
    }

    private void initRecyclerView() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                doRefresh();
            }
        });

        adapter = new DaftarNegaraAdapter(section, context);
        adapter.setOnClickListener(new DaftarNegaraAdapter.OnClickListener() {
            @Override
            public void onClick(View view, DaftarNegaraModel item) {
                // The item is reported before the dialog closes, so the callback runs while the
                // dialog is still showing.
                onNegaraClick.onNegaraClick(item);
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initSearchView(){
        if(mSearchView != null) {
            mSearchView.setShouldClearOnOpen(true);
            mSearchView.setVersionMargins(2002);
            mSearchView.setHint(R.string.txt_search_country);
            mSearchView.setOnQueryTextListener(new com.gamatechno.ggfw_ui.searchview.SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    mSearchView.close(false);
                    presenter.searchCountry(query);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Every text change, including clearing the query, asks the presenter to
                    // search again. Returning false leaves any default handling to the search
                    // view.
                    presenter.searchCountry(newText);
                    return false;
                }
            });
            mSearchView.setOnOpenCloseListener(new com.gamatechno.ggfw_ui.searchview.SearchView.OnOpenCloseListener() {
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

    @Override
    public void onLoading() {
        // Shows the spinner and hides the empty view and both error views, so a new load starts
        // from a clean state.
        mLoading.setVisibility(View.VISIBLE);
        networkErrorLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        dataErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onHideLoading(Boolean hasData) {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoading.setVisibility(View.GONE);
        networkErrorLayout.setVisibility(View.GONE);
        dataErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onFailure() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoading.setVisibility(View.GONE);
        dataErrorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onEmptyData() {
        // Only shows the empty view; it is hidden again by onLoading or onFailure.
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadCountry(ArrayList<DaftarNegaraSectionModel> section) {
        // Copies the results into the existing list so the adapter stays bound to the same
        // instance, then redraws every section.
        this.section.clear();
        for(DaftarNegaraSectionModel model: section){
            this.section.add(model);
        }
        adapter.notifyAllSectionsDataSetChanged();
    }

    @Override
    public void initStatusUpdate(String waktu, boolean isShow) {
        if(isShow){
            layLastUpdate.setVisibility(View.VISIBLE);
            tv_last_update.setText(waktu);
        } else {
            layLastUpdate.setVisibility(View.GONE);
        }
    }

    public void show(){
        // Each call closes the search view and asks the presenter to load again, so reopening the
        // dialog reloads its list before it appears.
        mSearchView.close(false);
        presenter.loadCountry();
        if(dialog != null)
            dialog.show();
    }

    public void dismiss(){
        if(dialog != null)
            dialog.dismiss();
    }

    /**
     * Filters without regard to case. An empty query keeps every model. Otherwise a model is kept
     * only when FuzzySearch.ratio of the lowercased query and name, a similarity score from 0 to
     * 100, is above 60. Identical strings such as "india" and "india" score 100 and pass.
     */
    private List<DaftarNegaraModel> filter(List<DaftarNegaraModel> models, String query) {
        final String lowerCaseQuery = query.toLowerCase();
        final List<DaftarNegaraModel> filteredModelList = new ArrayList<>();
        String text ;
        for (DaftarNegaraModel model : models) {
            text =   model.getCountryName().toLowerCase();
            if (lowerCaseQuery.equals("")) {
                filteredModelList.add(model);
            } else {
                // fuzzy match on the country name
                if(FuzzySearch.ratio(lowerCaseQuery, text) > 60){
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    /**
     * With a non-empty query, this returns all of list2 first, then appends each list1 model whose
     * id is not yet in the result and whose lowercased name contains the query. The query is
     * compared as given, so it must already be lower case to match. For example, list2
     * [Indonesia], list1 [Indonesia, India] and query "ind" give [Indonesia, India]. An empty
     * query returns a copy of list2 only.
     */
    private List<DaftarNegaraModel> secondFilter(List<DaftarNegaraModel> list1, List<DaftarNegaraModel> list2, String query){
        List<DaftarNegaraModel> list = new ArrayList<>();
        if(!query.equals("")){
            for(DaftarNegaraModel model : list2){
                list.add(model);
            }
            for(DaftarNegaraModel model : list1){
                if(!isListExist(list, model)) {
                    if (model.getCountryName().toLowerCase().contains(query)) {
                        list.add(model);
                    }
                }
            }
        } else {
            for(DaftarNegaraModel model : list2){
                list.add(model);
            }
        }
        return list;
    }

    /**
     * Scans the list and compares country ids with ==, so secondFilter makes one pass over the
     * growing result for each list1 model.
     */
    private boolean isListExist(List<DaftarNegaraModel> list, DaftarNegaraModel checker){
        boolean isExist = false;
        for(DaftarNegaraModel model : list){
            if(model.getCountry_id()==checker.getCountry_id()){
                isExist = true;
                break;
            }
        }
        return  isExist;
    }

    /**
     * The caller implements this to receive the tapped country; it is called just before the
     * dialog dismisses itself.
     */
    public interface OnNegaraClick {
        void onNegaraClick(DaftarNegaraModel item);
    }
}
