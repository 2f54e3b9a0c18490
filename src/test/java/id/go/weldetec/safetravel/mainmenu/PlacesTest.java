/*
 * Covers the places list per category, the city filter, place detail with reviews, shared place
 * links and place search. Several helpers here are static so NewsTest can share them. answer swaps
 * "IMG" for a local image URL, last returns the latest request to an endpoint segment, and row
 * binds a fresh view holder for any position. Distances depend on the location stored by
 * storeLocation. That is why the tests that check distance order call it before launch, while the
 * one that checks server order does not.
 */
package id.go.weldetec.safetravel.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.countrymode.PlacesActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.mainmenu.places.DetailPlaceActivity;
import id.go.weldetec.safetravel.mainmenu.places.PencarianPlacesActivity;
import id.go.weldetec.safetravel.mainmenu.places.PlacesCommentFragment;
import id.go.weldetec.safetravel.mainmenu.places.PlacesListFragment;
import id.go.weldetec.safetravel.testserver.ApiServer;

/** Places by category, place detail with reviews, search places. */
@RunWith(RobolectricTestRunner.class)
public class PlacesTest extends AppTest {

    /**
     * Far comes before Near, so sorting by distance shows only when a location is stored. Both
     * share a longitude and differ by 0.3 degrees of latitude.
     */
    static final String PLACES = "{status:1,code:200,result:["
            + "{place_id:7,place_name:'Far',place_address:'A',place_image_path:'IMG',place_latitude:'-6.5',place_longitude:'106.8'},"
            + "{place_id:8,place_name:'Near',place_address:'B',place_image_path:'IMG',place_latitude:'-6.2',place_longitude:'106.8'}]}";

    /**
     * The coordinates are stored as strings and equal Near's, so Near is 0 m away and Far is 0.3
     * degrees of latitude away.
     */
    static void storeLocation() {
        sp().edit()
                .putString("my_last_lat", "-6.2").putString("my_last_lng", "106.8").commit();
    }

    /**
     * Scans every request and keeps the last one whose path ends with the segment between slashes,
     * so later requests win. Returns null when none match, which lets waitFor poll on it.
     */
    static ApiServer.Request last(String segment) {
        ApiServer.Request found = null;
        for (ApiServer.Request r : server.requests()) if (r.path.endsWith("/" + segment + "/")) found = r;
        return found;
    }


    /** Answers with images served from this machine (the app loads every image path it gets). */
    static void answer(String segment, String json) {
        // Every "IMG" in the body is replaced, so image loads go to the test server and do not
        // fail on a bare placeholder.
        server.answer(segment, json.replace("IMG", server.url() + "img.png"));
    }

    /** A row as the list's adapter binds it (rows below the screen are not laid out). */
    static View row(RecyclerView list, int position) {
        // A new holder is created and bound for the position, so its views reflect that item even
        // when it is off screen. Clicking its views runs whatever listeners binding set.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    static RecyclerView firstList(PlacesActivity activity) {
        // Fragments are added after launch, so this wait comes before reading the first one.
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        RecyclerView list = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        // The count of 2 matches the two places in PLACES. The first-holder check makes sure a row
        // is laid out for clicks.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    static PlacesActivity openPlaces() {
        storeLocation();
        answer("stringPlaces", PLACES);
        // Country 5 is sent as country_id in the places request.
        return launch(PlacesActivity.class, new Intent().putExtra("country_id", 5).putExtra("country_name", "Jepang")).get();
    }

    @Test
    public void placeTabListsPlacesNearestFirstWithDistance() {
        PlacesActivity activity = openPlaces();
        RecyclerView list = firstList(activity);
        // With the stored location, Near sorts first.
        assertEquals("Near", text(list, 0, R.id.tvTitleInfo));
        assertEquals("0 m", text(list, 0, R.id.tvDistance));
        // 0.3 degrees of latitude at about 111.2 km per degree is 33.36 km, shown to one decimal
        // as 33.4 km.
        assertEquals("33.4 km", text(list, 1, R.id.tvDistance));
        assertEquals("5", last("stringPlaces").params.get("country_id"));
    }

