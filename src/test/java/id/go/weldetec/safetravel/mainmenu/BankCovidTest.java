/*
 * Tests the bank banner screen and the COVID-19 country list, country detail and notices.
 * openCovidList registers answers for the country list and the banner photo before launching, and
 * openMalaysia goes on to the detail of the second country. Several tests wait a further second
 * after a condition holds, to show that nothing changes after it, such as a repeated request, an
 * extra row or an error view.
 */
package id.go.weldetec.safetravel.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.BRI.BRIActivity;
import id.go.weldetec.safetravel.mainmenu.BRI.BriWebPage;
import id.go.weldetec.safetravel.mainmenu.covid19.coviddetail.CovidDetailActivity;
import id.go.weldetec.safetravel.mainmenu.covid19.covidlist.CovidListCountryActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.NewsActivity;

/** Banking and the COVID-19 list and country, with its notices. */
@RunWith(RobolectricTestRunner.class)
public class BankCovidTest extends AppTest {

    /**
     * Two countries; the second, id 2, carries the quarantine text and the country id that later
     * tests check.
     */
    static final String COUNTRIES = "{\"status\":1,\"result\":["
            + "{\"country_id\":1,\"country\":\"Jepang\",\"country_flag\":\"jp.png\",\"country_indicator\":1,\"country_indicator_name\":\"Aman\",\"country_indicator_image\":\"i.png\",\"country_info\":\"<p>JP</p>\"},"
            + "{\"country_id\":2,\"country\":\"Malaysia\",\"country_flag\":\"my.png\",\"country_indicator\":2,\"country_indicator_name\":\"Waspada\",\"country_indicator_image\":\"i.png\",\"country_info\":\"<p>Karantina 14 hari</p>\"}]}";

    /**
     * Returns -1 until an adapter is attached, so waitFor keeps polling instead of failing on a
     * null adapter.
     */
    static int rows(RecyclerView list) { return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount(); }

    static CovidListCountryActivity openCovidList() {
        server.answer("stringDaftarInfoNegaraNew", COUNTRIES);
        server.answer("stringPhotoCovid", "{\"status\":1,\"result\":{\"slide_photo\":\"covid.jpg\"}}");
        return launch(CovidListCountryActivity.class, new Intent(RuntimeEnvironment.getApplication(), CovidListCountryActivity.class)).get();
    }

    @Test
    public void bankServiceOpensInTheInAppBrowserAfterDisclaimer() {
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), BRIActivity.class)
                .putExtra("slide_type", "banner").putExtra("slide_value", "BRI");
        BRIActivity bri = launch(BRIActivity.class, banner).get();
        ((BottomNavigationView) bri.findViewById(R.id.btm_navigation)).setSelectedItemId(R.id.navigation_layanan);
        // The services tab builds rv_international only after the tab switch, so the wait covers
        // both the view and its first holder.
        waitFor(() -> bri.findViewById(R.id.rv_international) != null
                && ((RecyclerView) bri.findViewById(R.id.rv_international)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) bri.findViewById(R.id.rv_international)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lay_bri).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        BriWebPage page = follow(BriWebPage.class);
        // The in-app browser must load the bank's page only after the disclaimer's yes button is
        // tapped.
        assertEquals("https://bri.co.id/bri-money-changer", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void covidListFromServerAndFilterNarrowsIt() {
        CovidListCountryActivity list = openCovidList();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // The two countries give four rows, and the filter "Mal", which matches one country, gives
        // two.
        waitFor(() -> rows(rv) == 4);
        ((EditText) list.findViewById(R.id.edt_country)).setText("Mal");
        waitFor(() -> rows(rv) == 2);
        assertTrue(server.requests().toString().contains("stringPhotoCovid"));
    }

    static CovidDetailActivity openMalaysia() {
        CovidListCountryActivity list = openCovidList();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        // Adapter position 3 is the row the tests treat as the second country.
        waitFor(() -> rv.findViewHolderForAdapterPosition(3) != null);
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.itemWrapper).performClick();
        return follow(CovidDetailActivity.class);
    }

    @Test
    public void covidCountryShowsItsInfo() {
        CovidDetailActivity detail = openMalaysia();
        assertEquals("Malaysia", ((TextView) detail.findViewById(R.id.txt_title)).getText().toString());
        // The country's HTML info goes into the WebView through loadDataWithBaseURL, so its data
        // must hold the quarantine text.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains("Karantina 14 hari"));
    }

    @Test
    public void covidCountryNoticesAreAskedOnceAndShownOnce() {
        CovidDetailActivity detail = openMalaysia();
        // Notices use the news list from NewsTest, answered through PlacesTest's helper, and this
        // must happen before the notices screen sends its request.
        PlacesTest.answer("stringNewsNew", NewsTest.LIST);
        detail.findViewById(R.id.lay_himbauan).performClick();
        RecyclerView notices = follow(NewsActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> notices.getAdapter().getItemCount() == 2);
        long start = System.currentTimeMillis();
        // After the list shows two notices, a second passes, and then the count and the number of
        // requests are checked again, so that a second load would be caught.
        waitFor(() -> System.currentTimeMillis() - start > 1000);
        assertEquals(2, notices.getAdapter().getItemCount());
        assertEquals(1, server.requests().stream().filter(r -> r.path.contains("stringNewsNew")).count());
        // The notices request is filtered by the opened country's id, 2.
        assertEquals("2", PlacesTest.last("stringNewsNew").params.get("country_id"));
    }

    @Test
    public void covidListErrorShowsOnlyForAMissingList() {
        server.answer("stringPhotoCovid", "{\"status\":1,\"result\":{\"slide_photo\":\"covid.jpg\"}}");
        // Only the photo is answered, so the missing country list must bring up the network error
        // view.
        CovidListCountryActivity failed = launch(CovidListCountryActivity.class, new Intent()).get();
        waitFor(() -> failed.findViewById(R.id.network_error).getVisibility() == android.view.View.VISIBLE);
        // Clears earlier answers and requests, so that in the second half only the country list is
        // answered and the photo request fails.
        server.reset();
        server.answer("stringDaftarInfoNegaraNew", COUNTRIES);
        CovidListCountryActivity list = launch(CovidListCountryActivity.class, new Intent()).get();
        waitFor(() -> rows(list.findViewById(R.id.recyclerView)) == 4);
        waitFor(() -> server.requests().toString().contains("stringPhotoCovid"));
        long answered = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - answered > 1000);
        // A failed photo request alone leaves the error view hidden.
        assertEquals(android.view.View.GONE, list.findViewById(R.id.network_error).getVisibility());
    }

    @Test
    public void bankScreenSurvivesTwoRecreationsWithATabSwitch() {
        Intent banner = new Intent().putExtra("slide_type", "banner").putExtra("slide_value", "BRI");
        // Each pass selects a tab, saves the state, destroys the activity and rebuilds it from the
        // same intent with that state, so the second pass starts from a screen restored after the
        // first switch.
        org.robolectric.android.controller.ActivityController<BRIActivity> c = launch(BRIActivity.class, banner);
        for (int tab : new int[] {R.id.navigation_layanan, R.id.navigation_infoumum}) {
            ((BottomNavigationView) c.get().findViewById(R.id.btm_navigation)).setSelectedItemId(tab);
            android.os.Bundle state = new android.os.Bundle();
            c.saveInstanceState(state).pause().stop().destroy();
            c = org.robolectric.Robolectric.buildActivity(BRIActivity.class, banner).setup(state);
        }
        // The check only needs the restored screen to have its navigation view after two rebuilds.
        assertTrue(c.get().findViewById(R.id.btm_navigation) != null);
    }
}
