/*
 * Covers the user-experience reviews reached from the account tab's UX card: the list, its empty
 * state, writing a review in a bottom sheet, and a review thread with replies and a rating.
 * openList logs in, sets the list reply and follows the card to the list activity, so every test
 * starts there. Replies for later requests are set before the tap that triggers them. review
 * builds one review object with the fixed uuid u1, and REPLY formats one reply; the thread test
 * grows the replies array across successive replies. sent reads back the parameters of the request
 * made to an endpoint.
 */
package id.go.weldetec.safetravel.mainmenu;

import static id.go.weldetec.safetravel.mainmenu.EmergencyReportTest.logIn;
import static id.go.weldetec.safetravel.mainmenu.EmergencyReportTest.openAccountCard;
import static id.go.weldetec.safetravel.mainmenu.EmergencyReportTest.sent;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.userexperience.commentuserexperience.CommentUserExperience;
import id.go.weldetec.safetravel.mainmenu.userexperience.listuserexperience.ListUserExperienceActivity;

/** Review list, write a review, review thread, reply and rating: Account tab > UX card. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends AppTest {

    /**
     * %d fills the reply uuid suffix and %s the reply text; the text goes in unescaped, so it must
     * not contain double quotes.
     */
    static final String REPLY = "{\"uuid\":\"r%d\",\"author_uuid\":\"a1\",\"author_name\":\"Admin\",\"comment\":\"%s\"}";

    /**
     * replies is spliced into the array as-is: an empty string gives no replies, comma-joined
     * REPLY strings give several. replies_count stays 0 whatever is passed.
     */
    static String review(String title, String replies) {
        return "{\"uuid\":\"u1\",\"author_uuid\":\"me\",\"title\":\"" + title + "\",\"comment\":\"Lambat\",\"photos\":[],"
                + "\"rate\":0,\"replies\":[" + replies + "],\"replies_count\":0}";
    }

    /**
     * The list reply is set before the card is opened, so it is in place for the list's first
     * request.
     */
    private ListUserExperienceActivity openList(String answer) {
        logIn();
        server.answer("stringGetFeedbacks", answer);
        openAccountCard(R.id.card_ux);
        return follow(ListUserExperienceActivity.class);
    }

    /**
     * Waits for the exact count and for a shown lay_detail view, because a bound row can still be
     * hidden. It then returns child 0, the first laid-out row.
     */
    private static View row(RecyclerView rv, int count) {
        waitFor(() -> rv.getAdapter().getItemCount() == count && rv.findViewById(R.id.lay_detail) != null
                && rv.findViewById(R.id.lay_detail).isShown());
        return rv.getChildAt(0);
    }

    @Test
    public void listShowsReviews() {
        ListUserExperienceActivity list = openList("{\"code\":200,\"result\":[" + review("Aplikasi lambat", "") + "]}");
        View row = row(list.findViewById(R.id.rv), 1);
        assertEquals("Aplikasi lambat", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The list request must carry the token 'tok-1', which depends on what logIn stored.
        assertEquals("tok-1", sent("stringGetFeedbacks").get("access_token"));
    }

    @Test
    public void emptyListShowsEmptyView() {
        // Code 204 with no result array is the empty case; the empty view must become visible.
        ListUserExperienceActivity list = openList("{\"code\":204,\"message\":\"kosong\"}");
        waitFor(() -> list.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void writeReviewSendsItAndReloadsTheList() {
        ListUserExperienceActivity list = openList("{\"code\":200,\"result\":[]}");
        // Waiting for the empty view means the first load has finished before the list reply is
        // replaced below.
        waitFor(() -> list.findViewById(R.id.empty_data).getVisibility() == View.VISIBLE);
        // Both replies are set before submitting. The create call returns the new review and the
        // reloaded list contains it, so the row can read Baru only after a reload.
        server.answer("stringSetFeedback", "{\"code\":200,\"result\":" + review("Baru", "") + "}");
        server.answer("stringGetFeedbacks", "{\"code\":200,\"result\":[" + review("Baru", "") + "]}");
        list.findViewById(R.id.fab).performClick();
        // The sheet is looked up by fragment tag, and its view exists only after the fragment has
        // been created.
        waitFor(() -> sheet(list) != null && sheet(list).getView() != null);
        View form = sheet(list).getView();
        ((EditText) form.findViewById(R.id.edt_penilaian)).setText("Sangat membantu");
        ((EditText) form.findViewById(R.id.edt_title)).setText("Baru");
        form.findViewById(R.id.btn_kirim).performClick();

        // After sending, the list is expected to reload to exactly one row, the new review.
        View row = row(list.findViewById(R.id.rv), 1);
        assertEquals("Baru", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Sangat membantu", sent("stringSetFeedback").get("comment"));
        assertEquals("Baru", sent("stringSetFeedback").get("title"));
        // The success toast must be the latest one shown.
        assertEquals("Berhasil menambahkan penilaian", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The tag must match the one used when the add sheet is shown; with any other tag this stays
     * null and the wait above never ends.
     */
    private static Fragment sheet(ListUserExperienceActivity list) {
        return list.getSupportFragmentManager().findFragmentByTag("add user experience");
    }

    @Test
    public void threadShowsRepliesSendsReplyAndRating() {
        ListUserExperienceActivity list = openList("{\"code\":200,\"result\":[" + review("Aplikasi lambat", "") + "]}");
        // Tapping the row's detail area opens the thread. Its reply, containing one reply, is set
        // right after the tap, and the thread activity is then taken from the started intents.
        row(list.findViewById(R.id.rv), 1).findViewById(R.id.lay_detail).performClick();
        server.answer("stringGetFeedback", "{\"code\":200,\"result\":" + review("Aplikasi lambat", String.format(REPLY, 1, "Sedang diperbaiki")) + "}");
        CommentUserExperience thread = follow(CommentUserExperience.class);
        RecyclerView replies = thread.findViewById(R.id.rv);
        waitFor(() -> replies.getAdapter().getItemCount() == 1);
        // u1 comes from review and identifies which review the thread loads.
        assertEquals("u1", sent("stringGetFeedback").get("uuid"));

        // The reply endpoint answers with the whole review holding both replies, and the thread
        // list is expected to grow from one row to two.
        server.answer("stringSetFeedbackReply", "{\"code\":200,\"result\":" + review("Aplikasi lambat",
                String.format(REPLY, 1, "Sedang diperbaiki") + "," + String.format(REPLY, 2, "Terima kasih")) + "}");
        ((EditText) thread.findViewById(R.id.edt_reply)).setText("Terima kasih");
        thread.findViewById(R.id.btn_kirim).performClick();
        waitFor(() -> replies.getAdapter().getItemCount() == 2);
        assertEquals("Terima kasih", sent("stringSetFeedbackReply").get("comment"));
        assertEquals("u1", sent("stringSetFeedbackReply").get("feedback_uuid"));

        // Rating takes two taps: the send button in the custom rating dialog, then the positive
        // button of an AlertDialog. Each dialog is fetched as the latest one shown.
        server.answer("stringSetFeedbackRating", "{\"code\":200}");
        thread.findViewById(R.id.btn_rating).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        rate.findViewById(R.id.btn_kirim).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The rating request is awaited directly because it causes no visible change to wait for.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.path.contains("/stringSetFeedbackRating/")));
        // setRating(4) is expected to be sent as the string '4', with the review's uuid u1.
        assertEquals("4", sent("stringSetFeedbackRating").get("rate"));
        assertEquals("u1", sent("stringSetFeedbackRating").get("uuid"));
    }
}
