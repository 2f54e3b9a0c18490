/*
 * Binds the activity's three ButterKnife fields. The constructors look up card_darurat, tv_safe
 * and lay_close in the source view and assign them, and unbind clears them.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class DetailNewsActivity_ViewBinding implements Unbinder {
  private DetailNewsActivity target;

  public DetailNewsActivity_ViewBinding(DetailNewsActivity target) {
    // With no source given, the window's decor view is used, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DetailNewsActivity_ViewBinding(DetailNewsActivity target, View source) {
    this.target = target;

    target.card_darurat = Utils.findRequiredViewAsType(source, R.id.card_darurat, "field 'card_darurat'", CardView.class);
    target.tv_safe = Utils.findRequiredViewAsType(source, R.id.tv_safe, "field 'tv_safe'", TextView.class);
    target.lay_close = Utils.findRequiredViewAsType(source, R.id.lay_close, "field 'lay_close'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DetailNewsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_darurat = null;
    target.tv_safe = null;
    target.lay_close = null;
  }
}
