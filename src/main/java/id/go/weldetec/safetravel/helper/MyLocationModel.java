/*
 * Keeps the detected country and the current travel fields as plain values, set one at a time.
 * Nothing here parses or checks a value, so each getter returns exactly what its setter stored, or
 * null (0 for countryId) if that setter never ran.
 */
package id.go.weldetec.safetravel.helper;

/**
 * The detected country of the device, filled field by field from the "result" of the my-location
 * request (country_id, country_code, ...).
 */
public class MyLocationModel {
    /**
     * An int, while travel_id and the other values here are text, so an id of 3 reads back as 3
     * here but as "3" from getTravel_id.
     */
    private int countryId;
    private String countryCode;
    private String countryName;
    /**
     * Has a setter but no getter in this class, so the city cannot be read back through it.
     */
    private String cityName;
    private String countryFlag;
    /**
     * The travel fields keep snake_case names and the country fields camelCase; setters and
     * getters follow each field's own style.
     */
    private String travel_status;
    private String travel_note;
    private String travel_id;

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountryFlag() {
        return countryFlag;
    }

    public void setCountryFlag(String countryFlag) {
        this.countryFlag = countryFlag;
    }

    public String getTravel_status() {
        return travel_status;
    }

    public void setTravel_status(String travel_status) {
        this.travel_status = travel_status;
    }

    public String getTravel_note() {
        return travel_note;
    }

    public void setTravel_note(String travel_note) {
        this.travel_note = travel_note;
    }

    public String getTravel_id() {
        return travel_id;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }
}
