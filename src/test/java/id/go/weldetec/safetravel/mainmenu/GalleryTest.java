/*
 * Tests the gallery's popular posts grid, a post's detail with likes and comments, photos at a
 * post's city, paging, and the error view. It uses PlacesTest's answer and last helpers to
 * register responses and read the last request for an endpoint. post builds one gallery item, and
 * grid waits until a screen's RecyclerView holds an exact row count with its first row laid out.
 */
package id.go.weldetec.safetravel.mainmenu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static id.go.weldetec.safetravel.mainmenu.PlacesTest.answer;
import static id.go.weldetec.safetravel.mainmenu.PlacesTest.last;
import static id.go.weldetec.safetravel.mainmenu.PlacesTest.row;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.gallery.GalleryDetailActivity;
import id.go.weldetec.safetravel.mainmenu.gallery.GalleryPlaceActivity;
import id.go.weldetec.safetravel.mainmenu.gallery.GalleryTerpopulerActivity;

/** Gallery feed, post, photos at a place, popular posts. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends AppTest {

    /**
     * One post with the given id and like count; country 5 and city 12 are the values later
     * expected in request parameters.
     */
    static String post(int id, String likes) {
        return "{id:'" + id + "',user_id:'9',country_id:'5',city_id:'12',address:'Tokyo',description:'Foto " + id + "',latitude:'35.6',"
                + "longitude:'139.7',created:'',photo:'IMG',created_diff:'1 jam',user_photo:'-',user_name:'Ani',is_liked:false,"
                + "is_public:true,like_count:'" + likes + "',count:0}";
    }

    /**
     * Two posts, 31 with two likes and 32 with none.
     */
    static final String FEED = "{status:1,code:200,result:[" + post(31, "2") + "," + post(32, "0") + "]}";

    static RecyclerView grid(android.app.Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for the first view holder as well as the count, because callers click position 0.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }


    @Test
    public void countryDashboardGalleryShowsPopularPostsOfTheCountry() {
        answer("stringGalleries", FEED);
        GalleryTerpopulerActivity feed = launch(GalleryTerpopulerActivity.class, new Intent()
                .putExtra("country_id", 5).putExtra("country_name", "Jepang")).get();
        grid(feed, 2);
        // The country from the intent extras is sent, with the grid ordered by popularity.
        assertEquals("5", last("stringGalleries").params.get("country_id"));
        assertEquals("popularity", last("stringGalleries").params.get("order_by"));
    }

    @Test
    public void postOpenedFromGridShowsLikesCommentsAndSendsLike() {
        // Stores a token under brankas, the key logIn also uses for the REST token.
        sp().edit().putString("brankas", "tok").commit();
        answer("stringGalleries", FEED);
        RecyclerView feed = grid(launch(GalleryTerpopulerActivity.class, new Intent()).get(), 2);
        // The detail fetch gives post 31 three likes, one more than the grid row, so the label
        // shows data from the detail request.
        answer("stringGallery", "{status:1,code:200,result:" + post(31, "3") + "}");
        answer("stringGalleryComments", "{status:1,code:200,result:[{comment_id:'1',comment_user_photo:'-',comment_user:'Budi',"
                + "comment_text:'Indah',comment_date:'',comment_time:'',comment_date_diff:'1 jam'}]}");
        answer("stringSetGalleryLike", "{status:1,code:200,message:'ok'}");
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        GalleryDetailActivity detail = follow(GalleryDetailActivity.class);
        TextView likes = detail.findViewById(R.id.tv_count_like);
        waitFor(() -> "3 suka".equals(likes.getText().toString()));
        grid(detail, 1);
        detail.findViewById(R.id.img_like).performClick();
        // Checked without waiting: the count rises from 3 to 4 as soon as the heart is tapped,
        // before the like request gets its answer.
        assertEquals("4 suka", likes.getText().toString());
        waitFor(() -> last("stringSetGalleryLike") != null);
        assertEquals("31", last("stringSetGalleryLike").params.get("gallery_id"));
        // like is "1" because the post starts with is_liked false, so the tap likes it.
        assertEquals("1", last("stringSetGalleryLike").params.get("like"));
    }

    @Test
    public void postLocationOpensPhotosAtThatCity() {
        answer("stringGalleries", FEED);
        answer("stringGallery", "{status:1,code:200,result:" + post(31, "3") + "}");
        RecyclerView feed = grid(launch(GalleryTerpopulerActivity.class, new Intent()).get(), 2);
        feed.findViewHolderForAdapterPosition(0).itemView.performClick();
        GalleryDetailActivity detail = follow(GalleryDetailActivity.class);
        detail.findViewById(R.id.lay_location).performClick();
        GalleryPlaceActivity place = follow(GalleryPlaceActivity.class);
        grid(place, 2);
        // The place screen asks for the post's own city 12 and country 5.
        assertEquals("12", last("stringGalleries").params.get("city_id"));
        assertEquals("5", last("stringGalleries").params.get("country_id"));
    }

    @Test
    public void scrollingToTheEndOfPopularPostsLoadsTheNextPage() {
        StringBuilder full = new StringBuilder("{status:1,code:200,result:[");
        // Builds one answer with 21 posts, ids 101 to 121, all with no likes.
        for (int i = 1; i <= 21; i++) full.append(i > 1 ? "," : "").append(post(100 + i, "0"));
        answer("stringGalleries", full + "]}");
        RecyclerView grid = grid(launch(GalleryTerpopulerActivity.class, new Intent()).get(), 21);
        answer("stringGalleries", FEED);
        // Scrolling to the end asks for page 2, and the two posts answered there are added to the
        // 21 already shown: 21 + 2 = 23.
        grid.scrollBy(0, 5000);
        waitFor(() -> grid.getAdapter().getItemCount() == 23);
        assertEquals("2", last("stringGalleries").params.get("page"));
    }

    @Test
    public void failedFeedShowsErrorView() {
        // No answer is registered, so the feed request fails and the error view must appear.
        GalleryTerpopulerActivity feed = launch(GalleryTerpopulerActivity.class, new Intent()).get();
        waitFor(() -> feed.findViewById(R.id.data_error).getVisibility() == View.VISIBLE);
    }
}
