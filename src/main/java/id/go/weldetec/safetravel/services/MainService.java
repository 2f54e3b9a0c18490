/*
 * A started Android service that follows the device position through the Google Play services
 * fused location client and checks each fix for mock locations. A fix that is not mocked has its
 * coordinates saved to shared preferences, and while online it triggers a server lookup of the
 * current country. A change of country posts a notification. A receiver registered in onCreate
 * handles in-app broadcasts: country updates, a points refresh, caching of country details into
 * TableHelper, a chat token request, and resume and stop requests passed on to
 * MainServicePresenter. Shared state lives mostly in preference keys such as "my_country",
 * "safetravel.FAKEGPS" and "my_last_lat", plus the fields lastCountrySaved and myCountryName. The
 * order is: onCreate registers the receiver and connects the client, onConnected starts updates,
 * and onDestroy removes both.
 */
package id.go.weldetec.safetravel.services;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.Haversine;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.helper.MyLocationModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.InfoPointJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.ListCommonModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import static id.go.weldetec.safetravel.utils.SafeTravelFunction.DEBUG;

/**
 * Serves as the presenter's view (MainServiceView.View), as the fused-location listener and as the
 * Play services connection callback, so one instance receives the presenter's results, the
 * location fixes and the connection events.
 */
public class MainService extends Service implements MainServiceView.View, com.google.android.gms.location.LocationListener,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener{
    private static final String TAG = "SAFETRAVELGPS";

    private static final int LOCATION_INTERVAL = 3000;
    private static final float LOCATION_DISTANCE = 10;
    /**
     * Filled lazily by initializeLocationManager and kept for the life of the service.
     */
    private LocationManager mLocationManager = null;
    TableHelper tableHelper;
    String myCountryCode, myCountryName, myCountryFlag;
    int myCountryID;
    /**
     * lastCountrySaved holds the "my_country" value read just before a lookup starts; the lookup
     * result is compared with it to decide on a notification, and the empty start value means no
     * country is known yet.
     */
    String lastCountrySaved = "", newCountryGet = "";
    /**
     * Mock check result for the latest fix, written by both location listeners.
     */
    Boolean isMock = false;
    MainServicePresenter presenter;
    MyLocationModel myLocationModel;
    ListCommonModel listCommonModel;
    GoogleApiClient googleApiClient;
    LocationRequest locationRequest;
    Gson gson;

    /**
     * Platform-API listener that repeats the fused onLocationChanged logic and also keeps a copy
     * of the last accepted fix.
     */
    private class LocationListener implements android.location.LocationListener
    {
        Location mLastLocation;

        public LocationListener(String provider)
        {
            DEBUG(TAG, "LocationListener " + provider);
            // Starts with only the provider name set; its coordinates stay at their defaults until
            // the first non-mocked fix is copied in with set().
            mLastLocation = new Location(provider);
        }

        @Override
        public void onLocationChanged(Location location)
        {
            Log.d("SAFETRAVELGPS mock", "onLocationChanged: "+isMock);
            DEBUG(TAG, "onLocationChanged: " + location);
            // From KitKat on, the per-fix flag decides; on older versions the global "allow mock
            // location" setting is read, and any value other than "0" counts every fix as mocked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                isMock = location.isFromMockProvider();
            } else {
                isMock = !Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
            }

            // A mocked fix is stored as a flag, not as coordinates, so the previous position and
            // country stay in place; the flag also suppresses country notifications in the
            // receiver and in getMyCountryFromAPI.
            if(isMock){
                Functions.setDataBooleanToSP(getApplicationContext(),"safetravel.FAKEGPS",true);

                Intent intent = new Intent("safetravel.FAKEGPS")
                        .putExtra("fake",true);
                sendBroadcast(intent);

            }else {
                Functions.setDataBooleanToSP(getApplicationContext(),"safetravel.FAKEGPS",false);
                mLastLocation.set(location);
                // Read before the lookup starts, so the lookup compares its result against the
                // country known before this fix.
                lastCountrySaved = Functions.getDataStringFromSP(getApplicationContext(), "my_country");
                // Coordinates go into preferences as strings because the lookup's requestParam
                // reads them back from there rather than from this Location object.
                Functions.setDataStringToSP(getApplicationContext(), "my_last_lat", "" + location.getLatitude());
                Functions.setDataStringToSP(getApplicationContext(), "my_last_lng", "" + location.getLongitude());

                if (Functions.isConnectedToInternet(getApplicationContext())) {
                    // A fresh task is needed for each fix because an AsyncTask instance can be
                    // executed only once.
                    new MainService.GetCountryFromAPI().execute();
                }
            }

        }

