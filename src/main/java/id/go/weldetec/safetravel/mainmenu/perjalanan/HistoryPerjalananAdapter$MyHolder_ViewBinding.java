/*
 * Binds the views of one travel-history row to its holder. The constructor looks up seven views by
 * id in the inflated row and assigns them to the holder's fields. unbind clears those fields and
 * rejects a second call.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;

import id.go.weldetec.safetravel.R;

public class HistoryPerjalananAdapter$MyHolder_ViewBinding implements Unbinder {
  private HistoryPerjalananAdapter.MyHolder target;

  public HistoryPerjalananAdapter$MyHolder_ViewBinding(HistoryPerjalananAdapter.MyHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.lay_item = Utils.findRequiredViewAsType(source, R.id.lay_item, "field 'lay_item'", RelativeLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", AvatarView.class);
    target.imgFlag = Utils.findRequiredViewAsType(source, R.id.imgFlag, "field 'imgFlag'", ImageView.class);
    target.img_indicator = Utils.findRequiredViewAsType(source, R.id.img_indicator, "field 'img_indicator'", ImageView.class);
    target.tv_deskripsi = Utils.findRequiredViewAsType(source, R.id.tv_deskripsi, "field 'tv_deskripsi'", TextView.class);
  }

  @Override
  public void unbind() {
    HistoryPerjalananAdapter.MyHolder target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind fails at this check
    // instead of touching the holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_country = null;
    target.tv_date = null;
    target.lay_item = null;
    target.avatar = null;
    target.imgFlag = null;
    target.img_indicator = null;
    target.tv_deskripsi = null;
  }
}
