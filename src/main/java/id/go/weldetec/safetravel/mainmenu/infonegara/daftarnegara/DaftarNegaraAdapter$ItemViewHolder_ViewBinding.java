/*
 * Binds the rv_indicator view of DaftarNegaraAdapter.ItemViewHolder. The constructor looks up
 * R.id.rv_indicator in the item view and fails if it is missing or of the wrong type. unbind
 * clears that reference.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class DaftarNegaraAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private DaftarNegaraAdapter.ItemViewHolder target;

  public DaftarNegaraAdapter$ItemViewHolder_ViewBinding(DaftarNegaraAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.rv_indicator = Utils.findRequiredViewAsType(source, R.id.rv_indicator, "field 'rv_indicator'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DaftarNegaraAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_indicator = null;
  }
}
