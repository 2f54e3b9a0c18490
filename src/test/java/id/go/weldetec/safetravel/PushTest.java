/*
 * Tests what reaches the user outside the screens. News pushes are delivered straight to
 * MessageFirebase.onMessageReceived and checked on the posted notification and its content intent.
 * A visa notification is scheduled through AlarmManager and its alarm fired by hand. The emergency
 * widget is created through the AppWidgetManager shadow, and its list comes from WidgetService's
 * factory. Landing helpers and preference access come from LandingTest.
 */
package id.go.weldetec.safetravel;

import static id.go.weldetec.safetravel.LandingTest.logIn;
import static id.go.weldetec.safetravel.LandingTest.shown;
import static id.go.weldetec.safetravel.LandingTest.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.go.weldetec.safetravel.Firebase.MessageFirebase;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.helper.SplashActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;
import id.go.weldetec.safetravel.utils.widgets.WidgetDarurat;
import id.go.weldetec.safetravel.utils.widgets.WidgetService;

/** What reaches the user outside the app's screens: news pushes, the visa reminder and the emergency widget. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Builds a data-only message: title "Gempa", news_id "3", and country_ids as a bracketed list.
     * The list is compared with the stored my_country_id.
     */
    static void push(String countryIds) {
        Bundle data = new Bundle();
        data.putString("title", "Gempa");
        data.putString("body", "Tetap waspada");
        data.putString("news_id", "3");
        data.putString("country_ids", countryIds);
        data.putString("info_id", "1");
        // Each call builds and creates a fresh service, then hands it the message directly instead
        // of going through a push channel.
        Robolectric.buildService(MessageFirebase.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void newsPushForMyCountryOpensTheNews() throws Exception {
        sp().edit().putString("my_country_id", "81").commit();
        // "[81]" contains the stored id 81, so one notification is posted. Its content intent
        // carries news_id 3 in the "notification" extra.
        push("[81]");
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Gempa", n.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals("3", open.getStringExtra("notification"));
    }

    @Test
    public void newsPushForOtherCountriesIsDropped() {
        sp().edit().putString("my_country_id", "81").commit();
        // "[65]" does not contain the stored 81, so nothing is posted.
        push("[65]");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void visaReminderFiresAndOpensTheNotice() throws Exception {
        Notification visa = SafeTravelFunction.getVisaNotification(app(), "Visa Anda berakhir 2 hari lagi");
        // Schedules the notification 1000 ms ahead. The test then sends the alarm's PendingIntent
        // itself instead of advancing the clock, and waits for the receiver to post it.
        SafeTravelFunction.scheduleNotification(app(), visa, 1000);
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        waitFor(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        Intent open = shadowOf(shadowOf(notifications()).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Mode 1 is stored before the saved intent is launched, so Landing opens in main mode and
        // shows the notice text in its tv_alert_lapor dialog.
        sp().edit().putInt("mode_tampilan", 1).commit();
        launch(LandingActivity.class, open);
        TextView text = shown(R.id.tv_alert_lapor).findViewById(R.id.tv_alert_lapor);
        assertEquals("Visa Anda berakhir 2 hari lagi", text.getText().toString());
    }

    @Test
    public void widgetChecksTripThenPhotoButtonOpensApp() {
        logIn();
        // A stored country and fix let the widget's trip check run against the Japan reply as soon
        // as it is created.
        sp().edit().putString("my_country", "jp").putString("my_last_lat", "35.6").putString("my_last_lng", "139.7").commit();
        server.answer("stringMyLocation", String.format(LandingTest.JAPAN, "valid"));
        shadowOf(AppWidgetManager.getInstance(app())).createWidget(WidgetDarurat.class, R.layout.layout_widget_hotline);
        // The widget sets HAS_PERMISSION to true once its check completes. The test waits for that
        // before pressing the photo button.
        waitFor(() -> sp().getBoolean(WidgetDarurat.HAS_PERMISSION, false));
        // The photo action must start SplashActivity carrying the IMAGE_EMERGENCY extra.
        new WidgetDarurat().onReceive(app(), new Intent("com.example.myapp.action.IMAGE_EMERGENCY"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.hasExtra("IMAGE_EMERGENCY"));
    }

    @Test
    public void widgetListsNearestEmbassiesAndRowDials() {
        sp().edit().putString("my_country", "jp").putString("my_country_id", "81").putString("my_last_lat", "35.6").putString("my_last_lng", "139.7").commit();
        server.answer("stringEmbassyNew", "{\"status\":1,\"result\":{\"embassies\":[{\"embassy_id\":1,\"embassy_nama\":\"KBRI Tokyo\","
                + "\"embassy_nama_kota\":\"Tokyo\",\"embassy_telp\":\"1\",\"embassy_fax\":\"\",\"embassy_email\":\"\",\"embassy_hotline\":\"+81 3\","
                + "\"embassy_image_path\":\"\",\"embassy_latitude\":\"35.6\",\"embassy_longitude\":\"139.7\",\"plug_type\":\"\",\"plug_image\":\"\",\"plug_image_large\":\"\"}]}}");
        // The factory loads the embassy list for the stored country in the background, so the test
        // waits until its count reaches the one embassy in the reply.
        RemoteViewsService.RemoteViewsFactory list = Robolectric.buildService(WidgetService.class).create().get()
                .onGetViewFactory(new Intent(app(), WidgetService.class));
        waitFor(() -> list.getCount() == 1);
        // The first request the server saw must carry the stored country id 81.
        assertEquals("81", server.requests().get(0).params.get("country_id"));
        // ACTION_CALL takes the number from the "telp" extra and starts an activity whose data is
        // a tel: URI, here "tel:+813".
        new WidgetDarurat().onReceive(app(), new Intent(WidgetDarurat.ACTION_CALL).putExtra("telp", "+813"));
        assertEquals("tel:+813", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());
    }

    @Test
    public void secondNewsPushOpensItsOwnNews() throws Exception {
        sp().edit().putString("my_country_id", "81").commit();
        // A first push for news 3 is posted before the second one for news 4.
        push("[81]");
        Bundle data = new Bundle();
        data.putString("title", "Banjir");
        data.putString("body", "Hindari sungai");
        data.putString("news_id", "4");
        data.putString("country_ids", "[81]");
        data.putString("info_id", "1");
        Robolectric.buildService(MessageFirebase.class).create().get().onMessageReceived(new RemoteMessage(data));
        java.util.List<Notification> all = shadowOf(notifications()).getAllNotifications();
        // The last posted notification, not the first, must open news 4, so each push's content
        // intent keeps its own news id.
        assertEquals("4", shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent().getStringExtra("notification"));
    }
}
