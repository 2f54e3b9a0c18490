/*
 * Shows a dashboard for the country whose ID is stored in shared preferences, and runs a photo
 * check-in flow from it. onCreateView binds the views, then checkLocal either replays a cached
 * response from the local table when offline or calls getDetailNegara; parsingData then hands the
 * models to generateDetailNegara, which fills the landmark, weather, flag, title and indicator
 * list. Login state is checked in onCreateView and again in onResume, and a logout/points
 * broadcast receiver also updates it; it switches between the sign-in prompt and the points panel.
 * The check-in form lives in fields shared across calls: showDialogCheckin opens it, openAlert
 * leads through EasyImage and UCrop into onActivityResult and handleCropResult, a place comes from
 * a picker, doSetCheckin posts everything, and showShareDialog resets the form and opens the
 * timeline. The receiver is registered in onCreateView and unregistered in onDestroy, guarded by
 * isReceive.
 */
package id.go.weldetec.safetravel.navbottom.dashboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.easyphotopicker.DefaultCallback;
import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.FragmentManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.IImageLoader;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.gamatechno.ggfw_ui.slider.SliderTypes.BaseSliderView;
import com.gamatechno.ggfw_ui.utils.CircleTransform;
import com.gamatechno.ggfw_ui.utils.OverlapDecoration;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.core.LandingViewModel;
import id.go.weldetec.safetravel.countrymode.PlacesActivity;
import id.go.weldetec.safetravel.helper.InfoRewardJSONHelper;
import id.go.weldetec.safetravel.helper.InfoRewardModel;
import id.go.weldetec.safetravel.mainmenu.gallery.GalleryTerpopulerActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.Adapter.NewsAdapter;
import id.go.weldetec.safetravel.mainmenu.himbauan.DetailNewsActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.Helper.NewsJSONHelper;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.mainmenu.himbauan.NewsActivity;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisDetailActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.IndicatorAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter.TabDetailNegaraFragmentAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter.WilayahAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.DetailNegaraActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraCuacaModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.InfoPointActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.linimasa.TimelineActivity;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.PelayananUmumPickEmbassy;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.Dialogs.DialogPlacePicker.DialogPlacePicker;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every menu card and profile area through one switch in onClick,
 * and as the slider click listener that opens the country detail screen.
 */
public class DashboardCountryFragment extends FragmentManagePermission implements BaseSliderView.OnSliderClickListener, View.OnClickListener {

    /**
     * Scratch bundle for onClick; each case that uses it assigns a fresh Bundle before filling it,
     * so extras from an earlier tap never carry over.
     */
    Bundle data;

    /**
     * Filled by ButterKnife.bind in onCreateView and given a horizontal indicator list by
     * initIndicator.
     */
    @BindView(R.id.rv_countryStatus)
    RecyclerView rv_countryStatus;

    IndicatorAdapter indicatorAdapter;
    TabDetailNegaraFragmentAdapter adapter;

    /**
     * The landmark and weather views are found in onCreateView and filled from the parsed country
     * model in generateDetailNegara.
     */
    ImageView mImgCuaca, mLandmark;
    /**
     * The weather texts come from the country model; tv_name, tv_poin, tv_badges and
     * tv_country_total belong to the logged-in panel and are filled by initLoginViewLegacy and
     * requestMyPoint.
     */
    TextView mCuaca, mTempCuaca, mSubCuaca, tv_name, tv_poin, tv_badges, tv_country_total;
    RelativeLayout wrapperStatus;
    LinearLayout wrapperWeather;

    /**
     * tvAddr is not part of the fragment layout; showDialogCheckin points it at the address label
     * of the check-in dialog that is currently open, so the picker callbacks write into that
     * dialog.
     */
    TextView title,subTitle, tvTitleNews_, tvContentNews_, tvTimeNews_, tvAddr;
    /**
     * checkInImg and imgClear are reassigned to the current check-in dialog's views each time
     * showDialogCheckin runs, and handleCropResult draws the cropped photo into them.
     */
    ImageView flag, checkInImg, imgClear;
    View status;

    /**
     * Menu cards whose taps all go to onClick, which switches on the view ID.
     */
    CardView menuPelayanan, menuGallery, menuHimbauan, menuPerjalanan, menuInfografis, menuPlaces, menuCheckin;
    /**
     * Exactly one of these two is visible at a time, chosen by the login check in onCreateView and
     * onResume and by the logout broadcast.
     */
    LinearLayout layBeforeLogin, layAfterLogin;

    /**
     * Created lazily by setDialogPlacePicker and then kept, so later location taps reuse the same
     * picker instance.
     */
    DialogPlacePicker dialogPlacePicker;
    /**
     * Rebuilt on every showDialogCheckin call; it is dismissed by the cancel button and by a
     * successful doSetCheckin.
     */
    private Dialog dialogCheckIn;
    /**
     * Fixed file in the app cache directory, set in onCreateView; every crop writes its output
     * here, so each new crop replaces the previous one.
     */
    private Uri mDestinationUri;

    ImageView mSettingMode;

    /**
     * True only between registerReceiver and unregisterReceiver, so onDestroy unregisters only a
     * receiver that was actually registered.
     */
    boolean isReceive=false;

    /**
     * Filled by generateDetailNegara; until the country data has been parsed they stay empty, so
     * menu taps made earlier pass "" as the country name.
     */
    String sCountryName="",sCountryStatus="",sCountryFlag="";

    private boolean isFromRefreshed=false;

    /**
     * mSavedCountryID comes from the "my_country_id" preference, and an empty value means no
     * foreign country is set. Several onClick cases run it through Integer.parseInt, so a
     * non-numeric value throws there.
     */
    String mSavedCountryID="",mSavedCountryCODE="";

    /**
     * State layouts; getDetailNegara hides them before a request, parsingData shows the empty or
     * data-error one, and onFailure hides the empty and preload ones.
     */
    RelativeLayout emptyLayout,networkErrorLayout,dataErrorLayout,preloadLayout;
    /**
     * Tap targets of the logged-in panel; lay_badges is hidden in onCreateView while lay_profile
     * is forced visible.
     */
    RelativeLayout lay_profile, lay_count, lay_point, lay_badges;

    /**
     * Anchor for the snackbars shown by parsingData and by the check-in case of onClick.
     */
    CoordinatorLayout coordinatorWrapper;

    /**
     * When non-null it is written to the saved state under the key "response" by
     * onSaveInstanceState.
     */
    JSONObject loadedRespon=null;

    /**
     * Indicator of the last model handled by generateDetailNegara; a list of several models leaves
     * the value of the final one.
     */
    int countryIndicator = 0;
    /**
     * Assigned in newInstance.
     */
    LandingViewModel viewModel;

    /**
     * Sent as the "is_public" check-in parameter, 1 or 0, following the state of the dialog's
     * checkbox.
     */
    int is_public = 1;

    /**
     * Set true when a place is picked and false again by setEmptyFormCheckin; while true,
     * showDialogCheckin does not replace the picked place with the stored last address.
     */
    boolean isFromPlacePicker = false;

    /**
     * Cleared on logout and when the login check fails; initExtraComponent reads it and does
     * nothing while it is null.
     */
    InfoPointModel infoPointModel;

    /**
     * img_badges shows the level badge loaded by requestMyPoint or initExtraComponent; ivNews is
     * pointed at a view inside the advisory dialog.
     */
    ImageView img_badges, ivNews;

    /**
     * Points at the news list of the advisory dialog most recently built by
     * showDialogDetailHimbaauan.
     */
    RecyclerView recyclerView_himbauan;

