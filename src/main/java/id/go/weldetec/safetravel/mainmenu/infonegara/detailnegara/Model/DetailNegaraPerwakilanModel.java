/*
 * Holds one embassy entry of the kind a DetailNegaraModel keeps in its countryInfoPerwakilan list:
 * an id, name and city, contact strings, an image path, coordinates and a distance. Every member
 * is a plain getter or setter with no checks and no derived values. PerwakilanDetailModel lacks
 * the distance but adds address, website and transport fields, and because neither class refers to
 * the other, data moves between them only field by field.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model;

public class DetailNegaraPerwakilanModel {

    /**
     * Boxed Double, so it stays null until it is set, and unboxing it into a double before then
     * throws NullPointerException.
     */
    private Double embassyDistance;
    /**
     * Primitive int that reads 0 when unset.
     */
    private int embassyId;
    private String embassyNama;
    private String embassyNamaKota;
    private String embassyTelp;
    private String embassyFax;
    private String embassyEmail;
    private String embassyHotline;
    /**
     * Typed as Object, so readers must check its runtime type before casting, since any value or
     * null is accepted.
     */
    private Object embassyImagePath;
    /**
     * Coordinates are strings, so converting them with Double.parseDouble throws
     * NullPointerException on null and NumberFormatException on non-numeric text, and they should
     * be checked before they are used as numbers.
     */
    private String embassyLatitude;
    private String embassyLongitude;

    public Double getEmbassyDistance() {
        return embassyDistance;
    }

    public void setEmbassyDistance(Double embassyDistance) {
        this.embassyDistance = embassyDistance;
    }

    public int getEmbassyId() {
        return embassyId;
    }

    public void setEmbassyId(int embassyId) {
        this.embassyId = embassyId;
    }

    public String getEmbassyNama() {
        return embassyNama;
    }

    public void setEmbassyNama(String embassyNama) {
        this.embassyNama = embassyNama;
    }

    public String getEmbassyNamaKota() {
        return embassyNamaKota;
    }

    public void setEmbassyNamaKota(String embassyNamaKota) {
        this.embassyNamaKota = embassyNamaKota;
    }

    public String getEmbassyTelp() {
        return embassyTelp;
    }

    public void setEmbassyTelp(String embassyTelp) {
        this.embassyTelp = embassyTelp;
    }

    public String getEmbassyFax() {
        return embassyFax;
    }

    public void setEmbassyFax(String embassyFax) {
        this.embassyFax = embassyFax;
    }

    public String getEmbassyEmail() {
        return embassyEmail;
    }

    public void setEmbassyEmail(String embassyEmail) {
        this.embassyEmail = embassyEmail;
    }

    public String getEmbassyHotline() {
        return embassyHotline;
    }

    public void setEmbassyHotline(String embassyHotline) {
        this.embassyHotline = embassyHotline;
    }

    public Object getEmbassyImagePath() {
        return embassyImagePath;
    }

    public void setEmbassyImagePath(Object embassyImagePath) {
        this.embassyImagePath = embassyImagePath;
    }

    public String getEmbassyLatitude() {
        return embassyLatitude;
    }

    public void setEmbassyLatitude(String embassyLatitude) {
        this.embassyLatitude = embassyLatitude;
    }

    public String getEmbassyLongitude() {
        return embassyLongitude;
    }

    public void setEmbassyLongitude(String embassyLongitude) {
        this.embassyLongitude = embassyLongitude;
    }

}
