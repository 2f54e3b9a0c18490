/*
 * Drives the points screen under Robolectric with a logged-in user and canned server replies. Each
 * test launches InfoPointActivity, waits for its tab fragments and lists to fill, then checks
 * rows, the level text, the screens its menu opens, or what happens to stored data. logIn runs
 * before every test and sets up the stored user and three replies; tests that need more endpoints
 * add their replies before launching. The shared wait helper, list, first waits for a fragment of
 * the given class and then for its RecyclerView to hold an exact row count.
 */
package id.go.weldetec.safetravel.mainmenu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static id.go.weldetec.safetravel.mainmenu.PlacesTest.answer;
import static id.go.weldetec.safetravel.mainmenu.PlacesTest.row;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infopoint.InfoPointActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.LeaderBoardFragment;
import id.go.weldetec.safetravel.mainmenu.infopoint.LevelTravelFragment;
import id.go.weldetec.safetravel.mainmenu.infopoint.PencapaianFragment;
import id.go.weldetec.safetravel.mainmenu.infopoint.PointHistoryActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.PointInformationActivity;

/** Points screen with leaderboard, badges and level; point rules and history. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends AppTest {

    /**
     * Runs before every test, so each starts from a stored user, the token "tok" and the id "9";
     * loggedOutOpenClearsTheUser removes part of this itself.
     */
    @Before
    public void logIn() {
        // commit writes synchronously, so the values are in place before the activity reads
        // preferences at launch.
        sp().edit()
                .putString("brankas_safetraveller_user", "{}").putString("brankas", "tok").putString("def_id", "9").commit();
        // One leaderboard entry, so the leaderboard tab is expected to hold exactly one row
        // showing the name Ani.
        answer("stringLeaderBoard", "{status:1,code:200,result:[{user_id:'9',name:'Ani',level:'Pelancong',level_num:'2',"
                + "point:'1500',level_icon:'IMG',photo:'-'}]}");
        // One badge but two countries; the achievements list is expected to reach two rows,
        // matching the length of the countries array.
        answer("stringPencapaian", "{status:1,code:200,result:{badges:[{name:'Asia',badge:'IMG',description:'x',countries:[]}],"
                + "countries:[{id:'5',name:'Jepang',badge:'IMG'},{id:'6',name:'Korea',badge:'IMG'}]}}");
        // current_level is the text later awaited in tv_level, and levels has one entry, matching
        // the single row expected in the level tab.
        answer("stringInfoPoint", "{status:1,code:200,result:{current_level:'Pelancong',current_level_num:'2',current_point:1500,"
                + "current_level_icon:'IMG',next_level:'Penjelajah',next_level_num:'3',next_level_point:'3000',next_level_icon:'IMG',"
                + "next_level_lack:1500,next_level_percent:50,country_count:'2',levels:[{name:'Pemula',level:'1',point:'0',icon:'IMG',unlocked:1}]}}");
    }

    /**
     * Waits twice because the fragment may attach before its adapter is set or its rows arrive.
     * The count must match exactly, so a list with more rows keeps waiting instead of passing.
     */
    static RecyclerView list(InfoPointActivity points, Class<? extends Fragment> tab, int id, int rows) {
        waitFor(() -> points.getSupportFragmentManager().getFragments().stream().anyMatch(tab::isInstance));
        RecyclerView list = points.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance)
                .findFirst().get().getView().findViewById(id);
        // getAdapter is null-checked first because the adapter may not be attached yet when the
        // wait starts.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void pointsScreenFillsLeaderboardBadgesAndLevel() {
        InfoPointActivity points = launch(InfoPointActivity.class, new Intent()).get();
        RecyclerView board = list(points, LeaderBoardFragment.class, R.id.recyclerView, 1);
        // A count of one does not mean the row is laid out; the view holder for position 0 exists
        // only once RecyclerView has bound it.
        waitFor(() -> board.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Ani", ((TextView) board.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_nama)).getText().toString());
        // Only the row count is checked: two, from the two countries. This tab uses recyclerView2,
        // the other tabs recyclerView.
        list(points, PencapaianFragment.class, R.id.recyclerView2, 2);
        list(points, LevelTravelFragment.class, R.id.recyclerView, 1);
        // tv_level belongs to the activity, not to a tab, and is expected to show current_level
        // from the info-point reply.
        waitFor(() -> "Pelancong".equals(((TextView) points.findViewById(R.id.tv_level)).getText().toString()));
    }

    @Test
    public void menuOpensPointRulesAndHistory() {
        // These two replies are set only here, because only the menu screens tested here need
        // them.
        answer("stringGetInfoPoints", "{status:1,code:200,result:[{point_name:'Check-in',point_repeatable:true,point_value:'10'}]}");
        answer("stringPointHistory", "{status:1,code:200,result:[{activity:'Check-in',point:'10',created:'01/12/2026 10:00'}]}");
        InfoPointActivity points = launch(InfoPointActivity.class, new Intent()).get();
        // clickMenuItem fires the options item on the points activity as if it were tapped in the
        // toolbar menu.
        shadowOf(points).clickMenuItem(R.id.action_information);
        PointInformationActivity rules = follow(PointInformationActivity.class);
        RecyclerView rulesList = rules.findViewById(R.id.recyclerView);
        waitFor(() -> rulesList.getAdapter().getItemCount() == 1 && rulesList.findViewHolderForAdapterPosition(0) != null);
        // A point_value of '10' is expected to be shown with a suffix, as '10 poin'.
        assertEquals("10 poin", ((TextView) rulesList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_point)).getText().toString());

        // The menu is clicked on the points activity again, not on the rules screen, so history
        // opens from the same parent.
        shadowOf(points).clickMenuItem(R.id.action_history);
        PointHistoryActivity history = follow(PointHistoryActivity.class);
        RecyclerView historyList = history.findViewById(R.id.recyclerView);
        waitFor(() -> historyList.getAdapter().getItemCount() == 1);
        // The history request must carry the user id '9' stored by logIn; the first recorded
        // request whose path ends with that endpoint is the one checked.
        assertEquals("9", server.requests().stream().filter(r -> r.path.endsWith("/stringPointHistory/")).findFirst().get().params.get("user_id"));
    }

    @Test
    public void loggedOutOpenClearsTheUser() {
        // Only the stored user is removed; the token stays, so the assertion below can see whether
        // launching clears it.
        sp().edit().remove("brankas_safetraveller_user").commit();
        launch(InfoPointActivity.class, new Intent());
        // With no stored user, opening the screen is expected to remove the token; it is read back
        // with an empty default.
        assertEquals("", sp().getString("brankas", ""));
    }
}
