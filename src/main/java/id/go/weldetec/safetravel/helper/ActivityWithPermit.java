/*
 * Base activity that listens for three in-app broadcasts while it is started and, for a logged-in
 * user, keeps the location and socket services running. onCreate builds the intent filter.
 * onResume registers the receiver, then checks the login and starts or pings MainService once both
 * location permissions are granted. If either permission is missing, it shows an explanation
 * dialog that leads to the permission request. onStop unregisters the receiver and, if MainService
 * is running, broadcasts a stop-status action to it.
 */
package id.go.weldetec.safetravel.helper;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.gamatechno.ggfw.permission.ActivityManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.chat.service.SocketService;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience.AddUserExperienceFragment;
import id.go.weldetec.safetravel.services.MainService;
import id.go.weldetec.safetravel.utils.Dialogs.DialogAlert;
import id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved.DialogThanks;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class ActivityWithPermit extends ActivityManagePermission {
    /**
     * Built lazily by askPermission and then reused, so each resume without permission shows the
     * same dialog again instead of building a new one.
     */
    DialogAlert alert_location;
    /**
     * Guards both directions: it skips a second registration, and it skips unregistering a
     * receiver that was never registered, which would throw IllegalArgumentException.
     */
    Boolean isRegistered = false;
    /**
     * Filled in onCreate, so registerReceiver depends on onCreate having run first, which the
     * activity lifecycle guarantees before onResume.
     */
    IntentFilter filter ;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Only the three actions added to the filter reach this receiver, so each branch below
            // matches one of them.
            String action = intent.getAction();
            if (action.equals("safetravel.LEVELUP")) {
                Gson gson = new Gson();
                // The "data" extra is expected to hold the InfoPointModel as JSON; Gson turns it
                // into the object that the level-up dialog shows.
                InfoPointModel info = gson.fromJson(intent.getStringExtra("data"), InfoPointModel.class);
                SafeTravelFunction.showInfoLevelUp(ActivityWithPermit.this, info, new SafeTravelFunction.InfoRewardCallback() {
                    @Override
                    public void OnNextEvent() {

                    }
                });
            } else if (action.equals("id.go.weldetec.safetravel_activity_check_stop")) {
                // Passes an activity-level stop request on as a broadcast under a separate action
                // name.
                sendBroadcast(new Intent("id.go.weldetec.safetravel_service_check_stop"));
            } else if (action.equals("id.go.weldetec.safetravel_ux_trigger")) {
                // Review prompt: the positive button opens AddUserExperienceFragment, and the
                // negative callback is empty, so choosing it does nothing beyond the dialog's own
                // handling.
                new DialogAlert(getContext(), "REVIEW APLIKASI", "Yuk berikan review aplikasi untuk SafeTravel yang lebih baik",
                        "Ok", "LAIN KALI", new DialogAlert.OnAlertClick() {
                    @Override
                    public void onClick() {
                        // The fragment is shown with the support fragment manager under the tag
                        // "detail user experience". Its success callback builds a thank-you dialog
                        // whose closing callback is empty.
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
        // Registers the same three actions that onReceive handles; any action added here needs a
        // matching branch there.
        filter = new IntentFilter();
        filter.addAction("safetravel.LEVELUP");
        filter.addAction("id.go.weldetec.safetravel_ux_trigger");
        filter.addAction("id.go.weldetec.safetravel_activity_check_stop");
    }

    private void registerReceiver() {
        if (!isRegistered) {
            // RECEIVER_NOT_EXPORTED means broadcasts from other apps cannot reach this receiver;
            // only this app's broadcasts for the three actions get through.
            ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            isRegistered = true;
        }
    }

    private void unRegisterReceiver() {
        if (isRegistered) {
            try {
                // The flag is cleared only after a successful unregister. If the call throws, the
                // exception is swallowed and isRegistered stays true, so the next call tries
                // again.
                unregisterReceiver(receiver);
                isRegistered = false;
            } catch (Exception ignored) {

            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister in onStop. The flag keeps a second onResume, such as one after
        // onPause with no onStop, from registering twice.
        registerReceiver();

        // All service work happens only for a logged-in user; onEventFalse does nothing, so
        // logged-out users start no services from here.
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                // Both fine and coarse location must be granted. If either is missing, the
                // explanation dialog is shown instead of touching MainService.
                if (isPermissionGranted(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (isPermissionGranted(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // If MainService is not running, it is stopped and then started, which
                        // begins it fresh. If it is already running, it is not restarted and only
                        // gets the status_on broadcast.
                        if (!Functions.isMyServiceRunning(getContext(), MainService.class)) {
                            stopService(new Intent(getContext(), MainService.class));
                            startService(new Intent(getContext(), MainService.class));
                        } else {
                            sendBroadcast(new Intent("id.go.weldetec.safetravel_service_status_on"));
                        }
                    } else {
                        askPermission();
                    }
                } else {
                    askPermission();
                }
                // Runs after the permission branch, so the socket service is started for a
                // logged-in user even when location permission is missing.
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
     * Shows the rationale dialog, and its confirm button requests both location permissions. A
     * grant starts or pings MainService the same way onResume does. A denial does nothing, so the
     * dialog returns on the next resume.
     */
    private void askPermission() {
        if (alert_location == null) {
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
                            // Both permissions are requested in one call, matching the two checks
                            // in onResume.
                            String permis[] = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                            askCompactPermissions(permis, new PermissionResult() {
                                @Override
                                public void permissionGranted() {
                                    if (!Functions.isMyServiceRunning(getContext(), MainService.class)) {
                                        stopService(new Intent(getContext(), MainService.class));
                                        startService(new Intent(getContext(), MainService.class));
                                    } else {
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
            // The first call builds the dialog and shows it; later calls take the else branch and
            // show the cached instance.
            alert_location.show();
        } else {
            alert_location.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver is unregistered before the login check, so no level-up or review dialogs
        // are raised while the activity is stopped.
        unRegisterReceiver();
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                // The stop-status broadcast goes out only if MainService is currently running and
                // the user is logged in.
                if (Functions.isMyServiceRunning(getContext(), MainService.class)) {
                    sendBroadcast(new Intent("id.go.weldetec.safetravel_service_status_stop"));
                }
            }

            @Override
            public void onEventFalse() {

            }
        });
    }
}
