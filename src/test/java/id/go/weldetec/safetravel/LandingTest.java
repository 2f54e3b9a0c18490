/*
 * Robolectric tests that drive LandingActivity against canned server replies and check which
 * dialogs it shows and what it writes to SharedPreferences. Each test first queues replies with
 * server.answer, keyed by endpoint name, and writes the preferences it needs. Only then does it
 * call landing(), and where a location matters, locate(). The static helpers are shared: logIn
 * writes the logged-in keys, landing grants location and launches, locate imitates a fix, and
 * shown finds a visible dialog by one of its view ids. PushTest and ServiceTest import these
 * helpers, so changing them affects those tests too.
 */
package id.go.weldetec.safetravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.go.weldetec.safetravel.core.LandingActivity;

/** LandingActivity's dialogs: pop-up banners, the country found by a location fix, its notices and prompt, fake GPS. */
@RunWith(RobolectricTestRunner.class)
public class LandingTest extends AppTest {

    /**
     * A format string whose single %s fills travel_status, so each test picks "valid" or
     * "missing". backInIndonesiaForcesMainMode also swaps "JP" for "ID" before formatting.
     */
    static final String JAPAN = "{\"status\":1,\"result\":{\"country_id\":81,\"country_code\":\"JP\",\"country_name\":\"Japan\","
            + "\"city_name\":\"Tokyo\",\"country_flag\":\"http://127.0.0.1:1/f.png\",\"travel_status\":\"%s\",\"travel_note\":\"Trip noted\",\"travel_id\":\"9\"}}";

    /**
     * One news item for country 81, spliced into a stringNewsNew result array so the notices
     * dialog has a row to show.
     */
    static final String NEWS = "{\"news_id\":3,\"news_title\":\"Storm warning\",\"news_country_name\":\"Japan\",\"news_content\":\"c\","
            + "\"news_date\":\"2026-12-01\",\"news_image_path\":\"http://127.0.0.1:1/n.png\",\"news_total_read\":0,\"news_total_rate\":0,\"news_total_comment\":0,"
            + "\"news_country_id\":\"81\",\"news_country_ids\":[81],\"news_country_names\":[\"Japan\"],\"news_respond_safe\":0}";


    /** What LoginActivity stores for a logged-in user (first-use tour already seen). */
    static void logIn() {
        // commit() writes synchronously, so the keys are present before the activity reads them.
        // Setting intro.darurat to true keeps the first-use tour from opening over the dialogs
        // under test.
        sp().edit().putString("brankas", "tok").putString("def_id", "7").putBoolean("islogin_legacy", true)
                .putString("brankas_safetraveller_user", "{\"id\":\"7\"}").putBoolean("intro.darurat", true).commit();
    }

    /** Landing as the intro opens it (main mode stored), with location allowed. */
    static LandingActivity landing() {
        // Writes mode 1 only when no mode is stored, so a test that stored mode 2 beforehand keeps
        // it.
        if (!sp().contains("mode_tampilan")) sp().edit().putInt("mode_tampilan", 1).commit();
        // Granting both permissions up front keeps the location rationale dialog away.
        // locationRationaleAsksFineAndCoarse launches without this grant to get that dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Returns the created activity itself through get() on the controller that launch returns.
        return launch(LandingActivity.class, new Intent(RuntimeEnvironment.getApplication(), LandingActivity.class)).get();
    }

    /** Fused location is absent here: do what a fix does (store lat/lng, then getMyCountry). */
    static void locate(LandingActivity landing) throws Exception {
        // The same coordinates are written by PushTest and passed in by ServiceTest, so every test
        // asks for the same Japan fix.
        sp().edit().putString("my_last_lat", "35.6").putString("my_last_lng", "139.7").commit();
        // getDeclaredMethod together with setAccessible reaches the method even though it is not
        // public. Anything the method throws comes back wrapped in InvocationTargetException,
        // which fails the test through throws Exception.
        java.lang.reflect.Method next = LandingActivity.class.getDeclaredMethod("getMyCountry");
        next.setAccessible(true);
        next.invoke(landing);
    }

