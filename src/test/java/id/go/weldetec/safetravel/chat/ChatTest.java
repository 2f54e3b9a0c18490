/*
 * Tests the nearby user list, the chat screen, the conversation history and the socket service,
 * run under Robolectric against the REST test server inherited as `server` and a ChatServer held
 * in a static field. Before each test, setup empties the chat server's recorded tokens and
 * messages and removes SocketSingleton's cached instance through reflection. It then rebuilds that
 * instance while the safetravel.server property briefly holds the chat server's URL, and restores
 * the property afterwards. Last, it writes the login preferences and registers answers for the
 * session, user-list and conversation-list calls. Each test opens screens from LandingActivity,
 * starts SocketService by hand from the intent the app queued, and polls with waitFor because
 * loading and messaging finish asynchronously.
 */
package id.go.weldetec.safetravel.chat;

import static id.go.weldetec.safetravel.mainmenu.EmergencyReportTest.logIn;
import static id.go.weldetec.safetravel.mainmenu.EmergencyReportTest.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gamatechno.ggfw.utils.Functions;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import id.go.weldetec.safetravel.AppTest;
import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.chat.chatactivity.ChatActivity;
import id.go.weldetec.safetravel.chat.chatactivity.ChatHistoryActivity;
import id.go.weldetec.safetravel.chat.chatutils.LocalDataChat;
import id.go.weldetec.safetravel.chat.pojochat.ItemChat;
import id.go.weldetec.safetravel.chat.service.SocketService;
import id.go.weldetec.safetravel.chat.service.SocketSingleton;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.navbottom.nearby.NearbyChat.NearbyChatFragment;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.testserver.ChatServer;

