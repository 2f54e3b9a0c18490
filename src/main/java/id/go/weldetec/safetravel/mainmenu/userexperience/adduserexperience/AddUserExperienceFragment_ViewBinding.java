/*
 * Binding in ButterKnife style for the add-experience fragment. The constructor looks up six views
 * in the given root view and writes them into the fragment's fields, and unbind later nulls the
 * same six fields. Binding must happen after the fragment's layout is inflated, and unbind may be
 * called at most once.
 */
package id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public final class AddUserExperienceFragment_ViewBinding implements Unbinder {
  private AddUserExperienceFragment target;

  /**
   * This is the only constructor, so the caller must supply the root view that all six lookups
   * search.
   */
  public AddUserExperienceFragment_ViewBinding(AddUserExperienceFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, so the layout must contain all six ids with these types.
    target.edt_penilaian = Utils.findRequiredViewAsType(source, R.id.edt_penilaian, "field 'edt_penilaian'", EditText.class);
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.btn_kirim = Utils.findRequiredViewAsType(source, R.id.btn_kirim, "field 'btn_kirim'", AppCompatButton.class);
    target.lay_star = Utils.findRequiredViewAsType(source, R.id.lay_star, "field 'lay_star'", LinearLayout.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    AddUserExperienceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields means any later unbind call fails the check above
    // and throws.
    this.target = null;

    target.edt_penilaian = null;
    target.edt_title = null;
    target.rv = null;
    target.btn_kirim = null;
    target.lay_star = null;
    target.ratingBar = null;
  }
}
