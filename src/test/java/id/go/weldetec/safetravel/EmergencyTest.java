package id.go.weldetec.safetravel;

import static id.go.weldetec.safetravel.LandingTest.landing;
import static id.go.weldetec.safetravel.LandingTest.logIn;
import static id.go.weldetec.safetravel.LandingTest.shown;
import static id.go.weldetec.safetravel.LandingTest.sp;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.testserver.ApiServer;

/** The emergency tab of LandingActivity: its panel, and the location report sent from it. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyTest extends AppTest {

    /** A logged-in user whose last location lookup found Japan with a valid trip. */
    static void abroad() {
        logIn();
        sp().edit().putBoolean("status.laporperjalanan", true).putString("my_country_id", "81").putString("my_country", "jp")
                .putString("last_adsrres", "Japan").putString("my_last_lat", "35.6").putString("my_last_lng", "139.7")
                .putString("def_full_name", "Ani").commit();
    }

    static void tapEmergencyTab(LandingActivity landing) {
        landing.findViewById(R.id.navigation_emergency).performClick();
        waitFor(() -> true);
    }

    @Test
    public void panelOpensAndLocationReportIsSent() {
        abroad();
        server.answer("stringSetEmergency", "{\"status\":1,\"point\":0}");
        LandingActivity landing = landing();
        tapEmergencyTab(landing);
        shown(R.id.btn_yes).findViewById(R.id.btn_yes).performClick();
        assertEquals(View.VISIBLE, landing.findViewById(R.id.wrapperEmergency).getVisibility());

        landing.findViewById(R.id.emergency_lokasi).performClick();
        Dialog report = shown(R.id.darurat_edt_deskripsi);
        ((EditText) report.findViewById(R.id.darurat_edt_judul)).setText("Banjir");
        ((EditText) report.findViewById(R.id.darurat_edt_deskripsi)).setText("Air naik");
        report.findViewById(R.id.darurat_linear_konfirm).performClick();
        waitFor(() -> shown(R.id.btnTutup) != null);
        ApiServer.Request sent = server.requests().stream().filter(r -> r.path.contains("stringSetEmergency")).findFirst().get();
        assertEquals("4", sent.params.get("type"));
        assertEquals("Japan", sent.params.get("address"));
        assertEquals("Air naik", sent.params.get("description"));
    }

    @Test
    public void loggedOutTapOpensLogin() {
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
        sp().edit().putString("my_country_id", "").putString("my_country", "id").commit();
        landing.findViewById(R.id.emergency_lokasi).performClick();
        assertEquals("Fitur darurat hanya tersedia jika Anda berada di luar Negeri.", ShadowToast.getTextOfLatestToast());
    }
}
