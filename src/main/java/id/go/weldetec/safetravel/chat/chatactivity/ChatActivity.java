/*
 * Shows one conversation with a single user and keeps it in step with app-internal broadcasts.
 * Messages come through ChatPresenter, first from the local database and then in older pages from
 * the API when the user scrolls to the top. Each result lands in onRequestChat, which fills
 * listChat, the same list the ChatAdapter renders. Sending adds a local placeholder with a numeric
 * temporary index and broadcasts an emit request. Send results, new incoming messages and status
 * updates come back as broadcasts handled by the receiver. After these changes, incoming messages
 * not yet marked read are marked read locally, through the presenter and by a status broadcast.
 */
package id.go.weldetec.safetravel.chat.chatactivity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.chat.pojochat.EmitSendMessageStatus;
import id.go.weldetec.safetravel.chat.pojochat.ItemChat;
import id.go.weldetec.safetravel.chat.pojochat.MessageStatus;
import id.go.weldetec.safetravel.chat.pojochat.UserModel;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;
import id.go.weldetec.safetravel.utils.SpeedyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ChatActivity extends BaseToolbarActivity implements ChatInterface.View{

    Toolbar toolbar;
    EditText et_message;
    ImageView iv_send;
    RecyclerView lv_chat;
    private ArrayList<ItemChat> listChat;
    private ChatAdapter adapter;
    /**
     * Id of the chat partner, copied from dataUser in onCreate; it is sent as a string to the
     * presenter and as a number in the JSON emitted on send.
     */
    int _user_id;
    TextView tv_username, tv_email;
    AvatarView avatarView;
    ImageView up;

    ProgressBar pb_more;
    NotificationManager mNotificationManager;
    ChatPresenter presenter;
    Thread timer;
    private IntentFilter filter;
    Gson gson;
    /**
     * Set only from the "tag" extra when the screen is opened with MESSAGE_CHAT_USER; it forces
     * the placeholder avatar and changes what the up button does.
     */
    boolean isFromNotif = false;


    List<ItemChat> listTemp = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_chat);


        filter = new IntentFilter();
        filter.addAction("safetravel.RES_NEW_MESSAGE");
        filter.addAction("safetravel.RES_SEND_MESSAGE");
        filter.addAction("safetravel.RES_LIST_MESSAGE");
        filter.addAction("safetravel.RES_SEND_STATUS");
        // Registered here and unregistered in onDestroy; being not exported, it only receives
        // broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        presenter = new ChatPresenter(getContext(), this);

        getWindow().setBackgroundDrawableResource(R.drawable.chat_bg);
        gson = new Gson();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // One of the two extras must be present; with neither, dataUser stays null and the
        // dereferences below fail.
        if (getIntent().getSerializableExtra("DATA_USER") != null) {
            dataUser = (UserModel) getIntent().getSerializableExtra("DATA_USER");
        } else if (getIntent().getSerializableExtra("MESSAGE_CHAT_USER") != null) {
            ItemChat item = (ItemChat) getIntent().getSerializableExtra("MESSAGE_CHAT_USER");
            dataUser = new UserModel(Integer.valueOf(item.getId_user()), item.getFrom_user_name(), item.getFrom_user_email());
            // Only the path opened from a message asks the presenter to mark the partner's
            // messages as readable; a DATA_USER launch skips this.
            presenter.updateReadable(dataUser.getUser_id());
            if(getIntent().hasExtra("tag")){
                this.isFromNotif = getIntent().getBooleanExtra("tag", false);
                Log.d("chatasd", "onCreate: "+isFromNotif);
            }
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        _user_id = dataUser.getUser_id();

        Log.d("CekUser_id", "" + _user_id);
        et_message = (EditText) findViewById(R.id.et_message);
        iv_send = (ImageView) findViewById(R.id.iv_send);
        lv_chat = (RecyclerView) findViewById(R.id.lv_chat);

        pb_more = (ProgressBar) findViewById(R.id.pb_more);
        up = (ImageView) findViewById(R.id.up);
        tv_username = findViewById(R.id.action_bar_title_1);
        tv_email = findViewById(R.id.action_bar_title_2);
        avatarView = (AvatarView) findViewById(R.id.avatar);

        initToolbar();
        // Notifications for this conversation use the partner's user id as their notification id,
        // so this clears the one for this chat.
        mNotificationManager.cancel(dataUser.getUser_id());

        listChat = new ArrayList<ItemChat>();
        adapter = new ChatAdapter(this, listChat);
        lm = new SpeedyLinearLayoutManager(ChatActivity.this, SpeedyLinearLayoutManager.VERTICAL, false);
        // Stacking from the end makes the list open at the bottom, on the newest message.
        lm.setStackFromEnd(true);
        lv_chat.setLayoutManager(lm);
        lv_chat.getRecycledViewPool().setMaxRecycledViews(100, 0);

        lv_chat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only upward scrolls (negative dy) can trigger paging. The loading flag is a
                // one-shot gate: it is cleared before the request so further scrolling does not
                // resend it, onRequestChat sets it back, and onLastChatLoad leaves it false for
                // good.
                if (dy < 0) {
                    visibleItemCount = lm.getChildCount();
                    totalItemCount = lm.getItemCount();
                    pastVisiblesItems = lm.findFirstVisibleItemPosition();
                    Log.d("scroll lv", "onScrolled: "+visibleItemCount+" total item : "+totalItemCount+" pastVisiblesItems : "+pastVisiblesItems);
                    if (loading) {
                        // load older messages once the top of the list is reached
                        if (pastVisiblesItems == 0) {
                            loading = false;
                            presenter.requestChatFromAPI(_user_id + "", true);
                        }
                    }
                }
            }
        });
        lv_chat.setAdapter(adapter);

        initChat();

        iv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box is ignored, but text made only of spaces is still sent.
                if (!et_message.getText().toString().isEmpty()) {
                    Integer idx = 0;
                    // The temporary index continues from the last item: if its id_index is "7",
                    // idx is 8; if it has no index, its message id plus one is used; on an empty
                    // list getLastIdList returns 1, so idx is 2.
                    if(isLastListHasIndex()){
                        idx = getLastIndexList() + 1;
                    }else{
                        idx = getLastIdList() + 1;
                    }
                    // Any exception while building the item or the JSON is swallowed, so nothing
                    // is added and the typed text stays in the box.
                    try {
                        ItemChat item = new ItemChat();
                        item.setId_user(String.valueOf(dataUser.getUser_id()));
                        item.setStatus("SENDER");
                        // Delivery status "0" makes the adapter show the loading icon and the
                        // empty timestamp until the item is replaced.
                        item.setDelivery_status("0");
                        item.setFrom_message(et_message.getText().toString());
                        item.setTimestamp("");
                        item.setId_index(String.valueOf(idx));
                        // The payload is nested as
                        // {"gtfwRequest":{"data":{"user_id","index","message"}}}.
                        JSONObject data = new JSONObject();
                        data.put("user_id", _user_id);
                        data.put("index", idx);
                        data.put("message", et_message.getText().toString());
                        JSONObject dt = new JSONObject();
                        dt.put("data", data);
                        JSONObject emitter = new JSONObject();
                        emitter.put("gtfwRequest", dt);
                        Intent intent = new Intent("safetravel.EMIT_SEND_MESSAGE");
                        // Setting the package limits the broadcast to receivers in this app.
                        intent.setPackage(getPackageName());
                        intent.putExtra("EMIT_SEND_MESSAGE", emitter.toString());
                        // The temporary index travels with the request so updateAfterSend can find
                        // this placeholder when the send result arrives.
                        intent.putExtra("ID_TEMP", String.valueOf(idx));
                        sendBroadcast(intent);
                        listChat.add(item);
                        adapter.notifyDataSetChanged();
                        lv_chat.scrollToPosition(listChat.size() - 1);
                        et_message.setText("");
                    } catch (Exception ignore) {}
                }
            }
        });
    }
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // RES_LIST_MESSAGE is accepted by the filter but causes no action.
            if (action.equals("safetravel.RES_NEW_MESSAGE")) {
                UpdateViewChatPageUser(intent);
            }else if(action.equals("safetravel.RES_SEND_MESSAGE")){
                updateAfterSend(intent);
            }else if(action.equals("safetravel.RES_SEND_STATUS")){
                // The status arrives as a JSON string in the "data" extra and is parsed with Gson.
                MessageStatus status = gson.fromJson(intent.getStringExtra("data"), MessageStatus.class);
                responAfterUpdateStatus(status);
            }else if(action.equals("safetravel.RES_LIST_MESSAGE")){

            }
        }
    };
    String TAG = "ChatActivity";

    private void initTimer(int pos){
        timer = new Thread(){
            @Override
            public void run() {
                try{
                    sleep(100);
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    lv_chat.smoothScrollToPosition(pos);
                }
            }
        };
    }


    private void updateAfterSend(Intent intent){
        // A missing status reads as 0; only 200 replaces anything.
        int status = intent.getIntExtra("STATUS_RSM", 0);
        if(status == 200){
            ItemChat ic = (ItemChat) intent.getSerializableExtra("RES_SEND_MESSAGE");
            String idTemp = intent.getStringExtra("ID_TEMP");
            // replace the temporary local message with the one confirmed by the server
            for(int i = 0; i < listChat.size(); i++){
                // Every item whose id_index matches ID_TEMP (ignoring case) is replaced, e.g. the
                // placeholder with index "8" gives way to the item in RES_SEND_MESSAGE when
                // ID_TEMP is "8".
                if(listChat.get(i).getId_index().equalsIgnoreCase(idTemp)){
                    listChat.set(i, ic);
                    adapter.notifyDataSetChanged();
                }
            }
            updateStatusChat();
        }
    }

    private void UpdateViewChatPageUser(Intent data){
        int notifyID = 1;
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // This clears notification id 1, which is separate from the per-user ids cleared in
        // onCreate and onResume.
        mNotificationManager.cancel(notifyID);
        ItemChat ic = (ItemChat) data.getSerializableExtra("RES_NEW_MESSAGE");
        // Only messages from the current partner are shown; messages for other chats still lead to
        // the read-status pass below.
        if(ic.getId_user().equalsIgnoreCase(String.valueOf(dataUser.getUser_id()))){
            listChat.add(ic);
            adapter.notifyDataSetChanged();
            lv_chat.scrollToPosition(listChat.size() - 1);
        }
        updateStatusChat();
    }

    private void initChat(){
        presenter.requestChatFromDB(String.valueOf(dataUser.getUser_id()));
    }

    private void initToolbar() {
        tv_username.setText(dataUser.getUser_name());
        tv_email.setText(dataUser.getUser_email());


        PicassoLoader picassoLoader = new PicassoLoader();
        AvatarPlaceholder placeholder = new AvatarPlaceholder(dataUser.getUser_name());
        // The "-" path gives the placeholder avatar; it is used when the photo is null or empty,
        // or whenever the screen came from a notification.
        if (dataUser.getUser_photo() == null) {
            picassoLoader.loadImage(avatarView, placeholder, "-");
        } else {
            if(!isFromNotif){
                if (dataUser.getUser_photo().equalsIgnoreCase("")) {
                    picassoLoader.loadImage(avatarView, placeholder, "-");
                } else {
                    picassoLoader.loadImage(avatarView, placeholder, dataUser.getUser_photo());
                }
            }else{
                picassoLoader.loadImage(avatarView, placeholder, "-");
            }
        }

        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When opened from a notification and the app was not otherwise running, the
                // landing screen is started before finishing, so closing the chat does not leave
                // the app.
                if(isFromNotif){
                    //ini untuk cek apakah aplikasi sebelumnya running atau tidak
                    if(!SafeTravelFunction.isAppRunning(getContext())) {
                        startActivity(new Intent(getContext(), LandingActivity.class));
                    }
                    finish();
                }else{
                    finish();
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Together with onResume this keeps the "safetravel.chatroom" preference true only while
        // this screen is in the foreground.
        Functions.setDataBooleanToSP(getContext(),"safetravel.chatroom", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(receiver != null){
            unregisterReceiver(receiver);
            receiver = null;
        }
    }



    /**
     * Gate for older-page requests; see the scroll listener and onRequestChat.
     */
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    int page = 1;
    SpeedyLinearLayoutManager lm;

    private int getLastIdList(){
        // Falls back to "1" on an empty list; the id is parsed as an integer.
        String messageId = "1";
        if(listChat.size() > 0){
            messageId = ((ItemChat) listChat.get(listChat.size() - 1)).getMessage_id();
        }
        return Integer.valueOf(messageId);
    }
    private int getLastIndexList(){
        // Assumes a non-empty list; callers check it first with isLastListHasIndex.
        return Integer.valueOf(((ItemChat) listChat.get(listChat.size() -1)).getId_index());
    }
    private boolean isLastListHasIndex(){
        if(listChat.size() > 0) {
            // An empty id_index means the last item has no temporary index, so the caller falls
            // back to the message id.
            return !((ItemChat) listChat.get(listChat.size() - 1)).getId_index().equalsIgnoreCase("");
        }else{
            return false;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Functions.setDataBooleanToSP(getContext(), "safetravel.chatroom", true);
        // Records which partner's chat is open next to the open flag.
        Functions.setDataStringToSP(getContext(), "safetravel.chatroom.id", String.valueOf(dataUser.getUser_id()));
        // A pending "new" flag is consumed once: it is reset, the list is reloaded from the
        // database and this chat's notification is cleared.
        if(Functions.getDataBooleanFromSP(getContext(), "safetravel.chatroom.new")){
            Log.d("chatresume", "onResume: "+Functions.getDataBooleanFromSP(getContext(), "safetravel.chatroom.new"));
            Functions.setDataBooleanToSP(getContext(), "safetravel.chatroom.new", false);
            initChat();
            lv_chat.scrollToPosition(listChat.size() - 1);
            mNotificationManager.cancel(dataUser.getUser_id());
        }

        if(receiver == null)
            registerReceiver(receiver, filter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent.hasExtra("MESSAGE_CHAT_USER")){
            ItemChat item = (ItemChat) intent.getSerializableExtra("MESSAGE_CHAT_USER");
            UserModel temp = new UserModel(Integer.valueOf(item.getId_user()), item.getFrom_user_name(), item.getFrom_user_email());
            // A message from another user restarts the screen for that user via DATA_USER and
            // closes this one; a message from the current partner is ignored here.
            if(temp.getUser_id() != dataUser.getUser_id()){
                Log.d("intent", "onNewIntent: "+temp.getUser_id() +" "+dataUser.getUser_id());
                Intent i = new Intent(this, ChatActivity.class);
                i.putExtra("DATA_USER", temp);
                startActivity(i);
                finish();
            }
        }

    }

    UserModel dataUser;
    /**
     * Collects every incoming ("RECEIVER") message whose delivery status is not "4" and marks it
     * "4" at once, so later calls do not resend the same ids; with statuses "1", "4" and "3" the
     * first and third ids are taken.
     */
    private void updateStatusChat(){
        List<String> listId = new ArrayList<>();
        for(int i = 0; i < listChat.size(); i++){
            ItemChat ic = (ItemChat) listChat.get(i);
            if(ic.getStatus().equalsIgnoreCase("RECEIVER")){
                if(!ic.getDelivery_status().equals("4")){
                    listId.add(ic.getMessage_id());
                    ((ItemChat) listChat.get(i)).setDelivery_status("4");
                }
            }
        }
        // Nothing is sent when no message changed.
        if(listId.size() > 0){
            presenter.updateStatusChat(listId, _user_id+"");
            // The id list is embedded as its own JSON string inside the status payload, marked
            // "READ" with the partner's id.
            EmitSendMessageStatus ms = new EmitSendMessageStatus(new EmitSendMessageStatus.GtfwRequest(new EmitSendMessageStatus.Data(gson.toJson(listId),
                    "READ", String.valueOf(_user_id))));
            Log.d("ChatPresenter", "updateStatusChat: "+gson.toJson(ms));
            Intent intent = new Intent("safetravel.EMIT_SEND_STATUS");
            intent.setPackage(getPackageName());
            intent.putExtra("data", gson.toJson(ms));
            sendBroadcast(intent);
        }
    }
    private void responAfterUpdateStatus(MessageStatus messageStatus){
        // A status update reloads the list from the database only when it comes from the current
        // partner.
        if(messageStatus.getFrom_user_id() == _user_id){
            presenter.requestChatFromDB(_user_id+"");
        }
    }

    @Override
    public void onRequestChat(List<ItemChat> results, boolean isLoadMore) {
        pb_more.setVisibility(View.GONE);
        // A normal load replaces the whole list and jumps to the newest message.
        if(!isLoadMore){
            listChat.clear();
            for(ItemChat chat : results) {
                Log.d("receiveMessage", "onReceive: ");
                listChat.add(chat);
            }
            adapter.notifyDataSetChanged();
            lv_chat.scrollToPosition(listChat.size() - 1);
        }else{
            // Walking the results backwards and inserting each at index 0 keeps their order:
            // results a, b, c end up as a, b, c before the old items.
            for(int i = results.size() - 1; i >= 0; i--){
                listChat.add(0, results.get(i));
            }
            adapter.notifyDataSetChanged();
            // After prepending, results.size() is the position of the message that was at the top
            // before, so the view scrolls back to it.
            lv_chat.smoothScrollToPosition(results.size());
        }

        updateStatusChat();

        // Re-arms paging once a page has been handled.
        loading = true;
    }

    @Override
    public void onLastChatLoad() {
        // No older messages remain, so the scroll listener stops asking for more.
        loading = false;
        pb_more.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Shows the spinner while an older page is loading; onRequestChat and onLastChatLoad hide
        // it.
        pb_more.setVisibility(View.VISIBLE);
    }
}
