/*
 * Butter Knife view binding for the general info fragment. It finds the current and frequency text
 * views and the plug RecyclerView in the fragment's view and assigns them to the fragment's
 * fields. unbind nulls them so the fragment no longer holds views it no longer shows.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class InfoUmumFragment_ViewBinding implements Unbinder {
  private InfoUmumFragment target;

  public InfoUmumFragment_ViewBinding(InfoUmumFragment target, View source) {
    this.target = target;

    target.tv_arus = Utils.findRequiredViewAsType(source, R.id.tv_arus, "field 'tv_arus'", TextView.class);
    target.tv_frekuensi = Utils.findRequiredViewAsType(source, R.id.tv_frekuensi, "field 'tv_frekuensi'", TextView.class);
    target.rv_colokan = Utils.findRequiredViewAsType(source, R.id.rv_colokan, "field 'rv_colokan'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    InfoUmumFragment target = this.target;
    // The target is nulled before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_arus = null;
    target.tv_frekuensi = null;
    target.rv_colokan = null;
  }
}
