/*
 * One chat entry with sender name, text, time, user id, index and a numeric status, plus a message
 * id and a status text. ChatHelper.saveChat serializes it with Gson, so these field names become
 * the stored JSON keys.
 */
package id.go.weldetec.safetravel.chat.pojochat;

import java.io.Serializable;

public class ItemChatModel implements Serializable {
    String chat_from, chat_content, time;
    int chat_user_id, index, status;
    /**
     * These two start as empty strings, so unlike the other string fields they are not null after
     * either constructor until a setter changes them.
     */
    String message_id = "",statusMessage = "";

    public ItemChatModel() {
    }

    /**
     * Leaves message_id and statusMessage at "", so they must be set separately; the no-argument
     * constructor leaves every other field null or 0.
     */
    public ItemChatModel(String chat_from, String chat_content, int chat_user_id,int index, int status, String time) {
        this.chat_from = chat_from;
        this.chat_content = chat_content;
        this.chat_user_id = chat_user_id;
        this.index = index;
        this.status = status;
        this.time = time;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public void setChat_from(String chat_from) {
        this.chat_from = chat_from;
    }

    public void setChat_content(String chat_content) {
        this.chat_content = chat_content;
    }

    public void setChat_user_id(int chat_user_id) {
        this.chat_user_id = chat_user_id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChat_from() {
        return chat_from;
    }

    public String getChat_content() {
        return chat_content;
    }

    public int getChat_user_id() {
        return chat_user_id;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
