/*
 * Butter Knife view binding for one power-plug list row. The constructor looks up the row's
 * layout, text and image views in the inflated source view and stores them in the holder's fields.
 * unbind clears those fields and drops the target, so it can run only once.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class PowerPlugAdapter$Holder_ViewBinding implements Unbinder {
  private PowerPlugAdapter.Holder target;

  public PowerPlugAdapter$Holder_ViewBinding(PowerPlugAdapter.Holder target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the id is absent from the row or the view
    // has a different type.
    target.lay_plug = Utils.findRequiredViewAsType(source, R.id.lay_plug, "field 'lay_plug'", LinearLayout.class);
    target.tv_plug = Utils.findRequiredViewAsType(source, R.id.tv_plug, "field 'tv_plug'", TextView.class);
    target.img_plug = Utils.findRequiredViewAsType(source, R.id.img_plug, "field 'img_plug'", ImageView.class);
  }

  @Override
  public void unbind() {
    PowerPlugAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lay_plug = null;
    target.tv_plug = null;
    target.img_plug = null;
  }
}
