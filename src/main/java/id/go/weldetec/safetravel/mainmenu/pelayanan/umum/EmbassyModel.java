/*
 * Data holder for one embassy record, with a getter and setter for each field and no other logic.
 * The setters store values as given, with no checks or conversions. Fields left unset keep Java
 * defaults: 0 for the int ids and null for the rest. Latitude and longitude are held as text, and
 * the distance as a boxed Double.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.umum;

public class EmbassyModel {
    /**
     * Primitive int, so an unset record reads as 0, not null.
     */
    private int embassyId;
    private String embassyNama;
    private String embassyTelp;
    private String embassyEmail;
    private String embassyHotline;
    /**
     * Typed as Object, so callers must check or cast the value before using it as a path or
     * string.
     */
    private Object embassyImagePath;
    /**
     * Stored as text, so callers must parse it (for example "-6.2" to -6.2) before using it as a
     * number; text that is not a number fails at that parse.
     */
    private String embassyLatitude;
    private String embassyLongitude;
    /**
     * A boxed Double may be null; unboxing it into a double when unset throws a
     * NullPointerException.
     */
    private Double embassyDistance;
    /**
     * Primitive int like embassyId, so 0 also means the value was never set.
     */
    private int embassyCountryId;
    private String embassyCountryName;
    private String embassyArea;
    private String embassyAlamat;
    private String embassyWebsite;
    /**
     * Kept separate from embassyTelp, and each has its own accessor; setting one does not change
     * the other.
     */
    private String embassyPhone;
    private String embassyFax;
    private String embassyTransportMenujuPerwa;

    public int getEmbassyCountryId() {
        return embassyCountryId;
    }

    public void setEmbassyCountryId(int embassyCountryId) {
        this.embassyCountryId = embassyCountryId;
    }

    public String getEmbassyCountryName() {
        return embassyCountryName;
    }

    public void setEmbassyCountryName(String embassyCountryName) {
        this.embassyCountryName = embassyCountryName;
    }

    public String getEmbassyAlamat() {
        return embassyAlamat;
    }

    public void setEmbassyAlamat(String embassyAlamat) {
        this.embassyAlamat = embassyAlamat;
    }

    public String getEmbassyWebsite() {
        return embassyWebsite;
    }

    public void setEmbassyWebsite(String embassyWebsite) {
        this.embassyWebsite = embassyWebsite;
    }

    public String getEmbassyPhone() {
        return embassyPhone;
    }

    public void setEmbassyPhone(String embassyPhone) {
        this.embassyPhone = embassyPhone;
    }

    public String getEmbassyTransportMenujuPerwa() {
        return embassyTransportMenujuPerwa;
    }

    public void setEmbassyTransportMenujuPerwa(String embassyTransportMenujuPerwa) {
        this.embassyTransportMenujuPerwa = embassyTransportMenujuPerwa;
    }

    /**
     * Declared below the accessors but is an ordinary instance field like the ones above.
     */
    private String embassyNamaKota;
    private String embassyTransport;

    public String getEmbassyTransport() {
        return embassyTransport;
    }

    public void setEmbassyTransport(String embassyTransport) {
        this.embassyTransport = embassyTransport;
    }



    public String getEmbassyArea() {
        return embassyArea;
    }

    public void setEmbassyArea(String embassyArea) {
        this.embassyArea = embassyArea;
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

    /**
     * Returns the stored value as it is, still typed as Object.
     */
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

    /**
     * Returns null when no distance was set; compare against null before doing arithmetic.
     */
    public Double getEmbassyDistance() {
        return embassyDistance;
    }

    public void setEmbassyDistance(Double embassyDistance) {
        this.embassyDistance = embassyDistance;
    }
}
