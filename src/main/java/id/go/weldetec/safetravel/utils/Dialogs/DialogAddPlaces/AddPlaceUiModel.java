package id.go.weldetec.safetravel.utils.Dialogs.DialogAddPlaces;

/**
 * The add-place form's picked photo, as the Base64 text that is sent.
 */
public class AddPlaceUiModel {
    private String photo;

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
