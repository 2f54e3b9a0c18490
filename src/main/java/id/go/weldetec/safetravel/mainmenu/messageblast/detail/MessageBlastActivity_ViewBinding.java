/*
 * ButterKnife-style binder that assigns the activity's annotated view fields from a source view
 * and clears them again on unbind. findRequiredViewAsType looks up each id and casts the view to
 * the given class. unbind clears the bindings only once; a second call throws.
 */
package id.go.weldetec.safetravel.mainmenu.messageblast.detail;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gamatechno.ggfw_ui.proswipebutton.ProSwipeButton;

import id.go.weldetec.safetravel.R;

public class MessageBlastActivity_ViewBinding implements Unbinder {
  private MessageBlastActivity target;

  public MessageBlastActivity_ViewBinding(MessageBlastActivity target) {
    // Uses the window's decor view as the root, so the content view has to be set before binding,
    // as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  public MessageBlastActivity_ViewBinding(MessageBlastActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.awesome_btn = Utils.findRequiredViewAsType(source, R.id.awesome_btn, "field 'awesome_btn'", ProSwipeButton.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_tanggapan = Utils.findRequiredViewAsType(source, R.id.tv_tanggapan, "field 'tv_tanggapan'", TextView.class);
    target.tv_tanggapan_anda = Utils.findRequiredViewAsType(source, R.id.tv_tanggapan_anda, "field 'tv_tanggapan_anda'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageBlastActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views, so the activity must not
    // touch them after unbind.
    target.toolbar = null;
    target.awesome_btn = null;
    target.tv_date = null;
    target.tv_content = null;
    target.tv_status = null;
    target.tv_tanggapan = null;
    target.tv_tanggapan_anda = null;
  }
}
