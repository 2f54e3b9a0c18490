/*
 * Holds a point entry's name, its value as text and a repeatable flag. The flag is a boxed
 * Boolean, so it stays null until set, and unboxing it into a boolean then throws
 * NullPointerException.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Model;

public class PointInformation {
    String point_name;
    String point_value;
    Boolean point_repeatable;

    public Boolean getPoint_repeatable() {
        return point_repeatable;
    }

    public void setPoint_repeatable(Boolean point_repeatable) {
        this.point_repeatable = point_repeatable;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public String getPoint_value() {
        return point_value;
    }

    public void setPoint_value(String point_value) {
        this.point_value = point_value;
    }
}
