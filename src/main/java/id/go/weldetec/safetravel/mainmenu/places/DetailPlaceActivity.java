/*
 * Shows the detail screen for one place. It takes the place, category and country ids and the
 * user's location either from an app-link URL or from the launching extras, then posts the place
 * id to the detail endpoint. The reply fills the title, address, distance, header image and photo
 * slider. A two-tab pager (description, reviews) shares the activity-scoped PlacesViewModel, and
 * the reviews tab can show an add button that opens a review dialog; a successful post appends the
 * new review to that view model. A share dialog offers three share targets, and taps on the header
 * image or a slide forward the shared `data` bundle to ImageDetailActivity.
 */
package id.go.weldetec.safetravel.mainmenu.places;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.gamatechno.ggfw_ui.slider.SliderLayout;
import com.gamatechno.ggfw_ui.slider.SliderTypes.BaseSliderView;
import com.gamatechno.ggfw_ui.slider.SliderTypes.DefaultSliderView;
import com.gamatechno.ggfw_ui.ui.ChildAnimation;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.helper.ImageDetailActivity;
import id.go.weldetec.safetravel.helper.InfoRewardJSONHelper;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentModel;
import id.go.weldetec.safetravel.mainmenu.places.model.PlacesModel;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.navbottom.dashboard.DashboardSliderModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailPlaceActivity extends ActivityWithPermit implements View.OnClickListener {
    /**
     * Icons for the share menu in RayMenu order: position 0 and 2 call sharedIntentPlace with
     * false and true, and position 1 opens the Facebook link dialog.
     */
    private static final int[] ITEM_SHARE = {R.drawable.ic_news_arc, R.drawable.ic_fb_arc, R.drawable.ic_twitter_arc};
    LottieAnimationView mLoading;
    RelativeLayout wrapperImages, emptyLayout, networkErrorLayout, dataErrorLayout;
    TextView tvTitleWisata, tvPlace, tvDistance;
    ImageView ivShare, ivComment, ivPicToShare, imgDetailLocation;
    ShareDialog shareDialog;
    Dialog dialog, dialogShare;
    Intent intent;
    /**
     * Set in onCreate from the saved last coordinates (link path) or the "my_location" parcelable
     * (extras path). It is passed to the tab adapter and used as the start point for the distance
     * text.
     */
    private LatLng mylocation;
    String placeImage, placeTitle, placeCityName, placeDistance,
            placeUlasan, placeCategory, placeCategoryID, countryId;
    /**
     * Stays 0 when the activity starts with neither a link nor extras; that value is then sent as
     * place_id.
     */
    int placeId = 0;
    String URL;
    private LatLng desLocation;
    /**
     * Replaced in onCreate by the launching extras. It is then written into and forwarded on every
     * header-image or slide tap, so earlier extras travel along with those extras.
     */
    Bundle data = new Bundle();
    PlacesModel placesModel = new PlacesModel();
    PlacesViewModel placesViewModel;
    Animation in_anim;
    Animation out_anim;
    private SliderLayout mImageSlider;
    /**
     * Appended to by each successful detail reply in setParamFromResult; its size decides between
     * the slider and the single header image.
     */
    private List<DashboardSliderModel> listSliders = new ArrayList<>();
    List<String> listTab;
    TabPlacesFragmentAdapter adapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    FloatingActionButton btn_add, btnMap;
    /**
     * Shows btn_add only when the reviews tab is active and a login check confirms synchronously;
     * otherwise it hides the button.
     */
    Runnable r_add;
    /**
     * True after a logged-in user selects tab 1 (reviews), false after tab 0.
     */
    Boolean is_handler = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_place);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        getSupportActionBar().setTitle("Detail Lokasi");
        // Activity-scoped, so the fragments built by TabPlacesFragmentAdapter receive the same
        // instance that doSetKomentar appends to.
        placesViewModel = ViewModelProviders.of(this).get(PlacesViewModel.class);
        out_anim = AnimationUtils.loadAnimation(DetailPlaceActivity.this, R.anim.push_out_bottom);
        in_anim = AnimationUtils.loadAnimation(DetailPlaceActivity.this, R.anim.pull_in_top);
        btn_add = findViewById(R.id.btn_add);
        tvTitleWisata = findViewById(R.id.tvTitleWisata);
        tvPlace = findViewById(R.id.tvPlace);
        tvDistance = findViewById(R.id.tvDistance);
        ivShare = findViewById(R.id.ivShare);
        ivComment = findViewById(R.id.ivComment);
        imgDetailLocation = findViewById(R.id.img_detail_location);
        mImageSlider = findViewById(R.id.slider);
        data = new Bundle();
        // getExtras() returns null when the intent carries no extras, so data can be null here.
        data = getIntent().getExtras();
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri url = intent.getData();
        if (url != null) {
            Log.d("applink0", "onCreate: " + url);
            // A link may come without extras; the image taps still forward this bundle.
            if (data == null) data = new Bundle();
            // App link path segments: .../places/{countryId}/{categoryId}/{placeId}
            try {
                // Splitting the link on "/" yields the scheme, an empty string, the host,
                // "places", then the ids. Indices 4, 5 and 6 are therefore country, category and
                // place. For example, ids 5/2/123 give countryId "5", placeCategoryID "2" and
                // placeId 123. Fewer segments throw the IndexOutOfBoundsException caught below.
                placeId = Integer.valueOf(Uri.parse(String.valueOf(url)).toString().split("/")[6]);
                // A link carries no location, so distance is measured from the last coordinates
                // saved in shared preferences.
                Double lat = Double.valueOf(Functions.getDataStringFromSP(DetailPlaceActivity.this, "my_last_lat"));
                Double lng = Double.valueOf(Functions.getDataStringFromSP(DetailPlaceActivity.this, "my_last_lng"));
                mylocation = new LatLng(lat, lng);
                placeCategoryID = Uri.parse(String.valueOf(url)).toString().split("/")[5];
                countryId = Uri.parse(String.valueOf(url)).toString().split("/")[4];
                Log.d("applink", "onCreate: " + placeId + " " + mylocation + " " + placeCategoryID + " " + countryId + " ");
            } catch (IndexOutOfBoundsException e) {
                // A link without the three ids names no place.
                Functions.ToastShort(this, "Data tidak tersedia");
                finish();
                return;
            }
            // The request only needs placeId; title, image and distance come from the reply.
            getPlace(SafeTravel.stringGetPlaceDetail());
        } else {
            if (data != null) {
                // getInt returns 0 when "place_id" is absent.
                placeId = data.getInt("place_id");
                placeImage = data.getString("place_image");
                placeTitle = data.getString("place_title");
                placeCityName = data.getString("place_city");
                placeDistance = data.getString("place_distance");
                mylocation = data.getParcelable("my_location");
                placeCategoryID = data.getString("place_category");
                countryId = data.getString("countryId");

                // The extras' title, image, city and distance are overwritten by
                // setParamFromResult when the reply arrives. The header is only filled from that
                // reply, not from these extras.
                getPlace(SafeTravel.stringGetPlaceDetail());
            }
        }
        // Created once here and reused by publishFeedDialog for every Facebook share.
        shareDialog = new ShareDialog(this);
        ivShare.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        imgDetailLocation.setOnClickListener(this);

        mLoading = findViewById(R.id.loading_bar);
        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);

        listTab = new ArrayList<>();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // ViewPager raises any limit below 1 to 1, so the neighbouring tab is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        r_add = new Runnable() {
            @Override
            public void run() {
                if (is_handler) {
                    // A one-element array lets the anonymous callback write a value the enclosing
                    // run() reads. isLogin is read right after checkLoginStatus returns, so it is
                    // true only if onEventTrue ran before that return.
                    final Boolean[] isLogin = {false};
                    SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
                        @Override
                        public void onEventTrue() {
                            isLogin[0] = true;
                        }

                        @Override
                        public void onEventFalse() {

                        }
                    });
                    if (isLogin[0]) {
                        btn_add.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any tab other than reviews hides the add button outright, with no login
                    // check.
                    btn_add.setVisibility(View.GONE);
                }
            }
        };
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        // All tab handling sits inside the login check. For a logged-out user nothing runs, so
        // btn_add keeps whatever visibility the layout gave it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
                    @Override
                    public void onEventTrue() {
                        switch (tab.getPosition()) {
                            case 0:
                                // Positions match setupViewPager's order: 0 is "Deskripsi", 1 is
                                // "Ulasan".
                                btn_add.startAnimation(out_anim);
                                is_handler = false;
                                break;
                            case 1:
                                btn_add.startAnimation(in_anim);
                                is_handler = true;
                                break;
                        }
                        // Runs r_add synchronously, so visibility is set right after is_handler
                        // changes; it is not posted to a handler.
                        r_add.run();
                    }

                    @Override
                    public void onEventFalse() {

                    }
                });
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The adapter receives placeId and mylocation as they are at this point. Both paths of
        // onCreate have already set them, and the later network reply does not update the adapter.
        setupViewPager(viewPager);
    }

    /**
     * Maps category id "1" to "4" through an index to a label; any other id leaves placeCategory
     * unchanged. It then fills the header from fields that setParamFromResult just set.
     */
    private void initComponentFrmIntent() {
        int status = -1;
        switch (placeCategoryID) {
            case "1":
                status = 0;
                break;
            case "2":
                status = 1;
                break;
            case "3":
                status = 2;
                break;
            case "4":
                status = 3;
                break;
        }
        switch (status) {
            case 0:
                placeCategory = "Tempat Wisata";
                break;
            case 1:
                placeCategory = "Kuliner";
                break;
            case 2:
                placeCategory = "Tempat Ibadah";
                break;
            case 3:
                placeCategory = "Fasilitas Kesehatan";
                break;
        }
        tvTitleWisata.setText(placeTitle);
        tvPlace.setText(placeCityName);
        tvDistance.setText(placeDistance);
        // Picasso's load rejects an empty path, so an empty image is swapped for a fixed URL and
        // the error drawable is shown instead.
        if (placeImage.equals("")) {
            placeImage = "http://google.com";
        }
        SafeTravelFunction.PicassoBuilder(this).build().load(placeImage).placeholder(R.drawable.default_bg).error(R.drawable.default_bg).into(imgDetailLocation);
        // With photos the slider is populated; with none the slider is hidden and the single
        // header image is shown.
        if (listSliders.size() > 0) {
            generateFeatureImage(listSliders);
        } else {
            mImageSlider.setVisibility(View.GONE);
            imgDetailLocation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tab titles are added in the order the adapter's positions follow, which onTabSelected relies
     * on (0 description, 1 reviews).
     */
    private void setupViewPager(ViewPager viewPager) {
        listTab.add("Deskripsi");
        listTab.add("Ulasan");

        adapter = new TabPlacesFragmentAdapter(getSupportFragmentManager(), listTab, placeId, mylocation, placesViewModel);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add:
                // Login is read from the saved "islogin_legacy" flag here, not through
                // checkLoginStatus as the tab listener does.
                if (Functions.getDataBooleanFromSP(this, "islogin_legacy")) {
                    commentDialog();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.img_detail_location:
                // data is the launching intent's extras bundle (an empty one for a link without
                // extras), so every original extra is forwarded to ImageDetailActivity along with
                // title and image.
                data.putString("title", "Detail Destinasi");
                data.putString("image", placeImage);
                // findViewById on a view returns that view itself when the ids match, so viewStart
                // is the tapped image.
                View viewStart = v.findViewById(R.id.img_detail_location);
                Intent i = new Intent(this, ImageDetailActivity.class);
                i.putExtras(data);
                // On Lollipop and later the image opens with a shared-element transition keyed by
                // the view's transition name; older versions start the activity without options.
                if (!Functions.isPreLolipop()) {
                    ActivityOptionsCompat opts = ActivityOptionsCompat.makeSceneTransitionAnimation(this, Pair.create(viewStart, viewStart.getTransitionName()));
                    startActivity(i, opts.toBundle());
                } else {
                    startActivity(new Intent(this, ImageDetailActivity.class).putExtras(data));
                }
                break;
            case R.id.ivShare:
                if (Functions.getDataBooleanFromSP(this, "islogin_legacy")) {
                    shareDialog();
                } else {
                    startActivity(new Intent(DetailPlaceActivity.this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Builds a fresh share dialog each time. It shows the place title, shows the image only when
     * placeImage is neither empty nor "-", and adds one RayMenu item per ITEM_SHARE entry.
     */
    private void shareDialog() {
        dialogShare = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialogShare.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogShare.setCanceledOnTouchOutside(true);
        dialogShare.setContentView(R.layout.dialog_share_news);
        dialogShare.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        wrapperImages = dialogShare.findViewById(R.id.wrapperImages);
        TextView tvTitleNews = dialogShare.findViewById(R.id.tvTitleNews);
        ivPicToShare = dialogShare.findViewById(R.id.ivPicToShare);
        ImageView imgWatermak = dialogShare.findViewById(R.id.imgWatermark);
        imgWatermak.setVisibility(View.GONE);
        if (placeImage.equalsIgnoreCase("") || placeImage.equalsIgnoreCase("-")) {
            wrapperImages.setVisibility(View.GONE);
        } else {
            wrapperImages.setVisibility(View.VISIBLE);
            SafeTravelFunction.PicassoBuilder(this).build().load(placeImage).placeholder(R.drawable.default_bg).error(R.drawable.default_bg).into(ivPicToShare);
        }
        wrapperImages.setDrawingCacheEnabled(true);
        wrapperImages.buildDrawingCache(true);
        wrapperImages.getDrawingCache();
        tvTitleNews.setText(placeTitle);

        RayMenu rayMenu = dialogShare.findViewById(R.id.ray_menu);
        for (int i = 0, len = ITEM_SHARE.length; i < len; i++) {
            // A final copy of the loop index, because each item's listener needs its own position.
            final int position = i;
            ImageView item = new ImageView(this);
            item.setImageResource(ITEM_SHARE[i]);
            rayMenu.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (position) {
                        case 0:
                            // countryId + "" turns a null countryId into the text "null" instead
                            // of throwing.
                            SafeTravelFunction.sharedIntentPlace(DetailPlaceActivity.this, countryId + "", placeCategoryID, placeTitle, "", ivPicToShare, placeId + "", false);
                            break;
                        case 1:
                            publishFeedDialog("", countryId + "", placeCategoryID);
                            break;
                        case 2:
                            SafeTravelFunction.sharedIntentPlace(DetailPlaceActivity.this, countryId + "", placeCategoryID, placeTitle, "", ivPicToShare, placeId + "", true);
                            break;
                    }
                }
            });
        }
        dialogShare.show();

    }

    /**
     * Asks for storage read permission. When it is granted, it shares the bitmap in ivPicToShare
     * as an image through a chooser. It returns the intent field as it stands when
     * askCompactPermission returns.
     */
    private Intent sharedIntentImage() {
        askCompactPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                intent = new Intent(Intent.ACTION_SEND);
                Uri files = Functions.getImageUri(DetailPlaceActivity.this, ivPicToShare);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, files);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "Share via"));
            }

            @Override
            public void permissionDenied() {
            }
        });
        return intent;
    }

    /**
     * text1 is the country id and text2 the category id. Nothing is shown when the Facebook dialog
     * cannot show link content.
     */
    private void publishFeedDialog(String friendsTag, String text1, String text2) {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // The country name in the description is read from preferences, not from the place
            // reply.
            String country = Functions.getDataStringFromSP(DetailPlaceActivity.this, "name.country.detail");
            int status = -1;
            switch (text2) {
                case "1":
                    status = 0;
                    break;
                case "2":
                    status = 1;
                    break;
                case "3":
                    status = 2;
                    break;
                case "4":
                    status = 3;
                    break;
            }
            // An unknown category leaves the description empty, so the quote becomes "title - ".
            String description = "";
            switch (status) {
                case 0:
                    description = "Tempat Wisata di " + country + ". Dapatkan informasi selengkapnya di Safe Travel ";
                    break;
                case 1:
                    description = "Kuliner di " + country + ". Dapatkan informasi selengkapnya di Safe Travel ";
                    break;
                case 2:
                    description = "Tempat Ibadah di " + country +
                            ". Dapatkan informasi tempat ibadah lainnya di Safe Travel ";
                    break;
                case 3:
                    description = "Fasilitas Kesehatan di " + country +
                            ". Dapatkan informasi lengkap fasilitas kesehatan di seluruh dunia hanya di Safe Travel ";
                    break;
            }
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setQuote(placeTitle + " - " + description)
                    .setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag("#SafeTravel")
                            .build())

                    .setContentUrl(Uri.parse(SafeTravel.stringMainBaseURL() + "places/" + text1 + "/" + text2 + "/" + placeId))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    //comment dialog
    private void commentDialog() {
        // The dialog's button posts the text only when it is non-empty. A whitespace-only entry
        // passes this check, because only an exact empty string is rejected.
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_comment);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView title = dialog.findViewById(R.id.title);
        final EditText et_input_komentar = dialog.findViewById(R.id.et_input_komentar);
        Button btn_komen = dialog.findViewById(R.id.btn_komen);

        btn_komen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field because requestParam and onSuccess of doSetKomentar read it
                // later.
                placeUlasan = et_input_komentar.getText().toString();
                if (placeUlasan.equalsIgnoreCase("")) {
                    et_input_komentar.requestFocus();
                    et_input_komentar.setError("Isi ulasan Anda");
                    return;
                }
                doSetKomentar(SafeTravel.stringDoSetPlaceComment());
            }
        });

        String text_hint = "Ulasan Anda";
        String text_title = "Ulas Tempat Ini";

        et_input_komentar.setHint(text_hint);
        title.setText(text_title);

        dialog.show();
    }

    /**
     * Posts the access token, place id and review text. On status 1 it builds a local CommentModel
     * from the saved profile name and picture with a relative "just now" label, appends it to the
     * shared view model and closes the dialog. When the reply carries points, the reward info is
     * shown first and the append happens in its callback. Among other statuses only code 401 is
     * handled: credentials are cleared and login opens. Any other code leaves the dialog open.
     */
    public void doSetKomentar(final String URL) {
        HttpRequest.POST(URL, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(DetailPlaceActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The loading dialog opened in onPreExecuted is closed on both success and
                // failure.
                XUtils.CloseLoadingDialog(DetailPlaceActivity.this);
                try {
                    if (jsonObject.getInt("status") == 1) {
                        Functions.ToastShort(getContext(), jsonObject.getString("message"));
                        CommentModel comment = new CommentModel();
                        comment.setCommentId("");
                        comment.setCommentAvatar(Functions.getDataStringFromSP(getContext(), "def_pic"));
                        comment.setCommentUser(Functions.getDataStringFromSP(getContext(), "def_full_name"));
                        comment.setCommentText(placeUlasan);
                        comment.setCommentDate("");
                        comment.setCommentTime("");
                        comment.setCommentDateDiff("Beberapa saat lalu");
                        if (SafeTravelFunction.hasPoint(jsonObject)) {
                            SafeTravelFunction.showInfoReward(getContext(), InfoRewardJSONHelper.getInfoReward(jsonObject), new SafeTravelFunction.InfoRewardCallback() {
                                @Override
                                public void OnNextEvent() {
                                    placesViewModel.addComment(comment);
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            placesViewModel.addComment(comment);
                            dialog.dismiss();
                        }
                    } else {
                        if (jsonObject.getInt("code") == 401) {
                            SafeTravelFunction.removeCredential(DetailPlaceActivity.this);
                            startActivity(new Intent(DetailPlaceActivity.this, LoginActivity.class));
                            Functions.ToastShort(DetailPlaceActivity.this, jsonObject.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(DetailPlaceActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("access_token", SafeTravelFunction.getAccessToken(DetailPlaceActivity.this));
                params.put("place_id", placeId + "");
                params.put("text", placeUlasan);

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
     * Sends only place_id, with no token. A failure is ignored, so the header stays unfilled; on
     * status 1 the "result" object goes to setParamFromResult.
     */
    private void getPlace(final String URL) {
        HttpRequest.POST(URL, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                XUtils.CloseLoadingDialog(DetailPlaceActivity.this);
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject json = jsonObject.getJSONObject("result");
                        setParamFromResult(json);
                    } else {
                        // Only code 401 is acted on: stored credentials are removed and the login
                        // screen opens with the server's message.
                        if (jsonObject.getInt("code") == 401) {
                            SafeTravelFunction.removeCredential(DetailPlaceActivity.this);
                            startActivity(new Intent(DetailPlaceActivity.this, LoginActivity.class));
                            Functions.ToastShort(DetailPlaceActivity.this, jsonObject.getString("message"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("place_id", placeId + "");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }
        });
    }

    @Override
    public void onBackPressed() {
        viewPager.setVisibility(View.INVISIBLE);
        super.onBackPressed();
    }

    /**
     * Overwrites image, title and address with the server's values and computes the distance from
     * mylocation to the place's coordinates. Each photo is appended to listSliders. A missing key
     * throws JSONException before initComponentFrmIntent, so the header then stays empty.
     */
    private void setParamFromResult(JSONObject jsonObject) {
        try {
            placeImage = jsonObject.getString("place_image_path");
            placeTitle = jsonObject.getString("place_name");
            placeCityName = jsonObject.getString("place_address");
            String placeLat = jsonObject.getString("place_latitude");
            String placeLng = jsonObject.getString("place_longitude");
            // The latitude and longitude arrive as strings and are parsed with Double.valueOf
            // before hitungJarak.
            placeDistance = Functions.hitungJarak(mylocation, new LatLng(Double.valueOf(placeLat), Double.valueOf(placeLng)));
            Log.d("applink2", "onCreate: " + placeImage + " " + placeTitle + " " + placeDistance);
            for (int i = 0; i < jsonObject.getJSONArray("place_photos").length(); i++) {
                JSONObject jsonPic = jsonObject.getJSONArray("place_photos").getJSONObject(i);
                DashboardSliderModel dashboardSliderModel = new DashboardSliderModel(jsonPic.getString("photo_url"), "0", jsonPic.getString("photo_description"));
                listSliders.add(dashboardSliderModel);
            }
            initComponentFrmIntent();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, for a logged-in user, setPointShare runs when the saved
        // "safetravel.statusshare" flag is true; this class only reads that flag.
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                if (Functions.getDataBooleanFromSP(DetailPlaceActivity.this, "safetravel.statusshare")) {
                    SafeTravelFunction.setPointShare(DetailPlaceActivity.this);
                }
            }

            @Override
            public void onEventFalse() {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Adds one slide per model. Each iteration uses a fresh single-entry map, so the inner loop
     * runs exactly once per model.
     */
    private void generateFeatureImage(List<DashboardSliderModel> model) {
        for (DashboardSliderModel data : model) {
            HashMap<String, String> url_maps = new HashMap<String, String>();
            url_maps.clear();
            String title = "";
            title = data.getCountryName();
            String id = data.getCountryId();
            String img = data.getSlide_photo();
            url_maps.put(title, img);
            for (String name : url_maps.keySet()) {
                DefaultSliderView textSliderView = new DefaultSliderView(this);
                textSliderView
                        .image(url_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                            @Override
                            public void onSliderClick(BaseSliderView slider) {
                                String image = slider.getBundle().getString("img");
                                // The loop variable is also named data, so the activity's bundle
                                // is reached through DetailPlaceActivity.this.data. The tapped
                                // slide's image and the fixed title are written into it before
                                // forwarding.
                                DetailPlaceActivity.this.data.putString("title", "Detail Destinasi");
                                DetailPlaceActivity.this.data.putString("image", image);
                                startActivity(new Intent(DetailPlaceActivity.this, ImageDetailActivity.class)
                                        .putExtras(DetailPlaceActivity.this.data)
                                        .putExtra("text", slider.getBundle().getString("title")));
                            }
                        });
                //add your extra information
                textSliderView.getBundle()
                        .putString("title", title);
                textSliderView.getBundle()
                        .putInt("country_id", Integer.valueOf(id));
                textSliderView.getBundle()
                        .putString("img", img);

                mImageSlider.addSlider(textSliderView);
            }
            // These slider settings are applied again on every loop pass; the result is the same
            // as setting them once.
            mImageSlider.setPresetTransformer(SliderLayout.Transformer.Default);
            mImageSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mImageSlider.setCustomAnimation(new ChildAnimation());
            mImageSlider.setDuration(3000);
        }
    }
}
