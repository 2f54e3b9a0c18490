/*
 * Builds and posts the news notification that the messaging service asks for once a data message
 * passes its country check. sendNewsNotif turns a NewsNotifModel into a title, a body, an Intent
 * that opens DetailNewsActivity with the news id, and an icon looked up from the info id. It then
 * hands them to showSmallNotification, which creates the notification channel on Android O and
 * later, wraps the Intent in a PendingIntent and posts it under one fixed ID. One shared instance
 * is kept, bound to the Context of its first caller.
 */
package id.go.weldetec.safetravel.Firebase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.himbauan.DetailNewsActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.Helper.NewsJSONHelper;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsNotifModel;

public class FirebaseNotification {
    private static final String TAG = "NotificationManager";
    public static final int ID_SMALL_NOTIFICATION = 235;
    private Context ctx;
    /**
     * Lazily created shared instance. The Context passed on the first getInstance call is the one
     * kept for all later calls.
     */
    private static FirebaseNotification notifme;

    public static synchronized FirebaseNotification getInstance(Context context) {
        if (notifme == null) {
            notifme = new FirebaseNotification(context);
        }
        return notifme;
    }

    public FirebaseNotification(Context context) {
        ctx = context;
    }

    public void sendNewsNotif(NewsNotifModel model) {
        Log.d(TAG, "sendNewsNotif: " + model.getBody());
        try {
            String title = model.getTitle();
            String message = model.getBody();
            Intent resultIntent = new Intent(ctx, DetailNewsActivity.class);
            resultIntent.putExtra("notification", model.getNews_id());
            // Integer.valueOf throws on a missing or non-numeric info_id. The catch below logs it,
            // and no notification is shown.
            showSmallNotification(title, message, resultIntent, NewsJSONHelper.getIdFromMenus(Integer.valueOf(model.getInfo_id())));
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }

    public void showSmallNotification(String title, String message, Intent resultIntent, int icon) {
        // A zero icon from the menu lookup falls back to the app logo, which is also decoded as
        // the large icon.
        if (icon == 0)
            icon = R.drawable.ic_logo_color;
        Bitmap bitmap = BitmapFactory.decodeResource(ctx.getResources(), icon);
        NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        String NOTIFICATION_CHANNEL_ID = "himbauan_channel";

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            CharSequence name = "Notifikasi Imbauan";// The user-visible name of the channel.
            String description = "SafeTravel";// The user-visible description of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(ContextCompat.getColor(ctx, R.color.primary));
            mChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        final NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(ctx, NOTIFICATION_CHANNEL_ID);
        if (Build.VERSION.SDK_INT >= 16) {
            notificationBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        }

        // The fixed request code and FLAG_UPDATE_CURRENT reuse the existing PendingIntent with the
        // newest extras, so a tap opens the latest news id.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(ctx, ID_SMALL_NOTIFICATION, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        notificationBuilder.setOnlyAlertOnce(true);
        final Notification notification = notificationBuilder.setTicker(title).setWhen(0)
                .setAutoCancel(true)
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setSmallIcon(R.drawable.ic_logo_only_white)
                .setLargeIcon(bitmap)
                .setContentText(message)
                .build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Every notification uses the same ID, so a new news message replaces the one already
        // shown instead of stacking.
        notificationManager.notify(ID_SMALL_NOTIFICATION, notification);
    }
}
