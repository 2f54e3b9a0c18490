/*
 * Tests the nearby tab and the emergency-number screen EmergencyPickNumber under Robolectric.
 * Tests fix the user's location through preferences, seed the local country table with TableHelper
 * where a screen reads country names from it, and give the test server canned JSON, then check
 * list order, dialog text, the dial intent and which requests went out. The cache test counts
 * stringEmbassyNew requests to show a picked country's hotlines are fetched once and then read
 * locally, and the failure test checks that a failed request stores nothing.
 */
package id.go.weldetec.safetravel.navbottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.navbottom.darurat.EmergencyPickNumber;
import id.go.weldetec.safetravel.persistent.TableHelper;

/** Nearby tab (missions of my country by distance) and the emergency call numbers. */
@RunWith(RobolectricTestRunner.class)
public class NearbyEmergencyTest extends NavTest {

    /**
     * One mission whose hotline "+81-80-1" is the number the emergency list must show and dial.
     */
    static final String EMBASSIES = "{\"status\":1,\"result\":{\"embassies\":[{\"embassy_id\":10,\"embassy_nama\":\"KBRI Tokyo\",\"embassy_nama_kota\":\"Tokyo\","
            + "\"embassy_telp\":\"+81-3-1\",\"embassy_fax\":\"\",\"embassy_email\":\"\",\"embassy_hotline\":\"+81-80-1\",\"embassy_image_path\":\"e.png\","
            + "\"embassy_latitude\":\"35.63\",\"embassy_longitude\":\"139.72\"}]}}";

    /** In Osaka, Japan (id 1), as the location lookup leaves it. */
    static void inOsaka() {
        sp().edit().putString("my_country_id", "1").putString("my_country", "jp")
                .putString("my_last_lat", "34.70").putString("my_last_lng", "135.50").commit();
    }

