/*
 * Exercises the trip screens end to end under Robolectric: the hub PerjalananActivity, the
 * temporary trip detail with its destination and member tabs, the permanent stay detail and
 * registration form, the trip status prompt and the visa expiry notice. Every test starts from the
 * login() preferences, registers canned JSON per service name on the test server, drives the real
 * views and dialogs (date pickers, list dialogs, ViewPager pages) and asserts on request
 * parameters read back through sent(). Helpers such as openDetail, tab, list, pickRow and pickDate
 * act or return only once the views they need have rows, so tests can poll with waitFor.
 */
package id.go.weldetec.safetravel.perjalanan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;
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
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.DialogStatusPerjalanan;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.PerjalananMenetap.PerjalananMenetapActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.HistoryMenetapActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.HistoryDetailActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.testserver.ApiServer;

/** Trips: hub, history, registration, details, members, destinations. */
@RunWith(RobolectricTestRunner.class)
public class PerjalananTest extends AppTest {

    /**
     * One temporary trip with travel_id "7" in Tokyo; permanentRowOpensStayDetailAndDeletes reuses
     * it with type and id replaced.
     */
    static final String TRIPS = "{\"status\":1,\"count\":1,\"result\":[{\"travel_id\":\"7\",\"classification\":\"Wisata\",\"description\":\"Liburan\","
            + "\"type\":\"temporary\",\"finished\":\"0\",\"start_date\":\"2026-12-20\",\"end_date\":\"2026-12-30\",\"country_name\":\"Jepang\","
            + "\"country_flag\":\"\",\"city_name\":\"Tokyo\"}]}";

