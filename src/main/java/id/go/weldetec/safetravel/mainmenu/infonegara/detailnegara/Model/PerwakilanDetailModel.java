/*
 * Holds the full detail record of one embassy as plain mutable fields with getters and setters and
 * no logic. Compared with DetailNegaraPerwakilanModel it adds the country id and name, address,
 * website, area and two transport strings, and it has no distance. The two classes share no type,
 * so data moves between them only by copying fields one by one.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model;

public class PerwakilanDetailModel {

    /**
     * Both int ids, embassyId and embassyCountryId, default to 0 when unset, so 0 cannot be told
     * apart from a missing value.
     */
    private int embassyId;
    private String embassyNama;
    private int embassyCountryId;
    private String embassyCountryName;
    private String embassyNamaKota;
    /**
     * Address, website, email, phone, fax and hotline are stored without validation, so empty or
     * null values reach any reader unchanged.
     */
    private String embassyAlamat;
    private String embassyWebsite;
    private String embassyEmail;
    private String embassyPhone;
    private String embassyFax;
    private String embassyHotline;
    /**
     * Typed as Object, so callers must check the runtime type before casting, since null or a
     * value of any type is accepted as it is.
     */
    private Object embassyImagePath;
    /**
     * Two separate transport strings are kept, one here and embassyTransportMenujuPerwakilan
     * below, and they have independent setters, so neither is derived from the other.
     */
    private String embassyTransport;
    private String embassyArea;
    /**
     * Latitude and longitude are unchecked strings, and Double.parseDouble throws
     * NumberFormatException on non-numeric text and NullPointerException on null, so check both
     * before using them as numbers.
     */
    private String embassyLatitude;
    private String embassyLongitude;
    private String embassyTransportMenujuPerwakilan;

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

    public String getEmbassyNamaKota() {
        return embassyNamaKota;
    }

    public void setEmbassyNamaKota(String embassyNamaKota) {
        this.embassyNamaKota = embassyNamaKota;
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

    public String getEmbassyEmail() {
        return embassyEmail;
    }

    public void setEmbassyEmail(String embassyEmail) {
        this.embassyEmail = embassyEmail;
    }

    public String getEmbassyPhone() {
        return embassyPhone;
    }

    public void setEmbassyPhone(String embassyPhone) {
        this.embassyPhone = embassyPhone;
    }

    public String getEmbassyFax() {
        return embassyFax;
    }

    public void setEmbassyFax(String embassyFax) {
        this.embassyFax = embassyFax;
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

    public String getEmbassyTransportMenujuPerwakilan() {
        return embassyTransportMenujuPerwakilan;
    }

    public void setEmbassyTransportMenujuPerwakilan(String embassyTransportMenujuPerwakilan) {
        this.embassyTransportMenujuPerwakilan = embassyTransportMenujuPerwakilan;
    }

}
