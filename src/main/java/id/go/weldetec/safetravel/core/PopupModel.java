/*
 * Data holder for one pop-up entry, filled by Gson in LandingPresenter, which matches each field
 * to the JSON key of the same name.
 */
package id.go.weldetec.safetravel.core;

public class PopupModel {
    int popup_id;
    String popup_name;
    String popup_image;
    String popup_url;

    public int getPopup_id() {
        return popup_id;
    }

    public String getPopup_name() {
        return popup_name;
    }

    public String getPopup_image() {
        return popup_image;
    }

    public String getPopup_url() {
        return popup_url;
    }
}