    @Test
    public void cityPickedInFilterReloadsPlacesOfThatCity() {
        PlacesActivity activity = openPlaces();
        firstList(activity);
        PlacesListFragment tab = (PlacesListFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // One city in the answer, yet the dialog list has two rows; the city is at position 1.
        answer("stringFindCites", "{status:1,code:200,result:[{city_id:'12',city_name:'Tokyo'}]}");
        tab.getView().findViewById(R.id.cardCity).performClick();
        // The city dialog is read from the tab's dialog field.
        RecyclerView cities = tab.dialog.findViewById(R.id.recyclerView);
        waitFor(() -> cities.getAdapter().getItemCount() == 2);
        // Clicking the bound row's card runs the pick listener, which sets the city and reloads
        // the places.
        row(cities, 1).findViewById(R.id.card_login).performClick();
        // The reload sends the picked city's id as city_id.
        waitFor(() -> "12".equals(last("stringPlaces").params.get("city_id")));
        assertEquals("Tokyo", ((TextView) tab.getView().findViewById(R.id.tv_city)).getText().toString());
    }

    @Test
    public void placeCardOpensDetailAndReviewIsPostedAndShown() {
        // These keys set the logged-in state the review form requires.
        sp().edit()
                .putBoolean("islogin_legacy", true).putString("brankas", "tok").putString("def_full_name", "Ani").commit();
        RecyclerView list = firstList(openPlaces());
        answer("stringPlaceDetail", "{status:1,code:200,result:{place_id:8,place_name:'Near Park',place_address:'B',"
                + "place_description:'<p>Nice</p>',place_image_path:'IMG',place_latitude:'-6.2',place_longitude:'106.8',place_photos:[]}}");
        answer("stringPlaceComment", "{status:1,code:200,result:[{comment_id:'1',comment_user_photo:'-',comment_user:'Budi',"
                + "comment_text:'Bagus',comment_date:'',comment_time:'',comment_date_diff:'1 hari'}]}");
        // Row 0 is Near, id 8, which becomes the place_id of the posted review.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_place).performClick();
        DetailPlaceActivity detail = follow(DetailPlaceActivity.class);
        // Waiting for the detail answer's title shows that the detail request was answered.
        waitFor(() -> "Near Park".equals(((TextView) detail.findViewById(R.id.tvTitleWisata)).getText().toString()));
        RecyclerView reviews = reviews(detail);
        waitFor(() -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == 1);

        answer("stringDoPlaceComment", "{status:1,code:200,message:'Terima kasih'}");
        detail.findViewById(R.id.btn_add).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_komentar)).setText("Ramai");
        dialog.findViewById(R.id.btn_komen).performClick();
        // The review list grows from one to two after posting, and the new review sits at position
        // 0.
        waitFor(() -> reviews.getAdapter().getItemCount() == 2);
        assertEquals("Ramai", text(reviews, 0, R.id.comment_gallery));
        ApiServer.Request sent = last("stringDoPlaceComment");
        assertEquals("8", sent.params.get("place_id"));
        assertEquals("Ramai", sent.params.get("text"));
    }

    @Test
    public void reviewRefusedWithExpiredSessionLogsOutAndOpensLogin() {
        sp().edit()
                .putBoolean("islogin_legacy", true).putString("brankas", "tok").commit();
        // The review list answers 404 so it stays empty, and the post answers 401 to play an
        // expired session.
        answer("stringPlaceComment", "{status:0,code:404,message:'kosong'}");
        answer("stringDoPlaceComment", "{status:0,code:401,message:'Sesi habis'}");
        // Launched with the extras the list would pass, so no list setup is needed.
        DetailPlaceActivity detail = launch(DetailPlaceActivity.class, new Intent().putExtra("place_id", 8).putExtra("place_image", "-")
                .putExtra("place_title", "Near").putExtra("place_category", "3").putExtra("countryId", "5")).get();
        detail.findViewById(R.id.btn_add).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_komentar)).setText("Ramai");
        dialog.findViewById(R.id.btn_komen).performClick();
        // A 401 on posting sends the user to the login screen and clears the stored token, which
        // is checked next.
        follow(LoginActivity.class);
        // The default "" covers the key being removed as well as emptied.
        assertEquals("", sp().getString("brankas", ""));
    }

    /** A shared place link opens the place from its ids; one without the ids names no place. */
    @Test
    public void placeLinkOpensPlaceAndShortLinkCloses() {
        storeLocation();
        answer("stringPlaceDetail", "{status:1,code:200,result:{place_id:8,place_name:'Near Park',place_address:'B',"
                + "place_description:'-',place_image_path:'IMG',place_latitude:'-6.2',place_longitude:'106.8',place_photos:[]}}");
        // The link holds three ids after places; the last one, 8, is sent as place_id.
        DetailPlaceActivity detail = launch(DetailPlaceActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/places/5/1/8"))).get();
        waitFor(() -> "Near Park".equals(((TextView) detail.findViewById(R.id.tvTitleWisata)).getText().toString()));
        assertEquals("8", last("stringPlaceDetail").params.get("place_id"));
        detail.findViewById(R.id.img_detail_location).performClick();
        // The location icon starts a screen titled Detail Destinasi; the started intent is only
        // inspected, not launched.
        assertEquals("Detail Destinasi", org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity().getStringExtra("title"));

        // reset clears the recorded requests, so the empty check below sees only what the short
        // link sent.
        server.reset();
        DetailPlaceActivity shortLink = launch(DetailPlaceActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://example.org/places/5"))).get();
        // With only one id the link names no place, so the screen finishes at once, shows a toast
        // and sends nothing.
        assertTrue(shortLink.isFinishing());
        assertEquals("Data tidak tersedia", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().isEmpty());
    }

    static RecyclerView reviews(DetailPlaceActivity detail) {
        // The comment fragment is added to the detail screen after launch, so the wait comes
        // before the lookup.
        waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PlacesCommentFragment));
        return detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PlacesCommentFragment)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void placesWithoutStoredLocationKeepServerOrderAndHideDistance() {
        answer("stringPlaces", PLACES);
        // Without storeLocation the list keeps server order.
        RecyclerView list = firstList(launch(PlacesActivity.class, new Intent().putExtra("country_id", 5)).get());
        assertEquals("Far", text(list, 0, R.id.tvTitleInfo));
        // The distance block is hidden when no location is stored.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.layDistance).getVisibility());
    }

    @Test
    public void emptyAnswerShowsEmptyView() {
        // status 0 with code 404 counts as no places and shows the first tab's empty view.
        answer("stringPlaces", "{status:0,code:404,message:'kosong'}");
        PlacesActivity activity = launch(PlacesActivity.class, new Intent().putExtra("country_id", 5)).get();
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty());
        View root = activity.getSupportFragmentManager().getFragments().get(0).getView();
        waitFor(() -> root.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFromCountryDetailSendsKeywordAndLists() {
        storeLocation();
        answer("stringPlaces", PLACES);
        // The category and country ids are passed as strings here, unlike the int country_id given
        // to PlacesActivity.
        PencarianPlacesActivity search = launch(PencarianPlacesActivity.class, new Intent()
                .putExtra("catID", "2").putExtra("countryId", "5")).get();
        ((EditText) search.findViewById(R.id.edt_search)).setText("Ne");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Both places come back because the test server answers the same list whatever the
        // keyword.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        ApiServer.Request sent = last("stringPlaces");
        assertEquals("Ne", sent.params.get("keyword"));
        assertEquals("2", sent.params.get("category_id"));
        // Search uses the same places endpoint as the tab list, adding keyword and category_id.
        assertTrue(sent.path.endsWith("/stringPlaces/"));
    }
}
