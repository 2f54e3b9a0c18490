/*
 * Drives LandingActivity's emergency tab under Robolectric against the ApiServer test server.
 * Helpers write a logged-in user abroad into preferences, open the panel, answer the activity's
 * pickers with real files and find the stringSetEmergency request the server received. Each report
 * test fills the report dialog, confirms it, waits until a dialog with btnTutup is shown and then
 * checks the posted form fields. Two more tests cover refusals: a tap while logged out starts
 * LoginActivity, and a user in Indonesia gets a toast.
 */
package id.go.weldetec.safetravel;

import static id.go.weldetec.safetravel.LandingTest.landing;
import static id.go.weldetec.safetravel.LandingTest.logIn;
import static id.go.weldetec.safetravel.LandingTest.shown;
import static id.go.weldetec.safetravel.LandingTest.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.yalantis.ucrop.UCropActivity;

import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.testserver.ApiServer;

/** The emergency tab of LandingActivity: its panel, and the location report sent from it. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest extends AppTest {

    /** A logged-in user whose last location lookup found Japan with a valid trip. */
    static void abroad() {
        logIn();
        // commit writes synchronously, so these values are in place before landing() builds the
        // activity; both country keys point away from Indonesia.
        sp().edit().putBoolean("status.laporperjalanan", true).putString("my_country_id", "81").putString("my_country", "jp")
                .putString("last_adsrres", "Japan").putString("my_last_lat", "35.6").putString("my_last_lng", "139.7")
                .putString("def_full_name", "Ani").commit();
    }

    static void tapEmergencyTab(LandingActivity landing) {
        landing.findViewById(R.id.navigation_emergency).performClick();
        // An always-true condition makes waitFor idle the main looper once for 20 ms, so work
        // posted by the tap runs before the test goes on.
        waitFor(() -> true);
    }

    /** A user abroad on the emergency panel (reports answered, storage allowed). */
    static LandingActivity panel() {
        abroad();
        // Set after the @Before reset in AppTest, so this canned answer holds for the current test
        // only.
        server.answer("stringSetEmergency", "{\"status\":1,\"point\":0}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LandingActivity landing = landing();
        tapEmergencyTab(landing);
        // shown returns the dialog that holds the given view, or null; btn_yes is clicked on it to
        // get past the dialog the tab shows on opening.
        shown(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        return landing;
    }

    /** The picker Landing started answers with the file. */
    static ShadowActivity pick(LandingActivity landing, java.io.File file) {
        ShadowActivity screen = shadowOf(landing);
        // Takes the next queued activity started for a result, the picker, and answers it as a
        // successful pick carrying the file's uri.
        Intent pick = screen.getNextStartedActivityForResult().intent;
        screen.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return screen;
    }

    static ApiServer.Request report() {
        // findFirst().get() throws when no report reached the server, which fails the test.
        return server.requests().stream().filter(r -> r.path.contains("stringSetEmergency")).findFirst().get();
    }

    @Test
    public void panelOpensAndLocationReportIsSent() {
        LandingActivity landing = panel();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.wrapperEmergency).getVisibility());

        landing.findViewById(R.id.emergency_lokasi).performClick();
        Dialog report = shown(R.id.darurat_edt_deskripsi);
        ((EditText) report.findViewById(R.id.darurat_edt_judul)).setText("Banjir");
        ((EditText) report.findViewById(R.id.darurat_edt_deskripsi)).setText("Air naik");
        report.findViewById(R.id.darurat_linear_konfirm).performClick();
        waitFor(() -> shown(R.id.btnTutup) != null);
        ApiServer.Request sent = report();
        assertEquals("4", sent.params.get("type"));
        // Comes from last_adsrres, written in abroad().
        assertEquals("Japan", sent.params.get("address"));
        assertEquals("Air naik", sent.params.get("description"));
    }

    /** Gallery pick, then the crop screen (UCrop stand-in), then the report with the photo as media[0]. */
    @Test
    public void photoReportIsCroppedAndSent() throws Exception {
        LandingActivity landing = panel();
        landing.findViewById(R.id.emergency_foto).performClick();
        shown(R.id.layGallery).findViewById(R.id.layGallery).performClick();
        java.io.File photo = new java.io.File(landing.getCacheDir(), "p.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            // An 8x8 PNG is a real image file, which is enough for both the picker's result and
            // the crop.
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity screen = pick(landing, photo);
        Intent crop = screen.getNextStartedActivityForResult().intent;
        // The crop intent runs in a real UCropActivity, and its result code and intent are handed
        // back to Landing the way the system would once the cropper finishes.
        UCropActivity cropper = launch(UCropActivity.class, crop).get();
        screen.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Dialog report = shown(R.id.emergency_img_foto);
        ((EditText) report.findViewById(R.id.darurat_edt_deskripsi)).setText("Kecelakaan");
        report.findViewById(R.id.darurat_linear_konfirm).performClick();
        waitFor(() -> shown(R.id.btnTutup) != null);
        ApiServer.Request sent = report();
        assertEquals("3", sent.params.get("type"));
        // Checks only that media[0] carries more than 20 characters, not its exact content.
        assertTrue(sent.params.get("media[0]").length() > 20);
    }

    /** Gallery video, then the compressed copy sent as files[] with the form. */
    @Test
    public void videoReportIsSentWithTheFile() throws Exception {
        LandingActivity landing = panel();
        landing.findViewById(R.id.emergency_rekam).performClick();
        shown(R.id.layGallery).findViewById(R.id.layGallery).performClick();
        java.io.File video = new java.io.File(landing.getCacheDir(), "v.mp4");
        // The bytes need not be a real video; the assertion below expects them to arrive unchanged
        // as files[].
        java.nio.file.Files.write(video.toPath(), "video-bytes".getBytes());
        pick(landing, video);
        Dialog report = shown(R.id.video_darurat);
        // Waits until the dialog's VideoView has been given a uri before filling in the form.
        waitFor(() -> shadowOf((android.widget.VideoView) report.findViewById(R.id.video_darurat)).getVideoURIString() != null);
        ((EditText) report.findViewById(R.id.darurat_edt_deskripsi)).setText("Banjir");
        report.findViewById(R.id.darurat_linear_konfirm).performClick();
        waitFor(() -> shown(R.id.btnTutup) != null);
        ApiServer.Request sent = report();
        assertEquals("video-bytes", sent.params.get("files[]"));
        assertTrue(sent.params.get("files[].filename").startsWith("VIDEO_"));
        assertEquals("Banjir", sent.params.get("description"));
    }

    @Test
    public void loggedOutTapOpensLogin() {
        // No logIn here, so the tap starts LoginActivity, which getNextStartedActivity reads
        // straight after without waiting.
        LandingActivity landing = landing();
        tapEmergencyTab(landing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inIndonesiaTheButtonsRefuse() {
        abroad();
        LandingActivity landing = landing();
        tapEmergencyTab(landing);
        shown(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        // Switching to Indonesia after the panel is already open shows the location check runs
        // when a button is tapped, not when the tab opens.
        sp().edit().putString("my_country_id", "").putString("my_country", "id").commit();
        landing.findViewById(R.id.emergency_lokasi).performClick();
        assertEquals("Fitur darurat hanya tersedia jika Anda berada di luar Negeri.", ShadowToast.getTextOfLatestToast());
    }
}