    /**
     * Avatar view filled by initLoginViewLegacy through a PicassoLoader, with a placeholder built
     * from the stored full name.
     */
    AvatarView mAvatar;
    IImageLoader imageLoader;
    private AvatarPlaceholder refreshableAvatarPlaceholder;

    /**
     * Base64 text of the cropped photo, set by handleCropResult. The confirm button refuses to
     * post while it is empty, and cancel, clear and a successful post reset it to "".
     */
    private String imgBase64 = "";
    private String photo = "";
    private boolean isTaken = false;

    /**
     * Last cropped photo. It decides whether the clear button shows when the dialog opens and
     * whether showShareDialog shows a share preview, and setEmptyFormCheckin clears it.
     */
    Bitmap bitmap = null;

    /**
     * Holds the two actions the receiver reacts to: logout and points refresh.
     */
    IntentFilter filter;

    /**
     * Name of the cache-directory file that receives every UCrop output.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";

    /**
     * Advisory dialog rebuilt on every tap of the status area; its close icon dismisses it.
     */
    Dialog dialog_himbauan;

    /**
     * URI of the first image EasyImage returns, handed to startCropActivity.
     */
    Uri mImageCaptureUri = null;

    /**
     * Template for String.format with one %s that receives the advisory text; the transparent body
     * background lets the dialog show behind the WebView.
     */
    String html = "<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:left;background-color: transparent;font-size:15px;color:#616161;padding:8px;font-family:'Roboto'\"> %s </body></html>";
    /**
     * MIME type and encoding passed with the formatted template to loadDataWithBaseURL.
     */
    String mime = "text/html";
    String encoding = "utf-8";

    /**
     * Set by parsingData. While it is null, a tap on the status area shows a toast instead of the
     * advisory dialog.
     */
    List<DetailNegaraModel> listDetailNegara;

    /**
     * alamatCheckin, deskripsiCheckin and judulCheckin are posted as address, description and
     * title. setEmptyFormCheckin clears the first two but leaves judulCheckin holding the last
     * picked title.
     */
    String alamatCheckin = "";
    String deskripsiCheckin = "";
    String judulCheckin = "";
    /**
     * Advisory views inside the dialog; they are found again each time showDialogDetailHimbaauan
     * builds the dialog.
     */
    LinearLayout lay_himbauan;

    /**
     * Container of the advisory news list; showHimbauanDialog makes it visible and sets its height
     * once news has loaded.
     */
    RelativeLayout wrapper_himbauan;
    /**
     * newsAdapter is recreated per model in showDialogDetailHimbaauan around a new newsModels
     * list; doGetHimbauan fills that list in place, so the adapter sees the items after
     * notifyDataSetChanged.
     */
    NewsAdapter newsAdapter;
    /**
     * First item of the latest news response, set only when the response has at least one item.
     */
    NewsModel newsModel = null;
    List<NewsModel> newsModels;

    /**
     * Local table used as the country-detail cache; rows are keyed by a service name and a country
     * ID.
     */
    TableHelper tableHelper;

    /**
     * Request code that onActivityResult matches to read a picked Place.
     */
    private static final int PLACE_PICKER_REQUEST = 1809;

    /**
     * Coordinates of the chosen place, 0.0 until a place or the stored last coordinates are set;
     * they are posted as strings made by concatenation, so 1.5 is sent as "1.5".
     */
    Double latCheck = 0.0, lngCheck = 0.0;

    /**
     * While false, the confirm button does nothing and shows no message; a picked place or a
     * stored last address sets it true.
     */
    boolean isLocationSet = false;
    /**
     * Share menu inside the advisory dialog, found once per model in showDialogDetailHimbaauan.
     */
    RayMenu rayMenuHimbauan;


    /**
     * Factory that creates the fragment and stores the view model on it; the constructor alone
     * leaves viewModel unset.
     */
    public static DashboardCountryFragment newInstance(LandingViewModel model) {
        DashboardCountryFragment myFragment = new DashboardCountryFragment();
        myFragment.viewModel = model;
        return myFragment;
    }

