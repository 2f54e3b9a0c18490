package id.go.weldetec.safetravel.mainmenu.infopoint.Model;

import java.io.Serializable;

/**
 * One level of InfoPointModel. Serializable like the model that holds it. unlocked is 0 for a level
 * not reached yet.
 */
public class LevelPointModel implements Serializable {

    String name;
    String level;
    String point;
    String icon;
    int unlocked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getUnlocked() {
        return unlocked;
    }

    public void setUnlocked(int unlocked) {
        this.unlocked = unlocked;
    }
}
