/*
 * One selectable category entry holding a numeric id, a display title, a drawable resource id and
 * a selected flag. NewsJSONHelper builds these lists, and the id is the key that getIdFromMenus
 * matches.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan.Model;

public class MenuInformasiModel {
    int id;
    String title = "";
    int img_resource;
    /**
     * Selection state lives on the entry itself, so it is mutable per instance and is set through
     * the constructor or setClicked.
     */
    boolean clicked = false;

    public MenuInformasiModel(int id, String title, int img_resource, boolean clicked) {
        this.id = id;
        this.title = title;
        this.img_resource = img_resource;
        this.clicked = clicked;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImg_resource() {
        return img_resource;
    }

    public void setImg_resource(int img_resource) {
        this.img_resource = img_resource;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }
}
