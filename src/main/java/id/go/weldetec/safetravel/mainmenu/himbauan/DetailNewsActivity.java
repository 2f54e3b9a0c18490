/*
 * Shows one news or advisory item and lets the user share it and comment on it. A news id comes
 * from a notification extra, from the last path segment of a link URI, or from a "data" extra. It
 * is posted with an access token to the detail endpoint. On success the header views are filled
 * and a two-tab pager is built, and both tabs share one CommentViewModel. Tab selection sets
 * is_handler. Two runnables then read it to decide whether the add-comment button or the emergency
 * card is visible. A posted comment is added straight to that view model, sometimes after a reward
 * popup.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.share.widget.ShareDialog;
import com.gamatechno.ggfw.core.BaseApplication;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.helper.ImageDetailActivity;
import id.go.weldetec.safetravel.helper.InfoRewardJSONHelper;
import id.go.weldetec.safetravel.mainmenu.himbauan.Adapter.TabNewsFragmentAdapter;
import id.go.weldetec.safetravel.mainmenu.himbauan.Helper.NewsJSONHelper;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.CommentViewModel;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.mainmenu.komentar.CommentModel;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved.DialogHimbauanSaved;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;
import id.go.weldetec.safetravel.utils.SafeTravelFunction.OnEventConfirm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.gamatechno.ggfw.utils.Functions.getDataBooleanFromSP;
import static com.gamatechno.ggfw.utils.Functions.isPreLolipop;
import static id.go.weldetec.safetravel.android.SafeTravel.stringDoSetNewsComment;
import static id.go.weldetec.safetravel.android.SafeTravel.stringGetDetailNewsNew;
import static id.go.weldetec.safetravel.android.SafeTravel.stringMainBaseURL;
import static id.go.weldetec.safetravel.utils.SafeTravelFunction.PicassoBuilder;
import static id.go.weldetec.safetravel.utils.SafeTravelFunction.addWatermark;
import static id.go.weldetec.safetravel.utils.SafeTravelFunction.checkLoginStatus;
import static id.go.weldetec.safetravel.utils.SafeTravelFunction.getAccessToken;
import static id.go.weldetec.safetravel.utils.SafeTravelFunction.removeCredential;
import static id.go.weldetec.safetravel.utils.SafeTravelFunction.shareContentCostum;

/**
 * Extends ActivityWithPermit to get askCompactPermission and handles all its own clicks in
 * onClick, which dispatches on the view id.
 */
public class DetailNewsActivity extends ActivityWithPermit implements View.OnClickListener {

    ImageView ivShare;
    ImageView ivComment;
    TextView tvTitle;
    TextView tvAddres;
    TextView tvDate;
    ImageView imgDetailLocation;
    LinearLayout layDistance;
    private TabLayout tabLayout;
    Dialog dialog;
    Dialog dialogShare;
    RelativeLayout wrapperImages;
    /**
     * Filled from detailNewsModel by setDataToComponent. newsUlasan instead holds the comment
     * being posted, and doSetKomentar reads it both in its request params and in the locally built
     * comment.
     */
    String sTitle, sAddres, sDate, sCountryName, newsContent, newsUlasan, sImage;
    String URL;
    Intent intent;
    CommentViewModel commentViewModel;
    private ViewPager viewPager;
    TabNewsFragmentAdapter adapter;
    LottieAnimationView mLoading;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout;
    Animation in_anim, out_anim;

    FloatingActionButton btn_add;
    /**
     * These three fields are set by the generated binding class when ButterKnife.bind runs in
     * onCreate, and they stay null before that.
     */
    @BindView(R.id.tv_safe) TextView tv_safe;
    @BindView(R.id.lay_close) LinearLayout lay_close;
    @BindView(R.id.card_darurat) CardView card_darurat;
    LinearLayout wrapperComment;
    ImageView ivPicToShare;

    Boolean isReward = false;
    /**
     * Once set by the close button it stays true for this activity instance, so r_darurat keeps
     * the card hidden on later tab switches.
     */
    boolean isDaruratClose = false;

