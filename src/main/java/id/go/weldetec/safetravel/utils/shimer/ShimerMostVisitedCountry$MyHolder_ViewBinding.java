/*
 * Binds and unbinds the card_shimer field of ShimerMostVisitedCountry.MyHolder. ButterKnife.bind
 * on a holder uses this class to find the card in the item view.
 */
package id.go.weldetec.safetravel.utils.shimer;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class ShimerMostVisitedCountry$MyHolder_ViewBinding implements Unbinder {
  private ShimerMostVisitedCountry.MyHolder target;

  public ShimerMostVisitedCountry$MyHolder_ViewBinding(ShimerMostVisitedCountry.MyHolder target,
      View source) {
    this.target = target;

    target.card_shimer = Utils.findRequiredViewAsType(source, R.id.card_shimer, "field 'card_shimer'", CardView.class);
  }

  @Override
  public void unbind() {
    ShimerMostVisitedCountry.MyHolder target = this.target;
    // A second unbind call fails here, because the first call already cleared the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_shimer = null;
  }
}