/** Nearby travellers, chat history, chat with a user, the chat connection (SocketService). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTest {

    /**
     * Static and created only when still null, so later setups reuse the same server and only
     * clear what it recorded.
     */
    static ChatServer chat;
    /**
     * A single-user list for user id 22; it answers both the user list and the conversation list,
     * so each list the tests open should hold exactly one row.
     */
    static final String USERS = "{\"gtfwResult\":{\"status\":200,\"data\":{\"list_user\":[{\"user_id\":22,\"user_name\":\"Budi\","
            + "\"user_username\":\"budi\",\"user_email\":\"budi@mail.test\",\"user_photo\":\"\",\"user_distance\":\"1 km\","
            + "\"user_location\":\"Tokyo\",\"user_flag\":\"\",\"user_online\":1,\"is_online\":1}]}}}";
    final Application app = RuntimeEnvironment.getApplication();

    /** The chat socket of this process goes to the chat stand-in; the chat REST calls stay with the server stand-in. */
    @Before
    public void chatServer() throws Exception {
        if (chat == null) chat = new ChatServer();
        chat.tokens.clear();
        chat.messages.clear();
        // The cached singleton is cleared, so the next SocketSingleton.get builds a new instance
        // instead of returning one made in an earlier test.
        Field instance = SocketSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // The old socket is disconnected before its holder is dropped, so an earlier test's
        // connection is not left open beside the new one.
        if (instance.get(null) != null) ((SocketSingleton) instance.get(null)).getSocket().disconnect();
        instance.set(null, null);
        // The current value is saved and put back afterwards, so only the SocketSingleton.get call
        // below sees the chat server's URL; the property must already be set, because
        // System.setProperty rejects a null value.
        String api = System.getProperty("safetravel.server");
        System.setProperty("safetravel.server", chat.url());
        SocketSingleton.get(app);
        System.setProperty("safetravel.server", api);
        // The session answer hands out chat token "chat-tok" for user 11; later assertions look
        // for that token on the chat server and in LocalDataChat.
        logIn();
        server.answer("session", "{\"gtfwResult\":{\"data\":{\"token\":\"chat-tok\",\"user_id\":\"11\"}}}");
        server.answer("stringListUser", USERS);
        server.answer("stringListConversation", USERS);
    }

    /** Starts the socket service the way Android would for the app's last startService. */
    private void runSocketService() {
        // Skips other started services until it reaches SocketService; if none is queued,
        // getNextStartedService returns null and the loop fails with a NullPointerException.
        Intent started;
        do started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(SocketService.class.getName()));
        // The service is driven through create and then onStartCommand, with flags 0 and start id
        // 1, using the app's own intent, so it sees the same extras the app sent.
        Robolectric.buildService(SocketService.class, started).create().startCommand(0, 1);
    }

    /** Landing > Nearby > SAFETRAVELER: its view. */
    private View openNearby() {
        LandingActivity landing = launch(LandingActivity.class, new Intent()).get();
        ((BottomNavigationView) landing.findViewById(R.id.btm_navigation)).setSelectedItemId(R.id.navigation_nearby);
        // Page 1 of the view pager is the page that shows NearbyChatFragment; the pager only
        // exists once the nearby tab's content is attached.
        waitFor(() -> landing.findViewById(R.id.viewpager) != null);
        ((ViewPager) landing.findViewById(R.id.viewpager)).setCurrentItem(1);
        // A one-element array holds the fragment, because the lambda below can only write to an
        // effectively final variable.
        NearbyChatFragment[] users = new NearbyChatFragment[1];
        waitFor(() -> {
            for (Fragment f : landing.getSupportFragmentManager().getFragments())
                if (f instanceof NearbyChatFragment && f.getView() != null) users[0] = (NearbyChatFragment) f;
            return users[0] != null;
        });
        return users[0].getView();
    }

    /** The nearby users, loaded. */
    private RecyclerView openNearbyUsers() {
        RecyclerView rv = openNearby().findViewById(R.id.recyclerView);
        // Waits for a laid-out child as well as the adapter count, because callers use
        // getChildAt(0), which is null until layout has run.
        waitFor(() -> rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1);
        return rv;
    }

    @Test
    public void nearbyTravellersListedAndOpenChat() {
        RecyclerView rv = openNearbyUsers();
        assertEquals("Budi", ((TextView) rv.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        // Checks that the list came from a GET request to stringListUser, not from cached data.
        assertTrue(server.requests().stream().anyMatch(r -> r.path.endsWith("/stringListUser/") && r.method.equals("GET")));
        rv.getChildAt(0).performClick();
        ChatActivity chatScreen = follow(ChatActivity.class);
        assertEquals("Budi", ((TextView) chatScreen.findViewById(R.id.action_bar_title_1)).getText().toString());
    }

    @Test
    public void nearbyTabAsksToLogInWhenLoggedOut() {
        // Turns off the login flag that setup set, so the nearby tab must show its login prompt
        // and skip the user-list request.
        Functions.setDataBooleanToSP(app, "islogin_legacy", false);
        View nearby = openNearby();
        waitFor(() -> nearby.findViewById(R.id.loginalert).getVisibility() == View.VISIBLE);
        assertTrue(server.requests().stream().noneMatch(r -> r.path.endsWith("/stringListUser/")));
    }

    @Test
    public void chatSendsAndReceivesThroughTheSocket() throws Exception {
        server.answer("get_history_message", "{\"gtfwResult\":{\"status\":200,\"data\":{\"message\":[{\"message_id\":\"5\","
                + "\"status\":\"RECEIVER\",\"message_content\":\"Halo\",\"message_status\":\"4\",\"timestamp\":\"2026-12-17 05:00:00\"}]}}}");
        openNearbyUsers().getChildAt(0).performClick();
        runSocketService();
        ChatActivity chatScreen = follow(ChatActivity.class);
        RecyclerView messages = chatScreen.findViewById(R.id.lv_chat);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        // The history request names the user that was tapped, id 22 from USERS.
        assertEquals("22", sent("get_history_message").get("to_user_id"));

        ((EditText) chatScreen.findViewById(R.id.et_message)).setText("Hai Budi");
        chatScreen.findViewById(R.id.iv_send).performClick();
        TableHelper store = new TableHelper(app);
        // The app's database handle is shared and closed after each read, so the test waits for the service's
        // signal that the sent message is stored rather than reading while the service writes.
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "safetravel.RES_SEND_MESSAGE".equals(i.getAction())));
        // Two stored rows for user 22 are expected: one after the single history message, one
        // after the sent message.
        assertEquals(2, store.getAllChat("22").size());
        assertTrue(chat.tokens.contains("chat-tok"));
        // The chat server records each emitted message as JSON; index 0 is the first, and here the
        // only, message sent in this test.
        assertEquals("Hai Budi", chat.messages.get(0).getString("from_message"));
        assertEquals("22", chat.messages.get(0).getString("to_user_id"));

        // The chat server sends a message from user 22, which the open chat screen must show as
        // its third row.
        chat.deliver("22", "Budi", "Apa kabar?");
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        // The time is taken only after the third row appears, so the wait below measures from the
        // display to the moment the row is stored.
        long shown = System.currentTimeMillis();
        waitFor(() -> System.currentTimeMillis() - shown > 1000); // the service stores it after showing it
        assertEquals(3, store.getAllChat("22").size());
        assertEquals("Apa kabar?", store.getAllChat("22").get(2).getFrom_message());
    }

    @Test
    public void serviceGetsTokenConnectsAndNotifiesNewMessage() throws Exception {
        launch(LandingActivity.class, new Intent());
        runSocketService();
        waitFor(() -> chat.tokens.contains("chat-tok"));
        // The session request carries the REST token "tok-1" that logIn stored, and its answer
        // supplies the chat token that is then saved and sent to the chat server.
        assertEquals("tok-1", sent("session").get("access_token"));
        assertEquals("chat-tok", LocalDataChat.getToken(app));

        chat.deliver("33", "Sari", "Halo");
        NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
        // The notification id equals the sender's user id here: a message from user 33 produces
        // notification 33.
        waitFor(() -> shadowOf(notifications).getNotification(33) != null);
        // The saved intent behind the notification's PendingIntent carries the ItemChat, so
        // opening it launches the chat with the sender's name in the title.
        Intent open = shadowOf(shadowOf(notifications).getNotification(33).contentIntent).getSavedIntent();
        assertEquals("Halo", ((ItemChat) open.getSerializableExtra("MESSAGE_CHAT_USER")).getFrom_message());
        ChatActivity chatScreen = launch(ChatActivity.class, open).get();
        assertEquals("Sari", ((TextView) chatScreen.findViewById(R.id.action_bar_title_1)).getText().toString());
    }

    @Test
    public void historyListsConversationsWithUnreadCount() throws Exception {
        // One received message for user 22 is stored before any screen opens, so the history holds
        // a conversation before the new message arrives.
        ItemChat earlier = new ItemChat();
        earlier.setId_user("22"); earlier.setMessage_id("5"); earlier.setStatus("RECEIVER");
        earlier.setFrom_message("Halo"); earlier.setDelivery_status("4"); earlier.setTimestamp("2026-12-17 05:00:00");
        new TableHelper(app).insertNewMessage(earlier);
        RecyclerView users = openNearbyUsers();
        runSocketService();
        waitFor(() -> chat.tokens.contains("chat-tok"));
        chat.deliver("22", "Budi", "Masih di Tokyo?");
        // the service notifies the message, then stores it: the shared database is read only after the notice
        NotificationManager notifications = (NotificationManager) app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notifications).getNotification(22) != null);
        waitFor(() -> new TableHelper(app).getAllChat("22").size() == 2);

        // The RecyclerView's context is the LandingActivity that hosts the fragment, and its
        // options menu holds the history action.
        shadowOf((android.app.Activity) users.getContext()).clickMenuItem(R.id.action_history);
        ChatHistoryActivity history = follow(ChatHistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("Budi", ((TextView) rv.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.flag).getVisibility());
        // Two messages are stored for user 22, but the badge reads 1, so only one of them is
        // counted as unread.
        assertEquals("1", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_flag)).getText().toString());
        rv.getChildAt(0).performClick();
        follow(ChatActivity.class);
    }
}
