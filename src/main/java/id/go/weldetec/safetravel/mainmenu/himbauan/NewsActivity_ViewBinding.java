/*
 * Binds seven views of a NewsActivity into its fields by resource ID and clears them again on
 * unbind. One constructor searches the activity's window decor view and the other searches any
 * given view. Both must run after the layout is in place, and unbind may be called only once.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  /**
   * Searches the whole window, so the activity's content view has to be set before this runs.
   */
  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the ID is absent or the view has another class.
    // Note that layLoadMore is filled from R.id.load_more.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.btn_filter = Utils.findRequiredViewAsType(source, R.id.btn_filter, "field 'btn_filter'", RelativeLayout.class);
    target.tv_informasi = Utils.findRequiredViewAsType(source, R.id.tv_informasi, "field 'tv_informasi'", TextView.class);
    target.rv_menu = Utils.findRequiredViewAsType(source, R.id.rv_menu, "field 'rv_menu'", RecyclerView.class);
    target.layLoadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'layLoadMore'", RelativeLayout.class);
    target.lay_bar = Utils.findRequiredViewAsType(source, R.id.lay_bar, "field 'lay_bar'", LinearLayout.class);
    target.img_title = Utils.findRequiredViewAsType(source, R.id.img_title, "field 'img_title'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn_filter = null;
    target.tv_informasi = null;
    target.rv_menu = null;
    target.layLoadMore = null;
    target.lay_bar = null;
    target.img_title = null;
  }
}
