/*
 * Holds one service entry's id, name and description text as filled by
 * PelayananJSONHelper.getAllPelayanan.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan;

public class PelayananModel {
    /**
     * Sent as "item_id" only when the second row is tapped.
     */
    private int pelayananId;
    private String pelayananName;
    /**
     * Holds the text from the pelayanan_desc key; the adapter shows it as the row's description
     * line.
     */
    private String pelayananSub;

    public int getPelayananId() {
        return pelayananId;
    }

    public void setPelayananId(int pelayananId) {
        this.pelayananId = pelayananId;
    }

    public String getPelayananName() {
        return pelayananName;
    }

    public void setPelayananName(String pelayananName) {
        this.pelayananName = pelayananName;
    }

    public String getPelayananSub() {
        return pelayananSub;
    }

    public void setPelayananSub(String pelayananSub) {
        this.pelayananSub = pelayananSub;
    }
}
