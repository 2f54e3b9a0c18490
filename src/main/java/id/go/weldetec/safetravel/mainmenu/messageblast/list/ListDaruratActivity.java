/*
 * Shows a list of MessageBlastModel items in a RecyclerView that ListDaruratPresenter fills
 * through the ListDaruratView.View callbacks. The activity and its adapter share one list
 * instance, so the activity changes that list and then tells the adapter to redraw. A load runs
 * when the screen opens, on pull-to-refresh, and on resume if a stored flag under
 * "safetravel.messageblast.delete" is true. Tapping a card opens MessageBlastActivity with the
 * tapped model as the "data" extra. The overlays loading_view, loadMore, empty_data and data_error
 * are shown and hidden only by the callbacks below.
 */
package id.go.weldetec.safetravel.mainmenu.messageblast.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.utils.Functions;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.messageblast.Model.MessageBlastModel;
import id.go.weldetec.safetravel.mainmenu.messageblast.detail.MessageBlastActivity;

import java.util.ArrayList;
import java.util.List;

public class ListDaruratActivity extends BaseToolbarActivity implements ListDaruratView.View {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    ListDaruratAdapter adapter;
    ListDaruratPresenter presenter;
    /**
     * This is the same instance handed to the adapter in initRecyclerView, so rows added or
     * cleared here appear after notifyDataSetChanged.
     */
    List<MessageBlastModel> list;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refresh_layout;
    @BindView(R.id.loading_view)
    RelativeLayout loading_view;
    @BindView(R.id.empty_data)
    RelativeLayout empty_data;
    @BindView(R.id.data_error)
    RelativeLayout data_error;
    @BindView(R.id.loadMore)
    LinearLayout loadMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_darurat);
        // Binding must happen before the toolbar is used; until then every @BindView field is
        // null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Histori Darurat");
        // The first request is sent only after initRecyclerView, so list and adapter already exist
        // when onRequestResponse runs.
        presenter = new ListDaruratPresenter(getContext(), this);
        initRecyclerView();
        refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestStatusMessageBlast(true);
            }
        });
        presenter.requestStatusMessageBlast(true);
    }

    private void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new ListDaruratAdapter(this, list, new ListDaruratAdapter.OnClickDarurat() {
            @Override
            public void onClickDarurat(MessageBlastModel model) {
                // putExtra accepts the model only as a Serializable or Parcelable, so
                // MessageBlastModel must implement one of them.
                startActivity(new Intent(getContext(), MessageBlastActivity.class).putExtra("data", model));
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);
    }

    @Override
    public void onShowLoading(boolean isFirst) {
        data_error.setVisibility(View.GONE);
        // The first load covers the screen with loading_view; later loads show only the loadMore
        // footer.
        if (isFirst){
            loading_view.setVisibility(View.VISIBLE);
        }else {
            loadMore.setVisibility(View.VISIBLE);
        }
        empty_data.setVisibility(View.GONE);
    }

    @Override
    public void onHideLoading(Boolean onHideLoading) {
        data_error.setVisibility(View.GONE);
        loading_view.setVisibility(View.GONE);
        loadMore.setVisibility(View.GONE);
        empty_data.setVisibility(View.GONE);
        refresh_layout.setRefreshing(false);
    }

    @Override
    public void onRequestResponse(List<MessageBlastModel> messageBlastModels, boolean isReload) {
        // With isReload true the old rows are dropped and the new ones replace them; with false
        // they are appended to what is already shown.
        if (isReload){ // reload
            list.clear();
        }
        for (MessageBlastModel reportModel : messageBlastModels) {
            list.add(reportModel);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onEmptyRequestRespond() {
        // The list itself is left untouched here; only the empty overlay is shown over it.
        empty_data.setVisibility(View.VISIBLE);
        refresh_layout.setRefreshing(false);
    }

    @Override
    public void onError(boolean isFirst) {
        // Errors on later loads change nothing here; the presenter has already called
        // onHideLoading, which stopped the spinner.
        if (isFirst){
            data_error.setVisibility(View.VISIBLE);
            refresh_layout.setRefreshing(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Functions.getDataBooleanFromSP(getContext(), "safetravel.messageblast.delete")){
            // The flag is reset before reloading, so each time it is set causes exactly one
            // reload.
            Functions.setDataBooleanToSP(getContext(), "safetravel.messageblast.delete", false);
            presenter.requestStatusMessageBlast(true);
        }
    }
}
