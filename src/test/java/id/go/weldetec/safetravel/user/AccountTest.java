/*
 * Drives the landing screen's account tab under Robolectric, starting from LoginTest's helpers,
 * which either open the tab or log the fixture user in. The tests then tap through password
 * change, biodata, log out and account deletion. Server replies are queued with server.answer
 * before the tap that sends the request. Afterwards, sent() reads back the parameters the app
 * actually posted. Assertions look at views, the latest toast, and the login state and token that
 * SafeTravelFunction reads.
 */
package id.go.weldetec.safetravel.user;

import static id.go.weldetec.safetravel.user.LoginTest.USER;
import static id.go.weldetec.safetravel.user.LoginTest.accountTab;
import static id.go.weldetec.safetravel.user.LoginTest.logIn;
import static id.go.weldetec.safetravel.user.LoginTest.open;
import static id.go.weldetec.safetravel.user.LoginTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.mainmenu.user.UserChangePasswordActivity;
import id.go.weldetec.safetravel.mainmenu.user.biodata.UserBioActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

/** The account tab and what it opens for a logged-in user: password, biodata, log out, delete. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTest {

    @Test
    public void loggedOutAccountTabShowsLoginAndRegisterCards() {
        LandingActivity landing = accountTab().get();
        // The test waits instead of asserting at once, because the logged-out panel may switch in
        // after the tab is built; the logged-in panel must then be GONE.
        waitFor(() -> landing.findViewById(R.id.layLogout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, landing.findViewById(R.id.layLogged).getVisibility());
        assertTrue(landing.findViewById(R.id.card_register).isShown());
    }

    @Test
    public void changePasswordFromProfileHeader() {
        LandingActivity landing = logIn().get();
        // The password screen is opened by the profile header, not by a separate card.
        UserChangePasswordActivity change = open(landing.findViewById(R.id.layProfile), UserChangePasswordActivity.class);
        server.answer("stringSetPassword", "{\"status\":1,\"message\":\"Password diubah\"}");
        ((EditText) change.findViewById(R.id.input_old_password)).setText("rahasia");
        ((EditText) change.findViewById(R.id.input_new_password)).setText("baru123");
        ((EditText) change.findViewById(R.id.input_new_password_konfirm)).setText("baru123");
        change.findViewById(R.id.btnUbah).performClick();
        waitFor(change::isFinishing);
        // The token tok7 comes from USER in the login reply, so this proves the stored session is
        // attached to the password request.
        assertEquals("tok7", sent("stringSetPassword").params.get("access_token"));
        assertEquals("Password diubah", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void biodataShowsStoredUserAndSavesIt() {
        LandingActivity landing = logIn().get();
        UserBioActivity bio = open(landing.findViewById(R.id.card_biodata), UserBioActivity.class);
        assertEquals("B123", ((TextView) bio.findViewById(R.id.edt_user_pasport_number)).getText().toString());
        // The reply echoes USER with the phone changed from 0811 to 0899, so the stored preference
        // can be checked against what the server returned.
        server.answer("stringNewUpdateUser", "{\"status\":1,\"code\":200,\"message\":\"Tersimpan\",\"result\":" + USER.replace("0811", "0899") + "}");
        ((EditText) bio.findViewById(R.id.edt_user_phone)).setText("0899");
        bio.findViewById(R.id.btnUpdateUser).performClick();
        waitFor(() -> "Tersimpan".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0899", sent("stringNewUpdateUser").params.get("phone"));
        // This checks that the new phone was also written to shared preferences under
        // def_user_phone, not only shown on screen.
        assertEquals("0899", com.gamatechno.ggfw.utils.Functions.getDataStringFromSP(bio, "def_user_phone"));
    }

    /** The biodata rows that UserHelper builds show the passport number and its expiry date. */
    @Test
    public void biodataRowsShowPassportNumberAndExpiry() throws Exception {
        java.util.List<id.go.weldetec.safetravel.mainmenu.user.biodata.model.MenuUserUiModel> rows =
                id.go.weldetec.safetravel.mainmenu.user.biodata.Helper.UserHelper.listMenuBio(
                        id.go.weldetec.safetravel.mainmenu.user.UserJSONHelper.getUSerInfo(new org.json.JSONObject(USER)));
        // Rows 7 and 9 are the positions where listMenuBio puts these two entries. Reordering that
        // list breaks these assertions.
        assertEquals("Nomor Paspor=B123", rows.get(7).getName() + "=" + rows.get(7).getValue());
        assertEquals("Kadarluarsa Paspor=1-1-2030", rows.get(9).getName() + "=" + rows.get(9).getValue());
    }

    @Test
    public void biodataAnswered401LogsUserOut() {
        LandingActivity landing = logIn().get();
        UserBioActivity bio = open(landing.findViewById(R.id.card_biodata), UserBioActivity.class);
        server.answer("stringNewUpdateUser", "{\"status\":0,\"code\":401,\"message\":\"Sesi habis\"}");
        bio.findViewById(R.id.btnUpdateUser).performClick();
        // A reply with code 401 must clear the session. The test waits until isUserLogin turns
        // false, then expects an empty token.
        waitFor(() -> !SafeTravelFunction.isUserLogin(bio));
        assertEquals("", SafeTravelFunction.getAccessToken(bio));
    }

    @Test
    public void logOutShowsLoginPanel() {
        LandingActivity landing = logIn().get();
        landing.findViewById(R.id.card_logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> landing.findViewById(R.id.layLogout).getVisibility() == View.VISIBLE);
        assertFalse(SafeTravelFunction.isUserLogin(landing));
    }

    @Test
    public void deleteAccountSendsPasswordThenLogsOut() {
        LandingActivity landing = logIn().get();
        landing.findViewById(R.id.card_delete_account).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.edt_password)).setText("rahasia");
        ask.findViewById(R.id.btn_proses_hapus).performClick();
        // The reply is queued before the confirmation dialog's positive button is pressed. The
        // password typed in the first dialog must then reach the deleteUser request.
        server.answer("deleteUser", "{\"status\":1,\"message\":\"Akun dihapus\"}");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> landing.findViewById(R.id.layLogout).getVisibility() == View.VISIBLE);
        assertEquals("rahasia", sent("deleteUser").params.get("password"));
        assertEquals("Akun dihapus", ShadowToast.getTextOfLatestToast());
    }
}