        /**
         * Decides whether a fix has moved far enough from the anchor stored in
         * "last_lat_service"/"last_lng_service". It returns false when Haversine.distance is below
         * 0.1. Otherwise it stores the fix as the new anchor and returns true. On the first call
         * the key is empty, so the fix is stored and true is returned.
         */
        private boolean isDistanceValidate(Location location){
            // hitung jarak
            if (!Functions.getDataStringFromSP(getApplicationContext(), "last_lat_service").equals("")) {
                try {
                    double lastLat = Double.valueOf(Functions.getDataStringFromSP(getApplicationContext(), "last_lat_service"));
                    double lastLng = Double.valueOf(Functions.getDataStringFromSP(getApplicationContext(), "last_lng_service"));
                    double distanceInMeters = Haversine.distance(location.getLatitude(), location.getLongitude(),lastLat,lastLng);
                    // A too-close fix returns without replacing the anchor, so slow movement adds
                    // up against the same point until it passes the threshold.
                    if (distanceInMeters < 0.1) {
                        return false;
                    }
                } catch (NumberFormatException e) {
                    // stored position unreadable: overwrite it with the current one
                    Functions.setDataStringToSP(getApplicationContext(), "last_lat_service", "" + location.getLatitude());
                    Functions.setDataStringToSP(getApplicationContext(), "last_lng_service", "" + location.getLongitude());
                    return true;
                }
            }
            Functions.setDataStringToSP(getApplicationContext(), "last_lat_service", "" + location.getLatitude());
            Functions.setDataStringToSP(getApplicationContext(), "last_lng_service", "" + location.getLongitude());

            return true;
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            DEBUG(TAG, "onProviderDisabled: " + provider);
        }

