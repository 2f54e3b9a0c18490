/*
 * Tests the landing screen's home tab in country mode, using NavTest helpers such as landing,
 * text, resource, follow and nextStarted. countryHome stores a country id and code and opens the
 * landing with mode 2. Most tests first set the detail reply from detail_negara.json and wait for
 * the title to read Jepang. The tests cover the cached detail used offline, the forecast screen,
 * and the status dialog with regions and news. Two tests return to the normal dashboard; each
 * checks that mode_tampilan becomes 1 and that a restarted landing shows DashboardFragment.
 */
package id.go.weldetec.safetravel.navbottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.navbottom.dashboard.ForecastActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;

/** Home tab in country mode (DashboardCountryFragment): status header, weather forecast, travel advisory. */
@RunWith(RobolectricTestRunner.class)
public class CountryDashboardTest extends NavTest {

    /**
     * The id '1' stored here is what the detail and news requests are expected to send as
     * country_id.
     */
    static LandingActivity countryHome() {
        sp().edit().putString("my_country_id", "1").putString("my_country", "jp").commit();
        return landing(2);
    }

    @Test
    public void countryDashboardShowsDetailOfMyCountryAndCachesIt() {
        server.answer("stringDetailNegaraNew", resource("detail_negara.json"));
        LandingActivity landing = countryHome();
        waitFor(() -> text(landing.getWindow().getDecorView(), R.id.txt_title).equals("Jepang"));
        assertEquals("8°C", text(landing.getWindow().getDecorView(), R.id.tvAngkaCuaca));
        assertEquals("Cerah", text(landing.getWindow().getDecorView(), R.id.tvCuaca));
        // The detail request must carry country_id '1' from countryHome.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/stringDetailNegaraNew/") && "1".equals(r.params.get("country_id"))));
        // Exactly one stored row for the detail endpoint and country 1 shows that the reply was
        // cached locally.
        assertEquals(1, new TableHelper(landing).countDetailService(SafeTravel.stringDetailNegaraNew(), 1));
        // Earlier started intents are cleared so that nextStarted returns the one from this tap.
        clearStarted();
        landing.findViewById(R.id.img_landmark_detail_negara).performClick();
        Intent detail = nextStarted();
        assertTrue(detail.getComponent().getClassName().endsWith(".DetailNegaraActivity"));
        assertTrue(detail.getBooleanExtra("fromCountryMenu", false));
    }

    @Test
    public void offlineSecondOpenShowsCachedDetail() {
        server.answer("stringDetailNegaraNew", resource("detail_negara.json"));
        LandingActivity first = countryHome();
        waitFor(() -> text(first.getWindow().getDecorView(), R.id.txt_title).equals("Jepang"));
        first.finish();
        // Finishing the first landing, removing the active network and resetting the server make
        // the second launch depend on the cached detail. No detail request may be recorded.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        server.reset();
        // Launched with an empty intent; it relies on the preferences countryHome stored.
        LandingActivity second = launch(LandingActivity.class, new Intent()).get();
        waitFor(() -> text(second.getWindow().getDecorView(), R.id.txt_title).equals("Jepang"));
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/stringDetailNegaraNew/")));
    }

    @Test
    public void weatherOpensForecastWithTodayAndNextDays() {
        server.answer("stringDetailNegaraNew", resource("detail_negara.json"));
        LandingActivity landing = countryHome();
        waitFor(() -> text(landing.getWindow().getDecorView(), R.id.txt_title).equals("Jepang"));
        clearStarted();
        landing.findViewById(R.id.wrapperWeather).performClick();
        ForecastActivity forecast = follow(ForecastActivity.class);
        assertEquals("Tokyo", forecast.getSupportActionBar().getTitle().toString());
        // The forecast header is expected to repeat the dashboard temperature, since both come
        // from the same detail reply.
        assertEquals("8°C", text(forecast.getWindow().getDecorView(), R.id.forecast_txt));
        RecyclerView days = forecast.findViewById(R.id.recyclerView);
        // Child count, not adapter count, is awaited, so the rows are laid out before child 0 is
        // read.
        waitFor(() -> days.getChildCount() == 2);
        assertEquals("Hujan", text(days.getChildAt(0), R.id.weather_name));
    }

    @Test
    public void statusOpensAdvisoryWithRegionsAndLatestNews() {
        server.answer("stringDetailNegaraNew", resource("detail_negara.json"));
        // The status dialog's news list is checked below, so its reply is set before launch.
        server.answer("stringNewsNew", NEWS);
        LandingActivity landing = countryHome();
        waitFor(() -> text(landing.getWindow().getDecorView(), R.id.txt_title).equals("Jepang"));
        landing.findViewById(R.id.wrapperStatus).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Waspada", text(dialog.getWindow().getDecorView(), R.id.tvName));
        // Four region rows are expected from the detail reply; they are checked at once, without
        // waiting.
        assertEquals(4, ((RecyclerView) dialog.findViewById(R.id.rv_wilayah)).getAdapter().getItemCount());
        RecyclerView news = dialog.findViewById(R.id.recyclerView);
        waitFor(() -> news.getChildCount() == 1);
        assertEquals("Banjir di Osaka", text(news.getChildAt(0), R.id.tvTitleNews));
        clearStarted();
        news.getChildAt(0).findViewById(R.id.cardView).performClick();
        // news_id 7 is expected from the NEWS reply; 0 is only the default when the extra is
        // missing.
        assertEquals(7, nextStarted().getIntExtra("news_id", 0));
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/stringNewsNew/") && "1".equals(r.params.get("country_id"))));
    }

    @Test
    public void countryModeWithoutDetectedCountryFallsBackToNormalDashboard() {
        // No country is stored here, so country mode is expected to reset the mode to 1 and
        // finish; a new landing is then followed.
        LandingActivity landing = landing(2);
        assertEquals(1, sp().getInt("mode_tampilan", 0));
        assertTrue(landing.isFinishing());
        LandingActivity again = follow(LandingActivity.class);
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("DashboardFragment") != null);
    }

    @Test
    public void modeSwitchBackKeepsTheChoiceAndRestartsWithNormalDashboard() {
        server.answer("stringDetailNegaraNew", resource("detail_negara.json"));
        LandingActivity landing = countryHome();
        landing.findViewById(R.id.settingMode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // cb_deteksi is ticked before the main mode is chosen; the later-set flag is expected to
        // be true afterwards.
        dialog.findViewById(R.id.cb_deteksi).performClick();
        dialog.findViewById(R.id.card_mode_utama).performClick();
        // The mode is checked before the restarted activity is followed, so it must already be
        // stored when the card is clicked.
        assertEquals(1, sp().getInt("mode_tampilan", 0));
        assertTrue(sp().getBoolean("mode_tampilan_later_set", false));
        LandingActivity again = follow(LandingActivity.class);
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("DashboardFragment") != null);
    }
}
