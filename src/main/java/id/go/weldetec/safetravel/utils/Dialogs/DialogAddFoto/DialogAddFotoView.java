/*
 * Contract for the add-photo dialog: the dialog feeds image, place and description to Presenter,
 * and Presenter answers through View with a missing-input message, success or failure.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogAddFoto;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public interface DialogAddFotoView
{
    interface Presenter
    {
        void setContext(Context context);

        void parseImageToString(Bitmap photo);

        void setPlace(Place place);

        void setPlace(LatLng latLng, String getAddres);

        /**
         * The presenter treats this argument as the description text.
         */
        void postImage(String id_lokasi);

        void clearData();
    }

    interface View
    {
        void belumLengkap(String message);

        void successPost(String message);
        void failPost(String message);
    }
}
