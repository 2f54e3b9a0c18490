/*
 * Tests the start of the app, from a launcher MAIN intent at SplashActivity through
 * TravelIntroActivity to LandingActivity, using follow to reach each started screen. They also
 * cover splash pause/resume and Back, Landing's bottom tabs and its two-step exit, the first-use
 * TapTargetView tour, CheckUpdateActivity's two buttons and BannerActivity's close button.
 * Preferences written before launch decide the path. A stored deadman skips the intro and goes to
 * Landing, and intro.darurat marks the tour's first step as seen.
 */
package id.go.weldetec.safetravel;

import static id.go.weldetec.safetravel.LandingTest.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.helper.SplashActivity;
import id.go.weldetec.safetravel.helper.TravelIntroActivity;
import id.go.weldetec.safetravel.mainmenu.checkupdate.CheckUpdateActivity;
import id.go.weldetec.safetravel.mainmenu.event.BannerActivity;
import id.go.weldetec.safetravel.navbottom.account.AccountsFragment;
import id.go.weldetec.safetravel.navbottom.dashboard.DashboardFragment;
import id.go.weldetec.safetravel.navbottom.more.MoreFragment;
import id.go.weldetec.safetravel.navbottom.nearby.Nearby;
import id.go.weldetec.safetravel.persistent.TableHelper;

