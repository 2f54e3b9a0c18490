/*
 * Four-slide intro built on AppIntro; both done and skip lead into checkLocal. checkLocal fetches
 * the country list when the local table is empty, showing a loading dialog while it runs, and
 * insertToDB stores the rows before initToNextActivity. initToNextActivity writes the "deadman"
 * preference that SplashActivity checks to skip this intro on later starts, then opens
 * LandingActivity or BannerActivity. The class also has permission helpers:
 * askCompactPermission(s) stores the request code and callback, internalRequestPermission asks
 * only for permissions not yet granted, and onRequestPermissionsResult reports the outcome through
 * the stored PermissionResult.
 */
package id.go.weldetec.safetravel.helper;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.mainmenu.event.BannerActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelIntroActivity extends AppIntro {
    List<DaftarNegaraModel> listDaftarNegara;
    TableHelper tableHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any slide button can reach checkLocal, which reads the country count.
        tableHelper = new TableHelper(this);
        SliderPage sliderPage = new SliderPage();
        sliderPage.setDescription(getResources().getString(R.string.description_intro));
        sliderPage.setTitle("Safe Travel");
        sliderPage.setImageDrawable(R.drawable.img_intro_country);
        sliderPage.setBgColor(ContextCompat.getColor(this, R.color.blue_300));
        // Slides appear in the order they are added.
        addSlide(AppIntroFragment.newInstance(sliderPage));


        SliderPage sliderPage1 = new SliderPage();
        sliderPage1.setTitle(getResources().getString(R.string.title_intro1));
        sliderPage1.setDescription(getResources().getString(R.string.description_intro1));
        sliderPage1.setImageDrawable(R.drawable.img_intro_info_counrty);
        sliderPage1.setBgColor(ContextCompat.getColor(this, R.color.deep_purple_300));
        addSlide(AppIntroFragment.newInstance(sliderPage1));


        SliderPage sliderPage2 = new SliderPage();
        sliderPage2.setTitle(getResources().getString(R.string.title_intro2));
        sliderPage2.setDescription(getResources().getString(R.string.description_intro2));
        sliderPage2.setImageDrawable(R.drawable.img_intro_travel);
        sliderPage2.setBgColor(ContextCompat.getColor(this, R.color.green_300));
        addSlide(AppIntroFragment.newInstance(sliderPage2));

        SliderPage sliderPage3 = new SliderPage();
        sliderPage3.setTitle(getResources().getString(R.string.title_intro3));
        // The last slide uses a white background, so its title, description and the done text are
        // set to red to stay readable.
        sliderPage3.setTitleColor(ContextCompat.getColor(this, R.color.red_500));
        sliderPage3.setDescColor(ContextCompat.getColor(this, R.color.red_500));
        sliderPage3.setDescription(getResources().getString(R.string.description_intro3));
        sliderPage3.setImageDrawable(R.drawable.img_intro_darurat);
        sliderPage3.setBgColor(ContextCompat.getColor(this, R.color.white));
        addSlide(AppIntroFragment.newInstance(sliderPage3));

        setColorDoneText(ContextCompat.getColor(this, R.color.red_500));
        setIndicatorColor(ContextCompat.getColor(this, R.color.grey_700),
                ContextCompat.getColor(this, R.color.grey_700));
        // Skip and done both end in checkLocal, so skipping leads to the same place as finishing
        // the slides.
        showSkipButton(true);
        setProgressButtonEnabled(true);
    }

    @Override
    public void onSlideChanged(Fragment oldFragment, Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        checkLocal();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        checkLocal();
    }


    private void checkLocal() {
        // Both branches lead to the same table check. askPermission repeats that check and sends
        // no permission request.
        if (isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            SafeTravelFunction.DEBUG("GetData", "From API");
            if (tableHelper.countRefCountry() == 0) {
                getDaftarNegara(SafeTravel.stringGetDaftarNegaraNew());
            } else {
                initToNextActivity();
            }
        } else {
            askPermission();
        }
    }

    private void askPermission() {
        SafeTravelFunction.DEBUG("GetData", "From API");
        if (tableHelper.countRefCountry() == 0) {
            getDaftarNegara(SafeTravel.stringGetDaftarNegaraNew());
        } else {
            initToNextActivity();
        }
    }

    /**
     * The dialog opened in onPreExecuted is closed in both onSuccess and onFailure. After a
     * failure or a malformed response, only a toast is shown and this activity stays open.
     */
    public void getDaftarNegara(String url) {
        HttpRequest.POST(url, TravelIntroActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(TravelIntroActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(TravelIntroActivity.this);
                try {
                    listDaftarNegara = InfoNegaraJSONHelper.getAlNegara(response.getJSONArray("result"));
                    insertToDB(listDaftarNegara);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Functions.ToastShort(TravelIntroActivity.this, "Terjadi masalah dalam mengambil data");
                }
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(TravelIntroActivity.this);
                Functions.ToastShort(TravelIntroActivity.this, "Terjadi masalah dalam mengambil data");
            }

            @Override
            public Map<String, String> requestParam() {
                return new HashMap<>();
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * One insert per item; afterwards the next screen opens even if the list was empty.
     */
    private void insertToDB(List<DaftarNegaraModel> daftarNegara) {
        Log.d("insertDB", "insertToDB: "+daftarNegara.size());
        for (DaftarNegaraModel item : daftarNegara) {
            tableHelper.insertRefCountry(
                    item.getCountry_id(),
                    item.getCountryName(),
                    item.getCountryCode(),
                    item.getCountryFlag()
            );
        }

        initToNextActivity();
    }



    private void initToNextActivity() {
        // Stores display mode 1 and a non-empty "deadman" value; the second one makes
        // SplashActivity route to LandingActivity from then on.
        Functions.setDataIntTOSP(this, "mode_tampilan", 1);
        Functions.setDataStringToSP(this, "deadman", "2.64.0.5624");
        // SafeTravelFunction.isLaunchingPass picks LandingActivity or BannerActivity, and finish
        // keeps back from returning to the intro.
        if (SafeTravelFunction.isLaunchingPass()) {
            startActivity(new Intent(this, LandingActivity.class));
        } else {
            startActivity(new Intent(this, BannerActivity.class));
        }
        finish();
    }

    /**
     * Held between a request and its result so onRequestPermissionsResult can reach the caller's
     * callback.
     */
    private PermissionResult permissionResult;
    private String[] permissionsAsk;
    /**
     * Stays 0 until an askCompact method sets it to 200; incoming results are matched against this
     * code.
     */
    private int KEY_PERMISSION = 0;
    public boolean isPermissionGranted(String permission) {

        // Runtime permissions exist only from API 23, so older devices are treated as granted.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }


    /**
     * Replaces any stored callback, so a second call before the first result arrives sends that
     * result to the newer callback.
     */
    public void askCompactPermissions(String[] permissions, PermissionResult permissionResult) {
        //ask one or more permissions
        KEY_PERMISSION = 200;
        this.permissionsAsk = permissions;
        this.permissionResult = permissionResult;

        internalRequestPermission(permissions);
    }

    public void askCompactPermission(String permission, PermissionResult permissionResult) {
        KEY_PERMISSION = 200;
        this.permissionsAsk = new String[]{permission};
        this.permissionResult = permissionResult;

        internalRequestPermission(permissionsAsk);
    }

    private void internalRequestPermission(String[] permissionArray) {
        // Keeps only the permissions not yet held. For example, asking for location and camera
        // with location already granted requests only camera.
        List<String> permissionNeeded = new ArrayList<>();
        for (int i = 0; i < permissionArray.length; i++) {
            if (!isPermissionGranted(permissionArray[i])) {
                permissionNeeded.add(permissionArray[i]);
            }
        }

        // With nothing left to ask, the callback fires at once with no system dialog; a null
        // callback means nothing happens.
        if (permissionNeeded.isEmpty()) {
            //if permission has been granted before
            if (permissionResult != null) {
                permissionResult.permissionGranted();
            }
        } else {
            ActivityCompat.requestPermissions(this, permissionNeeded.toArray(new String[permissionNeeded.size()]), KEY_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == KEY_PERMISSION) {
            // An empty result array, as when the request is cancelled, starts as false and so is
            // reported as denied. One DENIED among GRANTED values also reports denied.
            boolean allGranted = grantResults.length > 0;

            for (int permissionVal : grantResults) {
                if (grantResults.length > 0 && permissionVal == PackageManager.PERMISSION_GRANTED) {
                    //this permission has been granted
                } else {
                    allGranted = false;
                }
            }

            if (permissionResult != null) {
                if (allGranted) {
                    permissionResult.permissionGranted();
                } else {
                    permissionResult.permissionDenied();
                }
            }
        } else {
            // Any other request code is only logged, and no callback runs.
            Log.e("ManagePermission", "permissionResult callback was null");
        }
    }
}
