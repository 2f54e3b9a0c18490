package id.go.weldetec.safetravel.mainmenu.messageblast.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gamatechno.ggfw_ui.timelineview.TimelineView;

import id.go.weldetec.safetravel.R;

/**
 * ButterKnife.bind(holder, view) locates this class by name and calls the two-argument
 * constructor.
 */
public class ListDaruratAdapter$Holder_ViewBinding implements Unbinder {
  private ListDaruratAdapter.Holder target;

  @UiThread
  public ListDaruratAdapter$Holder_ViewBinding(ListDaruratAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or holds a different type.
    target.card_darurat = Utils.findRequiredViewAsType(source, R.id.card_darurat, "field 'card_darurat'", CardView.class);
    target.timeline_marker = Utils.findRequiredViewAsType(source, R.id.timeline_marker, "field 'timeline_marker'", TimelineView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDaruratAdapter.Holder target = this.target;
    // Unbinding twice throws, and the target is cleared before its fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.card_darurat = null;
    target.timeline_marker = null;
    target.tv_date = null;
    target.tv_title = null;
  }
}