    /**
     * Builds the dashboard: binds views and listeners, loads country data or restarts the host in
     * mode 1, configures the image picker, sets the login panel, registers the receiver and shows
     * the first-run intro.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_dashboard_country, container, false);
        // Must run before rv_countryStatus is used, because ButterKnife fills that field from the
        // inflated view.
        ButterKnife.bind(this, view);

        // The app bar gets a behavior whose drag callback returns false, so the bar cannot be
        // dragged by touching it; this is only done when it already has layout params, which are
        // cast to CoordinatorLayout params.
        AppBarLayout appBarLayout = (AppBarLayout) view.findViewById(R.id.appBarLayout);
        tableHelper = new TableHelper(getActivity());

        mSavedCountryID = Functions.getDataStringFromSP(getActivity(),"my_country_id");

        if (appBarLayout.getLayoutParams() != null) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            AppBarLayout.Behavior appBarLayoutBehaviour = new AppBarLayout.Behavior();
            appBarLayoutBehaviour.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(AppBarLayout appBarLayout) {
                    return false;
                }
            });
            layoutParams.setBehavior(appBarLayoutBehaviour);
        }
        coordinatorWrapper = (CoordinatorLayout) view.findViewById(R.id.coordinatorWrapper);
        wrapperStatus = (RelativeLayout) view.findViewById(R.id.wrapperStatus);
        wrapperWeather = (LinearLayout)view.findViewById(R.id.wrapperWeather);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) view.findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) view.findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) view.findViewById(R.id.loading_view_no_bg);

        lay_profile = (RelativeLayout)view.findViewById(R.id.lay_profil);
        lay_count = (RelativeLayout)view.findViewById(R.id.lay_count);
        lay_point = (RelativeLayout)view.findViewById(R.id.lay_point);
        lay_badges = (RelativeLayout)view.findViewById(R.id.lay_badges);
        tv_country_total = (TextView)view.findViewById(R.id.tv_country_total);

        menuPelayanan = view.findViewById(R.id.card_pelayanan);
        menuGallery = view.findViewById(R.id.card_gallery);
        menuHimbauan = view.findViewById(R.id.card_himbauan);
        menuPerjalanan = view.findViewById(R.id.card_perjalanan);
        menuInfografis = view.findViewById(R.id.card_infografis);
        menuPlaces = view.findViewById(R.id.card_places);
        menuCheckin = view.findViewById(R.id.card_check_in);

        mSettingMode = (ImageView)view.findViewById(R.id.settingMode);

        layBeforeLogin = view.findViewById(R.id.layBeforeLogin);
        layAfterLogin = view.findViewById(R.id.layAfterLogin);
        tv_poin = (TextView)view.findViewById(R.id.tv_poin);
        tv_badges = (TextView)view.findViewById(R.id.tv_badges);
        tv_name = (TextView)view.findViewById(R.id.tv_profil);

        mAvatar = (AvatarView)view.findViewById(R.id.avatar_profil);
        img_badges = (ImageView)view.findViewById(R.id.img_badges);

        // The setting-mode button is hidden only when there is no stored country ID and the stored
        // country code is "id"; an empty ID with any other code still shows it.
        mSavedCountryID = Functions.getDataStringFromSP(getActivity(),"my_country_id");
        mSavedCountryCODE = Functions.getDataStringFromSP(getActivity(),"my_country");
        if (mSavedCountryID.equalsIgnoreCase("") && mSavedCountryCODE.equalsIgnoreCase("id")){
            mSettingMode.setVisibility(View.GONE);
        } else {
            mSettingMode.setVisibility(View.VISIBLE);
        }

        mImgCuaca=(ImageView)view.findViewById(R.id.ivCuaca);
        mCuaca=(TextView)view.findViewById(R.id.tvCuaca);
        mTempCuaca=(TextView)view.findViewById(R.id.tvAngkaCuaca);
        mSubCuaca=(TextView)view.findViewById(R.id.tvSubCuaca);

        mLandmark=(ImageView)view.findViewById(R.id.img_landmark_detail_negara);
        title = (TextView) view.findViewById(R.id.txt_title);
        subTitle = (TextView) view.findViewById(R.id.txt_subtitle);
        flag = (ImageView) view.findViewById(R.id.img_flag);
        status =  view.findViewById(R.id.imgCountryStatus);

        menuPelayanan.setOnClickListener(this);
        menuGallery.setOnClickListener(this);
        menuHimbauan.setOnClickListener(this);
        menuPerjalanan.setOnClickListener(this);
        menuInfografis.setOnClickListener(this);
        menuPlaces.setOnClickListener(this);
        menuCheckin.setOnClickListener(this);
        layBeforeLogin.setOnClickListener(this);

        lay_profile.setOnClickListener(this);
        lay_count.setOnClickListener(this);
        lay_point.setOnClickListener(this);
        lay_badges.setVisibility(View.GONE);
        lay_profile.setVisibility(View.VISIBLE);

        mSettingMode.setOnClickListener(this);

        // The status area opens the advisory dialog from the parsed models; before parsing
        // succeeds it only shows a toast.
        wrapperStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listDetailNegara!=null){
                    showDialogDetailHimbaauan(listDetailNegara);
                }else{
                    Functions.ToastShort(getContext(),"Ada yang bermasalah, coba refresh halaman");
                }
            }
        });

        Log.d("cek lokal", "checkLocal: "+SafeTravel.stringGetDetailNegaraNew());
        Log.d("cek lokal", "checkLocal: "+mSavedCountryID);
        // With a country ID the data is loaded; without one, the display mode is set to 1 and the
        // host activity is finished and restarted with its own intent, so it rebuilds in that
        // mode.
        if (!mSavedCountryID.equalsIgnoreCase("")){
            // The cache key is stringDetailNegaraNew, the same name getDetailNegara stores under,
            // while the network request itself uses stringGetDetailNegaraNew. parseInt throws if
            // the stored ID is not numeric.
            checkLocal(SafeTravel.stringDetailNegaraNew(), Integer.parseInt(mSavedCountryID));
        } else {
            Functions.setDataIntTOSP(getActivity(), "mode_tampilan", 1);
            getActivity().finish();
            getActivity().startActivity(getActivity().getIntent());
        }

        // Every crop goes to this one cache file.
        mDestinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), TEMP_PHOTO_FILE_NAME));
        // Photos are kept in a folder named after the app string, copied into the public gallery
        // folder, and gallery picking is limited to a single image, which is why onImagesPicked
        // only reads index 0.
        EasyImage.configuration(getActivity())
                .setImagesFolderName(getResources().getString(R.string.app_name))
                .setCopyTakenPhotosToPublicGalleryAppFolder(true)
                .setCopyPickedImagesToPublicGalleryAppFolder(true)
                .setAllowMultiplePickInGallery(false);

        // Logged in: load points and name and show the panel. Not logged in: clear the points
        // model and show the sign-in prompt. onResume repeats this.
        SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                requestMyPoint();
                initLoginViewLegacy();

                layAfterLogin.setVisibility(View.VISIBLE);
                layBeforeLogin.setVisibility(View.GONE);
            }

            @Override
            public void onEventFalse() {
                infoPointModel = null;
                layAfterLogin.setVisibility(View.GONE);
                layBeforeLogin.setVisibility(View.VISIBLE);
            }
        });

        // Logout resets the panel and a points broadcast reloads the point texts; this must be
        // registered before onDestroy calls unregisterReceiver.
        filter = new IntentFilter();
        filter.addAction("safetravel.LOGOUT");
        filter.addAction("id.go.weldetec.safetravel.MYPOIN");
        registerReceiver(receiver, filter);

        // Runs while "intro.settingmode" is false. It first highlights the setting button, and
        // only when that step finishes does it set the flag and highlight the status view;
        // "intro.status" is set only after the second step ends.
        if (!Functions.getDataBooleanFromSP(getContext(), "intro.settingmode")){
            SafeTravelFunction.showIntroCase(getActivity(),mSettingMode, "Setting Mode", getString(R.string.txt_intro_setting_mode), true, new SafeTravelFunction.OnEventChange() {
                @Override
                public void onAfterEvent() {
                    Functions.setDataBooleanToSP(getContext(),"intro.settingmode", true);
                    SafeTravelFunction.showIntroCase(getActivity(), status,"Status Negara", getString(R.string.txt_intro_status), false, new SafeTravelFunction.OnEventChange() {
                        @Override
                        public void onAfterEvent() {
                            Functions.setDataBooleanToSP(getContext(),"intro.status", true);
                        }
                    });
                }
            });
        }
        return view;
    }

    /**
     * Shows the model's indicators in a horizontal list and sets the subtitle. The overlap
     * decoration is added only when the list has none, because this runs again for every model and
     * every reload. With 2 indicators the subtitle is the fixed "varies" text; with 1 it is the
     * model's indicator name.
     */
    private void initIndicator(DetailNegaraModel model){
        indicatorAdapter = new IndicatorAdapter(getContext(), model.getIndicators());
        rv_countryStatus.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (rv_countryStatus.getItemDecorationCount() == 0) {
            rv_countryStatus.addItemDecoration(new OverlapDecoration());
        }
        rv_countryStatus.setAdapter(indicatorAdapter);
        if (model.getIndicators().size()>1){
            subTitle.setText("Tingkat Kewaspadaan Bervariasi");
        }else {
            subTitle.setText(model.getCountryIndicatorName());
        }
    }

