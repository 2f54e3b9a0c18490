/*
 * Read-only record of one received message: text, sender name, email and id, target user id,
 * timestamp and index. Nothing in it assigns the fields, so they stay null or 0 unless something
 * sets them by reflection.
 */
package id.go.weldetec.safetravel.chat.pojochat;

import java.io.Serializable;

public class MessagesModel implements Serializable {
    String from_message, from_user_name, from_user_email, timestamp;
    int index, from_user_id, to_user_id;

    public String getFrom_message() {
        return from_message;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }

    public String getFrom_user_email() {
        return from_user_email;
    }

    public int getTo_user_id() {
        return to_user_id;
    }

    public int getFrom_user_id() {
        return from_user_id;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getIndex() {
        return index;
    }
}
