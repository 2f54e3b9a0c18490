/*
 * Connects each @BindView field of ListDaruratActivity to the view with the matching id under a
 * root view, and clears those fields again in unbind. The one-argument constructor uses the
 * window's decor view as the root, so it works only after setContentView has inflated the layout.
 * Each lookup is a required one and fails if the id is missing or the view has a different type.
 * unbind may run once per instance; a second call throws IllegalStateException because target has
 * already been set to null.
 */
package id.go.weldetec.safetravel.mainmenu.messageblast.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

/**
 * Connects the four views of an adapter row to the fields of ListDaruratAdapter.Holder. The root
 * is the inflated item view passed to the Holder, and each id must be present with the declared
 * type. unbind sets target to null first and then clears every field. A second call to unbind
 * throws IllegalStateException because the bindings are already gone.
 */
public class ListDaruratActivity_ViewBinding implements Unbinder {
  private ListDaruratActivity target;

  @UiThread
  public ListDaruratActivity_ViewBinding(ListDaruratActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ListDaruratActivity_ViewBinding(ListDaruratActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
    target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", RelativeLayout.class);
    target.empty_data = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'empty_data'", RelativeLayout.class);
    target.data_error = Utils.findRequiredViewAsType(source, R.id.data_error, "field 'data_error'", RelativeLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDaruratActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rv = null;
    target.refresh_layout = null;
    target.loading_view = null;
    target.empty_data = null;
    target.data_error = null;
    target.loadMore = null;
  }
}
