/*
 * Static helpers shared by the bottom-navigation tab tests: canned news JSON, a logged-in user
 * written straight into shared preferences, launching Landing in a chosen display mode, reading
 * and clearing the application's queue of started activities, reading a TextView's text and
 * loading JSON fixtures from the classpath. They build on AppTest's server, sp(), launch() and
 * waitFor().
 */
package id.go.weldetec.safetravel.navbottom;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.core.LandingActivity;

/** What the tests of the bottom-navigation tabs share. */
public abstract class NavTest extends AppTest {

    /**
     * One news item with news_id 7; the home tests expect that id in the detail intent and its
     * title in the popular list.
     */
    static final String NEWS = "{\"status\":1,\"result\":[{\"news_id\":7,\"news_title\":\"Banjir di Osaka\",\"news_country_name\":\"Jepang\","
            + "\"news_content\":\"<p>x</p>\",\"news_date\":\"2026-12-01\",\"news_image_path\":\"n.png\",\"news_total_read\":9,\"news_total_rate\":0,"
            + "\"news_total_comment\":0,\"news_country_id\":\"1\",\"news_country_ids\":[1],\"news_country_names\":[\"Jepang\"],\"news_respond_safe\":0}]}";


    /** A user as the login code leaves them: session JSON, token, profile and cached points. */
    static void logIn() {
        // brankas holds the token "tok" that tests read back as access_token, and my_point "1234"
        // is the cached figure the header shows unless a test removes it.
        sp().edit().putString("brankas_safetraveller_user", "{\"user_id\":5}").putString("brankas", "tok")
                .putBoolean("islogin", true).putString("def_id", "5").putString("def_full_name", "Sari Dewi")
                .putString("my_point", "1234").putString("my_level", "Pemula").putString("my_country_total", "3")
                .putString("my_badges", "b.png").commit();
    }

    static LandingActivity landing(int mode) {
        // commit() writes mode_tampilan synchronously before the launch, so the new Landing finds
        // the mode already stored; the home tests pass 1 for the normal dashboard.
        sp().edit().putInt("mode_tampilan", mode).commit();
        return launch(LandingActivity.class, new Intent()).get();
    }

    static Intent nextStarted() {
        // Removes and returns the oldest intent the application started, or null when none is
        // queued; reading it consumes it.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    static String text(View root, int id) {
        // An absent id fails with NullPointerException and a non-text view with
        // ClassCastException, both failing the test.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String resource(String name) {
        // Reads /navbottom/<name> from the test classpath as UTF-8; a missing file gives a null
        // stream, so readAllBytes throws NullPointerException.
        try (InputStream in = NavTest.class.getResourceAsStream("/navbottom/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // I/O failures become AssertionError so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
