/*
 * Fills the three view fields of an InformasiMenuAdapter.Holder by looking each id up in the given
 * view, failing if one is missing or of another type. It keeps the holder so that unbind can later
 * null those fields.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class InformasiMenuAdapter$Holder_ViewBinding implements Unbinder {
  private InformasiMenuAdapter.Holder target;

  public InformasiMenuAdapter$Holder_ViewBinding(InformasiMenuAdapter.Holder target, View source) {
    this.target = target;

    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    target.img_menu = Utils.findRequiredViewAsType(source, R.id.img_menu, "field 'img_menu'", ImageView.class);
    target.card_menu = Utils.findRequiredViewAsType(source, R.id.card_menu, "field 'card_menu'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InformasiMenuAdapter.Holder target = this.target;
    // A second unbind throws, because the first one has already dropped the holder reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_menu = null;
    target.img_menu = null;
    target.card_menu = null;
  }
}
