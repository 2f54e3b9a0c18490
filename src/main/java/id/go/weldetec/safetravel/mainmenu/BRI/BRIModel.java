package id.go.weldetec.safetravel.mainmenu.BRI;

/**
 * One bank service entry: its title, the page it opens and its icon (a drawable resource id).
 */
public class BRIModel {

    String name;
    String url;
    int drawable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
