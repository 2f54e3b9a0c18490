/*
 * Robolectric tests that drive the signed-in user's screens: timeline, trip checklists, user
 * search and profiles, infographics and tips. They run against the test server inherited from
 * AppTest. Each test registers a canned JSON answer for an endpoint name before the click or
 * launch that sends that request, then reads rows or views from the screen. The helpers row and
 * text read list items, and badges finds the profile's badges fragment view. Assertions check both
 * what the screen shows and the parameters recorded by sent(...) for each request.
 */
package id.go.weldetec.safetravel.user;

import static id.go.weldetec.safetravel.user.LoginTest.logIn;
import static id.go.weldetec.safetravel.user.LoginTest.open;
import static id.go.weldetec.safetravel.user.LoginTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.mainmenu.checklist.ChecklistActivity;
import id.go.weldetec.safetravel.mainmenu.checklist.DetailChecklistActivity;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisActivity;
import id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisDetailActivity;
import id.go.weldetec.safetravel.mainmenu.linimasa.TimelineActivity;
import id.go.weldetec.safetravel.mainmenu.tips.TipsActivity;
import id.go.weldetec.safetravel.mainmenu.user.PencarianUserActivity;
import id.go.weldetec.safetravel.mainmenu.user.UserDetail.UserDetailActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

