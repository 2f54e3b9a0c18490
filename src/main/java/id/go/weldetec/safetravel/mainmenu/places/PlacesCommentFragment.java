/*
 * Shows a place's comments as a paged list fed through a PlacesViewModel. getKomentar posts the
 * stored access token, place id and page number. On a successful batch, parsingData appends it to
 * listComment and passes it to the view model, and the LiveData from initPlaces drives an observer
 * that rebuilds the adapter over the emitted list. Scrolling to the end of the list requests the
 * next page, with the loading flag and page counter shared between the scroll listener and the
 * request callbacks. The first request is made as soon as the view is created.
 */
package id.go.weldetec.safetravel.mainmenu.places;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentAdapter;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentJSONHelper;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacesCommentFragment extends Fragment {
    CommentAdapter adapter;
    RecyclerView recyclerView;
    LinearLayout wrapperComment;
    LinearLayout wrapperNoComment;
    TextView txtNoComment;
    LinearLayoutManager mLayoutManager;
    RelativeLayout preloadLayout;
    LinearLayout layLoadMore;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    int placesId;
    /**
     * Local copy of every loaded comment, used to decide whether the empty message applies; the
     * list on screen is the one the view model emits.
     */
    private List<CommentModel> listComment = new ArrayList<>();
    /**
     * Gate for scroll paging: cleared before a scroll-triggered request, set again on a successful
     * batch or any failure, and left false when the server returns a status other than 1.
     */
    private boolean loading = true;
    /**
     * Page sent by the next request; advanced only after a batch with status 1.
     */
    int page = 1;
    /**
     * Set in onPreExecuted for pages after the first and consumed by the next observer emission,
     * which then scrolls instead of hiding the empty views.
     */
    boolean isLoadMore = false;
    /**
     * List size from the previous emission; the observer scrolls to totalComment - 1 before
     * updating it.
     */
    int totalComment = 0;
    PlacesViewModel viewModel;

    /**
     * The place id is also kept in the arguments so it survives a rebuild; a rebuilt fragment
     * gets the activity's view model again in onCreateView.
     */
    public static PlacesCommentFragment newInstance(int placesId, PlacesViewModel viewModel) {
        PlacesCommentFragment menu = new PlacesCommentFragment();
        menu.placesId = placesId;
        menu.viewModel = viewModel;
        Bundle args = new Bundle();
        args.putInt("place_id", placesId);
        menu.setArguments(args);
        return menu;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments override the field set in newInstance, so a rebuilt fragment keeps its place
        // id; the view model falls back to the one scoped to the host activity.
        if (getArguments() != null) placesId = getArguments().getInt("place_id");
        if (viewModel == null) viewModel = ViewModelProviders.of(getActivity()).get(PlacesViewModel.class);
        View view = inflater.inflate(R.layout.fragment_content_comment, container, false);
        wrapperComment = view.findViewById(R.id.wrapperComment);
        wrapperNoComment = view.findViewById(R.id.wrapperNoComment);
        txtNoComment = view.findViewById(R.id.txt_no_comment);
        layLoadMore = view.findViewById(R.id.loadMore);
        preloadLayout = view.findViewById(R.id.loading_view_no_bg);
        recyclerView = view.findViewById(R.id.recyclerView);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // Example: 7 visible from position 13 in a list of 20 gives 20 >= 20 and
                        // fetches the next page.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            getKomentar(SafeTravel.stringGetPlaceComment());
                        }
                    }
                }
            }
        });
        // This adapter over listComment is replaced by the observer as soon as the view model
        // emits.
        adapter = new CommentAdapter(getActivity(), listComment);
        recyclerView.setAdapter(adapter);
        // Observer is bound to this fragment's view lifecycle. Each emission builds a new adapter
        // over the list it carries.
        viewModel.initPlaces().observe(getViewLifecycleOwner(), new Observer<List<CommentModel>>() {
            @Override
            public void onChanged(List<CommentModel> commentModels) {
                adapter = new CommentAdapter(getActivity(), commentModels);
                recyclerView.setAdapter(adapter);
                // Example: a first page of 10 leaves totalComment at 10; when the second page
                // arrives the list scrolls to position 9, the last item of the earlier batch, and
                // totalComment then becomes the new size.
                if (isLoadMore) {
                    recyclerView.smoothScrollToPosition(totalComment - 1);
                    adapter.notifyDataSetChanged();
                    isLoadMore = false;
                } else {
                    wrapperNoComment.setVisibility(View.GONE);
                    txtNoComment.setVisibility(View.GONE);
                }
                totalComment = commentModels.size();
            }
        });
        // Requests the page held in page, which is 1 when the fragment is first created.
        getKomentar(SafeTravel.stringGetPlaceComment());
        return view;
    }

    public void getKomentar(String url) {
        HttpRequest.POST(
                url,
                getActivity(),
                new HttpRequest.OnPostRequest() {
                    @Override
                    public void onPreExecuted() {
                        // Page 1 shows the full loading overlay; later pages show the bottom row
                        // and mark the next emission as a load-more.
                        if (page == 1) {
                            preloadLayout.setVisibility(View.VISIBLE);
                        } else {
                            layLoadMore.setVisibility(View.VISIBLE);
                            isLoadMore = true;
                        }
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        preloadLayout.setVisibility(View.GONE);
                        layLoadMore.setVisibility(View.GONE);
                        try {
                            // page advances before parsing, so the next scroll asks for the
                            // following page even if this batch fails to parse.
                            if (response.getInt("status") == 1) {
                                loading = true;
                                page++;
                                parsingData(response);
                            } else {
                                loading = false;
                                // A status other than 1 on the first page means the place has no
                                // comments.
                                if (page == 1) {
                                    emptyComment();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(String message) {
                        // A failed first page is shown as no comments; loading is set back so a
                        // later scroll retries the same page.
                        if (page == 1) {
                            emptyComment();
                        }
                        loading = true;
                        preloadLayout.setVisibility(View.GONE);
                        layLoadMore.setVisibility(View.GONE);
                    }

                    @Override
                    public Map<String, String> requestParam() {
                        HashMap<String, String> params = new HashMap<>();
                        // The access token is read from shared preferences on each request.
                        params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                        params.put("place_id", ""+placesId);
                        params.put("page", "" + page);
                        return params;
                    }

                    @Override
                    public Map<String, String> requestHeaders() {
                        HashMap<String, String> params = new HashMap<>();
                        return params;
                    }
                }
        );
    }

    /**
     * Appends the batch to listComment and forwards the same batch to the view model. An empty
     * result array shows the no-comment message only when no comments have been listed.
     */
    private void parsingData(JSONObject response) {
        try {
            List<CommentModel> models = CommentJSONHelper.getComment(response.getJSONArray("result"));
            for (CommentModel model : models) {
                listComment.add(model);
            }
            if (models.size() > 0) {
                viewModel.addList(models);
            } else if (listComment.isEmpty()) {
                emptyComment();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the no-comment wrapper and text; the observer hides them again on its next emission
     * that is not a load-more.
     */
    private void emptyComment() {
        wrapperNoComment.setVisibility(View.VISIBLE);
        txtNoComment.setVisibility(View.VISIBLE);
        txtNoComment.setText("Belum Ada ulasan.\nJadilah yang pertama memberi ulasan.");
    }
}