    /** Any sound the app plays (reward, level-up) is taken as a short clip. */
    static void sound() {
        // Every data source is given a 100 ms clip with zero preparation delay, so reward and
        // level-up sounds can be prepared and played.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /**
     * Returns the first dialog that is still showing and holds the given view, or null. The
     * isShowing check matters because getShownDialogs also keeps dialogs that were shown and later
     * dismissed.
     */
    static Dialog shown(int viewId) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(viewId) != null) return d;
        return null;
    }

    @Test
    public void popUpBannerShowsOnStart() {
        // A count of 1 with one image entry makes the pop-up banner appear. Its img_source view
        // identifies that dialog.
        server.answer("stringGetPopups", "{\"status\":1,\"count\":1,\"result\":[{\"popup_image\":\"http://127.0.0.1:1/p.png\"}]}");
        landing();
        waitFor(() -> shown(R.id.img_source) != null);
    }

    @Test
    public void noPopUpWhenCountIsZero() {
        // count is 0 while result still holds an entry, so the test shows that count alone decides
        // whether the banner opens.
        server.answer("stringGetPopups", "{\"status\":1,\"count\":0,\"result\":[{\"popup_image\":\"x\"}]}");
        landing();
        // The first wait lasts until the pop-up request has gone out. The second gives the reply a
        // turn to be handled. Without them, the null check could pass before the reply arrived.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.contains("stringGetPopups")));
        waitFor(() -> true);
        assertEquals(null, shown(R.id.img_source));
    }

    @Test
    public void countryAbroadIsStoredThenPromptAsks() throws Exception {
        logIn();
        server.answer("stringMyLocation", String.format(JAPAN, "valid"));
        server.answer("stringNewsNew", "{\"status\":1,\"result\":[]}");
        LandingActivity landing = landing();
        locate(landing);
        waitFor(() -> shown(R.id.btnYes) != null);
        // The reply's country_code "JP" is stored lowercased as "jp", country_id 81 is stored as
        // "81", and the country name goes into last_adsrres.
        assertEquals("jp", sp().getString("my_country", ""));
        assertEquals("81", sp().getString("my_country_id", ""));
        assertEquals("Japan", sp().getString("last_adsrres", ""));
        // A travel_status of "valid" sets this flag to true.
        // laterShowsCountryNoticesThenTripStatus uses "missing" and expects false.
        assertTrue(sp().getBoolean("status.laporperjalanan", false));
        // Yes switches the mode from 1 to 2, finishes this Landing and starts a new
        // LandingActivity, which follow then picks up.
        shown(R.id.btnYes).findViewById(R.id.btnYes).performClick();
        assertEquals(2, sp().getInt("mode_tampilan", 0));
        assertTrue(landing.isFinishing());
        follow(LandingActivity.class);
    }

    @Test
    public void promptCloseIconClosesIt() throws Exception {
        logIn();
        server.answer("stringMyLocation", String.format(JAPAN, "valid"));
        server.answer("stringNewsNew", "{\"status\":1,\"result\":[]}");
        locate(landing());
        waitFor(() -> shown(R.id.btnYes) != null);
        // The close icon dismisses the prompt with no other effect checked, so shown finds no
        // dialog holding btnYes afterwards.
        shown(R.id.btnYes).findViewById(R.id.img_close).performClick();
        assertEquals(null, shown(R.id.btnYes));
    }

    @Test
    public void backInIndonesiaForcesMainMode() throws Exception {
        // Starts in mode 2 with country 81 already stored, which is the state a trip abroad leaves
        // behind.
        sp().edit().putInt("mode_tampilan", 2).putString("my_country_id", "81").commit();
        server.answer("stringMyLocation", String.format(JAPAN.replace("\"JP\"", "\"ID\""), "valid"));
        LandingActivity landing = landing();
        locate(landing);
        // The "ID" reply switches the mode back to 1. The default "x" makes the next assertion
        // tell a stored empty id apart from a missing key.
        waitFor(() -> sp().getInt("mode_tampilan", 0) == 1);
        assertEquals("", sp().getString("my_country_id", "x"));
        assertTrue(landing.isFinishing());
    }

    @Test
    public void laterShowsCountryNoticesThenTripStatus() throws Exception {
        logIn();
        // "missing" makes the prompt offer Later, and it leaves status.laporperjalanan false, as
        // checked at the end.
        server.answer("stringMyLocation", String.format(JAPAN, "missing"));
        server.answer("stringNewsNew", "{\"status\":1,\"result\":[" + NEWS + "]}");
        LandingActivity landing = landing();
        locate(landing);
        waitFor(() -> shown(R.id.btnLater) != null);
        shown(R.id.btnLater).findViewById(R.id.btnLater).performClick();
        // After Later, two notices requests go out: the first with country_id "81" and the second
        // with an empty country_id, in that order.
        waitFor(() -> notices().size() == 2);
        assertEquals(java.util.Arrays.asList("81", ""), notices());
        // The notices dialog opens because NEWS gave it one row. Dismissing it is what brings up
        // the trip-status dialog holding tv_alert_lapor.
        waitFor(() -> shown(R.id.recyclerView) != null);
        shown(R.id.recyclerView).dismiss();
        waitFor(() -> shown(R.id.tv_alert_lapor) != null);
        assertTrue(!sp().getBoolean("status.laporperjalanan", true));
    }

    @Test
    public void sharedPointsAreClaimedAndRewardShown() {
        logIn();
        sound();
        // With the share flag set, opening Landing claims the share points. The reply's point 5 is
        // shown as "+5 poin", and the flag is then cleared so the points are not claimed again.
        sp().edit().putBoolean("safetravel.statusshare", true).commit();
        server.answer("stringSetPointShare", "{\"status\":1,\"point\":5,\"point_desc\":\"berbagi\",\"point_msg\":\"berbagi lokasi\"}");
        landing();
        waitFor(() -> shown(R.id.img_point) != null);
        android.widget.TextView points = shown(R.id.img_point).findViewById(R.id.tv_poin_reward);
        assertEquals("+5 poin", points.getText().toString());
        assertTrue(!sp().getBoolean("safetravel.statusshare", true));
    }

    @Test
    public void tripStatusBeforeAnyFixToastsOnce() {
        LandingActivity landing = landing();
        // Waits 1.5 s of wall-clock time so the start-up work finishes and its toasts are counted
        // before the broadcast.
        long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        int before = org.robolectric.shadows.ShadowToast.shownToastCount();
        // This test stores no fix, so the trip-status broadcast gets exactly one toast with
        // txt_before_location_catch and no dialog.
        landing.sendBroadcast(new Intent("safetravel.STATUSLAPOR"));
        waitFor(() -> true);
        String wait = landing.getString(R.string.txt_before_location_catch);
        assertEquals(before + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals(wait, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationRationaleAsksFineAndCoarse() {
        // Launches without granting location, so Landing shows the rationale dialog, whose btn_yes
        // must request fine and then coarse, in that order.
        sp().edit().putInt("mode_tampilan", 1).commit();
        LandingActivity landing = launch(LandingActivity.class, new Intent()).get();
        shown(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        assertEquals(java.util.Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                java.util.Arrays.asList(shadowOf(landing).getLastRequestedPermission().requestedPermissions));
    }

    /** The country ids of the notices requests (the dashboard's news list asks with a limit). */
    static java.util.List<String> notices() {
        // Only notices requests count. The dashboard's news list sends a limit parameter, and
        // those requests are left out. Missing country ids map to null.
        return server.requests().stream().filter(r -> r.path.contains("stringNewsNew") && !r.params.containsKey("limit"))
                .map(r -> r.params.get("country_id")).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void fakeGpsBlocksAndClosesLanding() {
        LandingActivity landing = landing();
        // The flag is stored before the broadcast so Landing finds it set. The dialog's OK button
        // must then finish Landing.
        sp().edit().putBoolean("safetravel.FAKEGPS", true).commit();
        landing.sendBroadcast(new Intent("safetravel.FAKEGPS"));
        waitFor(() -> shown(R.id.btn_ok) != null);
        shown(R.id.btn_ok).findViewById(R.id.btn_ok).performClick();
        assertTrue(landing.isFinishing());
    }
}
