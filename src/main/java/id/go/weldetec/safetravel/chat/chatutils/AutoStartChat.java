/*
 * Starts the chat socket service after the device finishes booting, but only when
 * SafeTravelFunction.checkLoginStatus answers through onEventTrue; other broadcast actions are
 * ignored.
 */
package id.go.weldetec.safetravel.chat.chatutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import id.go.weldetec.safetravel.chat.service.SocketService;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class AutoStartChat extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Log.d("AutoStartChat","Auto try running");
            SafeTravelFunction.checkLoginStatus(context, new SafeTravelFunction.OnEventConfirm() {
                @Override
                public void onEventTrue() {
                    Intent myIntent = new Intent(context, SocketService.class);
                    // Android can refuse to start a background service from a receiver by throwing
                    // IllegalStateException, so the catch only logs and boot handling ends
                    // quietly.
                    try {
                        context.startService(myIntent);
                    } catch (IllegalStateException ex) {
                        Log.d("AutoStartChat","Auto start not running");
                    }
                }

                @Override
                public void onEventFalse() {

                }
            });
        }
    }
}
