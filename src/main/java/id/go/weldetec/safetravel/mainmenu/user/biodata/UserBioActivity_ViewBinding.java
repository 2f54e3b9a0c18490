/*
 * Binding in ButterKnife style: it finds the tv_ubahpaspor TextView in the activity's view tree,
 * assigns it to the activity's field, and clears that field on unbind.
 */
package id.go.weldetec.safetravel.mainmenu.user.biodata;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class UserBioActivity_ViewBinding implements Unbinder {
  private UserBioActivity target;

  public UserBioActivity_ViewBinding(UserBioActivity target) {
    // The search starts from the window's decor view, so the activity's layout must already be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserBioActivity_ViewBinding(UserBioActivity target, View source) {
    this.target = target;

    target.tv_ubahpaspor = Utils.findRequiredViewAsType(source, R.id.tv_ubahpaspor, "field 'tv_ubahpaspor'", TextView.class);
  }

  @Override
  public void unbind() {
    UserBioActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ubahpaspor = null;
  }
}