        @Override
        public void onProviderEnabled(String provider)
        {
            DEBUG(TAG, "onProviderEnabled: " + provider);

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
            DEBUG(TAG, "onStatusChanged: " + provider);

        }
    }


    /**
     * Two separate if-chains run for each broadcast: the first handles data actions and the second
     * handles service state, so one action matches at most one branch in each chain.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.d(TAG, "onReceive: "+action);
            // For a country update, nothing happens while the fake-GPS flag is set. Otherwise
            // "my_country" is always replaced with "safetravel.country.code", and a notification
            // follows only when the two differ. For example, with "id" stored and "sg" received,
            // the name is loaded, "my_country" becomes "sg" and showNotif(false) runs.
            if(action.equals("safetravel.COUNTRY")) {
                if(Functions.getDataBooleanFromSP(getApplicationContext(),"safetravel.FAKEGPS")){
                    //do nothing
                }else {
                    Log.d(TAG, "onReceive: masuk country");
                    lastCountrySaved = Functions.getDataStringFromSP(getApplicationContext(), "my_country");
                    newCountryGet = Functions.getDataStringFromSP(getApplicationContext(), "safetravel.country.code");
                    if (!lastCountrySaved.equalsIgnoreCase(newCountryGet)) {
                        Log.d(TAG, "onReceive: masuk last country");
                        // Must be set before showNotif(false), because the notification text for
                        // other countries reads this field.
                        myCountryName = Functions.getDataStringFromSP(getApplicationContext(), "safetravel.country.name");
                        Functions.setDataStringToSP(getApplicationContext(),"my_country",Functions.getDataStringFromSP(getApplicationContext(), "safetravel.country.code"));
                        showNotif(false);
                    }else {
                        Functions.setDataStringToSP(getApplicationContext(),"my_country",Functions.getDataStringFromSP(getApplicationContext(), "safetravel.country.code"));
                    }
                }
            }else if(action.contentEquals("id.go.weldetec.safetravel.PHONEBOOK")){
                Log.d("phonebook", "onReceive: phonebook");
            }else if(action.contentEquals("id.go.weldetec.safetravel.REWARD")){
                getMyInfoPoint(SafeTravel.stringGetInfoPoint());
            }else if(action.contentEquals("safetravel.INFONEGARA")){
                // The country id arrives as a string extra; a missing or non-numeric value throws
                // NumberFormatException, which is caught, and no request is sent.
                String id = intent.getStringExtra("country_id");
                try {
                    getDetailNegara(SafeTravel.stringGetDetailNegaraNew(), Integer.valueOf(id));
                }catch (NumberFormatException e){        }
            }else if(action.equals("safetravel.LOGIN")){
                requestToken();
            }else if(action.equals("safetravel.CHECKFAKEGPS")){

            }
            // Both "status_on" and "check_stop" resume through the presenter; only "status_stop"
            // asks it to stop.
            if(action.equals("id.go.weldetec.safetravel_service_status_on")){
                Log.d(TAG, "onReceive: im on running");
                presenter.resumeService();
            }else if(action.equals("id.go.weldetec.safetravel_service_status_stop")){
                Log.d(TAG, "onReceive: im on stopping");
                presenter.stopService();
            }else if(action.equals("id.go.weldetec.safetravel_service_check_stop")){
                Log.d(TAG, "onReceive: im on resuming");
                presenter.resumeService();
            }
        }
    };

    /**
     * Delegates the token request to the presenter; this class's onRequestTokenChat callback does
     * nothing with the result.
     */
    private void requestToken() {
        Log.d(TAG, "requestToken: https://chat.travel-app.example/auth/session");
        presenter.requestTokenChat();
    }

    /**
     * Returning null means the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onRequestTokenChat() {

    }

    /**
     * Called by the presenter after setApplicationOpen; it rebroadcasts
     * "id.go.weldetec.safetravel_ux_trigger".
     */
    @Override
    public void onSetApplicationOpen() {
        sendBroadcast(new Intent("id.go.weldetec.safetravel_ux_trigger"));
    }

    @Override
    public void onSetApplicationClosed() {

    }

    /**
     * stopSelf leads the system to call onDestroy, which unregisters the receiver and ends
     * location updates.
     */
    @Override
    public void onStopService() {
        stopSelf();
    }

    /**
     * Fused-location callback with the same mock handling as the inner listener, without keeping
     * the Location object. Every non-mocked fix made while online starts a new country lookup.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d("SAFETRAVELGPS mock", "onLocationChanged: "+isMock);
        DEBUG(TAG, "onLocationChanged: " + location);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isMock = location.isFromMockProvider();
        } else {
            isMock = !Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ALLOW_MOCK_LOCATION).equals("0");
        }

        if(isMock){
            Functions.setDataBooleanToSP(getApplicationContext(),"safetravel.FAKEGPS",true);

            Intent intent = new Intent("safetravel.FAKEGPS")
                    .putExtra("fake",true);
            sendBroadcast(intent);

        }else {
            Functions.setDataBooleanToSP(getApplicationContext(),"safetravel.FAKEGPS",false);
            lastCountrySaved = Functions.getDataStringFromSP(getApplicationContext(), "my_country");
            Functions.setDataStringToSP(getApplicationContext(), "my_last_lat", "" + location.getLatitude());
            Functions.setDataStringToSP(getApplicationContext(), "my_last_lng", "" + location.getLongitude());

            if (Functions.isConnectedToInternet(getApplicationContext())) {
                new MainService.GetCountryFromAPI().execute();
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }


    /**
     * Runs after the asynchronous connect started in onCreate. If neither fine nor coarse location
     * is granted, it returns and no updates are requested for this connection.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
             ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // TODO: CEK IZIN HP
            return;
        }

        // Only the priority is set, so the update interval and smallest displacement keep the
        // LocationRequest defaults.
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DEBUG(TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // START_NOT_STICKY: if the system kills the service, it is not recreated until someone
        // starts it again.
        return START_NOT_STICKY;
    }

    /**
     * The presenter is created before the receiver is registered because receiver branches call
     * it. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app and the system.
     */
    @Override
    public void onCreate() {
        DEBUG(TAG, "onCreate");
        tableHelper = new TableHelper(getApplicationContext());
        gson = new Gson();
        presenter = new MainServicePresenter(getApplicationContext(),this);
        filter = new IntentFilter();
        filter.addAction("safetravel.COUNTRY");
        filter.addAction("safetravel.NOTIFMEBACK");
        filter.addAction("safetravel.LOGIN");
        filter.addAction("safetravel.CHECKFAKEGPS");
        filter.addAction("id.go.weldetec.safetravel.PHONEBOOK");
        filter.addAction("id.go.weldetec.safetravel.REWARD");
        filter.addAction("safetravel.INFONEGARA");
        filter.addAction("id.go.weldetec.safetravel_service_status_stop");
        filter.addAction("id.go.weldetec.safetravel_service_check_stop");
        filter.addAction("id.go.weldetec.safetravel_service_status_on");
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // connect() is asynchronous; location updates begin in onConnected, not here.
        googleApiClient.connect();

        presenter.setApplicationOpen();
    }

    /**
     * Filter built in onCreate with the actions the receiver listens for.
     */
    IntentFilter filter;

    /**
     * Updates are removed only while the client is connected, because the fused API needs a
     * connected client for that call; the client is disconnected in any case.
     */
    @Override
    public void onDestroy() {
        presenter.setApplicationClosed();
        DEBUG(TAG, "onDestroy");
        super.onDestroy();
        unregisterReceiver(receiver);
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        }
        googleApiClient.disconnect();
    }

    /**
     * Looks up the system LocationManager once and reuses it afterwards.
     */
    private void initializeLocationManager() {
        DEBUG(TAG, "initializeLocationManager");
        if (mLocationManager == null) {
            mLocationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        }
    }

    /**
     * The LatLng parameters are not read. The lookup takes its coordinates from preferences,
     * doInBackground hands the request to HttpRequest, and the task's result is always null.
     */
    private class GetCountryFromAPI extends AsyncTask<LatLng, Void, String> {

        @Override
        protected String doInBackground(LatLng... latLngs) {
            getMyCountryFromAPI( SafeTravel.stringGetMyLocation());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
        }
    }

    /**
     * Posts the access token and the last stored coordinates, then updates the country preferences
     * and may notify.
     */
    private void getMyCountryFromAPI(String url){

        HttpRequest.POSTwithNoToast(url, getApplicationContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    JSONObject jsonObjectLocation;

                    // Any status other than 1 is ignored; a missing key throws JSONException,
                    // which is only logged.
                    if (json.getInt("status") == 1) {
                        jsonObjectLocation = json.getJSONObject("result");
                        myLocationModel = new MyLocationModel();
                        myLocationModel.setCountryId(jsonObjectLocation.getInt("country_id"));
                        myLocationModel.setCountryCode(jsonObjectLocation.getString("country_code"));
                        myLocationModel.setCountryName(jsonObjectLocation.getString("country_name"));
                        myLocationModel.setCityName(jsonObjectLocation.getString("city_name"));
                        myLocationModel.setCountryFlag(jsonObjectLocation.getString("country_flag"));
                        myLocationModel.setTravel_status(jsonObjectLocation.getString("travel_status"));
                        myLocationModel.setTravel_note(jsonObjectLocation.getString("travel_note"));
                        // Lower-cased so the stored code and the later comparisons use one case.
                        myCountryCode = myLocationModel.getCountryCode().toLowerCase();
                        myCountryID = myLocationModel.getCountryId();
                        myCountryFlag = myLocationModel.getCountryFlag();
                        myCountryName = myLocationModel.getCountryName();
                        Functions.setDataStringToSP(getApplicationContext(), "safetravel.country.name", myCountryName);

                        String countryname = myLocationModel.getCountryName();

                        // At home, "id" is stored and the address and country-id keys are cleared;
                        // abroad, the name and id are kept. For example, result "SG" with id 5
                        // gives "my_country"="sg", "last_adsrres"=name and "my_country_id"="5".
                        if (myCountryCode.equalsIgnoreCase("id")) {
                            Functions.setDataStringToSP(getApplicationContext(), "my_country", myCountryCode);
                            Functions.setDataStringToSP(getApplicationContext(), "last_adsrres", "");
                            Functions.setDataStringToSP(getApplicationContext(), "my_country_id", "");
                        } else {
                            Functions.setDataStringToSP(getApplicationContext(), "my_country", myCountryCode);
                            Functions.setDataStringToSP(getApplicationContext(), "last_adsrres", countryname);
                            Functions.setDataStringToSP(getApplicationContext(), "my_country_id", "" + myCountryID);
                        }

                        // "my_country" has already been overwritten above, so this compares
                        // against lastCountrySaved as captured before the request. Abroad, any
                        // difference notifies, including an empty previous value: "" followed by
                        // "jp" notifies. Returning to Indonesia needs a non-empty previous value:
                        // "" followed by "id" stays silent. The fake-GPS flag suppresses both.
                        if (myCountryCode != null) {
                            if (!myCountryCode.equalsIgnoreCase("id")) {
                                if (!lastCountrySaved.equalsIgnoreCase(myCountryCode) && !Functions.getDataBooleanFromSP(getApplicationContext(),"safetravel.FAKEGPS")) {
                                    /*NEGARA LAIN*/
                                    showNotif(false);
                                }
                            } else {
                                if (myCountryCode.equalsIgnoreCase("id")) {
                                    if (!lastCountrySaved.equalsIgnoreCase("") && !lastCountrySaved.equalsIgnoreCase(myCountryCode) && !Functions.getDataBooleanFromSP(getApplicationContext(),"safetravel.FAKEGPS")) {
                                        /*NEGARA INDONESIA*/
                                        showNotif(true);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String body) {

            }

            // Coordinates are sent exactly as stored; they are empty strings if no real fix has
            // been saved yet.
            @Override
            public Map<String, String> requestParam() {
                Map<String, String> smap = new HashMap<>();
                smap.put("access_token", SafeTravelFunction.getAccessToken(getApplicationContext()));
                smap.put("latitude", Functions.getDataStringFromSP(getApplicationContext(), "my_last_lat"));
                smap.put("longitude", Functions.getDataStringFromSP(getApplicationContext(), "my_last_lng"));
                return smap;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });

    }

    /**
     * Builds the arrival notification. On Android O and later, the channel is created on every
     * call; re-creating an existing channel id does not change its importance. The fixed
     * notification id 1 means each notice replaces the previous one.
     */
    private void showNotif(boolean isIndonesia){

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = null;
            mChannel = new NotificationChannel("safe_travel_channel_01","My Notifications", NotificationManager.IMPORTANCE_DEFAULT);

            // Configure the notification channel.
            mChannel.setDescription("SafeTravel");
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            // Pattern in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            mChannel.setVibrationPattern(new long[]{0 , 1000 , 500 , 1000});
            mChannel.enableVibration(true);
            mNotificationManager.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"safe_travel_channel_01");

        Intent intentText = new Intent(getApplicationContext(), LandingActivity.class);
        intentText.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one PendingIntent
        // that opens LandingActivity.
        PendingIntent pendingIntentText = PendingIntent.getActivity(getApplicationContext(), 0, intentText, PendingIntent.FLAG_UPDATE_CURRENT);

        if(isIndonesia){
            notificationBuilder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_logo_only_white)
                    .setTicker("SafeTravel")
                    .setContentTitle("Selamat Datang di Indonesia")
                    .setContentText("Selamat datang kembali di Indonesia. Buka aplikasi Safe Travel agar perjalanan Anda lancar, aman, dan menyenangkan.")
                    .setContentIntent(pendingIntentText)
                    .setContentInfo("Info");
        }else {
            // The text for other countries reads the myCountryName field, so it shows whatever the
            // last caller stored there.
            notificationBuilder.setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(R.drawable.ic_logo_only_white)
                    .setTicker("SafeTravel")
                    .setContentTitle("Lokasi Baru Terdeteksi")
                    .setContentText("Selamat Datang di " + myCountryName+".Buka aplikasi Safe Travel agar perjalanan Anda lancar, aman, dan menyenangkan.")
                    .setContentIntent(pendingIntentText)
                    .setContentInfo("Info");
        }
        mNotificationManager.notify(1, notificationBuilder.build());
    }

    /**
     * Fetches the user's points. On status 1 it stores the point total, the formatted country
     * count, the badge icon and the level, then broadcasts "id.go.weldetec.safetravel.MYPOIN". If
     * SafeTravelFunction.isLevelUp reports a level change, it also sends "safetravel.LEVELUP" with
     * the model as JSON.
     */
    public void getMyInfoPoint(String URLINFOPOINT){
        HttpRequest.POST(URLINFOPOINT,getApplicationContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    if (json.getInt("status") == 1) {

                        InfoPointModel infoPointModel = null;
                        try {
                            infoPointModel = InfoPointJSONHelper.getMyPointInfo(json.getJSONObject("result"));
                            if(infoPointModel!=null){
                                Functions.setDataStringToSP(getApplicationContext(),"my_point",String.valueOf(infoPointModel.getCurrentPoint()));
                                Functions.setDataStringToSP(getApplicationContext(),"my_country_total",SafeTravelFunction.formattingNumber(String.valueOf(infoPointModel.getCountry_count())));
                                Functions.setDataStringToSP(getApplicationContext(),"my_badges",infoPointModel.getCurrentLevelIcon());
                                Functions.setDataStringToSP(getApplicationContext(),"my_level",infoPointModel.getCurrentLevel());
                                Intent intentend = new Intent("id.go.weldetec.safetravel.MYPOIN");
                                sendBroadcast(intentend);

                                if(SafeTravelFunction.isLevelUp(getApplicationContext(),infoPointModel.getCurrentLevelNum())){
                                    Gson gsonInfo = new Gson();
                                    Intent intent = new Intent("safetravel.LEVELUP")
                                            .putExtra("data", gsonInfo.toJson(infoPointModel));
                                    sendBroadcast(intent);
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if (json.getInt("code") == 401) {
                        SafeTravelFunction.emptyUser(getApplicationContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String body) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> smap = new HashMap<>();
                smap.put("access_token", SafeTravelFunction.getAccessToken(getApplicationContext()));
                return smap;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Fetches one country's detail and caches it under SafeTravel.stringDetailNegara() with this
     * id.
     */
    public void  getDetailNegara(String url, final int id){
        HttpRequest.POST(url,getApplicationContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject json) {
                try {
                    if (json.getInt("status") == 1) {
                        // Records the fetch day as year-month-day. Calendar.MONTH counts from
                        // zero, so the third month is written as 2.
                        Functions.setDataStringToSP(getApplicationContext(), "def_info_date." + id, Functions.calendar_now().get(Calendar.YEAR) + "-" + Functions.calendar_now().get(Calendar.MONTH) + "-" + Functions.calendar_now().get(Calendar.DATE));
                        // A row is inserted only when none exists yet, so an already cached detail
                        // is not replaced by the new response.
                        if(!checkIsDataAvailable(SafeTravel.stringDetailNegara(),id)) {
                            tableHelper.insertDetailService(SafeTravel.stringDetailNegara(), id, json.toString(), Functions.DateInMilis());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String body) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> smap = new HashMap<>();
                smap.put("access_token", SafeTravelFunction.getAccessToken(getApplicationContext()));
                smap.put("country_id", "" + id);
                return smap;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * True when TableHelper counts at least one stored row for this condition and id.
     */
    private boolean checkIsDataAvailable(String condition,int register_id){
        return tableHelper.countDetailService(condition,register_id)>0;
    }
}
