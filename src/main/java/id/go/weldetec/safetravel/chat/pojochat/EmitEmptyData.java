/*
 * Request body that carries only a page number, nested as gtfwRequest.data.page; for example new
 * EmitEmptyData(new Gtfw(new Data(1))) gives page 1. Fields are set once through constructors and
 * none has a setter.
 */
package id.go.weldetec.safetravel.chat.pojochat;

import java.io.Serializable;

public class EmitEmptyData implements Serializable {
    Gtfw gtfwRequest;

    public EmitEmptyData(Gtfw gtfwRequest) {
        this.gtfwRequest = gtfwRequest;
    }

    public Gtfw getGtfwRequest() {
        return gtfwRequest;
    }

    public static class Gtfw implements Serializable {
        Data data;

        public Data getData() {
            return data;
        }

        public Gtfw(Data data) {
            this.data = data;
        }
    }

    public static class Data {
        int page;

        public Data(int page) {
            this.page = page;
        }
    }
}
