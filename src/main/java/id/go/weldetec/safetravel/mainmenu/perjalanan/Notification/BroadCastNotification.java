package id.go.weldetec.safetravel.mainmenu.perjalanan.Notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Visa-expiry alarm receiver. SafeTravelFunction.scheduleNotification puts the Notification to show
 * under NOTIFICATION and its id under NOTIFICATION_ID; when the alarm fires it is posted as is.
 */
public class BroadCastNotification extends BroadcastReceiver {

    public static final String NOTIFICATION_ID = "notification-id";
    public static final String NOTIFICATION = "notification";

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        if (notification == null) {
            return;
        }
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(id, notification);
    }
}
