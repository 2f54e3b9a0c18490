/*
 * Binds the card view of an IndicatorAdapter row holder: the constructor looks up card_indicator
 * in the row view, casts it to CardView and assigns it, failing if the view is absent, and unbind
 * clears that field.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class IndicatorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IndicatorAdapter.ViewHolder target;

  public IndicatorAdapter$ViewHolder_ViewBinding(IndicatorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.card_indicator = Utils.findRequiredViewAsType(source, R.id.card_indicator, "field 'card_indicator'", CardView.class);
  }

  @Override
  public void unbind() {
    IndicatorAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_indicator = null;
  }
}
