package id.go.weldetec.safetravel.chat.chatactivity;

import android.content.Context;
import android.util.Log;

import com.gamatechno.ggfw.utils.HttpRequest;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.chat.chatutils.LocalDataChat;
import id.go.weldetec.safetravel.chat.pojochat.ItemChat;
import id.go.weldetec.safetravel.persistent.TableHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads messages for one user. The API is used when nothing is stored locally, and API results are
 * written to the local table.
 */
public class ChatPresenter implements ChatInterface.Presenter {

    Context context;
    ChatInterface.View view;
    TableHelper tableHelper;
    Gson gson;

    public ChatPresenter(Context context,ChatInterface.View view){
        this.context = context;
        tableHelper = new TableHelper(context);
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void requestChatFromAPI(final String user_id, final boolean isLoadMore) {
        // page is always 1. Older messages are reached through last_message_id instead.
        String params = "page=1&to_user_id="+user_id;
        if (isLoadMore){
            // The id from getFirstIdMessage for this user becomes the cursor for older messages.
            String last_message_id = tableHelper.getFirstIdMessage(user_id);
            String moreParams = "&last_message_id="+last_message_id;
            params+=moreParams;
        }
        HttpRequest.GET(System.getProperty("safetravel.server", "https://chat-service.example/") + "api/get_history_message?" + params, context, new HttpRequest.OnGetRequest() {
            @Override
            public void onPreExecuted() {
                if (isLoadMore) view.onLoadMore();
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    List<ItemChat> messageList = new ArrayList<>();
                    JSONObject object = new JSONObject(response.getString("gtfwResult"));
                    JSONObject data = object.getJSONObject("data");
                    if (object.getInt("status")==200){
                        JSONArray listMessage = data.getJSONArray("message");
                        // Iterates from the end, so messageList holds the server's order reversed.
                        for(int i = listMessage.length()-1; i >= 0; i--) {
                            JSONObject item = listMessage.getJSONObject(i);
                            ItemChat message = new ItemChat();
                            message.setMessage_id(item.getString("message_id"));
                            message.setId_user(user_id);
                            message.setStatus(item.getString("status"));
                            message.setFrom_message(item.getString("message_content"));
                            message.setDelivery_status(item.getString("message_status"));
                            message.setTimestamp(item.getString("timestamp"));
                            messageList.add(message);
                        }
                        // On the first load, all messages are inserted and then reloaded from the
                        // table, so the view gets the table's full content. After that, only the
                        // new page is stored and passed on.
                        if (!tableHelper.isChatAvailable(String.valueOf(user_id))){
                            for (int i = 0; i < messageList.size(); i++) {
                                ItemChat msg = messageList.get(i);
                                Log.d("message "+i, "onReceive: "+msg.getFrom_message());
                                tableHelper.insertNewMessage(msg);
                            }
                            messageList.clear();
                            List<ItemChat> messages = tableHelper.getAllChat(String.valueOf(user_id));
                            for (ItemChat m : messages){
                                Log.d("receiveMessage", "onReceive: ");
                                messageList.add(m);
                            }
                        }else{
                            // insert more pesan
                            tableHelper.insertMessageMore(messageList,String.valueOf(user_id));
                        }

                        view.onRequestChat(messageList,isLoadMore);
                    }else{
                        // Any status other than 200 is reported as having no more messages.
                        view.onLastChatLoad();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    view.onLastChatLoad();
                }
            }


            @Override
            public void onFailure(String s) {
                // A failed request sends the same signal as the end of the history.
                view.onLastChatLoad();
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> header = new HashMap<>();
                header.put("token",""+ LocalDataChat.getToken(context));
                return header;
            }
        });
    }

    @Override
    public void requestChatFromDB(final String user_id) {
        // With nothing stored for this user, the API is asked for the first page.
        if (!tableHelper.isChatAvailable(user_id)) {
            requestChatFromAPI(user_id, false);
        }else{
            List<ItemChat> messageList = new ArrayList<>();
            List<ItemChat> messageDb = tableHelper.getAllChat(user_id);
            for (ItemChat message : messageDb){
                messageList.add(message);
            }
            view.onRequestChat(messageList,false);
        }
    }

    @Override
    public void updateStatusChat(final List<String> message_id, String status) {
        // Writes "4" whatever status is passed in.
        tableHelper.updateStatusBacaChat(message_id,"4");
    }

    @Override
    public void updateReadable(int id_user) {
        tableHelper.updateReadableMessage(""+id_user);
    }
}
