package id.go.weldetec.safetravel.chat.chatactivity;

import id.go.weldetec.safetravel.chat.pojochat.ItemChat;

import java.util.List;

/**
 * Contract between the chat screen and its presenter. The presenter pushes message lists and
 * load-more states to the view.
 */
public interface ChatInterface {

    public interface View{
        void onLoadMore();
        void onLastChatLoad();
        /**
         * isLoadMore is true when chatList holds older messages fetched by a load-more request.
         */
        void onRequestChat(List<ItemChat> chatList, boolean isLoadMore);
    }

    public interface Presenter{
        void requestChatFromAPI(String user_id, boolean isLoadMore);
        void requestChatFromDB(String user_id);
        void updateStatusChat(List<String> message_id, String status);
        void updateReadable(int id_user);
    }
}
