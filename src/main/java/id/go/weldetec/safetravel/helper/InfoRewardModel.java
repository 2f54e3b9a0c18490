package id.go.weldetec.safetravel.helper;

/**
 * The points a request earned, as sent beside its status: point, point_desc and point_msg.
 */
public class InfoRewardModel {
    private String point;
    private String point_desc;
    private String point_msg;

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPoint_desc() {
        return point_desc;
    }

    public void setPoint_desc(String point_desc) {
        this.point_desc = point_desc;
    }

    public String getPoint_msg() {
        return point_msg;
    }

    public void setPoint_msg(String point_msg) {
        this.point_msg = point_msg;
    }
}
