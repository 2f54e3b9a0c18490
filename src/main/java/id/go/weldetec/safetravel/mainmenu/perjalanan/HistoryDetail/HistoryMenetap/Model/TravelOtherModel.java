/*
 * Mutable holder for one "other" activity record. Its fields are package-private, so same-package
 * code may read or write them without the accessors.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model;

/**
 * Other-activity details of a permanent-stay trip. Values default to "".
 */
public class TravelOtherModel {

    /**
     * The "" start only covers fields never set: a setter given null stores null, and the getter
     * then returns it.
     */
    String activity_id = "";
    String activity_name = "";
    String description = "";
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTravel_id(String travel_id) {
        this.travel_id = travel_id;
    }
}
