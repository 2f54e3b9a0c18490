/*
 * Empty MVP contract; View only inherits the base view methods.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogPlacePicker;

import com.gamatechno.ggfw.core.BaseMVPView;

public interface DialogPlacePickerInterface {
    interface Presenter{}
    interface View extends BaseMVPView{}
}
