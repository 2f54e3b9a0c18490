/*
 * Binds the three @BindView cards onto an AccountsFragment by finding each by id in the source
 * view as a CardView, failing if one is absent; unbind nulls those fields.
 */
package id.go.weldetec.safetravel.navbottom.account;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class AccountsFragment_ViewBinding implements Unbinder {
  private AccountsFragment target;

  public AccountsFragment_ViewBinding(AccountsFragment target, View source) {
    this.target = target;

    target.card_darurat = Utils.findRequiredViewAsType(source, R.id.card_darurat, "field 'card_darurat'", CardView.class);
    target.card_ux = Utils.findRequiredViewAsType(source, R.id.card_ux, "field 'card_ux'", CardView.class);
    target.card_review = Utils.findRequiredViewAsType(source, R.id.card_review, "field 'card_review'", CardView.class);
  }

  @Override
  public void unbind() {
    AccountsFragment target = this.target;
    // Clearing target first makes a second unbind call throw rather than pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_darurat = null;
    target.card_ux = null;
    target.card_review = null;
  }
}