    /**
     * Registers on the fragment's context and marks isReceive so unregisterReceiver knows there is
     * something to remove.
     */
    private void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        getContext().registerReceiver(receiver, intentFilter);
        isReceive=true;
    }

    /**
     * Does nothing unless registerReceiver ran since the last unregister, so a second call is
     * harmless.
     */
    private void unregisterReceiver() {
        if (isReceive) {
            getContext().unregisterReceiver(receiver);
            isReceive=false;
        }
    }

    /**
     * Logout clears the points model and swaps to the sign-in prompt; a points broadcast calls
     * requestMyPoint again.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals("safetravel.LOGOUT")){
                infoPointModel = null;
                layAfterLogin.setVisibility(View.GONE);
                layBeforeLogin.setVisibility(View.VISIBLE);
            } else if(action.equals("id.go.weldetec.safetravel.MYPOIN")) {
                requestMyPoint();
            }
        }
    };

    /**
     * Saves the last loaded response as a string when one exists; nothing is saved while
     * loadedRespon is null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (loadedRespon!=null){
            outState.putString("response", loadedRespon.toString());
        }
    }

    /**
     * fromCountryMenu is set first and the slider's bundle is added after, so a key of the same
     * name in that bundle takes its value from the slider.
     */
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Intent toDet = new Intent(getActivity(), DetailNegaraActivity.class);
        toDet.putExtra("fromCountryMenu", true);
        toDet.putExtras(slider.getBundle());
        startActivity(toDet);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.card_pelayanan:
                startActivity(new Intent(getContext(), PelayananUmumPickEmbassy.class));
                break;
            // Gallery, advisory news and places each parse mSavedCountryID as an int and pass the
            // name filled by generateDetailNegara.
            case R.id.card_gallery:
                data = new Bundle();
                data.putInt("country_id", Integer.parseInt(mSavedCountryID));
                data.putString("country_name", sCountryName);
                startActivity(new Intent(getActivity(), GalleryTerpopulerActivity.class).putExtras(data));
                break;
            case R.id.card_himbauan:
                data = new Bundle();
                data.putInt("country_id", Integer.parseInt(mSavedCountryID));
                data.putString("country_name", sCountryName);
                data.putInt("from_detail", 1);
                startActivity(new Intent(getActivity(), NewsActivity.class).putExtras(data));
                break;
            // Either the "islogin" or the "islogin_legacy" flag counts as logged in; otherwise the
            // login screen opens instead.
            case R.id.card_perjalanan:
                if (Functions.getDataBooleanFromSP(getActivity(),"islogin") || Functions.getDataBooleanFromSP(getActivity(),"islogin_legacy")){
                    startActivity(new Intent(getActivity(), PerjalananActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            // The country code is read again from preferences at each tap and forms the
            // infographic image name, so code "xx" yields an image path ending in "/xx.jpg".
            case R.id.card_infografis:
                data = new Bundle();
                data.putString("ig_title",sCountryName);
                data.putString("ig_id",mSavedCountryID);
                data.putBoolean("isCountry",true);
                data.putString("tag", "infografisNegara");

                mSavedCountryCODE = Functions.getDataStringFromSP(getActivity(),"my_country");
                data.putString("ig_image", "http://safetravel.id/bo/assets/infographic/country/"+mSavedCountryCODE+".jpg");

                startActivity(new Intent(getActivity(),InfoGrafisDetailActivity.class).putExtras(data));
                break;
            case R.id.card_places:
                data = new Bundle();
                data.putInt("country_id", Integer.parseInt(mSavedCountryID));
                data.putString("country_name", sCountryName);
                startActivity(new Intent(getActivity(), PlacesActivity.class).putExtras(data));
                break;
            // Three gates in order: a stored country ID, then a login flag, then the
            // "status.laporperjalanan" flag. If the journey is not reported, a
            // "safetravel.STATUSLAPOR" broadcast is sent instead of opening the dialog; with no
            // country ID a snackbar explains that check-in needs a foreign country.
            case R.id.card_check_in:
                if (!mSavedCountryID.equalsIgnoreCase("")) {
                    if (Functions.getDataBooleanFromSP(getActivity(), "islogin") || Functions.getDataBooleanFromSP(getActivity(), "islogin_legacy")) {
                        if (Functions.getDataBooleanFromSP(getActivity(), "status.laporperjalanan")){
                            mSavedCountryID = Functions.getDataStringFromSP(getActivity(), "my_country_id");
                            showDialogCheckin();
                        } else {
                            Intent intent = new Intent("safetravel.STATUSLAPOR");
                            getContext().sendBroadcast(intent);
                        }
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    }
                } else {
                    SafeTravelFunction.SnackShort(coordinatorWrapper, "Fitur check-in hanya tersedia jika Anda berada di luar Negeri.");
                }
                break;
            case R.id.layBeforeLogin:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            // The profile area does not open a screen itself; it broadcasts
            // "safetravel.PROFILEPAGE" for a receiver elsewhere to act on.
            case R.id.lay_profil:
                Intent intent = new Intent("safetravel.PROFILEPAGE");
                getContext().sendBroadcast(intent);
                break;
            // Both open InfoPointActivity; only the count area adds "redirect" set to 1.
            case R.id.lay_count:
                startActivity(new Intent(getActivity(), InfoPointActivity.class).putExtra("redirect", 1));
                break;
            case R.id.lay_point:
                startActivity(new Intent(getActivity(), InfoPointActivity.class));
                break;
            // The country ID is read again here, so an ID cleared since the view was built leads
            // to the toast rather than the mode dialog.
            case R.id.settingMode:
                mSavedCountryID = Functions.getDataStringFromSP(getActivity(), "my_country_id");
                if (mSavedCountryID.equalsIgnoreCase("")){
                    Functions.ToastShort(getActivity(), "Anda terdeteksi berada di Indonesia");
                } else {
                    showDialogMode();
                }
                break;
        }
    }

    /**
     * Lets the user choose between main mode 1 and country mode 2 in "mode_tampilan". Choosing a
     * different mode stores it and restarts the host activity with its own intent; choosing the
     * current mode only dismisses the dialog. The checkbox mirrors the "mode_tampilan_later_set"
     * preference.
     */
    public void showDialogMode(){
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_mode);

        CardView cardUtama = dialog.findViewById(R.id.card_mode_utama);
        CardView cardNegara = dialog.findViewById(R.id.card_mode_negara);
        CheckBox cb_deteksi = dialog.findViewById(R.id.cb_deteksi);
        LinearLayout layDeteksi = dialog.findViewById(R.id.lay_deteksi);

        // The box starts checked exactly when the stored flag is true.
        if (!Functions.getDataBooleanFromSP(getContext(), "mode_tampilan_later_set"))
            cb_deteksi.setChecked(false);
        else
            cb_deteksi.setChecked(true);

        // The new value is the inverse of the stored flag, not of the box state, and the box is
        // then set to match, so flag and box stay equal after every tap.
        cb_deteksi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Functions.getDataBooleanFromSP(getContext(), "mode_tampilan_later_set")){
                    Functions.setDataBooleanToSP(getContext(),"mode_tampilan_later_set", true);
                    cb_deteksi.setChecked(true);
                } else {
                    Functions.setDataBooleanToSP(getContext(),"mode_tampilan_later_set", false);
                    cb_deteksi.setChecked(false);
                }
                Log.d(".isLater", "onClick: "+Functions.getDataBooleanFromSP(getContext(),
                        "mode_tampilan_later_set"));
            }
        });

        cardNegara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Functions.getDataIntFromSP(getActivity(),"mode_tampilan") != 2){
                    Functions.setDataIntTOSP(getActivity(),"mode_tampilan", 2);
                    getActivity().finish();
                    getActivity().startActivity(getActivity().getIntent());
                } else {
                    dialog.dismiss();
                }
            }
        });

        cardUtama.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Functions.getDataIntFromSP(getActivity(),"mode_tampilan") != 1 ){
                    Functions.setDataIntTOSP(getActivity(), "mode_tampilan", 1);
                    getActivity().finish();
                    getActivity().startActivity(getActivity().getIntent());
                } else {
                    dialog.dismiss();
                }
            }
        });

        // Set each time the dialog opens, even if it is closed without a change.
        LandingActivity.isFromSettingButton = true;
        dialog.show();
    }

    /**
     * Decides between cache and network. The rows are read before the decision even when the
     * network path is taken. When there is no cached row and no connection, neither branch loads
     * anything and no error layout is shown.
     */
    private void checkLocal(String url, int myCountryID){
        int is_exists = tableHelper.countDetailService(url,myCountryID);
        ArrayList<ArrayList<Object>> rows;

        rows = tableHelper.getDetailServiceByNameAndID(url, myCountryID);
        // cached rows are used when offline; online, the country detail is fetched again
        if((is_exists>0) & !Functions.isConnectedToInternet(getActivity())){
            getJsonData(rows);
            SafeTravelFunction.DEBUG("GetData", "From DB");
        } else {
            SafeTravelFunction.DEBUG("GetData", "From API");
            // When a cached row exists but the device is online, the network request still runs
            // and its response replaces the cached row's role.
            if (Functions.isConnectedToInternet(getActivity())) {
                getDetailNegara(SafeTravel.stringGetDetailNegaraNew());
            }
        }
    }

    /**
     * Column 2 of a row holds the JSON text stored by insertDetailService. Each row is parsed in
     * order, so with several rows the last one decides what is shown; a row that fails to parse is
     * only logged and skipped.
     */
    private void getJsonData(ArrayList<ArrayList<Object>> rows){
        for(int i=0;i<rows.size();i++) {
            ArrayList<Object> row = rows.get(i);
            try {
                JSONObject jsonRes = new JSONObject(row.get(2).toString());
                parsingData(jsonRes);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the access token and stored country ID. The loading dialog opens in onPreExecuted and
     * closes in every callback. Status 1 caches the response and parses it; any other status only
     * closes the dialog. A network failure hides the empty and preload layouts and shows no error
     * view.
     */
    public void getDetailNegara(String url){
        Log.d(".country ", "getDetailNegara Id: "+mSavedCountryID);
        Log.d(".country ", "getDetailNegara url: "+url);
        HttpRequest.POST(url, getActivity(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getActivity(), R.mipmap.ic_launcher_round);
                networkErrorLayout.setVisibility(View.GONE);emptyLayout.setVisibility(View.GONE);dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject result) {
                XUtils.CloseLoadingDialog(getActivity());
                networkErrorLayout.setVisibility(View.GONE);dataErrorLayout.setVisibility(View.GONE);
                try {
                    int status = result.getInt("status");
                    if (status==1){
                        // The response is cached before parsing, so a response that then fails in
                        // parsingData is still stored and can be replayed offline by checkLocal.
                        tableHelper.insertDetailService(SafeTravel.stringDetailNegaraNew(),Integer.parseInt(mSavedCountryID),result.toString(), Functions.DateInMilis());
                        parsingData(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(getActivity());
                emptyLayout.setVisibility(View.GONE);preloadLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token",SafeTravelFunction.getAccessToken(getActivity()));
                params.put("country_id",mSavedCountryID);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Turns the "result" array into models and renders them. A null list shows the empty layout. A
     * JSON error shows the data-error layout and a snackbar that stays until its action, which
     * requests the data from the network again.
     */
    private void parsingData(JSONObject response){
        try {
            JSONArray jsonArray = response.getJSONArray("result");
            List<DetailNegaraModel> objs = InfoNegaraJSONHelper.getDetailNegara(jsonArray, mylocation);
            listDetailNegara = objs;
            if(listDetailNegara!=null){
                generateDetailNegara(listDetailNegara);
            }else{
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            dataErrorLayout.setVisibility(View.VISIBLE);
            Snackbar.make(coordinatorWrapper,"Muat ulang?", Snackbar.LENGTH_INDEFINITE).setAction("Ok", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDetailNegara(SafeTravel.stringGetDetailNegaraNew());
                }
            }).show();
        }
    }

    private LatLng mylocation;

    /**
     * Every model writes the same views, so with several models the last one is what remains
     * visible. Each pass binds new weather and landmark listeners that capture that model,
     * replacing the previous ones.
     */
    public void generateDetailNegara(List<DetailNegaraModel> list){
        for (final DetailNegaraModel negara : list) {
            SafeTravelFunction.PicassoBuilder(getActivity()).build().load(negara.getCountryLandmark()).placeholder(R.drawable.default_bg).error(R.drawable.img_no_image).into(mLandmark);

            sCountryName=negara.getCountryName();
            sCountryStatus=negara.getCountryIndicatorName();
            sCountryFlag=negara.getCountryFlag();
            countryIndicator = negara.getCountryIndicator();

            DetailNegaraCuacaModel cuacaModel = new DetailNegaraCuacaModel();
            cuacaModel = negara.getCountryWeather();
            SafeTravelFunction.PicassoBuilder(getActivity()).build().load(cuacaModel.getWeatherIcon()).into(mImgCuaca);
            // A temperature that is blank after trimming hides the weather block; for example "  "
            // hides it and "27" shows it.
            if(cuacaModel.getSweatherTemperature().trim().equalsIgnoreCase("")) wrapperWeather.setVisibility(View.GONE);else wrapperWeather.setVisibility(View.VISIBLE);
            mCuaca.setText(cuacaModel.getWeatherName());
            mSubCuaca.setText(cuacaModel.getWeatherSeasonName());
            mTempCuaca.setText(cuacaModel.getSweatherTemperature());
            initIndicator(negara);

            SafeTravelFunction.PicassoBuilder(getActivity()).build().load(sCountryFlag).transform(new CircleTransform()).into(flag);
            title.setText(sCountryName);
            // The forecast screen receives the model's weather list as a Serializable extra,
            // together with the city name.
            wrapperWeather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), ForecastActivity.class);
                    intent.putExtra("forecasts", (Serializable) negara.getCountryWeathers());
                    intent.putExtra("city_name", negara.getCountryCity());
                    startActivity(intent);
                }
            });
            // The landmark opens the country detail screen with the name, flag, indicator name,
            // indicator number and ID of the captured model.
            mLandmark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("country_name", negara.getCountryName());
                    b.putString("country_flag", negara.getCountryFlag());
                    b.putString("country_indicator_name", negara.getCountryIndicatorName());
                    b.putInt("country_indicator", negara.getCountryIndicator());
                    b.putInt("country_id", negara.getCountryId());
                    b.putBoolean("fromCountryMenu", true);
                    startActivity(new Intent(getContext(), DetailNegaraActivity.class).putExtras(b));
                }
            });
        }
    }


    /**
     * Indicators from 5 upward hide the status view. Values 1 to 4 choose red, orange, yellow and
     * green drawables on API 16 or later and the ic_indicator resources below that. Values of 0 or
     * less match no case and leave the view unchanged.
     */
    private void setStatusFlag(int indicator){
        if(indicator>=5){
            status.setVisibility(View.GONE);
        }else{
            switch(indicator){
                case 1:
                    if(Build.VERSION.SDK_INT>=16) status.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.circle_indicator_red));else status.setBackgroundResource(R.drawable.ic_indicator_01);
                    break;
                case 2:
                    if(Build.VERSION.SDK_INT>=16) status.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.circle_indicator_orange));else status.setBackgroundResource(R.drawable.ic_indicator_02);
                    break;
                case 3:
                    if(Build.VERSION.SDK_INT>=16) status.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.circle_indicator_yellow));else status.setBackgroundResource(R.drawable.ic_indicator_03);
                    break;
                case 4:
                    if(Build.VERSION.SDK_INT>=16) status.setBackground(ContextCompat.getDrawable(getActivity(),R.drawable.circle_indicator_green));else status.setBackgroundResource(R.drawable.ic_indicator_04);
                    break;
            }
        }
    }

    /**
     * Builds a fresh check-in dialog, but the form state lives in fields that persist between
     * openings: the photo, place and coordinates chosen earlier stay in effect until
     * setEmptyFormCheckin runs.
     */
    public void showDialogCheckin(){
        // Touches outside the dialog do not close it, so only the cancel button or a successful
        // post dismisses it.
        dialogCheckIn = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialogCheckIn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCheckIn.setCanceledOnTouchOutside(false);
        dialogCheckIn.setContentView(R.layout.dialog_check_in);

        LinearLayout btnBatal = (LinearLayout) dialogCheckIn.findViewById(R.id.check_in_linear_batal);
        LinearLayout btnKonfirm = (LinearLayout) dialogCheckIn.findViewById(R.id.check_in_linear_konfirm);

        LinearLayout layLocation = dialogCheckIn.findViewById(R.id.layLocationWrapper);

        // These fields now point at this dialog's views, which is how later place picks and crop
        // results reach the open form.
        tvAddr = (TextView) dialogCheckIn.findViewById(R.id.check_in_tv_lokasi);
        CheckBox cb = (CheckBox) dialogCheckIn.findViewById(R.id.cb);
        editKeterangan = (AppCompatEditText) dialogCheckIn.findViewById(R.id.check_in_edt_keterangan);
        checkInImg = (ImageView) dialogCheckIn.findViewById(R.id.check_in_img_foto);
        imgClear = (ImageView) dialogCheckIn.findViewById(R.id.imgClear);

        cb.setVisibility(View.VISIBLE);
        if(cb.isChecked())is_public=1;else is_public=0;

        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // is_public is taken from the box when the dialog opens, and this listener
                // follows every later change.
                if(isChecked)is_public=1;else is_public=0;
            }
        });

        // The location row opens the place picker, whose callback writes the label, title, address
        // and coordinates.
        layLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDialogPlacePicker();
            }
        });

        // The clear button follows the bitmap field kept from earlier picks, not the freshly built
        // image view.
        if (bitmap != null){
            imgClear.setVisibility(View.VISIBLE);
        } else {
            imgClear.setVisibility(View.GONE);
        }

        // Clearing removes the photo from both the view and the posted data, so confirm then asks
        // for a photo again.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgClear.setVisibility(View.GONE);
                checkInImg.setImageBitmap(null);
                checkInImg.destroyDrawingCache();
                bitmap = null;
                imgBase64 = "";
            }
        });

        // A stored last address is used only while no place has been picked since the last
        // completed check-in. Once isFromPlacePicker is true, the picked place wins.
        if (!isFromPlacePicker && !TextUtils.isEmpty(Functions.getDataStringFromSP(getActivity(), "last_adsrres"))){
            isLocationSet = true;
            tvAddr.setText(Functions.getDataStringFromSP(getActivity(), "last_adsrres"));
            alamatCheckin = Functions.getDataStringFromSP(getActivity(), "last_adsrres");
            // Requires "my_last_lat" and "my_last_lng" to hold numbers whenever "last_adsrres" is
            // non-empty; parseDouble throws NumberFormatException otherwise.
            latCheck = Double.parseDouble(Functions.getDataStringFromSP(getActivity(), "my_last_lat"));
            lngCheck = Double.parseDouble(Functions.getDataStringFromSP(getActivity(), "my_last_lng"));
        }

        // Cancel discards the photo but keeps the place fields, so the next dialog still has the
        // chosen location.
        btnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInImg.setImageBitmap(null);
                checkInImg.destroyDrawingCache();
                bitmap = null;
                imgBase64 = "";
                dialogCheckIn.dismiss();
            }
        });

        // Checks run in this order: location, then photo, then description. A missing photo shows
        // a toast and an empty description marks the field with an error. The description is
        // checked after trimming but stored untrimmed, so "  " is rejected while " a " is posted
        // as " a ".
        btnKonfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deskripsiCheckin = editKeterangan.getText().toString();

                if (isLocationSet){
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

        // Tapping the image opens the camera-or-gallery choice.
        checkInImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlert();
            }
        });
        dialogCheckIn.show();
    }

    /**
     * Final step after a successful check-in. With a bitmap it shows a share dialog, and the
     * follow-up runs from its cancel listener, reached by back press or outside touch. Without a
     * bitmap the follow-up runs at once. The follow-up resets the form, then opens the timeline
     * either directly or after the reward dialog when a reward was stored.
     */
    public void showShareDialog(){
        if (bitmap != null) {
            Dialog dialog = new Dialog(getContext());
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_share_news);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);

            ImageView ivPicToShare = dialog.findViewById(R.id.ivPicToShare);
            TextView tvTitle = dialog.findViewById(R.id.tvTitleNews);
            RayMenu rayMenu = dialog.findViewById(R.id.ray_menu);

            Log.d(".asd", "showShareDialog: "+bitmap);
            ivPicToShare.setImageBitmap(bitmap);
            tvTitle.setText(deskripsiCheckin);
            Map<String, String> header = new HashMap<>();
            header.put("title", "Check In");
            // The shared text is the check-in description followed by a fixed invitation sentence;
            // the store link is passed separately under "url".
            header.put("content", deskripsiCheckin+".\nTravelling in a fun yet safety way? Get in Google Play Now: ");
            header.put("url", "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", ""));

            SafeTravelFunction.shareContentWithImage(getContext(), header, rayMenu, ivPicToShare, true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    setEmptyFormCheckin();
                    if (infoRewardModel!=null){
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
            if (infoRewardModel!=null){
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
     * Clears the photo, address, description and the place flags. judulCheckin, the coordinates
     * and is_public keep their values, and the next dialog without a picked place refills the
     * address from the stored last address.
     */
    private void setEmptyFormCheckin(){
        bitmap = null;
        imgBase64 = "";
        alamatCheckin = "";
        deskripsiCheckin = "";
        isLocationSet = false;
        isFromPlacePicker = false;
    }

    /**
     * Set by each successful check-in: built from the response when it carries points, null
     * otherwise. showShareDialog reads it.
     */
    InfoRewardModel infoRewardModel;
    /**
     * Posts the check-in form. On status 1 it clears the image string, dismisses the form and
     * calls showShareDialog; the bitmap is left set, so the share preview can show it. Any other
     * status shows the server's "message". A failure only logs and closes the loader.
     */
    private void doSetCheckin(String url){
        HttpRequest.POST(url, getActivity(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getActivity(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject result) {
                XUtils.CloseLoadingDialog(getActivity());
                try {
                    int status = result.getInt("status");
                    if (status==1){
                        Functions.ToastShort(getActivity(), "Chek-in berhasil");
                        checkInImg.setImageBitmap(null);
                        checkInImg.destroyDrawingCache();
                        imgBase64 = "";
                        dialogCheckIn.dismiss();
                        // Both branches call showShareDialog. When the result reports no points,
                        // infoRewardModel is cleared, so only this check-in's reward is shown.
                        if (SafeTravelFunction.hasPoint(result)){
                            infoRewardModel = InfoRewardJSONHelper.getInfoReward(result);
                            showShareDialog();
                        } else {
                            infoRewardModel = null;
                            showShareDialog();
                        }
                    } else {
                        Functions.ToastShort(getActivity(), result.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                com.gamatechno.ggfw.utils.Log.DEBUG(msg);
                XUtils.CloseLoadingDialog(getActivity());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                // The token is read straight from the "brankas" preference here, while the other
                // requests here use SafeTravelFunction.getAccessToken.
                param.put("access_token", Functions.getDataStringFromSP(getActivity(), "brankas"));
                param.put("user_id", Functions.getDataStringFromSP(getActivity(), "def_id"));
                param.put("id", "0");
                param.put("is_public", is_public+"");
                param.put("country_id", Functions.getDataStringFromSP(getActivity(), "my_country_id"));
                param.put("title", judulCheckin);
                param.put("address", alamatCheckin);
                param.put("description", deskripsiCheckin);
                param.put("latitude", latCheck+"");
                param.put("longitude", lngCheck+"");
                // One cropped photo is sent as base64 text under the first media index.
                param.put("media[0]", imgBase64);
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return  new HashMap<>();
            }
        });
    }

    /**
     * Description field of the current check-in dialog, reassigned each time showDialogCheckin
     * runs.
     */
    AppCompatEditText editKeterangan;

    /**
     * Each choice dismisses the chooser before starting the camera or gallery, so the chooser is
     * gone when the picker result arrives.
     */
    private void openAlert() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getResources().getString(R.string.txtSelectUpload));
        dialog.setContentView(R.layout.dialog_pick_photo);

        final LinearLayout layCamera = (LinearLayout) dialog.findViewById(R.id.layCamera);
        final LinearLayout layGallery = (LinearLayout) dialog.findViewById(R.id.layGallery);

        layCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                takePicture();
            }
        });

        layGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pickFromGallery();
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * The camera opens only when both storage and camera permissions are granted, storage first;
     * denying either shows its own toast. The 0 passed to EasyImage comes back as the type in its
     * callbacks.
     */
    private void takePicture() {
        askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
                askCompactPermission("android.permission.CAMERA", new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(DashboardCountryFragment.this, 0);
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

    /**
     * Removes the receiver registered in onCreateView; the isReceive guard makes this safe to
     * reach when registration never happened.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * Gallery picking asks only for storage permission before opening EasyImage.
     */
    private void pickFromGallery() {
        askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(DashboardCountryFragment.this, 0);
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

        // Crop and place-picker results are handled only on RESULT_OK, apart from the crop error
        // code; every other request code goes to EasyImage whatever its result, so a cancelled
        // capture reaches onCanceled. The request code is checked in this order: crop, place
        // picker, then everything else goes to EasyImage.
        if (resultCode == Activity.RESULT_OK || (requestCode != PLACE_PICKER_REQUEST && requestCode != UCrop.REQUEST_CROP)) {
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else if (requestCode == PLACE_PICKER_REQUEST) {
                // The place name becomes the title and the label reads "name - address"; a place
                // named "X" at address "Y" shows "X - Y" and posts "Y" as the address.
                Place place = PlacePicker.getPlace(getActivity(), data);
                isLocationSet = true;
                isFromPlacePicker = true;
                judulCheckin = place.getName().toString();
                tvAddr.setText(judulCheckin + " - " + place.getAddress());
                alamatCheckin = place.getAddress().toString();
                latCheck = place.getLatLng().latitude;
                lngCheck = place.getLatLng().longitude;
            } else {
                EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        // Only the first file is used; single-pick mode was set in onCreateView.
                        mImageCaptureUri = Uri.fromFile(imageFiles.get(0));
                        startCropActivity(mImageCaptureUri);

                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // A cancelled camera capture can leave an empty photo file behind, and it
                        // is deleted here.
                        if (source == EasyImage.ImageSource.CAMERA) {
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

    /**
     * Crops the picked image into the fixed cache file with a 1:1 ratio and the options below; the
     * result comes back to this fragment's onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCropActivity(Uri uri) {
        UCrop uCrop = UCrop.of(uri, mDestinationUri);
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(getActivity(),this);
    }

    private UCrop basisConfig(UCrop uCrop) {
        uCrop = uCrop.withAspectRatio(1, 1);
        return uCrop;
    }

    /**
     * JPEG at quality 60 keeps the base64 payload smaller; the status bar colour can only be set
     * from Lollipop on, so it is skipped on older versions.
     */
    private UCrop advancedConfig(UCrop uCrop) {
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
     * Reads the crop output back as a bitmap, shows it in the check-in image and encodes it into
     * imgBase64. The clear button appears before decoding, so if getBitmap throws, the button is
     * visible while imgBase64 keeps its earlier value.
     */
    private void handleCropResult(Intent result) {

        final Uri resultUri = UCrop.getOutput(result);

        com.gamatechno.ggfw.utils.Log.DEBUG("ResultUri: " + resultUri);
        com.gamatechno.ggfw.utils.Log.DEBUG("HandleCrop Intent: " + result);

        if (resultUri != null) {
            imgClear.setVisibility(View.VISIBLE);
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
                checkInImg.setImageBitmap(bitmap);
                com.gamatechno.ggfw.utils.Log.DEBUG("Bitmap handleCrop: " + bitmap);

                if (bitmap != null) {
                    imgBase64 = Functions.encodeImageToBASE64(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Functions.ToastShort(getActivity(), "Cannot Retrieve Cropped Image");
        }
    }

    /**
     * Shows the crop error message, or a generic message when UCrop provides no error.
     */
    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Functions.ToastShort(getActivity(), cropError.getMessage());
        } else {
            Functions.ToastShort(getActivity(), "Unexpected Error");
        }
    }


    /**
     * Builds the advisory dialog. Every model writes the same label, WebView, region list and
     * share menu and starts its own news request, so with several models the last one is what
     * remains. The label's text and background come from the model's colour strings through
     * Color.parseColor, which throws on a string it cannot parse.
     */
    private void showDialogDetailHimbaauan(List<DetailNegaraModel> list){
        dialog_himbauan = new Dialog(getContext(), android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog_himbauan.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_himbauan.setContentView(R.layout.dialog_detail_webview);

        TextView tvName = (TextView) dialog_himbauan.findViewById(R.id.tvName);
        ImageView img_close = (ImageView) dialog_himbauan.findViewById(R.id.img_close);
        RecyclerView rv_wilayah = (RecyclerView) dialog_himbauan.findViewById(R.id.rv_wilayah);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_himbauan.dismiss();
            }
        });

        WebView webView = (WebView) dialog_himbauan.findViewById(R.id.webView);
        for (DetailNegaraModel model : list){
            if (model.getIndicators().size()>1){
                tvName.setText("Tingkat Kewaspadaan Bervariasi");
            } else {
                tvName.setText(model.getCountryIndicatorName());
            }
            tvName.setTextColor(Color.parseColor(model.getCountryIndicatorColorTx()));
            tvName.setBackgroundColor(Color.parseColor(model.getCountryIndicatorColorBg()));

            // An empty advisory text is replaced by a fixed apology so the WebView never renders
            // an empty body.
            String text_panjang = model.getCountryInfoHimbauan();
            if (text_panjang.length()==0){
                text_panjang = "Mohon maaf, Informasi belum tersedia saat ini.";
            } else {
                text_panjang = model.getCountryInfoHimbauan();
            }
            rv_wilayah.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_wilayah.setAdapter(new WilayahAdapter(InfoNegaraJSONHelper.getIndikators(model)));

            webView.getSettings().setJavaScriptEnabled(true);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.loadDataWithBaseURL(null, String.format(html, text_panjang), mime, encoding, null);

            // Several indicators give the "varies" sentence. A single indicator with value 1 gives
            // the sentence beginning "Kami menghimbau"; any other single value gives "<country>
            // memiliki <indicator name>", for example with indicator 3.
            String final_kalimat;
            if(model.getCountryIndicator()!=1){
                if (model.getIndicators().size()>1){
                    final_kalimat = model.getCountryName()+" memiliki tingkat kewaspadaan bervariasi";
                }else {
                    final_kalimat = model.getCountryName()+" memiliki "+model.getCountryIndicatorName();
                }
            }else{
                if (model.getIndicators().size()>1){
                    final_kalimat = model.getCountryName()+" memiliki tingkat kewaspadaan bervariasi";
                }else {
                    final_kalimat = "Kami menghimbau Anda untuk tidak mengunjungi "+model.getCountryName();
                }
            }
            RayMenu rayMenu = (RayMenu) dialog_himbauan.findViewById(R.id.ray_menu);

            Map<String, String> header = new HashMap<>();
            header.put("title", "Status Negara");
            header.put("content", final_kalimat+". Dapatkan informasi selengkapnya di: ");
            // The share link is built from the main base URL, the country ID and an anchor to the
            // advisory section.
            header.put("url", SafeTravel.stringMainBaseURL()+"info/detail/"+model.getCountryId()+"#"+"info-himbauan");

            SafeTravelFunction.shareContentPlainText(getContext(),header,rayMenu);

            ivNews = dialog_himbauan.findViewById(R.id.ivNews);
            tvTitleNews_ = dialog_himbauan.findViewById(R.id.tvTitleNews);
            tvContentNews_ = dialog_himbauan.findViewById(R.id.tvContentNews);
            tvTimeNews_ = dialog_himbauan.findViewById(R.id.tvTimeNews);

            wrapper_himbauan = dialog_himbauan.findViewById(R.id.wrapper_himbauan);

            lay_himbauan = dialog_himbauan.findViewById(R.id.lay_himbauan);

            rayMenuHimbauan = dialog_himbauan.findViewById(R.id.ray_menu_himbauan);

            recyclerView_himbauan = dialog_himbauan.findViewById(R.id.recyclerView);

            recyclerView_himbauan.setLayoutManager(new LinearLayoutManager(getContext()));

            // A new list and adapter are made per model; the newsModels field then refers to the
            // latest list, which is the one doGetHimbauan fills.
            newsModels = new ArrayList<>();
            newsAdapter = new NewsAdapter(getContext(), newsModels, true);
            newsAdapter.setOnClickListener(new NewsAdapter.OnClickListener() {
                @Override
                public void onClick(View v, NewsModel item) {
                    View ivNew = v.findViewById(R.id.ivNews);
                    Intent intent = new Intent(getContext(), DetailNewsActivity.class);
                    intent.putExtra("news_id", item.getNewsId());
                    intent.putExtra("data",new Gson().toJson(item));
                    // On Lollipop and later the tapped image is shared with the detail screen
                    // through a scene transition using its transition name; older versions start
                    // the activity plainly.
                    if (!Functions.isPreLolipop()){
                        Pair<View, String> p1 = Pair.create(ivNew, ivNew.getTransitionName());
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) getContext(), p1);

                        startActivity(intent, options.toBundle());
                    } else {
                        startActivity(intent);
                    }
                }
            });

            recyclerView_himbauan.setAdapter(newsAdapter);

            // The snap helper makes the news list stop with an item centred after a fling.
            new LinearSnapHelper().attachToRecyclerView(recyclerView_himbauan);

            doGetHimbauan(SafeTravel.stringGetNewsNew(), model.getCountryId());
        }

        dialog_himbauan.show();
    }

    /**
     * Requests the first page of news for the country. The list is cleared before the request. On
     * status 1 at most the first three items are copied, for example 5 items give 3, 2 give 2 and
     * 1 gives 1, and the advisory block is then shown even when no item arrived. A failure leaves
     * the list empty and the block hidden.
     */
    public void doGetHimbauan(String url, int myCountryID) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                newsModels.clear();
            }

            @Override
            public void onSuccess(JSONObject result) {
                Log.d(".asd", "onSuccess: "+result);
                try {
                    int status = result.getInt("status");

                    if(status==1){
                        List<NewsModel> objs = NewsJSONHelper.getAllNews(result.getJSONArray("result"));
                        if(objs.size()>0){
                            if(objs.size()>=3){
                                for(int i=0;i<3;i++){
                                    newsModels.add(objs.get(i));
                                }
                            }else if(objs.size()>=2){
                                for(int i=0;i<2;i++){
                                    newsModels.add(objs.get(i));
                                }
                            }else{
                                newsModels.add(objs.get(0));
                            }
                            // The response array is parsed a second time just to keep its first
                            // item, and this only happens when the first parse returned at least
                            // one item.
                            newsModel = NewsJSONHelper.getAllNews(result.getJSONArray("result")).get(0);
                        }
                        showHimbauanDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                param.put("access_token", SafeTravelFunction.getAccessToken(getContext()));
                param.put("country_id", ""+myCountryID);
                param.put("page", "1");
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return  new HashMap<>();
            }
        });
    }

    /**
     * Refreshes the adapter and shows the news block with a fixed height: 400 pixels for more than
     * one item, 350 otherwise, for example 3 items give 400 and 1 gives 350. These are raw pixels
     * passed to LayoutParams, not dp.
     */
    private void showHimbauanDialog(){
        newsAdapter.notifyDataSetChanged();
        wrapper_himbauan.setVisibility(View.VISIBLE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int t = 0;
        if (newsModels.size() > 1){
            t = 400;
        } else {
            t = 350;
        }

        wrapper_himbauan.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, t));
    }

    /**
     * Repeats the login check so the panel reflects logins or logouts made on other screens while
     * this fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d(".flag", "onResume: Dashboard COuntry "+ Functions.getDataBooleanFromSP(getContext(), "himbauanflag"));
        SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                requestMyPoint();
                initLoginViewLegacy();

                layAfterLogin.setVisibility(View.VISIBLE);
                layBeforeLogin.setVisibility(View.GONE);
            }

            @Override
            public void onEventFalse() {
                infoPointModel = null;
                layAfterLogin.setVisibility(View.GONE);
                layBeforeLogin.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViewModel() {

    }

    /**
     * Fills the name and avatar from preferences. An empty picture URL is replaced by "-" so the
     * loader never receives an empty string.
     */
    private void initLoginViewLegacy() {
        tv_name.setText(Functions.getDataStringFromSP(getActivity(), "def_full_name"));
        imageLoader = new PicassoLoader();
        refreshableAvatarPlaceholder = new AvatarPlaceholder(Functions.getDataStringFromSP(getActivity(), "def_full_name"));
        String url = Functions.getDataStringFromSP(getActivity(), "def_pic");

        if (url.equalsIgnoreCase("")){
            url = "-";
        }
        imageLoader.loadImage(mAvatar, refreshableAvatarPlaceholder, url);
    }

    /**
     * Fills the points panel from infoPointModel and does nothing while it is null.
     */
    private void initExtraComponent(){
        if (infoPointModel != null){
            tv_poin.setText(SafeTravelFunction.formattingNumber(String.valueOf(infoPointModel.getCurrentPoint()))+" poin");
            tv_badges.setText(infoPointModel.getCurrentLevel());
            tv_country_total.setText(infoPointModel.getCountry_count()+" Negara dikunjungi");
            SafeTravelFunction.PicassoBuilder(getContext()).build().load(infoPointModel.getCurrentLevelIcon()).error(R.drawable.badges).into(img_badges);
        }
    }

    /**
     * Uses the point, level, country count and badge cached in preferences when they are
     * available. Otherwise, if online, it sends a "REWARD" broadcast for other code to handle;
     * offline with no cache nothing changes. The receiver calls this again whenever a points
     * broadcast arrives.
     */
    private void requestMyPoint(){
        if (SafeTravelFunction.isMyPointAvailable(getContext())){
            tv_poin.setText(SafeTravelFunction.formattingNumber(Functions.getDataStringFromSP(getContext(), "my_point"))+" poin");
            tv_badges.setText(Functions.getDataStringFromSP(getContext(), "my_level"));
            tv_country_total.setText(Functions.getDataStringFromSP(getContext(), "my_country_total")+" Negara dikunjungi");
            SafeTravelFunction.PicassoBuilder(getContext()).build().load(Functions.getDataStringFromSP(getContext(), "my_badges")).error(R.drawable.badges).into(img_badges);
        }
        else {
            if (Functions.isConnectedToInternet(getContext())) {
                getContext().sendBroadcast(new Intent("id.go.weldetec.safetravel.REWARD"));
            }
        }
    }

    /**
     * On the first call it only constructs the picker with its callback; later calls reuse that
     * instance and call show. The callback sets the label, title, address, coordinates and both
     * place flags.
     */
    private void setDialogPlacePicker() {
        if (dialogPlacePicker == null) {
            dialogPlacePicker = new DialogPlacePicker(getContext(), getActivity(), new DialogPlacePicker.OnDialogPlacePicker() {
                @Override
                public void onPlacePick(LatLng latLng, String fullAddress) {
                    tvAddr.setText(fullAddress);

                    isLocationSet = true;
                    isFromPlacePicker = true;
                    // Title and address both come from fullAddress. With fullAddress "A", the
                    // label reads "A - A" and alamatCheckin holds "A".
                    judulCheckin = fullAddress;
                    tvAddr.setText(judulCheckin + " - " + fullAddress);
                    alamatCheckin = fullAddress;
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
