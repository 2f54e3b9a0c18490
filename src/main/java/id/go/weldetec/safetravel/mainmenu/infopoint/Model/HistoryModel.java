/*
 * Holds one history entry as three strings: an activity label, a created value and a point value.
 * Each is read and written through plain getters and setters with no conversion or checks.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Model;

public class HistoryModel {

    String activity;
    String created;
    String point;

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
