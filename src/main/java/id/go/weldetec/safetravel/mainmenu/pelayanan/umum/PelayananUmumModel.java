/*
 * Holds one consular service entry built from a service response; the intro activity shows its
 * name as a card title and passes its name and description to the detail screen when the card is
 * tapped.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.umum;

public class PelayananUmumModel {

    private int consularId;
    private String consularName;
    private String consularDescription;

    public int getConsularId() {
        return consularId;
    }

    public void setConsularId(int consularId) {
        this.consularId = consularId;
    }

    public String getConsularName() {
        return consularName;
    }

    public void setConsularName(String consularName) {
        this.consularName = consularName;
    }

    public String getConsularDescription() {
        return consularDescription;
    }

    public void setConsularDescription(String consularDescription) {
        this.consularDescription = consularDescription;
    }
}
