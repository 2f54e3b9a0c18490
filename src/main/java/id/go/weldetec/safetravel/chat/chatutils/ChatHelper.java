/*
 * Chat helpers that start or stop SocketService, keep the chat history as one JSON array string
 * under the "chat" key of the default SharedPreferences, and turn a message-status JSON object
 * into a MessageStatus. saveChat appends to whatever getChat returns, and saveChatNull resets the
 * key to the empty string that saveChat reads as no history.
 */
package id.go.weldetec.safetravel.chat.chatutils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;

import id.go.weldetec.safetravel.chat.pojochat.ItemChatModel;
import id.go.weldetec.safetravel.chat.pojochat.MessageStatus;
import id.go.weldetec.safetravel.chat.service.SocketService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatHelper {

    public static void killService(Context context)
    {
        Intent intent = new Intent(context, SocketService.class);
        context.stopService(intent);
        Log.d(".asdchathelper","killService: ");
    }

    public static void startService(Context context)
    {
        Intent intent = new Intent(context, SocketService.class);
        context.startService(intent);
        Log.d(".asdchathelper","startService: ");
    }

    public static void saveChat(Context context, ItemChatModel chat) throws JSONException {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        JSONArray arrayChat;
        Gson gson = new Gson();
        // Gson names the JSON keys after ItemChatModel's fields, for example chat_from and
        // message_id.
        String chatJson = gson.toJson(chat);
        // An empty string means no history, so a new one-element array is written; getChat returns
        // "" both when the key is missing and after saveChatNull.
        if (getChat(context).equals("")) {
            arrayChat = new JSONArray();
            arrayChat.put(new JSONObject(chatJson));
            editor.putString("chat", arrayChat.toString());
        } else {
            // The stored text must parse as a JSON array or JSONException reaches the caller; each
            // element is copied into a new array and the new chat goes last, so 2 stored chats
            // become 3.
            arrayChat = new JSONArray(getChat(context));
            JSONArray tempJsonChat = new JSONArray();
            for (int i = 0; i < arrayChat.length(); i++) {
                tempJsonChat.put(new JSONObject(arrayChat.get(i).toString()));
            }
            tempJsonChat.put(new JSONObject(chatJson));
            editor.putString("chat", tempJsonChat.toString());
        }
        editor.apply();
    }

    public static void saveChatNull(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("chat", "");
        editor.apply();
    }

    public static String getChat(Context context) {
        SharedPreferences data = PreferenceManager
                .getDefaultSharedPreferences(context);
        String name = data.getString("chat", "");
        return name;
    }

    public static MessageStatus parseMessageStatus(JSONObject jsonObject)
    {
        MessageStatus messageStatus = new MessageStatus();
        // The first attempt needs message_status, an integer from_user_id and a message_id whose
        // text parses as a JSON array; if any step fails, the catch retries without from_user_id.
        try
        {
            messageStatus.setMessage_status(jsonObject.getString("message_status"));
            messageStatus.setFrom_user_id(jsonObject.getInt("from_user_id"));
            JSONArray jsonmsgid = new JSONArray(jsonObject.getString("message_id"));
            List<String> messageids = new ArrayList<>();
            for (int a = 0;a<jsonmsgid.length();a++)
            {
                messageids.add((String) jsonmsgid.get(a));
            }
            messageStatus.setMessage_id(messageids);
        }catch (JSONException e)
        {
            e.printStackTrace();
            try
            {
                messageStatus.setMessage_status(jsonObject.getString("message_status"));
                JSONArray jsonmsgid = new JSONArray(jsonObject.getString("message_id"));
                List<String> messageids = new ArrayList<>();
                for (int a = 0;a<jsonmsgid.length();a++)
                {
                    messageids.add((String) jsonmsgid.get(a));
                }
                messageStatus.setMessage_id(messageids);
            }catch (JSONException e1)
            {
                e1.printStackTrace();
            }
        }
        return messageStatus;
    }
}
