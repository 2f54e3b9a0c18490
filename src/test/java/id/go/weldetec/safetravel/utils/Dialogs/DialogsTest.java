/*
 * Robolectric tests for the app's shared dialogs, each reached from the screen that opens it: visa
 * check, news reply, place suggestion with its map picker, country and city pickers, passport
 * preview download and the review photo chooser. Preferences are primed by login and user, then
 * screens are launched directly or reached through home, which walks the splash and intro. Dialogs
 * are found through ShadowDialog. open clicks a trigger and returns the new dialog's decor view,
 * showingWith finds a showing dialog containing a view id, and click finds visible text and clicks
 * its clickable ancestor. Where a library part cannot run, private fields are reached through
 * field and callbacks are invoked directly. Sent parameters are read back with last.
 */
package id.go.weldetec.safetravel.utils.Dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import java.util.Map;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.countrymode.PlacesActivity;
import id.go.weldetec.safetravel.helper.SplashActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.DetailNewsActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananActivity;
import id.go.weldetec.safetravel.mainmenu.user.biodata.UserBioActivity;
import id.go.weldetec.safetravel.mainmenu.userexperience.listuserexperience.ListUserExperienceActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.PerjalananMenetap.PerjalananMenetapActivity;
import id.go.weldetec.safetravel.helper.TravelIntroActivity;
import id.go.weldetec.safetravel.testserver.ApiServer;
import id.go.weldetec.safetravel.utils.Dialogs.DialogPlacePicker.DialogPlacePicker;
import id.go.weldetec.safetravel.utils.Dialogs.DialogCekVisa.DialogCheckVisa;

