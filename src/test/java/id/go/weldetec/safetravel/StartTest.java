package id.go.weldetec.safetravel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.helper.SplashActivity;
import id.go.weldetec.safetravel.helper.TravelIntroActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;

/** The app's start, as the launcher starts it (also the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void firstStartStoresCountriesThenIntroThenLanding() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        TravelIntroActivity intro = follow(TravelIntroActivity.class);
        assertEquals(2, new TableHelper(RuntimeEnvironment.getApplication()).countRefCountry());
        intro.onDonePressed(null);
        LandingActivity landing = follow(LandingActivity.class);
        System.out.println("START: " + landing.getClass().getSimpleName());
    }
}
