/*
 * Base for toolbar screens. It adds slide transitions, cancels pending requests on back or the
 * home arrow, and has the same broadcast receiver, location-permission flow and
 * MainService/SocketService handling as the permission activity. onCreate builds the filter and
 * sets the enter animation. onResume registers the receiver and, for a logged-in user, starts
 * MainService or asks for location permission, and starts the socket service. onStop unregisters
 * and sends the stop-status broadcast if MainService is running. getContext returns the activity
 * itself, which the dialogs and service checks use.
 */
package id.go.weldetec.safetravel.helper;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;

import com.gamatechno.ggfw.core.BaseApplication;
import com.gamatechno.ggfw.permission.ActivityManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.chat.service.SocketService;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience.AddUserExperienceFragment;
import id.go.weldetec.safetravel.services.MainService;
import id.go.weldetec.safetravel.utils.Dialogs.DialogAlert;
import id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved.DialogThanks;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class BaseToolbarActivity extends ActivityManagePermission{

    /**
     * Built once by askPermission and reused on later calls.
     */
    DialogAlert alert_location;
    IntentFilter filter;
    /**
     * Tracks whether the receiver is registered, so register and unregister each run at most once
     * per pairing.
     */
    Boolean isRegistered = false;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("safetravel.LEVELUP")){
                Gson gson = new Gson();
                InfoPointModel info = gson.fromJson(intent.getStringExtra("data"), InfoPointModel.class);
                // Passes the application context, not the activity, as the context for the
                // level-up dialog.
                SafeTravelFunction.showInfoLevelUp(getApplicationContext(), info, new SafeTravelFunction.InfoRewardCallback() {
                    @Override
                    public void OnNextEvent() {

                    }
                });
            }
            else if (action.equals("id.go.weldetec.safetravel_activity_check_stop")){
                // Relays the stop request to the service-side action.
                sendBroadcast(new Intent("id.go.weldetec.safetravel_service_check_stop"));
            }
            else if (action.equals("id.go.weldetec.safetravel_ux_trigger")){
                // Positive button opens AddUserExperienceFragment; the negative callback is empty.
                new DialogAlert(getContext(),"REVIEW APLIKASI","Yuk berikan review aplikasi untuk SafeTravel yang lebih baik",
                        "Ok", "LAIN KALI", new DialogAlert.OnAlertClick() {
                    @Override
                    public void onClick() {
                        AddUserExperienceFragment.newInstance(true, new AddUserExperienceFragment.OnAddUx() {
                            @Override
                            public void onSuccessAdded() {

                                new DialogThanks(getContext(),
                                        "Terima kasih telah berkontribusi memberikan penilaian aplikasi untuk SafeTravel yang lebih baik",
                                        "OK", new DialogThanks.OnClosedHimbauanAfterSaved() {
                                    @Override
                                    public void afterSaved() {

                                    }
                                });

                            }
                        })
                                .show(getSupportFragmentManager(), "detail user experience");
                    }
                }, new DialogAlert.OnAlertNegativeClick() {
                    @Override
                    public void onNegativeClick() {

                    }
                }).show();

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the slide-in animation when this screen opens.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        filter = new IntentFilter();
        filter.addAction("safetravel.LEVELUP");
        filter.addAction("id.go.weldetec.safetravel_ux_trigger");
        filter.addAction("id.go.weldetec.safetravel_activity_check_stop");
    }

    private void registerReceiver(){
        if (!isRegistered){
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            isRegistered = true;
        }
    }
    private void unRegisterReceiver(){
        if (isRegistered){
            // There is no try/catch here, so if unregisterReceiver throws, the exception leaves
            // onStop and isRegistered stays true.
            unregisterReceiver(receiver);
            isRegistered = false;
        }
    }

    @Override
    protected void onPause() {
        // Sets the reverse slide before super.onPause, so a screen that is leaving plays the
        // pull-in-left/push-out-right pair.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Both calls only ask the runtime to collect garbage and may be ignored; they run before
        // super.onDestroy.
        Runtime runtime = Runtime.getRuntime();
        runtime.gc();
        System.gc();
        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar up arrow arrives as android.R.id.home; it cancels pending requests and
            // goes back, returning true to consume the event.
            case android.R.id.home:
                // onBackPressed also cancels, so the home path calls cancelPendingRequest twice;
                // repeating the call with nothing pending is harmless only if the library allows
                // it.
                BaseApplication.getInstance().cancelPendingRequest();
                onBackPressed();
                return true;
            default:
                // Other menu items fall through to the superclass handling.
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onBackPressed() {
        // Cancels pending requests before the activity finishes, so that callbacks do not arrive
        // after the screen has closed.
        BaseApplication.getInstance().cancelPendingRequest();
        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and unregistered in onStop; the flag absorbs a repeated
        // onResume.
        registerReceiver();
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                // Both fine and coarse location are needed. If either is missing, the rationale
                // dialog is shown instead.
                if (isPermissionGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)){
                    if (isPermissionGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)){
                        // If MainService is not running, it is stopped and then started fresh. If
                        // it is running, it only receives the status_on broadcast.
                        if (!Functions.isMyServiceRunning(getContext(), MainService.class) ) {
                            stopService(new Intent(getContext(), MainService.class));
                            startService(new Intent(getContext(), MainService.class));
                        } else{
                            sendBroadcast(new Intent("id.go.weldetec.safetravel_service_status_on"));
                        }
                    }
                    else {
                        askPermission();
                    }
                }
                else{
                    askPermission();
                }
                // Runs whatever the permission outcome, so a logged-in user always gets the socket
                // service started.
                if (!Functions.isMyServiceRunning(getContext(), SocketService.class)) {
                    startService(new Intent(getContext(), SocketService.class));
                }
            }

            @Override
            public void onEventFalse() {

            }
        });

    }


    /**
     * Shows the rationale dialog, which is built on first use, and its confirm button requests
     * both permissions. A grant mirrors the MainService handling in onResume; a denial does
     * nothing until the next resume.
     */
    private void askPermission() {
        if (alert_location == null){
            alert_location = new DialogAlert(getContext(), "Akses Lokasi Pengguna (Location Permission)",
                    "<ul>" +
                            "<li> SafeTravel memiliki fitur utama pelacakan lokasi pengguna untuk mengumpulkan dan mengirim perkiraan data lokasi yang tepat ke server Aplikasi SafeTravel untuk mempersonalisasi pengalaman Anda menggunakan fitur di SafeTravel berdasarkan Negara sesuai lokasi Anda.<br><br></li>" +
                            "<li> Fitur pelacakan lokasi pada SafeTravel akan selalu berjalan setiap waktu di belakang layar aplikasi setiap kali SafeTravel dijalankan setelah Anda memberikan izin lokasi. Adapun untuk sistem operasi Android Nougat dan dibawahnya, fitur ini akan selalu dijalankan setiap aplikasi berjalan maupun aplikasi ditutup setelah Anda memberikan izin lokasi.<br><br></li>" +
                            "<li> Fitur yang memerlukan akses lokasi Anda antara lain deteksi negara secara realtime, lapor darurat, chat ke orang - orang sekitar, daftar perwakilan RI terdekat dan pengecekan status visa</li>" +
                            "</ul>",
                    "Ya, Saya mengerti",
                    new DialogAlert.OnAlertClick() {
                        @Override
                        public void onClick() {
                            String permis[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                            askCompactPermissions(permis, new PermissionResult() {
                                @Override
                                public void permissionGranted() {
                                    if (!Functions.isMyServiceRunning(getContext(), MainService.class) ) {
                                        stopService(new Intent(getContext(), MainService.class));
                                        startService(new Intent(getContext(), MainService.class));
                                    } else{
                                        sendBroadcast(new Intent("id.go.weldetec.safetravel_service_status_on"));
                                    }
                                }

                                @Override
                                public void permissionDenied() {

                                }
                            });
                        }
                    }
            );
            alert_location.show();
        }
        else {
            alert_location.show();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters before the login check, so the receiver is already off while the stop
        // decision is made.
        unRegisterReceiver();
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                // Sends stop-status only if MainService runs and the user is logged in.
                if (Functions.isMyServiceRunning(getContext(),  MainService.class)){
                    sendBroadcast(new Intent("id.go.weldetec.safetravel_service_status_stop"));
                }
            }

            @Override
            public void onEventFalse() {

            }
        });
    }

    @Override
    protected Context getContext(){
        return this;
    }
}
