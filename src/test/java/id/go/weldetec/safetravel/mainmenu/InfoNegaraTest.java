/*
 * Drives the country list, the country detail and the simple country detail screens under
 * Robolectric against the test server, and checks what each screen renders and which requests it
 * sends. Each test registers a canned answer for an endpoint segment with server.answer and
 * launches an activity, or follows one that a tap started. It then polls with waitFor until the
 * view shows the expected state. The detail tests share one JSON fixture read by detail(), and
 * openDetailFromList reaches a detail screen through the list the way a user would. The offline
 * tests clear the active network with offline() after a first load, then count server requests to
 * prove the second load came from the cache.
 */
package id.go.weldetec.safetravel.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.countrymode.DetailNegaraSimpleActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.ImageSocketActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.DetailNegaraActivity;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.bri.DetailInfoBRIActivity;

/** Country list, country detail and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class InfoNegaraTest extends AppTest {

    /**
     * Reads the fixture relative to the working directory, so the tests must run with the module
     * root as the current directory. A missing file fails the calling test with an IOException.
     */
    static String detail() throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/test/resources/infonegara/detail.json")), StandardCharsets.UTF_8);
    }

    static android.app.Application app() { return RuntimeEnvironment.getApplication(); }

    /**
     * Clearing the active network info makes the connectivity manager report no connection. The
     * cache tests use this to force a later launch to do without the network.
     */
    static void offline() {
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Returns -1 while no adapter is set, so a waitFor condition can poll before the list is wired
     * up. It does so without a NullPointerException and without mistaking that state for an empty
     * list.
     */
    static int rows(RecyclerView list) { return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount(); }

    /** Opens the list as the Home card does and taps the country row (its only item row). */
    static DetailNegaraActivity openDetailFromList() throws Exception {
        // Only the detail endpoint is answered here. The list comes from the shared list the
        // server gives when no list answer is registered: four rows, with a letter header before
        // each country.
        server.answer("stringDetailNegaraNew", detail());
        DaftarNegaraActivity list = launch(DaftarNegaraActivity.class, new Intent(app(), DaftarNegaraActivity.class)).get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv) == 4); // J, Jepang, M, Malaysia (the shared list)
        // A matching item count does not mean position 3 is laid out yet, so this second wait
        // keeps the click below from hitting a null holder.
        waitFor(() -> rv.findViewHolderForAdapterPosition(3) != null);
        // Position 3 is the Malaysia row, because the headers take positions 0 and 2. The request
        // for country_id=2 that this tap causes is checked in
        // countryDetailFromListShowsHeaderWeatherAndTwelveTabs.
        rv.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.itemWrapper).performClick();
        DetailNegaraActivity d = follow(DetailNegaraActivity.class);
        // Returning only after the pager adapter exists lets callers read the tabs and header
        // views straight away.
        waitFor(() -> ((ViewPager) d.findViewById(R.id.viewpager)).getAdapter() != null);
        return d;
    }

    @Test
    public void countryListFromServerAndSearchNarrowsIt() {
        // Three countries give five rows because the list puts one header before each first
        // letter: J before Jepang, and M before Malaysia and Mesir.
        server.answer("stringDaftarNegaraNew", "{\"status\":1,\"result\":["
                + "{\"country_id\":1,\"country_name\":\"Jepang\",\"country_code\":\"JP\",\"country_flag\":\"f.png\",\"country_indicator\":1,\"country_indicator_name\":\"Aman\",\"country_indicator_image\":\"i.png\"},"
                + "{\"country_id\":2,\"country_name\":\"Malaysia\",\"country_code\":\"MY\",\"country_flag\":\"f.png\",\"country_indicator\":2,\"country_indicator_name\":\"Waspada\",\"country_indicator_image\":\"i.png\"},"
                + "{\"country_id\":3,\"country_name\":\"Mesir\",\"country_code\":\"EG\",\"country_flag\":\"f.png\",\"country_indicator\":1,\"country_indicator_name\":\"Aman\",\"country_indicator_image\":\"i.png\"}]}");
        DaftarNegaraActivity list = launch(DaftarNegaraActivity.class, new Intent(app(), DaftarNegaraActivity.class)).get();
        RecyclerView rv = list.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv) == 5); // J, Jepang, M, Malaysia, Mesir
        // The search view's text field is its child at index 1. Typing into it filters the list as
        // the text changes, with no submit.
        EditText query = (EditText) ((ViewGroup) list.findViewById(R.id.searchView)).getChildAt(1);
        query.setText("mal");
        // The query "mal" keeps only Malaysia, so the filtered list is the M header plus that one
        // row, even though the query is lower case.
        waitFor(() -> rows(rv) == 2);
        // The last-update bar shows after a successful server load.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layLastUpdate).getVisibility());
    }

    @Test
    public void failedListShowsErrorAndOfflineSecondOpenUsesCache() {
        // A body that is not JSON makes the first load fail. With nothing stored yet, the error
        // view is shown.
        server.answer("stringDaftarNegaraNew", "down");
        DaftarNegaraActivity first = launch(DaftarNegaraActivity.class, new Intent(app(), DaftarNegaraActivity.class)).get();
        waitFor(() -> first.findViewById(R.id.data_error).getVisibility() == View.VISIBLE);

        // reset drops the failing answer, so the second launch gets the shared four-row list.
        server.reset();
        DaftarNegaraActivity second = launch(DaftarNegaraActivity.class, new Intent(app(), DaftarNegaraActivity.class)).get();
        RecyclerView rv2 = second.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv2) == 4); // the shared list: J, Jepang, M, Malaysia
        offline();
        // The request count is taken after going offline. An equal count after the third launch
        // shows that its four rows came from what an earlier load stored, not from the server.
        int sent = server.requests().size();
        DaftarNegaraActivity third = launch(DaftarNegaraActivity.class, new Intent(app(), DaftarNegaraActivity.class)).get();
        RecyclerView rv3 = third.findViewById(R.id.recyclerView);
        waitFor(() -> rows(rv3) == 4);
        assertEquals(sent, server.requests().size());
    }

    /** The add-place button shows on a place tab to a logged-in user alone. */
    @Test
    public void addPlaceButtonOnPlaceTabsOnlyWhenLoggedIn() throws Exception {
        // On tab 8, with no user stored, the button must be hidden.
        DetailNegaraActivity d = openDetailFromList();
        ((ViewPager) d.findViewById(R.id.viewpager)).setCurrentItem(8);
        waitFor(() -> true);
        assertEquals(View.GONE, d.findViewById(R.id.fab_add).getVisibility());
        // Storing a user object under this key is the logged-in state this test sets; only the id
        // field is given.
        sp().edit().putString("brankas_safetraveller_user", "{\"id\":\"7\"}").commit();
        ((ViewPager) d.findViewById(R.id.viewpager)).setCurrentItem(0);
        ((ViewPager) d.findViewById(R.id.viewpager)).setCurrentItem(9);
        waitFor(() -> true);
        // With a user stored, moving to tab 9 shows the button.
        assertEquals(View.VISIBLE, d.findViewById(R.id.fab_add).getVisibility());
    }

    @Test
    public void countryDetailFromListShowsHeaderWeatherAndTwelveTabs() throws Exception {
        DetailNegaraActivity d = openDetailFromList();
        // Opened from the list, the detail screen has twelve tabs, unlike the eight of a shared
        // link and the seven of the simple screen.
        assertEquals(12, ((ViewPager) d.findViewById(R.id.viewpager)).getAdapter().getCount());
        // "Cerah" is the weather text that the header shows from the detail answer.
        assertEquals("Cerah", ((TextView) d.findViewById(R.id.tvCuaca)).getText().toString());
        // country_id=2 comes from the Malaysia row tapped in openDetailFromList.
        assertTrue(server.requests().toString().contains("country_id=2"));
        d.findViewById(R.id.wrapperWeather).performClick();
        // The started intent is read from the application shadow rather than launched, so only its
        // extras are checked.
        Intent forecast = shadowOf(app()).getNextStartedActivity();
        assertEquals("Kuala Lumpur", forecast.getStringExtra("city_name"));
    }

    @Test
    public void generalInfoTabListsMissionsPlugsAndOpensMissionDetail() throws Exception {
        DetailNegaraActivity d = openDetailFromList();
        // The general info tab shows one mission card here. The null check covers the time before
        // the tab's layout exists.
        waitFor(() -> d.findViewById(R.id.container_perwakilan) != null && ((ViewGroup) d.findViewById(R.id.container_perwakilan)).getChildCount() == 1);
        assertEquals("240 V", ((TextView) d.findViewById(R.id.tv_arus)).getText().toString());
        // Registered before the tap, so the mission detail request that the click makes gets this
        // answer.
        server.answer("stringDetailPerwakilanNew", "{\"status\":1,\"result\":{\"embassy_id\":7,\"embassy_name\":\"KBRI Kuala Lumpur\","
                + "\"embassy_city_name\":\"Kuala Lumpur\",\"embassy_telp\":\"+60 3 1111\",\"embassy_fax\":\"\",\"embassy_email\":\"\",\"embassy_website\":\"kbri.example\","
                + "\"embassy_hotline\":\"\",\"embassy_image_path\":\"\",\"embassy_address\":\"Jalan Tun Razak\",\"embassy_latitude\":\"3.15\",\"embassy_longitude\":\"101.71\",\"embassy_transport_to\":\"\"}}");
        d.findViewById(R.id.card_perwakilan).performClick();
        // The mission detail opens in a dialog, not an activity, so the wait polls the latest
        // dialog until its address view exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tvAlamat) != null);
        assertEquals("Jalan Tun Razak", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvAlamat)).getText().toString());
        assertTrue(server.requests().toString().contains("embassy_id=7"));
        // Dismissed so the dialog does not stay on top while the plug list below is used.
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView plugs = d.findViewById(R.id.rv_colokan);
        waitFor(() -> plugs.findViewHolderForAdapterPosition(0) != null);
        plugs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lay_plug).performClick();
        // The plug row passes its large image name to the socket image screen as the img_plug
        // extra.
        assertEquals("g-large.png", follow(ImageSocketActivity.class).getIntent().getStringExtra("img_plug"));
    }

    @Test
    public void currencyTabListsBankOfficesThatOpenTheirDetail() throws Exception {
        server.answer("stringDetailNegaraNew", detail());
        // Launching with country_id and fromCountryMenu skips the list and opens the detail for
        // country 134 at once.
        DetailNegaraActivity d = launch(DetailNegaraActivity.class, new Intent(app(), DetailNegaraActivity.class)
                .putExtra("country_id", 134).putExtra("fromCountryMenu", true)).get();
        ViewPager pager = d.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // Passing false turns off smooth scrolling, so the page change happens at once.
        pager.setCurrentItem(4, false);
        // instantiateItem hands back the pager's fragment for page 4, which gives access to that
        // tab's own views.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, 4);
        // The currency tab lists two bank office rows for this answer.
        waitFor(() -> tab.getView() != null && rows(tab.getView().findViewById(R.id.recyclerViewBRI)) == 2);
        RecyclerView bri = tab.getView().findViewById(R.id.recyclerViewBRI);
        waitFor(() -> bri.findViewHolderForAdapterPosition(0) != null);
        // Tapping the whole row opens that office's detail screen.
        bri.findViewHolderForAdapterPosition(0).itemView.performClick();
        DetailInfoBRIActivity office = follow(DetailInfoBRIActivity.class);
        assertEquals("Kuala Lumpur Overseas Remittance Representative BRI", ((TextView) office.findViewById(R.id.tv_nama)).getText().toString());
    }

    @Test
    public void nearbyMapWithoutPlayServicesTellsTheUser() throws Exception {
        // Both location permissions are granted up front, so no permission request is part of the
        // map action.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        server.answer("stringDetailNegaraNew", detail());
        DetailNegaraActivity d = launch(DetailNegaraActivity.class, new Intent(app(), DetailNegaraActivity.class)
                .putExtra("country_id", 134).putExtra("fromCountryMenu", true)).get();
        waitFor(() -> ((ViewPager) d.findViewById(R.id.viewpager)).getAdapter() != null);
        // clickMenuItem calls the options item handler for action_map directly, as a toolbar tap
        // would.
        shadowOf(d).clickMenuItem(R.id.action_map);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Anda perlu menginstal Google Play Services untuk menjalankan fitur ini", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedLinkOfLastInfoTabOpensThatTab() throws Exception {
        server.answer("stringDetailNegaraNew", detail());
        // The link carries the country id in its path and the tab in a swipe-tab fragment.
        DetailNegaraActivity d = launch(DetailNegaraActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://safetravel.example/info/detail/134#swipe-tab-8"))).get();
        ViewPager pager = d.findViewById(R.id.viewpager);
        waitFor(() -> pager.getAdapter() != null);
        // A detail opened from a link has eight tabs, not the twelve shown when it is opened from
        // the list.
        assertEquals(8, pager.getAdapter().getCount());
        // The tab number in the link counts from 1, so swipe-tab-8 selects index 7, the last of
        // the eight tabs.
        assertEquals(7, pager.getCurrentItem());
    }

    @Test
    public void offlineSecondOpenOfDetailUsesCache() throws Exception {
        server.answer("stringDetailNegaraNew", detail());
        // The same intent serves both launches, so the second asks for the same country the first
        // loaded.
        Intent open = new Intent(app(), DetailNegaraActivity.class).putExtra("country_id", 134).putExtra("fromCountryMenu", true);
        DetailNegaraActivity first = launch(DetailNegaraActivity.class, open).get();
        waitFor(() -> ((ViewPager) first.findViewById(R.id.viewpager)).getAdapter() != null);
        offline();
        DetailNegaraActivity second = launch(DetailNegaraActivity.class, open).get();
        waitFor(() -> ((ViewPager) second.findViewById(R.id.viewpager)).getAdapter() != null);
        // One request in total means the offline second launch made none and built its tabs from
        // the stored detail.
        assertEquals(1, server.requests().size());
        // The header weather text is also restored from the stored detail.
        assertEquals("Cerah", ((TextView) second.findViewById(R.id.tvCuaca)).getText().toString());
    }

    @Test
    public void detailAnswerWithoutDataShowsTheEmptyView() {
        // status 0 with an empty result array counts as no data, even though code is 200.
        server.answer("stringDetailNegaraNew", "{\"status\":0,\"code\":200,\"result\":[]}");
        DetailNegaraActivity d = launch(DetailNegaraActivity.class, new Intent(app(), DetailNegaraActivity.class)
                .putExtra("country_id", 134).putExtra("fromCountryMenu", true)).get();
        waitFor(() -> d.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void simpleCountryDetailShowsSevenTabs() throws Exception {
        server.answer("stringDetailNegaraNew", detail());
        DetailNegaraSimpleActivity d = launch(DetailNegaraSimpleActivity.class, new Intent(app(), DetailNegaraSimpleActivity.class)
                .putExtra("country_id", 134).putExtra("country_name", "Malaysia")).get();
        ViewPager pager = d.findViewById(R.id.viewpager);
        // The wait also requires a nonzero count, so the check below runs only once tabs are
        // present.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // The simple screen shows seven tabs from the same fixture.
        assertEquals(7, pager.getAdapter().getCount());
    }
}
