/*
 * Looks up the three views of a MostVisitedCAdapter row by id and stores them in the holder's
 * fields, failing as soon as the binding is built if any view is absent or has the wrong type.
 * unbind clears those fields and the stored target.
 */
package id.go.weldetec.safetravel.navbottom.dashboard.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class MostVisitedCAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MostVisitedCAdapter.ViewHolder target;

  public MostVisitedCAdapter$ViewHolder_ViewBinding(MostVisitedCAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.img_badges = Utils.findRequiredViewAsType(source, R.id.img_badges, "field 'img_badges'", ImageView.class);
    target.card_country = Utils.findRequiredViewAsType(source, R.id.card_country, "field 'card_country'", CardView.class);
  }

  @Override
  public void unbind() {
    MostVisitedCAdapter.ViewHolder target = this.target;
    // A second call finds target already null and throws, so unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_country = null;
    target.img_badges = null;
    target.card_country = null;
  }
}