/** The app's start, as the launcher starts it (also the README's start command), and Landing's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void firstStartStoresCountriesThenIntroThenLanding() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        TravelIntroActivity intro = follow(TravelIntroActivity.class);
        // On a first start the splash stores the server's country list, and the test expects two
        // rows in the reference table.
        assertEquals(2, new TableHelper(RuntimeEnvironment.getApplication()).countRefCountry());
        // Finishing the intro stores mode 1 and opens Landing, which the next two lines check.
        intro.onDonePressed(null);
        LandingActivity landing = follow(LandingActivity.class);
        assertEquals(1, sp().getInt("mode_tampilan", 0));
        System.out.println("START: " + landing.getClass().getSimpleName());
    }

    /** A malformed or failed country list is told, and the start goes on to the intro (which fetches it again). */
    @Test
    public void firstStartGoesOnWhenCountryListFails() {
        // Both an empty object and text that is not JSON must give the same error toast and still
        // move on to the intro.
        for (String answer : new String[]{"{}", "not json"}) {
            server.answer("stringDaftarNegaraNew", answer);
            launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
            follow(TravelIntroActivity.class);
            assertEquals("Terjadi masalah dalam mengambil data", ShadowToast.getTextOfLatestToast());
        }
    }

    /** Leaving the splash and coming back before it moves on opens the next screen once. */
    @Test
    public void splashLeftAndResumedOpensLandingOnce() {
        // A stored deadman marks a returning user, so the splash goes to Landing without the
        // intro.
        sp().edit().putString("deadman", "2.64.0.5624").putInt("mode_tampilan", 1).commit();
        // Pausing and resuming before the splash moves on must not queue a second start. After
        // Landing is followed, 1.5 s pass with no further activity started.
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).pause().resume();
        follow(LandingActivity.class);
        long start = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - start > 1500);
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void returningUserGoesStraightToLandingAndBackIsBlocked() {
        sp().edit().putString("deadman", "2.64.0.5624").putInt("mode_tampilan", 1).commit();
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).get();
        // Back is refused with a toast, and the splash still goes on to Landing afterwards.
        splash.onBackPressed();
        assertEquals("Ups.. You can't Back at this time", ShadowToast.getTextOfLatestToast());
        follow(LandingActivity.class);
    }

    /** Home, nearby, account and more each show their fragment; Back goes home, then twice exits. */
    @Test
    public void tabsSwitchAndBackReturnsHomeThenExits() {
        // intro.darurat is set so the tour does not cover the tabs.
        sp().edit().putInt("mode_tampilan", 1).putBoolean("intro.darurat", true).commit();
        LandingActivity landing = launch(LandingActivity.class, new Intent()).get();
        assertTrue(visible(landing, DashboardFragment.class));
        int[] items = {R.id.navigation_nearby, R.id.navigation_account, R.id.navigation_more};
        Class<?>[] tabs = {Nearby.class, AccountsFragment.class, MoreFragment.class};
        // Clicks each bottom item in turn. The parallel arrays pair each item id with the fragment
        // class that must then be visible.
        for (int i = 0; i < items.length; i++) {
            landing.findViewById(items[i]).performClick();
            waitFor(() -> true);
            assertTrue(visible(landing, tabs[i]));
        }
        // The first Back returns to the dashboard. The second only shows confirm_exit, and the
        // third finishes Landing.
        landing.onBackPressed();
        waitFor(() -> true);
        assertTrue(visible(landing, DashboardFragment.class));
        landing.onBackPressed();
        assertEquals(landing.getString(R.string.confirm_exit), ShadowToast.getTextOfLatestToast());
        landing.onBackPressed();
        assertTrue(landing.isFinishing());
    }

    static boolean visible(LandingActivity landing, Class<?> type) {
        // A fragment counts as visible when it is of the given type, is added, and is not hidden,
        // because tabs are hidden rather than removed.
        return landing.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> type.isInstance(f) && !f.isHidden() && f.isAdded());
    }

    @Test
    public void firstUseTourMarksEachStepThenAnnouncesTripIntro() throws Exception {
        // Without intro.darurat the tour starts. The first target marks intro.darurat, and the
        // second marks intro.nearby and broadcasts INTROPERJALANAN.
        sp().edit().putInt("mode_tampilan", 1).commit();
        LandingActivity landing = launch(LandingActivity.class, new Intent()).get();
        tapTarget(landing);
        assertTrue(sp().getBoolean("intro.darurat", false));
        tapTarget(landing);
        assertTrue(sp().getBoolean("intro.nearby", false));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "safetravel.INTROPERJALANAN".equals(i.getAction())));
    }

    /** Taps the highlighted target of the TapTargetView on screen (its listener, as a tap inside the target calls it). */
    static void tapTarget(LandingActivity landing) throws Exception {
        // The library keeps the listener in a private field, so it is read by reflection and
        // called as a tap on the target would call it.
        waitFor(() -> find(landing.getWindow().getDecorView()) != null);
        TapTargetView view = find(landing.getWindow().getDecorView());
        java.lang.reflect.Field listener = TapTargetView.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((TapTargetView.Listener) listener.get(view)).onTargetClick(view);
        // Waiting until the view leaves its parent matters because find skips detached views.
        // Without it, the next tapTarget call could find this same view again.
        waitFor(() -> view.getParent() == null);
    }

    /**
     * A depth-first search from the decor view that returns the first TapTargetView still attached
     * to a parent, or null if none is found.
     */
    static TapTargetView find(View v) {
        if (v instanceof TapTargetView && v.getParent() != null) return (TapTargetView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TapTargetView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    /** Splash opens it when Remote Config's version_code is above 64 (the stand-in config is empty, so it is opened as Splash does). */
    @Test
    public void updatePromptLaterGoesToLanding() {
        // With deadman stored, Later on the update prompt must start LandingActivity.
        sp().edit().putString("deadman", "2.64.0.5624").commit();
        launch(CheckUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckUpdateActivity.class));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updatePromptUpdateOpensStore() {
        launch(CheckUpdateActivity.class, new Intent(RuntimeEnvironment.getApplication(), CheckUpdateActivity.class));
        // Update must start a store intent whose data ends with this app's package id.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(store.getData().toString().endsWith("id=id.go.weldetec.safetravel"));
    }

    /** Unreached (its launch date has passed): opened as CheckUpdateActivity would. */
    @Test
    public void launchBannerClosesToLanding() {
        // The close icon must start LandingActivity and finish the banner.
        BannerActivity banner = launch(BannerActivity.class, new Intent()).get();
        banner.findViewById(R.id.img_close).performClick();
        assertEquals(LandingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(banner.isFinishing());
    }
}