    /** Android creates the manifest's providers before the app; Robolectric does not (the Facebook SDK starts in one). */
    @Before
    public void login() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // brankas is the token "tok" requests must carry; the user JSON set next is overwritten by
        // storeStayUser in the stay tests.
        Functions.setDataStringToSP(c, "brankas", "tok");
        Functions.setDataBooleanToSP(c, "islogin", true);
        Functions.setDataStringToSP(c, "brankas_safetraveller_user", "{\"id\":\"5\",\"name\":\"Budi\",\"passport_number\":\"A123\",\"passport_type\":\"regular\",\"gender\":\"1\"}");
    }

    /**
     * The hub is reached from Landing's card_perjalanan, which appears only once Landing has built
     * its views, hence the wait; the row must name the trip's city and the list request must carry
     * the token.
     */
    @Test
    public void hubShowsTripHistory() {
        server.answer("stringGetTravelDestination", TRIPS);
        LandingActivity landing = launch(LandingActivity.class, new Intent()).get();
        waitFor(() -> landing.findViewById(R.id.card_perjalanan) != null);
        landing.findViewById(R.id.card_perjalanan).performClick();
        RecyclerView list = follow(PerjalananActivity.class).findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_country)).getText().toString().contains("Tokyo"));
        assertEquals("tok", sent("stringGetTravelDestination").params.get("access_token"));
    }

    /**
     * One temporary trip (id 7, classification 3) with one member and one destination whose dates
     * are day-month-year; openDetail swaps the FLAG token for a flag URL on the test server.
     */
    static final String DETAIL = "{\"code\":200,\"status\":1,\"result\":{\"id\":\"7\",\"description\":\"Liburan\",\"type\":\"temporary\",\"client_id\":\"5\","
            + "\"classification_id\":\"3\",\"passport_number\":\"A123\",\"passport_expired\":\"2030-01-01\",\"passport_file\":\"\","
            + "\"members\":[{\"id\":11,\"travel_id\":7,\"gender\":\"2\",\"classification_id\":3,\"name\":\"Sari\",\"birth_date\":\"2000-02-04\","
            + "\"passport_number\":\"B9\",\"passport_expired\":\"2031-05-06\"}],"
            + "\"destinations\":[{\"id\":21,\"travel_id\":7,\"start_date\":\"20-12-2026\",\"end_date\":\"30-12-2026\",\"country_id\":81,\"city_id\":3,"
            + "\"city_name\":\"Tokyo\",\"address\":\"Shinjuku 1\",\"country_name\":\"Jepang\",\"country_flag\":\"FLAG\",\"phone\":\"0812\",\"description\":\"Hotel\","
            + "\"visa_file\":\"\",\"visa_expired\":\"1-1-2027\",\"visa_issued\":\"1-12-2026\",\"visa_number\":\"V1\",\"finished\":\"0\"}]}}";

    /** Hub, tap the trip row, the detail screen loads the trip. */
    HistoryDetailActivity openDetail() {
        return openDetail(DETAIL);
    }

    HistoryDetailActivity openDetail(String answer) {
        server.answer("stringGetTravelDestination", TRIPS);
        // The FLAG token becomes an image URL served by the test server, so the flag image request
        // goes there.
        server.answer("stringGetTravelDetail", answer.replace("FLAG", server.url() + "flag.png"));
        RecyclerView list = launch(PerjalananActivity.class, new Intent()).get().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        // Tapping lay_item in the single row opens HistoryDetailActivity, which then requests
        // stringGetTravelDetail for id 7.
        list.getChildAt(0).findViewById(R.id.lay_item).performClick();
        HistoryDetailActivity detail = follow(HistoryDetailActivity.class);
        // Returns only once the destinations tab has at least one row; tab() yields null until
        // then.
        waitFor(() -> tab(detail, 0) != null);
        return detail;
    }

    /** The list of tab 0 (destinations) or 1 (members), once it has rows. */
    static RecyclerView tab(HistoryDetailActivity detail, int i) {
        // Matches fragments by simple class name among those that have a view, then takes their
        // recyclerView; null when the fragment has no view yet or the list is empty, which lets
        // waitFor poll on it.
        for (androidx.fragment.app.Fragment f : detail.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getClass().getSimpleName().equals(i == 0 ? "FragmentHistoryDestination" : "FragmentHistoryMember")) {
                RecyclerView list = f.getView().findViewById(R.id.recyclerView);
                return list.getChildCount() > 0 ? list : null;
            }
        return null;
    }

    /** The list of a list dialog, once it has rows. */
    static RecyclerView list(Dialog dialog) {
        // A null dialog, a dialog without recyclerView or an empty list all give null, so callers
        // can poll.
        RecyclerView list = dialog == null ? null : dialog.findViewById(R.id.recyclerView);
        return list != null && list.getChildCount() > 0 ? list : null;
    }

    static ApiServer.Request sent(String segment) {
        // Returns the earliest recorded request whose path contains /segment/, or null; later
        // calls to the same service are ignored.
        for (ApiServer.Request r : server.requests()) if (r.path.contains("/" + segment + "/")) return r;
        return null;
    }

    @Test
    public void tripRowOpensTemporaryDetail() {
        HistoryDetailActivity detail = openDetail();
        assertEquals("7", sent("stringGetTravelDetail").params.get("id"));
        assertTrue(((TextView) tab(detail, 0).getChildAt(0).findViewById(R.id.tv)).getText().toString().contains("Tokyo"));
    }

    /**
     * OK is the generic success answer for save services; CITIES offers one city, Osaka with
     * city_id "3", to the city pickers.
     */
    static final String OK = "{\"code\":200,\"status\":1,\"message\":\"ok\"}", CITIES = "{\"status\":1,\"result\":[{\"city_id\":\"3\",\"city_name\":\"Osaka\"}]}";
    /**
     * Day and month without leading zeros and a four-digit year, the form the app stores picked
     * dates in.
     */
    static final java.text.SimpleDateFormat DAY = new java.text.SimpleDateFormat("d-M-yyyy");

    /** Today, or years from today, as the app stores a picked date. */
    static String day(int years) {
        // Shifts today by whole years, so day(-1) is this date a year ago and day(2) two years
        // ahead, then formats with DAY.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.YEAR, years);
        return DAY.format(c.getTime());
    }

    /** Taps a date field and confirms the real date picker it opens on the date it offers. */
    static void pickDate(View field) {
        // Confirming with mdtp_ok keeps the date the picker opened on, so the saved value is
        // whatever default the field offers.
        field.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.mdtp_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.mdtp_ok).performClick();
    }

    /** Taps a list field and, once the list dialog it opens shows name first, that row. */
    static void pickRow(View field, String name) {
        field.performClick();
        // The wait also checks the first row's txtLogin text, so a list still holding an earlier
        // field's rows is not tapped.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && list(ShadowDialog.getLatestDialog()) != null
                && ((TextView) list(ShadowDialog.getLatestDialog()).getChildAt(0).findViewById(R.id.txtLogin)).getText().toString().equals(name));
        list(ShadowDialog.getLatestDialog()).getChildAt(0).findViewById(R.id.card_login).performClick();
    }

    /**
     * A new member has no id, and String.join writes the missing param as "null"; travel_id 7 and
     * classification_id 3 come from DETAIL, the pickers open on a year ago for birth and today for
     * passport expiry, and after saving the detail must be requested a second time.
     */
    @Test
    public void addMemberSendsItAndReloads() {
        HistoryDetailActivity detail = openDetail();
        server.answer("stringSetTravelMember", OK);
        waitFor(() -> tab(detail, 1) != null);
        ((View) tab(detail, 1).getParent()).findViewById(R.id.fab).performClick();
        // The add button is reached through the list's parent, where the fab sits beside the
        // members list.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_anggota_perjalanan_nama)).setText("Dewi");
        ((EditText) dialog.findViewById(R.id.edt_anggota_perjalanan_paspor)).setText("C7");
        pickDate(dialog.findViewById(R.id.edt_anggota_perjalanan_tgl_lahir));
        pickDate(dialog.findViewById(R.id.edt_anggota_perjalanan_masa_berlaku_paspor));
        dialog.findViewById(R.id.btn).performClick();
        waitFor(() -> sent("stringSetTravelMember") != null);
        java.util.Map<String, String> p = sent("stringSetTravelMember").params;
        assertEquals("Dewi|null|7|3|" + day(-1) + "|" + day(0), String.join("|", p.get("name"), p.get("id"), p.get("travel_id"), p.get("classification_id"),
                p.get("birth_date"), p.get("passport_expired")));
        waitFor(() -> server.requests().stream().filter(r -> r.path.contains("stringGetTravelDetail")).count() == 2);
    }

    /**
     * Japan (id 81) is put in the local country table so the country picker offers it, and Osaka
     * id 3 comes from CITIES; both dates keep the pickers' default of today.
     */
    @Test
    public void addDestinationSendsIt() {
        HistoryDetailActivity detail = openDetail();
        new TableHelper(detail).insertRefCountry(81, "Jepang", "jp", "jp.png");
        server.answer("stringFindCites", CITIES);
        server.answer("stringDoCheckVisa", "{\"status\":1,\"result\":{\"is_required\":false,\"type\":\"Bebas visa\",\"note\":\"-\",\"additional_note\":\"\"}}");
        server.answer("stringSetTravelDestination", OK);
        ((View) tab(detail, 0).getParent()).findViewById(R.id.fab).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        pickRow(dialog.findViewById(R.id.edt_perjalanan_namanegara), "Jepang");
        pickRow(dialog.findViewById(R.id.edt_perjalanan_kota), "Osaka");
        pickDate(dialog.findViewById(R.id.edt_berangkat_perjalanan));
        pickDate(dialog.findViewById(R.id.edt_pulang_perjalanan));
        // tv_note appears once stringDoCheckVisa has answered, after country and dates are set.
        waitFor(() -> dialog.findViewById(R.id.tv_note).getVisibility() == View.VISIBLE);
        ((EditText) dialog.findViewById(R.id.edt_perjalanan_alamat)).setText("Ginza 2");
        ((EditText) dialog.findViewById(R.id.edt_perjalanan_deskripsi)).setText("Hotel");
        dialog.findViewById(R.id.btn).performClick();
        waitFor(() -> sent("stringSetTravelDestination") != null);
        java.util.Map<String, String> p = sent("stringSetTravelDestination").params;
        // id "null" marks a new destination; travel_id 7 comes from the open trip.
        assertEquals("null|7|81|3|Ginza 2|" + day(0) + "|" + day(0), String.join("|", p.get("id"), p.get("travel_id"), p.get("country_id"), p.get("city_id"),
                p.get("address"), p.get("start_date"), p.get("end_date")));
    }

    /** A stored return date that is not day-month-year opens the return picker on today's date. */
    @Test
    public void editedDestinationWithOddReturnDateOpensPicker() {
        // Replaces the destination's end date with a bare year and empties its finished value; the
        // test only requires that the return-date tap reaches a picker with mdtp_ok, and waitFor
        // fails otherwise.
        HistoryDetailActivity detail = openDetail(DETAIL.replace("\"30-12-2026\"", "\"2026\"").replace("\"V1\",\"finished\":\"0\"", "\"V1\",\"finished\":\"\""));
        // cardMenu on the destination row opens the edit dialog filled from the trip detail.
        tab(detail, 0).getChildAt(0).findViewById(R.id.cardMenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edt_pulang_perjalanan).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.mdtp_ok) != null);
    }

    /**
     * The edit dialog must send the typed visa number V9, and a status-0 answer must leave the
     * dialog open.
     */
    @Test
    public void editedDestinationSendsTypedVisaAndStaysOpenWhenRefused() {
        HistoryDetailActivity detail = openDetail();
        server.answer("stringDoCheckVisa", "{\"status\":1,\"result\":{\"is_required\":true,\"type\":\"Visa\",\"note\":\"-\",\"additional_note\":\"\"}}");
        server.answer("stringSetTravelDestination", "{\"code\":200,\"status\":0,\"message\":\"gagal\"}");
        tab(detail, 0).getChildAt(0).findViewById(R.id.cardMenu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_perjalanan_visa)).setText("V9");
        dialog.findViewById(R.id.btn).performClick();
        waitFor(() -> sent("stringSetTravelDestination") != null);
        assertEquals("V9", sent("stringSetTravelDestination").params.get("visa_number"));
        // Gives the app about a second after the request is seen to handle the refusal before
        // checking the dialog still shows.
        long answered = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - answered > 1000);
        assertTrue(dialog.isShowing());
    }

    /**
     * Stay record id 9 with classification 6, city Osaka and an outside contact name the stay
     * screens are checked against.
     */
    static final String PERMANENT = "{\"code\":200,\"status\":1,\"result\":{\"id\":\"9\",\"name\":\"Budi\",\"identity_number\":\"3201\",\"birth_date\":\"1990-1-2\","
            + "\"birth_place\":\"Bogor\",\"gender\":\"male\",\"passport_number\":\"A123\",\"passport_expired\":\"2030-1-1\",\"classification_id\":\"6\","
            + "\"classification_name\":\"Lainnya\",\"address\":\"Jl 1\",\"country_id\":\"81\",\"country_name\":\"Jepang\",\"city_id\":\"3\",\"city\":\"Osaka\","
            + "\"postcode\":\"530\",\"phone\":\"0812\",\"start_date\":\"2026-1-1\",\"end_date\":\"2028-1-1\",\"duration_year\":\"2\",\"duration_month\":\"0\","
            + "\"visa_number\":\"V2\",\"visa_issued\":\"1-1-2026\",\"visa_expired\":\"1-1-2028\",\"visa_photo\":\"\",\"permit_photo\":\"\",\"contact_name\":\"Ana\","
            + "\"contact_relationship\":\"Teman\",\"contact_email\":\"\",\"contact_phone\":\"0813\",\"contact_dom_name\":\"Ibu\",\"contact_dom_relationship\":\"Ibu\","
            + "\"contact_dom_email\":\"\",\"contact_dom_phone\":\"0814\",\"finished\":\"0\"}}";

    @Test
    public void permanentRowOpensStayDetailAndDeletes() {
        // The hub's single row becomes a permanent trip with travel_id 9, so the row opens
        // HistoryMenetapActivity.
        server.answer("stringGetTravelDestination", TRIPS.replace("temporary", "permanent").replace("\"7\"", "\"9\""));
        server.answer("stringGetTravelPermanent", PERMANENT);
        server.answer("stringGetTravelOther", OTHER);
        server.answer("stringDeleteTravel", "{\"code\":200,\"status\":1,\"message\":\"ok\"}");
        RecyclerView list = launch(PerjalananActivity.class, new Intent()).get().findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.lay_item).performClick();
        HistoryMenetapActivity stay = follow(HistoryMenetapActivity.class);
        // Loaded means stringGetTravelOther was sent and the city field reads Osaka from
        // PERMANENT.
        waitFor(() -> sent("stringGetTravelOther") != null && stay.findViewById(R.id.edt_perjalanan_kota) != null
                && "Osaka".equals(((TextView) stay.findViewById(R.id.edt_perjalanan_kota)).getText().toString()));
        assertEquals("9", sent("stringGetTravelOther").params.get("travel_id"));
        assertEquals("Ana", ((TextView) stay.findViewById(R.id.edt_kontak_nama_luar)).getText().toString());
        ((androidx.viewpager.widget.ViewPager) stay.findViewById(R.id.perjalanan_vp)).setCurrentItem(2);
        // Page 2 of the ViewPager holds the activity field; its tap asks stringGetActivities for
        // the stay's classification_id 6.
        waitFor(() -> stay.findViewById(R.id.edt_lainnya_kegiatan) != null);
        stay.findViewById(R.id.edt_lainnya_kegiatan).performClick();
        waitFor(() -> sent("stringGetActivities") != null);
        assertEquals("6", sent("stringGetActivities").params.get("classification_id"));
        // The delete item asks for confirmation; the AlertDialog's positive button must send
        // stringDeleteTravel with id 9, finish the screen and set safetravel.perjalanan.delete in
        // preferences.
        shadowOf(stay).clickMenuItem(R.id.action_delete);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(stay::isFinishing);
        assertEquals("9", sent("stringDeleteTravel").params.get("id"));
        assertTrue(Functions.getDataBooleanFromSP(stay, "safetravel.perjalanan.delete"));
    }

    /**
     * Other-activity record for stay 9 with activity 4, the one registerPermanentStayFromHub also
     * picks.
     */
    static final String OTHER = "{\"code\":200,\"status\":1,\"result\":{\"activity_id\":\"4\",\"travel_id\":\"9\",\"activity_name\":\"Ikut suami\",\"description\":\"-\"}}";

    /**
     * Builds HistoryMenetapActivity for stay id 9 through setup with the given saved state and
     * returns its controller once the outside contact name is filled from PERMANENT, so callers
     * can save state or destroy it.
     */
    static org.robolectric.android.controller.ActivityController<HistoryMenetapActivity> openStay(android.os.Bundle state) {
        server.answer("stringGetTravelPermanent", PERMANENT);
        server.answer("stringGetTravelOther", OTHER);
        org.robolectric.android.controller.ActivityController<HistoryMenetapActivity> stay =
                org.robolectric.Robolectric.buildActivity(HistoryMenetapActivity.class, new Intent().putExtra("id", "9")).setup(state);
        waitFor(() -> stay.get().findViewById(R.id.edt_kontak_nama_luar) != null
                && "Ana".equals(((TextView) stay.get().findViewById(R.id.edt_kontak_nama_luar)).getText().toString()));
        return stay;
    }

    /** The stay detail that Android rebuilds from its saved state (after rotation or a restore) loads the record again. */
    @Test
    public void stayDetailRebuiltFromSavedStateLoadsAgain() {
        android.os.Bundle state = new android.os.Bundle();
        // The first instance saves into state and is torn down; the second is built from that
        // Bundle and must fetch and show the record again, which openStay waits for.
        openStay(new android.os.Bundle()).saveInstanceState(state).pause().stop().destroy();
        openStay(state);
    }

    /** Picking a contact (stay detail, stay registration) asks for the contacts permission; refused, the loading dialog closes. */
    @Test
    public void contactPickerRefusedClosesLoading() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        HistoryMenetapActivity stay = openStay(new android.os.Bundle()).get();
        ((androidx.viewpager.widget.ViewPager) stay.findViewById(R.id.perjalanan_vp)).setCurrentItem(1);
        // Page 1 holds the outside-contact picker; refuseContacts runs on the detail screen and
        // then, after storeStayUser, on a fresh registration form.
        refuseContacts(stay, stay.findViewById(R.id.layPickContactLuar));
        storeStayUser();
        PerjalananMenetapActivity form = launch(PerjalananMenetapActivity.class, new Intent()).get();
        refuseContacts(form, form.findViewById(R.id.layPickContactLuar));
    }

    /** The signed-in user as the stay registration form reads it. */
    static void storeStayUser() {
        // Overwrites the login() user with identity, birth and passport fields in day-month-year
        // form and a passport file URL on the test server.
        Functions.setDataStringToSP(RuntimeEnvironment.getApplication(), "brankas_safetraveller_user", "{\"id\":\"5\",\"access_token\":\"tok\",\"name\":\"Budi\",\"identity_number\":\"3201\","
                + "\"birth_place\":\"Bogor\",\"birth_date\":\"2-1-1990\",\"phone\":\"0812\",\"passport_number\":\"A123\",\"passport_expired\":\"1-1-2030\","
                + "\"passport_type\":\"regular\",\"gender\":\"male\",\"passport_file\":\"" + server.url() + "paspor.jpg\"}");
    }

    static void refuseContacts(android.app.Activity screen, View picker) {
        picker.performClick();
        // A confirmation dialog with tv_alert_lapor comes first; btn_yes leads on to the
        // permission request.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_lapor) != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Robolectric records the permission request but does not answer it, so the denial is
        // passed to onRequestPermissionsResult with the recorded code and permissions.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
        waitFor(() -> "Permission Denied".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // After the denial toast no shown dialog may still be showing, which includes the loading
        // dialog.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // Clears toasts so a second call waits for its own Permission Denied toast rather than
        // this one.
        org.robolectric.shadows.ShadowToast.reset();
    }

    /**
     * A 404 answer for the stay must finish the screen with the Data tidak tersedia toast.
     */
    @Test
    public void stayNotFoundClosesWithNotice() {
        server.answer("stringGetTravelPermanent", "{\"code\":404,\"status\":0,\"message\":\"x\"}");
        HistoryMenetapActivity stay = launch(HistoryMenetapActivity.class, new Intent().putExtra("id", "9")).get();
        waitFor(stay::isFinishing);
        assertEquals("Data tidak tersedia", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingTripPromptOpensHubOrTripDetail() {
        LandingActivity landing = launch(LandingActivity.class, new Intent()).get();
        // Prompts are built directly on Landing: the missing type must open the hub, the mismatch
        // type must start a screen whose id extra is the passed "7".
        new DialogStatusPerjalanan(landing, "Anda belum mendaftarkan perjalanan", "missing", "212");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        follow(PerjalananActivity.class);
        new DialogStatusPerjalanan(landing, "Belum tiba", "mismatch", "7");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("7", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
    }

    /**
     * Landing must ask stringGetExpiredVisa with days_before "2" and list both countries in one
     * notice; a second launch in the same test must not ask again.
     */
    @Test
    public void visaExpiryNoticeOncePerDay() {
        server.answer("stringGetExpiredVisa", "{\"status\":1,\"result\":[{\"country_name\":\"Jepang\"},{\"country_name\":\"Korea\"}]}");
        launch(LandingActivity.class, new Intent());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_lapor) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_lapor)).getText().toString().contains("Jepang dan Korea akan berakhir 2 hari lagi"));
        assertEquals("2", sent("stringGetExpiredVisa").params.get("days_before"));
        server.reset();
        launch(LandingActivity.class, new Intent());
        long start = System.currentTimeMillis();
        // A second of polling gives the second Landing time to send the request before its absence
        // is checked.
        waitFor(() -> System.currentTimeMillis() - start > 1000);
        assertNull(sent("stringGetExpiredVisa"));
    }

    /**
     * Walks the four-step stay form: step 1 proceeds unchanged; step 2 picks classification 6
     * (listed for type permanent), country 81, city 3, a two-year duration and four dates; step 3
     * fills contacts; saving returns stay id 9, which step 4 uses for the activity and mail
     * requests before Landing opens with a success toast.
     */
    @Test
    public void registerPermanentStayFromHub() {
        storeStayUser();
        server.answer("stringGetTravelDestination", "{\"status\":0,\"count\":0,\"result\":[]}");
        server.answer("stringTravelClassification", "{\"status\":1,\"result\":[{\"classification_id\":\"6\",\"classification_name\":\"Lainnya\",\"classification_description\":\"-\"}]}");
        launch(PerjalananActivity.class, new Intent()).get().findViewById(R.id.btn_add).performClick();
        PerjalananMenetapActivity form = follow(PerjalananMenetapActivity.class);
        form.findViewById(R.id.btnSelanjutnya).performClick();
        assertEquals("Step 2", ((TextView) form.findViewById(R.id.txtStepNumber)).getText().toString());
        pickRow(form.findViewById(R.id.edt_maksud_perjalanan), "Lainnya");
        assertEquals("permanent", sent("stringTravelClassification").params.get("type"));
        new TableHelper(form).insertRefCountry(81, "Jepang", "jp", "jp.png");
        server.answer("stringFindCites", CITIES);
        pickRow(form.findViewById(R.id.edt_perjalanan_namanegara), "Jepang");
        pickRow(form.findViewById(R.id.edt_perjalanan_kota), "Osaka");
        ((EditText) form.findViewById(R.id.edt_perjalanan_alamat)).setText("Jl 1");
        ((EditText) form.findViewById(R.id.edt_perjalanan_kodepos)).setText("530");
        ((EditText) form.findViewById(R.id.edt_perjalanan_visa)).setText("V2");
        form.findViewById(R.id.edt_perjalanan_durasi).performClick();
        ((android.widget.NumberPicker) ShadowDialog.getLatestDialog().findViewById(R.id.edt_tahun)).setValue(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_set).performClick();
        // With the duration set to two years, each picker confirms its default: start and
        // visa-issued dates today, end and visa-expiry dates two years on, as the later assertion
        // expects.
        for (int field : new int[]{R.id.edt_start_date, R.id.edt_end_date, R.id.edt_perjalanan_berangkat, R.id.edt_perjalanan_pulang}) pickDate(form.findViewById(field));
        form.findViewById(R.id.btnSelanjutnya).performClick();
        assertEquals("Step 3", ((TextView) form.findViewById(R.id.txtStepNumber)).getText().toString());
        // Each contact field gets "k" plus its own view id, so the sent contact_name and
        // contact_dom_name show which field fed them.
        for (int field : new int[]{R.id.edt_kontak_nama_luar, R.id.edt_kontak_hubungan_luar, R.id.edt_kontak_telp_luar, R.id.edt_kontak_nama_dalam,
                R.id.edt_kontak_hubungan_dalam, R.id.edt_kontak_telp_dalam}) ((EditText) form.findViewById(field)).setText("k" + field);
        server.answer("stringSetTravelPermanent", "{\"code\":200,\"status\":1,\"result\":{\"id\":\"9\"}}");
        form.findViewById(R.id.btnSelanjutnya).performClick();
        // Step 4 is reached only after stringSetTravelPermanent answers, so it is polled for.
        waitFor(() -> ((TextView) form.findViewById(R.id.txtStepNumber)).getText().toString().equals("Step 4"));
        java.util.Map<String, String> p = sent("stringSetTravelPermanent").params;
        String dates = day(0) + "|" + day(2);
        assertEquals("6|81|3|Jl 1|" + dates + "|" + dates + "|k" + R.id.edt_kontak_nama_luar + "|k" + R.id.edt_kontak_nama_dalam,
                String.join("|", p.get("classification_id"), p.get("country_id"), p.get("city_id"), p.get("address"), p.get("start_date"), p.get("end_date"),
                        p.get("visa_issued"), p.get("visa_expired"), p.get("contact_name"), p.get("contact_dom_name")));
        server.answer("stringGetActivities", "{\"status\":1,\"result\":[{\"activity_id\":\"4\",\"activity_name\":\"Ikut suami\",\"activity_code\":\"IS\"}]}");
        pickRow(form.findViewById(R.id.edt_lainnya_kegiatan), "Ikut suami");
        ((EditText) form.findViewById(R.id.edt_lainnya_deskripsi)).setText("-");
        server.answer("stringSetTravelOther", OK);
        server.answer("stringSetTravelMail", OK);
        form.findViewById(R.id.btnSelanjutnya).performClick();
        // Finishing step 4 sends the activity and mail requests for stay 9 and opens Landing.
        follow(LandingActivity.class);
        assertEquals("9|4|-", sent("stringSetTravelOther").params.get("travel_id") + "|" + sent("stringSetTravelOther").params.get("activity_id")
                + "|" + sent("stringSetTravelOther").params.get("description"));
        assertEquals("9", sent("stringSetTravelMail").params.get("id"));
        assertEquals("Pendaftaran perjalanan menetap berhasil", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * With no answer registered the list request fails and the error view shows; a status-0 answer
     * with no rows shows the empty view instead.
     */
    @Test
    public void emptyHistoryShowsEmptyViewFailedShowsError() {
        PerjalananActivity failed = launch(PerjalananActivity.class, new Intent()).get();
        waitFor(() -> failed.findViewById(R.id.data_error).getVisibility() == View.VISIBLE);
        server.answer("stringGetTravelDestination", "{\"status\":0,\"count\":0,\"result\":[]}");
        PerjalananActivity hub = launch(PerjalananActivity.class, new Intent()).get();
        waitFor(() -> hub.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
    }

    /**
     * A 401 on the detail request must open LoginActivity and empty the stored token brankas.
     */
    @Test
    public void expiredSessionOnDetailLogsOut() {
        server.answer("stringGetTravelDetail", "{\"code\":401,\"status\":0,\"message\":\"Sesi berakhir\"}");
        launch(HistoryDetailActivity.class, new Intent().putExtra("id", "7"));
        follow(LoginActivity.class);
        assertEquals("", Functions.getDataStringFromSP(RuntimeEnvironment.getApplication(), "brankas"));
    }
}
