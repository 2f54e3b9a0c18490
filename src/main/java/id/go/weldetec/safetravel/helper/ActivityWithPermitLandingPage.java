/*
 * Landing-page variant of the permission activity: it has the same broadcast receiver and
 * register/unregister pairing, but onResume only makes sure the socket service runs for a
 * logged-in user. It does no location-permission check and never starts MainService. onStop still
 * unregisters the receiver and sends the stop-status broadcast when MainService is running,
 * whichever screen started it.
 */
package id.go.weldetec.safetravel.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.gamatechno.ggfw.permission.ActivityManagePermission;
import com.gamatechno.ggfw.utils.Functions;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.chat.service.SocketService;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience.AddUserExperienceFragment;
import id.go.weldetec.safetravel.services.MainService;
import id.go.weldetec.safetravel.utils.Dialogs.DialogAlert;
import id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved.DialogThanks;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class ActivityWithPermitLandingPage extends ActivityManagePermission {
  /**
   * Guards against registering twice and against unregistering a receiver that is not registered.
   */
  Boolean isRegistered = false;
  IntentFilter filter;

  /**
   * Handles three actions: a level-up message with an InfoPointModel in JSON under "data", a
   * check-stop relay to the service, and a review prompt that opens AddUserExperienceFragment.
   */
  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action.equals("safetravel.LEVELUP")) {
        Gson gson = new Gson();
        InfoPointModel info = gson.fromJson(intent.getStringExtra("data"), InfoPointModel.class);
        SafeTravelFunction.showInfoLevelUp(ActivityWithPermitLandingPage.this, info, new SafeTravelFunction.InfoRewardCallback() {
          @Override
          public void OnNextEvent() {

          }
        });
      } else if (action.equals("id.go.weldetec.safetravel_activity_check_stop")) {
        // Relays the stop request under the service-side action name.
        sendBroadcast(new Intent("id.go.weldetec.safetravel_service_check_stop"));
      } else if (action.equals("id.go.weldetec.safetravel_ux_trigger")) {
        new DialogAlert(getContext(), "REVIEW APLIKASI", "Yuk berikan review aplikasi untuk SafeTravel yang lebih baik",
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
    // Holds the same three actions as the receiver's branches; onResume needs it to be built here
    // first.
    filter = new IntentFilter();
    filter.addAction("safetravel.LEVELUP");
    filter.addAction("id.go.weldetec.safetravel_ux_trigger");
    filter.addAction("id.go.weldetec.safetravel_activity_check_stop");
  }

  private void registerReceiver() {
    if (!isRegistered) {
      // RECEIVER_NOT_EXPORTED limits delivery to this app's own broadcasts.
      ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
      isRegistered = true;
    }
  }

  private void unRegisterReceiver() {
    if (isRegistered) {
      try {
        // The flag is cleared only on success; an exception here is swallowed and leaves
        // isRegistered true, so the next call retries.
        unregisterReceiver(receiver);
        isRegistered = false;
      } catch (Exception ignored) {

      }

    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registered on every resume. The flag makes a repeated onResume without onStop harmless.
    registerReceiver();

    SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
      @Override
      public void onEventTrue() {

        // Starts the socket service only when it is not running and the user is logged in;
        // MainService is not started on this screen.
        if (!Functions.isMyServiceRunning(getContext(), SocketService.class)) {
          startService(new Intent(getContext(), SocketService.class));
        }
      }

      @Override
      public void onEventFalse() {

      }
    });

  }

  @Override
  protected void onStop() {
    super.onStop();
    // Unregisters first, so nothing is delivered while stopped, then does the login-gated service
    // check.
    unRegisterReceiver();
    SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
      @Override
      public void onEventTrue() {
        // The stop-status broadcast is sent only if MainService is running, which may have been
        // started by another activity.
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
