/*
 * Request shape gtfwRequest.data holding a target user id and a page number. No constructor or
 * setter assigns gtfwRequest, and GtfwRequest and Data are inner classes, so creating them in code
 * needs an enclosing EmitHistoryMessage instance.
 */
package id.go.weldetec.safetravel.chat.pojochat;

import java.io.Serializable;

public class EmitHistoryMessage {
    GtfwRequest gtfwRequest;

    public GtfwRequest getGtfwRequest() {
        return gtfwRequest;
    }

    public class GtfwRequest implements Serializable{
        Data data;

        public Data getData() {
            return data;
        }
    }

    public class Data {
        int to_user_id,page;

        public int getTo_user_id() {
            return to_user_id;
        }

        public void setTo_user_id(int to_user_id) {
            this.to_user_id = to_user_id;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }
    }
}
