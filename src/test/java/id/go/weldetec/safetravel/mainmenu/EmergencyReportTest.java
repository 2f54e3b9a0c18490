/*
 * Tests the list of the user's emergency reports, their detail, and marking a report solved or
 * deleting it, reached from the Darurat card on Landing's account tab. It also supplies static
 * helpers that other test classes import: logIn writes the login preferences, openAccountCard
 * opens a card on the account tab, and sent returns the form of the last request sent to an
 * endpoint. Each test registers an answer (or none), opens the list through openList, and checks
 * the views, the request parameters, and a preference flag set after a change.
 */
package id.go.weldetec.safetravel.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.mainmenu.messageblast.detail.MessageBlastActivity;
import id.go.weldetec.safetravel.mainmenu.messageblast.list.ListDaruratActivity;

/** My emergency reports, report detail / mark safe: Account tab > Darurat card. */
@RunWith(RobolectricTestRunner.class)
public class EmergencyReportTest extends AppTest {

    /**
     * A report with id 7, formatted with is_solved first and user_followup second.
     */
    static final String REPORT = "{\"id\":\"7\",\"description\":\"Banjir di hotel\",\"is_solved\":\"%s\",\"user_followup\":\"%s\",\"created\":\"2026-12-01 10:00:00\"}";

    /** The keys the app's login writes (LoginActivity, SafeTravelFunction.saveUserLoginPreference). */
    public static void logIn() {
        // Stores REST token "tok-1" and user id 11; other tests check that these values are sent
        // as access_token and used by the chat session.
        android.content.Context app = RuntimeEnvironment.getApplication();
        Functions.setDataStringToSP(app, "brankas", "tok-1");
        Functions.setDataStringToSP(app, "def_id", "11");
        Functions.setDataStringToSP(app, "def_user_chat_available", "1");
        Functions.setDataBooleanToSP(app, "islogin_legacy", true);
        Functions.setDataStringToSP(app, "brankas_safetraveller_user", "{\"id\":\"11\",\"access_token\":\"tok-1\"}");
    }

    /** Opens the Account tab of Landing and taps one of its cards. */
    public static void openAccountCard(int card) {
        LandingActivity landing = launch(LandingActivity.class, new Intent()).get();
        ((com.google.android.material.bottomnavigation.BottomNavigationView) landing.findViewById(R.id.btm_navigation))
                .setSelectedItemId(R.id.navigation_account);
        // The cards exist only once the account tab's content is attached, so the click waits for
        // the view.
        waitFor(() -> landing.findViewById(card) != null);
        landing.findViewById(card).performClick();
    }

    private ListDaruratActivity openList(String answer) {
        logIn();
        // A null answer registers nothing, which is how the failure path is tested.
        if (answer != null) server.answer("stringGetEmergencies", answer);
        openAccountCard(R.id.card_darurat);
        return follow(ListDaruratActivity.class);
    }

    @Test
    public void listShowsReportsAndDetailMarksSafe() {
        // is_solved "0" and no reply give a report that is not yet confirmed.
        ListDaruratActivity list = openList("{\"code\":200,\"result\":[" + String.format(REPORT, "0", "") + "]}");
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("tok-1", sent("stringGetEmergencies").get("access_token"));
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("Banjir di hotel", ((TextView) rv.findViewById(R.id.tv_title)).getText().toString());
        rv.findViewById(R.id.card_darurat).performClick();

        MessageBlastActivity detail = follow(MessageBlastActivity.class);
        assertEquals("Banjir di hotel", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Belum dikonfirmasi", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());

        server.answer("stringSetEmergencyIsSolved", "{\"code\":200}");
        // Registered before the swipe, so any request the screen sends after marking the report
        // solved is answered with is_solved 1 and the typed reply.
        server.answer("stringGetEmergency", "{\"code\":200,\"result\":" + String.format(REPORT, "1", "Sudah aman") + "}");
        // Swiping the slide button opens a confirm dialog, and confirming opens a second dialog
        // for the reply text.
        swipe((ViewGroup) detail.findViewById(R.id.awesome_btn));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.lay_ok).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.edt_tanggapan)).setText("Sudah aman");
        reply.findViewById(R.id.btn_tanggapan).performClick();

        TextView status = detail.findViewById(R.id.tv_status);
        waitFor(() -> status.getText().toString().equals("Dikonfirmasi"));
        assertEquals("Sudah aman", ((TextView) detail.findViewById(R.id.tv_tanggapan_anda)).getText().toString());
        assertEquals("7", sent("stringSetEmergencyIsSolved").get("id"));
        assertEquals("Sudah aman", sent("stringSetEmergencyIsSolved").get("user_followup"));
        // The detail screen sets this preference after a change, and the delete test checks it on
        // the list as well.
        assertTrue(Functions.getDataBooleanFromSP(detail, "safetravel.messageblast.delete"));
    }

    @Test
    public void noReportsShowsEmptyView() {
        // Code 204 with no result means no reports, which is distinct from a failed request.
        ListDaruratActivity list = openList("{\"code\":204}");
        waitFor(() -> list.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void failedRequestShowsErrorView() {
        ListDaruratActivity list = openList(null); // no answer: the server stand-in says 404
        waitFor(() -> list.findViewById(R.id.data_error).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deleteReportClosesDetailAndListReloads() {
        ListDaruratActivity list = openList("{\"code\":200,\"result\":[" + String.format(REPORT, "1", "") + "]}");
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor(() -> rv.getChildCount() == 1);
        rv.findViewById(R.id.card_darurat).performClick();
        MessageBlastActivity detail = follow(MessageBlastActivity.class);
        server.answer("stringDeleteEmergency", "{\"code\":200,\"result\":" + String.format(REPORT, "1", "") + "}");
        // The delete action asks for confirmation in an AlertDialog, and its positive button sends
        // the request.
        shadowOf(detail).clickMenuItem(R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(detail::isFinishing);
        assertEquals("7", sent("stringDeleteEmergency").get("id"));
        // The flag is read through the list activity, since the detail screen has finished by
        // then.
        assertTrue(Functions.getDataBooleanFromSP(list, "safetravel.messageblast.delete"));
    }

    /** The form of the last request the app sent for .../name/. */
    public static java.util.Map<String, String> sent(String name) {
        // Keeps the last request that matches, so a test sees the most recent form sent to an
        // endpoint.
        java.util.Map<String, String> last = null;
        for (id.go.weldetec.safetravel.testserver.ApiServer.Request r : server.requests())
            if (r.path.replaceAll("/$", "").endsWith("/" + name)) last = r.params;
        // The error lists every recorded request, so a wrong or missing path shows up in the
        // failure message.
        if (last == null) throw new AssertionError("nothing sent to " + name + ": " + server.requests());
        return last;
    }

    static void swipe(ViewGroup button) {
        // Waits for layout until the button is wider than its first child, the knob, because
        // before layout both widths are zero.
        waitFor(() -> button.getWidth() > button.getChildAt(0).getWidth());
        View knob = button.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Down at x 0, a move to x 10000 that goes far past any button width, then up; all three
        // share one event time.
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10000, 0, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10000, 0, 0));
    }
}
