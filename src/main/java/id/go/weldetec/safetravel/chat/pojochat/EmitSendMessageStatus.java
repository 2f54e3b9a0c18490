/*
 * Request body reporting a message's status to a user, nested as gtfwRequest.data with message_id,
 * message_status and to_user_id. It is built inside out: new Data(...), then new
 * GtfwRequest(data), then new EmitSendMessageStatus(request).
 */
package id.go.weldetec.safetravel.chat.pojochat;

import java.io.Serializable;

public class EmitSendMessageStatus {
   GtfwRequest gtfwRequest;

    public EmitSendMessageStatus(GtfwRequest gtfwRequest) {
        this.gtfwRequest = gtfwRequest;
    }

    public GtfwRequest getGtfwRequest() {
        return gtfwRequest;
    }

    /**
     * Static nested classes, so each can be created without an outer instance.
     */
    public static class GtfwRequest implements Serializable {
        Data data;

        public GtfwRequest(Data data) {
            this.data = data;
        }

        public Data getData() {
            return data;
        }
    }

    public static class Data implements Serializable{
        /**
         * All three values are strings, to_user_id included, while other models here hold user ids
         * as int, so callers convert. The setters can change a Data after wrapping, since the
         * wrapper keeps the same reference.
         */
        String message_id,message_status,to_user_id;

        public Data(String message_id, String message_status, String to_user_id) {
            this.message_id = message_id;
            this.message_status = message_status;
            this.to_user_id = to_user_id;
        }

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getMessage_status() {
            return message_status;
        }

        public void setMessage_status(String message_status) {
            this.message_status = message_status;
        }

        public String getTo_user_id() {
            return to_user_id;
        }

        public void setTo_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
        }
    }
}
