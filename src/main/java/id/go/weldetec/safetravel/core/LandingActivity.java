/*
 * Main screen of the app: it hosts the bottom-navigation tabs as fragments that are hidden and
 * shown rather than replaced, keeps the device location, and turns it into country and
 * travel-status data by posting the saved coordinates to the server. The usual path runs from
 * onCreate or onResume to getLastLocation and then getMyCountryFromAPI. That call writes
 * shared-preference keys such as "my_country", "my_country_id" and "last_adsrres", fills the
 * fields read later, and may go on to doGetHimbauan and the notice or country-detected dialogs.
 * The same fields feed the emergency panel, whose location, photo and video report dialogs share
 * one set of input fields and submit through SafeTravelFunction or a multipart request. Two
 * broadcast receivers and several dialogs are registered or built here and released in onStop and
 * onDestroy.
 */
package id.go.weldetec.safetravel.core;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gamatechno.ggfw.core.BaseApplication;
import com.gamatechno.ggfw.easyphotopicker.DefaultCallback;
import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.VolleyMultipartRequest;
import com.gamatechno.ggfw.videocompress.MediaController;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.gamatechno.ggfw_ui.ui.BottomNavForceTitle;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.chat.service.SocketService;
import id.go.weldetec.safetravel.helper.ActivityWithPermitLandingPage;
import id.go.weldetec.safetravel.helper.LocationHelper;
import id.go.weldetec.safetravel.helper.MyLocationModel;
import id.go.weldetec.safetravel.mainmenu.himbauan.Helper.NewsJSONHelper;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.DialogStatusPerjalanan;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.HistoryDetailActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience.AddUserExperienceFragment;
import id.go.weldetec.safetravel.navbottom.account.AccountsFragment;
import id.go.weldetec.safetravel.navbottom.darurat.EmergencyPickNumber;
import id.go.weldetec.safetravel.navbottom.dashboard.DashboardCountryFragment;
import id.go.weldetec.safetravel.navbottom.dashboard.DashboardFragment;
import id.go.weldetec.safetravel.navbottom.more.MoreFragment;
import id.go.weldetec.safetravel.navbottom.nearby.Nearby;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.services.MainService;
import id.go.weldetec.safetravel.utils.Dialogs.DialogAlert;
import id.go.weldetec.safetravel.utils.Dialogs.DialogBanner.DialogBanner;
import id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauan.DialogHimbauan;
import id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved.DialogThanks;
import id.go.weldetec.safetravel.utils.Dialogs.DialogPlacePicker.DialogPlacePicker;
import id.go.weldetec.safetravel.utils.Dialogs.FraudDialog;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to three sources: bottom navigation taps, clicks on the four emergency buttons and the
 * emergency panel wrapper, and LandingView.View callbacks from LandingPresenter, whose
 * onRequestPopup is answered here.
 */
