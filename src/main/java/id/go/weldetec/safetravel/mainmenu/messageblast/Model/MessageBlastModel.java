/*
 * Serializable holder for one emergency message. The detail screen receives it as an Intent extra,
 * and Gson fills it from the server's result object by matching JSON keys to these field names.
 * All values are kept as strings, including the coordinates, the solved flag and the creation
 * time.
 */
package id.go.weldetec.safetravel.mainmenu.messageblast.Model;

import java.io.Serializable;

public class MessageBlastModel implements Serializable {

    private String id;
    private String key;
    private String client_id;
    private String country_id;
    private String address;
    private String description;
    /**
     * Coordinates stay as text; this model does no numeric parsing.
     */
    private String latitude;
    private String longitude;
    private String media_num;
    /**
     * The detail screen compares this with "0": "0" means not yet confirmed, and any other value
     * is shown as confirmed.
     */
    private String is_solved;
    /**
     * Defaults to an empty string, which the detail screen reads as no response; the default holds
     * whenever the value is never set.
     */
    private String user_followup = "";
    /**
     * Same empty-string default as user_followup; an empty value leaves the screen's response view
     * unchanged.
     */
    private String embassy_followup = "";
    /**
     * Shown by the detail screen with each '-' turned into '/', so a-b-c appears as a/b/c.
     */
    private String created;

    public String getUser_followup() {
        return user_followup;
    }

    public void setUser_followup(String user_followup) {
        this.user_followup = user_followup;
    }

    public String getEmbassy_followup() {
        return embassy_followup;
    }

    public void setEmbassy_followup(String embassy_followup) {
        this.embassy_followup = embassy_followup;
    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMedia_num() {
        return media_num;
    }

    public String getIs_solved() {
        return is_solved;
    }

    public String getCreated() {
        return created;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMedia_num(String media_num) {
        this.media_num = media_num;
    }

    public void setIs_solved(String is_solved) {
        this.is_solved = is_solved;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
