/*
 * Contract for the add-place dialog: Presenter encodes photos and submits a parameter map, and
 * View receives the encoded photo and the post outcome.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogAddPlaces;

import android.graphics.Bitmap;

import com.gamatechno.ggfw.core.BaseMVPView;

import java.util.Map;

public interface DialogAddPlacesView
{
    interface Presenter
    {
        void parseImageToString(Bitmap photo);

        void addPlace(Map<String, String> stringMap);
    }

    interface View extends BaseMVPView
    {
        void onParseImageToString(String foto);

        void failPost(String message);

        void successPost(String message);
    }
}
