/*
 * Drives the normal-mode home tab of LandingActivity under Robolectric. Each test gives the test
 * server canned JSON for the services the tab calls, launches Landing through landing(1), then
 * clicks views and checks screen text, started activities and the requests the server recorded.
 * Activity starts are read from the application's queue, so clearStarted() runs before the click
 * whose start is checked. abroadWithTrip and checkIn set up the shared check-in path (trip prefs,
 * dialog, gallery pick, uCrop run, confirm) that the three check-in tests reuse with different
 * server answers.
 */
package id.go.weldetec.safetravel.navbottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.helper.ImageDetailActivity;
import id.go.weldetec.safetravel.testserver.ApiServer;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Home tab in the normal mode (DashboardFragment): slider, popular news, most-visited countries, header, mode switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest extends NavTest {

    /**
     * Two slides of different slide_type: the country slide's string slide_value "1" must reach
     * DetailNegaraActivity as the int extra country_id 1, and the banner slide must open
     * ImageDetailActivity with its slide_photo as the image extra.
     */
    @Test
    public void sliderShowsSlidesAndOpensTheirTarget() {
        server.answer("stringSliderNew", "{\"status\":1,\"result\":[{\"slide_photo\":\"s.png\",\"slide_name\":\"Jepang\",\"slide_type\":\"country\","
                + "\"slide_value\":\"1\",\"slide_description\":\"\"},{\"slide_photo\":\"b.png\",\"slide_name\":\"Mudik\",\"slide_type\":\"banner\","
                + "\"slide_value\":\"\",\"slide_description\":\"\"}]}");
        LandingActivity landing = landing(1);
        // The slider view's first child is the page container and its children are the slide
        // pages, so waiting for two children means both slides are bound.
        ViewGroup pager = (ViewGroup) ((ViewGroup) landing.findViewById(R.id.slider)).getChildAt(0);
        waitFor(() -> pager.getChildCount() == 2);
        // Drops starts queued during launch so nextStarted() returns the one caused by the slide
        // click.
        clearStarted();
        pager.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertTrue(detail.getComponent().getClassName().endsWith(".DetailNegaraActivity"));
        assertEquals(1, detail.getIntExtra("country_id", 0));
        pager.getChildAt(1).performClick();
        // The banner has an empty slide_value, so the image passed on must come from slide_photo,
        // "b.png".
        assertEquals("b.png", follow(ImageDetailActivity.class).getIntent().getStringExtra("image"));
    }

    /**
     * Binds the single NEWS item; the click target is the lay_himbauan child rather than the row,
     * and the started intent must carry news_id 7 from NEWS.
     */
    @Test
    public void popularNewsShowsMostReadAndOpensDetail() {
        server.answer("stringNewsNew", NEWS);
        LandingActivity landing = landing(1);
        RecyclerView list = landing.findViewById(R.id.recyclerPopuler);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Banjir di Osaka", text(list.getChildAt(0), R.id.tvTitleNews));
        clearStarted();
        list.getChildAt(0).findViewById(R.id.lay_himbauan).performClick();
        assertEquals(7, nextStarted().getIntExtra("news_id", 0));
        // The list counts as "popular" by its request: at least one stringNewsNew call must have
        // sent orderby=total_read.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/stringNewsNew/") && "total_read".equals(r.params.get("orderby"))));
    }

    @Test
    public void mostVisitedShowsAtMostTenFlagsAndOpensCountry() {
        // Twelve rows with country_id 1..12 and names N1..N12 make the cap visible: the adapter
        // must report 10 items, the first being N1 in server order.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 12; i++)
            rows.append(i > 1 ? "," : "").append("{\"country_id\":").append(i).append(",\"country_name\":\"N").append(i).append("\",\"country_flag\":\"f.png\"}");
        server.answer("stringmostVisitedCountries", "{\"status\":1,\"result\":[" + rows + "]}");
        LandingActivity landing = landing(1);
        RecyclerView list = landing.findViewById(R.id.recyclerMostVisited);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("N1", text(list.getChildAt(0), R.id.tv_country));
        clearStarted();
        // The tap goes to card_country inside the first row, whose country_id is 1, so 1 must be
        // the extra.
        list.getChildAt(0).findViewById(R.id.card_country).performClick();
        assertEquals(1, nextStarted().getIntExtra("country_id", 0));
    }

    /**
     * logIn() caches my_point "1234" and my_country_total "3"; the header formats points with a
     * dot as thousands separator, so 1234 shows as "1.234 poin".
     */
    @Test
    public void headerShowsUserPointsAndProfileOpensAccountTab() {
        logIn();
        LandingActivity landing = landing(1);
        View root = landing.getWindow().getDecorView();
        assertEquals("Sari Dewi", text(root, R.id.tv_name));
        assertEquals("1.234 poin", text(root, R.id.tv_poin));
        assertEquals("3 Negara dikunjungi", text(root, R.id.tv_country_total));
        // The profile tap switches tabs by showing AccountsFragment and hiding DashboardFragment,
        // both found by tag, so the home fragment stays added while hidden.
        landing.findViewById(R.id.lay_profile).performClick();
        waitFor(() -> landing.getSupportFragmentManager().findFragmentByTag("AccountsFragment") != null
                && landing.getSupportFragmentManager().findFragmentByTag("AccountsFragment").isVisible());
        assertTrue(landing.getSupportFragmentManager().findFragmentByTag("DashboardFragment").isHidden());
    }

    /**
     * Picking the country card in the mode dialog must store mode_tampilan 2, finish the current
     * Landing and start a new one that adds DashboardCountryFragment; the country prefs are set
     * before launch.
     */
    @Test
    public void modeSwitchStoresCountryModeAndRestartsLandingWithCountryDashboard() {
        sp().edit().putString("my_country_id", "1").putString("my_country", "jp").commit();
        LandingActivity landing = landing(1);
        landing.findViewById(R.id.settingMode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.card_mode_negara).performClick();
        assertEquals(2, sp().getInt("mode_tampilan", 0));
        assertTrue(landing.isFinishing());
        LandingActivity again = follow(LandingActivity.class);
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("DashboardCountryFragment") != null);
    }

    /** Logged in, abroad with a reported trip, the last address known. */
    static void abroadWithTrip() {
        // The stored address and coordinates are what check-in later shows and posts: the address
        // as-is, the latitude "34.70" arriving on the server as "34.7".
        logIn();
        sp().edit().putString("my_country_id", "1").putString("my_country", "jp").putBoolean("status.laporperjalanan", true)
                .putString("last_adsrres", "Umeda, Osaka").putString("my_last_lat", "34.70").putString("my_last_lng", "135.50").commit();
    }

    /** Opens the check-in, writes a story, picks a photo from the gallery, crops it and sends. */
    static LandingActivity checkIn(String answer) throws Exception {
        abroadWithTrip();
        // Registering the caller's answer here lets each test choose the server reply to identical
        // check-in steps.
        server.answer("stringSetCheckin", answer);
        // Granted before the photo tap so no permission answer has to be fed in during the gallery
        // step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LandingActivity landing = landing(1);
        landing.findViewById(R.id.fab_checkin).performClick();
        Dialog checkIn = ShadowDialog.getLatestDialog();
        // The dialog shows the last_adsrres value from abroadWithTrip as its location.
        assertEquals("Umeda, Osaka", text(checkIn.getWindow().getDecorView(), R.id.check_in_tv_lokasi));
        ((EditText) checkIn.findViewById(R.id.check_in_edt_keterangan)).setText("Makan malam");
        checkIn.findViewById(R.id.check_in_img_foto).performClick();
        // The photo tap opens a source-choice dialog; layGallery chooses the gallery.
        ShadowDialog.getLatestDialog().findViewById(R.id.layGallery).performClick();
        // the gallery answers with a picture, then the crop screen runs on it
        File photo = new File(landing.getCacheDir(), "p.png");
        // A real 40×30 PNG is written to the cache dir so the file Uri returned from the gallery
        // points at decodable image data for the crop step.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(landing);
        // Robolectric records but does not answer startActivityForResult, so the gallery intent is
        // taken and RESULT_OK with the photo Uri is fed back through receiveResult.
        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The app answers the picked photo by starting the crop screen for result; that intent is
        // read next.
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // UCropActivity is really run on the app's crop intent, and its own result code and intent
        // are passed back, so the app receives what the crop screen produced.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // Clears the gallery and crop starts so the next started activity after confirming is
        // whatever the check-in result opens.
        clearStarted();
        checkIn.findViewById(R.id.check_in_linear_konfirm).performClick();
        // Returns once the server has recorded the check-in post; handling of the answer is left
        // to each test.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/stringSetCheckin/")));
        return landing;
    }

    /**
     * With a plain status-1 answer the app goes straight to TimelineActivity, and the post must
     * carry the typed story, stored address, country id, latitude and a non-empty media[0] from
     * the cropped photo.
     */
    @Test
    public void checkInPostsPhotoAndStoryThenOpensTimeline() throws Exception {
        checkIn("{\"status\":1,\"message\":\"ok\"}");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(nextStarted().getComponent().getClassName().endsWith(".TimelineActivity"));
        ApiServer.Request sent = server.requests().stream().filter(r -> r.path.endsWith("/stringSetCheckin/")).findFirst().get();
        assertEquals("Makan malam", sent.params.get("description"));
        assertEquals("Umeda, Osaka", sent.params.get("address"));
        assertEquals("1", sent.params.get("country_id"));
        // The stored "34.70" is sent as "34.7", so the latitude goes out as a parsed number, not
        // the raw pref string.
        assertEquals("34.7", sent.params.get("latitude"));
        assertFalse(sent.params.get("media[0]").isEmpty());
    }

    @Test
    public void checkInWithPointsOffersShareThenRewardThenTimeline() throws Exception {
        // Robolectric plays only the media it is told of: the reward sound
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.poin),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        // An answer with point 10 puts two dialogs before the timeline: first the share card
        // titled with the story, then, once that is cancelled, the reward showing "+10 poin";
        // closing the reward starts TimelineActivity.
        checkIn("{\"status\":1,\"message\":\"ok\",\"point\":10,\"point_desc\":\"Check-in\",\"point_msg\":\"melakukan check-in\"}");
        // Waiting on ivPicToShare tells the share dialog apart from the check-in dialog that was
        // latest before.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ivPicToShare) != null);
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("Makan malam", text(share.getWindow().getDecorView(), R.id.tvTitleNews));
        share.cancel();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_poin_reward) != null);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("+10 poin", text(reward.getWindow().getDecorView(), R.id.tv_poin_reward));
        reward.findViewById(R.id.close_reward).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(nextStarted().getComponent().getClassName().endsWith(".TimelineActivity"));
    }

    /**
     * With status.laporperjalanan false the check-in button must broadcast safetravel.STATUSLAPOR
     * and open no check-in dialog: either no dialog exists or the latest one lacks
     * check_in_img_foto.
     */
    @Test
    public void checkInWithoutReportedTripAsksForTripStatusInstead() {
        abroadWithTrip();
        sp().edit().putBoolean("status.laporperjalanan", false).commit();
        LandingActivity landing = landing(1);
        landing.findViewById(R.id.fab_checkin).performClick();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(i -> "safetravel.STATUSLAPOR".equals(i.getAction())));
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.check_in_img_foto) == null);
    }

    /**
     * logIn caches my_point, so removing it makes the header take points from stringInfoPoint:
     * current_point 2500 shows as "2.500 poin", current_level as badge text, and the request must
     * carry logIn's token "tok" as access_token.
     */
    @Test
    public void headerWithoutCachedPointsGetsThemThroughTheService() {
        logIn();
        sp().edit().remove("my_point").commit();
        server.answer("stringInfoPoint", "{\"status\":1,\"result\":{\"current_level\":\"Penjelajah\",\"current_level_num\":\"2\",\"current_point\":2500,"
                + "\"current_level_icon\":\"l.png\",\"next_level\":\"\",\"next_level_num\":\"3\",\"next_level_point\":\"5000\",\"next_level_icon\":\"n.png\","
                + "\"next_level_lack\":2500,\"next_level_percent\":50,\"country_count\":\"4\",\"levels\":[]}}");
        // the app's background service, as Landing starts it
        Robolectric.buildService(id.go.weldetec.safetravel.services.MainService.class).create();
        LandingActivity landing = landing(1);
        waitFor(() -> text(landing.getWindow().getDecorView(), R.id.tv_poin).equals("2.500 poin"));
        assertEquals("Penjelajah", text(landing.getWindow().getDecorView(), R.id.tv_badges));
        assertEquals("tok", server.requests().stream().filter(r -> r.path.endsWith("/stringInfoPoint/")).findFirst().get().params.get("access_token"));
    }
}
