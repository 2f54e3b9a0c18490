/*
 * Covers logging in, registering and password recovery from the landing screen's account tab under
 * Robolectric, and provides static helpers that the other user tests build on. landing() seeds two
 * shared-preference values and launches the landing screen, accountTab() taps the account tab on
 * it, and logIn() continues through the login screen with a queued successful reply carrying USER.
 * Each helper therefore builds on the one before it. sent() and open() let a test tap a view, pick
 * up the screen it started, and read back what reached the server. Replies must be queued with
 * server.answer before the tap that sends the request.
 */
package id.go.weldetec.safetravel.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;
import id.go.weldetec.safetravel.testserver.ApiServer;
import id.go.weldetec.safetravel.mainmenu.user.RegisterActivity;
import id.go.weldetec.safetravel.mainmenu.user.RegisterEksternalActivity;
import id.go.weldetec.safetravel.mainmenu.user.UserForgotPasswordActivity;
import id.go.weldetec.safetravel.mainmenu.pengaturan.PrivacyPolicyActivity;
import android.app.Activity;
import android.os.Bundle;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertFalse;

/** Log in from the account tab; other tests log a user in with {@link #logIn}. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Fixture account JSON used as the reply for login, social registration and biodata update.
     * Tests compare its access_token tok7 and its passport number and expiry with what the app
     * stores and shows, and AccountTest rewrites its phone 0811.
     */
    public static final String USER = "{\"id\":\"7\",\"name\":\"Budi Santoso\",\"username\":\"budi\",\"email\":\"budi@example.org\","
            + "\"phone\":\"0811\",\"birth_place\":\"Bandung\",\"address\":\"Jl. Merdeka 1\",\"birth_date\":\"3-2-1990\",\"identity_number\":\"3273\","
            + "\"passport_number\":\"B123\",\"passport_expired\":\"1-1-2030\",\"access_token\":\"tok7\",\"photo\":\"\","
            + "\"passport_file\":\"-\",\"phone_indonesia\":\"0812\",\"passport_type\":\"regular\",\"gender\":\"male\",\"chat_available\":\"1\"}";

    /** Landing after the first start: the intro's Done stores these two before opening it. */
    public static ActivityController<LandingActivity> landing() {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Both values are written before launch so the activity can find them when it is created.
        com.gamatechno.ggfw.utils.Functions.setDataIntTOSP(app, "mode_tampilan", 1);
        com.gamatechno.ggfw.utils.Functions.setDataStringToSP(app, "deadman", "2.64.0.5624");
        return launch(LandingActivity.class, new Intent());
    }

    /** Opens Landing and its account tab, as the user does. */
    public static ActivityController<LandingActivity> accountTab() {
        ActivityController<LandingActivity> c = landing();
        LandingActivity landing = c.get();
        landing.findViewById(R.id.navigation_account).performClick();
        // Waits until the account panel exists before returning, so callers can look up layLogout
        // and layLogged without getting a null view.
        waitFor(() -> landing.findViewById(R.id.layLogout) != null);
        return c;
    }

    /** Logs budi in through the app's login screen, answered by the server stand-in; returns Landing. */
    public static ActivityController<LandingActivity> logIn() {
        ActivityController<LandingActivity> c = accountTab();
        LandingActivity landing = c.get();
        landing.findViewById(R.id.card_login).performClick();
        // follow picks up the login screen that the card tap started. The reply below is queued
        // before btnLogin is pressed so the request the button sends finds it.
        LoginActivity login = follow(LoginActivity.class);
        server.answer("stringNewLogin", "{\"status\":1,\"point\":0,\"message\":\"Login berhasil\",\"result\":" + USER + "}");
        ((EditText) login.findViewById(R.id.input_username)).setText("budi");
        ((EditText) login.findViewById(R.id.input_password)).setText("rahasia");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        // Pausing and resuming Landing mirrors coming back to it from the finished login screen,
        // which is when the tab is expected to redraw with the stored user.
        c.pause().resume();
        return c;
    }

    /** The last request the app sent to the given segment. */
    public static ApiServer.Request sent(String segment) {
        ApiServer.Request found = null;
        // Scans every recorded request and keeps the last one whose path ends in the segment, with
        // or without a trailing slash. For example, ".../stringNewLogin/" and ".../stringNewLogin"
        // both match, but ".../stringNewLoginExt" does not, because the segment must follow a
        // slash at the very end.
        for (ApiServer.Request r : server.requests()) if (r.path.endsWith("/" + segment + "/") || r.path.endsWith("/" + segment)) found = r;
        // Failing with the full request list shows what was sent instead.
        if (found == null) throw new AssertionError("nothing sent to " + segment + ": " + server.requests());
        return found;
    }

    /** Starts a screen the app's way: the intent a tap in the running app started. */
    public static <T extends android.app.Activity> T open(View tap, Class<T> type) {
        tap.performClick();
        return follow(type);
    }

    @Test
    public void logInThenAccountTabShowsUser() {
        LandingActivity landing = logIn().get();
        // The password typed into the form must appear as a request parameter, and the token tok7
        // from USER must be what SafeTravelFunction now returns.
        assertEquals("rahasia", sent("stringNewLogin").params.get("password"));
        assertEquals("Login berhasil", ShadowToast.getTextOfLatestToast());
        assertEquals("tok7", SafeTravelFunction.getAccessToken(landing));
        waitFor(() -> landing.findViewById(R.id.layLogged).getVisibility() == View.VISIBLE);
        assertEquals("Budi Santoso", ((TextView) landing.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void refusedLoginShowsServerMessageAndStoresNoUser() {
        LandingActivity landing = accountTab().get();
        LoginActivity login = open(landing.findViewById(R.id.card_login), LoginActivity.class);
        // A reply with status 0 and code 400 is a refusal. Its message must show as a toast while
        // the login screen stays open and no user is stored.
        server.answer("stringNewLogin", "{\"status\":0,\"code\":400,\"message\":\"Password salah\"}");
        ((EditText) login.findViewById(R.id.input_username)).setText("budi");
        ((EditText) login.findViewById(R.id.input_password)).setText("salah");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(() -> "Password salah".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertFalse(SafeTravelFunction.isUserLogin(login));
    }

    @Test
    public void firstLoginAsksForTermsAndItsSecondButtonOpensPrivacyPolicy() {
        LoginActivity login = open(accountTab().get().findViewById(R.id.card_login), LoginActivity.class);
        // In a fresh test the terms dialog is already showing as soon as the login screen opens,
        // before any input.
        android.app.Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        terms.findViewById(R.id.btn_no).performClick();
        follow(PrivacyPolicyActivity.class);
        // Even after the second button, the agreement value IAgree is stored in preferences.
        assertEquals("IAgree", com.gamatechno.ggfw.utils.Functions.getDataStringFromSP(login, "id.go.weldetec.safetravel_user_agreement"));
    }

    @Test
    public void cancelledFacebookSignInLeavesUserLoggedOut() {
        LoginActivity login = open(accountTab().get().findViewById(R.id.card_login), LoginActivity.class);
        login.findViewById(R.id.loginFacebook).performClick();
        // Facebook sign-in is started for a result. The test takes that intent and feeds back
        // RESULT_CANCELED with no data, as a user backing out would.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        waitFor(() -> true);
        assertFalse(login.isFinishing());
        assertFalse(SafeTravelFunction.isUserLogin(login));
        // No stringNewLoginExt request may go out after a cancelled sign-in. The check uses
        // contains so that any trailing slash on the path is covered.
        assertTrue(server.requests().stream().noneMatch(r -> r.path.contains("stringNewLoginExt")));
    }

    @Test
    public void finishSocialSignUpStoresUser() {
        Bundle b = new Bundle();  // as LoginActivity passes it on a 204 answer to the social login
        b.putInt("hash_type", 1); b.putString("email", "budi@example.org"); b.putString("full_name", "Budi Santoso");
        b.putString("uId", "g7"); b.putString("uName", "");
        // The screen is launched directly with the extras described above, so no login screen is
        // involved; the username left empty in uName is typed into the form below.
        RegisterEksternalActivity reg = launch(RegisterEksternalActivity.class, new Intent().putExtras(b)).get();
        server.answer("stringNewRegisterExt", "{\"status\":1,\"message\":\"Terdaftar\",\"result\":" + USER + "}");
        ((EditText) reg.findViewById(R.id.input_username)).setText("budi");
        reg.findViewById(R.id.btnLanjutkan).performClick();
        waitFor(reg::isFinishing);
        // The request must carry valid_email 1 for the email taken from the extras.
        assertEquals("1", sent("stringNewRegisterExt").params.get("valid_email"));
        assertEquals("tok7", SafeTravelFunction.getAccessToken(reg));
        assertTrue(SafeTravelFunction.isUserLogin(reg));
    }

    /** Google sign-in on the Register screen hands over an account without a photo (the sign-in stand-in has none). */
    @Test
    public void socialSignInFromRegisterWithoutPhotoShowsUserOnAccountTab() {
        ActivityController<LandingActivity> c = accountTab();
        LoginActivity login = open(c.get().findViewById(R.id.card_login), LoginActivity.class);
        RegisterActivity reg = open(login.findViewById(R.id.txtdaftar), RegisterActivity.class);
        server.answer("stringNewLoginExt", "{\"status\":1,\"point\":0,\"message\":\"Login berhasil\",\"result\":" + USER + "}");
        // Calls the Google handler directly with a FirebaseUser whose photo URL is null and whose
        // provider list is empty, so the screen must cope without a photo. The uid g7 and provider
        // id google.com are what the account hands over.
        reg.setGoogleProperties(new com.google.firebase.auth.FirebaseUser() {
            public String getDisplayName() { return "Budi Santoso"; }
            public String getEmail() { return "budi@example.org"; }
            public android.net.Uri getPhotoUrl() { return null; }
            public java.util.List<com.google.firebase.auth.UserInfo> getProviderData() { return new java.util.ArrayList<>(); }
            public String getUid() { return "g7"; }
            public String getProviderId() { return "google.com"; }
        });
        waitFor(reg::isFinishing);
        // As in logIn, Landing is paused and resumed so its account tab reflects a login that
        // finished on another screen.
        c.pause().resume();
        waitFor(() -> c.get().findViewById(R.id.layLogged).getVisibility() == View.VISIBLE);
        assertEquals("Budi Santoso", ((TextView) c.get().findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void registerSendsFormAndAsksToCheckEmail() {
        LoginActivity login = open(accountTab().get().findViewById(R.id.card_login), LoginActivity.class);
        RegisterActivity reg = open(login.findViewById(R.id.txtdaftar), RegisterActivity.class);
        // The reply has no result, so no user is stored. The screen closes with its own fixed
        // toast rather than the server's message.
        server.answer("stringNewRegister", "{\"status\":1,\"message\":\"Registrasi berhasil\"}");
        ((EditText) reg.findViewById(R.id.input_fullname)).setText("Budi Santoso");
        ((EditText) reg.findViewById(R.id.input_username)).setText("budi");
        ((EditText) reg.findViewById(R.id.input_email)).setText("budi@example.org");
        ((EditText) reg.findViewById(R.id.input_password)).setText("rahasia");
        ((EditText) reg.findViewById(R.id.input_conf_password)).setText("rahasia");
        reg.findViewById(R.id.btnDaftar).performClick();
        waitFor(reg::isFinishing);
        assertEquals("budi@example.org", sent("stringNewRegister").params.get("email"));
        assertEquals("Silahkan melakukan konfirmasi pada email yang telah kami kirimkan.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgotPasswordSendsEmail() {
        LoginActivity login = open(accountTab().get().findViewById(R.id.card_login), LoginActivity.class);
        UserForgotPasswordActivity forgot = open(login.findViewById(R.id.txtLupaPassword), UserForgotPasswordActivity.class);
        // The reply sets result to true; the toast asserted below is the app's own text, not the
        // reply's "ok" message.
        server.answer("stringForgotPassword", "{\"status\":1,\"result\":true,\"message\":\"ok\"}");
        ((EditText) forgot.findViewById(R.id.input_email)).setText("budi@example.org");
        forgot.findViewById(R.id.btnKirim).performClick();
        waitFor(forgot::isFinishing);
        assertEquals("budi@example.org", sent("stringForgotPassword").params.get("email"));
        assertEquals("Autentifikasi sudah terkirim, silahkan cek email Anda", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordLoginAfterCancelledFacebookStoresPasswordAccount() {
        LoginActivity login = open(accountTab().get().findViewById(R.id.card_login), LoginActivity.class);
        login.findViewById(R.id.loginFacebook).performClick();
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        server.answer("stringNewLogin", "{\"status\":1,\"point\":0,\"message\":\"Login berhasil\",\"result\":" + USER + "}");
        ((EditText) login.findViewById(R.id.input_username)).setText("budi");
        ((EditText) login.findViewById(R.id.input_password)).setText("rahasia");
        login.findViewById(R.id.btnLogin).performClick();
        waitFor(login::isFinishing);
        // After a cancelled Facebook attempt, a password login must still store account_type 3.
        // The 0 passed to getInt is only the default returned when nothing is stored.
        assertEquals(3, sp().getInt("account_type", 0));
    }
}
