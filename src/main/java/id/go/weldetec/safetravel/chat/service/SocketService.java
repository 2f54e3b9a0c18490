/*
 * Runs a started Android service that keeps one chat socket connection and bridges it to the rest
 * of the app through broadcasts. Other components send "safetravel.*" intents, which the receiver
 * turns into socket emits. Each emit's acknowledgement is parsed from a gtfwResult/data JSON
 * envelope and sent back out as a RES_* or LISTUSER broadcast. Server-pushed messages and status
 * changes arrive through the ListenHandler listeners, which write to TableHelper, raise
 * notifications and send delivery acknowledgements. Service creation and every incoming broadcast
 * first run requestToken, which fetches a chat token over HTTP when none is stored; the transport
 * listener puts the stored token on each request header.
 */
package id.go.weldetec.safetravel.chat.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.gamatechno.ggfw.core.BaseApplication;
import com.gamatechno.ggfw.utils.Functions;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.chat.chatactivity.ChatActivity;
import id.go.weldetec.safetravel.chat.chatutils.ChatHelper;
import id.go.weldetec.safetravel.chat.chatutils.LocalDataChat;
import id.go.weldetec.safetravel.chat.pojochat.EmitHistoryMessage;
import id.go.weldetec.safetravel.chat.pojochat.EmitSendMessageStatus;
import id.go.weldetec.safetravel.chat.pojochat.ItemChat;
import id.go.weldetec.safetravel.chat.pojochat.ItemChatListModel;
import id.go.weldetec.safetravel.chat.pojochat.ItemChatModel;
import id.go.weldetec.safetravel.chat.pojochat.MessageStatus;
import id.go.weldetec.safetravel.chat.pojochat.ResAllListUser;
import id.go.weldetec.safetravel.chat.pojochat.UserModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import io.socket.client.Ack;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocketService extends Service {

    /**
     * Application context, set in onCreate after the receiver is registered; the header listener
     * and the token request read the chat token through it.
     */
    private Context mContext;
    /**
     * Shared socket from SocketSingleton, set in onCreate. The receiver checks it for null because
     * a broadcast could in principle arrive before it is assigned.
     */
    private Socket mSocket;
    private ArrayList<ItemChatModel> listChat;
    private Timer timer;
    private TimerTask timerTask;
    private Gson gson;

    /**
     * Holds the listener objects that are bound to the socket in onCreate. The same instances are
     * passed to off() in onDestroy, so they must not be recreated in between or removal would miss
     * them.
     */
    ListenHandler listenHandler = new ListenHandler();
    /**
     * Created lazily by whichever listener or ack first needs it. setStatusRoom relies on its
     * caller having done that first.
     */
    TableHelper tableHelper;
    SharedPreferences sharedPrefs;
    SharedPreferences.Editor editor;
    private String TAG = ".asdn";

    /**
     * Static, so it is shared by every instance of the service; it starts at -1.
     */
    public static int latestOrderId = -1;

    /**
     * Dispatches the app's "safetravel.*" broadcasts to socket emits. Each one refreshes the token
     * and connects the socket if needed before the action is handled. The socket client buffers
     * emits made while a connection is still opening and sends them once it is connected.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String paramEmit = null;
            String action = intent.getAction();

            // Runs on every broadcast. When a token has to be fetched, its success path broadcasts
            // CONNECT_SOCKET, which comes back through this same receiver.
            requestToken();

            if (mSocket != null) {
                if(!mSocket.connected()){
                    // Runs before the switch, so DISCONNECT_SOCKET first starts a connection and
                    // then closes it. EMIT_REQUEST_ROOM, which the filter accepts but no case
                    // handles, only gets this token check and reconnect.
                    mSocket.connect();
                }
                switch (action) {
                    case "safetravel.EMIT_LIST_ACTIVE":
                        paramEmit = intent.getStringExtra("param");
                        emitGetListUser(paramEmit);
                        break;
                    case "safetravel.EMIT_LIST_HISTORY":
                        paramEmit = intent.getStringExtra("param");
                        emitGetListHistori(paramEmit);
                        break;
                    case "safetravel.EMIT_SEND_MESSAGE":
                        // The extra keys differ per action: "param", the action name itself, or
                        // "data". Senders must use the key matching their action, or a null
                        // payload is emitted.
                        paramEmit = intent.getStringExtra("EMIT_SEND_MESSAGE");
                        // Temporary id chosen by the sender. It is handed back unchanged in the
                        // RES_SEND_MESSAGE broadcast alongside the server's message.
                        String id_temp = intent.getStringExtra("ID_TEMP");
                        emitSendMessage(paramEmit, id_temp);
                        break;
                    case "safetravel.EMIT_HISTORY_CHAT":
                        paramEmit = intent.getStringExtra("EMIT_HISTORY_CHAT");
                        emitGetHistoryChat(paramEmit);
                        break;
                    case "safetravel.EMIT_SEND_STATUS":
                        paramEmit = intent.getStringExtra("data");
                        emitSendStatusUpdate(paramEmit);
                        break;
                    case "safetravel.DISCONNECT_SOCKET":
                        mSocket.disconnect();
                        break;
                    case "safetravel.CONNECT_SOCKET":
                        if (!mSocket.connected()) {
                            mSocket.connect();
                        }
                        break;
                }
            }
        }
    };

    /**
     * Run count for the timer task; it is reset only when a new service instance is created.
     */
    private int counter = 0;

    public SocketService() {
    }

    /**
     * Returns null, so the service can only be started, not bound.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 1 is Service.START_STICKY: if the system kills the service, it recreates it, and
        // onCreate sets everything up again.
        return 1;
    }

    /**
     * Setup order matters. The receiver is registered first, then the socket is fetched and a
     * token requested. All listeners are attached before connect(), so the first connect, error or
     * transport event is not missed.
     */
    @Override
    public void onCreate() {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPrefs.edit();
        listChat = new ArrayList<>();
        Log.d(TAG, "Socket Service Created");


        IntentFilter filter = new IntentFilter();
        filter.addAction("safetravel.EMIT_LIST_ACTIVE");
        filter.addAction("safetravel.EMIT_LIST_HISTORY");
        filter.addAction("safetravel.EMIT_REQUEST_ROOM");
        filter.addAction("safetravel.EMIT_SEND_MESSAGE");
        filter.addAction("safetravel.DISCONNECT_SOCKET");
        filter.addAction("safetravel.EMIT_HISTORY_CHAT");
        filter.addAction("safetravel.CONNECT_SOCKET");
        filter.addAction("safetravel.EMIT_SEND_STATUS");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from within the app. Every
        // "safetravel.*" command therefore has to come from the app itself.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        mContext = getApplicationContext();

        gson = new Gson();

        Log.d(TAG, "Service onStartCommand() called");

        mSocket = SocketSingleton.get(mContext).getSocket();

        // May start an HTTP token request. The connect() below still goes ahead with whatever
        // token is stored now; a token that arrives later is used on the reconnect triggered by
        // CONNECT_SOCKET.
        requestToken();

        // Registered on the manager returned by io(), not on the socket. It fires for each new
        // transport, so every transport gets the header hook.
        mSocket.io().on("transport", listenHandler.onEventTransPort);
        mSocket.on(Socket.EVENT_CONNECT_ERROR, listenHandler.onConnectError);
        mSocket.on(Socket.EVENT_ERROR, listenHandler.onEventError);
        mSocket.on(Socket.EVENT_CONNECT, listenHandler.onEventConnect);
        mSocket.on(Socket.EVENT_DISCONNECT, listenHandler.onEventDisconnect);
        mSocket.on("received message", listenHandler.onReceivedMessage);
        mSocket.on("listen message status", listenHandler.onReceivedStatusMessage);
        Log.d(TAG, "OnStartCommand is Socket Connected " + mSocket.connected());

        mSocket.connect();
    }

    /**
     * Groups the socket listeners so onCreate can register them and onDestroy can remove the same
     * instances. The listeners run on the socket client's own thread, not the main thread.
     */
    public class ListenHandler {
        private Emitter.Listener onEventDisconnect = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
            }
        };

        private Emitter.Listener onEventConnect = new Emitter.Listener() {
            @Override
            public void call(Object... args) {

            }
        };

        /**
         * Any error event ends in a disconnect. Only an error whose first argument equals
         * "JsonWebTokenError" also broadcasts SOCKET_EVENT_ERROR first.
         */
        private Emitter.Listener onEventError = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args[0].equals("JsonWebTokenError")) {
                    Intent intent = new Intent("safetravel.SOCKET_EVENT_ERROR");
                    sendBroadcast(intent);
                    mSocket.disconnect();
                } else {
                    mSocket.disconnect();
                }
            }
        };

        /**
         * A failed connection attempt is reported with SOCKET_CONNECT_ERROR and followed by an
         * explicit disconnect, so the socket stays down until another broadcast reconnects it.
         */
        private Emitter.Listener onConnectError = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Intent intent = new Intent("safetravel.SOCKET_CONNECT_ERROR");
                sendBroadcast(intent);
                mSocket.disconnect();
            }
        };

        private Emitter.Listener onEventTransPort = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // The token is read from LocalDataChat on each request rather than once, so a
                // token saved by requestToken is sent from the next request on.
                Transport transport = (Transport) args[0];
                transport.on(Transport.EVENT_REQUEST_HEADERS, new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        // Attach the chat token to every transport request
                        Map<String, List<String>> mapHeaders = (Map<String, List<String>>) args[0];
                        mapHeaders.put("token", Arrays.asList(LocalDataChat.getToken(mContext)));
                    }
                });
            }
        };

        /**
         * Handles a message pushed by the server. It flags new mail, broadcasts the message,
         * notifies or stores it through setStatusRoom, then sends two acknowledgements. A missing
         * key in the payload throws JSONException, which skips everything after it, the
         * acknowledgements included.
         */
        private Emitter.Listener onReceivedMessage = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Set before parsing, so the flag is raised even when the payload turns out to be
                // malformed.
                Functions.setDataBooleanToSP(getApplicationContext(), "safetravel.flag.new", true);

                try {
                    JSONObject resultHistory = (new JSONObject(String.valueOf(args[0]))).getJSONObject("gtfwResult").getJSONObject("data");
                    ItemChat s = new ItemChat();
                    s.setMessage_id(resultHistory.getString("message_id"));
                    s.setId_user(resultHistory.getString("from_user_id"));
                    s.setStatus("RECEIVER");//SENDER or RECEIVER
                    s.setFrom_message(resultHistory.getString("from_message"));
                    s.setTimestamp(resultHistory.getString("timestamp"));
                    s.setFrom_user_name(resultHistory.getString("from_user_name"));
                    s.setFrom_user_email(resultHistory.getString("from_user_email"));
                    s.setHeader_id(resultHistory.getString("header_id"));
                    s.setDelivery_status("3"); // DELIVERED, in the codes the chat table and list read (TableHelper.updateStatusBacaChat)

                    if(tableHelper==null) {
                        tableHelper = new TableHelper(getApplicationContext());
                    }
                    // A sender with a stored conversation is checked per message id, and a
                    // repeated message is neither broadcast nor stored. A sender without one is
                    // broadcast and notified, but passed storeMessage=false, so nothing is
                    // written.
                    if (tableHelper.isChatAvailable(s.getId_user())) {
                        if (tableHelper.isMessageNew(s.getId_user(), s.getMessage_id())) {
                            Intent toConversation = new Intent("safetravel.RES_NEW_MESSAGE");
                            toConversation.putExtra("RES_NEW_MESSAGE", s);
                            sendBroadcast(toConversation);

                            setStatusRoom(s, true);
                        }
                    } else {
                        //todo data belum ada dan belum ada mechanism agar data tidak dobel
                        Intent toConversation = new Intent("safetravel.RES_NEW_MESSAGE");
                        toConversation.putExtra("RES_NEW_MESSAGE", s);
                        sendBroadcast(toConversation);

                        setStatusRoom(s, false);

                    }

                    // Builds {"gtfwRequest":{"data":{"header_id":...}}} for "notification
                    // received". This runs even when the message was a repeat and was skipped
                    // above.
                    JSONObject dataObject = new JSONObject();
                    dataObject.put("header_id", s.getHeader_id());

                    JSONObject requestObj = new JSONObject();
                    requestObj.put("data", dataObject);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("gtfwRequest", requestObj);

                    emitNotificationReceived(jsonObject.toString());


                    // The message ids are serialized to a JSON string first. For message id 42,
                    // the data carries "[\"42\"]", status "DELIVERED" and the sender's user id.
                    List<String> listMessageId = new ArrayList<>();
                    listMessageId.add(s.getMessage_id());
                    EmitSendMessageStatus.Data emitSendMessageStatusData = new EmitSendMessageStatus.Data(
                            gson.toJson(listMessageId), "DELIVERED", s.getId_user() );
                    EmitSendMessageStatus emitSendMessageStatus = new EmitSendMessageStatus(new EmitSendMessageStatus.GtfwRequest(emitSendMessageStatusData));
                    emitSendStatusUpdate(gson.toJson(emitSendMessageStatus));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Applies a status change pushed by the server. It writes the status to the stored message
         * through TableHelper, then rebroadcasts the parsed MessageStatus as JSON under
         * RES_SEND_STATUS.
         */
        private Emitter.Listener onReceivedStatusMessage = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject dataResponse = new JSONObject(String.valueOf(args[0]));

                    JSONObject resultResponse = dataResponse.getJSONObject("gtfwResult");
                    JSONObject resultListChat = resultResponse.getJSONObject("data");

                    MessageStatus msgStatus = ChatHelper.parseMessageStatus(resultListChat);

                    if(tableHelper==null) {
                        tableHelper = new TableHelper(getApplicationContext());
                    }
                    // The table is updated before the broadcast, so a receiver that reloads from
                    // the database already sees the new status.
                    tableHelper.updateStatusBacaChat(msgStatus.getMessage_id(), msgStatus.getMessage_status());

                    Intent responseIntent = new Intent("safetravel.RES_SEND_STATUS");
                    responseIntent.putExtra("data", gson.toJson(msgStatus));
                    sendBroadcast(responseIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        /**
         * Parses the payload only to check that it is JSON; a parse failure is printed and nothing
         * else happens.
         */
        private Emitter.Listener onReceivedInformation = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject dataResponse = new JSONObject(String.valueOf(args[0]));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        private Emitter.Listener onReceivedNews = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                try {
                    JSONObject dataResponse = new JSONObject(String.valueOf(args[0]));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Decides whether an incoming message raises a notification and, when asked, stores it.
     * "safetravel.chatroom" tells whether a chat screen is open, and "safetravel.chatroom.id"
     * holds the user id of the open room. Precondition: tableHelper is already created, as
     * onReceivedMessage ensures.
     */
    private void setStatusRoom(ItemChat message, boolean storeMessage) {
        Log.d(TAG, "setStatusRoom: "+storeMessage);
        if (Functions.getDataBooleanFromSP(getApplicationContext(), "safetravel.chatroom")) {
            // With a room open, only messages from someone other than the open room's user are
            // notified and marked unread. Messages for the open room are left as they are.
            if (!Functions.getDataStringFromSP(getApplicationContext(), "safetravel.chatroom.id").equalsIgnoreCase(message.getId_user())) {
                showNotification(message);
                message.setReadable("0");
            }
        } else {
            // With no room open, every message is notified and marked unread. If it comes from the
            // last room's user, "safetravel.chatroom.new" is also set.
            if (Functions.getDataStringFromSP(getApplicationContext(), "safetravel.chatroom.id").equalsIgnoreCase(message.getId_user())) {
                Log.d(TAG, "Mssagecall: with data");
                Functions.setDataBooleanToSP(getApplicationContext(), "safetravel.chatroom.new", true);
            }
            showNotification(message);
            message.setReadable("0");
        }
        // setReadable runs before this insert, so a stored message carries readable "0" whenever
        // it was notified.
        if (storeMessage) {
            tableHelper.insertNewMessage(message);
        }
    }

    /**
     * Requests the conversation list and broadcasts it as RES_LIST_HISTORY. STATUS_RLU is always
     * set; RES_LIST_USER is set only when status is 200. A missing "data" key throws before the
     * broadcast, even for a non-200 status.
     */
    private void emitGetListHistori(final String param) {
        mSocket.emit("list conversation", param, new Ack() {

            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    try {
                        JSONObject objreposnse = new JSONObject(args[0].toString());
                        // gtfwResult is read with getString and reparsed. This works whether the
                        // server sends it as a nested object or as an encoded JSON string.
                        JSONObject objresultresposnse = new JSONObject(objreposnse.getString("gtfwResult"));
                        JSONObject objlistuser = objresultresposnse.getJSONObject("data");
                        Intent intentSocket = new Intent("safetravel.RES_LIST_HISTORY");
                        int status = objresultresposnse.getInt("status");
                        if (status == 200) {

                            JSONArray jsonarrayListUser = objlistuser.getJSONArray("list_user");
                            ResAllListUser user = new ResAllListUser();
                            List<UserModel> listUser = new ArrayList<>();

                            for (int i = 0; i < jsonarrayListUser.length(); i++) {
                                JSONObject oneUser = jsonarrayListUser.getJSONObject(i);
                                UserModel user1 = new UserModel();
                                user1.setUser_id(oneUser.getInt("user_id"));
                                user1.setUser_name(oneUser.getString("user_name"));
                                user1.setUser_username(oneUser.getString("user_username"));
                                user1.setUser_photo(oneUser.getString("user_photo").toString());
                                // Conversation entries carry no location, so "-" is used. Online
                                // state comes from "is_online" here, unlike "user_online" in the
                                // user list.
                                user1.setUser_location("-");
                                user1.setUser_online(oneUser.getInt("is_online"));
                                user1.setUser_email(oneUser.getString("user_email"));
                                listUser.add(user1);
                            }
                            user.setUserModels(listUser);
                            intentSocket.putExtra("RES_LIST_USER", user);
                        }

                        intentSocket.putExtra("STATUS_RLU", status);
                        sendBroadcast(intentSocket);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Emits "get news" with an empty payload. The reply is only parsed to confirm that it is JSON.
     */
    private void emitNewsNotification() {
        mSocket.emit("get news", "", new Ack() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    try {
                        JSONObject dataResponse = new JSONObject(args[0].toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches one conversation's messages and broadcasts them as RES_LIST_MESSAGE, with STATUS_RLU
     * always set and the list only on status 200.
     */
    private void emitGetHistoryChat(final String param) {
        mSocket.emit("get history message", param, new Ack() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    try {
                        JSONObject dataResponse = new JSONObject(args[0].toString());
                        JSONObject resultResponse = new JSONObject(dataResponse.getString("gtfwResult"));
                        JSONObject resultListChat = resultResponse.getJSONObject("data");

                        Intent signal = new Intent("safetravel.RES_LIST_MESSAGE");
                        int status = resultResponse.getInt("status");

                        if (status == 200) {
                            JSONArray jsonArrayListHistory = resultListChat.getJSONArray("message");
                            ArrayList<ItemChat> listMessage = new ArrayList<>();
                            EmitHistoryMessage emitHistoryMessage =
                                    gson.fromJson(param, EmitHistoryMessage.class);
                            // The peer's id comes from the request the caller sent, not from the
                            // reply. Every item gets the same id_user, and its "status" field
                            // tells whether it was sent or received. For example, server order
                            // [m3, m2, m1] is added as m1, m2, m3.
                            String to_user_id = String.valueOf(emitHistoryMessage.getGtfwRequest().getData().getTo_user_id());

                            // Messages arrive newest first; walk backwards to keep chronological order
                            for (int i = (jsonArrayListHistory.length() - 1); i >= 0; i--) {
                                JSONObject oneChat = jsonArrayListHistory.getJSONObject(i);
                                ItemChat itemChat = new ItemChat();
                                itemChat.setMessage_id(oneChat.getString("message_id"));
                                itemChat.setId_user(to_user_id);
                                itemChat.setStatus(oneChat.getString("status"));
                                itemChat.setFrom_message(oneChat.getString("message_content"));
                                itemChat.setTimestamp(oneChat.getString("timestamp"));
                                listMessage.add(itemChat);
                            }

                            ItemChatListModel itemChatListModel = new ItemChatListModel(listMessage);
                            signal.putExtra("RES_LIST_MESSAGE", itemChatListModel);
                        }

                        signal.putExtra("STATUS_RLU", status);
                        sendBroadcast(signal);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Tells the server that a pushed message's header was received. The server's reply is ignored.
     */
    private void emitNotificationReceived(String param) {
        mSocket.emit("notification received", param, new Ack() {
            @Override
            public void call(Object... args) {
            }
        });
    }

    /**
     * Sends a message-status update, for example the DELIVERED status from onReceivedMessage or
     * one broadcast as EMIT_SEND_STATUS. The reply is only parsed; nothing is stored or broadcast.
     */
    private void emitSendStatusUpdate(String param) {
        mSocket.emit("send message status", param, new Ack() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    try {
                        JSONObject dataResponse = new JSONObject(args[0].toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Requests the user list and broadcasts it as "safetravel.LISTUSER". STATUS_RLU is always
     * present and RES_LIST_USER only on status 200. Unlike the conversation list, each entry also
     * carries distance, location and flag.
     */
    private void emitGetListUser(final String param) {
        mSocket.emit("list user", param, new Ack() {

            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    try {
                        JSONObject objreposnse = new JSONObject(args[0].toString());
                        JSONObject objresultresposnse = new JSONObject(objreposnse.getString("gtfwResult"));
                        JSONObject objlistuser = objresultresposnse.getJSONObject("data");
                        Intent intentSocket = new Intent("safetravel.LISTUSER");
                        int status = objresultresposnse.getInt("status");
                        if (status == 200) {

                            JSONArray jsonarrayListUser = objlistuser.getJSONArray("list_user");
                            ResAllListUser user = new ResAllListUser();
                            List<UserModel> listUser = new ArrayList<>();

                            for (int i = 0; i < jsonarrayListUser.length(); i++) {
                                JSONObject objuser = jsonarrayListUser.getJSONObject(i);

                                UserModel user1 = new UserModel();
                                user1.setUser_id(objuser.getInt("user_id"));
                                user1.setUser_name(objuser.getString("user_name"));
                                user1.setUser_username(objuser.getString("user_username"));
                                user1.setUser_email(objuser.getString("user_email"));
                                user1.setUser_photo(objuser.getString("user_photo"));
                                user1.setUser_distance(objuser.getString("user_distance"));
                                user1.setUser_location(objuser.getString("user_location"));
                                user1.setUser_flag(objuser.getString("user_flag"));
                                user1.setUser_online(objuser.getInt("user_online"));
                                listUser.add(user1);
                            }
                            user.setUserModels(listUser);
                            intentSocket.putExtra("RES_LIST_USER", user);
                        }
                        intentSocket.putExtra("STATUS_RLU", status);
                        sendBroadcast(intentSocket);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Sends an outgoing message and, from the server's echo, builds the local record with the
     * server message id and index. It stores the record, then broadcasts it with the caller's
     * temporary id so the pending entry can be matched to the confirmed one.
     */
    private void emitSendMessage(String param, final String id_temp) {
        mSocket.emit("send message", param, new Ack() {
            @Override
            public void call(final Object... args) {
                if (args.length > 0) {
                    try {
                        JSONObject dataResponse = new JSONObject(args[0].toString());
                        JSONObject resultResponse = new JSONObject(dataResponse.getString("gtfwResult"));
                        JSONObject dataMessage = resultResponse.getJSONObject("data");
                        ItemChat s = new ItemChat();
                        s.setMessage_id(dataMessage.getString("message_id"));
                        s.setId_user(dataMessage.getString("to_user_id"));
                        s.setStatus("SENDER");//SENDER or RECEIVER
                        s.setDelivery_status("1"); // sent: the chat list shows a status for every message
                        s.setFrom_message(dataMessage.getString("from_message"));
                        s.setTimestamp(dataMessage.getString("timestamp"));
                        s.setFrom_user_name(dataMessage.getString("from_user_name"));
                        s.setFrom_user_email(dataMessage.getString("from_user_email"));
                        s.setId_index(dataMessage.getString("index"));

                        if(tableHelper==null) {
                            tableHelper = new TableHelper(getApplicationContext());
                        }
                        // The insert happens before status is read, so the echo is stored whenever
                        // its data fields parse, whatever the status value.
                        tableHelper.insertNewMessage(s);

                        Intent signal = new Intent("safetravel.RES_SEND_MESSAGE");
                        signal.putExtra("RES_SEND_MESSAGE", s);
                        int status = resultResponse.getInt("status");
                        signal.putExtra("STATUS_RSM", status);
                        signal.putExtra("ID_TEMP", id_temp);

                        sendBroadcast(signal);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a chat notification that opens ChatActivity with the message. On Android O and later,
     * the channel is created on each call; creating a channel that already exists with the same id
     * leaves it in place.
     */
    private void showNotification(ItemChat item) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "safe_travel_channel_01";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "My Notifications", importance);

            // Configure the notification channel.
            notificationChannel.setDescription("SafeTravel");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "safe_travel_channel_01");

        Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
        intent.putExtra("MESSAGE_CHAT_USER", item);
        intent.putExtra("tag", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same PendingIntent.
        // Its extras are replaced by the newest message each time, whichever notification is
        // tapped.
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_logo_only_white)
                .setTicker("SafeTravel")
                .setContentTitle(item.getFrom_user_name())
                .setContentText(item.getFrom_message())
                .setContentIntent(pendingIntent)
                .setContentInfo("Info");
        // The sender's user id is the notification id, so a newer message from the same sender
        // replaces the older notification. An id that is not numeric throws NumberFormatException
        // here.
        notificationManager.notify(Integer.parseInt(item.getId_user()), notificationBuilder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate(). The socket is shared, so this service's
        // listeners are removed and it is disconnected here, not released.
        unregisterReceiver(receiver);
        // Cancels the timer if one exists; with no timer it does nothing.
        stoptimertask();

        if (mSocket != null) {
            mSocket.io().off("transport", listenHandler.onEventTransPort);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, listenHandler.onConnectError);
            mSocket.off(Socket.EVENT_ERROR, listenHandler.onEventError);
            mSocket.off(Socket.EVENT_CONNECT, listenHandler.onEventConnect);
            mSocket.off(Socket.EVENT_DISCONNECT, listenHandler.onEventDisconnect);
            mSocket.off("received message", listenHandler.onReceivedMessage);
            mSocket.off("listen message status", listenHandler.onReceivedStatusMessage);
            // Only disconnects an open connection. The socket object stays with SocketSingleton
            // for later use.
            if (mSocket.connected()) {
                mSocket.disconnect();
            }
        }
    }

    /**
     * Replaces any earlier timer reference and builds a fresh task. A previous timer is not
     * cancelled here.
     */
    public void startTimer() {
        timer = new Timer();
        initializeTimerTask();
    }

    /**
     * Each run increments counter and logs on every fifth run: for example runs 5 and 10 log, run
     * 7 does not.
     */
    public void initializeTimerTask() {
        timerTask = new TimerTask() {
            @Override
            public void run() {
                counter++;
                if (counter % 5 == 0) {
                    Log.i("SafeChat", ":D");
                }
            }
        };
    }

    /**
     * Clears the field after cancelling, so a second call or a call with no timer does nothing.
     */
    public void stoptimertask() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Fetches a chat token only when the user is logged in according to checkLoginStatus and the
     * stored token is empty. With a token already stored, it makes no request.
     */
    private void requestToken() {
        SafeTravelFunction.checkLoginStatus(getApplicationContext(), new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                final String token = LocalDataChat.getToken(getApplicationContext());
                if (token.equals("")) {
                    // The server base can be overridden with the "safetravel.server" system
                    // property; the path "auth/session" is appended to it. The POST sends the
                    // "brankas" preference value as form field access_token.
                    StringRequest strreq = new StringRequest(Request.Method.POST, System.getProperty("safetravel.server", "https://chat-safetravel.weldetec.go.id/") + "auth/session", new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject dataresponse = new JSONObject(response);
                                JSONObject resultresponse = new JSONObject(dataresponse.getString("gtfwResult"));
                                JSONObject objgetresultresponse = new JSONObject(resultresponse.getString("data"));
                                // The token is saved before the CONNECT_SOCKET broadcast. When
                                // that broadcast re-enters the receiver, requestToken finds a
                                // token and the header hook sends the new value.
                                LocalDataChat.saveToken(getApplicationContext(), objgetresultresponse.getString("token"));
                                Functions.setDataStringToSP(getApplicationContext(), "def_id_chat", objgetresultresponse.getString("user_id"));

                                Intent intent = new Intent("safetravel.CONNECT_SOCKET");
                                sendBroadcast(intent);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                        // Failures are dropped silently. The token stays empty, and the next
                        // broadcast that reaches the receiver tries again.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {

                            Map<String, String> map = new HashMap<>();
                            map.put("access_token", Functions.getDataStringFromSP(getApplicationContext(), "brankas"));
                            return map;
                        }

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("Content-Type", "application/x-www-form-urlencoded");
                            return headers;
                        }

                        @Override
                        public String getBodyContentType() {
                            return "application/x-www-form-urlencoded";
                        }
                    };

                    // The queue tag starts with the current time in milliseconds, which gives each
                    // request its own tag.
                    BaseApplication.getInstance().addToRequestQueue(strreq, Functions.DateInMilis() + "https://chat-safetravel.weldetec.go.id/auth/session");

                }
            }

            // When the user is not logged in, no token is requested and the socket keeps whatever
            // token is stored.
            @Override
            public void onEventFalse() {

            }
        });
    }
}
