/*
 * Tests the insurance screens reached from FuseInsuranceActivity. They cover the guide list, a
 * topic's intro and item detail, caching of topic detail, the aggregator web page behind a
 * disclaimer dialog, and the bundled infographic grid. Two static helpers, openGuideTopic and
 * aggregatorUrl, walk the shared paths through taps and follow, and the tests check the resulting
 * screens, intent extras and requests.
 */
package id.go.weldetec.safetravel.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.asuransi.AsuransiActivity;
import id.go.weldetec.safetravel.mainmenu.asuransi.AsuransiDetailActivity;
import id.go.weldetec.safetravel.mainmenu.asuransi.AsuransiIntroActivity;
import id.go.weldetec.safetravel.mainmenu.asuransi.InfoGrafisAsuransiActivity;
import id.go.weldetec.safetravel.mainmenu.asuransi.Fuse.AgregatorInsuranceActivity;
import id.go.weldetec.safetravel.mainmenu.asuransi.Fuse.FuseInsuranceActivity;

/** Insurance: the menu and its web page, the guide, the infographics. */
@RunWith(RobolectricTestRunner.class)
public class AsuransiTest extends AppTest {

    /**
     * Topic 1 with exactly one item; tests expect one item view and a detail text built from that
     * item's title and content.
     */
    static final String DETAIL = "{\"status\":1,\"code\":200,\"result\":{\"insurance_id\":1,\"insurance_name\":\"Asuransi Perjalanan\","
            + "\"insurance_description\":\"<p>Lindungi perjalanan</p>\",\"insurance_last_update\":\"2020-01-01\","
            + "\"insurance_item\":[{\"item_id\":1,\"item_title\":\"Klaim\",\"item_content\":\"Isi formulir\"}]}}";

    /**
     * Opens the menu, taps the description card and then the first guide entry, and returns the
     * topic intro it leads to; the wait is needed because the entry's view holder exists only
     * after layout.
     */
    static AsuransiIntroActivity openGuideTopic() {
        FuseInsuranceActivity menu = launch(FuseInsuranceActivity.class, new Intent(RuntimeEnvironment.getApplication(), FuseInsuranceActivity.class)).get();
        menu.findViewById(R.id.cardMenuDeskripsi).performClick();
        AsuransiActivity guide = follow(AsuransiActivity.class);
        RecyclerView rv = guide.findViewById(R.id.recyclerView);
        waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardMenu).performClick();
        return follow(AsuransiIntroActivity.class);
    }

    /**
     * Goes to the aggregator through the disclaimer dialog's yes button and reports the last URL
     * the WebView loaded.
     */
    static String aggregatorUrl() {
        FuseInsuranceActivity menu = launch(FuseInsuranceActivity.class, new Intent(RuntimeEnvironment.getApplication(), FuseInsuranceActivity.class)).get();
        menu.findViewById(R.id.cardMenuAgregator).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        AgregatorInsuranceActivity web = follow(AgregatorInsuranceActivity.class);
        return shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void aggregatorOpensAfterDisclaimerWithTheBareUrl() {
        // With no user preferences stored, the URL has no query string.
        assertEquals("https://api.example/fuse/agregator", aggregatorUrl());
    }

    @Test
    public void aggregatorUrlCarriesTheLoggedInUser() {
        Context app = RuntimeEnvironment.getApplication();
        // The query appears only once a user is stored; its values come from def_full_name and
        // def_user_mail, and the expected URL shows them appended without encoding the at sign.
        Functions.setDataStringToSP(app, "brankas_safetraveller_user", "{\"user_id\":\"5\"}");
        Functions.setDataStringToSP(app, "def_full_name", "Budi");
        Functions.setDataStringToSP(app, "def_user_mail", "budi@mail.example");
        assertEquals("https://api.example/fuse/agregator?username=Budi&email=budi@mail.example", aggregatorUrl());
    }

    @Test
    public void guideTopicShowsItsItemsThatOpenTheirDetail() {
        server.answer("stringDetailAsuransiNew", DETAIL);
        AsuransiIntroActivity intro = openGuideTopic();
        ViewGroup items = intro.findViewById(R.id.container_item);
        waitFor(() -> items.getChildCount() == 1);
        // The topic request names insurance_id=1, the first guide entry.
        assertTrue(server.requests().toString().contains("insurance_id=1"));
        items.getChildAt(0).findViewById(R.id.cardMenu).performClick();
        AsuransiDetailActivity detail = follow(AsuransiDetailActivity.class);
        // The detail screen gets the item title wrapped in a strong tag, a line break, and then
        // the item content.
        assertEquals("<strong>Klaim</strong><br>Isi formulir", detail.getIntent().getStringExtra("item_detail"));
    }

    @Test
    public void guideTopicSecondOpenUsesTheCache() {
        server.answer("stringDetailAsuransiNew", DETAIL);
        ViewGroup first = openGuideTopic().findViewById(R.id.container_item);
        waitFor(() -> first.getChildCount() == 1);
        // Relaunches the same topic with the extras it was opened with: item_id 1 and its name.
        AsuransiIntroActivity again = launch(AsuransiIntroActivity.class, new Intent(RuntimeEnvironment.getApplication(), AsuransiIntroActivity.class)
                .putExtra("item_id", 1).putExtra("item_name", "Asuransi Perjalanan")).get();
        ViewGroup items = again.findViewById(R.id.container_item);
        waitFor(() -> items.getChildCount() == 1);
        // One request in the whole test: the first intro fetched topic 1, and the second read the
        // cache.
        assertEquals(1, server.requests().size());
    }

    @Test
    public void infographicsGridShowsTheBundledList() {
        InfoGrafisAsuransiActivity grid = launch(InfoGrafisAsuransiActivity.class, new Intent(RuntimeEnvironment.getApplication(), InfoGrafisAsuransiActivity.class)).get();
        RecyclerView rv = grid.findViewById(R.id.recyclerView);
        // No answer is registered here, so the one-item list comes from data bundled with the app.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
    }
}
