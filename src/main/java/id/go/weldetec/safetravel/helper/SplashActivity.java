/*
 * Startup screen that makes sure the local country table is filled, then uses a Firebase Remote
 * Config value to choose between the update screen and a short timed hand-off into the app. With
 * an empty table, getDaftarNegara posts to the country-list endpoint and insertToDB writes each
 * row through TableHelper; its success, JSON-error and failure paths all end in checkUpdate.
 * checkUpdate reads "version_code", and at or below 64, or when empty, initTimer builds a
 * background thread that opens the next screen after about a second. That thread picks
 * TravelIntroActivity or LandingActivity from the "deadman" shared preference. onPause and
 * onResume work together to start a fresh timer when the screen returns.
 */
package id.go.weldetec.safetravel.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.mainmenu.checkupdate.CheckUpdateActivity;
import id.go.weldetec.safetravel.mainmenu.checkupdate.VersionChecker;
import id.go.weldetec.safetravel.mainmenu.infonegara.InfoNegaraJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.persistent.DatabaseHelper;
import id.go.weldetec.safetravel.persistent.TableHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements VersionChecker.OnError{

    /**
     * Created by initTimer and started right after; onResume uses isAlive on it to decide whether
     * a new run is needed.
     */
    Thread timer;
    VersionChecker versionChecker;
    List<DaftarNegaraModel> listDaftarNegara;
    TableHelper tableHelper;
    /**
     * Written only by onError and not read anywhere in this class.
     */
    String latestVersion = "";
    boolean isResume = false;

    /**
     * Counts back presses so that only the first one shows the toast.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tableHelper = new TableHelper(this);
        // With an empty country table, the list is fetched and stored first, and checkUpdate runs
        // after insertToDB or after the fetch fails. Otherwise the version check starts at once.
        if (tableHelper.countRefCountry() == 0) {
            getDaftarNegara(SafeTravel.stringGetDaftarNegaraNew());
        } else {
            checkUpdate();
        }
    }



    /**
     * Sends an empty parameter and header map. The loading dialog is never opened here in
     * onPreExecuted.
     */
    public void getDaftarNegara(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A malformed response gets the same toast as a failure, and the start goes
                    // on without the list, as it does after a failure.
                    listDaftarNegara = InfoNegaraJSONHelper.getAlNegara(response.getJSONArray("result"));
                    insertToDB(listDaftarNegara);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Functions.ToastShort(getContext(), "Terjadi masalah dalam mengambil data");
                    checkUpdate();
                }
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(getContext());
                Functions.ToastShort(getContext(), "Terjadi masalah dalam mengambil data");
                checkUpdate();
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
     * Rows go in one call per item. An empty list writes nothing but still moves on to
     * checkUpdate, so the count stays 0 and the next launch fetches again.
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

        checkUpdate();
    }

    private Context getContext() {
        return this;
    }

    private void checkUpdate() {
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // 36000 seconds is ten hours. Within that window fetchAndActivate serves the cached values
        // instead of asking the server again.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(36000)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.d("FirebaseTAG", "Config params updated: " + updated);
                }
                // This read runs whether or not the fetch succeeded. After a failure it gets the
                // last activated value, or an empty string if the key was never set.
                String availableCode = mFirebaseRemoteConfig.getString("version_code");
                Log.d("responseCek", "onComplete: "+availableCode);
                if (!availableCode.equalsIgnoreCase("")) {
                    // A value that is not a number parses to 0 and so never opens the update
                    // screen. For example, "65" goes to CheckUpdateActivity, while "64" or "abc"
                    // start the timer.
                    int versionCode = 0;
                    try {
                        versionCode = Integer.parseInt(availableCode);
                    } catch (NumberFormatException ignored) {
                        versionCode = 0;
                    }
                    if (versionCode > 64) {
                        Log.d("ResponseCek", "checkUpdate: success");
                        startActivity(new Intent(SplashActivity.this, CheckUpdateActivity.class));
                        // Finishing here means back from the update screen does not return to the
                        // splash.
                        finish();
                    } else {
                        Log.d("ResponseCek", "checkUpdate: false");
                        initTimer();
                        timer.start();
                    }
                } else {
                    initTimer();
                    timer.start();
                }
            }
        });
    }

    private void initTimer() {
        final Intent iLanding = new Intent(SplashActivity.this, LandingActivity.class);
        // Only the key's presence is checked, and the landing intent always receives false
        // whatever value came in.
        if (getIntent().hasExtra("com.example.myapp.action.HAS_PERMISSION")) {
            iLanding.putExtra("com.example.myapp.action.HAS_PERMISSION", false);
        }
        // At most one emergency extra is forwarded, tested in the order call, image, location,
        // video. Only the key carries over, with an empty string as its value.
        if (getIntent().hasExtra("CALL_EMERGENCY")) {
            iLanding.putExtra("CALL_EMERGENCY", "");
        } else if (getIntent().hasExtra("IMAGE_EMERGENCY")) {
            iLanding.putExtra("IMAGE_EMERGENCY", "");
        } else if (getIntent().hasExtra("LOCATION_EMERGENCY")) {
            iLanding.putExtra("LOCATION_EMERGENCY", "");
        } else if (getIntent().hasExtra("VIDEO_EMERGENCY")) {
            iLanding.putExtra("VIDEO_EMERGENCY", "");
        }

        timer = new Thread() {
            public void run() {
                try {
                    try {
                        // Opens and closes a writable database off the main thread before the
                        // one-second pause.
                        DatabaseHelper.getInstance(getApplicationContext()).getWritableDatabase().close();

                        sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (TextUtils.isEmpty(Functions.getDataStringFromSP(SplashActivity.this, "deadman"))) {
                            startActivity(new Intent(SplashActivity.this, TravelIntroActivity.class));
                            finish();
                        } else {
                            startActivity(iLanding);
                            finish();
                        }
                    }
                } finally {
                    // The finally block runs after both the normal pause and the catch. An empty
                    // "deadman" preference sends the user to the intro; TravelIntroActivity writes
                    // that preference when it finishes, so later launches go straight to
                    // LandingActivity.
                    if (TextUtils.isEmpty(Functions.getDataStringFromSP(SplashActivity.this, "deadman"))) {
                        startActivity(new Intent(SplashActivity.this, TravelIntroActivity.class));
                        finish();
                    } else {
                        startActivity(iLanding);
                        finish();
                    }
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back can't leave the splash; only the first press warns.
        if (count == 0) {
            Functions.ToastLong(getApplicationContext(),"Ups.. You can't Back at this time");
        }
        count++;
    }

    @Override
    public void onError(String latestVersion) {
        this.latestVersion = latestVersion;
        Log.e("aasd", "onError: masuk yee" + latestVersion);
    }


    // true once the fixed event date has passed
    private boolean isEventPass() {
        String dateInString = "16/04/2018";
        boolean status = false;
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            // If parsing fails, status stays false.
            Date expDate = sdf.parse(dateInString);
            Date todayDate = new Date();

            if(expDate.before(todayDate)) {
                status = true;
            } else {

                status = false;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return status;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks that the splash has gone to the background, so the next onResume starts a new
        // timer once the last one has ended.
        isResume = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A null timer means checkUpdate has not reached initTimer yet, so that path starts it
        // instead. A live timer is left running rather than being started twice.
        if (isResume && timer != null && !timer.isAlive()) {
            initTimer();
            timer.start();
        }
    }
}
