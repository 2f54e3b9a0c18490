/*
 * ButterKnife-style binder that fills a response row holder's five views from an inflated item
 * layout and clears them again on unbind.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;

import id.go.weldetec.safetravel.R;

public class DialogSavedHimbauanAdapter$Holder_ViewBinding implements Unbinder {
  private DialogSavedHimbauanAdapter.Holder target;

  /**
   * Each lookup fails with an exception if the id is absent from source or has another type, so
   * the layout must hold all five views.
   */
  @UiThread
  public DialogSavedHimbauanAdapter$Holder_ViewBinding(DialogSavedHimbauanAdapter.Holder target,
      View source) {
    this.target = target;

    target.thumb_com_gallery = Utils.findRequiredViewAsType(source, R.id.thumb_com_gallery, "field 'thumb_com_gallery'", AvatarView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_keterangan = Utils.findRequiredViewAsType(source, R.id.tv_keterangan, "field 'tv_keterangan'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  /**
   * Must be called at most once: the target is cleared first, so a second call finds null and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    DialogSavedHimbauanAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are nulled so the holder stops referencing the detached layout.
    target.thumb_com_gallery = null;
    target.tv_time = null;
    target.tv_status = null;
    target.tv_keterangan = null;
    target.tv_name = null;
  }
}
