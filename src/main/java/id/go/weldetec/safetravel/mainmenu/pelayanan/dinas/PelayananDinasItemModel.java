/*
 * Holds one service item: the name shown on a card in the intro screen and the HTML description
 * handed to the detail screen when that card is tapped.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.dinas;

public class PelayananDinasItemModel {
    private String consularItemDescription;
    private String consularItemName;

    public String getConsularItemName() {
        return consularItemName;
    }

    public void setConsularItemName(String consularItemName) {
        this.consularItemName = consularItemName;
    }

    public String getConsularItemDescription() {
        return consularItemDescription;
    }

    public void setConsularItemDescription(String consularItemDescription) {
        this.consularItemDescription = consularItemDescription;
    }
}
