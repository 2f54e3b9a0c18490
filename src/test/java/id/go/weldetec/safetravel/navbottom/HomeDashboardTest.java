package id.go.weldetec.safetravel.navbottom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;

/** Home tab in the normal mode (DashboardFragment): slider, popular news, most-visited countries, header, mode switch. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest extends NavTest {

    @Test
    public void sliderShowsSlidesAndOpensTheirTarget() {
        server.answer("stringSliderNew", "{\"status\":1,\"result\":[{\"slide_photo\":\"s.png\",\"slide_name\":\"Jepang\",\"slide_type\":\"country\","
                + "\"slide_value\":\"1\",\"slide_description\":\"\"}]}");
        LandingActivity landing = landing(1);
        ViewGroup pager = (ViewGroup) ((ViewGroup) landing.findViewById(R.id.slider)).getChildAt(0);
        waitFor(() -> pager.getChildCount() == 1);
        clearStarted();
        pager.getChildAt(0).performClick();
        Intent detail = nextStarted();
        assertTrue(detail.getComponent().getClassName().endsWith(".DetailNegaraActivity"));
        assertEquals(1, detail.getIntExtra("country_id", 0));
    }

    @Test
    public void popularNewsShowsMostReadAndOpensDetail() {
        server.answer("stringNewsNew", NEWS);
        LandingActivity landing = landing(1);
        RecyclerView list = landing.findViewById(R.id.recyclerPopuler);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Banjir di Osaka", text(list.getChildAt(0), R.id.tvTitleNews));
        clearStarted();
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
        LandingActivity landing = landing(1);
        RecyclerView list = landing.findViewById(R.id.recyclerMostVisited);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("N1", text(list.getChildAt(0), R.id.tv_country));
        clearStarted();
        list.getChildAt(0).findViewById(R.id.card_country).performClick();
        assertEquals(1, nextStarted().getIntExtra("country_id", 0));
    }

    @Test
    public void headerShowsUserPointsAndProfileOpensAccountTab() {
        logIn();
        LandingActivity landing = landing(1);
        View root = landing.getWindow().getDecorView();
        assertEquals("Sari Dewi", text(root, R.id.tv_name));
        assertEquals("1.234 poin", text(root, R.id.tv_poin));
        assertEquals("3 Negara dikunjungi", text(root, R.id.tv_country_total));
        landing.findViewById(R.id.lay_profile).performClick();
        waitFor(() -> landing.getSupportFragmentManager().findFragmentByTag("AccountsFragment") != null
                && landing.getSupportFragmentManager().findFragmentByTag("AccountsFragment").isVisible());
        assertTrue(landing.getSupportFragmentManager().findFragmentByTag("DashboardFragment").isHidden());
    }

    @Test
    public void modeSwitchStoresCountryModeAndRestartsLandingWithCountryDashboard() {
        sp().edit().putString("my_country_id", "1").putString("my_country", "jp").commit();
        LandingActivity landing = landing(1);
        landing.findViewById(R.id.settingMode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.card_mode_negara).performClick();
        assertEquals(2, sp().getInt("mode_tampilan", 0));
        assertTrue(landing.isFinishing());
        LandingActivity again = follow(LandingActivity.class);
        waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("DashboardCountryFragment") != null);
    }
}
