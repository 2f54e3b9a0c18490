/*
 * Binds the three views of one picker row from the row view into the fields of
 * AdapterDialogListPicker.MyHolder, and clears those fields on unbind. The holder is kept only
 * until unbind runs.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogListPicker.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class AdapterDialogListPicker$MyHolder_ViewBinding implements Unbinder {
  private AdapterDialogListPicker.MyHolder target;

  public AdapterDialogListPicker$MyHolder_ViewBinding(AdapterDialogListPicker.MyHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing from source or the
    // view has a different type.
    target.tv_picker = Utils.findRequiredViewAsType(source, R.id.tv_picker, "field 'tv_picker'", TextView.class);
    target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
    target.card_dialog = Utils.findRequiredViewAsType(source, R.id.card_dialog, "field 'card_dialog'", CardView.class);
  }

  @Override
  public void unbind() {
    AdapterDialogListPicker.MyHolder target = this.target;
    // Unbinding works only once, because target is cleared below and a second call finds it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_picker = null;
    target.img_check = null;
    target.card_dialog = null;
  }
}
