package id.go.weldetec.safetravel.chat.pojochat;

import java.io.Serializable;

/**
 * One message of a conversation, as stored in the chat_room table (status in status_chat,
 * readable in read_chat) and passed between the socket service and the chat screen as an extra.
 * status is "SENDER" or "RECEIVER". id_index is the sender-side index of a message sent from this
 * device; it stays "" for messages from the table or the server.
 */
public class ItemChat implements Serializable {
    private String id_user, message_id, from_user_id, from_user_email, from_user_name, from_message;
    private String status, timestamp, readable, delivery_status;
    private String id_index = "";
    private String header_id;

    public String getId_user() {
        return id_user;
    }

    public void setId_user(String id_user) {
        this.id_user = id_user;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getFrom_user_email() {
        return from_user_email;
    }

    public void setFrom_user_email(String from_user_email) {
        this.from_user_email = from_user_email;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public void setFrom_user_name(String from_user_name) {
        this.from_user_name = from_user_name;
    }

    public String getFrom_message() {
        return from_message;
    }

    public void setFrom_message(String from_message) {
        this.from_message = from_message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getReadable() {
        return readable;
    }

    public void setReadable(String readable) {
        this.readable = readable;
    }

    public String getDelivery_status() {
        return delivery_status;
    }

    public void setDelivery_status(String delivery_status) {
        this.delivery_status = delivery_status;
    }

    public String getId_index() {
        return id_index;
    }

    public void setId_index(String id_index) {
        this.id_index = id_index;
    }

    public String getHeader_id() {
        return header_id;
    }

    public void setHeader_id(String header_id) {
        this.header_id = header_id;
    }
}
