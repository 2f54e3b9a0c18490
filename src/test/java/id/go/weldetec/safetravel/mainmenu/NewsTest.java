/*
 * Covers the news and tips list, the news detail with its comments, and opening news from a push
 * notification or a link. It reuses three helpers from PlacesTest. answer replaces "IMG" with a
 * server image URL, last finds the most recent request to an endpoint segment, and row binds a
 * fresh holder so any position can be read. Each test registers its answers before the launch or
 * tap that sends the request, then checks the rendered titles and the params the app sent.
 */
package id.go.weldetec.safetravel.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static id.go.weldetec.safetravel.mainmenu.PlacesTest.answer;
import static id.go.weldetec.safetravel.mainmenu.PlacesTest.last;
import static id.go.weldetec.safetravel.mainmenu.PlacesTest.row;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.Firebase.FirebaseNotification;
import id.go.weldetec.safetravel.mainmenu.himbauan.DetailNewsActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsNotifModel;
import id.go.weldetec.safetravel.mainmenu.himbauan.NewsActivity;
import id.go.weldetec.safetravel.mainmenu.himbauan.NewsCommentFragment;

/** News and tips list, news detail with comments. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTest {

    /**
     * Builds one news item in relaxed JSON, with unquoted keys and single-quoted strings. Only the
     * id and title vary, and answer turns IMG into a server image URL.
     */
    static String item(int id, String title) {
        return "{news_id:" + id + ",news_title:'" + title + "',news_country_name:'Jepang',news_content:'<p>Isi</p>',news_date:'2026-12-01',"
                + "news_image_path:'IMG',news_total_read:1,news_total_rate:0,news_total_comment:0,news_country_id:'5',"
                + "news_country_ids:[5],news_country_names:['Jepang'],news_respond_safe:0}";
    }

    /**
     * Two items, Gempa (21) then Banjir (22), so both the row order and the id sent for a tapped
     * row can be checked.
     */
    static final String LIST = "{status:1,code:200,result:[" + item(21, "Gempa") + "," + item(22, "Banjir") + "]}";


    static RecyclerView list(NewsActivity news, int rows) {
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // Waiting for the first view holder as well as the count makes sure rows are laid out
        // before a caller clicks one.
        waitFor(() -> list.getAdapter().getItemCount() == rows && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    static String title(RecyclerView list, int row) {
        // Reads through row, so the title is bound fresh and the call works for rows not yet on
        // screen.
        return ((TextView) row(list, row).findViewById(R.id.tvTitleNews)).getText().toString();
    }

    @Test
    public void tipsFromHomeListTipsAndStoreThem() {
        answer("stringNewsNew", LIST);
        // The isTips extra switches the same activity to tips.
        NewsActivity news = launch(NewsActivity.class, new Intent().putExtra("isTips", true)).get();
        RecyclerView list = list(news, 2);
        assertEquals("Gempa", title(list, 0));
        // The tips list calls the news endpoint with type=tip.
        assertEquals("tip", last("stringNewsNew").params.get("type"));
    }

    @Test
    public void offlineSecondOpenShowsStoredList() {
        answer("stringNewsNew", LIST);
        list(launch(NewsActivity.class, new Intent()).get(), 2);
        server.reset();
        // A body that is not JSON makes the second load fail, so the rows shown are the ones
        // stored by the first launch.
        answer("stringNewsNew", "not json");
        NewsActivity again = launch(NewsActivity.class, new Intent()).get();
        assertEquals("Banjir", title(list(again, 2), 1));
    }

    @Test
    public void newsFromListShowsDetailAndPostsComment() {
        // These keys set the logged-in state that the comment form needs.
        sp().edit()
                .putBoolean("islogin_legacy", true).putString("brankas", "tok").putString("def_full_name", "Ani").commit();
        answer("stringNewsNew", LIST);
        RecyclerView list = list(launch(NewsActivity.class, new Intent()).get(), 2);
        answer("stringDetailNewsNew", "{status:1,code:200,result:" + item(22, "Banjir Besar") + "}");
        answer("stringNewsComment", "{status:1,code:200,result:[]}");
        // Row 1 may sit below the visible area, so it is scrolled in and waited for before its
        // card is tapped.
        list.scrollToPosition(1);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cardView).performClick();
        DetailNewsActivity detail = follow(DetailNewsActivity.class);
        // The detail answer's title differs from the list title, so seeing it proves the detail
        // request was answered and shown.
        waitFor(() -> "Banjir Besar".equals(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString()));
        assertEquals("22", last("stringDetailNewsNew").params.get("news_id"));

        answer("stringDoNewsComment", "{status:1,code:200,message:'ok'}");
        // The add button opens the comment dialog, which is read back as the latest dialog.
        detail.findViewById(R.id.btn_add).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_input_komentar)).setText("Hati-hati");
        dialog.findViewById(R.id.btn_komen).performClick();
        // Waiting for the comment request confirms that the send button posted it.
        waitFor(() -> last("stringDoNewsComment") != null);
        waitFor(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof NewsCommentFragment));
        RecyclerView comments = detail.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof NewsCommentFragment)
                .findFirst().get().getView().findViewById(R.id.recyclerView);
        // The comment list answer stays empty, so the single row is the comment just posted.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
    }

    @Test
    public void pushNoticeOpensNewsById() {
        answer("stringDetailNewsNew", "{status:1,code:200,result:" + item(23, "Badai") + "}");
        // sendNewsNotif posts a notification. Launching the intent saved in its content intent
        // plays the user's tap.
        new FirebaseNotification(RuntimeEnvironment.getApplication())
                .sendNewsNotif(new NewsNotifModel("Badai", "Waspada", "23", "", "0", new JSONArray(), "1"));
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Intent tapped = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        DetailNewsActivity detail = launch(DetailNewsActivity.class, tapped).get();
        waitFor(() -> "Badai".equals(((TextView) detail.findViewById(R.id.tvTitle)).getText().toString()));
        // The id 23 given in the notification model reaches the detail request as news_id.
        assertEquals("23", last("stringDetailNewsNew").params.get("news_id"));
    }

    @Test
    public void newsLinkWithoutIdOpensSharesAndClosesWithoutCrash() {
        // The link's last segment is not a number and no answer is registered. The test checks
        // only that share and back run and the activity finishes.
        DetailNewsActivity detail = launch(DetailNewsActivity.class,
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://x/himbauan/abc"))).get();
        detail.findViewById(R.id.ivShare).performClick();
        detail.onBackPressed();
        org.junit.Assert.assertTrue(detail.isFinishing());
    }
}