public class LandingActivity extends ActivityWithPermitLandingPage implements BottomNavigationView.OnNavigationItemSelectedListener,
        View.OnClickListener, LandingView.View {

    /**
     * Path pieces for external storage: tryCreateCompressDir and compressVideo join APP_DIR and
     * COMPRESSED_VIDEOS_DIR under the storage root, giving a folder of the form
     * <root>/APP_DIR/Compressed Videos/ for compressed report videos.
     */
    public static final String APP_DIR = "SafeTravel";
    public static final String COMPRESSED_VIDEOS_DIR = "/Compressed Videos/";
    public static final String TEMP_DIR = "/Temp/";
    /**
     * File name inside the cache directory that UCrop writes the cropped photo to; onCreate turns
     * it into mDestinationUri, so successive crops overwrite one file.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";
    /**
     * The gallery video request code used in openAlertVideo and onActivityResult.
     */
    private static final int GALLERY_VIDEO_REQUEST_CODE = 2209;
    private static final String TAG = "//LandingActivity";
    /**
     * Window in milliseconds for the double back press that closes the activity from the home tab.
     * Example: a first press at 10000 ms stores mBackPressed = 10000; a second press at 11500 ms
     * passes 10000 + 2000 > 11500 and exits, while one at 12500 ms only shows the exit toast
     * again.
     */
    private static int TIME_INTERVAL = 2000;
    LandingViewModel landingViewModel;
    LandingPresenter presenter;

    /**
     * Time in milliseconds of the last back press on the home tab; it starts at 0, so the first
     * press cannot fall inside the window.
     */
    private long mBackPressed;
    private BottomNavigationView mBottomNavView;
    LinearLayout mRevealEmergency;
    LinearLayout mWrapperDaruratInfo;
    FloatingActionButton mEmergencyFoto, mEmergencyVideo, mEmergencyTelepon, mEmergencyLokasi;
    Toolbar mToolbar;
    /**
     * Index in the bottom menu of the tab now shown: 0 home, 1 nearby, 3 account, 4 more. Index 2
     * is the emergency item and is not stored here, which lets resetEmergencyBtn put the check
     * mark back on the tab the user left.
     */
    private int mSelectedItem;
    /**
     * One instance per tab, built in initFragment(); currentFragment points at whichever one is
     * wanted on screen and is what onSaveInstanceState stores.
     */
    Fragment currentFragment, dashboardFragment, dashboardCountryFragment, nearbyFragment
            , accountFragment, moreFragment;
    NewsModel newsModel = null;
    /**
     * Request codes that onActivityResult uses to tell a place pick and a recorded video apart
     * from UCrop and EasyImage results.
     */
    private static final int PLACE_PICKER_REQUEST = 1809;
    private static final int CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 9206;

    /**
     * Static, so it survives activity recreation within the process; when true it stops
     * getMyCountryFromAPI and GetCountry from reopening the notice or country dialog for a country
     * already seen. This class only reads it.
     */
    public static boolean isFromSettingButton;
    /**
     * Values taken from the last successful location response. myTravelStatus starts as "" because
     * several switch statements run on it, and a switch on a null String throws
     * NullPointerException; "" simply matches no case.
     */
    String myCountryCode, myTravelStatus = "", myTravelNote, myTravelId;
    //flag, nanti dapat dari api check valid dan belum
    Boolean perjalanan_status_flag = false;
    /**
     * Guards registration of mConnReceiver the way isReceive guards receiver, so the paired
     * register and unregister calls in onCreate, onResume and onStop are not doubled.
     */
    boolean isRegistered = false;
    Fragment activeFragment = null;
    /**
     * Taken when the activity object is constructed and used for every tab transaction in
     * initFragment.
     */
    FragmentManager mFragmentManager = getSupportFragmentManager();
    boolean isMobileConnected = false;
    boolean isWifiConnected = false;
    /**
     * True while the emergency panel is invisible. showEmergencyMenu flips it;
     * onNavigationItemSelected, onBackPressed and the country checks read it, so no country dialog
     * or notice fetch starts while the panel is open.
     */
    boolean isEmergencyHidden = true;
    TableHelper tableHelper;
    /**
     * Country codes last acted upon, both loaded from "my_country" at start. getMyCountryFromAPI
     * compares a new code with lastCountrySavedTemp to decide whether the country is new;
     * GetCountry compares with lastCountrySaved. The dialog buttons and the home-country branch
     * refresh them.
     */
    String lastCountrySaved = "", lastCountrySavedTemp = "";
    String newCountryGet = "";
    String myCountryName;
    String myCountryFlag;
    int myCountryID;
    int tricyCall = 1;
    MyLocationModel myLocationModel;
    /**
     * Dashboard mode from the "mode_tampilan" preference: 1 selects DashboardFragment, other
     * values DashboardCountryFragment. It is read in onCreate, so a change takes effect through
     * the finish-and-restart done where the preference is written.
     */
    int modeView = 1;
    /**
     * Report type sent with an emergency report: onClick sets "3" for photo, "4" for location and
     * "2" for video before opening the matching dialog.
     */
    String emergency_type = "1";

    private View view;
    Bundle data;
    private boolean isShowHimbauan = false;
    /**
     * isDialogShow keeps showDialogGPS from stacking a second GPS dialog; isDialogModeShow is true
     * while a country or mode dialog is up and keeps the notice and country flows from opening
     * another.
     */
    private boolean isDialogShow = false, isDialogModeShow = false;
    DialogHimbauan dialogHimbauan;
    DialogStatusPerjalanan dialogPerjalanan;

    /**
     * gpsActive comes from checkGPS; defaultLoc becomes true when the user declines to turn GPS
     * on, after which getLastLocation stops offering the GPS dialog.
     */
    private boolean gpsActive;
    Dialog dialogMode;
    private boolean locationFound, defaultLoc;
    FusedLocationProviderClient fusedLocationClient;
    double longitude, latitude;
    LatLng locationMap;
    Dialog alertDialog, dialog_kdr;
    FraudDialog dialog_fraud;
    LocationHelper.LocationResult locationResult;
    /**
     * Toast text shown while no location response has arrived. It starts as the
     * txt_before_location_catch resource; getLastLocation swaps in a movement hint when the fused
     * client returns no location, and callers that see the text differ from the resource retry
     * getLastLocation before showing it.
     */
    String txt_before_location_catch = "";
    private Activity activity;
    private Context context;

    /**
     * Copy of the "my_country_id" preference, refreshed before use; an empty string is the
     * home-country case, which getMyCountryFromAPI writes when the code is "id".
     */
    String mSavedCountryID = "";
    boolean isFromPlacePicker = false;

    /**
     * Base64 of the cropped photo; an empty string means no photo, which keeps the photo report's
     * confirm button from sending.
     */
    private String imgBase64 = "";
    Bitmap bitmap = null;
    Uri mImageCaptureUri = null;
    LocationHelper locationHelper;
    /**
     * Report location and text. The location fields are filled from "last_adsrres", "my_last_lat"
     * and "my_last_lng" when a report dialog opens, or from a place pick; isLocationSet must be
     * true before the location, photo or video report will submit.
     */
    String alamatDarurat = "", deskripsiDarurat = "", judulDarurat = "";
    Double latDarurat = 0.0, lngDarurat = 0.0;
    boolean isLocationSet = false;
    /**
     * Views of the report dialog opened last. The three report dialogs assign these same fields,
     * so place-pick and crop results land in whichever dialog was built most recently.
     */
    TextView tvAddr;
    EditText editJudulDarurat, editDeskripsiDarurat;
    ImageView imgClear;
    ImageView darutatImg;
    VideoView daruratVideo;
    /**
     * pickedVideoPath is the source file path from the camera or gallery result; compressedPath is
     * the destination chosen by compressVideo, and fileUriAfterCompress is set from it once
     * compression succeeds.
     */
    String pickedVideoPath, compressedPath;
    private Uri fileUriAfterCompress, fileUriTakeVideo;
    Dialog dialogSuksesDarurat, dialogTravel;
    DialogAlert dialogDarurat, alert_location;
    private Dialog dialogAlertPhoto, dialogAlertVideo;
    private Dialog dialogEmergencyLocation, dialogEmergencyPhoto, dialogEmergencyVideo;
    private DialogPlacePicker dialogPlacePicker;
    Intent startService, startServiceSocket;
    Thread timer;
    List<NewsModel> newsModels;
    /**
     * Guards registration of receiver; regReceiver and unregReceiver flip it.
     */
    Boolean isReceive = false;

    IntentFilter filter;
    /**
     * Handles the app-internal actions added to filter in onCreate. It is registered in onCreate
     * and onResume and released in onStop.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive: terima receiver");
            String action = intent.getAction();
            // Profile request: performs the same steps as tapping the account tab, including the
            // check mark on menu index 3.
            if (action.equals("safetravel.PROFILEPAGE")) {
                currentFragment = accountFragment;
                updateIconNav(R.drawable.ic_home, R.drawable.ic_near_me, R.drawable.ic_user_solid, R.drawable.ic_more);
                initFragment(currentFragment);
                mSelectedItem = 3;
                mBottomNavView.getMenu().getItem(3).setChecked(true);
            } else if (action.equals("safetravel.STATUSLAPOR")) {


                // Travel-status request: before the first location response it may retry the fix
                // and shows the waiting text; afterwards it opens the status dialog built from the
                // response.
                if (!perjalanan_status_flag) {
                    // The text differs from the resource only after getLastLocation saw a null
                    // location, so only then is a fresh fix requested.
                    if (!txt_before_location_catch.equals(getResources().getString(R.string.txt_before_location_catch))) {
                        getLastLocation();
                    }
                    Functions.ToastShort(getApplicationContext(), txt_before_location_catch);
                } else {
                    showDialogTravelStatus();
                }

            } else if (action.equals("safetravel.FAKEGPS")) {
                // Fake-location notice; initFraudDialog creates the dialog on first use and shows
                // it again later.
                initFraudDialog();
            }
        }
    };
    /**
     * Tracks connectivity changes. A broadcast updates the flag that matches the active network
     * when it is Wi-Fi or mobile; with no active network it shows the connection toast and leaves
     * both flags as they were.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo activeNetInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (activeNetInfo != null) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    isWifiConnected = activeNetInfo.isConnected();
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    isMobileConnected = activeNetInfo.isConnected();
                }
            } else {
                Functions.ToastShort(getApplicationContext(), getResources().getString(R.string.txt_InfoConnection));
            }
            SafeTravelFunction.DEBUG("network status", "wifi == " + isWifiConnected + " and mobile == " + isMobileConnected);
        }
    };

    /**
     * Registers the receiver once and marks it, so unregReceiver knows there is something to undo.
     */
    private void regReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The one isReceive flag covers whichever receiver is passed, and the code passes
        // `receiver` to this pair of helpers.
        if (isReceive) return;
        registerReceiver(receiver, filter);
        isReceive = true;
    }

    /**
     * Skipping when not registered avoids the IllegalArgumentException that unregisterReceiver
     * throws for a receiver that is not registered.
     */
    private void unregReceiver(BroadcastReceiver receiver) {
        if (isReceive) {
            unregisterReceiver(receiver);
            isReceive = false;
        }
    }

    /**
     * The view model is scoped to this activity, so DashboardFragment and
     * DashboardCountryFragment, which are handed the same instance, see the updateCountryState
     * calls made in getMyCountryFromAPI. The observer here does nothing with the value.
     */
    private void initViewModel() {
        landingViewModel = ViewModelProviders.of(this).get(LandingViewModel.class);
        landingViewModel.initCountryState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

            }
        });
    }

    /**
     * Needs landingViewModel, so onCreate calls it after initViewModel. These instances are added
     * to the fragment manager on first display; after a restore, the manager can hold other
     * instances, found by tag.
     */
    private void initFragment() {
        dashboardFragment = DashboardFragment.newInstance(landingViewModel);
        dashboardCountryFragment = DashboardCountryFragment.newInstance(landingViewModel);
        nearbyFragment = Nearby.newInstance();
        accountFragment = AccountsFragment.newInstance();
        moreFragment = MoreFragment.newInstance();
    }

    /**
     * Setup order matters: the view model precedes the fragments, checkGPS sets gpsActive before
     * anything calls getLastLocation, mDestinationUri is set before a crop can start, and
     * initIntent runs after the emergency views exist because its extras can open report dialogs
     * directly.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContentViewLayout is protected, so a subclass can supply a different layout with the
        // same view ids.
        setContentView(getContentViewLayout());

        // The presenter gets this activity as its LandingView.View; requestPopUp at the end of
        // onCreate answers through onRequestPopup.
        presenter = new LandingPresenter(getContext(), this);

        initViewModel();
        initFragment();
        context = getApplicationContext();
        activity = this;

        filter = new IntentFilter();
        filter.addAction("safetravel.PROFILEPAGE");
        filter.addAction("safetravel.FAKEGPS");
        filter.addAction("safetravel.STATUSLAPOR");
        // Registered here and again in onResume; the isReceive guard makes the second call a no-op
        // until onStop unregisters.
        regReceiver(receiver, filter);

        registerReceiver();
        txt_before_location_catch = getResources().getString(R.string.txt_before_location_catch);
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        startService = new Intent(this, MainService.class);
        startServiceSocket = new Intent(this, SocketService.class);
        // The socket service is started on every creation; MainService, by contrast, is started in
        // onResume or after a permission grant, once location permission is held.
        startService(startServiceSocket);

        // Sends the CHECKFAKEGPS action; this activity acts on the FAKEGPS action through receiver
        // and on the "safetravel.FAKEGPS" preference at the end of onCreate and in onResume.
        sendBroadcast(new Intent("safetravel.CHECKFAKEGPS"));

        modeView = Functions.getDataIntFromSP(this, "mode_tampilan");
        tableHelper = new TableHelper(this);
        lastCountrySaved = Functions.getDataStringFromSP(LandingActivity.this, "my_country");
        lastCountrySavedTemp = Functions.getDataStringFromSP(LandingActivity.this, "my_country");

        checkGPS();

        // Fixed crop destination in the cache directory; startCropActivity passes it to UCrop.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), TEMP_PHOTO_FILE_NAME));

        // Picked and taken images are copied to a public gallery folder named after the app, and
        // single pick is set, which handleImagePickerResult relies on when it reads only the first
        // file.
        EasyImage.configuration(this)
                .setImagesFolderName(getResources().getString(R.string.app_name))
                .setCopyTakenPhotosToPublicGalleryAppFolder(true)
                .setCopyPickedImagesToPublicGalleryAppFolder(true)
                .setAllowMultiplePickInGallery(false);

        initEmergency();

        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

        newsModels = new ArrayList<>();

        mRevealEmergency = (LinearLayout) findViewById(R.id.wrapperEmergency);
        // The panel wrapper shares onClick with the emergency buttons; its id matches no case
        // there.
        mRevealEmergency.setOnClickListener(this);

        mWrapperDaruratInfo = (LinearLayout) findViewById(R.id.wrapperInfoDarurat);
        mWrapperDaruratInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LandingActivity.this, DaftarNegaraActivity.class));
            }
        });

        // Starts invisible to match isEmergencyHidden = true.
        mRevealEmergency.setVisibility(View.INVISIBLE);

        // Screen diagonal in inches from pixel size and physical dpi. Example: 1080 x 1920 pixels
        // at 420 dpi on both axes gives 2.571 and 4.571 inches, squares 6.61 and 20.90, and a
        // diagonal of sqrt(27.51) ≈ 5.24 inches, stored in screenInches.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;

        double wi = (double) widthPixels / (double) dm.xdpi;
        double hi = (double) heightPixels / (double) dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        screenInches = Math.sqrt(x + y);

        mBottomNavView = (BottomNavigationView) findViewById(R.id.btm_navigation);
        BottomNavForceTitle.disableShiftMode(mBottomNavView);



        // After recreation the manager restores the fragment saved under "fragment" by
        // onSaveInstanceState; on a fresh start the home tab's fragment is chosen by modeView.
        if (savedInstanceState != null) {
            currentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "fragment");
        } else {
            if (modeView == 1) {
                currentFragment = dashboardFragment;
            } else {
                currentFragment = dashboardCountryFragment;
            }
        }

        // The home icon is drawn solid and mSelectedItem set to 0 whichever fragment was chosen
        // above.
        mSelectedItem = 0;
        initFragment(currentFragment);
        updateIconNav(R.drawable.ic_home_solid, R.drawable.ic_near_me, R.drawable.ic_user, R.drawable.ic_more);
        mBottomNavView.setOnNavigationItemSelectedListener(this);

        showIntro();
        // Expired-visa notice when the launching intent carries isKadarluarsa = true;
        // dialogKadarluarsa reads its title and body from the same intent.
        if (getIntent().hasExtra("isKadarluarsa") && getIntent().getBooleanExtra("isKadarluarsa", false)) {
            dialogKadarluarsa();
        }

        // Runs after the emergency buttons and the location client are set, because its extras can
        // open a report dialog or the phone picker at once.
        initIntent();


        // For a logged-in user this registers with Firebase; nothing happens otherwise.
        SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                SafeTravelFunction.registerFirebase();
            }

            @Override
            public void onEventFalse() {

            }
        });

        // Asks the presenter for a pop-up; its url comes back through onRequestPopup.
        presenter.requestPopUp();

        // The fake-location preference survives restarts, so the fraud dialog comes back on every
        // creation while it is set.
        if (Functions.getDataBooleanFromSP(getContext(), "safetravel.FAKEGPS")) {
            initFraudDialog();
        }
    }

    /**
     * Chains the showcase hints: the emergency hint, then on its close the nearby hint, then a
     * broadcast that starts the trip intro. Both showcase steps set their preference flag so they
     * show once; if "intro.darurat" is already set the chain does not start, even when a later
     * flag is still unset.
     */
    private void showIntro() {
        final boolean p1 = Functions.getDataBooleanFromSP(this, "intro.darurat");
        if (!p1) {
            SafeTravelFunction.showIntroCase(this, findViewById(R.id.navigation_emergency), "Darurat", getString(R.string.txt_intro_emergency), true, new SafeTravelFunction.OnEventChange() {
                @Override
                public void onAfterEvent() {
                    Functions.setDataBooleanToSP(LandingActivity.this, "intro.darurat", true);
                    final boolean p2 = Functions.getDataBooleanFromSP(LandingActivity.this, "intro.nearby");
                    if (!p2) {
                        SafeTravelFunction.showIntroCase(LandingActivity.this, findViewById(R.id.navigation_nearby), "Sekitarku", getString(R.string.txt_intro_nearby), true, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                Functions.setDataBooleanToSP(LandingActivity.this, "intro.nearby", true);
                                final boolean p = Functions.getDataBooleanFromSP(LandingActivity.this, "intro.perjalanan");
                                if (!p) {
                                    Intent i = new Intent("safetravel.INTROPERJALANAN");
                                    sendBroadcast(i);
                                }
                            }
                        });
                    }
                }
            });
        }


    }

    /**
     * Wires the four emergency buttons to onClick, which checks country and login before opening a
     * report.
     */
    private void initEmergency() {
        mEmergencyFoto = (FloatingActionButton) findViewById(R.id.emergency_foto);
        mEmergencyVideo = (FloatingActionButton) findViewById(R.id.emergency_rekam);
        mEmergencyTelepon = (FloatingActionButton) findViewById(R.id.emergency_telephone);
        mEmergencyLokasi = (FloatingActionButton) findViewById(R.id.emergency_lokasi);

        mEmergencyFoto.setOnClickListener(this);
        mEmergencyVideo.setOnClickListener(this);
        mEmergencyTelepon.setOnClickListener(this);
        mEmergencyLokasi.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        // The exit animation is set before super.onPause; the travel status dialog is closed when
        // the activity pauses.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        super.onPause();
        if (dialogPerjalanan != null && dialogPerjalanan.isShow()) {
            dialogPerjalanan.dismiss();
        }
    }

    /**
     * mConnReceiver is assigned at construction and not reassigned, so both receivers are released
     * on each stop and registered again in onResume.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (dialogPerjalanan != null && dialogPerjalanan.isShow()) {
            dialogPerjalanan.dismiss();
        }

        if (mConnReceiver != null) {
            unRegisterReceiver();
            unregReceiver(receiver);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);
        // putFragment throws IllegalStateException for a fragment not in the manager, so nothing
        // is saved until the current tab has been added.
        if (currentFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outstate, "fragment", currentFragment);
        }
    }

    /**
     * Two modes decided by isEmergencyHidden. With the panel hidden, the emergency item runs the
     * login and travel-status checks and the other items switch tabs. With the panel open, only
     * the emergency item, now acting as the close button, does anything. true is returned in both
     * modes, so the tapped item is drawn as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {

        if (isEmergencyHidden) {

            switch (item.getItemId()) {
                case R.id.navigation_emergency:

                    SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
                        @Override
                        public void onEventTrue() {
                            // Re-read on each tap, as the last location response may have changed
                            // it.
                            mSavedCountryID = Functions.getDataStringFromSP(LandingActivity.this, "my_country_id");
                            // "status.laporperjalanan" is written true in getMyCountryFromAPI for
                            // a "valid" travel status, and false for mismatch, missing and
                            // returned.
                            if(Functions.getDataBooleanFromSP(LandingActivity.this, "status.laporperjalanan")){
                                // Abroad with a valid trip: the explanatory dialog leads on to the
                                // emergency panel.
                                if (!mSavedCountryID.equalsIgnoreCase(""))
                                    showDialogDarurat(item);
                                else {
                                    // Valid trip but no country id: the status is mapped to a case
                                    // number, mismatch 0, missing 1, returned 2, valid 3, fakegps
                                    // 4. Cases 0 and 3 build the dialog with the longer message
                                    // and "414", cases 1 and 2 the shorter message and "212", 4
                                    // opens the fraud dialog, and an unknown status gives the
                                    // error toast.
                                    int tipe = -1;
                                    switch (myTravelStatus) {
                                        case "mismatch":
                                            tipe = 0;
                                            break;
                                        case "missing":
                                            tipe = 1;
                                            break;
                                        case "returned":
                                            tipe = 2;
                                            break;
                                        case "valid":
                                            tipe = 3;
                                            break;
                                        case "fakegps":
                                            tipe = 4;
                                            break;
                                    }
                                    switch (tipe) {
                                        case 0:
                                            dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, "Anda belum tiba di negara tujuan Anda. Tombol darurat bisa digunakan ketika berada di luar negeri dan berada dalam situasi yang membahayakan nyawa Anda. " +
                                                    "Anda dapat menghubungi Perwakilan RI terdekat di fitur INFO NEGARA", myTravelStatus, "414");
                                            break;
                                        case 1:
                                            dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, "Anda belum mendaftarkan perjalanan luar negeri Anda. Tombol darurat bisa digunakan ketika berada di luar negeri dan berada dalam situasi yang membahayakan nyawa Anda.", myTravelStatus, "212");
                                            break;
                                        case 2:
                                            dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, "Anda belum mendaftarkan perjalanan luar negeri Anda. Tombol darurat bisa digunakan ketika berada di luar negeri dan berada dalam situasi yang membahayakan nyawa Anda.", myTravelStatus, "212");
                                            break;
                                        case 3:
                                            dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, "Anda belum tiba di negara tujuan Anda. Tombol darurat bisa digunakan ketika berada di luar negeri dan berada dalam situasi yang membahayakan nyawa Anda. " +
                                                    "Anda dapat menghubungi Perwakilan RI terdekat di fitur INFO NEGARA", myTravelStatus, "414");
                                            break;
                                        case 4:
                                            initFraudDialog();
                                            break;
                                        default:
                                            Functions.ToastShort(getApplicationContext(), "Terjadi kesalahan saat mendeteksi lokasi, silahkan buka ulang aplikasi");
                                            break;
                                    }
                                }
                            }
                            else{
                                // Not a valid trip. Before any location response the flag is
                                // false: when online, it may retry the fix and shows the waiting
                                // text; offline it shows the connection toast.
                                if (!perjalanan_status_flag) {

                                    if (Functions.isConnectedToInternet(LandingActivity.this)) {
                                        if (!txt_before_location_catch.equals(getResources().getString(R.string.txt_before_location_catch))) {
                                            getLastLocation();
                                        }
                                        Functions.ToastShort(getApplicationContext(), txt_before_location_catch);
                                    } else {
                                        Functions.ToastShort(LandingActivity.this, getResources().getString(R.string.txt_InfoConnection));
                                    }

                                } else {
                                    Log.d("Detection ", "onEventTrue: "+mSavedCountryID);
                                    // With a country id after a response, the status dialog uses
                                    // the server's note, status and trip id.
                                    if (!mSavedCountryID.equalsIgnoreCase("")){
                                        showDialogTravelStatus();
                                    } else {
                                        // No country id: the same idea with a different numbering,
                                        // returned 3 and valid 2; cases 0 and 2 show the longer
                                        // message with "414", 1 and 3 the shorter one with "212",
                                        // 4 the fraud dialog. An unknown status matches no case
                                        // and nothing is shown.
                                        int tipe = -1;
                                        switch (myTravelStatus) {
                                            case "mismatch":
                                                tipe = 0;
                                                break;
                                            case "missing":
                                                tipe = 1;
                                                break;
                                            case "returned":
                                                tipe = 3;
                                                break;
                                            case "valid":
                                                tipe = 2;
                                                break;
                                            case "fakegps":
                                                tipe = 4;
                                                break;
                                        }
                                        switch (tipe) {
                                            case 0:
                                                dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, "Anda belum tiba di negara tujuan Anda. Tombol darurat bisa digunakan ketika berada di luar negeri dan berada dalam situasi yang membahayakan nyawa Anda. " +
                                                        "Anda dapat menghubungi Perwakilan RI terdekat di fitur INFO NEGARA", myTravelStatus, "414");
                                                dialogPerjalanan.show();
                                                break;
                                            case 1:
                                                dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, "Anda belum mendaftarkan perjalanan luar negeri Anda. Tombol darurat bisa digunakan ketika berada di luar negeri dan berada dalam situasi yang membahayakan nyawa Anda.", myTravelStatus, "212");
                                                dialogPerjalanan.show();
                                                break;
                                            case 2:
                                                dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, "Anda belum tiba di negara tujuan Anda. Tombol darurat bisa digunakan ketika berada di luar negeri dan berada dalam situasi yang membahayakan nyawa Anda. " +
                                                        "Anda dapat menghubungi Perwakilan RI terdekat di fitur INFO NEGARA", myTravelStatus, "414");
                                                dialogPerjalanan.show();
                                                break;
                                            case 3:
                                                dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, "Anda belum mendaftarkan perjalanan luar negeri Anda. Tombol darurat bisa digunakan ketika berada di luar negeri dan berada dalam situasi yang membahayakan nyawa Anda.", myTravelStatus, "212");
                                                dialogPerjalanan.show();
                                                break;
                                            case 4:
                                                initFraudDialog();
                                                break;
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onEventFalse() {
                            // Not logged in: the login screen opens instead.
                            startActivity(new Intent(LandingActivity.this, LoginActivity.class));
                        }
                    });


                    break;
                // The tab switches below share one pattern: choose the fragment, draw its icon
                // solid, show it through initFragment and remember its menu index.
                case R.id.navigation_account:
                    currentFragment = accountFragment;
                    updateIconNav(R.drawable.ic_home, R.drawable.ic_near_me, R.drawable.ic_user_solid, R.drawable.ic_more);
                    initFragment(currentFragment);
                    mSelectedItem = 3;
                    break;
                case R.id.navigation_more:
                    currentFragment = moreFragment;
                    updateIconNav(R.drawable.ic_home, R.drawable.ic_near_me, R.drawable.ic_user, R.drawable.ic_more_solid);
                    initFragment(currentFragment);
                    mSelectedItem = 4;
                    break;
                case R.id.navigation_home:
                    updateIconNav(R.drawable.ic_home_solid, R.drawable.ic_near_me, R.drawable.ic_user, R.drawable.ic_more);
                    // Home shows the dashboard variant that matches modeView.
                    if (modeView == 1) {
                        currentFragment = dashboardFragment;
                    } else {
                        currentFragment = dashboardCountryFragment;
                    }
                    initFragment(currentFragment);
                    mSelectedItem = 0;
                    break;
                case R.id.navigation_nearby:
                    currentFragment = nearbyFragment;
                    updateIconNav(R.drawable.ic_home, R.drawable.ic_near_me_solid, R.drawable.ic_user, R.drawable.ic_more);
                    initFragment(currentFragment);
                    mSelectedItem = 1;
                    break;
            }
            return true;
        } else {

            // Panel open: the emergency item now serves as the close button. Making it uncheckable
            // keeps it from staying highlighted, resetEmergencyBtn restores the bar, and
            // showEmergencyMenu hides the panel.
            if (item.getItemId() == R.id.navigation_emergency) {
                item.setCheckable(false);
                resetEmergencyBtn();
                showEmergencyMenu();
            }
        }

        return true;
    }

    /**
     * Undoes what the emergency dialog's confirm did to the bar. setSelectedItemId fires
     * onNavigationItemSelected, but isEmergencyHidden is still false at that moment in both
     * callers, so the listener takes the open-panel branch and ignores the account item; the check
     * mark is then moved back to mSelectedItem.
     */
    private void resetEmergencyBtn() {
        mBottomNavView.getMenu().getItem(2).setIcon(R.drawable.ic_alertsafet);
        updateEnabledMenu(true, true, true, true);
        mBottomNavView.getMenu().getItem(2).setTitle(R.string.title_emergency);
        mBottomNavView.setSelectedItemId(R.id.navigation_account);
        mBottomNavView.getMenu().getItem(mSelectedItem).setChecked(true);
        mBottomNavView.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * Index 2, the emergency item, is left out so it stays usable as the close button while the
     * panel is open.
     */
    private void updateEnabledMenu(boolean visible1, boolean visible2, boolean visible3, boolean visible4) {
        mBottomNavView.getMenu().getItem(0).setEnabled(visible1);
        mBottomNavView.getMenu().getItem(1).setEnabled(visible2);
        mBottomNavView.getMenu().getItem(3).setEnabled(visible3);
        mBottomNavView.getMenu().getItem(4).setEnabled(visible4);
    }

    /**
     * Same four indices as updateEnabledMenu; the emergency icon is changed separately in
     * resetEmergencyBtn and showDialogDarurat.
     */
    private void updateIconNav(int id1, int id2, int id3, int id4) {
        mBottomNavView.getMenu().getItem(0).setIcon(id1);
        mBottomNavView.getMenu().getItem(1).setIcon(id2);
        mBottomNavView.getMenu().getItem(3).setIcon(id3);
        mBottomNavView.getMenu().getItem(4).setIcon(id4);
    }

    /**
     * Tabs are kept in the manager and switched by hide and show in one transaction, so a tab
     * keeps its view and state between visits. Fragments are tagged with their class's simple
     * name, which is how restored instances are found again.
     */
    private void initFragment(@NonNull Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // findFragmentByTag does not see fragments added in this uncommitted transaction, so a
        // first-time fragment is null below; hide and show skip it, and it appears because add
        // leaves it visible.
        if (mFragmentManager.findFragmentByTag(fragment.getClass().getSimpleName()) == null) {
            transaction.add(R.id.contentContainer, fragment, fragment.getClass().getSimpleName());
        }

        // Only the dashboard variant that matches modeView is looked up.
        Fragment dashboardFrag;
        if (modeView == 1) {
            dashboardFrag = mFragmentManager.findFragmentByTag(dashboardFragment.getClass().getSimpleName());
        } else {
            dashboardFrag = mFragmentManager.findFragmentByTag(dashboardCountryFragment.getClass().getSimpleName());
        }

        Fragment nearbyFrag = mFragmentManager.findFragmentByTag(nearbyFragment.getClass().getSimpleName());
        Fragment accountFrag = mFragmentManager.findFragmentByTag(accountFragment.getClass().getSimpleName());
        Fragment moreFrag = mFragmentManager.findFragmentByTag(moreFragment.getClass().getSimpleName());


        hideFragment(transaction, dashboardFrag, nearbyFrag, accountFrag, moreFrag);

        showFragment(fragment, transaction, dashboardFrag, nearbyFrag, accountFrag, moreFrag);

        // commitAllowingStateLoss lets this run after onSaveInstanceState, as it can from the
        // broadcast receiver, without IllegalStateException; a change made then may be missing
        // from the saved state.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Matches the requested fragment to a tab by simple class name, not by object, so it works
     * when the manager holds restored instances that differ from the fields. Both dashboard
     * classes show dahboardFrag, which initFragment already picked by modeView.
     */
    private void showFragment(@NonNull Fragment fragment, FragmentTransaction transaction, Fragment dahboardFrag, Fragment nearbyFrag, Fragment accountFrag, Fragment moreFrag) {
        if (fragment.getClass().getSimpleName().equals(dashboardFragment.getClass().getSimpleName()) && dahboardFrag != null) {
            transaction.show(dahboardFrag);
        }
        if (fragment.getClass().getSimpleName().equals(dashboardCountryFragment.getClass().getSimpleName()) && dahboardFrag != null) {
            transaction.show(dahboardFrag);
        }
        if (fragment.getClass().getSimpleName().equals(nearbyFragment.getClass().getSimpleName()) && nearbyFrag != null) {
            transaction.show(nearbyFrag);
        }
        if (fragment.getClass().getSimpleName().equals(accountFragment.getClass().getSimpleName()) && accountFrag != null) {
            transaction.show(accountFrag);
        }
        if (fragment.getClass().getSimpleName().equals(moreFragment.getClass().getSimpleName()) && moreFrag != null) {
            transaction.show(moreFrag);
        }
    }

    /**
     * Hides every tab fragment already in the manager; a null argument means that tab has not been
     * added yet.
     */
    private void hideFragment(FragmentTransaction transaction, Fragment dahboardFrag, Fragment nearbyFrag, Fragment accountFrag, Fragment moreFrag) {

        if (dahboardFrag != null) {
            transaction.hide(dahboardFrag);
        }
        if (nearbyFrag != null) {
            transaction.hide(nearbyFrag);
        }
        if (accountFrag != null) {
            transaction.hide(accountFrag);
        }
        if (moreFrag != null) {
            transaction.hide(moreFrag);
        }
    }

    /**
     * The alert is built on first use and reused afterwards, so its listener keeps the MenuItem
     * passed the first time; the caller passes the emergency item each time. Confirming turns that
     * item into the close button, disables the other tabs, greys the bar and opens the panel.
     */
    private void showDialogDarurat(final MenuItem item) {
        if (dialogDarurat == null) {
            dialogDarurat = new DialogAlert(getContext(), "Darurat", "Fitur darurat digunakan untuk melaporkan kejadian darurat", "Ya, Saya mengerti", new DialogAlert.OnAlertClick() {
                @Override
                public void onClick() {

                    if (item != null) {
                        mBottomNavView.getMenu().getItem(2).setIcon(R.drawable.ic_close_nav);
                        updateEnabledMenu(false, false, false, false);
                        item.setCheckable(true);
                        mBottomNavView.setBackgroundColor(ContextCompat.getColor(LandingActivity.this, R.color.grey_400));
                        mBottomNavView.getMenu().getItem(2).setTitle("Tutup");
                    }

                    showEmergencyMenu();
                }
            });
            dialogDarurat.show();
        } else {
            dialogDarurat.show();
        }

    }

    /**
     * Toggles the emergency panel. The reveal circle is centred at the panel's width minus half
     * the bar's width, on the panel's bottom edge, and grows to the larger panel dimension.
     * Example: a panel of 1080 x 600 and a bar 1080 wide give centre (540, 600) and end radius
     * 1080. Hiding makes the panel invisible at once without starting the animator.
     */
    private void showEmergencyMenu() {
        int x = mRevealEmergency.getWidth() - mBottomNavView.getWidth() / 2;
        int y = mRevealEmergency.getHeight();
        int startRadius = 0;
        int endRadius = Math.max(mRevealEmergency.getWidth(), mRevealEmergency.getHeight());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Animator reveal = ViewAnimationUtils.createCircularReveal(mRevealEmergency, x, y, startRadius, endRadius);
            reveal.setInterpolator(new AccelerateDecelerateInterpolator());
            reveal.setDuration(300);
            if (isEmergencyHidden) {
                mRevealEmergency.setVisibility(View.VISIBLE);
                reveal.setDuration(300);
                reveal.start();
                animateViewEmergency();
                isEmergencyHidden = false;
            } else {
                reveal.setDuration(200);
                mRevealEmergency.setVisibility(View.INVISIBLE);
                isEmergencyHidden = true;
            }

        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            if (isEmergencyHidden) {
                mRevealEmergency.setVisibility(View.VISIBLE);
                animateViewEmergency();
                isEmergencyHidden = false;
            } else {
                mRevealEmergency.setVisibility(View.INVISIBLE);
                isEmergencyHidden = true;
            }
        }
    }

    /**
     * Staggered durations, 300 ms phone, 400 photo, 500 video and 600 location, so the buttons
     * finish rising one after another.
     */
    private void animateViewEmergency() {
        YoYo.with(Techniques.FadeInUp)
                .duration(400)
                .playOn(mEmergencyFoto);

        YoYo.with(Techniques.FadeInUp)
                .duration(600)
                .playOn(mEmergencyLokasi);

        YoYo.with(Techniques.FadeInUp)
                .duration(300)
                .playOn(mEmergencyTelepon);

        YoYo.with(Techniques.FadeInUp)
                .duration(500)
                .playOn(mEmergencyVideo);
    }

    /**
     * Back press handling in three layers: an open panel is closed; a tab other than home returns
     * to home; on home, a second press within TIME_INTERVAL closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (!isEmergencyHidden) {
            resetEmergencyBtn();
            showEmergencyMenu();
        } else {
            BaseApplication.getInstance().cancelPendingRequest();
            if (mSelectedItem != 0) {
                if (modeView == 1) {
                    currentFragment = dashboardFragment;
                } else {
                    currentFragment = dashboardCountryFragment;
                }
                MenuItem itemView = mBottomNavView.getMenu().getItem(0);
                itemView.setCheckable(true);
                itemView.setChecked(true);
                mSelectedItem = 0;

                updateIconNav(R.drawable.ic_home_solid, R.drawable.ic_near_me, R.drawable.ic_user, R.drawable.ic_more);
                initFragment(currentFragment);
            } else {
                if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
                    // Clearing "mode_tampilan_later_set" on exit lets the country dialog and
                    // country notices, which check it, appear again on the next launch.
                    Functions.setDataBooleanToSP(LandingActivity.this, "mode_tampilan_later_set", false);
                    super.onBackPressed();
                    finish();
                } else {
                    Functions.ToastShort(getBaseContext(), getResources().getString(R.string.confirm_exit));
                }

                // Recorded after the check, so the next press is measured from this one.
                mBackPressed = System.currentTimeMillis();
            }
        }

    }

    /**
     * Entry for the four emergency buttons and the panel wrapper. Reports are refused when no
     * country id is stored and the stored country code is "id", and a user who is not logged in is
     * sent to login. The wrapper's id matches no case, so a tap on it runs only these checks.
     */
    @Override
    public void onClick(View v) {

        mSavedCountryID = Functions.getDataStringFromSP(LandingActivity.this, "my_country_id");
        myCountryCode = Functions.getDataStringFromSP(LandingActivity.this, "my_country");

        if (mSavedCountryID.equalsIgnoreCase("") && myCountryCode.equalsIgnoreCase("id")) {
            Functions.ToastShort(this, "Fitur darurat hanya tersedia jika Anda berada di luar Negeri.");
        } else {

            // Either login flag is enough.
            if (Functions.getDataBooleanFromSP(this, "islogin") || Functions.getDataBooleanFromSP(this, "islogin_legacy")) {

                mSavedCountryID = Functions.getDataStringFromSP(LandingActivity.this, "my_country_id");
                switch (v.getId()) {
                    case R.id.emergency_foto:
                        emergency_type = "3";
                        showDialogFotoKejadian();
                        break;
                    case R.id.emergency_lokasi:
                        emergency_type = "4";
                        showDialogLokasiKejadian();
                        break;
                    case R.id.emergency_rekam:
                        emergency_type = "2";
                        showDialogVideoKejadian();
                        break;
                    case R.id.emergency_telephone:
                        data = new Bundle();
                        // Country id and name come from the last location response; before one
                        // arrives they are 0 and null.
                        data.putInt("country_id", myCountryID);
                        data.putString("country_name", myCountryName);

                        startActivity(new Intent(LandingActivity.this, EmergencyPickNumber.class).putExtras(data));
                        break;
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }

    }

    /**
     * One-button notice: the second button and its layout are hidden, and the title and body come
     * from the title_visa and content_visa extras of the launching intent.
     */
    private void dialogKadarluarsa() {

        dialog_kdr = new Dialog(LandingActivity.this);
        dialog_kdr.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog_kdr.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_kdr.setContentView(R.layout.dialog_lapor_alert);
        dialog_kdr.setCanceledOnTouchOutside(true);
        dialog_kdr.setCancelable(true);
        final Button btn_yes = (Button) dialog_kdr.findViewById(R.id.btn_yes);
        final Button btn_no = (Button) dialog_kdr.findViewById(R.id.btn_no);
        final TextView tv_rs_alert = (TextView) dialog_kdr.findViewById(R.id.tv_alert_lapor);
        final TextView tv_title = (TextView) dialog_kdr.findViewById(R.id.tv_title);
        final LinearLayout lay_btn_no = (LinearLayout) dialog_kdr.findViewById(R.id.lay_btn_no);
        final TextView tv_question = (TextView) dialog_kdr.findViewById(R.id.tv_question);

        btn_no.setVisibility(View.GONE);
        lay_btn_no.setVisibility(View.GONE);

        btn_yes.setText("YA, SAYA MENGERTI");
        tv_title.setText(getIntent().getStringExtra("title_visa"));
        tv_rs_alert.setText(getIntent().getStringExtra("content_visa"));

        btn_yes.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog_kdr.dismiss();
                    }

                });
        dialog_kdr.show();
    }

    /**
     * Repeats the receiver registration undone in onStop, then acts on location permission: with
     * both permissions it makes sure MainService runs and either shows the fraud dialog or asks
     * for a fix; without them it goes through askPermission.
     */
    @Override
    protected void onResume() {
        super.onResume();

        regReceiver(receiver, filter);

        registerReceiver();
        if (isPermissionGranted(context, Manifest.permission.ACCESS_FINE_LOCATION) && isPermissionGranted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (!isMyServiceRunning(MainService.class)) {
                startService(startService);
            }

            if (Functions.getDataBooleanFromSP(getContext(), "safetravel.FAKEGPS")) {
                initFraudDialog();
            } else {
                getLastLocation();
            }

        } else {
            askPermission();
        }

        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                String lastGetVisaExpired = Functions.getDataStringFromSP(LandingActivity.this, "safetravel.visaexpired");
                // Stamp of today's date compared with "safetravel.visaexpired"; when they differ
                // the visa check runs and a REWARD broadcast is sent. Calendar.MONTH is
                // zero-based, so the first month gives 0 in the middle part.
                String nowText = Functions.calendar_now().get(Calendar.YEAR) + "-" + Functions.calendar_now().get(Calendar.MONTH) + "-" + Functions.calendar_now().get(Calendar.DATE);

                if (!lastGetVisaExpired.equalsIgnoreCase(nowText)) {
                    SafeTravelFunction.getExpiredVisa(LandingActivity.this);
                    Intent i = new Intent("id.go.weldetec.safetravel.REWARD");
                    context.sendBroadcast(i);
                }

                // "safetravel.statusshare" is set by the share items in showDialogCountryDetected,
                // so returning from a share leads to setPointShare.
                boolean status = Functions.getDataBooleanFromSP(LandingActivity.this, "safetravel.statusshare");
                if (status) {
                    SafeTravelFunction.setPointShare(LandingActivity.this);
                }
            }

            @Override
            public void onEventFalse() {

            }
        });


        Log.d(TAG, "onResume: Landing Activity " + isShowHimbauan);
    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // System.gc() is only a request to the runtime.
        System.gc();

        // Open dialogs are dismissed so their windows are not leaked with the destroyed activity.
        if (dialog_kdr != null) {
            dialog_kdr.dismiss();
        }

        if (dialogSuksesDarurat != null) {
            dialogSuksesDarurat.dismiss();
        }

        if (dialogPerjalanan != null) {
            dialogPerjalanan.dismiss();
        }

        if (dialogAlertVideo != null) {
            dialogAlertVideo.dismiss();
        }
        if (dialogAlertPhoto != null) {
            dialogAlertPhoto.dismiss();
        }

        if (dialogMode != null) {
            dialogMode.dismiss();
        }

        if (dialogHimbauan != null) {
            dialogHimbauan.dismiss();
        }

        if (dialogEmergencyVideo != null) {
            dialogEmergencyVideo.dismiss();
        }

        if (dialogEmergencyLocation != null) {
            dialogEmergencyLocation.dismiss();
        }

        if (dialogEmergencyPhoto != null) {
            dialogEmergencyPhoto.dismiss();
        }

        if (dialogEmergencyVideo != null) {
            dialogEmergencyVideo.dismiss();
        }
    }

    /**
     * Parameterless overload, distinct from Context.registerReceiver; it registers mConnReceiver
     * for connectivity broadcasts once, guarded by isRegistered.
     */
    private void registerReceiver() {
        if (!isRegistered) {
            this.registerReceiver(mConnReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            isRegistered = true;
        }
    }

    private void unRegisterReceiver() {
        if (isRegistered) {
            this.unregisterReceiver(mConnReceiver);
            isRegistered = false;
        }
    }

    /**
     * With MainService not running, an explanation dialog, built once and reused, comes before the
     * system request; if it is running, the request goes straight out. A grant starts MainService
     * and asks for a fix; a denial on the explanation path does nothing, and on the direct path it
     * shows a toast.
     */
    private void askPermission() {
        if (!isMyServiceRunning(MainService.class)) {
            if (alert_location == null) {
                alert_location = new DialogAlert(getContext(), "Akses Lokasi Pengguna (Location Permission)", "<ul><li> SafeTravel memiliki fitur utama pelacakan lokasi pengguna untuk mengumpulkan dan mengirim perkiraan data lokasi yang tepat ke server Aplikasi SafeTravel untuk mempersonalisasi pengalaman Anda menggunakan fitur di SafeTravel berdasarkan Negara sesuai lokasi Anda.<br><br></li><li> Fitur pelacakan lokasi pada SafeTravel akan selalu berjalan setiap waktu di belakang layar aplikasi setiap kali SafeTravel dijalankan setelah Anda memberikan izin lokasi. Adapun untuk sistem operasi Android Nougat dan dibawahnya, fitur ini akan selalu dijalankan setiap aplikasi berjalan maupun aplikasi ditutup setelah Anda memberikan izin lokasi.<br><br></li><li> Fitur yang memerlukan akses lokasi Anda antara lain deteksi negara secara realtime, lapor darurat, chat ke orang - orang sekitar, daftar perwakilan RI terdekat dan pengecekan status visa</li></ul>", "Ya, Saya mengerti", new DialogAlert.OnAlertClick() {
                    @Override
                    public void onClick() {
                        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                        askCompactPermissions(permissions, new PermissionResult() {
                            @Override
                            public void permissionGranted() {
                                LandingActivity.this.startService(startService);
                                getLastLocation();
                            }

                            @Override
                            public void permissionDenied() {
                            }
                        });
                    }
                });
                alert_location.show();
            } else {
                alert_location.show();
            }

        } else {
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            askCompactPermissions(permissions, new PermissionResult() {
                @Override
                public void permissionGranted() {
                    startService(startService);
                    getLastLocation();
                }

                @Override
                public void permissionDenied() {
                    Functions.ToastLong(getApplicationContext(), "Permission Denied");
                }
            });
        }
    }

    /**
     * Writes fixed fallback coordinates when no latitude has been saved yet, so getMyCountry has
     * something to send, then requests the country.
     */
    private void getSampleLocation() {
        String myLat = Functions.getDataStringFromSP(getContext(), "my_last_lat");
        String myLng = Functions.getDataStringFromSP(getContext(), "my_last_lng");

        if (myLat.equals("")) {
            Functions.setDataStringToSP(getApplicationContext(), "my_last_lat", "-6.2133462");
            Functions.setDataStringToSP(getApplicationContext(), "my_last_lng", "106.8087617");
        }

        getMyCountry();
    }

    /**
     * Offline it does nothing, so flags and fields keep the values of the last response.
     */
    private void getMyCountry() {
        if (Functions.isConnectedToInternet(LandingActivity.this)) {
            getMyCountryFromAPI(SafeTravel.stringGetMyLocation());
        }

    }

    /**
     * Posts the access token with the saved "my_last_lat" and "my_last_lng" and, on status 1,
     * stores the raw result, copies it into the country and travel fields and sets
     * perjalanan_status_flag. It then chooses between the country notices and the home-country
     * reset, records the travel-status preference and informs the view model.
     */
    private void getMyCountryFromAPI(String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1) {
                        JSONObject objectLocation = response.getJSONObject("result");

                        Functions.setDataStringToSP(getContext(), "id.go.weldetec.safetravel_location_preference", objectLocation.toString());

                        myLocationModel = new MyLocationModel();
                        myLocationModel.setCountryId(objectLocation.getInt("country_id"));
                        myLocationModel.setCountryCode(objectLocation.getString("country_code"));
                        myLocationModel.setCountryName(objectLocation.getString("country_name"));
                        myLocationModel.setCityName(objectLocation.getString("city_name"));
                        myLocationModel.setCountryFlag(objectLocation.getString("country_flag"));
                        myLocationModel.setTravel_status(objectLocation.getString("travel_status"));
                        myLocationModel.setTravel_note(objectLocation.getString("travel_note"));
                        myLocationModel.setTravel_id(objectLocation.getString("travel_id"));

                        // Lower-cased so the stored "my_country" matches later comparisons; for
                        // example "ID" is stored as "id".
                        myCountryCode = myLocationModel.getCountryCode().toLowerCase();
                        myCountryID = myLocationModel.getCountryId();
                        myCountryFlag = myLocationModel.getCountryFlag();
                        myCountryName = myLocationModel.getCountryName();
                        myTravelStatus = myLocationModel.getTravel_status();
                        myTravelNote = myLocationModel.getTravel_note();
                        myTravelId = myLocationModel.getTravel_id();
                        // Set after every field is parsed; a missing key throws JSONException
                        // above, leaving the flag and the my* fields as they were, though
                        // myLocationModel is already replaced.
                        perjalanan_status_flag = true;

                        // The country name is what gets stored as "last_adsrres" for other
                        // countries; the report dialogs show that value as the default address.
                        String cityName = myLocationModel.getCountryName();
                        // Home country: the address and country id preferences are cleared, which
                        // onClick and the emergency item treat as the home-country case.
                        if (myCountryCode.equalsIgnoreCase("id")) {
                            Functions.setDataStringToSP(LandingActivity.this, "my_country", myCountryCode);
                            Functions.setDataStringToSP(LandingActivity.this, "last_adsrres", "");
                            Functions.setDataStringToSP(LandingActivity.this, "my_country_id", "");
                        } else {
                            Functions.setDataStringToSP(LandingActivity.this, "my_country", myCountryCode);
                            Functions.setDataStringToSP(LandingActivity.this, "last_adsrres", cityName);
                            Functions.setDataStringToSP(LandingActivity.this, "my_country_id", myCountryID + "");
                        }

                        if (myCountryCode != null) {
                            if (!myCountryCode.equalsIgnoreCase("id")) {

                                // New country compared with the code remembered before: notices
                                // for the country are fetched unless a mode dialog is up, the
                                // panel is open, "mode_tampilan_later_set" is on, or fake location
                                // is flagged.
                                if (!lastCountrySavedTemp.equalsIgnoreCase(myCountryCode)) {
                                    if (!isDialogModeShow && (isEmergencyHidden) && !Functions.getDataBooleanFromSP(LandingActivity.this, "mode_tampilan_later_set") && !Functions.getDataBooleanFromSP(getContext(), "safetravel.FAKEGPS")) {
                                        doGetHimbauan(SafeTravel.stringGetNewsNew(), true);
                                    }
                                } else {
                                    // Same country: notices are fetched again only when, in
                                    // addition, the settings flag is off and "himbauanflag" is
                                    // true, which the country dialog's yes button sets before
                                    // restarting.
                                    if (!isDialogModeShow && !isFromSettingButton && (isEmergencyHidden) && !Functions.getDataBooleanFromSP(LandingActivity.this, "mode_tampilan_later_set") && Functions.getDataBooleanFromSP(LandingActivity.this, "himbauanflag") && !Functions.getDataBooleanFromSP(getContext(), "safetravel.FAKEGPS")) {
                                        doGetHimbauan(SafeTravel.stringGetNewsNew(), true);
                                    }
                                }

                                SafeTravelFunction.checkLoginStatus(LandingActivity.this, new SafeTravelFunction.OnEventConfirm() {
                                    @Override
                                    public void onEventTrue() {
                                        // Logged-in mapping: valid 0, mismatch 1, missing 2,
                                        // returned 3, fakegps 4. Case 0 writes true to
                                        // "status.laporperjalanan", 1 to 3 write false, 4 opens
                                        // the fraud dialog; an unknown status leaves the
                                        // preference as it was.
                                        int tipe = -1;
                                        switch (myTravelStatus) {
                                            case "mismatch":
                                                tipe = 1;
                                                break;
                                            case "missing":
                                                tipe = 2;
                                                break;
                                            case "returned":
                                                tipe = 3;
                                                break;
                                            case "valid":
                                                tipe = 0;
                                                break;
                                            case "fakegps":
                                                tipe = 4;
                                                break;
                                        }
                                        switch (tipe) {
                                            case 0:
                                                Functions.setDataBooleanToSP(LandingActivity.this, "status.laporperjalanan", true);
                                                break;
                                            case 1:
                                                Functions.setDataBooleanToSP(LandingActivity.this, "status.laporperjalanan", false);
                                                break;
                                            case 2:
                                                Functions.setDataBooleanToSP(LandingActivity.this, "status.laporperjalanan", false);
                                                break;
                                            case 3:
                                                Functions.setDataBooleanToSP(LandingActivity.this, "status.laporperjalanan", false);
                                                break;
                                            case 4:
                                                initFraudDialog();
                                                break;
                                        }
                                    }

                                    @Override
                                    public void onEventFalse() {

                                    }
                                });
                                //updateDashboard
                                landingViewModel.updateCountryState(true);

                            } else {
                                // Home country: the mode is forced to 1; if it was different, the
                                // activity finishes and restarts with the same intent so onCreate
                                // picks DashboardFragment. Afterwards lastCountrySavedTemp holds
                                // "id", so a later foreign code counts as a new country.
                                Log.d(TAG, "country code : first " + Functions.getDataIntFromSP(LandingActivity.this, "mode_tampilan"));
                                if (Functions.getDataIntFromSP(LandingActivity.this, "mode_tampilan") != 1) {
                                    Log.d(TAG, "country code : change " + Functions.getDataIntFromSP(LandingActivity.this, "mode_tampilan"));
                                    Functions.setDataIntTOSP(LandingActivity.this, "mode_tampilan", 1);

                                    // Recreatre Activity
                                    finish();
                                    startActivity(getIntent());
                                }

                                lastCountrySavedTemp = Functions.getDataStringFromSP(LandingActivity.this, "my_country");

                                //updateDashboard
                                landingViewModel.updateCountryState(false);
                            }

                            Log.d(TAG, "country code : " + Functions.getDataIntFromSP(LandingActivity.this, "mode_tampilan"));

                        }

                    }
                } catch (JSONException e) {
                    // A malformed response is only logged.
                    e.printStackTrace();
                }
            }

            // Failures are ignored; state stays as the last successful response left it.
            @Override
            public void onFailure(String error) {

            }

            @Override
            public Map<String, String> requestParam() {
                // Coordinates are sent as the strings stored by getLastLocation, not the latitude
                // and longitude fields of this activity.
                Map<String, String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(LandingActivity.this));
                map.put("latitude", Functions.getDataStringFromSP(LandingActivity.this, "my_last_lat"));
                map.put("longitude", Functions.getDataStringFromSP(LandingActivity.this, "my_last_lng"));
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        });
    }

    private void checkGPS() {
        // Emulators are treated as having GPS on, so the GPS dialog is not offered there.
        if (Functions.isEmulator()) {
            gpsActive = true;
        } else {
            LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            gpsActive = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }

    }

    /**
     * Non-cancelable choice: the positive button opens location settings, the negative one shows
     * the default-location toast and sets defaultLoc so getLastLocation stops offering this
     * dialog. isDialogShow is true while it is up.
     */
    private void showDialogGPS() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle(R.string.txt_alert_title_gps_status);
        builder.setMessage(R.string.txt_alert_message_gps_status);
        builder.setPositiveButton("Ya", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showGPS();
                isDialogShow = false;
            }
        });
        builder.setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Functions.ToastLong(getApplicationContext(), getResources().getString(R.string.txt_default_loc));
                defaultLoc = true;
                isDialogShow = false;
            }
        });
        alertDialog = builder.create();
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        isDialogShow = true;
        alertDialog.show();
    }

    private void showGPS() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivityForResult(intent, 1);
    }


    /**
     * Needs newsModels filled by doGetHimbauan. The list dialog's event opens the travel status
     * dialog for a mismatch or missing status only. "himbauanflag" is cleared whether or not there
     * was anything to show, so the same-country branch stops fetching notices until the flag is
     * set again.
     */
    public void showHimbauanDialog() {

        if (newsModels.size() > 0) {
            dialogHimbauan = new DialogHimbauan(this, newsModels);
            dialogHimbauan.setOnEvent(new DialogHimbauan.OnEvent() {
                @Override
                public void onEventHimbauan() {

                    int tipe = -1;
                    switch (myTravelStatus) {
                        case "mismatch":
                            tipe = 0;
                            break;
                        case "missing":
                            tipe = 1;
                            break;
                    }
                    switch (tipe) {
                        case 0:
                            dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, "Anda belum tiba di negara tujuan Anda. Tombol darurat bisa digunakan ketika berada di luar negeri dan berada dalam situasi yang membahayakan nyawa Anda. " +
                                    "Anda dapat menghubungi Perwakilan RI terdekat di fitur INFO NEGARA", myTravelStatus, "414");
                            dialogPerjalanan.show();
                            break;
                        case 1:
                            dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, "Anda belum mendaftarkan perjalanan luar negeri Anda. Tombol darurat bisa digunakan ketika berada di luar negeri dan berada dalam situasi yang membahayakan nyawa Anda.", myTravelStatus, "212");
                            dialogPerjalanan.show();
                            break;
                    }

                }
            });

        } else {
            Log.d(TAG, "showHimbauanDialog: no data news");
        }

        Functions.setDataBooleanToSP(LandingActivity.this, "himbauanflag", false);
    }

    /**
     * Fetches page 1 of notices; isFromCountry sends myCountryID, otherwise an empty country id.
     * After parsing, "himbauanflag" decides: set means show the list; unset shows the list for a
     * general fetch and the country-detected dialog for a country fetch. Each path also reopens
     * the fraud dialog when fake location is flagged.
     */
    public void doGetHimbauan(String url, final boolean isFromCountry) {

        final String finalId_negara = (isFromCountry) ? String.valueOf(myCountryID) : "";

        HttpRequest.POST(url, LandingActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // Cleared before the request so items from an earlier call are not mixed in.
                newsModels.clear();
            }

            @Override
            public void onSuccess(JSONObject response) {
                Log.d(TAG, "onSuccess: " + response);
                try {
                    if (response.getInt("status") == 1) {

                        List<NewsModel> newsModel1 = NewsJSONHelper.getAllNews(response.getJSONArray("result"));

                        if (newsModel1.size() > 0) {

                            // Keeps the first three items, or fewer when fewer came back: 5 items
                            // keep 3, 2 keep 2, 1 keeps 1.
                            if (newsModel1.size() >= 3) {
                                for (int i = 0; i < 3; i++) {
                                    newsModels.add(newsModel1.get(i));
                                }

                            } else if (newsModel1.size() >= 2) {
                                for (int i = 0; i < 2; i++) {
                                    newsModels.add(newsModel1.get(i));
                                }

                            } else {
                                newsModels.add(newsModel1.get(0));
                            }

                            // This local list shadows the field, so the field keeps the trimmed
                            // list; newsModel takes the first item of a second parse of the same
                            // array.
                            List<NewsModel> newsModels = NewsJSONHelper.getAllNews(response.getJSONArray("result"));
                            newsModel = newsModels.get(0);

                        }

                    }

                    Log.d(TAG, ".country onSuccess status himbauan: " + Functions.getDataBooleanFromSP(LandingActivity.this, "himbauanflag"));
                    // The flag is read after parsing, so it reflects the country dialog's yes
                    // button from before the restart.
                    if (Functions.getDataBooleanFromSP(LandingActivity.this, "himbauanflag")) {
                        showHimbauanDialog();

                        if (Functions.getDataBooleanFromSP(getContext(), "safetravel.FAKEGPS")) {
                            initFraudDialog();
                        }
                    } else {
                        // isFromCountry is false when the country dialog's no or later button
                        // started the fetch, so the list opens rather than the country dialog
                        // again.
                        if (!isFromCountry) {
                            showHimbauanDialog();

                            if (Functions.getDataBooleanFromSP(getContext(), "safetravel.FAKEGPS")) {
                                initFraudDialog();
                            }
                        } else {
                            showDialogCountryDetected();
                            if (Functions.getDataBooleanFromSP(getContext(), "safetravel.FAKEGPS")) {
                                initFraudDialog();
                            }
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
                Map<String, String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(LandingActivity.this));
                map.put("country_id", "" + finalId_negara);
                map.put("page", "1");
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Uses the note, status and trip id from the last response; the callers in this class check
     * perjalanan_status_flag or the stored country id first.
     */
    public void showDialogTravelStatus() {
        dialogPerjalanan = new DialogStatusPerjalanan(LandingActivity.this, myTravelNote, myTravelStatus, myTravelId);
        dialogPerjalanan.show();
    }

    /**
     * Country-detected dialog. Yes switches to country mode, sets "himbauanflag" and restarts; no
     * fetches general notices and sets "mode_tampilan_later_set" so country notices stay away
     * until exit; later fetches general notices without that preference; close clears
     * isDialogModeShow and dismisses. It also offers sharing and, by travel status, a prompt to
     * register or update the trip, and it is not shown for "fakegps".
     */
    public void showDialogCountryDetected() {

        Boolean isTravelUpdate = false;
        int tipe = -1;

        dialogMode = new Dialog(LandingActivity.this);
        dialogMode.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogMode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMode.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogMode.setContentView(R.layout.dialog_country_detected);
        dialogMode.setCanceledOnTouchOutside(false);
        dialogMode.setCancelable(false);

        ImageView img_close = (ImageView) dialogMode.findViewById(R.id.img_close);
        final Button yesButton = (Button) dialogMode.findViewById(R.id.btnYes);
        final Button noButton = (Button) dialogMode.findViewById(R.id.btnNo);
        final Button later_dialog = (Button) dialogMode.findViewById(R.id.btnLater);
        final TextView txt_country_name = (TextView) dialogMode.findViewById(R.id.txt_country_name);
        final ImageView img_country_flag = (ImageView) dialogMode.findViewById(R.id.img_country_flag);
        final Button btn_yes_lapor = (Button) dialogMode.findViewById(R.id.btn_yes);
        final TextView tv_status_perjalanan = (TextView) dialogMode.findViewById(R.id.tv_alert_lapor);
        final TextView tv_question = (TextView) dialogMode.findViewById(R.id.tv_question);
        final LinearLayout lay_status_perjalanan = (LinearLayout) dialogMode.findViewById(R.id.lay_status_perjalanan);
        final LinearLayout lay_btn_no = (LinearLayout) dialogMode.findViewById(R.id.lay_btn_no);

        tv_status_perjalanan.setText(myTravelNote);
        lay_btn_no.setVisibility(View.GONE);

        txt_country_name.setText(myCountryName);
        // The flag image loads from myCountryFlag, with a placeholder until it arrives.
        SafeTravelFunction.PicassoBuilder(context).build().load(myCountryFlag).placeholder(R.drawable.ic_flag_black_24dp).into(img_country_flag);

        yesButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Mode 2 selects DashboardCountryFragment after the restart; the
                        // remembered country codes are updated so this country is not treated as
                        // new.
                        Functions.setDataIntTOSP(LandingActivity.this, "mode_tampilan", 2);
                        lastCountrySaved = Functions.getDataStringFromSP(LandingActivity.this, "my_country");
                        lastCountrySavedTemp = Functions.getDataStringFromSP(LandingActivity.this, "my_country");
                        Functions.setDataBooleanToSP(LandingActivity.this, "mode_tampilan_later_set", false);
                        // Set so the notices for this country appear once after the restart;
                        // showHimbauanDialog clears it again.
                        Functions.setDataBooleanToSP(LandingActivity.this, "himbauanflag", true);
                        dialogMode.dismiss();

                        // Recreatre Activity
                        finish();
                        startActivity(getIntent());
                    }

                });


        noButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDialogModeShow = false;
                        lastCountrySavedTemp = Functions.getDataStringFromSP(LandingActivity.this, "my_country");
                        Functions.setDataBooleanToSP(LandingActivity.this, "himbauanflag", false);

                        // Persists until the double back exit clears it, so neither branch of
                        // getMyCountryFromAPI fetches country notices meanwhile.
                        Functions.setDataBooleanToSP(LandingActivity.this, "mode_tampilan_later_set", true);
                        doGetHimbauan(SafeTravel.stringGetNewsNew(), false);

                        dialogMode.dismiss();
                    }

                });


        later_dialog.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isDialogModeShow = false;
                        lastCountrySavedTemp = Functions.getDataStringFromSP(LandingActivity.this, "my_country");
                        Functions.setDataBooleanToSP(LandingActivity.this, "himbauanflag", false);

                        // Differs from the no button in not setting "mode_tampilan_later_set", so
                        // country notices can return on a later response once "himbauanflag" is
                        // set again.
                        doGetHimbauan(SafeTravel.stringGetNewsNew(), false);

                        dialogMode.dismiss();
                    }

                });

        img_close.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        isDialogModeShow = false;
                        dialogMode.dismiss();
                    }
                });

        RayMenu rayMenu = (RayMenu) dialogMode.findViewById(R.id.ray_menu);

        final ShareDialog shareDialog = new ShareDialog(LandingActivity.this);

        // One share item per entry of SafeTravelFunction.ITEM_SHARE_1, handled by position: 0 a
        // text share through a chooser built here, 1 the Facebook share dialog, 2 a text share
        // sent straight to an app whose package starts with com.twitter.android. A started share
        // sets "safetravel.statusshare", which onResume turns into points.
        for (int i = 0; i < SafeTravelFunction.ITEM_SHARE_1.length; i++) {
            ImageView item = new ImageView(LandingActivity.this);
            item.setImageResource(SafeTravelFunction.ITEM_SHARE_1[i]);

            // Copied into a final local so the listener sees this item's index rather than the
            // loop variable.
            final int position = i;
            rayMenu.addItem(item, new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    switch (position) {
                        case 0:
                            final Intent googleShare = new Intent(Intent.ACTION_SEND);
                            googleShare.setType("text/plain");
                            googleShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            googleShare.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - Singgah");
                            googleShare.putExtra(Intent.EXTRA_TEXT,
                                    "Hei, Saya baru saja singgah di " + myCountryName + ". Apa saja yang perlu Anda ketahui di " + myCountryName + "? Cari tahu di Safe Travel."
                                            + " Get in Google Play Now: \n" + Uri.parse("https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", ""))
                            );

                            // Lists the apps able to take the text, by label; the choice pins that
                            // app's package on the intent before starting it.
                            PackageManager manager = getPackageManager();

                            //THIS WILL BE USED TO DIALOG
                            final List<ResolveInfo> shareInfo = manager.queryIntentActivities(googleShare, PackageManager.MATCH_DEFAULT_ONLY);

                            List<String> arrayList = new ArrayList<>();
                            for(ResolveInfo resolveInfo:shareInfo){
                                arrayList.add(resolveInfo.loadLabel(getPackageManager()).toString());
                            }

                            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(LandingActivity.this);
                            builder.setTitle("Bagikan ke...");
                            builder.setItems(arrayList.toArray(new CharSequence[arrayList.size()]), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // `which` indexes shareInfo because arrayList was filled from
                                    // it in the same order.
                                    ResolveInfo info = shareInfo.get(which);
                                    Log.d("clickShare", "onClick: terclick hehe");


                                    Functions.setDataBooleanToSP(LandingActivity.this, "safetravel.statusshare", true);
                                    googleShare.setPackage(info.activityInfo.packageName);
                                    startActivity(googleShare);

                                }
                            });
                            builder.create().show();
                            break;
                        case 1:
                            // Nothing happens when the Facebook share dialog cannot show link
                            // content.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent linkContent = new ShareLinkContent.Builder()
                                        .setQuote("Hei, Saya baru saja singgah di " + myCountryName + ". Apa saja yang perlu Anda ketahui di " + myCountryName + "? Cari tahu di Safe Travel."
                                                + " Get in Google Play Now: ")
                                        .setShareHashtag(new ShareHashtag.Builder()
                                                .setHashtag("#SafeTravel")
                                                .build())
                                        .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", "")))
                                        .build();

                                Functions.setDataBooleanToSP(LandingActivity.this, "safetravel.statusshare", true);
                                shareDialog.show(linkContent);
                            }
                            break;
                        case 2:
                            String myText = "Hei, Saya baru saja singgah di " + myCountryName + ". Apa saja yang perlu Anda ketahui di " + myCountryName + "? Cari tahu di Safe Travel."+
                                    " Get in Google Play Now: ";
                            Intent twitter = new Intent(Intent.ACTION_SEND);
                            twitter.setType("text/plain");
                            twitter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            twitter.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - Singgah");
                            twitter.putExtra(Intent.EXTRA_TEXT, myText + "\n" + Uri.parse("https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", "")));

                            List<ResolveInfo> list = getPackageManager().queryIntentActivities(twitter, PackageManager.MATCH_DEFAULT_ONLY);
                            boolean react = false;

                            // Targets the first matching activity directly; without one, a toast
                            // reports the app as missing.
                            for (ResolveInfo info : list) {
                                if (info.activityInfo.packageName.startsWith("com.twitter.android")) {
                                    twitter.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                                    react = true;
                                    break;
                                }
                            }

                            if (react) {
                                Functions.setDataBooleanToSP(LandingActivity.this, "safetravel.statusshare", true);
                                startActivity(twitter);
                            } else {
                                Functions.ToastShort(LandingActivity.this, "Aplikasi twitter tidak terinstal");
                            }
                            break;
                    }
                }
            });
        }
        // Status numbering for this dialog: mismatch 0 asks to update the trip, missing 1 asks to
        // register, valid 2 hides the travel section, fakegps 3 opens the fraud dialog. "returned"
        // and unknown values match no case and keep the layout's defaults.
        switch (myTravelStatus) {
            case "mismatch":
                tipe = 0;
                break;
            case "missing":
                tipe = 1;
                break;
            case "valid":
                tipe = 2;
                break;
            case "fakegps":
                tipe = 3;
                break;
        }

        switch (tipe) {
            case 0:
                tv_question.setText("Update perjalanan Anda sekarang?");
                // A mismatch with a known trip id opens that trip's detail to update it; otherwise
                // the button starts a new trip.
                if (!myTravelId.equalsIgnoreCase("")) isTravelUpdate = true;
                break;
            case 1:
                tv_question.setText("Daftarkan perjalanan Anda sekarang?");
                break;
            case 2:
                lay_status_perjalanan.setVisibility(View.GONE);
                break;
            case 3:
                initFraudDialog();
                break;
        }

        final Boolean finalIsTravelUpdate = isTravelUpdate;
        btn_yes_lapor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SafeTravelFunction.checkLoginStatus(LandingActivity.this, new SafeTravelFunction.OnEventConfirm() {
                    @Override
                    public void onEventTrue() {
                        if (finalIsTravelUpdate) {
                            Intent i = new Intent(context, HistoryDetailActivity.class);
                            i.putExtra("id", myTravelId);
                            startActivity(i);
                        } else {
                            startActivity(new Intent(LandingActivity.this, PerjalananActivity.class));
                        }


                    }

                    @Override
                    public void onEventFalse() {
                        startActivity(new Intent(LandingActivity.this, LoginActivity.class));
                    }
                });
            }
        });

        // For "fakegps" the dialog is built but not shown, leaving the fraud dialog from case 3.
        if (!myTravelStatus.equals("fakegps")) {
            isDialogModeShow = true;
            dialogMode.show();
        }
    }

    /**
     * Mode chooser: either card saves the mode and restarts so onCreate applies it.
     */
    public void showDialogMode() {
        dialogMode = new Dialog(LandingActivity.this);
        dialogMode.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogMode.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogMode.setContentView(R.layout.dialog_mode);

        CardView card_mode_utama = (CardView) dialogMode.findViewById(R.id.card_mode_utama);
        CardView card_mode_negara = (CardView) dialogMode.findViewById(R.id.card_mode_negara);

        card_mode_negara.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Functions.setDataIntTOSP(LandingActivity.this, "mode_tampilan", 2);
                        // Recreatre Activity
                        finish();
                        startActivity(getIntent());
                    }

                });

        card_mode_utama.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Functions.setDataIntTOSP(LandingActivity.this, "mode_tampilan", 1);
                        // Recreatre Activity
                        finish();
                        startActivity(getIntent());
                    }

                });
        isDialogModeShow = true;
        dialogMode.show();
    }

    @Override
    public void onRequestPopup(String url) {
        // An empty url is replaced by a fixed host string before DialogBanner is built.
        new DialogBanner(getContext(), (url.equals("")) ? "google.com" : url);
    }

    /**
     * Uploads the compressed video with the report text and location. Precondition:
     * fileUriAfterCompress is set, which isVideoComponentFill checks. Success clears the video
     * state and shows the success dialog; failure only closes the loading and video dialogs.
     */
    public void doSendVideo() {
        // The address sent is read from "last_adsrres" rather than from alamatDarurat.
        final String addr = Functions.getDataStringFromSP(this, "last_adsrres");
        Log.d(TAG, "doSendVideo: " + fileUriAfterCompress.getPath() + " - " + fileUriAfterCompress.toString());
        HttpRequest.POSTMultipart(SafeTravel.stringDoSetEmergency(), this, new HttpRequest.OnMultipartRequest() {
            @Override
            public Map<String, VolleyMultipartRequest.DataPart> requestData() {
                Map<String, VolleyMultipartRequest.DataPart> map = new HashMap<>();
                // The file is read from the compressed URI into a single "files[]" part with its
                // name and type.
                map.put("files[]", new VolleyMultipartRequest.DataPart(Functions.getNameFromUri(fileUriAfterCompress), Functions.getBytesFileFromUri(LandingActivity.this, fileUriAfterCompress), Functions.getTypeFileFromUri(fileUriAfterCompress)));
                return map;
            }

            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(LandingActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(LandingActivity.this);
                dialogEmergencyVideo.dismiss();
                setEmptyVideoComponent();

                try {
                    if (response.getInt("status") == 1) {
                        showDialogSuksesDarurat(Functions.getDataStringFromSP(getApplicationContext(), "def_full_name"));

                        if (SafeTravelFunction.hasPoint(response)) {
                            SafeTravelFunction.updatePoint(getContext());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(LandingActivity.this);
                dialogEmergencyVideo.dismiss();
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                // Token from the "brankas" preference here, where other requests use
                // SafeTravelFunction.getAccessToken.
                map.put("access_token", Functions.getDataStringFromSP(LandingActivity.this, "brankas"));
                map.put("title", judulDarurat);
                map.put("description", deskripsiDarurat);
                map.put("address", addr);
                // Country from the last location response, 0 before one arrives.
                map.put("country_id", String.valueOf(myCountryID));
                map.put("latitude", String.valueOf(latDarurat));
                map.put("longitude", String.valueOf(lngDarurat));
                return map;
            }
        });
    }

    /**
     * Resets after a sent video so the next report starts empty; the location fields are kept.
     */
    private void setEmptyVideoComponent() {
        pickedVideoPath = null;
        fileUriAfterCompress = null;
        judulDarurat = "";
        deskripsiDarurat = "";
    }

    /**
     * The title is optional; a description, a compressed file and a source path are all required.
     * Example: description "fire" with no video yet gives false, and the confirm button shows the
     * fill-in toast.
     */
    private boolean isVideoComponentFill() {
        return deskripsiDarurat.length() != 0 && (fileUriAfterCompress != null && pickedVideoPath != null);
    }

    /**
     * A new dialog is built per call and its views are put in the shared fields. The location
     * defaults to the stored address and coordinates; confirm requires isLocationSet and a
     * description, then sends with an empty image through setEmergencyWithCallback.
     */
    public void showDialogLokasiKejadian() {
        dialogEmergencyLocation = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialogEmergencyLocation.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEmergencyLocation.setCanceledOnTouchOutside(false);
        dialogEmergencyLocation.setContentView(R.layout.dialog_darurat_report_location);

        LinearLayout darurat_linear_batal = (LinearLayout) dialogEmergencyLocation.findViewById(R.id.darurat_linear_batal);
        LinearLayout darurat_linear_konfirm = (LinearLayout) dialogEmergencyLocation.findViewById(R.id.darurat_linear_konfirm);
        LinearLayout layLocationWrapper = (LinearLayout) dialogEmergencyLocation.findViewById(R.id.layLocationWrapper);
        tvAddr = (TextView) dialogEmergencyLocation.findViewById(R.id.darurat_tv_lokasi);
        editJudulDarurat = (EditText) dialogEmergencyLocation.findViewById(R.id.darurat_edt_judul);
        editDeskripsiDarurat = (EditText) dialogEmergencyLocation.findViewById(R.id.darurat_edt_deskripsi);

        layLocationWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialogPlacePicker();
            }
        });
        if ((!isFromPlacePicker) && (!TextUtils.isEmpty(Functions.getDataStringFromSP(this, "last_adsrres")))) {
            isLocationSet = true;
            tvAddr.setText(Functions.getDataStringFromSP(this, "last_adsrres"));
            alamatDarurat = Functions.getDataStringFromSP(LandingActivity.this, "last_adsrres");
            latDarurat = Double.parseDouble(Functions.getDataStringFromSP(LandingActivity.this, "my_last_lat"));
            lngDarurat = Double.parseDouble(Functions.getDataStringFromSP(LandingActivity.this, "my_last_lng"));
        }

        darurat_linear_batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogEmergencyLocation.dismiss();
            }
        });

        darurat_linear_konfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                judulDarurat = editJudulDarurat.getText().toString();
                deskripsiDarurat = editDeskripsiDarurat.getText().toString();

                if (isLocationSet) {
                    if (deskripsiDarurat.equalsIgnoreCase("")) {
                        editDeskripsiDarurat.setError("Beri keterangan singkat");
                        editDeskripsiDarurat.requestFocus();
                    } else {
                        dialogEmergencyLocation.dismiss();
                        XUtils.CreateDialog(LandingActivity.this, R.mipmap.ic_launcher_round);
                        SafeTravelFunction.newInstance().setEmergencyWithCallback(LandingActivity.this, emergency_type, judulDarurat, deskripsiDarurat, alamatDarurat, "", String.valueOf(latDarurat), String.valueOf(lngDarurat), new SafeTravelFunction.OnEmergencyRequest() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                XUtils.CloseLoadingDialog(LandingActivity.this);
                                showDialogSuksesDarurat(Functions.getDataStringFromSP(getApplicationContext(), "def_full_name"));
                                dialogEmergencyLocation.dismiss();
                                try {
                                    // A non-zero "point" sends the REWARD broadcast; a missing key
                                    // throws and is only logged, after the success dialog has
                                    // already opened.
                                    if (response.getInt("point") != 0) {
                                        Intent i = new Intent("id.go.weldetec.safetravel.REWARD");
                                        context.sendBroadcast(i);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(String error) {
                                XUtils.CloseLoadingDialog(LandingActivity.this);
                                dialogEmergencyLocation.dismiss();
                            }

                            @Override
                            public void onPreExecuted() {
                                XUtils.CreateDialog(LandingActivity.this, R.mipmap.ic_launcher_round);
                            }
                        });
                    }
                }

            }
        });

        dialogEmergencyLocation.show();

    }

    /**
     * Same flow as the location report plus a photo. When no bitmap is held, the picker opens
     * right after the dialog. Confirm needs a location, a description and imgBase64.
     */
    public void showDialogFotoKejadian() {
        dialogEmergencyPhoto = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialogEmergencyPhoto.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEmergencyPhoto.setCanceledOnTouchOutside(false);
        dialogEmergencyPhoto.setContentView(R.layout.dialog_darurat_report_photo);

        LinearLayout darurat_linear_batal = (LinearLayout) dialogEmergencyPhoto.findViewById(R.id.darurat_linear_batal);
        LinearLayout darurat_linear_konfirm = (LinearLayout) dialogEmergencyPhoto.findViewById(R.id.darurat_linear_konfirm);
        LinearLayout layLocationWrapper = (LinearLayout) dialogEmergencyPhoto.findViewById(R.id.layLocationWrapper);
        tvAddr = (TextView) dialogEmergencyPhoto.findViewById(R.id.darurat_tv_lokasi);
        editJudulDarurat = (EditText) dialogEmergencyPhoto.findViewById(R.id.darurat_edt_judul);
        editDeskripsiDarurat = (EditText) dialogEmergencyPhoto.findViewById(R.id.darurat_edt_deskripsi);

        //bittmap
        darutatImg = (ImageView) dialogEmergencyPhoto.findViewById(R.id.emergency_img_foto);
        imgClear = (ImageView) dialogEmergencyPhoto.findViewById(R.id.imgClear);
        imgClear.setVisibility(View.GONE);


        layLocationWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialogPlacePicker();
            }
        });
        if ((!isFromPlacePicker) && (!TextUtils.isEmpty(Functions.getDataStringFromSP(this, "last_adsrres")))) {
            isLocationSet = true;
            tvAddr.setText(Functions.getDataStringFromSP(this, "last_adsrres"));
            alamatDarurat = Functions.getDataStringFromSP(LandingActivity.this, "last_adsrres");
            latDarurat = Double.parseDouble(Functions.getDataStringFromSP(LandingActivity.this, "my_last_lat"));
            lngDarurat = Double.parseDouble(Functions.getDataStringFromSP(LandingActivity.this, "my_last_lng"));
        }

        // Clears the preview, the bitmap and its base64, so confirm stops sending until a new
        // photo is cropped.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgClear.setVisibility(View.GONE);

                darutatImg.setImageBitmap(null);
                darutatImg.destroyDrawingCache();
                bitmap = null;
                imgBase64 = "";
            }
        });

        darurat_linear_batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                darutatImg.setImageBitmap(null);
                darutatImg.destroyDrawingCache();
                bitmap = null;
                dialogEmergencyPhoto.dismiss();
            }
        });

        darurat_linear_konfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                judulDarurat = editJudulDarurat.getText().toString();
                deskripsiDarurat = editDeskripsiDarurat.getText().toString();

                if (isLocationSet) {
                    if (deskripsiDarurat.equalsIgnoreCase("")) {
                        editDeskripsiDarurat.setError("Beri keterangan singkat");
                        editDeskripsiDarurat.requestFocus();
                    } else {
                        // An empty imgBase64 means no photo; the tap then does nothing and shows
                        // no message.
                        if (!imgBase64.equalsIgnoreCase("")) {
                            XUtils.CreateDialog(LandingActivity.this, R.mipmap.ic_launcher_round);
                            SafeTravelFunction.newInstance().setEmergencyWithCallback(LandingActivity.this, emergency_type, judulDarurat, deskripsiDarurat, alamatDarurat, imgBase64, String.valueOf(latDarurat), String.valueOf(lngDarurat), new SafeTravelFunction.OnEmergencyRequest() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    XUtils.CloseLoadingDialog(LandingActivity.this);
                                    showDialogSuksesDarurat(Functions.getDataStringFromSP(getApplicationContext(), "def_full_name"));
                                    if (SafeTravelFunction.hasPoint(response)) {
                                        SafeTravelFunction.updatePoint(getContext());
                                    }
                                    dialogEmergencyPhoto.dismiss();
                                }

                                @Override
                                public void onFailure(String error) {
                                    XUtils.CloseLoadingDialog(LandingActivity.this);
                                    dialogEmergencyPhoto.dismiss();

                                }

                                @Override
                                public void onPreExecuted() {
                                    XUtils.CreateDialog(LandingActivity.this, R.mipmap.ic_launcher_round);
                                }
                            });
                        }
                    }
                }

            }
        });

        darutatImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlertPhoto();
            }
        });

        dialogEmergencyPhoto.show();

        // A bitmap from an earlier pick is kept, so the clear button is offered instead of opening
        // the picker again.
        if(bitmap != null){
            imgClear.setVisibility(View.VISIBLE);
        } else {
            imgClear.setVisibility(View.GONE);
            openAlertPhoto();
        }
    }

    /**
     * Same pattern for a video: confirm requires a location and isVideoComponentFill, then calls
     * doSendVideo. The video source picker opens right away when bitmap is null.
     */
    public void showDialogVideoKejadian() {
        dialogEmergencyVideo = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialogEmergencyVideo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEmergencyVideo.setCanceledOnTouchOutside(false);
        dialogEmergencyVideo.setContentView(R.layout.dialog_darurat_report_video);

        LinearLayout darurat_linear_batal = (LinearLayout) dialogEmergencyVideo.findViewById(R.id.darurat_linear_batal);
        LinearLayout darurat_linear_konfirm = (LinearLayout) dialogEmergencyVideo.findViewById(R.id.darurat_linear_konfirm);
        LinearLayout layLocationWrapper = (LinearLayout) dialogEmergencyVideo.findViewById(R.id.layLocationWrapper);
        RelativeLayout layWrapperImage = (RelativeLayout) dialogEmergencyVideo.findViewById(R.id.layWrapperImage);
        tvAddr = (TextView) dialogEmergencyVideo.findViewById(R.id.darurat_tv_lokasi);
        editJudulDarurat = (EditText) dialogEmergencyVideo.findViewById(R.id.darurat_edt_judul);
        editDeskripsiDarurat = (EditText) dialogEmergencyVideo.findViewById(R.id.darurat_edt_deskripsi);

        daruratVideo = (VideoView) dialogEmergencyVideo.findViewById(R.id.video_darurat);
        imgClear = (ImageView) dialogEmergencyVideo.findViewById(R.id.imgClear);
        imgClear.setVisibility(View.GONE);


        layLocationWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDialogPlacePicker();
            }
        });
        if ((!isFromPlacePicker) && (!TextUtils.isEmpty(Functions.getDataStringFromSP(this, "last_adsrres")))) {
            isLocationSet = true;
            tvAddr.setText(Functions.getDataStringFromSP(this, "last_adsrres"));
            alamatDarurat = Functions.getDataStringFromSP(LandingActivity.this, "last_adsrres");
            latDarurat = Double.parseDouble(Functions.getDataStringFromSP(LandingActivity.this, "my_last_lat"));
            lngDarurat = Double.parseDouble(Functions.getDataStringFromSP(LandingActivity.this, "my_last_lng"));
        }

        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgClear.setVisibility(View.GONE);
            }
        });

        darurat_linear_batal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bitmap = null;
                dialogEmergencyVideo.dismiss();
            }
        });

        darurat_linear_konfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                deskripsiDarurat = editDeskripsiDarurat.getText().toString();

                if (isLocationSet) {
                    judulDarurat = editJudulDarurat.getText().toString();
                    deskripsiDarurat = editDeskripsiDarurat.getText().toString();
                    myCountryCode = Functions.getDataStringFromSP(LandingActivity.this, "my_country");
                    // Without a compressed video or a description the fill-in toast is shown and
                    // nothing is sent.
                    if (isVideoComponentFill()) {
                        doSendVideo();
                    } else {
                        Functions.ToastShort(LandingActivity.this, "Silahkan isi semua kolom yang tersedia");
                    }
                }


            }
        });

        layWrapperImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openAlertVideo();

            }
        });

        dialogEmergencyVideo.show();

        if(bitmap != null){
            imgClear.setVisibility(View.VISIBLE);
        } else {
            imgClear.setVisibility(View.GONE);
            openAlertVideo();
        }
    }

    /**
     * Camera or gallery chooser for the photo report; a tap closes the chooser, then starts the
     * permission chain for that source.
     */
    private void openAlertPhoto() {
        dialogAlertPhoto = new Dialog(LandingActivity.this);
        dialogAlertPhoto.setCanceledOnTouchOutside(true);


        dialogAlertPhoto.setTitle(getResources().getString(R.string.txtSelectUpload));
        dialogAlertPhoto.setContentView(R.layout.dialog_pick_photo);

        LinearLayout mCamera = (LinearLayout) dialogAlertPhoto.findViewById(R.id.layCamera);
        LinearLayout mGallery = (LinearLayout) dialogAlertPhoto.findViewById(R.id.layGallery);

        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlertPhoto.dismiss();
                takePicture();
            }
        });

        mGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogAlertPhoto.dismiss();
                pickFromGallery();
            }
        });

        dialogAlertPhoto.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogAlertPhoto.show();
    }

    /**
     * Same for video: the camera records through recordVideo, the gallery opens a system video
     * picker.
     */
    private void openAlertVideo() {
        dialogAlertVideo = new Dialog(LandingActivity.this);
        dialogAlertVideo.setCanceledOnTouchOutside(true);


        dialogAlertVideo.setTitle(getResources().getString(R.string.txtSelectUploadVideo));
        dialogAlertVideo.setContentView(R.layout.dialog_pick_video);

        LinearLayout mCamera = (LinearLayout) dialogAlertVideo.findViewById(R.id.layCamera);
        LinearLayout mGallery = (LinearLayout) dialogAlertVideo.findViewById(R.id.layGallery);

        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recordVideo();
                dialogAlertVideo.dismiss();
            }
        });

        mGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission this only requests it, and the picker opens on a
                // later tap once granted. GALLERY_VIDEO_REQUEST_CODE is the one onActivityResult treats as
                // a gallery video.
                if(isStoragePermissionGranted()){
                    Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                    pickPhoto.setType("video/*");
                    startActivityForResult(pickPhoto, GALLERY_VIDEO_REQUEST_CODE);
                }
                dialogAlertVideo.dismiss();
            }
        });

        dialogAlertVideo.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialogAlertVideo.show();
    }

    /**
     * Needs storage permission; EXTRA_VIDEO_QUALITY 1 asks the camera app for high quality. The
     * result returns under CAMERA_CAPTURE_VIDEO_REQUEST_CODE.
     */
    private void recordVideo() {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(intent, CAMERA_CAPTURE_VIDEO_REQUEST_CODE);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(LandingActivity.this, "Permission Denied");
            }
        });
    }

    public Uri getOutputMediaFileUri() {
        return Uri.fromFile(getOutputMediaFile());
    }

    /**
     * Timestamped name under the compressed-videos folder, pattern VIDEO_yyyyMMdd_HHmmss.mp4,
     * formatted with the US locale so the digits are ASCII.
     */
    private static File getOutputMediaFile() {
        String fileName = Environment.getExternalStorageDirectory() + File.separator + "SafeTravel/Compressed Videos/VIDEO_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        return new File(fileName);
    }
    /**
     * Below API 23 storage permission is granted at install, so true. From 23 on, a missing
     * permission is requested with request code 1 and false is returned; the caller acts only on a
     * later call.
     */
    public  boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG,"Permission is granted");
                return true;
            } else {
                Log.v(TAG,"Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG,"Permission is granted");
            return true;
        }
    }

    /**
     * Storage and camera permissions are asked one after the other; EasyImage's result arrives in
     * onActivityResult and goes to handleImagePickerResult.
     */
    private void takePicture() {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                askCompactPermission(Manifest.permission.CAMERA, new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(LandingActivity.this, 0);
                    }

                    @Override
                    public void permissionDenied() {
                        Functions.ToastLong(LandingActivity.this, "Akses kamera ditolak");
                    }
                });
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(LandingActivity.this, "Permission Denied");
            }
        });
    }

    /**
     * Gallery pick through EasyImage after the storage permission is granted.
     */
    private void pickFromGallery() {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(LandingActivity.this, 0);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(LandingActivity.this, "Permission Denied");
            }
        });
    }

    /**
     * Only RESULT_OK results are fully processed; crop errors are reported and other results go
     * to EasyImage so a cancelled capture is cleaned up. The crop check stands apart from the
     * chain below, which dispatches by request code: recorded video, gallery video, place pick,
     * and anything else to EasyImage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(resultCode == RESULT_OK){
            // A crop result also continues into the chain below and, matching none of its three
            // codes, reaches handleImagePickerResult as well.
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(intent);
            }

            if (requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {
                // Path from the MediaStore DATA column when the provider has it, otherwise the
                // URI's path. compressVideo sits in finally, so it runs after the cursor is closed
                // even if reading the column throws.
                Uri videoUri = intent.getData();
                if (videoUri != null) {
                    pickedVideoPath = videoUri.getPath();
                }
                Log.d("videoUri.", "onActivityResult picked: " + pickedVideoPath);
                if (videoUri != null) {
                    String[] split = {MediaStore.MediaColumns.DATA};
                    Cursor cursor = this.getContentResolver().query(videoUri, split, null, null, null, null);
                    try {
                        if (cursor != null && cursor.moveToFirst()) {
                            int i = cursor.getColumnIndex(split[0]);
                            pickedVideoPath = cursor.getString(i);
                        } else {
                            pickedVideoPath = videoUri.getPath();
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        compressVideo();

                    }
                }

            } else if(requestCode == GALLERY_VIDEO_REQUEST_CODE){
                // A file URI gives its path directly; a content URI is tried through the DATA
                // column and then Functions.getPath when the column is absent or null.
                Uri videoUri = intent.getData();
                if (videoUri != null) {
                    if (Functions.isFile(videoUri)) {
                        pickedVideoPath = videoUri.getPath();
                    } else {
                        String[] split = {MediaStore.MediaColumns.DATA};
                        Cursor cursor = this.getContentResolver().query(videoUri, split, null, null, null, null);
                        try {
                            if (cursor != null && cursor.moveToFirst()) {
                                int i = cursor.getColumnIndex(split[0]);
                                pickedVideoPath = cursor.getString(i);
                                if (pickedVideoPath == null)
                                    pickedVideoPath = Functions.getPath(this, videoUri);
                            } else {
                                pickedVideoPath = Functions.getPath(this, videoUri);
                            }
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                            Log.d("videoUri.", "onActivityResult compress: " + pickedVideoPath);
                        }
                    }
                    compressVideo();
                }
            } else if (requestCode == PLACE_PICKER_REQUEST) {
                // The place result fills the location fields and the address view of the report
                // dialog opened last.
                Place place = PlacePicker.getPlace(this, intent);

                isLocationSet = true;
                tvAddr.setText(place.getName() + " - " + place.getAddress());
                alamatDarurat = place.getAddress().toString();
                latDarurat = place.getLatLng().latitude;
                lngDarurat = place.getLatLng().longitude;
            } else {
                handleImagePickerResult(requestCode, resultCode, intent);
            }



        }   else if(resultCode == UCrop.RESULT_ERROR){
            // A UCrop error carries its Throwable in the intent, which handleCropError reads.
            handleCropError(intent);
        } else {
            handleImagePickerResult(requestCode, resultCode, intent);
        }
    }

    /**
     * EasyImage's camera and gallery results. A picked file goes to UCrop; a cancelled camera
     * capture has its leftover file deleted.
     */
    private void handleImagePickerResult(int requestCode, int resultCode, Intent intent) {
        EasyImage.handleActivityResult(requestCode, resultCode, intent, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }

            @Override
            public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {

                // Only the first file is cropped, matching the single-pick configuration in
                // onCreate.
                Bitmap myBitmap = BitmapFactory.decodeFile(imageFiles.get(0).getPath());
                mImageCaptureUri = Uri.fromFile(imageFiles.get(0));
                startCropActivity(mImageCaptureUri);
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {

                // Cancelled camera capture: the file EasyImage created for it is deleted.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(LandingActivity.this);
                    if (photoFile != null) {
                        photoFile.delete();
                    }
                }

            }
        });
    }

    /**
     * UCrop writes to mDestinationUri and returns under UCrop.REQUEST_CROP, where onActivityResult
     * calls handleCropResult. advancedConfig is applied here; basisConfig is not.
     */
    private void startCropActivity(Uri source) {
        UCrop uCrop = UCrop.of(source, mDestinationUri);
        uCrop = advancedConfig(uCrop);
        uCrop.start(this);
    }

    //////////////////////////////////////UCROP////////////////////////////////////////////////
    private UCrop basisConfig(@NonNull UCrop uCrop) {

        // Square 1:1 crop frame.
        uCrop = uCrop.withAspectRatio(1, 1);

        return uCrop;
    }

    private Uri mDestinationUri;


    /**
     * JPEG at quality 60 keeps the encoded file and its base64 smaller than at higher quality;
     * colours follow the app theme, with the status bar colour set from Lollipop on, where the
     * platform supports it.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {

        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(60);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.primary));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
        }

        return uCrop.withOptions(options);
    }

    /**
     * Same steps as handleCropResult, taking the URI directly.
     */
    private void handleImageResult(@Nullable Uri resultUri) {
        if (resultUri != null) {
            imgClear.setVisibility(View.VISIBLE);

            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                com.gamatechno.ggfw.utils.Log.DEBUG("Bitmap handleCrop: " + bitmap);
                darutatImg.setImageBitmap(bitmap);
                if(bitmap!=null) imgBase64 = Functions.encodeImageToBASE64(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }


        } else {
            Functions.ToastShort(LandingActivity.this, "Cannot Retrieve Cropped Image");
        }
    }

    /**
     * Reads the cropped image, shows it in the photo dialog and encodes it into imgBase64, which
     * is what lets the photo report submit. Precondition: the photo dialog's views have been
     * assigned.
     */
    private void handleCropResult(@NonNull Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        com.gamatechno.ggfw.utils.Log.DEBUG("ResultUri: " + resultUri);
        com.gamatechno.ggfw.utils.Log.DEBUG("HandleCrop Intent: " + result);

        if (resultUri != null) {
            imgClear.setVisibility(View.VISIBLE);

            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                com.gamatechno.ggfw.utils.Log.DEBUG("Bitmap handleCrop: " + bitmap);
                darutatImg.setImageBitmap(bitmap);
                if(bitmap!=null) imgBase64 = Functions.encodeImageToBASE64(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }


        } else {
            Functions.ToastShort(LandingActivity.this, "Cannot Retrieve Cropped Image");
        }
    }

    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        // Shows the crop error's message, or a generic text when the intent carries none.
        if (cropError != null) {
            Functions.ToastShort(LandingActivity.this, cropError.getMessage());
        } else {
            Functions.ToastShort(LandingActivity.this, "Unexpected Error");
        }
    }
    //////////////////////////////////////UCROP////////////////////////////////////////////////


    public void showDialogSuksesDarurat(String nama) {

        // Success notice addressed with the stored full name. Its dismiss listener, set after
        // show, offers the app review flow: confirming opens AddUserExperienceFragment, and a
        // saved review shows the thanks dialog.
        dialogSuksesDarurat = new Dialog(this);
        dialogSuksesDarurat.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialogSuksesDarurat.setCanceledOnTouchOutside(true);
        dialogSuksesDarurat.setContentView(R.layout.dialog_info_darurat_sent);

        Button btnClose = (Button) dialogSuksesDarurat.findViewById(R.id.btnTutup);
        TextView tvName = (TextView) dialogSuksesDarurat.findViewById(R.id.txtNama);
        tvName.setText("YTH. " + nama);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogSuksesDarurat.dismiss();
            }
        });

        dialogSuksesDarurat.show();
        dialogSuksesDarurat.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                new DialogAlert(getContext(), "REVIEW APLIKASI", "Yuk berikan review aplikasi untuk SafeTravel yang lebih baik", "Ok", "LAIN KALI", new DialogAlert.OnAlertClick() {
                    @Override
                    public void onClick() {
                        AddUserExperienceFragment fragment = AddUserExperienceFragment.newInstance(true, new AddUserExperienceFragment.OnAddUx() {
                            @Override
                            public void onSuccessAdded() {
                                new DialogThanks(getContext(), "Terima kasih telah berkontribusi memberikan penilaian aplikasi untuk SafeTravel yang lebih baik", "OK", new DialogThanks.OnClosedHimbauanAfterSaved() {
                                    @Override
                                    public void afterSaved() {

                                    }
                                });
                            }
                        });
                        fragment.show(getSupportFragmentManager(), "detail user experience");
                    }
                }, new DialogAlert.OnAlertNegativeClick() {
                    @Override
                    public void onNegativeClick() {

                    }
                }).show();
            }
        });

    }


    private double screenInches;

    /**
     * mkdirs returns false when the folder already exists and the results are ignored, so repeat
     * calls change nothing.
     */
    public static void tryCreateCompressDir() {

        File f = new File(Environment.getExternalStorageDirectory(), File.separator + "SafeTravel");
        f.mkdirs();

        File f1 = new File(Environment.getExternalStorageDirectory(), File.separator + "SafeTravel" + COMPRESSED_VIDEOS_DIR);
        f1.mkdirs();

        File f2 = new File(Environment.getExternalStorageDirectory(), File.separator + "SafeTravel" + TEMP_DIR);
        f2.mkdirs();

    }

    /**
     * The destination is a new timestamped file, so names differ when calls are at least a second
     * apart; the task runs with the source path and this destination.
     */
    public void compressVideo() {

        tryCreateCompressDir();
        compressedPath = Environment.getExternalStorageDirectory() + File.separator + APP_DIR + COMPRESSED_VIDEOS_DIR + "VIDEO_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
        new VideoCompressor().execute(pickedVideoPath, compressedPath);
    }

    /**
     * Runs MediaController.convertVideo off the main thread behind a loading dialog; on success
     * the result is previewed in the video dialog and its URI becomes fileUriAfterCompress.
     */
    class VideoCompressor extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            XUtils.CreateDialog(LandingActivity.this, R.mipmap.ic_launcher_round);
            Log.d(TAG, "Start video compression");
        }

        @Override
        protected Boolean doInBackground(String... paths) {
            return MediaController.getInstance().convertVideo(paths[0], paths[1]);
        }
        @Override
        protected void onPostExecute(Boolean compressed) {
            super.onPostExecute(compressed);
            XUtils.CloseLoadingDialog(LandingActivity.this);
            // When conversion fails, fileUriAfterCompress stays as it was, and
            // isVideoComponentFill decides from that whether confirm may send.
            if (compressed) {
                Log.d(TAG, "Compression successfully!");
                Uri videoURI = Uri.parse(compressedPath);
                // Parsing a plain path gives a URI without a scheme; doSendVideo reads the file
                // back through this URI.
                fileUriAfterCompress = Uri.parse(compressedPath);
                Log.d(TAG, "compress video : " + Functions.getTypeFileFromUri(fileUriAfterCompress));
                daruratVideo.setMediaController(new android.widget.MediaController(LandingActivity.this));
                daruratVideo.setVideoURI(videoURI);
                daruratVideo.start();
            }
        }
    }

    /**
     * Scans running services for the class name. From Android 8 getRunningServices returns the
     * caller's own services, which still covers MainService of this app.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true+"");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false+"");
        return false;
    }

    /**
     * Launch extras handled in order, first match only: trip screen, phone picker, then photo,
     * location or video report. The review prompt extra is checked on its own.
     */
    private void initIntent() {
        if (getIntent().hasExtra("com.example.myapp.action.HAS_PERMISSION")) {
            startActivity(new Intent(this, PerjalananActivity.class));
        } else if (getIntent().hasExtra("CALL_EMERGENCY")) {
            // Runs in onCreate before any location response, so the picker gets country id 0 and a
            // null name.
            data = new Bundle();
            data.putInt("country_id", myCountryID);
            data.putString("country_name", myCountryName);

            startActivity(new Intent(LandingActivity.this, EmergencyPickNumber.class).putExtras(data));
        } else if (getIntent().hasExtra("IMAGE_EMERGENCY")) {
            showDialogFotoKejadian();
        } else if (getIntent().hasExtra("LOCATION_EMERGENCY")) {
            showDialogLokasiKejadian();
        } else if (getIntent().hasExtra("VIDEO_EMERGENCY")){
            showDialogVideoKejadian();
        }

        if(getIntent().hasExtra("id.go.weldetec.safetravel_ux_trigger")){
            new DialogAlert(getContext(), "REVIEW APLIKASI", "Yuk berikan review aplikasi untuk SafeTravel yang lebih baik", "Ok", "LAIN KALI", new DialogAlert.OnAlertClick() {
                @Override
                public void onClick() {
                    AddUserExperienceFragment fragment = AddUserExperienceFragment.newInstance(true, new AddUserExperienceFragment.OnAddUx() {
                        @Override
                        public void onSuccessAdded() {
                            new DialogThanks(getContext(), "Terima kasih telah berkontribusi memberikan penilaian aplikasi untuk SafeTravel yang lebih baik", "OK", new DialogThanks.OnClosedHimbauanAfterSaved() {
                                @Override
                                public void afterSaved() {

                                }
                            });
                        }
                    });
                    fragment.show(getSupportFragmentManager(), "detail user experience");
                }
            }, new DialogAlert.OnAlertNegativeClick() {
                @Override
                public void onNegativeClick() {

                }
            }).show();
        }
    }

    /**
     * Created on first call and shown on later calls; its callback closes the activity.
     */
    private void initFraudDialog() {
        if (dialog_fraud == null) {
            dialog_fraud = new FraudDialog(getContext(), new FraudDialog.OnFraudDialog() {
                @Override
                public void onFraudDialog() {
                    finish();
                }
            });
        } else {
            dialog_fraud.show();
        }
    }

    /**
     * Requires location permission. Without both permissions it re-checks GPS, logs the
     * mock-location setting and offers the GPS dialog unless declined or already open, then
     * returns. With the fake-location preference set no fix is taken. A fix is saved to
     * "my_last_lat" and "my_last_lng" and triggers getMyCountry; a null fix only changes the
     * waiting text.
     */
    private void getLastLocation() {
        // Get last known recent location using the Google Play Services fused location client

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {


            checkGPS();

            String mock = android.provider.Settings.Secure.getString(getContentResolver(), "mock_location");
            Log.d(TAG, ".FAKEGPS: " + String.valueOf(mock));

            // defaultLoc and isDialogShow keep the dialog from reappearing after a refusal or
            // while it is open.
            if (!gpsActive && !defaultLoc && !isDialogShow) {
                showDialogGPS();
            }

            return;
        }

        if (!Functions.getDataBooleanFromSP(getContext(), "safetravel.FAKEGPS")) {
            fusedLocationClient.getLastLocation()
                    .addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            // Got last known recent location. In some rare situations this can be null.
                            if (location != null) {
                                locationFound = true;
                                LandingActivity.this.latitude = location.getLatitude();
                                LandingActivity.this.longitude = location.getLongitude();
                                locationMap = new LatLng(latitude, longitude);
                                SafeTravelFunction.DEBUG(TAG, "lat: " + latitude + ", long: " + longitude);
                                // Saved as strings, which getMyCountryFromAPI sends and the report
                                // dialogs parse with Double.parseDouble.
                                Functions.setDataStringToSP(LandingActivity.this, "my_last_lat", locationMap.latitude + "");
                                Functions.setDataStringToSP(LandingActivity.this, "my_last_lng", locationMap.longitude + "");
                                getMyCountry();
                            } else {
                                SafeTravelFunction.DEBUG(TAG, "Location is null.");
                                // The changed text makes later emergency taps and STATUSLAPOR
                                // broadcasts call getLastLocation again.
                                txt_before_location_catch = "Coba gerakkan perangkat Anda untuk mendapatkan akurasi lokasi";
                            }
                        }
                    });
        }
    }

    /**
     * Built once and reused; its callback writes the chosen address and coordinates into the
     * fields of the report dialog opened last.
     */
    private void setDialogPlacePicker() {
        if (dialogPlacePicker == null) {
            dialogPlacePicker = new DialogPlacePicker(getContext(), this, new DialogPlacePicker.OnDialogPlacePicker() {
                @Override
                public void onPlacePick(LatLng latLng, String address) {
                    tvAddr.setText(address);
                    alamatDarurat = address;
                    latDarurat = latLng.latitude;
                    lngDarurat = latLng.longitude;
                }

                @Override
                public void onPermissionGranted() {

                }
            });
        } else {
            dialogPlacePicker.show();
        }
    }

    protected int getContentViewLayout() {
        return R.layout.activity_main;
    }

    /**
     * Resolves the country from locationMap through SafeTravelFunction.getCountryCode and the
     * local country table, then on the main thread decides between the country dialog and the
     * home-country reset.
     */
    private class GetCountry extends android.os.AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {

            String countryCode = SafeTravelFunction.getCountryCode(LandingActivity.this, locationMap.latitude, locationMap.longitude);

            // The returned string packs a two-letter code followed by the address; for example
            // "jpTokyo" gives code "jp" and address "Tokyo". Shorter strings leave myCountryCode
            // unchanged.
            if (countryCode.length() >= 2) {
                myCountryCode = countryCode.substring(0, 2);
                String mLastAdress = countryCode.substring(2);
                Functions.setDataStringToSP(LandingActivity.this, "my_country", myCountryCode);
                Functions.setDataStringToSP(LandingActivity.this, "last_adsrres", mLastAdress);
            }

            if (myCountryCode != null) {
                if (!myCountryCode.equalsIgnoreCase("id")) {

                    // Rows from the local table: column 0 is the id, 2 the flag and 3 the name.
                    // With several rows the last one wins.
                    int count = tableHelper.countRefCountryBYCODE(myCountryCode);

                    ArrayList<ArrayList<Object>> data_country = tableHelper.getRefCountryByCode(myCountryCode);

                    if (count > 0) {
                        for (int i = 0; i < data_country.size(); i++) {
                            ArrayList<Object> row = data_country.get(i);
                            myCountryID = Integer.parseInt(row.get(0).toString());
                            myCountryName = row.get(3).toString();
                            myCountryFlag = row.get(2).toString();
                            Functions.setDataStringToSP(LandingActivity.this, "my_country_id", myCountryID + "");
                        }
                    }
                } else {
                    Functions.setDataStringToSP(LandingActivity.this, "my_country_id", "");
                }
            }

            return myCountryCode;
        }

        @Override
        protected void onPostExecute(String result) {
            newCountryGet = result;

            if (newCountryGet != null) {

                if (result != null) {
                    if (!result.equalsIgnoreCase("id")) {


                        if (!lastCountrySaved.equalsIgnoreCase(result)) {

                            // New country: the dialog shows unless a mode dialog is up, the panel
                            // is open or "mode_tampilan_later_set" is on. Same country: it also
                            // requires mode 1 and the settings flag off.
                            if (!isDialogModeShow && (isEmergencyHidden) && !Functions.getDataBooleanFromSP(LandingActivity.this, "mode_tampilan_later_set")) {
                                showDialogCountryDetected();
                            }
                        } else {
                            if (!isDialogModeShow && Functions.getDataIntFromSP(LandingActivity.this, "mode_tampilan") == 1 && !isFromSettingButton && (isEmergencyHidden) && !Functions.getDataBooleanFromSP(LandingActivity.this, "mode_tampilan_later_set")) {
                                showDialogCountryDetected();
                            }
                        }
                    } else {
                        // Home country in country mode: the mode is forced back to 1 and the
                        // activity restarts so onCreate picks DashboardFragment.
                        if (Functions.getDataIntFromSP(LandingActivity.this, "mode_tampilan") != 1) {
                            Log.d(TAG, "country code : change 2 " + Functions.getDataIntFromSP(LandingActivity.this, "mode_tampilan"));
                            Functions.setDataIntTOSP(LandingActivity.this, "mode_tampilan", 1);
                            // Recreatre Activity
                            finish();
                            startActivity(getIntent());
                        }
                    }
                }
            }
        }
    }
}
