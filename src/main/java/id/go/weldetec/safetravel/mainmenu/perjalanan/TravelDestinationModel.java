/*
 * Mutable holder for one destination of a trip. It keeps numeric ids for the record, its trip,
 * country and city, plus dates, display names, contact details and visa values as strings. Fields
 * are package-private, and every setter stores its argument unchanged, so a null string can
 * replace the "" start.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

/**
 * One destination of a temporary trip. Ids are ints (0 until set, as for a new destination);
 * strings default to "" so a fresh instance can be shown and edited.
 */
public class TravelDestinationModel {

    /**
     * id, travelId, country_id and cityId are primitive ints, so they can never be null; 0 is the
     * only unset value, and a record whose id is 0 is indistinguishable from a new one.
     */
    int id;
    int travelId;
    /**
     * Field and accessor names mix snake_case and camelCase, as in getCountry_id beside getCityId.
     * Code that maps keys by name must follow each field's own spelling.
     */
    int country_id;
    int cityId;
    /**
     * start_date and end_date are text with no enforced format or order.
     */
    String start_date = "";
    String end_date = "";
    /**
     * cityName and country_name are display names kept apart from cityId and country_id; setting
     * an id does not refresh its name.
     */
    String cityName = "";
    String country_name = "";
    String country_flag = "";
    String address = "";
    String phone = "";
    String description = "";
    /**
     * visa_file is a string kept separate from visa_number, visa_issued and visa_expired, and
     * nothing checks that they agree.
     */
    String visa_file = "";
    String visa_number = "";
    String visa_issued = "";
    String visa_expired = "";
    /**
     * finished is text, not a boolean, so callers compare strings to read it.
     */
    String finished = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTravelId() {
        return travelId;
    }

    public void setTravelId(int travelId) {
        this.travelId = travelId;
    }

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public String getCountry_flag() {
        return country_flag;
    }

    public void setCountry_flag(String country_flag) {
        this.country_flag = country_flag;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVisa_file() {
        return visa_file;
    }

    public void setVisa_file(String visa_file) {
        this.visa_file = visa_file;
    }

    public String getVisa_number() {
        return visa_number;
    }

    public void setVisa_number(String visa_number) {
        this.visa_number = visa_number;
    }

    public String getVisa_issued() {
        return visa_issued;
    }

    public void setVisa_issued(String visa_issued) {
        this.visa_issued = visa_issued;
    }

    public String getVisa_expired() {
        return visa_expired;
    }

    public void setVisa_expired(String visa_expired) {
        this.visa_expired = visa_expired;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }
}
