package id.go.weldetec.safetravel.navbottom.dashboard;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.gamatechno.ggfw.easyphotopicker.DefaultCallback;
import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.FragmentManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.volleyX.VolleyX;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.IImageLoader;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.gamatechno.ggfw_ui.slider.SliderLayout;
import com.gamatechno.ggfw_ui.slider.SliderTypes.BaseSliderView;
import com.gamatechno.ggfw_ui.slider.SliderTypes.DefaultSliderView;
import com.gamatechno.ggfw_ui.ui.ChildAnimation;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.core.LandingViewModel;
import id.go.weldetec.safetravel.helper.ImageDetailActivity;
import id.go.weldetec.safetravel.helper.InfoRewardJSONHelper;
import id.go.weldetec.safetravel.helper.InfoRewardModel;
import id.go.weldetec.safetravel.mainmenu.BRI.BRIActivity;
import id.go.weldetec.safetravel.mainmenu.asuransi.Fuse.FuseInsuranceActivity;
import id.go.weldetec.safetravel.mainmenu.covid19.covidlist.CovidListCountryActivity;
import id.go.weldetec.safetravel.mainmenu.gallery.GalleryTerpopulerActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.Adapter.HimbauanPopulerAdapter;
import id.go.weldetec.safetravel.mainmenu.himbauan.DetailNewsActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.Helper.NewsJSONHelper;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.mainmenu.himbauan.NewsActivity;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.DetailNegaraActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.Adapter.CountryAdapter;
import id.go.weldetec.safetravel.mainmenu.infopoint.InfoPointActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.Countries;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.linimasa.TimelineActivity;
import id.go.weldetec.safetravel.mainmenu.pelayanan.PelayananActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.navbottom.dashboard.adapter.MostVisitedCAdapter;
import id.go.weldetec.safetravel.utils.Dialogs.DialogCekVisa.DialogCheckVisa;
import id.go.weldetec.safetravel.utils.Dialogs.DialogPlacePicker.DialogPlacePicker;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;
import id.go.weldetec.safetravel.utils.WebPageActivity;
import id.go.weldetec.safetravel.utils.shimer.ShimerHimbauanHorizontal;
import id.go.weldetec.safetravel.utils.shimer.ShimerMostVisitedCountry;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as its own View.OnClickListener and slider click listener, so one onClick switches on view
 * id for every registered card and header view, and onSliderClick reads the extras that
 * sampleObserver stores in each slide's bundle. FragmentManagePermission supplies
 * askCompactPermission, which runs before the camera or gallery opens.
 */
public class DashboardFragment extends FragmentManagePermission implements DashboardInterface, BaseSliderView.OnSliderClickListener, View.OnClickListener {
    private final String TAG = "DashboardFragment";
    /**
     * Request code that onActivityResult compares against to recognise place picker results.
     */
    private static final int PLACE_PICKER_REQUEST = 1809;
    /**
     * Name of the crop output file inside the app cache directory; mDestinationUri points every
     * crop at this one file, so each new crop overwrites the previous image.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";
    CoordinatorLayout coordinatorWrapper;

    CardView menuInfoNegara, menuGallery, menuPelayanan, menuPerjalanan,
            menuHimbauan, menuAsuransi, menuInfoGrafis, menuTips;

    ImageView mSettingMode;
    @BindView(R.id.img_badges)
    ImageView img_badges;
    @BindView(R.id.lay_count)
    RelativeLayout lay_count;
    @BindView(R.id.lay_point)
    RelativeLayout lay_point;
    @BindView(R.id.header_flip)
    RelativeLayout header_flip;
    RelativeLayout lay_shimer;
    @BindView(R.id.lay_badges)
    RelativeLayout lay_badges;
    @BindView(R.id.lay_profile)
    RelativeLayout lay_profile;
    @BindView(R.id.tv_poin)
    TextView tv_poin;
    @BindView(R.id.tv_badges)
    TextView tv_badges;
    @BindView(R.id.tv_country_total)
    TextView tv_country_total;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_flag_informasi)
    TextView tv_flag_informasi;
    @BindView(R.id.layAfterLogin)
    LinearLayout layAfterLogin;
    @BindView(R.id.layBeforeLogin)
    LinearLayout layBeforeLogin;
    @BindView(R.id.dashboard_check_visa)
    LinearLayout dashboard_check_visa;
    @BindView(R.id.lay_check_visa)
    CardView lay_check_visa;
    @BindView(R.id.lay_covid19)
    CardView lay_covid19;
    @BindView(R.id.flag_informasi)
    CardView flag_informasi;
    @BindView(R.id.lay_covidin)
    RelativeLayout lay_covidin;

    FloatingActionButton fab_checkin;
    Animation out_anim;
    Animation in_anim;
    /**
     * True while the check-in button is meant to be shown. Each place that flips it first checks
     * the current value, so the in or out animation runs only on a real change, then calls
     * fabVisibilityRunnable to turn the flag into VISIBLE or GONE.
     */
    boolean isIn = false;
    private SliderLayout mImageSlider;
    ShimerHimbauanHorizontal shimer_horizontal;

    private List<NewsModel> listPopuler = new ArrayList<>();


    ShimerMostVisitedCountry shimer_mostVisited;
    private List<Countries> listMostVisited = new ArrayList<>();
    MostVisitedCAdapter adapterMostVisited;

    HimbauanPopulerAdapter adapterPopuler;
    View view;
    ShimmerFrameLayout shimer;
    @BindView(R.id.shimer_himbauan_horizontal)
    ShimmerFrameLayout shimer_himbauan_horizontal;
    IImageLoader imageLoader;

    @BindView(R.id.rv_shimer_horizonta)
    RecyclerView rv_shimer_horizonta;

    @BindView(R.id.recyclerMostVisited)
    RecyclerView recyclerMostVisited;
    @BindView(R.id.recyclerPopuler)
    RecyclerView recyclerPopuler;

    /**
     * The view model is set directly rather than through arguments, so a fragment the system
     * recreates with its no-argument constructor starts with viewModel null, and initViewModel
     * then looks one up.
     */
    public static DashboardFragment newInstance(LandingViewModel vm) {
        DashboardFragment dashboardFragment = new DashboardFragment();
        dashboardFragment.viewModel = vm;
        return dashboardFragment;
    }

    @BindView(R.id.avatar)
    AvatarView mAvatar;
    LandingViewModel viewModel;
    InfoPointModel infoPointModel = null;
    private AvatarPlaceholder refreshableAvatarPlaceholder;
    /**
     * Tracks whether broadcastReceiver is currently registered, so onResume registers it at most
     * once and the unregister path skips the call when onStop has already released it.
     */
    boolean isReceive = false;

    String mSavedCountryID = "";
    String myCountryCode = "";

    /**
     * Last slider response received by getFeatureImage; while it is null, onSaveInstanceState
     * saves nothing and a recreated fragment requests the slider again.
     */
    JSONObject loadedRespon = null;
    private Dialog dialogCheckIn;
    /**
     * Set once a place picker has supplied a location, so reopening the check-in dialog keeps that
     * choice instead of prefilling the last saved address; setEmptyFormCheckin clears it after a
     * completed check-in.
     */
    boolean isFromPlacePicker = false;

