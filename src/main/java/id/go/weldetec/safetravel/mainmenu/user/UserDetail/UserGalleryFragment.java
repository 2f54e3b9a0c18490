/*
 * Lists one user's gallery in a three-column grid and loads pages of 21 items by POST as the user
 * scrolls to the end. onCreateView only inflates the layout and finds views. The list, adapter,
 * scroll listener and first request are set up in onResume while galleryModels is still null. The
 * fields page and loading drive paging: a page with status 1 appends its items and advances page,
 * any other status stops further loads, and the scroll listener starts a request only while
 * loading is true. Later resumes reload from page 1 when a preference flag is set.
 */
package id.go.weldetec.safetravel.mainmenu.user.UserDetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.gallery.GalleryJSONHelper;
import id.go.weldetec.safetravel.mainmenu.gallery.GalleryRectAdapter;
import id.go.weldetec.safetravel.mainmenu.gallery.Model.GalleryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserGalleryFragment extends Fragment {
    RecyclerView recyclerView;
    GalleryRectAdapter rectAdapter;
    List<GalleryModel> galleryModels;
    /**
     * Starts empty and is set only through the one-argument constructor. The no-argument
     * constructor leaves it empty.
     */
    String user_id= "" ;
    LinearLayoutManager mLayoutManager;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Gate for scroll-triggered loads: while true, reaching the end of the list may request
     * another page.
     */
    private boolean  loading = true;
    RelativeLayout emptyLayout,networkErrorLayout,dataErrorLayout,preloadLayout;
    /**
     * The next page to request. Resetting it to 1 makes the next success replace the list instead
     * of appending to it.
     */
    int page = 1;
    Bundle data;
    public UserGalleryFragment() {
        // Required empty public constructor
    }
    public UserGalleryFragment(String id){
        user_id =id;
    }
    public static UserGalleryFragment newInstance(String id) {

        UserGalleryFragment fragment = new UserGalleryFragment(id);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view      = inflater.inflate(R.layout.activity_gallery_user, container, false);
        recyclerView   = (RecyclerView) view.findViewById(R.id.recyclerView);
        emptyLayout    = (RelativeLayout) view.findViewById(R.id.empty_data);
        networkErrorLayout     = (RelativeLayout) view.findViewById(R.id.network_error);
        dataErrorLayout      = (RelativeLayout) view.findViewById(R.id.data_error);
        preloadLayout      = (RelativeLayout) view.findViewById(R.id.loading_view_no_bg);
        return view;
    }


    private void getGallery(String API){
        HttpRequest.POST(API, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // The full preloader is shown only for the first page. Later pages load without
                // it.
                if (page == 1)
                    preloadLayout.setVisibility(View.VISIBLE);
                dataErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                try {
                    if (response.getInt("status")==1){
                        // On page 1 the old items are dropped, so a reload replaces the list
                        // rather than appending to it.
                        if (page==1){
                            galleryModels.clear();
                        }

                        loading =true;
                        emptyLayout.setVisibility(View.GONE);
                        List<GalleryModel> galleryModels1= GalleryJSONHelper.galleryModels(response.getJSONArray("result"));
                        for (GalleryModel galleryModel:galleryModels1){
                            Log.d("asd..", "onSuccess: "+galleryModel.getDescription());
                            galleryModels.add(galleryModel);
                        }
                        // Advanced only on status 1. After onFailure, page keeps its value and
                        // loading is true again, so the next scroll to the end retries the same
                        // page.
                        page++;
                    }else {
                        // Any status other than 1 is treated as no more data. loading stays false,
                        // so scrolling requests nothing further until a reload from page 1
                        // succeeds.
                        loading =false;

                        if (page==1){
                            emptyLayout.setVisibility(View.VISIBLE);
                            galleryModels.clear();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after both branches and after a JSON error, so the grid redraws from
                // whatever galleryModels now holds.
                rectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String message) { preloadLayout.setVisibility(View.GONE);
                loading = true;
                dataErrorLayout.setVisibility(View.VISIBLE); }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                params.put("page",  page+"");
                params.put("country_id",  "");
                params.put("user_id",  user_id+"");
                params.put("limit",  "21");
                params.put("city_id", "");
                // the access token is left out of the log
                Map<String, String> loggedParams = new HashMap<>(params);
                loggedParams.remove("access_token");
               Log.d("asdParam", "requestParam: "+loggedParams);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // galleryModels is null only on the first resume, so the setup and the first request
        // happen once per fragment instance. Later resumes take the else branch.
        if (galleryModels==null){
            galleryModels = new ArrayList<>();

            mLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(mLayoutManager);
            rectAdapter = new GalleryRectAdapter(getContext(),galleryModels,0);
            recyclerView.setAdapter(rectAdapter);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    // Only downward scrolls are checked. Example: 12 visible children starting at
                    // position 9 with 21 items loaded gives 12 + 9 = 21 >= 21, so the next page is
                    // requested.
                    if (dy > 0) //check for scroll down
                    {
                        visibleItemCount = mLayoutManager.getChildCount();
                        totalItemCount = mLayoutManager.getItemCount();
                        pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                        if (loading) {
                            if ( (visibleItemCount + pastVisiblesItems) >= totalItemCount)
                            {
                                // Cleared before the request so that further scroll events during
                                // the load don't start duplicate requests.
                                loading = false;
                                getGallery(SafeTravel.stringGetGalleries());
                            }
                        }
                    }
                }
            });
            getGallery(SafeTravel.stringGetGalleries());
        }else {
            // When the flag is set, it is cleared and the list reloads from page 1, whose success
            // clears the old items first.
            if(Functions.getDataBooleanFromSP(getContext(),"safetravel.statusdelete.3")){
                Functions.setDataBooleanToSP(getContext(),"safetravel.statusdelete.3",false);
                page=1;
                getGallery(SafeTravel.stringGetGalleries());
            }
        }
    }
}
