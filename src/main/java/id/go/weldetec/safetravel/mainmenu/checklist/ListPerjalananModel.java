/*
 * Holds one trip destination as text fields set one by one. Because the dates stay fixed-width,
 * year-first "yyyy-MM-dd" text, comparing two of them as strings orders them the same way as
 * comparing the dates they name.
 */
package id.go.weldetec.safetravel.mainmenu.checklist;

/**
 * One reported trip destination in the checklist list; the dates are "yyyy-MM-dd".
 */
public class ListPerjalananModel {
    private String travel_id;
    private String destination_id;
    private String country;
    private String start_date;
    private String end_date;

    public String getTravel_id() {
        return travel_id;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }

    public String getDestination_id() {
        return destination_id;
    }

    public void setDestination_id(String destination_id) {
        this.destination_id = destination_id;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStart_date() {
        return start_date;
    }

    /**
     * Stored as given, with no check that it matches yyyy-MM-dd or comes before end_date.
     */
    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }
}
