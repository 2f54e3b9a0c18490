/*
 * Covers the consular services menu, official services and an item's detail, picking a mission for
 * the stored country, and a mission's own services page. tapMenuRow launches the menu and taps a
 * row, and follow then picks up the screen that tap started. Service and mission data come from
 * answers registered on the test server. The chosen country is read from shared preferences under
 * my_country_id. Tests check the ids sent in requests and what a second, offline open shows.
 */
package id.go.weldetec.safetravel.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.pelayanan.PelayananActivity;
import id.go.weldetec.safetravel.mainmenu.pelayanan.dinas.PelayananDinasDetailActivity;
import id.go.weldetec.safetravel.mainmenu.pelayanan.dinas.PelayananDinasIntroActivity;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.PelayananUmumIntroActivity;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.PelayananUmumPickEmbassy;

/** Consular services: the menu, official services, picking a mission and its services. */
@RunWith(RobolectricTestRunner.class)
public class PelayananTest extends AppTest {

    /**
     * One mission, id 7. Its field names (embassy_nama, embassy_nama_kota) differ from those in
     * the mission services answer used below.
     */
    static final String EMBASSIES = "{\"status\":1,\"code\":200,\"result\":{\"embassies\":[{\"embassy_id\":7,\"embassy_nama\":\"KBRI Kuala Lumpur\","
            + "\"embassy_nama_kota\":\"Kuala Lumpur\",\"embassy_telp\":\"+60 3 1111\",\"embassy_fax\":\"\",\"embassy_email\":\"kl@kbri.example\","
            + "\"embassy_hotline\":\"\",\"embassy_image_path\":\"\",\"embassy_latitude\":\"3.15\",\"embassy_longitude\":\"101.71\"}]}}";

    /**
     * Returns -1 while no adapter is set, so waits can poll before the list is wired up.
     */
    static int rows(RecyclerView list) { return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount(); }

