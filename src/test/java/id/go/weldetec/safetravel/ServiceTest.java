/*
 * Tests MainService as it is built and started by one call to service(). The tests hand location
 * fixes straight to onLocationChanged, send the REWARD broadcast, and then check stored
 * preferences, broadcasts the service sent, and requests the server received. Preferences, logIn,
 * shown and the Landing helpers come from LandingTest.
 * rewardRefreshesPointsThenLevelUpShowsOnLanding also needs Landing launched before the broadcast,
 * so the level-up dialog has an activity to appear on.
 */
package id.go.weldetec.safetravel;

import static id.go.weldetec.safetravel.LandingTest.logIn;
import static id.go.weldetec.safetravel.LandingTest.shown;
import static id.go.weldetec.safetravel.LandingTest.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.go.weldetec.safetravel.services.MainService;

/** MainService as Landing starts it: its location fixes, points refresh and open/close reports. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends AppTest {

    /**
     * The single %s fills current_level_num. The level-up test sets it to "2" against a stored
     * levelup of "1".
     */
    static final String POINTS = "{\"status\":1,\"result\":{\"current_level\":\"Explorer\",\"current_level_num\":\"%s\",\"current_point\":120,"
            + "\"current_level_icon\":\"http://127.0.0.1:1/l.png\",\"next_level\":\"x\",\"next_level_num\":\"3\",\"next_level_point\":\"300\","
            + "\"next_level_icon\":\"\",\"next_level_lack\":180,\"next_level_percent\":40,\"country_count\":\"4\",\"levels\":[]}}";

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static MainService service() {
        // create() is followed by startCommand with flags 0 and startId 1. The service's start
        // work, such as the app-open report, runs from here.
        return Robolectric.buildService(MainService.class, new Intent(app(), MainService.class)).create().startCommand(0, 1).get();
    }

    static boolean sent(String action) {
        // Checks every broadcast sent since the test began, not just the latest one.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    /** Fused location is absent here: the service is handed the fix it asks the fused API for. */
    static Location fix(boolean mock) {
        // A fix at the same Tokyo coordinates the other tests use. setMock controls whether the
        // location is marked as coming from a mock provider.
        Location location = new Location("fused");
        location.setLatitude(35.6);
        location.setLongitude(139.7);
        location.setMock(mock);
        return location;
    }

    @Test
    public void fixAbroadStoresCountryAndNotifies() {
        server.answer("stringMyLocation", String.format(LandingTest.JAPAN, "valid"));
        // A real fix is sent to stringMyLocation. The reply stores country id "81" and the country
        // name, and then exactly one notification is posted.
        service().onLocationChanged(fix(false));
        waitFor(() -> "81".equals(sp().getString("my_country_id", "")));
        assertEquals("Japan", sp().getString("safetravel.country.name", ""));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
    }

    @Test
    public void mockFixFlagsFakeGpsAndIsNotSent() {
        // A mock fix sets the FAKEGPS flag and broadcasts FAKEGPS at once, so both checks run
        // without waiting.
        service().onLocationChanged(fix(true));
        assertTrue(sp().getBoolean("safetravel.FAKEGPS", false));
        assertTrue(sent("safetravel.FAKEGPS"));
        // A wait whose condition is already true gives queued work a turn, so a location request
        // sent late would still be seen by the noneMatch check.
        waitFor(() -> true);
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("stringMyLocation")));
    }

    @Test
    public void openReportAsksForReview() {
        logIn();
        server.answer("stringSetApplicationOpen", "{\"code\":200,\"result\":\"open\"}");
        // Starting the service while logged in reports the app open. The reply's result "open"
        // leads to the ux_trigger broadcast, and the report carries platform "1".
        service();
        waitFor(() -> sent("id.go.weldetec.safetravel_ux_trigger"));
        assertEquals("1", server.requests().get(0).params.get("platform"));
    }

    @Test
    public void rewardRefreshesPointsThenLevelUpShowsOnLanding() {
        logIn();
        // levelup is stored as "1" and the reply gives level "2", so the refresh counts as a
        // level-up. sound() is called because that path plays a clip.
        sp().edit().putString("levelup", "1").commit();
        server.answer("stringInfoPoint", String.format(POINTS, "2"));
        LandingTest.sound();
        LandingTest.landing();
        service();
        // REWARD makes the service refresh points. The reply stores my_point "120" and my_level
        // "Explorer" and sends MYPOIN. Landing then shows the img_badges dialog and stores the new
        // level "2".
        app().sendBroadcast(new Intent("id.go.weldetec.safetravel.REWARD"));
        waitFor(() -> "120".equals(sp().getString("my_point", "")));
        assertEquals("Explorer", sp().getString("my_level", ""));
        assertTrue(sent("id.go.weldetec.safetravel.MYPOIN"));
        waitFor(() -> shown(R.id.img_badges) != null);
        assertEquals("2", sp().getString("levelup", ""));
    }

    @Test
    public void rejectedTokenOnPointsLogsOut() {
        logIn();
        // A points reply with status 0 and code 401 logs the user out, which removes the brankas
        // token written by logIn.
        server.answer("stringInfoPoint", "{\"status\":0,\"code\":401}");
        service();
        app().sendBroadcast(new Intent("id.go.weldetec.safetravel.REWARD"));
        waitFor(() -> !sp().contains("brankas"));
    }
}
