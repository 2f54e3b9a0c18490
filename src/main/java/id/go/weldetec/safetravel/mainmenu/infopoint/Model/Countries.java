package id.go.weldetec.safetravel.mainmenu.infopoint.Model;

/**
 * A country of a badge or of the most-visited list; unlocked tells whether the user has visited it.
 */
public class Countries {

    int id;
    String name;
    String code;
    String flag;
    boolean unlocked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }
}
