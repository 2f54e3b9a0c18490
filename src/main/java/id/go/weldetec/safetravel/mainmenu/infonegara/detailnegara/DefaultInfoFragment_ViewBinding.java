/*
 * Binds the seven annotated view fields of DefaultInfoFragment from its root view and clears them
 * again. The constructor looks up each id in source and casts it to the field's type, failing if
 * any view is absent. unbind drops its own target reference first, so a second unbind throws, and
 * then nulls every field so the fragment holds no views after teardown.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class DefaultInfoFragment_ViewBinding implements Unbinder {
  private DefaultInfoFragment target;

  public DefaultInfoFragment_ViewBinding(DefaultInfoFragment target, View source) {
    this.target = target;

    target.wrapper_tips = Utils.findRequiredViewAsType(source, R.id.wrapper_tips, "field 'wrapper_tips'", LinearLayout.class);
    target.tv_selengkapnya = Utils.findRequiredViewAsType(source, R.id.tv_selengkapnya, "field 'tv_selengkapnya'", TextView.class);
    target.rv_tips = Utils.findRequiredViewAsType(source, R.id.rv_tips, "field 'rv_tips'", RecyclerView.class);
    target.tv_notips = Utils.findRequiredViewAsType(source, R.id.tv_notips, "field 'tv_notips'", TextView.class);
    target.lay_tips = Utils.findRequiredViewAsType(source, R.id.lay_tips, "field 'lay_tips'", RelativeLayout.class);
    target.lay_wilayah = Utils.findRequiredViewAsType(source, R.id.lay_wilayah, "field 'lay_wilayah'", LinearLayout.class);
    target.rv_wilayah = Utils.findRequiredViewAsType(source, R.id.rv_wilayah, "field 'rv_wilayah'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DefaultInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any later unbind fail at once instead of
    // repeating the work.
    this.target = null;

    target.wrapper_tips = null;
    target.tv_selengkapnya = null;
    target.rv_tips = null;
    target.tv_notips = null;
    target.lay_tips = null;
    target.lay_wilayah = null;
    target.rv_wilayah = null;
  }
}
