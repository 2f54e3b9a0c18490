/*
 * Holds one parsed service record built by PelayananJSONHelper. The intro screen reads its
 * description for the WebView and its item list for the cards.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.dinas;

import java.util.List;

public class PelayananDinasModel {
    private int consularId;
    private String consularDescription;
    /**
     * Stays null until setConsularItems is called. generateItem iterates this list directly, so a
     * parsed model needs a list, even an empty one.
     */
    private List<PelayananDinasItemModel> consularItems = null;
    private String consularCreateDate;

    public int getConsularId() {
        return consularId;
    }

    public void setConsularId(int consularId) {
        this.consularId = consularId;
    }

    public String getConsularDescription() {
        return consularDescription;
    }

    public void setConsularDescription(String consularDescription) {
        this.consularDescription = consularDescription;
    }

    public List<PelayananDinasItemModel> getConsularItems() {
        return consularItems;
    }

    public void setConsularItems(List<PelayananDinasItemModel> consularItems) {
        this.consularItems = consularItems;
    }

    public String getConsularCreateDate() {
        return consularCreateDate;
    }

    public void setConsularCreateDate(String consularCreateDate) {
        this.consularCreateDate = consularCreateDate;
    }
}