    ImageView checkInImg;
    /**
     * Base64 of the cropped photo, sent as media[0]; an empty string means no photo, and the
     * confirm button refuses to submit in that case.
     */
    private String imgBase64 = "";
    String alamatCheckin = "", deskripsiCheckin = "", judulCheckin = "";
    private Uri mDestinationUri;
    /**
     * Coordinates of the chosen location, from the saved last position or a place picker;
     * doSetCheckin sends them by string concatenation, so -6.2 becomes "-6.2".
     */
    Double latCheck = 0.0, lngCheck = 0.0;
    Bitmap bitmap = null;
    ImageView imgClear;
    TextView tvAddr;
    AppCompatEditText editKeterangan;
    /**
     * True once a location exists for the check-in; without it the confirm button does nothing.
     */
    boolean isLocationSet = false;
    DialogCheckVisa dialogCheckVisa;
    /**
     * Public flag for the check-in, 1 or 0, mirrored from the dialog's checkbox and sent as its
     * decimal string.
     */
    int is_public = 1;

    private void initViewModel() {
        // Fallback for when no view model was passed in; the one fetched here is scoped to this
        // fragment rather than to its activity.
        if (viewModel == null) {
            viewModel = ViewModelProviders.of(DashboardFragment.this).get((LandingViewModel.class));
        }
        // Observes with this fragment's view as lifecycle owner, so delivery follows the view's
        // lifecycle and ends when the view is destroyed. The callback calls fabVisibilityRunnable, which
        // onCreateView assigns only after this method returns, so values are expected to arrive
        // after that. The Boolean is unboxed and must not be null.
        viewModel.initCountryState().observe(getViewLifecycleOwner(), new androidx.lifecycle.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    mSettingMode.setVisibility(View.VISIBLE);
                    if (!isIn) {
                        fab_checkin.startAnimation(in_anim);
                        isIn = true;
                        fabVisibilityRunnable.run();
                    }
                } else {
                    mSettingMode.setVisibility(View.GONE);
                    if (isIn) {
                        fab_checkin.startAnimation(out_anim);
                        isIn = false;
                        fabVisibilityRunnable.run();
                    }
                }

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run right after inflation because @BindView fields such as
        // lay_profile and layBeforeLogin are used below. initViewModel is called before
        // mSettingMode, fab_checkin and the two animations are looked up, and its observer reads
        // all of them as well.
        view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, view);

        VolleyX.init(getContext());


        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        mSavedCountryID = Functions.getDataStringFromSP(getActivity(), "my_country_id");

        initViewModel();
        if (appBarLayout.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();

            AppBarLayout.Behavior appBarLayoutBehaviour = new AppBarLayout.Behavior();
            // Refusing drags stops the user from moving the app bar by touching it directly;
            // scrolling the content below still collapses it.
            appBarLayoutBehaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
            layoutParams.setBehavior(appBarLayoutBehaviour);
        }
        mImageSlider = (SliderLayout) view.findViewById(R.id.slider);
        // The same two Animation objects serve every show and hide of the check-in button.
        out_anim = AnimationUtils.loadAnimation(getContext(), R.anim.push_out_bottom);
        in_anim = AnimationUtils.loadAnimation(getContext(), R.anim.pull_in_top);
        coordinatorWrapper = (CoordinatorLayout) view.findViewById(R.id.coordinatorWrapper);
        menuInfoNegara = (CardView) view.findViewById(R.id.card_info_negara);
        menuGallery = (CardView) view.findViewById(R.id.card_gallery);
        menuPelayanan = (CardView) view.findViewById(R.id.card_pelayanan);
        menuPerjalanan = (CardView) view.findViewById(R.id.card_perjalanan);
        menuHimbauan = (CardView) view.findViewById(R.id.card_himbauan);
        menuAsuransi = (CardView) view.findViewById(R.id.card_asuransi);
        menuInfoGrafis = (CardView) view.findViewById(R.id.card_infografis);
        fab_checkin = (FloatingActionButton) view.findViewById(R.id.fab_checkin);
        menuTips = (CardView) view.findViewById(R.id.card_tips);
        mSettingMode = (ImageView) view.findViewById(R.id.settingMode);
        header_flip = view.findViewById(R.id.header_flip);
        tv_country_total = (TextView) view.findViewById(R.id.tv_country_total);


        // Captured so the repeating shake can tell whether the fragment still has this same view:
        // after onDestroyView getView() returns null, and after a new onCreateView it returns a
        // different view.
        final View shakeRoot = view;
        YoYo.with(Techniques.Shake)
                .duration(2000)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Ends the loop once the view it was started for is gone, so the listener
                        // stops re-animating the old lay_covid19.
                        if (getView() != shakeRoot) {
                            return;
                        }
                        // Re-queues the same listener, so lay_covid19 shakes for 2000 ms, rests
                        // 1500 ms and repeats; the second shake starts about 3.5 s after the first
                        // began.
                        YoYo.with(Techniques.Shake)
                                .duration(2000)
                                .delay(1500)
                                .interpolate(new AccelerateDecelerateInterpolator()).withListener(this)
                                .playOn(lay_covid19);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .  playOn(lay_covid19);

        shimer = (ShimmerFrameLayout) view.findViewById(R.id.shimer_mostvisited);
        lay_shimer = (RelativeLayout) view.findViewById(R.id.lay_shimer);
        initShimer();


        mSavedCountryID = Functions.getDataStringFromSP(getActivity(), "my_country_id");
        myCountryCode = Functions.getDataStringFromSP(getActivity(), "my_country");

        // The settings icon is hidden only when no country id is saved and the saved country code
        // equals "id" in any case: "" with "ID" hides it, while "" with "sg" shows it, and so does
        // any saved id.
        if (mSavedCountryID.equalsIgnoreCase("") && myCountryCode.equalsIgnoreCase("id")) {
            mSettingMode.setVisibility(View.GONE);
        } else {
            mSettingMode.setVisibility(View.VISIBLE);
        }
        menuInfoNegara.setOnClickListener(this);
        menuGallery.setOnClickListener(this);
        menuPelayanan.setOnClickListener(this);
        menuPerjalanan.setOnClickListener(this);
        menuHimbauan.setOnClickListener(this);
        menuAsuransi.setOnClickListener(this);
        menuInfoGrafis.setOnClickListener(this);
        menuTips.setOnClickListener(this);
        mSettingMode.setOnClickListener(this);
        layBeforeLogin.setOnClickListener(this);
        lay_profile.setOnClickListener(this);
        lay_badges.setOnClickListener(this);
        lay_count.setOnClickListener(this);
        lay_point.setOnClickListener(this);
        fab_checkin.setOnClickListener(this);
        lay_check_visa.setOnClickListener(this);
        lay_covid19.setOnClickListener(this);