    /** The Home card opens the menu; a row is tapped as the user taps it. */
    static void tapMenuRow(int position) {
        PelayananActivity menu = launch(PelayananActivity.class, new Intent(RuntimeEnvironment.getApplication(), PelayananActivity.class)).get();
        RecyclerView rv = menu.findViewById(R.id.recyclerView);
        // A row's holder exists only once that row is laid out, so the wait keeps the click from
        // hitting null.
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardMenu).performClick();
    }

    @Test
    public void serviceMenuListsTheBundledServices() {
        // No server answer is registered, yet the menu shows its rows.
        PelayananActivity menu = launch(PelayananActivity.class, new Intent(RuntimeEnvironment.getApplication(), PelayananActivity.class)).get();
        RecyclerView rv = menu.findViewById(R.id.recyclerView);
        waitFor(() -> rv.findViewHolderForAdapterPosition(1) != null);
        // Row 1 is official services, which tapMenuRow(1) opens in the next test; row 0 leads to
        // the mission picker.
        assertEquals("Pelayanan Dinas", ((TextView) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textTitleMenu)).getText().toString());
        assertEquals(2, rows(rv));
    }

    @Test
    public void officialServicesShowItemsThatOpenTheirDetail() {
        // One consular item in the answer gives one child view in container_item.
        server.answer("stringPelayananDinas", "{\"status\":1,\"code\":200,\"result\":{\"consular_id\":2,\"consular_description\":\"<p>Dinas</p>\","
                + "\"consular_items\":[{\"consular_item_name\":\"Paspor Dinas\",\"consular_item_description\":\"<p>Syarat paspor</p>\"}]}}");
        tapMenuRow(1);
        PelayananDinasIntroActivity intro = follow(PelayananDinasIntroActivity.class);
        ViewGroup items = intro.findViewById(R.id.container_item);
        waitFor(() -> items.getChildCount() == 1);
        // Tapping an item's card opens its detail screen.
        items.getChildAt(0).findViewById(R.id.cardMenu).performClick();
        PelayananDinasDetailActivity detail = follow(PelayananDinasDetailActivity.class);
        // The item's name and raw HTML description travel as intent extras to the detail screen.
        assertEquals("Paspor Dinas", detail.getIntent().getStringExtra("item_title"));
        assertEquals("<p>Syarat paspor</p>", detail.getIntent().getStringExtra("item_detail"));
    }

    @Test
    public void officialServicesOfflineSecondOpenUsesCache() {
        server.answer("stringPelayananDinas", "{\"status\":1,\"code\":200,\"result\":{\"consular_id\":2,\"consular_description\":\"<p>Dinas</p>\","
                + "\"consular_items\":[{\"consular_item_name\":\"Paspor Dinas\",\"consular_item_description\":\"<p>Syarat</p>\"}]}}");
        // The same intent, with item_id 2 and item_name, serves both launches.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PelayananDinasIntroActivity.class).putExtra("item_id", 2).putExtra("item_name", "Pelayanan Dinas");
        PelayananDinasIntroActivity first = launch(PelayananDinasIntroActivity.class, open).get();
        waitFor(() -> ((ViewGroup) first.findViewById(R.id.container_item)).getChildCount() == 1);
        // Reuses InfoNegaraTest's offline helper. The second launch must fill its one item from
        // the stored answer.
        InfoNegaraTest.offline();
        PelayananDinasIntroActivity second = launch(PelayananDinasIntroActivity.class, open).get();
        waitFor(() -> ((ViewGroup) second.findViewById(R.id.container_item)).getChildCount() == 1);
        // One request overall shows that the offline launch sent none.
        assertEquals(1, server.requests().size());
    }

    @Test
    public void pickMissionListsTheMissionsOfTheStoredCountry() {
        // Stores country 134 as the user's country, which the picker then uses when asking for
        // missions.
        Functions.setDataStringToSP(RuntimeEnvironment.getApplication(), "my_country_id", "134");
        server.answer("stringEmbassyNew", EMBASSIES);
        // Row 0 of the menu opens the mission picker.
        tapMenuRow(0);
        PelayananUmumPickEmbassy pick = follow(PelayananUmumPickEmbassy.class);
        RecyclerView rv = pick.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv) == 1);
        // The picker asks for missions with the stored country id.
        assertTrue(server.requests().toString().contains("country_id=134"));
    }

    @Test
    public void missionServicesShowServicesAndMission() {
        Functions.setDataStringToSP(RuntimeEnvironment.getApplication(), "my_country_id", "134");
        server.answer("stringEmbassyNew", EMBASSIES);
        server.answer("stringPelayananUmum", "{\"status\":1,\"code\":200,\"result\":{\"consulars\":[{\"consular_id\":1,\"consular_name\":\"Legalisasi\","
                + "\"consular_description\":\"<p>Legal</p>\"}],\"embassy\":{\"embassy_id\":7,\"embassy_name\":\"KBRI Kuala Lumpur\",\"embassy_city_name\":\"Kuala Lumpur\","
                + "\"embassy_telp\":\"+60 3 1111\",\"embassy_fax\":\"\",\"embassy_email\":\"kl@kbri.example\",\"embassy_website\":\"\",\"embassy_hotline\":\"\","
                + "\"embassy_image_path\":\"\",\"embassy_address\":\"Jalan Tun Razak\",\"embassy_latitude\":\"3.15\",\"embassy_longitude\":\"101.71\",\"embassy_transport_to\":\"Bus\"}}}");
        // Launched directly; with a country stored, it loads the EMBASSIES list.
        PelayananUmumPickEmbassy pick = launch(PelayananUmumPickEmbassy.class, new Intent(RuntimeEnvironment.getApplication(), PelayananUmumPickEmbassy.class)).get();
        RecyclerView rv = pick.findViewById(R.id.recyclerView);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        // Tapping mission 7 opens its services screen, which requests them with embassy_id=7.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardMenu).performClick();
        PelayananUmumIntroActivity intro = follow(PelayananUmumIntroActivity.class);
        ViewGroup items = intro.findViewById(R.id.container_item);
        // One consular entry in the answer gives one service row.
        waitFor(() -> items.getChildCount() == 1);
        // The mission's address comes from the embassy object in the same answer.
        assertEquals("Jalan Tun Razak", ((TextView) intro.findViewById(R.id.tvAlamat)).getText().toString());
        assertTrue(server.requests().toString().contains("embassy_id=7"));
    }

    @Test
    public void forbiddenMissionServicesWithNothingCachedSayUnavailable() {
        // A 403 with status 0, and nothing stored from an earlier load, leads the screen to report
        // the service as unavailable in a toast.
        server.answer("stringPelayananUmum", "{\"status\":0,\"code\":403,\"message\":\"Forbidden\"}");
        launch(PelayananUmumIntroActivity.class, new Intent(RuntimeEnvironment.getApplication(), PelayananUmumIntroActivity.class)
                .putExtra("item_id", 7).putExtra("item_name", "KBRI Kuala Lumpur"));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Pelayanan tidak tersedia", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutStoredCountryThePickerOpens() {
        // With no my_country_id stored, the picker asks the user to choose a country and sends no
        // request.
        PelayananUmumPickEmbassy pick = launch(PelayananUmumPickEmbassy.class, new Intent(RuntimeEnvironment.getApplication(), PelayananUmumPickEmbassy.class)).get();
        assertEquals("Pilih Negara", ((TextView) pick.findViewById(R.id.tvCountry)).getText().toString());
        assertEquals(0, server.requests().size());
    }
}
