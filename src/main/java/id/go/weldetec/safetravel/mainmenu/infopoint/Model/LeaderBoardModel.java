/*
 * Holds one leaderboard row as text fields set one by one. Even point and levelNum are Strings, so
 * ordering rows by points needs a numeric parse first, since as text "9" sorts after "10".
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Model;

/**
 * One leaderboard row.
 */
public class LeaderBoardModel {

    String user_id;
    String name;
    String level;
    /**
     * levelNum can be set but not read back through this class, while level and levelIcon both
     * have getters.
     */
    String levelNum;
    String point;
    String levelIcon;
    String photo;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelNum(String levelNum) {
        this.levelNum = levelNum;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
