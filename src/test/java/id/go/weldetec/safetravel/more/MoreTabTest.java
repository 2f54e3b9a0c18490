/*
 * Exercises the more tab of the landing screen: the chat switch in settings, the privacy-policy
 * list with its detail and cached reopen, the tab's outbound links, and a direct launch of the
 * feedback screen. moreTab taps the bottom-navigation item and waits for the tab's cards. Tests
 * then tap cards and either take the opened activity through open or read started intents with
 * lastStarted. firstRow waits until a screen's recyclerView has bound its first row.
 */
package id.go.weldetec.safetravel.more;

import static id.go.weldetec.safetravel.user.LoginTest.landing;
import static id.go.weldetec.safetravel.user.LoginTest.logIn;
import static id.go.weldetec.safetravel.user.LoginTest.open;
import static id.go.weldetec.safetravel.user.LoginTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.helper.ComingSoonActivity;
import id.go.weldetec.safetravel.mainmenu.feedback.FeedbackActivity;
import id.go.weldetec.safetravel.mainmenu.pengaturan.PengaturanActivity;
import id.go.weldetec.safetravel.mainmenu.pengaturan.PrivacyPolicyActivity;
import id.go.weldetec.safetravel.mainmenu.pengaturan.PrivacyPolicyDetailActivity;
import id.go.weldetec.safetravel.utils.WebPageActivity;

/** The more tab and its settings and privacy policy; the feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest extends AppTest {

    /**
     * Returns the same landing activity so calls can be chained; the presence of cardSetting is
     * taken as the sign that the tab's layout is in place.
     */
    static LandingActivity moreTab(LandingActivity landing) {
        landing.findViewById(R.id.navigation_more).performClick();
        waitFor(() -> landing.findViewById(R.id.cardSetting) != null);
        return landing;
    }

    /**
     * One policy entry; its name is checked both in the list row and as the detail screen's title.
     */
    static final String POLICY = "{\"status\":1,\"result\":[{\"disclaimer_id\":1,\"disclaimer_name\":\"Data Pribadi\",\"disclaimer_value\":\"<p>isi</p>\"}]}";

    /**
     * Waits for a bound view holder at position 0, not just a non-empty adapter, so the returned
     * row already has its text set.
     */
    static View firstRow(android.app.Activity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.findViewHolderForAdapterPosition(0) != null);
        return rv.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Drains every intent queued since the last call and returns the newest, or null if there is
     * none. Older intents are dropped, so each tap is checked on its own.
     */
    static Intent lastStarted() {
        waitFor(() -> true);  // also lets ButterKnife take the next click
        Intent next, last = null;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) last = next;
        return last;
    }

    @Test
    public void settingsTurnsChatOffOnServerAndStoresIt() {
        // Starts logged in; the chat switch is expected to start checked and visible.
        LandingActivity landing = moreTab(logIn().get());
        PengaturanActivity settings = open(landing.findViewById(R.id.cardSetting), PengaturanActivity.class);
        Switch chat = settings.findViewById(R.id.switch_chat);
        assertTrue(chat.isChecked() && chat.isShown());
        // The reply is set before the tap, so the switch's request gets a success answer.
        server.answer("stringSetChatPrivacy", "{\"status\":1,\"code\":200}");
        chat.performClick();
        // The stored flag turning to '0' is the sign that the reply was handled; the request's
        // is_active must also be '0'.
        waitFor(() -> "0".equals(com.gamatechno.ggfw.utils.Functions.getDataStringFromSP(settings, "def_user_chat_available")));
        assertEquals("0", sent("stringSetChatPrivacy").params.get("is_active"));
    }

    @Test
    public void privacyPolicyListOpensDetailAndSecondOpenUsesCache() {
        LandingActivity landing = moreTab(landing().get());
        server.answer("stringPrivacyPolicy", POLICY);
        PrivacyPolicyActivity list = open(landing.findViewById(R.id.cardPrivacy), PrivacyPolicyActivity.class);
        View row = firstRow(list);
        assertEquals("Data Pribadi", ((TextView) row.findViewById(R.id.textTitleMenu)).getText().toString());
        PrivacyPolicyDetailActivity detail = open(row.findViewById(R.id.cardMenu), PrivacyPolicyDetailActivity.class);
        assertEquals("Data Pribadi", detail.getSupportActionBar().getTitle().toString());
        // Clears what the server recorded, so the check below sees only requests from the second
        // open.
        server.reset();
        // firstRow still needs a filled row, so the reopened list must fill without a new policy
        // request.
        firstRow(open(landing.findViewById(R.id.cardPrivacy), PrivacyPolicyActivity.class));
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("stringPrivacyPolicy")));
    }

    @Test
    public void moreTabLinks() {
        LandingActivity landing = moreTab(landing().get());
        landing.findViewById(R.id.cardDisclaimer).performClick();
        Intent web = lastStarted();
        assertEquals(WebPageActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the url extra is checked, not its host.
        assertTrue(web.getStringExtra("url").endsWith("/disclaimer"));
        landing.findViewById(R.id.cardHelp).performClick();
        assertEquals(ComingSoonActivity.class.getName(), lastStarted().getComponent().getClassName());
        landing.findViewById(R.id.cardShareApp).performClick();
        Intent share = lastStarted();
        // The share text is expected to contain the app's package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id.go.weldetec.safetravel"));
    }

    @Test
    public void feedbackScreenOpens() {  // nothing in the app starts it
        assertNotNull(launch(FeedbackActivity.class, new Intent()).get().getWindow().getDecorView());
    }
}
