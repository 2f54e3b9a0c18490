package id.go.weldetec.safetravel.chat.pojochat;

import java.util.List;

/**
 * A delivery/read status for a set of messages, parsed from the "listen message status" event and
 * passed on as Gson text, so the field names are that event's keys.
 */
public class MessageStatus {
    private String message_status;
    private int from_user_id;
    private List<String> message_id;

    public String getMessage_status() {
        return message_status;
    }

    public void setMessage_status(String message_status) {
        this.message_status = message_status;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(int from_user_id) {
        this.from_user_id = from_user_id;
    }

    public List<String> getMessage_id() {
        return message_id;
    }

    public void setMessage_id(List<String> message_id) {
        this.message_id = message_id;
    }
}
