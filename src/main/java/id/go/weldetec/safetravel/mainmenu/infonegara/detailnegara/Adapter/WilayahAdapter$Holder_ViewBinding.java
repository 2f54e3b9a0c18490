/*
 * Butter Knife view binding for one region indicator row. The constructor finds the circle image
 * and the two text views in the inflated row and assigns them to the holder. unbind sets them back
 * to null and can be called only once.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class WilayahAdapter$Holder_ViewBinding implements Unbinder {
  private WilayahAdapter.Holder target;

  public WilayahAdapter$Holder_ViewBinding(WilayahAdapter.Holder target, View source) {
    this.target = target;

    target.img_wilayah = Utils.findRequiredViewAsType(source, R.id.img_wilayah, "field 'img_wilayah'", ImageView.class);
    target.tv_indicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tv_indicator'", TextView.class);
    target.tv_wilayah = Utils.findRequiredViewAsType(source, R.id.tv_wilayah, "field 'tv_wilayah'", TextView.class);
  }

  @Override
  public void unbind() {
    WilayahAdapter.Holder target = this.target;
    // A second unbind finds the target already cleared and fails here rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_wilayah = null;
    target.tv_indicator = null;
    target.tv_wilayah = null;
  }
}
