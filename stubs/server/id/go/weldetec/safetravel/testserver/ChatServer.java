// Stand-in for the app's chat server, which can't be had: a small socket.io relay on a free loopback port,
// served by netty-socketio. It refuses connections without a chat token, keeps the chat token each client connected with, numbers and keeps the
// messages sent to it ("send message", answered with the stored message), records the other events the app
// emits ("send message status", "notification received"), and pushes a message from another user to the
// connected clients as "received message". Test code only.
package id.go.weldetec.safetravel.testserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatServer {

    private final SocketIOServer server;
    private final int port;
    private int lastMessageId = 100;
    /** The token header of each connection, the messages sent and the other events, oldest first. */
    public final List<String> tokens = Collections.synchronizedList(new ArrayList<String>());
    public final List<JSONObject> messages = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public ChatServer() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        // A connection needs the chat token (header "token") that the session request gave out.
        config.setAuthorizationListener(data -> {
            String token = data.getHttpHeaders().get("token");
            return token != null && !token.isEmpty();
        });
        server = new SocketIOServer(config);
        server.addConnectListener(client -> tokens.add(client.getHandshakeData().getHttpHeaders().get("token")));
        server.addEventListener("send message", String.class, (client, data, ack) -> {
            JSONObject sent = new JSONObject(data).getJSONObject("gtfwRequest").getJSONObject("data");
            JSONObject stored = message(sent.getString("user_id"), sent.getString("message"))
                    .put("to_user_id", sent.getString("user_id")).put("index", sent.getString("index"));
            messages.add(stored);
            ack.sendAckData(result(stored));
        });
        server.addEventListener("send message status", String.class, (client, data, ack) -> {
            events.add("send message status " + data);
            ack.sendAckData(result(new JSONObject()));
        });
        server.addEventListener("notification received", String.class, (client, data, ack) -> {
            events.add("notification received " + data);
            ack.sendAckData(result(new JSONObject()));
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /** Pushes a message from user fromId to every connected client; returns its message id. */
    public String deliver(String fromId, String fromName, String text) throws JSONException {
        JSONObject message = message(fromId, text).put("from_user_id", fromId).put("from_user_name", fromName)
                .put("from_user_email", fromName.toLowerCase() + "@mail.test").put("header_id", "h" + lastMessageId);
        server.getBroadcastOperations().sendEvent("received message", result(message));
        return message.getString("message_id");
    }

    private synchronized JSONObject message(String userId, String text) throws JSONException {
        return new JSONObject().put("message_id", String.valueOf(++lastMessageId)).put("from_message", text)
                .put("timestamp", "2026-12-17 06:00:00").put("from_user_name", "").put("from_user_email", "");
    }

    private static String result(JSONObject data) throws JSONException {
        return new JSONObject().put("gtfwResult", new JSONObject().put("status", 200).put("data", data)).toString();
    }

    public void stop() {
        server.stop();
    }
}