/** The shared dialogs, each opened from the screen that opens it in the app. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppTest {

    /**
     * Stores token tok1 under brankas, a user JSON carrying the same token, and my_country_id 2.
     * commit writes synchronously, so the values are in place before the next screen reads them.
     */
    static void login() {
        sp().edit()
                .putString("brankas", "tok1").putString("brankas_safetraveller_user", "{\"access_token\":\"tok1\"}")
                .putString("my_country_id", "2").commit();
    }

    /** The user the login stores, with a full profile. */
    static void user(String passportFile) {
        // Overwrites the user that login() stored with a full profile, so it must run after
        // login(). passportFile is spliced in as a raw JSON member, so callers pass a complete
        // "passport_file":value pair.
        sp().edit().putString("brankas_safetraveller_user",
                "{\"access_token\":\"tok1\",\"username\":\"budi\",\"name\":\"Budi\",\"email\":\"b@x.id\",\"gender\":\"male\","
                + "\"identity_number\":\"3201\",\"birth_place\":\"Bogor\",\"birth_date\":\"2-1-1990\",\"phone\":\"0812\",\"phone_indonesia\":\"0812\","
                + "\"photo\":\"-\",\"passport_number\":\"A123\",\"passport_expired\":\"1-1-2030\",\"passport_type\":\"regular\"," + passportFile + "}").commit();
    }

    /** The app's start, as in StartTest, up to the home screen. */
    static LandingActivity home() {
        // The intro's onDonePressed is called directly with null instead of paging through the
        // intro.
        launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        follow(TravelIntroActivity.class).onDonePressed(null);
        return follow(LandingActivity.class);
    }

    /** Clicks the view and returns the content of the dialog that this opens. */
    static View open(View trigger) {
        // The latest dialog before the click is remembered, so the wait only ends on a different,
        // showing dialog. Otherwise a form that holds the trigger and is still showing would be
        // returned.
        Dialog previous = ShadowDialog.getLatestDialog();
        trigger.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Waits for a view showing the text and clicks it (or its clickable parent). */
    static void click(View root, String text) {
        // Waits until find sees the text, then climbs parents to the first clickable one, because
        // picker rows may attach the listener to a container rather than to the TextView.
        waitFor(() -> find(root, text) != null);
        View v = find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * Depth-first search returning the first shown TextView whose whole text equals text. isShown
     * skips hidden views that carry the same words.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /**
     * Returns the last recorded request whose path contains the name between slashes, or null when
     * there is none. The slashes keep "stringgetNewsRespond" from also matching
     * "stringgetNewsResponds", which the reply test sends as well.
     */
    static ApiServer.Request last(String segment) {
        ApiServer.Request found = null;
        for (ApiServer.Request r : server.requests()) if (r.path.contains("/" + segment + "/")) found = r;
        return found;
    }

    /**
     * Looks the name up on the object's runtime class only, so a field declared in a superclass is
     * not found. setAccessible allows private fields to be read and written.
     */
    static java.lang.reflect.Field field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Waits until the dashboard has inflated lay_check_visa, then opens the visa form from it.
     */
    static View visaForm(LandingActivity landing) {
        waitFor(() -> landing.findViewById(R.id.lay_check_visa) != null);
        return open(landing.findViewById(R.id.lay_check_visa));
    }

    @Test
    public void visaCheckFromDashboardSendsFormAndShowsResult() throws Exception {
        login();
        LandingActivity landing = home();
        View form = visaForm(landing);
        Dialog formDialog = ShadowDialog.getLatestDialog();

        // The country picker is a dialog of its own, opened from the form, and the chosen name is
        // written back into edt_country.
        click(open(form.findViewById(R.id.edt_country)), "Malaysia");
        assertEquals("Malaysia", ((TextView) form.findViewById(R.id.edt_country)).getText().toString());

        // The label "Paspor Dinas" is shown in the form but sent as passport_type official, as
        // asserted below.
        click(open(form.findViewById(R.id.edt_jenis_paspor)), "Paspor Dinas");
        assertEquals("Paspor Dinas", ((TextView) form.findViewById(R.id.edt_jenis_paspor)).getText().toString());

        // the date picker (the library's, it needs the old support library) answers through onDateSet
        Object dashboard = landing.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("DashboardFragment")).findFirst().get();
        // The dashboard fragment's dialogCheckVisa is fetched by reflection so its onDateSet can
        // be called the way the date picker would call it.
        DialogCheckVisa visa = (DialogCheckVisa) field(dashboard, "dialogCheckVisa").get(dashboard);
        // The month passed to onDateSet is zero-based: (2027, 2, 5) is sent as start_date
        // 2027-3-5. This first call uses pickerType as it stands after the form opens. pickerType
        // is then set to pickerEndDate so the next call fills end_date 2027-3-9.
        visa.onDateSet(null, 2027, 2, 5);
        field(visa, "pickerType").setInt(visa, DialogCheckVisa.pickerEndDate);
        visa.onDateSet(null, 2027, 2, 9);

        server.answer("stringDoCheckVisa", "{\"status\":1,\"code\":200,\"result\":{\"type\":\"Bebas Visa\",\"note\":\"Tinggal 30 hari\",\"additional_note\":\"-\"}}");
        form.findViewById(R.id.btn_cari).performClick();
        // The result dialog is found by its webView, and its title shows the answered type.
        Dialog result = showingWith(R.id.webView);
        assertEquals("Bebas Visa", ((TextView) result.findViewById(R.id.tv_title)).getText().toString());
        Map<String, String> sent = last("stringDoCheckVisa").params;
        assertEquals("tok1", sent.get("access_token"));
        // Malaysia, as picked, is sent as country_id 2.
        assertEquals("2", sent.get("country_id"));
        assertEquals("official", sent.get("passport_type"));
        assertEquals("2027-3-5", sent.get("start_date"));
        assertEquals("2027-3-9", sent.get("end_date"));
        // Sending the form must also close the form dialog.
        assertTrue(!formDialog.isShowing());
    }

    /**
     * The same news JSON serves as the detail answer and as the data extra, so both carry news_id
     * 7.
     */
    static final String NEWS = "{\"news_id\":7,\"news_title\":\"Banjir\",\"news_date\":\"1 Mei\",\"news_image_path\":\"http://127.0.0.1/n.png\","
            + "\"news_total_read\":1,\"news_total_rate\":0,\"news_total_comment\":0,\"news_country_id\":2,\"news_country_name\":\"Malaysia\","
            + "\"news_content\":\"Waspada\",\"news_country_ids\":[2],\"news_country_names\":[\"Malaysia\"],\"news_respond_safe\":1}";

    /** The news detail, opened as the news carousel opens it (news_id, data). */
    static DetailNewsActivity news() {
        // The detail answer is registered before launch, and the helper waits until the detail
        // request has been sent before returning.
        server.answer("stringDetailNewsNew", "{\"status\":1,\"code\":200,\"result\":" + NEWS + "}");
        DetailNewsActivity detail = launch(DetailNewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailNewsActivity.class)
                .putExtra("news_id", 7).putExtra("data", NEWS)).get();
        waitFor(() -> last("stringDetailNewsNew") != null);
        return detail;
    }

    @Test
    public void imSafeReplyFromNewsIsSentAndThanked() throws Exception {
        login();
        DetailNewsActivity detail = news();
        // Code 204 for the user's own reply means none is saved yet, so the form opens empty.
        server.answer("stringgetNewsRespond", "{\"status\":0,\"code\":204,\"message\":\"kosong\"}");
        detail.findViewById(R.id.tv_safe).performClick(); // a loading dialog, then the form
        // The click shows a loading dialog first, so the form is found with showingWith rather
        // than with open.
        View form = showingWith(R.id.lay_saved_form).getWindow().getDecorView();
        assertEquals("tok1", last("stringgetNewsRespond").params.get("access_token"));
        click(open(form.findViewById(R.id.edt_status)), "Saya selamat");
        ((TextView) form.findViewById(R.id.edt_keterangan)).setText("Di hotel");
        server.answer("stringsetNewsRespond", "{\"status\":1,\"code\":200}");
        // The answers for both the save and the following reload of all responses are registered
        // before the send button is clicked.
        server.answer("stringgetNewsResponds", "{\"status\":1,\"code\":200,\"result\":[{\"id\":\"5\",\"news_id\":\"7\",\"user\":\"Budi\","
                + "\"user_photo\":\"-\",\"news_respond_id\":\"1\",\"news_respond\":\"Saya selamat\",\"description\":\"Di hotel\",\"date\":\"1 Mei\",\"time\":\"10:00\",\"diff\":\"1m\"}]}");
        form.findViewById(R.id.btn).performClick();
        showingWith(R.id.lay_ok);
        // the responses reload after the reply
        Object replies = field(detail, "dialogHimbauanSaved").get(detail);
        // The respondModels list inside dialogHimbauanSaved must reach size 1, the single response
        // answered for the reload. The condition rethrows the checked reflection exceptions as
        // AssertionError.
        waitFor(() -> { try { return ((java.util.List<?>) field(replies, "respondModels").get(replies)).size() == 1; } catch (Exception e) { throw new AssertionError(e); } });
        Map<String, String> sent = last("stringsetNewsRespond").params;
        assertEquals("7", sent.get("news_id"));
        // Choosing "Saya selamat" is sent as news_respond_id 1.
        assertEquals("1", sent.get("news_respond_id"));
        assertEquals("Di hotel", sent.get("description"));
    }

    @Test
    public void savedReplyIsShownForEditing() {
        login();
        DetailNewsActivity detail = news();
        // A saved reply with respond id 3 must prefill the status and description fields.
        server.answer("stringgetNewsRespond", "{\"status\":1,\"code\":200,\"result\":{\"id\":\"3\",\"news_id\":\"7\","
                + "\"news_respond_id\":\"3\",\"news_respond\":\"Membutuhkan bantuan\",\"description\":\"Di bandara\"}}");
        detail.findViewById(R.id.tv_safe).performClick(); // a loading dialog, then the form
        View form = showingWith(R.id.lay_saved_form).getWindow().getDecorView();
        assertEquals("Membutuhkan bantuan", ((TextView) form.findViewById(R.id.edt_status)).getText().toString());
        assertEquals("Di bandara", ((TextView) form.findViewById(R.id.tv_keterangan)).getText().toString());
        server.answer("stringsetNewsRespond", "{\"status\":1,\"code\":200}");
        form.findViewById(R.id.btn).performClick();
        waitFor(() -> last("stringsetNewsRespond") != null);
        // Saving without changes must send the stored news_respond_id 3 again.
        assertEquals("3", last("stringsetNewsRespond").params.get("news_respond_id"));
    }

    /**
     * Set by addPlaceForm so tests can reach the screen's dialog fields through reflection
     * afterwards.
     */
    static PlacesActivity places;

    /** Places, as the country dashboard's card opens it, with the add-place form opened from its button. */
    static View addPlaceForm() {
        // The tab at index 2 is selected before the fab is clicked. As the next test asserts, that
        // tab gives the title "Menambahkan Kuliner" and category_id 2. The fab opens a
        // confirmation, and its yes button opens the form.
        login();
        places = launch(PlacesActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlacesActivity.class)
                .putExtra("country_id", 2).putExtra("country_name", "Malaysia")).get();
        ((TabLayout) places.findViewById(R.id.tabs)).getTabAt(2).select();
        View alert = open(places.findViewById(R.id.fab_add));
        return open(alert.findViewById(R.id.btn_yes));
    }

    @Test
    public void suggestedPlaceIsSentWithPickedLocation() throws Exception {
        View form = addPlaceForm();
        Dialog formDialog = ShadowDialog.getLatestDialog();
        assertEquals("Menambahkan Kuliner", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        ((TextView) form.findViewById(R.id.edt_nama)).setText("Warung Sate");
        form.findViewById(R.id.card_lokasi).performClick();
        // Play services (absent here) would show the picker once its map is ready, centred on a point
        Object addPlaces = field(places, "dialogAddPlaces").get(places);
        DialogPlacePicker picker = (DialogPlacePicker) field(addPlaces, "dialogPlacePicker").get(addPlaces);
        picker.show();
        field(picker, "myltlng").set(picker, new LatLng(3.1, 101.7));
        View map = picker.getDialog().getWindow().getDecorView();
        ((TextView) map.findViewById(R.id.edt_lokasi)).setText("Jalan Alor");
        // btn_lokasi hands the typed address back to the form's tv_lokasi, and the point is later
        // sent as latitude 3.1.
        map.findViewById(R.id.btn_lokasi).performClick();
        assertEquals("Jalan Alor", ((TextView) form.findViewById(R.id.tv_lokasi)).getText().toString());

        // An empty point value in the answer still leads to the thank-you toast.
        server.answer("stringSetPlaceNew", "{\"status\":1,\"code\":200,\"point\":\"\"}");
        form.findViewById(R.id.btn_send).performClick();
        waitFor(() -> !formDialog.isShowing());
        Map<String, String> sent = last("stringSetPlaceNew").params;
        assertEquals("tok1", sent.get("access_token"));
        assertEquals("2", sent.get("category_id"));
        assertEquals("Warung Sate", sent.get("name"));
        assertEquals("Jalan Alor", sent.get("address"));
        assertEquals("3.1", sent.get("latitude"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Terima kasih"));
    }

    @Test
    public void refusedPlaceKeepsFormAndShowsServerMessage() throws Exception {
        View form = addPlaceForm();
        Dialog formDialog = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.edt_nama)).setText("Warung Sate");
        form.findViewById(R.id.btn_send).performClick();
        // With no location picked, the send makes no request at all.
        assertTrue(last("stringSetPlaceNew") == null); // no location picked yet
        Object addPlaces = field(places, "dialogAddPlaces").get(places);
        // datalat is set by reflection as if a location had been picked, which lets the second
        // send through.
        field(addPlaces, "datalat").set(addPlaces, new LatLng(3.1, 101.7));
        // A 401 with a message must keep the form open and show the server's message as a toast.
        server.answer("stringSetPlaceNew", "{\"status\":0,\"code\":401,\"message\":\"Sesi berakhir\"}");
        form.findViewById(R.id.btn_send).performClick();
        waitFor(() -> "Sesi berakhir".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(formDialog.isShowing());
    }

    static Dialog showingWith(int id) {
        // Scans every shown dialog for one that is still showing and contains the view id, then
        // returns the first match. Unlike open, it works when a loading dialog came in between.
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(id) != null));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(id) != null).findFirst().get();
    }

    @Test
    public void countryThenCityPickedForTripDestination() {
        // home runs before login and user, so the values those two write are in place after the
        // start sequence.
        home(); // stores the country list the country picker reads
        login();
        user("\"passport_file\":\"-\"");
        // No existing destinations, so the add button opens the registration form.
        server.answer("stringGetTravelDestination", "{\"status\":0,\"count\":0,\"result\":[]}");
        launch(PerjalananActivity.class, new Intent()).get().findViewById(R.id.btn_add).performClick();
        PerjalananMenetapActivity form = follow(PerjalananMenetapActivity.class);
        // The destination fields are used only after btnSelanjutnya is clicked.
        form.findViewById(R.id.btnSelanjutnya).performClick();
        click(open(form.findViewById(R.id.edt_perjalanan_namanegara)), "Jepang");
        assertEquals("Jepang", ((TextView) form.findViewById(R.id.edt_perjalanan_namanegara)).getText().toString());

        server.answer("stringFindCites", "{\"status\":1,\"result\":[{\"city_id\":\"31\",\"city_name\":\"Osaka\",\"province_id\":\"3\",\"province_name\":\"Kansai\"}]}");
        form.findViewById(R.id.edt_perjalanan_kota).performClick(); // a loading dialog, then the cities
        // The city list appears after a loading dialog and is found by its edit_carinegara field.
        click(showingWith(R.id.edit_carinegara).getWindow().getDecorView(), "Osaka");
        assertEquals("Osaka", ((TextView) form.findViewById(R.id.edt_perjalanan_kota)).getText().toString());
        // The picked country Jepang is sent as country_id 1 when cities are requested.
        assertEquals("1", last("stringFindCites").params.get("country_id"));
    }

    /** Code 204 (no passport on file) sends the user to the biodata, whose passport preview downloads the file. */
    @Test
    public void visaCheckWithoutPassportOpensBiodataWhosePassportDownloads() {
        login();
        // passport_file points at the test server, so the later preview download is answered
        // there.
        user("\"passport_file\":\"" + server.url() + "paspor.jpg\"");
        View form = visaForm(home());
        // All four fields are filled with "x" directly instead of through the pickers.
        for (int id : new int[]{R.id.edt_country, R.id.edt_jenis_paspor, R.id.edt_date_berangkat, R.id.edt_date_pulang})
            ((TextView) form.findViewById(id)).setText("x");
        // Code 204 must open UserBioActivity and toast the server message.
        server.answer("stringDoCheckVisa", "{\"status\":0,\"code\":204,\"message\":\"Lengkapi data paspor\"}");
        form.findViewById(R.id.btn_cari).performClick();
        UserBioActivity bio = follow(UserBioActivity.class);
        assertEquals("Lengkapi data paspor", ShadowToast.getTextOfLatestToast());

        // The answer for paspor.jpg lets the download finish and raise the completion toast.
        server.answer("paspor.jpg", "jpeg");
        View preview = open(bio.findViewById(R.id.layPasporImage));
        preview.findViewById(R.id.img_download).performClick();
        waitFor(() -> "Download selesai, Buka folder download".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reviewPhotoPickerOpensGalleryOncePermitted() {
        login();
        server.answer("stringGetFeedbacks", "{\"code\":200,\"result\":[]}");
        ListUserExperienceActivity list = launch(ListUserExperienceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ListUserExperienceActivity.class)).get();
        list.findViewById(R.id.fab).performClick();
        // The form is a fragment tagged "add user experience", and its view appears only after the
        // fab click.
        waitFor(() -> list.getSupportFragmentManager().findFragmentByTag("add user experience") != null
                && list.getSupportFragmentManager().findFragmentByTag("add user experience").getView() != null);
        RecyclerView photos = list.getSupportFragmentManager().findFragmentByTag("add user experience").getView().findViewById(R.id.rv);
        // The photo list must have a first cell before it can be clicked.
        waitFor(() -> photos.getChildCount() > 0);
        // Camera and audio are granted before the chooser opens, so choosing the gallery starts an
        // activity.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        View chooser = open(photos.getChildAt(0));
        chooser.findViewById(R.id.layGallery).performClick();
        Intent gallery = org.robolectric.Shadows.shadowOf(list).getNextStartedActivityForResult().intent;
        // Any of GET_CONTENT, PICK or CHOOSER is accepted as the gallery request.
        assertTrue(gallery.getAction(), Intent.ACTION_GET_CONTENT.equals(gallery.getAction()) || Intent.ACTION_PICK.equals(gallery.getAction())
                || Intent.ACTION_CHOOSER.equals(gallery.getAction()));
    }
}
