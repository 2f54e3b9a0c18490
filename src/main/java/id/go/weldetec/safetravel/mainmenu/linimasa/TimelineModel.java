/*
 * Mutable holder for one timeline entry. It has ten private String fields with no initial value,
 * so any field not yet set reads back as null. Values pass through unchanged: no setter checks or
 * converts anything, so dates and coordinates stay as whatever text was given.
 */
package id.go.weldetec.safetravel.mainmenu.linimasa;

/**
 * One check-in of the user's timeline, as TimelineJSONHelper reads it (clientId holds country_id).
 */
public class TimelineModel {
    /**
     * id and clientId have setters but no getters, and because they are private they cannot be
     * read from outside the class.
     */
    private String id;
    private String clientId;
    private String address;
    private String description;
    /**
     * Date, time and year are three independent strings, and nothing keeps them consistent with
     * one another.
     */
    private String createdDate;
    private String createdTime;
    private String createdYear;
    private String media;
    private String latitude;
    private String longitude;

    public void setId(String id) {
        this.id = id;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getCreatedYear() {
        return createdYear;
    }

    public void setCreatedYear(String createdYear) {
        this.createdYear = createdYear;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
