/*
 * Shows a news item's comments in a paged list. getKomentar posts the access token, news ID, a
 * page size of 10 and the current page. Each successful page is parsed and pushed into the shared
 * CommentViewModel, and its observed list rebuilds the adapter. The scroll listener asks for the
 * next page when the user scrolls down to the last row, but only while the loading flag is on. The
 * view model must be passed through newInstance before the view is created.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.CommentViewModel;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentAdapter;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentJSONHelper;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsCommentFragment extends Fragment {
    LinearLayout wrapperComment, wrapperNoComment, layLoadMore;
    RelativeLayout preloadLayout;
    TextView txtNoComment;
    RecyclerView recyclerView;
    /**
     * Set when a request for page 2 or later starts, so that the next list update scrolls to the
     * old end; it is then reset.
     */
    boolean isLoadMore = false;
    int newsId;
    /**
     * Size of the list at the last update, used as the scroll target on the following load-more
     * update.
     */
    int totalComment = 0;
    private List<CommentModel> listComment;
    LinearLayoutManager mLayoutManager;
    CommentAdapter adapter;
    int visibleItemCount, totalItemCount, pastVisiblesItems;
    /**
     * Gate for paging: true only after a status 1 reply with items. It is turned off when a
     * request is sent, on a non-1 status and on an empty page.
     */
    private boolean loading = false;
    /**
     * Next page to ask for. It advances only on a status 1 reply, so a failed request repeats the
     * same page.
     */
    int page = 1;
    CommentViewModel commentViewModel;

    public NewsCommentFragment() {

    }

    public static NewsCommentFragment newInstance(int newsId, CommentViewModel commentViewModel) {
        NewsCommentFragment newsCommentFragment = new NewsCommentFragment();
        newsCommentFragment.newsId = newsId;
        newsCommentFragment.commentViewModel = commentViewModel;
        return newsCommentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_content_comment, container, false);

        wrapperComment = rootView.findViewById(R.id.wrapperComment);
        wrapperNoComment = rootView.findViewById(R.id.wrapperNoComment);
        txtNoComment = rootView.findViewById(R.id.txt_no_comment);
        layLoadMore = rootView.findViewById(R.id.loadMore);
        preloadLayout = rootView.findViewById(R.id.loading_view_no_bg);
        recyclerView = rootView.findViewById(R.id.recyclerView);

        listComment = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        //Add ScrollListener
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls can trigger paging.
                if (dy > 0) {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();


                    if (loading) {
                        // Fires when the last visible row reaches the end. For example, first
                        // visible 5 plus 6 visible is 11, which is not less than 10 items, so the
                        // next page is requested.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            Log.d("asdResponse", " onScrolled: Hulala");
                            // Cleared before the request so that further scroll events cannot send
                            // the same page twice.
                            loading = false;
                            getKomentar(SafeTravel.stringGetNewsComment());
                        }
                    }
                }
            }
        });
        commentViewModel
                .initComments()
                .observe(getViewLifecycleOwner(), new Observer<List<CommentModel>>() {
                    @Override
                    public void onChanged(List<CommentModel> commentModels) {
                        // A new adapter is built over the whole list on each emission, so every
                        // update redraws all comments.
                        adapter = new CommentAdapter(getActivity(), commentModels);
                        recyclerView.setAdapter(adapter);

                        if (isLoadMore) {
                            // totalComment still holds the previous size here. With 10 old and 20
                            // new comments, this scrolls to position 9, the last old row.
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

        Log.d("asdResponse", " onCreate: Hulala");
        // The first request uses page 1 and shows the full loader.
        getKomentar(SafeTravel.stringGetNewsComment());

        return rootView;
    }

    public void getKomentar(String URL) {

        HttpRequest.POST(URL, getActivity(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // Page 1 gets the full loader. Later pages get the footer and mark the coming
                // update as load-more.
                if (page == 1) {
                    preloadLayout.setVisibility(View.VISIBLE);
                } else {
                    layLoadMore.setVisibility(View.VISIBLE);
                    isLoadMore = true;
                }
            }

            @Override
            public void onSuccess(JSONObject result) {
                preloadLayout.setVisibility(View.GONE);
                layLoadMore.setVisibility(View.GONE);

                try {
                    int status = result.getInt("status");
                    if (status == 1) {
                        Log.d("shit", "onSuccess: shit");
                        // A fresh first page drops any held comments before the new ones are
                        // added.
                        if (page == 1) {
                            listComment.clear();
                        }

                        // Incremented before parsing so that the next scroll-triggered request
                        // asks for the following page.
                        page++;

                        txtNoComment.setVisibility(View.GONE);
                        wrapperNoComment.setVisibility(View.GONE);
                        // Set true before parsingData, which turns it back off when the page is
                        // empty.
                        loading = true;
                        parsingData(result);
                    } else {
                        Log.d("shit", "onSuccess: shot");
                        loading = false;
                        // A non-1 status stops paging. The empty message appears only for the
                        // first page, so a later page leaves the shown list as it is.
                        if (page == 1) {
                            emptyComment();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String Message) {
                preloadLayout.setVisibility(View.GONE);
                layLoadMore.setVisibility(View.GONE);

                // A failure on a later page leaves the list and paging state untouched. Only a
                // first-page failure shows the empty message.
                if (page == 1) {
                    emptyComment();
                }
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(getActivity()));
                map.put("news_id", newsId + "");
                map.put("limit", "10");
                map.put("page", page + "");

                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    private void parsingData(JSONObject result) {
        try {
            // Throws if "result" is missing or not an array; the catch below only prints it.
            JSONArray arrData = result.getJSONArray("result");

            List<CommentModel> listTmpComment = CommentJSONHelper.getComment(arrData);
            // listComment keeps every parsed comment locally, while the view model receives only
            // this page.
            for (CommentModel data : listTmpComment) {
                listComment.add(data);
            }
            // Only non-empty pages reach the view model. An empty array stops paging and shows
            // the no-comment message only when no comments are held.
            if (listTmpComment.size() > 0) {
                commentViewModel.addList(listTmpComment);
            } else {
                loading = false;
                if (listComment.isEmpty()) {
                    emptyComment();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the fixed no-comment text and its wrapper. The success paths hide both again when
     * comments arrive.
     */
    private void emptyComment() {
        wrapperNoComment.setVisibility(View.VISIBLE);
        txtNoComment.setVisibility(View.VISIBLE);
        txtNoComment.setText("Belum Ada ulasan.\nJadilah yang pertama memberi ulasan.");
    }
}
