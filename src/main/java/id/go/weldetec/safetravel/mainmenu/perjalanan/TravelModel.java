/*
 * Mutable holder for one trip summary: id, client, classification, description, type, date range,
 * finished state, and country and city names, all as strings. Fields are package-private and each
 * setter stores its argument unchanged, so null can replace the "" start.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

/**
 * One trip of the history list. Every string defaults to "" because the list adapter compares
 * each of them with equals(""), and the shorter response shape leaves several unset.
 */
public class TravelModel {

    String id = "";
    /**
     * client_id is set through setClientId and has no getter, so only same-package code can read
     * it.
     */
    String client_id = "";
    String classification = "";
    String description = "";
    /**
     * type is free text; no allowed values are checked here.
     */
    String type = "";
    /**
     * start_date and end_date are text, and nothing checks their format or order.
     */
    String start_date = "";
    String end_date = "";
    /**
     * finished is a String, so callers compare text rather than test a flag.
     */
    String finished = "";
    String country_name = "";
    /**
     * country_flag holds whatever string it is given, with no check of what it refers to.
     */
    String country_flag = "";
    String city_name = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setClientId(String client_id) {
        this.client_id = client_id;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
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

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
