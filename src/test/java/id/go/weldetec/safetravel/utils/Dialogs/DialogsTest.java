package id.go.weldetec.safetravel.utils.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.helper.SplashActivity;
import id.go.weldetec.safetravel.helper.TravelIntroActivity;
import id.go.weldetec.safetravel.testserver.ApiServer;
import id.go.weldetec.safetravel.utils.Dialogs.DialogCekVisa.DialogCheckVisa;

/** The shared dialogs, each opened from the screen that opens it in the app. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppTest {

    static void login() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("brankas", "tok1").commit();
    }

    /** The app's start, as in StartTest, up to the home screen. */
    static LandingActivity home() {
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow(TravelIntroActivity.class).onDonePressed(null);
        return follow(LandingActivity.class);
    }

    /** Clicks the view and returns the content of the dialog that this opens. */
    static View open(View trigger) {
        Dialog previous = ShadowDialog.getLatestDialog();
        trigger.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for a view showing the text and clicks it (or its clickable parent). */
    static void click(View root, String text) {
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static ApiServer.Request last(String segment) {
        ApiServer.Request found = null;
        for (ApiServer.Request r : server.requests()) if (r.path.contains("/" + segment + "/")) found = r;
        return found;
    }

    static java.lang.reflect.Field field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void visaCheckFromDashboardSendsFormAndShowsResult() throws Exception {
        login();
        LandingActivity landing = home();
        waitFor(() -> landing.findViewById(R.id.lay_check_visa) != null);
        View form = open(landing.findViewById(R.id.lay_check_visa));
        Dialog formDialog = ShadowDialog.getLatestDialog();

        click(open(form.findViewById(R.id.edt_country)), "Malaysia");
        assertEquals("Malaysia", ((TextView) form.findViewById(R.id.edt_country)).getText().toString());

        click(open(form.findViewById(R.id.edt_jenis_paspor)), "Paspor Dinas");
        assertEquals("Paspor Dinas", ((TextView) form.findViewById(R.id.edt_jenis_paspor)).getText().toString());

        // the date picker (the library's, it needs the old support library) answers through onDateSet
        Object dashboard = landing.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("DashboardFragment")).findFirst().get();
        DialogCheckVisa visa = (DialogCheckVisa) field(dashboard, "dialogCheckVisa").get(dashboard);
        visa.onDateSet(null, 2027, 2, 5);
        field(visa, "pickerType").setInt(visa, DialogCheckVisa.pickerEndDate);
        visa.onDateSet(null, 2027, 2, 9);

        server.answer("stringDoCheckVisa", "{\"status\":1,\"code\":200,\"result\":{\"type\":\"Bebas Visa\",\"note\":\"Tinggal 30 hari\",\"additional_note\":\"-\"}}");
        View result = open(form.findViewById(R.id.btn_cari));
        waitFor(() -> find(result, "Bebas Visa") != null);
        Map<String, String> sent = last("stringDoCheckVisa").params;
        assertEquals("tok1", sent.get("access_token"));
        assertEquals("2", sent.get("country_id"));
        assertEquals("official", sent.get("passport_type"));
        assertEquals("2027-3-5", sent.get("start_date"));
        assertEquals("2027-3-9", sent.get("end_date"));
        assertTrue(!formDialog.isShowing());
    }
}