    Uri appLinkData;
    Intent appLinkIntent;
    /**
     * Stays 0 until initIntent reads an id. setDataToComponent then replaces it with the id from
     * the server response.
     */
    int newsId = 0;
    /**
     * Starts as an empty model and is replaced by the parsed response in getDetailNews. The tab
     * adapter and isCountrySame read whichever instance is current.
     */
    NewsModel detailNewsModel = new NewsModel();
    /**
     * False means the detail tab (position 0) is active and true means the comment tab (position
     * 1). It starts false, matching the pager's first page.
     */
    Boolean is_handler = false;

    List<String> listTab;
    ShareDialog shareDialog;
    DialogHimbauanSaved dialogHimbauanSaved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_himbauan);
        // Must follow setContentView so the bound views exist, and must come before tv_safe and
        // lay_close get their click listeners below.
        ButterKnife.bind(this);

        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Detail");

        commentViewModel = ViewModelProviders.of(this).get(CommentViewModel.class);

        out_anim = AnimationUtils.loadAnimation(this, R.anim.push_out_bottom);
        in_anim = AnimationUtils.loadAnimation(this, R.anim.pull_in_top);

        btn_add = findViewById(R.id.btn_add);
        tvTitle = findViewById(R.id.tvTitle);
        tvAddres = findViewById(R.id.tvAddress);
        tvDate = findViewById(R.id.tvDate);
        ivShare = findViewById(R.id.ivShare);
        ivComment = findViewById(R.id.ivComment);
        imgDetailLocation = findViewById(R.id.img_detail_location);
        mLoading = findViewById(R.id.loading_bar);
        emptyLayout = findViewById(R.id.empty_data);
        networkErrorLayout = findViewById(R.id.network_error);
        dataErrorLayout = findViewById(R.id.data_error);
        layDistance = findViewById(R.id.layDistance);

        // The intent data is non-null only when the screen is opened through a link. It must be
        // read before initIntent, which checks it.
        appLinkIntent = getIntent();
        appLinkData = appLinkIntent.getData();

        shareDialog = new ShareDialog(this);

        ivShare.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        imgDetailLocation.setOnClickListener(this);
        tv_safe.setOnClickListener(this);
        lay_close.setOnClickListener(this);

        Log.d("deeplink", "onCreate: "+appLinkIntent.getData());

        // The runnables are created before initIntent starts the request, because the request's
        // success path calls initTab, which runs r_darurat.
        initRunnable();
        initIntent();
    }

    private void initTab() {
        listTab = new ArrayList<>();
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        // A limit of 2 keeps both pages alive, so the comment fragment and its state survive
        // switching tabs.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab changes only update the button and card for logged-in users. When the user
                // is logged out, onEventFalse leaves them as they are.
                checkLoginStatus(getContext(), new OnEventConfirm() {
                    @Override
                    public void onEventTrue() {
                        // For example, selecting the comment tab (1) slides the button in and sets
                        // is_handler to true. r_add then shows btn_add and r_darurat hides the
                        // card.
                        switch (tab.getPosition()){
                            case 0:
                                btn_add.startAnimation(out_anim);
                                is_handler = false;
                                break;
                            case 1:
                                btn_add.startAnimation(in_anim);
                                is_handler = true;
                                break;
                        }

                        r_add.run();
                        r_darurat.run();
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

        setupViewPager(viewPager);

        // Sets the card's starting state for the detail tab, since no tab-selected event fires for
        // the first page.
        r_darurat.run();
    }

    private void initIntent() {
        // The sources are checked in order: the notification extra (a string id), then the link
        // URI, then the "data" extra. If none is present, no request is sent and the tabs are
        // never built.
        if (getIntent().hasExtra("notification")) {
            newsId = Integer.valueOf(getIntent().getStringExtra("notification"));
            getDetailNews(stringGetDetailNewsNew());
            Log.d("deeplink", "onCreate: "+newsId);
        } else if (appLinkData!=null) {
            try {
                // A link whose last path segment is "123" gives newsId 123. A non-numeric segment
                // is caught, and then newsId stays 0 and no request is sent.
                newsId = Integer.valueOf(appLinkData.getLastPathSegment());
                getDetailNews(stringGetDetailNewsNew());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Log.d("deeplink", "onCreate: "+newsId);
        } else if (getIntent().hasExtra("data")) {
            newsId = getIntent().getIntExtra("news_id",0);
            // The "data" extra carries a NewsModel as JSON and its id comes separately as the int
            // extra "news_id". The request that follows still replaces this model on success.
            detailNewsModel = new Gson().fromJson(getIntent().getStringExtra("data"), NewsModel.class);
            getDetailNews(stringGetDetailNewsNew());
        }
    }

    Runnable r_add, r_darurat;
    private void initRunnable() {
        // Shows the add-comment button only while the comment tab is active
        r_add = new Runnable() {
            @Override
            public void run() {
                if (is_handler) {
                    checkLoginStatus(getContext(), new OnEventConfirm() {
                        @Override
                        public void onEventTrue() {
                            btn_add.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onEventFalse() {

                        }
                    });
                } else {
                    btn_add.setVisibility(View.GONE);
                }
            }
        };

        // Shows the emergency card on the detail tab unless the user closed it
        r_darurat = new Runnable() {
            @Override
            public void run() {
                if (!is_handler) {
                    checkLoginStatus(getContext(), new OnEventConfirm() {
                        @Override
                        public void onEventTrue() {
                            if(isCountrySame(detailNewsModel.getCountryIds())){
                                if(!isDaruratClose){
                                    card_darurat.setVisibility(View.VISIBLE);
                                }else{
                                    card_darurat.setVisibility(View.GONE);
                                }
                            }
                        }

                        @Override
                        public void onEventFalse() {

                        }
                    });

                } else {
                    card_darurat.setVisibility(View.GONE);
                }
            }
        };
    }

    private void setupViewPager(ViewPager viewPager) {
        // The titles are added in the same order as the positions used in the tab listener: index
        // 0 is Detail and index 1 is Komentar.
        listTab.add("Detail");
        listTab.add("Komentar");

        // The adapter gets the shared commentViewModel, so comments added here through addComment
        // reach the comment tab without a reload.
        adapter = new TabNewsFragmentAdapter(getSupportFragmentManager(), listTab, newsId, detailNewsModel, commentViewModel);
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivShare:
                shareDialog();
                break;
            case R.id.btn_add:
                // The login state is read from the "islogin_legacy" preference. Users who are not
                // logged in are sent to LoginActivity instead of seeing the comment dialog.
                if (getDataBooleanFromSP(this, "islogin_legacy")) {
                    commentDialog();
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                break;

            case R.id.img_detail_location:
                Bundle bundle = new Bundle();
                bundle.putString("title", "Detail");
                bundle.putString("image", sImage);
                // findViewById on the clicked view returns that same view when its id matches, so
                // this is the tapped image itself.
                View imageView = view.findViewById(R.id.img_detail_location);
                Intent intent = new Intent(this, ImageDetailActivity.class);
                intent.putExtras(bundle);

                // From Lollipop on, the image opens with a shared-element transition keyed on its
                // transition name. Older versions get a plain start with the same extras.
                if (!isPreLolipop()) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, Pair.create(imageView, imageView.getTransitionName()));
                    startActivity(intent, options.toBundle());
                } else {
                    startActivity(new Intent(this, ImageDetailActivity.class).putExtras(bundle));
                }

                break;
            case R.id.tv_safe:
                initDialog();
                break;
            case R.id.lay_close:
                // Setting the flag before re-running r_darurat makes the card go hidden, and it
                // stays hidden for the rest of this screen's life.
                isDaruratClose = true;
                r_darurat.run();
                break;
        }
    }

    private void shareDialog() {
        dialogShare = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialogShare.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogShare.setCanceledOnTouchOutside(true);
        dialogShare.setContentView(R.layout.dialog_share_news);

        dialogShare.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        wrapperImages = (RelativeLayout) dialogShare.findViewById(R.id.wrapperImages);
        TextView tvTitle = dialogShare.findViewById(R.id.tvTitleNews);

        ivPicToShare = dialogShare.findViewById(R.id.ivPicToShare);
        ImageView imgWatermark = dialogShare.findViewById(R.id.imgWatermark);

        imgWatermark.setVisibility(View.GONE);
        // The image is loaded only when sImage is non-null, non-empty and not "-". Otherwise the
        // whole image wrapper is hidden.
        if(sImage != null && !sImage.equalsIgnoreCase("") && !sImage.equalsIgnoreCase("-")){
            wrapperImages.setVisibility(View.VISIBLE);
            PicassoBuilder(this)
                    .build()
                    .load(sImage)
                    .placeholder(R.drawable.default_bg)
                    .error(R.drawable.default_bg)
                    .into(ivPicToShare);
        }else{
            wrapperImages.setVisibility(View.GONE);
        }

        wrapperImages.setDrawingCacheEnabled(true);
        wrapperImages.buildDrawingCache(true);
        wrapperImages.getDrawingCache();

        tvTitle.setText(sTitle);

        RayMenu rayMenu = (RayMenu) dialogShare.findViewById(R.id.ray_menu);

        Map<String, String> params = new HashMap<>();
        params.put("title", "Imbauan");
        params.put("content", sTitle + ". Info selengkapnya di: \n");
        // For example, newsId 42 gives the base URL followed by "himbauan/42". The same link is
        // appended after the title text in "content".
        String sUrl = stringMainBaseURL()+"himbauan/"+newsId;
        params.put("url", sUrl);

        // Hands the text, link, ray menu and image view to shareContentCostum, which carries out
        // the actual share actions from the menu.
        shareContentCostum(this, params, rayMenu, ivPicToShare, false);
        dialogShare.show();
    }

    private Intent sharedIntentImage() {

        // The intent is built and launched only inside permissionGranted. The method returns
        // whatever the intent field holds when askCompactPermission returns.
        askCompactPermission(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                intent = new Intent(Intent.ACTION_SEND);

                // The cast requires ivPicToShare to hold a BitmapDrawable, so shareDialog must
                // have run and loaded an image into it first.
                BitmapDrawable imagePath = (BitmapDrawable) ivPicToShare.getDrawable();
                Bitmap bitmap = imagePath.getBitmap();

                // Passes the bitmap and 0.25f to addWatermark and shares the Uri it returns as an
                // image stream through a chooser.
                Uri bmpUri = addWatermark(DetailNewsActivity.this, getResources(), bitmap, false, 0.25f);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                intent.setType("image/*");
                startActivity(Intent.createChooser(intent, "Share via"));
            }

            @Override
            public void permissionDenied() {

            }
        });

        return intent;
    }



    private void commentDialog() {
        dialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_comment);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView tvTitle = (TextView) dialog.findViewById(R.id.title);
        final EditText etKomentar = (EditText) dialog.findViewById(R.id.et_input_komentar);
        Button btnKomen = (Button) dialog.findViewById(R.id.btn_komen);

        btnKomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newsUlasan = etKomentar.getText().toString();
                // An empty entry puts an error on the field and keeps the dialog open. Text made
                // only of spaces is not empty, so it is sent.
                if (newsUlasan.equalsIgnoreCase("")) {
                    etKomentar.requestFocus();
                    etKomentar.setError("Isi komentar Anda");
                } else {
                    doSetKomentar(stringDoSetNewsComment());
                }
            }
        });
        etKomentar.setHint("Komentar Anda");
        tvTitle.setText("Kometar Berita/Imbauan");
        dialog.show();
    }

    //region "DO COMMENT"
    public void doSetKomentar(String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // The loading dialog opened here is closed in both onSuccess and onFailure.
                XUtils.CreateDialog(DetailNewsActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(DetailNewsActivity.this);
                try {
                    int status = response.getInt("status");

                    // On status 1 a local CommentModel is built with an empty id, date and time
                    // and the user's stored name and avatar, so it shows at once as "just now"
                    // text.
                    if(status == 1){
                        Functions.ToastShort(DetailNewsActivity.this, response.getString("message"));
                        final CommentModel comment = new CommentModel();
                        comment.setCommentId("");
                        comment.setCommentAvatar(Functions.getDataStringFromSP(getContext(), "def_pic"));
                        comment.setCommentUser(Functions.getDataStringFromSP(getContext(), "def_full_name"));
                        comment.setCommentText(newsUlasan);
                        comment.setCommentDate("");
                        comment.setCommentTime("");
                        comment.setCommentDateDiff("Beberapa saat lalu");

                        // When the response carries points, adding the comment and closing the
                        // dialog wait until the reward popup's OnNextEvent callback.
                        if(SafeTravelFunction.hasPoint(response)){
                            SafeTravelFunction.showInfoReward(DetailNewsActivity.this, InfoRewardJSONHelper.getInfoReward(response), new SafeTravelFunction.InfoRewardCallback() {
                                @Override
                                public void OnNextEvent() {
                                    commentViewModel.addComment(comment);
                                    dialog.dismiss();
                                }
                            });
                        }else{
                            commentViewModel.addComment(comment);
                            dialog.dismiss();
                        }
                    }else if(response.getInt("code") == 401){
                        removeCredential(DetailNewsActivity.this);
                        startActivity(new Intent(DetailNewsActivity.this, LoginActivity.class));
                        Functions.ToastShort(DetailNewsActivity.this, response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseError) {
                XUtils.CloseLoadingDialog(DetailNewsActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The token here comes from the "brankas" preference, while getDetailNews uses
                // getAccessToken.
                params.put("access_token", Functions.getDataStringFromSP(getApplicationContext(), "brankas"));
                params.put("news_id", newsId + "");
                // newsUlasan is read when the request is built, so it holds the text that passed
                // the empty check in commentDialog.
                params.put("text", newsUlasan);

                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }
    //endregion

    //region "GET DETAIL NEWS"
    public void getDetailNews(String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(getContext());
                try {
                    // A response without "result" throws JSONException, which is only logged, so
                    // the header stays empty and no tabs are built.
                    detailNewsModel = NewsJSONHelper.getDetailNews(response.getJSONObject("result"));
                    // setDataToComponent runs first so that newsId and the model from the response
                    // are current when initTab hands them to the adapter.
                    setDataToComponent();
                    initTab();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String responseError) {
                XUtils.CloseLoadingDialog(getContext());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("news_id", newsId+"");
                params.put("access_token", getAccessToken(DetailNewsActivity.this));
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }
    //endregion

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // The pager exists only once initTab has run. Pending requests are cancelled so their
        // callbacks do not touch this screen after it closes.
        if (viewPager != null) {
            viewPager.setVisibility(View.INVISIBLE);
        }
        BaseApplication.getInstance().cancelPendingRequest();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SafeTravelFunction.checkLoginStatus(this, new OnEventConfirm() {
            @Override
            public void onEventTrue() {
                // For logged-in users, share points are credited through setPointShare whenever
                // the "safetravel.statusshare" preference is true at resume.
                if(Functions.getDataBooleanFromSP(DetailNewsActivity.this, "safetravel.statusshare")){
                    SafeTravelFunction.setPointShare(DetailNewsActivity.this);
                }
            }

            @Override
            public void onEventFalse() {

            }
        });
    }

    private void setDataToComponent() {
        newsId = detailNewsModel.getNewsId();
        sTitle = detailNewsModel.getNewsTitle();
        sDate = detailNewsModel.getNewsDate();
        sImage = detailNewsModel.getNewsImagePath();
        sCountryName = detailNewsModel.getNewsCountryName();
        newsContent = detailNewsModel.getNewsContent();

        tvTitle.setText(sTitle);

        tvAddres.setText(sCountryName);
        // An empty country name shows the date alone. Otherwise the date is prefixed with " - " so
        // it follows the country text.
        if (sCountryName.equals("")) {
            tvDate.setText(sDate);
        } else {
            tvDate.setText(" - " + sDate);
        }
        PicassoBuilder(this)
                .build()
                .load(sImage)
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .into(imgDetailLocation);
    }

    // True when the news asks for a safety response and targets the user's country (or no country at all)
    private boolean isCountrySame(JSONArray jsonArray) {

        try {
            // Country ids are compared as strings, ignoring case. For example, ids ["5","7"] with
            // my_country_id "7" and getIsRespondSafe 1 return true. The same ids with stored id
            // "3" return false, and a JSONException also ends in false.
            if(jsonArray.length()>0){
                for (int i=0; i<jsonArray.length(); i++){
                    if(Functions.getDataStringFromSP(getApplicationContext(), "my_country_id").equalsIgnoreCase(jsonArray.get(i).toString()) && detailNewsModel.getIsRespondSafe() == 1){
                        return true;
                    }
                }
            }else{
                if(detailNewsModel.getIsRespondSafe() == 1){
                    return true;
                }
            }
        } catch (JSONException e) {

        }

        return false;
    }


    private void initDialog() {
        // The dialog is created on the first tap with the newsId current at that moment and reused
        // afterwards, so it keeps that first id.
        if (dialogHimbauanSaved == null){
            dialogHimbauanSaved = new DialogHimbauanSaved(getContext(), newsId);
            dialogHimbauanSaved.tampilkan();
        }else{
            dialogHimbauanSaved.tampilkan();
        }

    }
}