        // Target for UCrop output in the app's cache directory; with the fixed file name only the
        // latest crop is kept.
        mDestinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), TEMP_PHOTO_FILE_NAME));

        // Multiple picking is switched off, which is why onImagesPicked uses only the first file.
        EasyImage.configuration(getActivity())
                .setImagesFolderName(getResources().getString(R.string.app_name))
                .setCopyTakenPhotosToPublicGalleryAppFolder(true)
                .setCopyPickedImagesToPublicGalleryAppFolder(true)
                .setAllowMultiplePickInGallery(false);
        SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                // Online, the REWARD broadcast is sent; offline, requestMyPoint fills the header
                // from cached preferences, and with nothing cached it does nothing, because it
                // only broadcasts when connected.
                if (Functions.isConnectedToInternet(getContext()))
                    getContext().sendBroadcast(new Intent("id.go.weldetec.safetravel.REWARD"));
                else
                    requestMyPoint();

                initLoginViewLegacy();

                layAfterLogin.setVisibility(View.VISIBLE);
                lay_profile.setVisibility(View.VISIBLE);
                layBeforeLogin.setVisibility(View.GONE);
            }

            @Override
            public void onEventFalse() {
                infoPointModel = null;
                layAfterLogin.setVisibility(View.GONE);
                lay_profile.setVisibility(View.GONE);
                layBeforeLogin.setVisibility(View.VISIBLE);
            }
        });


        // Actions this registration listens for; filter is built here and used by onResume, which
        // runs after onCreateView.
        filter = new IntentFilter();
        filter.addAction("safetravel.LOGOUT");
        filter.addAction("id.go.weldetec.safetravel.MYPOIN");
        filter.addAction("safetravel.INTROPERJALANAN");

        // Runs after every change of isIn, just after the animation starts, so the button's final
        // visibility matches the flag: true gives VISIBLE, false gives GONE.
        fabVisibilityRunnable = new Runnable() {
            @Override
            public void run() {
                if (isIn) {
                    fab_checkin.setVisibility(View.VISIBLE);
                } else {
                    fab_checkin.setVisibility(View.GONE);
                }
            }
        };

        // Receives one JSON string per slide on the main thread and appends one slide per call;
        // errors and completion are ignored, so a failed stream leaves whatever slides were
        // already added.
        sampleObserver = new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {

                // Each string is the Gson form of one DashboardSliderModel from
                // generateFeatureImage, so it parses back into the same fields.
                DashboardSliderModel dashboardSliderModel = new Gson().fromJson(s, DashboardSliderModel.class);

                HashMap<String, String> url_maps = new HashMap<String, String>();
                url_maps.clear();
                String name = dashboardSliderModel.getSlide_name();
                String url = dashboardSliderModel.getSlide_photo();
                url_maps.put(name, url);

                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                textSliderView
                        .image(url)
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                        .setOnSliderClickListener(DashboardFragment.this);
                // add your extra information
                textSliderView.getBundle().putString("slide_name", dashboardSliderModel.getSlide_name());
                // onSliderClick reads these bundle keys: slide_type picks the action, slide_value
                // and slide_description carry its target, and slide_photo the image.
                textSliderView.getBundle().putString("slide_value", dashboardSliderModel.getSlide_value());
                textSliderView.getBundle().putString("slide_photo", dashboardSliderModel.getSlide_photo());
                textSliderView.getBundle().putString("slide_type", dashboardSliderModel.getSlide_type());
                textSliderView.getBundle().putString("slide_description", dashboardSliderModel.getSlide_description());
                mImageSlider.addSlider(textSliderView);
            }
        };
        initRecyclerPopuler();
        initRecyclerMostVisited();
        return view;
    }

    /**
     * Fills the points header from values cached in shared preferences when SafeTravelFunction
     * reports them available. Otherwise it only sends the REWARD broadcast, and only when online,
     * leaving the header unchanged.
     */
    private void requestMyPoint() {
        if (SafeTravelFunction.isMyPointAvailable(getContext())) {
            // The stored point string is formatted by SafeTravelFunction and gets " poin"
            // appended; the visited-country total gets " Negara dikunjungi". The badge image falls
            // back to R.drawable.badges when its URL fails to load.
            tv_poin.setText(SafeTravelFunction.formattingNumber(Functions.getDataStringFromSP(getContext(), "my_point")) + " poin");
            tv_badges.setText(Functions.getDataStringFromSP(getContext(), "my_level"));
            tv_country_total.setText(Functions.getDataStringFromSP(getContext(), "my_country_total") + " Negara dikunjungi");
            SafeTravelFunction.PicassoBuilder(getContext()).build().load(Functions.getDataStringFromSP(getContext(), "my_badges"))
                    .error(R.drawable.badges)
                    .into(img_badges);
        } else {
            if (Functions.isConnectedToInternet(getContext()))
                getContext().sendBroadcast(new Intent("id.go.weldetec.safetravel.REWARD"));

        }
    }

    private void initShimer() {
        shimer.startShimmer();
    }

    IntentFilter filter;
    Observer<String> sampleObserver;
    Runnable fabVisibilityRunnable;

    /**
     * isReceive is set only after registerReceiver returns, so a registration that throws leaves
     * the flag false.
     */
    private void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        getContext().registerReceiver(broadcastReceiver, intentFilter);
        isReceive = true;
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException, so the flag
     * lets onStop and onDestroy both call this without the second call failing.
     */
    private void unregisterReceiver() {
        if (isReceive) {
            getContext().unregisterReceiver(broadcastReceiver);
            isReceive = false;
        }
    }

    @Override
    public void onDestroy() {
        // onStop normally runs before this and has already unregistered, so the call here then
        // does nothing.
        super.onDestroy();

        unregisterReceiver();

    }

    @Override
    public void onStop() {
        super.onStop();

        unregisterReceiver();
    }

    /**
     * Shows the saved full name and loads the avatar, with a placeholder built from the same name.
     * An empty saved photo URL is replaced by "-" so the loader is never given an empty string.
     */
    private void initLoginViewLegacy() {
        tv_name.setText(Functions.getDataStringFromSP(getActivity(), "def_full_name"));
        imageLoader = new PicassoLoader();

        refreshableAvatarPlaceholder = new AvatarPlaceholder(Functions.getDataStringFromSP(getActivity(), "def_full_name"));
        String photo_url = Functions.getDataStringFromSP(getActivity(), "def_pic");
        if (photo_url.equalsIgnoreCase("")) {
            photo_url = "-";
        }
        imageLoader.loadImage(mAvatar, refreshableAvatarPlaceholder, photo_url);
    }

    /**
     * After recreation with a saved response, slides are rebuilt from it and no request is sent. The
     * saved string must keep the {"result": [...]} shape that getFeatureImage received.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("response") != null) {
            String savedResponse = savedInstanceState.getString("response");
            try {
                List<DashboardSliderModel> dashboardSliderModelList = DashboardJSONHelper.getAllSlider(new JSONObject(savedResponse).getJSONArray("result"));
                generateFeatureImage(dashboardSliderModelList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // No saved response, so the slider is fetched from the server.
            getFeatureImage(SafeTravel.stringGetSliderNew());

        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the raw slider response is saved; the built slides and any check-in form state are
        // not.
        super.onSaveInstanceState(outState);
        if (loadedRespon != null)
            outState.putString("response", loadedRespon.toString());
    }

    /**
     * Reacts to app broadcasts by touching views and fields directly, so it should be registered
     * only while the view exists; onResume registers it and onStop removes it.
     */
    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d("asddashboard", "onReceive: ");

            if (action.equals("safetravel.LOGOUT")) {
                // Same as the logged-out branch of checkLoginStatus, except that the check-visa
                // row, which onResume also hides, is left alone.
                infoPointModel = null;
                layAfterLogin.setVisibility(View.GONE);
                layBeforeLogin.setVisibility(View.VISIBLE);
                lay_profile.setVisibility(View.GONE);
            } else if (action.equals("id.go.weldetec.safetravel.MYPOIN")) {
                requestMyPoint();
            } else if (action.equals("safetravel.ISFOREIGN")) {
                // Shows the check-in button only if it is hidden, like the true branch of the view
                // model observer; the ISINDONESIA branch below matches the false branch.
                if (!isIn) {
                    mSettingMode.setVisibility(View.VISIBLE);
                    fab_checkin.startAnimation(in_anim);
                    isIn = true;
                    fabVisibilityRunnable.run();
                }
            } else if (action.equals("safetravel.ISINDONESIA")) {
                if (isIn) {
                    mSettingMode.setVisibility(View.GONE);
                    fab_checkin.startAnimation(out_anim);
                    isIn = false;
                    fabVisibilityRunnable.run();
                }
            } else if (action.equals("safetravel.INTROPERJALANAN")) {
                // Runs a chained walkthrough once: the detail-negara flag is set after the first
                // step, so a later broadcast skips all of it. Each step starts from the previous
                // step's callback, in order: the info-negara card, the perjalanan card, then the
                // check-in button.
                if (!Functions.getDataBooleanFromSP(getContext(), "intro.detailnegara")) {
                    SafeTravelFunction.showIntroCase(getActivity(), view.findViewById(R.id.card_info_negara), "Detail Negara", getString(R.string.txt_intro_detail_negara), false, new SafeTravelFunction.OnEventChange() {
                        @Override
                        public void onAfterEvent() {
                            Functions.setDataBooleanToSP(getContext(), "intro.detailnegara", true);
                            // The check-in button is forced visible before its step so the
                            // walkthrough has a target to highlight, even when no country id is
                            // saved.
                            mSettingMode.setVisibility(View.VISIBLE);
                            fab_checkin.startAnimation(in_anim);
                            isIn = true;
                            fabVisibilityRunnable.run();
                            SafeTravelFunction.showIntroCase(getActivity(), view.findViewById(R.id.card_perjalanan), "Perjalanan", getString(R.string.txt_intro_perjalanan), false, new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {
                                    Functions.setDataBooleanToSP(getContext(), "intro.perjalanan", true);
                                    SafeTravelFunction.showIntroCase(getActivity(), view.findViewById(R.id.fab_checkin), "Check In", getString(R.string.txt_intro_checkin), false, new SafeTravelFunction.OnEventChange() {
                                        @Override
                                        public void onAfterEvent() {
                                            Functions.setDataBooleanToSP(getContext(), "intro.checkin", true);
                                            // After the last step the button is hidden again when
                                            // no country id is saved or the saved code is "id". An
                                            // id of "" or a code of "ID" hides it, while id "5"
                                            // with code "jp" keeps it shown.
                                            if (mSavedCountryID.equalsIgnoreCase("") || myCountryCode.equalsIgnoreCase("id")) {
                                                mSettingMode.setVisibility(View.GONE);
                                                fab_checkin.startAnimation(out_anim);
                                                isIn = false;
                                                fabVisibilityRunnable.run();
                                            }
                                        }
                                    });
                                }
                            });

                        }
                    });
                }
            }

        }
    };


    /**
     * Posts for slider data with the access token and the saved country code. onNext stores the
     * JSON in loadedRespon and onSuccess then parses its result array, so onSuccess depends on
     * onNext having run first for the same request.
     */
    @Override
    public void getFeatureImage(String url) {
        HttpRequest.RxPOST(url, getActivity(), new HttpRequest.OnPostRequestRx() {

            @Override
            public void onPreExecuted() {
            }

            @Override
            public void onSuccess() {
                Log.d("onNext", "reactiveData1 onSuccess: ");
                try {
                    List<DashboardSliderModel> dashboardSliderModelList = DashboardJSONHelper.getAllSlider(loadedRespon.getJSONArray("result"));
                    generateFeatureImage(dashboardSliderModelList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNext(JSONObject response) {
                // Only stores the response; parsing waits for onSuccess.
                loadedRespon = response;
                SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
                    @Override
                    public void onEventTrue() {

                    }

                    @Override
                    public void onEventFalse() {

                    }
                });
            }

            @Override
            public void onFailure(String errorMessage) {
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                param.put("access_token", SafeTravelFunction.getAccessToken(getActivity()));
                // my_country is the same preference that onCreateView uses to decide whether the
                // settings icon is shown.
                param.put("country_code", Functions.getDataStringFromSP(getContext(), "my_country"));
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });


    }

    /**
     * Turns each model into a JSON string and sets the slider's transformer, indicator, child
     * animation and 3000 ms duration. It then feeds the strings one by one to sampleObserver,
     * which builds the slides.
     */
    @Override
    public void generateFeatureImage(List<DashboardSliderModel> sliderModelList) {
        final List<String> dashboardUrlsString = new ArrayList<>();
        Gson gson = new Gson();
        for (DashboardSliderModel dashboardSliderModel : sliderModelList) {
            dashboardUrlsString.add(gson.toJson(dashboardSliderModel));
        }
        mImageSlider.setPresetTransformer(SliderLayout.Transformer.Default);
        mImageSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mImageSlider.setCustomAnimation(new ChildAnimation());
        mImageSlider.setDuration(3000);

        // Strings are emitted in order on one io worker, each delayed 200 ms, and delivered on the
        // main thread where sampleObserver touches views. With 5 slides the last one is added
        // about 1000 ms after subscription.
        Observable.from(dashboardUrlsString)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String value) {
                        try {
                            // The sleep blocks only the io worker, never the main thread; if it is
                            // interrupted, the trace is printed and the value still passes
                            // through.
                            Thread.sleep(200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return value;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sampleObserver);

    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        com.gamatechno.ggfw.utils.Log.DEBUG("data", slider.getBundle().getString("slide_value"));

        // A switch on a String calls its hashCode, so a slide without a slide_type entry throws
        // NullPointerException here; every slide needs a type.
        switch (slider.getBundle().getString("slide_type")) {
            case "banner":
                // Banner slides branch on slide_value, which must be non-null for the equals call.
                // The first matched value opens its activity with the whole slide bundle,
                // "COVID-19" opens CovidListCountryActivity, and any other value shows slide_photo
                // full screen.
                if (slider.getBundle().getString("slide_value").equals("BRI")) {
                    startActivity(new Intent(getActivity(), BRIActivity.class).putExtras(slider.getBundle()));
                } else if (slider.getBundle().getString("slide_value").equals("COVID-19")) {
                    startActivity(new Intent(getActivity(), CovidListCountryActivity.class));
                } else {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("title", "Detail");
                    mBundle.putString("image", slider.getBundle().getString("slide_photo"));
                    // From Lollipop on, the slider image is shared with ImageDetailActivity
                    // through its transition name; older versions start the screen without a
                    // transition.
                    if (!Functions.isPreLolipop()) {
                        Pair[] pairs = {Pair.create(slider.getView().findViewById(R.id.daimajia_slider_image), slider.getView().findViewById(R.id.daimajia_slider_image).getTransitionName())};
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairs);
                        startActivity(new Intent(getContext(), ImageDetailActivity.class).putExtras(mBundle), options.toBundle());
                    } else {
                        startActivity(new Intent(getContext(), ImageDetailActivity.class).putExtras(mBundle));
                    }
                }

                break;
            case "url":
                Intent intent = new Intent(getActivity(), WebPageActivity.class);
                intent.putExtra("url", slider.getBundle().getString("slide_description"));
                startActivity(intent);
                break;
            case "country":
                // The slide's own bundle is extended, so these extras stay on that slide for later
                // clicks. slide_value must parse as an integer: "12" opens country 12, while "abc"
                // throws, is caught, and leaves country_id 0 in the bundle without starting any
                // activity.
                Bundle bundle = slider.getBundle();
                bundle.putString("country_name", slider.getBundle().getString("slide_name"));
                bundle.putBoolean("fromCountryMenu", false);
                try {
                    bundle.putInt("country_id", Integer.valueOf(slider.getBundle().getString("slide_value")));
                    startActivity(new Intent(getActivity(), DetailNegaraActivity.class).putExtras(bundle));
                } catch (Exception e) {
                    bundle.putInt("country_id", 0);
                }
                break;
            case "news":
                startActivity(new Intent(getActivity(), DetailNewsActivity.class).putExtra("notification", slider.getBundle().getString("slide_value")));
                break;
            case "COVID-19":
                startActivity(new Intent(getActivity(), CovidListCountryActivity.class));
                break;
            default:
                break;

        }

    }


    @Override
    public void onClick(View view) {
        // One handler for every view registered in onCreateView, which is why each of those
        // listeners is this fragment.
        switch (view.getId()) {
            case R.id.card_info_negara:
                startActivity(new Intent(getActivity(), DaftarNegaraActivity.class));
                break;

            case R.id.card_gallery:
                startActivity(new Intent(getActivity(), GalleryTerpopulerActivity.class));
                break;

            case R.id.card_pelayanan:
                startActivity(new Intent(getActivity(), PelayananActivity.class));
                break;

            case R.id.card_perjalanan:
                // Trip reporting needs a login under either flag, islogin or islogin_legacy;
                // without one the login screen opens instead.
                if (Functions.getDataBooleanFromSP(getActivity(), "islogin") || Functions.getDataBooleanFromSP(getActivity(), "islogin_legacy")) {
                    startActivity(new Intent(getActivity(), PerjalananActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                break;

            case R.id.card_himbauan:
                startActivity(new Intent(getActivity(), NewsActivity.class));
                break;

            case R.id.card_asuransi:
                startActivity(new Intent(getActivity(), FuseInsuranceActivity.class));
                break;

            case R.id.card_infografis:
                startActivity(new Intent(getActivity(), InfoGrafisActivity.class));
                break;

            case R.id.card_tips:
                startActivity(new Intent(getActivity(), NewsActivity.class).putExtra("isTips", true));
                break;

            case R.id.settingMode:
                // Re-reads the saved country id because it may have changed since onCreateView. An
                // empty id makes the mode dialog refuse to open, and a snackbar is shown instead.
                mSavedCountryID = Functions.getDataStringFromSP(getActivity(), "my_country_id");
                if (!mSavedCountryID.equalsIgnoreCase("")) {
                    showDialogMode();
                } else {
                    SafeTravelFunction.SnackShort(coordinatorWrapper, "Anda terdeteksi berada di Indonesia.");
                }
                break;

            case R.id.fab_checkin:
                // Check-in needs three things, checked in order: a saved country id, a login under
                // either flag, and the status.laporperjalanan preference. Failing the first shows
                // a snackbar, the second opens login, and the third sends the STATUSLAPOR
                // broadcast instead of opening the dialog.
                mSavedCountryID = Functions.getDataStringFromSP(getActivity(), "my_country_id");
                Log.d(TAG, "onClick: " + mSavedCountryID);
                if (!mSavedCountryID.equalsIgnoreCase("")) {
                    if (Functions.getDataBooleanFromSP(getActivity(), "islogin") || Functions.getDataBooleanFromSP(getActivity(), "islogin_legacy")) {
                        if (Functions.getDataBooleanFromSP(getActivity(), "status.laporperjalanan")) {
                            mSavedCountryID = Functions.getDataStringFromSP(getActivity(), "my_country_id");
                            showDialogCheckin();
                        } else {
                            Log.d(TAG, "onClick: " + "safetravel.STATUSLAPOR");
                            Intent dashboardIntent = new Intent("safetravel.STATUSLAPOR");
                            getContext().sendBroadcast(dashboardIntent);
                        }


                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } else {
                    SafeTravelFunction.SnackShort(coordinatorWrapper, "Fitur check-in hanya tersedia jika Anda berada di luar Negeri.");
                }
                break;
            case R.id.lay_badges:
                startActivity(new Intent(getActivity(), InfoPointActivity.class).putExtra("redirect", 2));
                break;
            case R.id.lay_point:
                startActivity(new Intent(getActivity(), InfoPointActivity.class));
                break;
            case R.id.lay_count:
                startActivity(new Intent(getActivity(), InfoPointActivity.class).putExtra("redirect", 1));
                break;
            case R.id.lay_profile:
                Intent prof = new Intent("safetravel.PROFILEPAGE");
                getContext().sendBroadcast(prof);
                break;

            case R.id.layBeforeLogin:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;

            case R.id.lay_check_visa:
                initDialogCheckVisa();
                break;
            case R.id.lay_covid19:
                startActivity(new Intent(getActivity(), CovidListCountryActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Lets the user choose display mode 1 or 2, stored as mode_tampilan. A different mode finishes
     * the host activity and starts it again with its own intent, so the whole screen is rebuilt
     * under the new mode; the current mode just closes the dialog.
     */
    public void showDialogMode() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mode);

        CardView card_mode_utama, card_mode_negara;
        CheckBox cb_deteksi;
        LinearLayout lay_deteksi;

        card_mode_utama = (CardView) dialog.findViewById(R.id.card_mode_utama);
        card_mode_negara = (CardView) dialog.findViewById(R.id.card_mode_negara);
        cb_deteksi = (CheckBox) dialog.findViewById(R.id.cb_deteksi);
        lay_deteksi = (LinearLayout) dialog.findViewById(R.id.lay_deteksi);

        if (!Functions.getDataBooleanFromSP(getContext(), "mode_tampilan_later_set")) {
            cb_deteksi.setChecked(false);
        } else {
            cb_deteksi.setChecked(true);
        }

        // The stored flag is the source of truth, not the checkbox's own state: each click writes
        // the inverse of the stored value and then forces the checkbox to match, so the two cannot
        // drift apart.
        cb_deteksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Functions.getDataBooleanFromSP(getContext(), "mode_tampilan_later_set")) {
                    Functions.setDataBooleanToSP(getContext(), "mode_tampilan_later_set", false);
                    cb_deteksi.setChecked(false);
                } else {
                    Functions.setDataBooleanToSP(getContext(), "mode_tampilan_later_set", true);
                    cb_deteksi.setChecked(true);
                }
                Log.d(".isLater", "onClick: " + Functions.getDataBooleanFromSP(getContext(), "mode_tampilan_later_set"));
            }
        });
        card_mode_negara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 2 is selected from the country card and mode 1 from the main card below;
                // comparing first avoids restarting the activity when nothing changes.
                if (Functions.getDataIntFromSP(getActivity(), "mode_tampilan") != 2) {
                    Functions.setDataIntTOSP(getActivity(), "mode_tampilan", 2);

                    getActivity().finish();
                    getActivity().startActivity(getActivity().getIntent());
                } else {
                    dialog.dismiss();
                }
            }
        });

        card_mode_utama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Functions.getDataIntFromSP(getActivity(), "mode_tampilan") != 1) {
                    Functions.setDataIntTOSP(getActivity(), "mode_tampilan", 1);
                    getActivity().finish();
                    getActivity().startActivity(getActivity().getIntent());
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Builds a new dialog on each call and replaces the views held in tvAddr, editKeterangan,
     * checkInImg and imgClear, which onActivityResult and the crop handlers later write to. Form
     * values live in fragment fields, so they carry over between openings until
     * setEmptyFormCheckin resets them.
     */
    public void showDialogCheckin() {
        dialogCheckIn = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialogCheckIn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCheckIn.setCanceledOnTouchOutside(false);
        dialogCheckIn.setContentView(R.layout.dialog_check_in);

        LinearLayout checkInLinearBatal = (LinearLayout) dialogCheckIn.findViewById(R.id.check_in_linear_batal);
        LinearLayout checkInLinearkonfir = (LinearLayout) dialogCheckIn.findViewById(R.id.check_in_linear_konfirm);
        LinearLayout layLocationWrapper = (LinearLayout) dialogCheckIn.findViewById(R.id.layLocationWrapper);

        tvAddr = (TextView) dialogCheckIn.findViewById(R.id.check_in_tv_lokasi);
        CheckBox checkBox = (CheckBox) dialogCheckIn.findViewById(R.id.cb);
        editKeterangan = (AppCompatEditText) dialogCheckIn.findViewById(R.id.check_in_edt_keterangan);
        checkInImg = (ImageView) dialogCheckIn.findViewById(R.id.check_in_img_foto);
        imgClear = (ImageView) dialogCheckIn.findViewById(R.id.imgClear);
        checkBox.setVisibility(View.VISIBLE);
        // Read from the layout's initial checkbox state, because the listener below fires only on
        // later changes.
        is_public = checkBox.isChecked() ? 1 : 0;

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    is_public = 1;
                } else {
                    is_public = 0;
                }
            }
        });

        layLocationWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialogPlacePicker();

            }
        });


        // The clear button starts visible only when a cropped bitmap is still held from an earlier
        // opening.
        if (bitmap != null) {
            imgClear.setVisibility(View.VISIBLE);
        } else {
            imgClear.setVisibility(View.GONE);
        }

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgClear.setVisibility(View.GONE);
                checkInImg.setImageBitmap(null);
                checkInImg.destroyDrawingCache();
                bitmap = null;
                imgBase64 = "";
            }
        });

        // Prefill with the last known address unless the place picker has already set a location
        // since the last completed check-in. When last_adsrres is non-empty, my_last_lat and my_last_lng
        // must hold numbers, or parseDouble throws NumberFormatException. judulCheckin keeps
        // whatever value it had before.
        if (!isFromPlacePicker && !TextUtils.isEmpty(Functions.getDataStringFromSP(getActivity(), "last_adsrres"))) {
            isLocationSet = true;
            tvAddr.setText(Functions.getDataStringFromSP(getActivity(), "last_adsrres"));
            alamatCheckin = Functions.getDataStringFromSP(getActivity(), "last_adsrres");
            latCheck = Double.parseDouble(Functions.getDataStringFromSP(getActivity(), "my_last_lat"));

            lngCheck = Double.parseDouble(Functions.getDataStringFromSP(getActivity(), "my_last_lng"));
        }

        checkInLinearBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInImg.setImageBitmap(null);
                checkInImg.destroyDrawingCache();
                bitmap = null;
                imgBase64 = "";
                dialogCheckIn.dismiss();

            }
        });

        // Checks run in order: location, then photo, then a non-blank description. With no
        // location nothing happens; with a location but no photo a toast asks for one; with
        // description "   " trim leaves it empty and an error is set on the field. The text sent
        // is not trimmed.
        checkInLinearkonfir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deskripsiCheckin = editKeterangan.getText().toString();
                if (isLocationSet) {
                    if (imgBase64.length() != 0) {

                        if (editKeterangan.getText().toString().trim().length() != 0) {
                            doSetCheckin(SafeTravel.stringDoSetCheckin());
                        } else {
                            editKeterangan.setError("Berikan keterangan tentang jurnal Anda.");
                        }
                    } else {
                        Functions.ToastShort(getActivity(), "Silahkan tambahkan gambar atau foto terbaik Anda.");
                    }
                }
            }
        });

        checkInImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlert();

            }
        });


        dialogCheckIn.show();
    }

    Uri mImageCaptureUri = null;

    /**
     * With a bitmap, a share dialog shows the photo and description, and only cancelling it (back
     * or an outside touch) resets the form and moves on. Without a bitmap the same reset and
     * navigation happen at once. In both paths a reward, when present, is shown first and the
     * timeline opens from its callback.
     */
    public void showShareDialog() {
        if (bitmap != null) {
            final Dialog dialog = new Dialog(getContext());
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_share_news);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            ImageView ivPicToShare = (ImageView) dialog.findViewById(R.id.ivPicToShare);
            TextView tvTitleNews = (TextView) dialog.findViewById(R.id.tvTitleNews);
            RayMenu rayMenu = (RayMenu) dialog.findViewById(R.id.ray_menu);
            Map<String, String> map = new HashMap<>();
            map.put("title", "Check In");
            map.put("content", deskripsiCheckin + ".\nTravelling in a fun yet safety way? Get in Google Play Now: ");
            map.put("url", "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", ""));

            SafeTravelFunction.shareContentWithImage(getContext(), map, rayMenu, ivPicToShare, true);

            ivPicToShare.setImageBitmap(bitmap);

            tvTitleNews.setText(deskripsiCheckin);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    setEmptyFormCheckin();
                    if (infoRewardModel != null) {
                        SafeTravelFunction.showInfoReward(getContext(), infoRewardModel, new SafeTravelFunction.InfoRewardCallback() {
                            @Override
                            public void OnNextEvent() {
                                startActivity(new Intent(getActivity(), TimelineActivity.class));
                            }
                        });
                    } else {
                        startActivity(new Intent(getActivity(), TimelineActivity.class));
                    }
                }
            });
            dialog.show();
        } else {
            setEmptyFormCheckin();
            if (infoRewardModel != null) {
                SafeTravelFunction.showInfoReward(getContext(), infoRewardModel, new SafeTravelFunction.InfoRewardCallback() {
                    @Override
                    public void OnNextEvent() {
                        startActivity(new Intent(getActivity(), TimelineActivity.class));
                    }
                });
            } else {
                startActivity(new Intent(getActivity(), TimelineActivity.class));
            }
        }
    }

    /**
     * Clears the form after a completed check-in so the next dialog starts empty and prefills the
     * last saved address again. Coordinates, title and is_public are left as they are and are
     * overwritten when a new location or checkbox state is set.
     */
    private void setEmptyFormCheckin() {
        bitmap = null;
        imgBase64 = "";
        alamatCheckin = "";
        deskripsiCheckin = "";
        isLocationSet = false;
        isFromPlacePicker = false;
    }

    InfoRewardModel infoRewardModel;

    /**
     * Posts the check-in behind a loading dialog that both onSuccess and onFailure close.
     */
    private void doSetCheckin(String url) {

        HttpRequest.POST(url, getActivity(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getActivity(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(getActivity());
                try {
                    // Status 1 means success; any other value shows the server message. A missing
                    // status or message key lands in the catch and only prints the trace, leaving
                    // the check-in dialog open.
                    if (response.getInt("status") == 1) {

                        Functions.ToastShort(getActivity(), "Chek-in berhasil");
                        checkInImg.setImageBitmap(null);
                        checkInImg.destroyDrawingCache();
                        imgBase64 = "";
                        dialogCheckIn.dismiss();
                        // When the response carries points, the reward is kept for
                        // showShareDialog, which still finds the cropped bitmap because only
                        // imgBase64 was cleared above. Otherwise the form is reset and the
                        // timeline opens directly.
                        if (SafeTravelFunction.hasPoint(response)) {
                            infoRewardModel = InfoRewardJSONHelper.getInfoReward(response);
                            showShareDialog();
                        } else {
                            setEmptyFormCheckin();
                            startActivity(new Intent(getActivity(), TimelineActivity.class));
                        }

                    } else {
                        Functions.ToastShort(getActivity(), response.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {
                com.gamatechno.ggfw.utils.Log.DEBUG(errorMessage);
                XUtils.CloseLoadingDialog(getActivity());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                param.put("access_token", SafeTravelFunction.getAccessToken(getActivity()));
                param.put("user_id", Functions.getDataStringFromSP(getActivity(), "def_id"));
                // id is always "0" here, and the photo travels as a single base64 entry, media[0].
                param.put("id", "0");
                param.put("country_id", Functions.getDataStringFromSP(getActivity(), "my_country_id"));
                param.put("title", judulCheckin);
                param.put("address", alamatCheckin);
                param.put("description", deskripsiCheckin);
                param.put("latitude", latCheck + "");
                param.put("longitude", lngCheck + "");
                param.put("is_public", is_public + "");
                param.put("media[0]", imgBase64);
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> header = new HashMap<>();
                return header;
            }
        });
    }

    /**
     * Offers camera or gallery; the chooser dialog is dismissed before the choice runs, so it does
     * not stay open behind the camera or picker screen.
     */
    private void openAlert() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getResources().getString(R.string.txtSelectUpload));
        dialog.setContentView(R.layout.dialog_pick_photo);

        LinearLayout layCamera = (LinearLayout) dialog.findViewById(R.id.layCamera);
        LinearLayout layGallery = (LinearLayout) dialog.findViewById(R.id.layGallery);

        layCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takePicture();
            }
        });
        //On click Gallery
        layGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickFromGallery();
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

    }

    private void takePicture() {
        // Storage permission is asked first and camera permission only once storage is granted;
        // EasyImage opens the camera with type 0 only when both are granted.
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                askCompactPermission(Manifest.permission.CAMERA, new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(DashboardFragment.this, 0);
                    }

                    @Override
                    public void permissionDenied() {
                        Functions.ToastLong(getActivity(), "Akses kamera ditolak");
                    }
                });
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getActivity(), "Permission Denied");
            }
        });
    }

    //pick image from gallery
    private void pickFromGallery() {
        // Gallery picking asks only for storage permission before EasyImage opens the gallery with
        // type 0.
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(DashboardFragment.this, 0);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getActivity(), "Permission Denied");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three sources share this callback: the UCrop screen (UCrop.REQUEST_CROP), the place
        // picker (PLACE_PICKER_REQUEST) and EasyImage's camera or gallery intents. Crop and place
        // picker results are handled only on RESULT_OK. Any other request code goes to EasyImage
        // whatever its result, so a cancelled capture reaches onCanceled and a new request code
        // must be checked before the final else.
        if (resultCode == Activity.RESULT_OK || (requestCode != PLACE_PICKER_REQUEST && requestCode != UCrop.REQUEST_CROP)) {
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else if (requestCode == PLACE_PICKER_REQUEST) {

                // The place name becomes judulCheckin, and "name - address" becomes both the label
                // and alamatCheckin; tvAddr must belong to the open check-in dialog.
                Place place = PlacePicker.getPlace(getActivity(), data);
                isLocationSet = true;
                isFromPlacePicker = true;
                judulCheckin = place.getName().toString();
                tvAddr.setText(judulCheckin + " - " + place.getAddress());
                alamatCheckin = tvAddr.getText().toString();
                latCheck = place.getLatLng().latitude;
                lngCheck = place.getLatLng().longitude;
            } else {
                EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                    @Override
                    public void onImagePickerError(@NonNull Exception e, @NonNull EasyImage.ImageSource source, int type) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onImagesPicked(@NonNull List<File> imagesFiles, @NonNull EasyImage.ImageSource source, int type) {
                        // Only the first file is used. The image goes to UCrop rather than
                        // straight into the form, and the form's bitmap is set only when the crop
                        // result returns.
                        Bitmap bmp = BitmapFactory.decodeFile(imagesFiles.get(0).getPath());
                        mImageCaptureUri = Uri.fromFile(imagesFiles.get(0));
                        startCropActivity(mImageCaptureUri);
                    }

                    @Override
                    public void onCanceled(@NonNull EasyImage.ImageSource source, int type) {
                        //Cancel handling, you might wanna remove taken photo if it was canceled
                        if (source == EasyImage.ImageSource.CAMERA) {
                            // A cancelled camera capture may still have written a file, so it is
                            // deleted when EasyImage reports one.
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getActivity());
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            handleCropError(data);
        }
    }

    private void startCropActivity(@NonNull Uri uri) {
        UCrop uCrop = basisConfig(UCrop.of(uri, mDestinationUri));
        uCrop = advancedConfig(uCrop);

        // Starting the crop through the fragment sends its result back to this fragment's
        // onActivityResult under UCrop.REQUEST_CROP.
        uCrop.start(getActivity(), DashboardFragment.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // Forces a square crop.
        return uCrop.withAspectRatio(1, 1);
    }

    /**
     * JPEG at quality 60 keeps the base64 upload smaller; the status bar color is set only from
     * Lollipop on, where the platform supports it.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(60);

        options.setToolbarColor(ContextCompat.getColor(getActivity(), R.color.primary));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            options.setStatusBarColor(ContextCompat.getColor(getActivity(), R.color.primary_dark));
        }

        return uCrop.withOptions(options);
    }

    /**
     * Loads the cropped file back as a bitmap, shows it in the current dialog's image view and
     * encodes it into imgBase64 for upload. A null output URI shows a toast and leaves the earlier
     * photo fields untouched.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);

        com.gamatechno.ggfw.utils.Log.DEBUG("ResultUri: " + resultUri);
        com.gamatechno.ggfw.utils.Log.DEBUG("HandleCrop Intent: " + result);

        if (resultUri != null) {
            imgClear.setVisibility(View.VISIBLE);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                checkInImg.setImageBitmap(bitmap);
                com.gamatechno.ggfw.utils.Log.DEBUG("Bitmap handleCrop: " + bitmap);
                if (bitmap != null)
                    imgBase64 = Functions.encodeImageToBASE64(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Functions.ToastShort(getActivity(), "Cannot Retrieve Cropped Image");
        }
    }

    /**
     * Shows UCrop's own error message, or a generic one when the result carries none.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Functions.ToastShort(getActivity(), cropError.getMessage());
        } else {
            Functions.ToastShort(getActivity(), "Unexpected Error");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Log.d(".asd", "onPause: paused");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the receiver on each resume, paired with the unregister in onStop. Checking
        // login again here updates the header after returning from login or after a logout, and
        // the check-visa row is shown only to logged-in users.
        if (!isReceive) {
            registerReceiver(broadcastReceiver, filter);
        }
        SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                requestMyPoint();
                initLoginViewLegacy();
                layAfterLogin.setVisibility(View.VISIBLE);
                lay_profile.setVisibility(View.VISIBLE);
                layBeforeLogin.setVisibility(View.GONE);
                dashboard_check_visa.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventFalse() {
                infoPointModel = null;
                layAfterLogin.setVisibility(View.GONE);
                lay_profile.setVisibility(View.GONE);
                layBeforeLogin.setVisibility(View.VISIBLE);
                dashboard_check_visa.setVisibility(View.GONE);
            }
        });


    }

    /**
     * Horizontal list of popular news with a LinearSnapHelper, so a fling settles on one item. The
     * adapter gets this new list, and getNewsPopuler later fills the same list object.
     */
    private void initRecyclerPopuler() {
        shimer_horizontal = new ShimerHimbauanHorizontal(getContext(), view);
        listPopuler = new ArrayList<>();
        recyclerPopuler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        //Attach Snap Helper
        SnapHelper recyclerViewSnapHelper = new LinearSnapHelper();
        recyclerViewSnapHelper.attachToRecyclerView(recyclerPopuler);

        adapterPopuler = new HimbauanPopulerAdapter(getContext(), listPopuler);
        adapterPopuler.setOnClickListener(new HimbauanPopulerAdapter.OnClickListener() {
            @Override
            public void onClick(View view, NewsModel news) {
                View v = view.findViewById(R.id.ivNews);
                Intent i = new Intent(getContext(), DetailNewsActivity.class);
                i.putExtra("news_id", news.getNewsId());
                i.putExtra("data", new Gson().toJson(news));

                if (!Functions.isPreLolipop()) {
                    Pair[] pairs = {Pair.create(v, v.getTransitionName())};
                    Context ctx = getContext();
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) ctx, pairs);
                    startActivity(i, options.toBundle());
                } else {
                    startActivity(i);
                }
            }
        });
        recyclerPopuler.setAdapter(adapterPopuler);
        // On every move event the parent is told not to intercept, so the enclosing scrolling
        // layout does not take over the swipe; returning false leaves all event handling to the
        // RecyclerView.
        recyclerPopuler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        getNewsPopuler(SafeTravel.stringGetNewsNew());
    }


    /**
     * Asks for page 1 of news ordered by total_read with a limit of 5 and no country or keyword
     * filter, so the list shows up to the five most-read items.
     */
    private void getNewsPopuler(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                listPopuler.clear();
                shimer_horizontal.show();
            }

            @Override
            public void onSuccess(JSONObject response) {
                // The shimmer is hidden for any successful response, including one whose status is
                // not 1, which adds no items.
                shimer_horizontal.hide();
                try {
                    int status = response.getInt("status");
                    if (status == 1) {
                        try {
                            for (NewsModel news : NewsJSONHelper.getAllNews(response.getJSONArray("result"))) {
                                listPopuler.add(news);
                            }
                            if (listPopuler != null) {
                                if (listPopuler.size() > 0) {
                                    adapterPopuler.notifyDataSetChanged();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                param.put("access_token", SafeTravelFunction.getAccessToken(getContext()));
                param.put("country_id", "");
                param.put("keyword", "");
                param.put("page", "1");
                param.put("type", "news");
                param.put("orderby", "total_read");
                param.put("limit", "5");
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * Horizontal list of most-visited countries; a tap opens the country detail with name, flag
     * and id, and marks it as not opened from the country menu.
     */
    private void initRecyclerMostVisited() {
        shimer_mostVisited = new ShimerMostVisitedCountry(getContext(), view);
        listMostVisited = new ArrayList<>();
        recyclerMostVisited.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapterMostVisited = new MostVisitedCAdapter(getContext(), listMostVisited, new CountryAdapter.OnClickListener() {
            @Override
            public void onClick(View view, Countries countries) {
                Bundle bundle = new Bundle();
                bundle.putString("country_name", countries.getName());
                bundle.putString("country_flag", countries.getFlag());
                bundle.putInt("country_id", countries.getId());
                bundle.putBoolean("fromCountryMenu", false);
                startActivity(new Intent(getContext(), DetailNegaraActivity.class).putExtras(bundle));
            }
        });


        recyclerMostVisited.setAdapter(adapterMostVisited);

        getMostVisitedCountry(SafeTravel.stringMostVisitedCountry());
    }

    /**
     * Sends no parameters. The shimmer is hidden only when the status is 1, so any other status
     * leaves the placeholder showing.
     */
    private void getMostVisitedCountry(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                listMostVisited.clear();
                shimer_mostVisited.show();
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    int status = response.getInt("status");
                    if (status == 1) {
                        shimer_mostVisited.hide();
                        for (Countries cun : DashboardJSONHelper.getCountry(response.getJSONArray("result"))) {
                            listMostVisited.add(cun);
                        }
                        adapterMostVisited.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errorMessage) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }


    private void initDialogCheckVisa() {
        // Keeps one DialogCheckVisa: the first tap only constructs it, and show is called here on
        // later taps.
        if (dialogCheckVisa == null) {
            dialogCheckVisa = new DialogCheckVisa(getContext());
        } else {
            dialogCheckVisa.show();
        }
    }

    DialogPlacePicker dialogPlacePicker;

    private void setDialogPlacePicker() {
        // Same reuse pattern as the visa dialog; its callback writes into the fields and the
        // tvAddr of whichever check-in dialog is current when a place is picked.
        if (dialogPlacePicker == null) {
            dialogPlacePicker = new DialogPlacePicker(getContext(), getActivity(), new DialogPlacePicker.OnDialogPlacePicker() {
                @Override
                public void onPlacePick(LatLng latLng, String address) {
                    tvAddr.setText(address);
                    isLocationSet = true;
                    isFromPlacePicker = true;
                    // Title and address are the same string here, so an address "A" is labelled "A
                    // - A". alamatCheckin holds the address alone.
                    judulCheckin = address;
                    tvAddr.setText(judulCheckin + " - " + address);
                    alamatCheckin = address;
                    latCheck = latLng.latitude;
                    lngCheck = latLng.longitude;
                }

                @Override
                public void onPermissionGranted() {

                }
            });
        } else {
            dialogPlacePicker.show();
        }

    }
}
