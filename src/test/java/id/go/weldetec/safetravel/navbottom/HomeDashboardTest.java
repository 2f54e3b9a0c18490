package id.go.weldetec.safetravel.navbottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;

/** Home tab in the normal mode (DashboardFragment): slider, popular news, most-visited countries, header. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest extends AppTest {

    static final String NEWS = "{\"status\":1,\"result\":[{\"news_id\":7,\"news_title\":\"Banjir di Osaka\",\"news_country_name\":\"Jepang\","
            + "\"news_content\":\"<p>x</p>\",\"news_date\":\"2026-12-01\",\"news_image_path\":\"n.png\",\"news_total_read\":9,\"news_total_rate\":0,"
            + "\"news_total_comment\":0,\"news_country_id\":\"1\",\"news_country_ids\":[1],\"news_country_names\":[\"Jepang\"],\"news_respond_safe\":0}]}";

    static android.content.SharedPreferences sp() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static LandingActivity home() {
        sp().edit().putInt("mode_tampilan", 1).commit();
        return launch(LandingActivity.class, new Intent()).get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void sliderShowsSlidesAndOpensTheirTarget() {
        server.answer("stringSliderNew", "{\"status\":1,\"result\":[{\"slide_photo\":\"\",\"slide_name\":\"Jepang\",\"slide_type\":\"country\","
                + "\"slide_value\":\"1\",\"slide_description\":\"\"}]}");
        LandingActivity landing = home();
        ViewGroup pager = (ViewGroup) ((ViewGroup) landing.findViewById(R.id.slider)).getChildAt(0);
        waitFor(() -> pager.getChildCount() == 1);
        nextStarted();
        pager.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertEquals("DetailNegaraActivity", detail.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(1, detail.getIntExtra("country_id", 0));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/stringSliderNew/")));
    }

    @Test
    public void popularNewsShowsMostReadAndOpensDetail() {
        server.answer("stringNewsNew", NEWS);
        LandingActivity landing = home();
        RecyclerView list = landing.findViewById(R.id.recyclerPopuler);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Banjir di Osaka", ((TextView) list.getChildAt(0).findViewById(R.id.tvTitleNews)).getText().toString());
        nextStarted();
        list.getChildAt(0).findViewById(R.id.lay_himbauan).performClick();
        assertEquals(7, nextStarted().getIntExtra("news_id", 0));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/stringNewsNew/") && "total_read".equals(r.params.get("orderby"))));
    }

    @Test
    public void mostVisitedShowsAtMostTenFlagsAndOpensCountry() {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 12; i++)
            rows.append(i > 1 ? "," : "").append("{\"country_id\":").append(i).append(",\"country_name\":\"N").append(i).append("\",\"country_flag\":\"f.png\"}");
        server.answer("stringmostVisitedCountries", "{\"status\":1,\"result\":[" + rows + "]}");
        LandingActivity landing = home();
        RecyclerView list = landing.findViewById(R.id.recyclerMostVisited);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("N1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_country)).getText().toString());
        nextStarted();
        list.getChildAt(0).findViewById(R.id.card_country).performClick();
        assertEquals(1, nextStarted().getIntExtra("country_id", 0));
    }

    /** A user as the login code leaves them: session JSON, profile and cached points. */
    static void logIn() {
        sp().edit().putString("brankas_safetraveller_user", "{\"user_id\":5}").putString("brankas", "tok")
                .putBoolean("islogin", true).putString("def_id", "5").putString("def_full_name", "Sari Dewi")
                .putString("my_point", "1234").putString("my_level", "Pemula").putString("my_country_total", "3")
                .putString("my_badges", "b.png").commit();
    }

    /** Landing registers its receiver in onCreate and again in onResume with the same filter; Android keeps one
     * registration (a filter already registered is ignored), Robolectric keeps both. */
    static void registerOnce(LandingActivity landing) {
        try {
            java.lang.reflect.Field r = LandingActivity.class.getDeclaredField("receiver"), f = LandingActivity.class.getDeclaredField("filter");
            r.setAccessible(true);
            f.setAccessible(true);
            landing.unregisterReceiver((android.content.BroadcastReceiver) r.get(landing));
            landing.registerReceiver((android.content.BroadcastReceiver) r.get(landing), (android.content.IntentFilter) f.get(landing));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void headerShowsUserPointsAndProfileOpensAccountTab() {
        logIn();
        LandingActivity landing = home();
        waitFor(() -> true);
        assertEquals("Sari Dewi", ((TextView) landing.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1.234 poin", ((TextView) landing.findViewById(R.id.tv_poin)).getText().toString());
        assertEquals("3 Negara dikunjungi", ((TextView) landing.findViewById(R.id.tv_country_total)).getText().toString());
        registerOnce(landing);
        landing.findViewById(R.id.lay_profile).performClick();
        waitFor(() -> landing.getSupportFragmentManager().findFragmentByTag("AccountsFragment") != null
                && landing.getSupportFragmentManager().findFragmentByTag("AccountsFragment").isVisible());
        assertTrue(landing.getSupportFragmentManager().findFragmentByTag("DashboardFragment").isHidden());
    }

    @Test
    public void modeSwitchStoresCountryModeAndRestartsLandingWithCountryDashboard() {
        sp().edit().putString("my_country_id", "1").putString("my_country", "jp").commit();
        LandingActivity landing = home();
        landing.findViewById(R.id.settingMode).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.card_mode_negara).performClick();
        assertEquals(2, sp().getInt("mode_tampilan", 0));
        assertTrue(landing.isFinishing());
        LandingActivity again = follow(LandingActivity.class);
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("DashboardCountryFragment") != null);
    }
}
