/*
 * Mutable holder for one study record, with the same activity and travel fields as
 * TravelOtherModel plus degree and school values. Fields are package-private, and every setter
 * stores its argument unchanged, null included.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model;

/**
 * Study details of a permanent-stay trip. Values default to "".
 */
public class TravelStudyModel {

    String activity_id = "";
    String activity_name = "";
    /**
     * degree_id and degree_name are set separately, and nothing here keeps the name matching the
     * id.
     */
    String degree_id = "";
    String degree_name = "";
    String school_name = "";
    String school_programme = "";
    /**
     * school_duration is kept as text: no unit is attached and nothing parses it as a number.
     */
    String school_duration = "";
    /**
     * travel_id has a setter but no getter, so only same-package code can read the field.
     */
    String travel_id = "";

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getDegree_id() {
        return degree_id;
    }

    public void setDegree_id(String degree_id) {
        this.degree_id = degree_id;
    }

    public String getDegree_name() {
        return degree_name;
    }

    public void setDegree_name(String degree_name) {
        this.degree_name = degree_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_programme() {
        return school_programme;
    }

    public void setSchool_programme(String school_programme) {
        this.school_programme = school_programme;
    }

    public String getSchool_duration() {
        return school_duration;
    }

    public void setSchool_duration(String school_duration) {
        this.school_duration = school_duration;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }
}
