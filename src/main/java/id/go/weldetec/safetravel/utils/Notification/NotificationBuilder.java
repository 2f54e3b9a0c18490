/*
 * Builds and posts one notification from a NotificationModel, all within the constructor. On
 * Android O and later it registers the channel first, then wraps an intent for class_instance,
 * carrying class_intent under NotificationUtil.constant, in a pending intent that fires on tap.
 */
package id.go.weldetec.safetravel.utils.Notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;

import id.go.weldetec.safetravel.R;

public class NotificationBuilder {
    private Class<?> class_instance, class_intent;

    static NotificationBuilder instance;
    /**
     * Only the first call constructs, and so posts, a notification; later calls return the stored
     * instance and ignore their arguments.
     */
    public static NotificationBuilder getInstance(Context context, Class<?> class_instance, Class<?> class_intent, NotificationModel notif) {
        if (instance == null) instance = new NotificationBuilder(context, class_instance, class_intent, notif);
        return instance;
    }

    public NotificationBuilder(Context context, Class<?> class_instance, Class<?> class_intent, NotificationModel notif) {
        this.class_instance = class_instance;
        this.class_intent = class_intent;
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = 3;

            // Must match the channel ID given to NotificationCompat.Builder below.
            NotificationChannel notificationChannel = new NotificationChannel("safe_travel_channel_01", "My Notifications", importance);

            notificationChannel.setDescription("SafeTravel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(ContextCompat.getColor(context, R.color.primary));
            // Durations in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "safe_travel_channel_01");

        Intent i = new Intent(FacebookSdk.getApplicationContext(), this.class_instance);
        i.putExtra(NotificationUtil.constant, this.class_intent);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from here share one
        // pending intent, whose extras the latest call overwrites.
        PendingIntent pendingIntent = PendingIntent.getActivity(FacebookSdk.getApplicationContext(), 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        builder.setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo_only_white)
                .setTicker("SafeTravel")
                .setContentTitle(notif.getTitle())
                .setContentText(notif.getContent())
                .setContentIntent(pendingIntent)
                .setContentInfo("Info");

        // A non-numeric getId() makes parseInt throw NumberFormatException before anything is
        // posted; reusing an ID replaces the earlier notification.
        mNotificationManager.notify(Integer.parseInt(notif.getId()), builder.build());
    }
}
