/*
 * Place-picker presenter that only passes the context to its base class and keeps a reference to
 * the view; it adds no behaviour of its own.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogPlacePicker;

import android.content.Context;

import com.gamatechno.ggfw.core.BasePresenter;

public class DialogPlacePickerPresenter extends BasePresenter implements DialogPlacePickerInterface.Presenter {
    DialogPlacePickerInterface.View view;
    public DialogPlacePickerPresenter(Context context, DialogPlacePickerInterface.View view) {
        super(context);
        this.view = view;
    }
}
