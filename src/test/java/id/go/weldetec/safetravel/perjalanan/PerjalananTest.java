package id.go.weldetec.safetravel.perjalanan;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananActivity;

/** Trips: hub, history, registration, details, members, destinations. */
@RunWith(RobolectricTestRunner.class)
public class PerjalananTest extends AppTest {

    static final String TRIPS = "{\"status\":1,\"count\":1,\"result\":[{\"travel_id\":\"7\",\"classification\":\"Wisata\",\"description\":\"Liburan\","
            + "\"type\":\"temporary\",\"finished\":\"0\",\"start_date\":\"2026-12-20\",\"end_date\":\"2026-12-30\",\"country_name\":\"Jepang\","
            + "\"country_flag\":\"\",\"city_name\":\"Tokyo\"}]}";

    @Before
    public void login() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        Functions.setDataStringToSP(c, "brankas", "tok");
        Functions.setDataBooleanToSP(c, "islogin", true);
        Functions.setDataStringToSP(c, "brankas_safetraveller_user", "{\"id\":\"5\",\"name\":\"Budi\",\"passport_number\":\"A123\",\"gender\":\"1\"}");
    }

    @Test
    public void hubShowsTripHistory() {
        server.answer("stringGetTravelDestination", TRIPS);
        PerjalananActivity hub = launch(PerjalananActivity.class, new Intent()).get();
        RecyclerView list = hub.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_country)).getText().toString().contains("Tokyo"));
        assertEquals("tok", server.requests().get(0).params.get("access_token"));
    }
}