    /**
     * The mission list comes from detail_negara.json; for the stored Osaka position the Osaka
     * consulate must come before the Tokyo embassy, and tapping the first row must fetch its
     * detail with embassy_id 11 and show its address in a dialog.
     */
    @Test
    public void nearbyListsMissionsNearestFirstAndShowsDetail() {
        inOsaka();
        server.answer("stringDetailNegaraNew", resource("detail_negara.json"));
        server.answer("stringDetailPerwakilanNew", "{\"status\":1,\"result\":{\"embassy_id\":11,\"embassy_name\":\"KJRI Osaka\",\"embassy_city_name\":\"Osaka\","
                + "\"embassy_telp\":\"+81-6-1\",\"embassy_fax\":\"\",\"embassy_email\":\"\",\"embassy_website\":\"\",\"embassy_hotline\":\"+81-90-1\","
                + "\"embassy_image_path\":\"e.png\",\"embassy_address\":\"Osaka 1\",\"embassy_latitude\":\"34.69\",\"embassy_longitude\":\"135.50\",\"embassy_transport_to\":\"\"}}");
        LandingActivity landing = landing(1);
        ((BottomNavigationView) landing.findViewById(R.id.btm_navigation)).setSelectedItemId(R.id.navigation_nearby);
        waitFor(() -> landing.findViewById(R.id.kbri_name) != null);
        View row = landing.findViewById(R.id.kbri_name);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("KJRI Osaka", text(list.getChildAt(0), R.id.kbri_name));
        assertEquals("KBRI Tokyo", text(list.getChildAt(1), R.id.kbri_name));
        list.getChildAt(0).findViewById(R.id.card_perwakilan).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvAlamat) != null);
        assertEquals("Osaka 1", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvAlamat));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/stringDetailPerwakilanNew/") && "11".equals(r.params.get("embassy_id"))));
    }

    /**
     * Needs a reported trip, country 1 in the local table for the displayed name, and a
     * stringEmbassyNew answer; the hotline row must start ACTION_DIAL with a tel: Uri and report
     * the call through stringSetEmergency.
     */
    @Test
    public void emergencyCallListsHotlinesOfMyCountryAndDialsWithReport() {
        logIn();
        inOsaka();
        sp().edit().putBoolean("status.laporperjalanan", true).commit();
        new TableHelper(RuntimeEnvironment.getApplication()).insertRefCountry(1, "Jepang", "jp", "jp.png");
        server.answer("stringEmbassyNew", EMBASSIES);
        server.answer("stringSetEmergency", "{\"status\":1,\"message\":\"ok\"}");
        // The emergency panel's reveal animation needs a hardware renderer, which Robolectric lacks; the app's
        // other route to the numbers is the one the emergency widget takes (Splash hands CALL_EMERGENCY on).
        sp().edit().putInt("mode_tampilan", 1).commit();
        launch(LandingActivity.class, new Intent().putExtra("CALL_EMERGENCY", ""));
        // Landing started with CALL_EMERGENCY hands on to EmergencyPickNumber, which names the
        // country read for id 1.
        EmergencyPickNumber pick = follow(EmergencyPickNumber.class);
        assertEquals("Jepang", text(pick.getWindow().getDecorView(), R.id.tvCountry));
        RecyclerView list = pick.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("+81-80-1", text(list.getChildAt(0), R.id.tvPhone));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        list.getChildAt(0).findViewById(R.id.card_telepon).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+81-80-1", dial.getDataString());
        // The emergency report is polled for rather than checked at once, since it may arrive
        // after the dial intent.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.endsWith("/stringSetEmergency/")));
    }

    /**
     * Malaysia (id 2) is the only country in the local table, so the picker has one row; picking
     * it twice must send only one stringEmbassyNew request with country_id 2, the second round
     * reading stored hotlines.
     */
    @Test
    public void pickedCountryIsFetchedOnceThenReadFromCache() {
        logIn();
        TableHelper table = new TableHelper(RuntimeEnvironment.getApplication());
        table.insertRefCountry(2, "Malaysia", "my", "my.png");
        server.answer("stringEmbassyNew", EMBASSIES);
        EmergencyPickNumber pick = launch(EmergencyPickNumber.class, new Intent()).get();
        // Each round opens the country dialog from tvCountry, waits for its single row, picks it
        // and waits for the one hotline row from EMBASSIES.
        for (int round = 0; round < 2; round++) {
            pick.findViewById(R.id.tvCountry).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView countries = dialog.findViewById(R.id.recyclerView);
            waitFor(() -> countries.getChildCount() == 1);
            countries.getChildAt(0).findViewById(R.id.cardMenu).performClick();
            RecyclerView list = pick.findViewById(R.id.recyclerView);
            waitFor(() -> list.getChildCount() == 1);
        }
        assertEquals("Malaysia", text(pick.getWindow().getDecorView(), R.id.tvCountry));
        assertEquals(1, server.requests().stream().filter(r -> r.path.endsWith("/stringEmbassyNew/") && "2".equals(r.params.get("country_id"))).count());
    }

    /**
     * my_country "id" puts the tab in its home view: home_location must become visible and no
     * stringDetailNegaraNew request may be sent.
     */
    @Test
    public void nearbyAtHomeShowsHomeViewWithoutAsking() {
        sp().edit().putString("my_country", "id").commit();
        LandingActivity landing = landing(1);
        ((BottomNavigationView) landing.findViewById(R.id.btm_navigation)).setSelectedItemId(R.id.navigation_nearby);
        waitFor(() -> landing.findViewById(R.id.home_location) != null && landing.findViewById(R.id.home_location).getVisibility() == View.VISIBLE);
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/stringDetailNegaraNew/")));
    }

    /**
     * No answer is registered for country 3, so the hotline request fails; the error view must
     * show and TableHelper must hold no stringEmbassyNew detail for country 3.
     */
    @Test
    public void failedHotlineRequestShowsErrorView() {
        sp().edit().putString("my_country_id", "3").commit();
        EmergencyPickNumber pick = launch(EmergencyPickNumber.class, new Intent()).get();
        waitFor(() -> pick.findViewById(R.id.data_error).getVisibility() == View.VISIBLE);
        assertEquals(0, new TableHelper(pick).countDetailService(id.go.weldetec.safetravel.android.SafeTravel.stringEmbassyNew(), 3));
    }
}