/** Screens a user reaches from the account tab and home: timeline, checklists, search, profiles, infographics, tips. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest extends AppTest {

    /**
     * Returns the item view at position index of the RecyclerView with id list. The condition
     * given to waitFor requires an adapter, at least index+1 items and a bound view holder at that
     * position, so the lookup on the return line does not come back null.
     */
    static View row(android.app.Activity a, int list, int index) {
        RecyclerView rv = a.findViewById(list);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > index && rv.findViewHolderForAdapterPosition(index) != null);
        return rv.findViewHolderForAdapterPosition(index).itemView;
    }

    /**
     * Reads the text of the view with the given id inside v as a String. The view must be a
     * TextView or the cast fails.
     */
    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void timelineListsOwnCheckins() {
        // The checkin answer is registered before the timeline card is clicked, because opening
        // the timeline sends that request.
        LandingActivity landing = logIn().get();
        server.answer("stringGetCheckin", "{\"status\":1,\"result\":[{\"id\":\"1\",\"country_id\":\"5\",\"address\":\"Shibuya, Tokyo\","
                + "\"description\":\"Tiba\",\"created_date\":\"12 Mar\",\"created_time\":\"10:00\",\"created_year\":\"2026\",\"media\":\"http://127.0.0.1:1/c.jpg\",\"latitude\":\"1\",\"longitude\":\"2\"}]}");
        TimelineActivity timeline = open(landing.findViewById(R.id.card_lini_masa), TimelineActivity.class);
        assertEquals("Shibuya, Tokyo", text(row(timeline, R.id.recyclerView, 0), R.id.txtAddress));
        // The user_id 7 is not set anywhere in this test, so it comes from the account that logIn
        // signs in.
        assertEquals("7", sent("stringGetCheckin").params.get("user_id"));
    }

    @Test
    public void timelineAnswered401LogsOutAndShowsEmpty() {
        LandingActivity landing = logIn().get();
        // A status 0 answer carrying code 401 must sign the user out, and the timeline then shows
        // its empty view rather than the row list.
        server.answer("stringGetCheckin", "{\"status\":0,\"code\":401,\"message\":\"Sesi habis\"}");
        TimelineActivity timeline = open(landing.findViewById(R.id.card_lini_masa), TimelineActivity.class);
        waitFor(() -> timeline.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
        assertFalse(SafeTravelFunction.isUserLogin(timeline));
    }

    @Test
    public void checklistsListTripsAndTickItem() {
        LandingActivity landing = logIn().get();
        // One trip whose destination_id d1 is expected again later as a parameter of the tick
        // request, so the detail screen must carry the trip's destination through.
        server.answer("stringGetChecklistAll", "{\"status\":1,\"point\":0,\"result\":[{\"travel_id\":\"t1\",\"destination_id\":\"d1\",\"country\":\"Jepang\",\"start_date\":\"2026-03-01\",\"end_date\":\"2026-03-10\"}]}");
        ChecklistActivity list = open(landing.findViewById(R.id.card_cheklist), ChecklistActivity.class);
        View trip = row(list, R.id.recyclerView, 0);
        assertEquals("Jepang", text(trip, R.id.tv_country));
        // Both the detail answer and the tick answer are registered before the detail opens, so
        // the tick request finds its answer already in place.
        server.answer("stringGetChecklistDetail", "{\"status\":1,\"code\":200,\"result\":[{\"checklist_id\":\"c1\",\"name\":\"Paspor\",\"description\":\"Bawa paspor\",\"checked\":false,\"locked\":false}]}");
        server.answer("stringSetChecklistItem", "{\"status\":1,\"code\":200}");
        DetailChecklistActivity detail = open(trip.findViewById(R.id.lay), DetailChecklistActivity.class);
        View item = row(detail, R.id.recyclerView, 0);
        assertEquals("Paspor", text(item, R.id.tv_checklist_name));
        // Clicking the checkbox of an item that arrived with checked false must send checked=1 for
        // it.
        item.findViewById(R.id.cb_checklist).performClick();
        // The tick is sent in the background, so the test waits until the recorded requests
        // include it before reading its parameters.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.contains("stringSetChecklistItem")));
        assertEquals("1", sent("stringSetChecklistItem").params.get("checked"));
        assertEquals("d1", sent("stringSetChecklistItem").params.get("destination_id"));
    }

    @Test
    public void checklistAnswered401AsksToLogInAgain() {
        LandingActivity landing = logIn().get();
        server.answer("stringGetChecklistAll", "{\"status\":0,\"code\":401,\"message\":\"Sesi habis\"}");
        ChecklistActivity list = open(landing.findViewById(R.id.card_cheklist), ChecklistActivity.class);
        // Unlike the timeline, a 401 on the checklist list leads to LoginActivity. follow resolves
        // that start, after which the list must be finishing and the stored access token empty.
        follow(id.go.weldetec.safetravel.mainmenu.user.LoginActivity.class);
        assertTrue(list.isFinishing());
        assertEquals("", SafeTravelFunction.getAccessToken(list));
    }

    @Test
    public void searchWithNoUsersShowsEmptyText() {
        PencarianUserActivity search = launch(PencarianUserActivity.class, new Intent()).get();
        // The answer is registered after launch but before typing, because only the text change
        // sends the search. Code 404 counts as no results and shows tv_empty.
        server.answer("stringSearchUser", "{\"status\":0,\"code\":404,\"message\":\"kosong\"}");
        ((EditText) search.findViewById(R.id.edt_search)).setText("zzz");
        waitFor(() -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchUsersThenOpenOne() {
        PencarianUserActivity search = launch(PencarianUserActivity.class, new Intent()).get();
        server.answer("stringSearchUser", "{\"status\":1,\"result\":[{\"user_id\":\"9\",\"user_email\":\"sari@example.org\",\"user_name\":\"Sari\",\"user_photo\":\"\"}]}");
        ((EditText) search.findViewById(R.id.edt_search)).setText("sar");
        View user = row(search, R.id.recyclerView, 0);
        // The typed text is sent as the query parameter.
        assertEquals("sar", sent("stringSearchUser").params.get("query"));
        assertEquals("Sari", text(user, R.id.tv_nama));
        user.performClick();
        // The row click starts UserDetailActivity with the row's user_id as an extra.
        // getNextStartedActivity reads that intent from the shadow application.
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("9", profile.getStringExtra("user_id"));
    }

    @Test
    public void userProfileShowsNamePhotosAndPoints() {
        // total 5 must reach tv_total_image even though the result list is empty. A 401 on the
        // points request must show "-" in user_point.
        server.answer("stringGalleries", "{\"status\":1,\"total\":5,\"result\":[]}");
        server.answer("stringInfoPoint", "{\"status\":0,\"code\":401,\"message\":\"login\"}");
        // The profile is opened purely from extras, as the search row opens it, with no login.
        UserDetailActivity profile = launch(UserDetailActivity.class, new Intent()
                .putExtra("user_id", "9").putExtra("user_name", "Sari").putExtra("user_photo", "")).get();
        waitFor(() -> "5".equals(text(profile.getWindow().getDecorView(), R.id.tv_total_image)));
        assertEquals("Sari", text(profile.getWindow().getDecorView(), R.id.user_name));
        waitFor(() -> "-".equals(text(profile.getWindow().getDecorView(), R.id.user_point)));
        assertEquals("9", sent("stringGalleries").params.get("user_id"));
    }

    /** The badges tab asks a signed-out user to log in; a refresh after login shows the badges without that notice. */
    @Test
    public void userBadgesRefreshAfterLoginHidesLoginNotice() throws Exception {
        // The first badges request answers 401, so the tab must show the not_login notice.
        server.answer("stringPencapaian", "{\"status\":0,\"code\":401,\"message\":\"login\"}");
        UserDetailActivity profile = launch(UserDetailActivity.class, new Intent()
                .putExtra("user_id", "9").putExtra("user_name", "Sari").putExtra("user_photo", "")).get();
        profile.findViewById(R.id.navigation_badges).performClick();
        waitFor(() -> badges(profile) != null && badges(profile).findViewById(R.id.not_login).getVisibility() == View.VISIBLE);
        server.answer("stringPencapaian", "{\"status\":1,\"result\":{\"badges\":[],\"countries\":[]}}");
        // The refresh listener is read from SwipeRefreshLayout's private mListener field by
        // reflection and called directly, standing in for a swipe gesture.
        java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = badges(profile).findViewById(R.id.refresh_layout);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // A count of 2 ensures the second badges request was sent, and isRefreshing false ensures
        // its answer was handled, before the notice is checked.
        waitFor(() -> server.requests().stream().filter(r -> r.path.contains("stringPencapaian")).count() == 2 && !refresh.isRefreshing());
        assertEquals(View.GONE, badges(profile).findViewById(R.id.not_login).getVisibility());
    }

    /**
     * Returns the view of the first UserBadgesFragment that has a view, or null until the tab has
     * created one. Callers call it again each time because the fragment only appears after the tab
     * click.
     */
    static View badges(UserDetailActivity profile) {
        return profile.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof id.go.weldetec.safetravel.mainmenu.user.UserDetail.UserBadgesFragment && f.getView() != null)
                .map(androidx.fragment.app.Fragment::getView).findFirst().orElse(null);
    }

    @Test
    public void infographicsGridOpensDetailAndSecondOpenUsesCache() {
        // A single country entry whose name also feeds the detail title.
        server.answer("stringAllCountryInfographic", "{\"status\":1,\"result\":[{\"infographic_id\":\"3\",\"infographic_name\":\"Jepang\",\"infographic_image\":\"http://127.0.0.1:1/thumb/jp.png\"}]}");
        InfoGrafisActivity grid = launch(InfoGrafisActivity.class, new Intent()).get();
        View cell = row(grid, R.id.recyclerView, 0);
        assertEquals("Jepang", text(cell, R.id.title_location));
        cell.findViewById(R.id.card).performClick();
        InfoGrafisDetailActivity detail = follow(InfoGrafisDetailActivity.class);
        // The detail's action bar title is built from the entry name: "Jepang" shows as "Fakta
        // Unik Jepang".
        assertEquals("Fakta Unik Jepang", detail.getSupportActionBar().getTitle().toString());
        // The server is reset so the noneMatch check below only concerns the second launch. The
        // grid still fills without a stringAllCountryInfographic request, which shows the list
        // came from a cache.
        server.reset();
        InfoGrafisActivity again = launch(InfoGrafisActivity.class, new Intent()).get();
        row(again, R.id.recyclerView, 0);
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("stringAllCountryInfographic")));
    }

    @Test
    public void tipsScreenShowsTipTabsPlusBanking() {
        // Three tips are answered, and the screen adds a fourth tab, so 4 tabs are awaited, with
        // "Perbankan" at index 3.
        server.answer("stringTips", "{\"status\":1,\"result\":["
                + "{\"tips_id\":1,\"tips_name\":\"Wisatawan\",\"tips_description\":\"d\",\"tips_value\":\"<p>a</p>\"},"
                + "{\"tips_id\":2,\"tips_name\":\"TKI\",\"tips_description\":\"d\",\"tips_value\":\"<p>b</p>\"},"
                + "{\"tips_id\":3,\"tips_name\":\"Pelajar\",\"tips_description\":\"d\",\"tips_value\":\"<p>c</p>\"}]}");
        TipsActivity tips = launch(TipsActivity.class, new Intent()).get();
        com.google.android.material.tabs.TabLayout tabs = tips.findViewById(R.id.tabs);
        waitFor(() -> tabs.getTabCount() == 4);
        assertEquals("Perbankan", tabs.getTabAt(3).getText().toString());
    }

    @Test
    public void checklistAnswerWithoutCodeShowsDataError() {
        LandingActivity landing = logIn().get();
        // Status 0 without any code must take the data_error view, distinct from the 401 handling
        // tested above.
        server.answer("stringGetChecklistAll", "{\"status\":0}");
        ChecklistActivity list = open(landing.findViewById(R.id.card_cheklist), ChecklistActivity.class);
        waitFor(() -> list.findViewById(R.id.data_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void refusedTickIsUndoneAndTold() {
        LandingActivity landing = logIn().get();
        server.answer("stringGetChecklistAll", "{\"status\":1,\"point\":0,\"result\":[{\"travel_id\":\"t1\",\"destination_id\":\"d1\",\"country\":\"Jepang\",\"start_date\":\"2026-03-01\",\"end_date\":\"2026-03-10\"}]}");
        ChecklistActivity list = open(landing.findViewById(R.id.card_cheklist), ChecklistActivity.class);
        server.answer("stringGetChecklistDetail", "{\"status\":1,\"code\":200,\"result\":[{\"checklist_id\":\"c1\",\"name\":\"Paspor\",\"description\":\"Bawa paspor\",\"checked\":false,\"locked\":false}]}");
        // The tick request is answered with code 500, so the tick must be refused.
        server.answer("stringSetChecklistItem", "{\"status\":0,\"code\":500}");
        DetailChecklistActivity detail = open(row(list, R.id.recyclerView, 0).findViewById(R.id.lay), DetailChecklistActivity.class);
        row(detail, R.id.recyclerView, 0).findViewById(R.id.cb_checklist).performClick();
        // The failure is shown as a toast with this exact text.
        waitFor(() -> "Gagal menyimpan persiapan".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // The checkbox is looked up again through row, and it must be unchecked after the refusal.
        assertFalse(((android.widget.CheckBox) row(detail, R.id.recyclerView, 0).findViewById(R.id.cb_checklist)).isChecked());
    }

    @Test
    public void infographicLinkWithoutCountryShowsIndonesia() {
        // The answer row is named Indonesia and has no country code of its own.
        server.answer("stringCountryInfographic", "{\"status\":1,\"code\":200,\"result\":[{\"infographic_name\":\"Indonesia\",\"infographic_image\":\"IMG\"}]}");
        // A deep link to /funfacts with no country in the path opens the detail directly.
        launch(id.go.weldetec.safetravel.mainmenu.infografis.InfoGrafisDetailActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://x/funfacts")));
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.contains("stringCountryInfographic")));
        // With no country in the link, the request must ask for country_code ID.
        assertEquals("ID", sent("stringCountryInfographic").params.get("country_code"));
    }
}
