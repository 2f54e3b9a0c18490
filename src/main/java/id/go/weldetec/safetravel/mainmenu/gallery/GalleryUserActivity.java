/*
 * Shows one user's gallery: their name, avatar and post count above a three-column grid of their
 * items, loaded page by page from the galleries endpoint filtered by user_id. onCreate takes the
 * user id, name and photo from the intent extras, loads the avatar, and makes tapping it open a
 * full-size image dialog. It then requests the first page, and the scroll listener requests later
 * pages through the same getGallery. The page counter and loading flag are shared between the
 * listener and the callbacks: a request starts only while loading is true, and a status-1 response
 * appends items and advances page. The post count is filled only from the first page's "total"
 * field.
 */
package id.go.weldetec.safetravel.mainmenu.gallery;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.IImageLoader;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.gallery.Model.GalleryModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryUserActivity extends BaseToolbarActivity {
    Bundle data;

    LinearLayoutManager mLayoutManager;

    /**
     * True while another page may be requested. Scroll requests clear it first, and a status-1
     * response or a network failure sets it true again.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;

    RecyclerView recyclerView;
    GalleryRectAdapter rectAdapter;
    RelativeLayout preloadLayout;
    RelativeLayout emptyLayout;
    RelativeLayout networkErrorLayout;
    RelativeLayout dataErrorLayout;
    List<GalleryModel> galleryModels;
    Toolbar toolbar;

    String user_id;
    String user_names;
    String user_photo;
    AvatarView mAvatar;
    Picasso avatarPicasso;
    TextView user_name;
    TextView user_total;
    /**
     * The 1-based number of the next page to request; it is incremented only after a status-1
     * response.
     */
    int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_user);

        data = getIntent().getExtras();
        // The extras are read only when "user_id" is present and not null. Otherwise user_id,
        // user_names and user_photo stay null.
        if (getIntent().hasExtra("user_id") && getIntent().getStringExtra("user_id") != null) {
            Log.d(".country", "onCreate: from country");

            user_id = data.getString("user_id");
            user_names = data.getString("user_name");
            user_photo = data.getString("user_photo");
        }

        setSupportActionBar(toolbar);
        // Only the up arrow is enabled and DISPLAY_SHOW_TITLE is left off, so the bar shows no
        // title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP);


        IImageLoader imageLoader;
        imageLoader = new PicassoLoader();
        user_name.setText(user_names);

        AvatarPlaceholder avatarPlaceholder = new AvatarPlaceholder(user_names);
        // String.valueOf avoids calling equalsIgnoreCase on a null reference. An empty photo
        // becomes "-", the marker that showDialogAvatar treats as having no photo.
        String userphoto=String.valueOf(user_photo);
        if(userphoto.equalsIgnoreCase(""))
            userphoto="-";

        imageLoader.loadImage(mAvatar, avatarPlaceholder, userphoto);

        // The anonymous click listener needs this effectively final copy of the reassigned
        // userphoto.
        final String finalUserphoto = userphoto;
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogAvatar(finalUserphoto);
            }
        });



        galleryModels = new ArrayList<>();
        // A three-span grid held in a LinearLayoutManager field, which is its superclass, so the
        // scroll listener casts it back to call findFirstVisibleItemPosition.
        mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        rectAdapter =new GalleryRectAdapter(this,galleryModels,0);
        recyclerView.setAdapter(rectAdapter);



        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    //check for scroll direction
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = ((GridLayoutManager) mLayoutManager).findFirstVisibleItemPosition();


                    if (loading) {
                        // End-of-list test. With 42 items, 12 attached views and the first visible
                        // item at position 30, 12 + 30 = 42 ≥ 42, so the next page is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;
                            getGallery(SafeTravel.stringGetGalleries());
                        }
                    }
                }
            }
        });


        getGallery(SafeTravel.stringGetGalleries());
    }

    /**
     * Sends one POST for the current page with this user's filter. The callbacks update
     * galleryModels, page, loading and the count label, then refresh the grid.
     */
    private void getGallery(String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // The full preload overlay appears only for the first page; later pages load below
                // the existing items.
                if (page==1)
                    preloadLayout.setVisibility(View.VISIBLE);
                dataErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject response) {

                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);

                try {
                    if (response.getInt("status") == 1) {
                        // This screen has no pull-to-refresh, so the list is cleared only when the
                        // first page arrives.
                        if (page == 1) {
                            galleryModels.clear();
                        }
                        loading = true;
                        emptyLayout.setVisibility(View.GONE);
                        List<GalleryModel> temp = GalleryJSONHelper.galleryModels(response.getJSONArray("result"));
                        for (GalleryModel gallery : temp) {
                            Log.d("asd..", "onSuccess: "+  gallery.getDescription());
                            galleryModels.add(gallery);
                        }

                        // The count is read only once. For example, total 45 gives "45 Kiriman
                        // dibagikan". If "total" is missing, getInt throws after the items were
                        // added but before page++, so page stays 1 and the data-error view
                        // appears.
                        if (page == 1) {
                            int total = response.getInt("total");
                            user_total.setText(total + " Kiriman dibagikan");
                        }

                        page++;
                    } else {
                        // A rejected response stops scroll loading until a later success sets
                        // loading true again. For code 401 the server message is shown and
                        // emptyUser runs with a callback that does nothing.
                        loading = false;
                        if (response.getInt("code") == 401) {
                            Functions.ToastShort(GalleryUserActivity.this, response.getString("message"));
                            SafeTravelFunction.emptyUser(GalleryUserActivity.this, new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {

                                }
                            });
                        }
                        // The empty view appears only when nothing was loaded yet. A rejected
                        // later page keeps the items already shown.
                        if (page == 1) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            galleryModels.clear();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error leaves page unchanged and only shows the data-error view.
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
                // Runs on every success path so the grid always reflects galleryModels.
                rectAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String onFailure) {
                // loading is set back to true, so the next scroll asks for the same page again.
                loading = true;
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public Map<String, String> requestParam() {
                HashMap<String, String> request = new HashMap<>();
                request.put("access_token", Functions.getDataStringFromSP(GalleryUserActivity.this, "brankas"));
                request.put("page", page + "");
                // Only user_id filters the results. Country and city are sent empty, 21 items are
                // requested per page, and no order_by key is sent.
                request.put("country_id","");
                request.put("user_id", user_id + "");
                request.put("limit", "21");
                request.put("city_id", "");
                return request;
            }

            @Override
            public Map<String, String> requestHeaders() {
                HashMap<String, String> header = new HashMap<>();
                return header;
            }
        });
    }

    /**
     * Opens a title-less dialog showing the photo at url, with default_bg as the fallback if
     * loading fails.
     */
    public void showDialogAvatar(String url)
    {
        // no photo available: nothing to show
        if(url.isEmpty() || url.equalsIgnoreCase("-"))
            return;
        Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_view);
        final ImageView imgAvatar = dialog.findViewById(R.id.img_avatar);


        // The Picasso instance is built on the first tap and reused for later taps.
        if (avatarPicasso == null) avatarPicasso = SafeTravelFunction.PicassoBuilder(this).build();
        avatarPicasso.load(url).error(R.drawable.default_bg).into(imgAvatar);
        dialog.show();
    }
}
