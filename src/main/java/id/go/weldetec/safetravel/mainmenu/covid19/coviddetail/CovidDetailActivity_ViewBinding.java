/*
 * Binds the eight annotated view fields of CovidDetailActivity to views looked up by id, and sets
 * them back to null on unbind. ButterKnife.bind(this) in the activity creates this binding, which
 * uses the window's decor view as the root for the lookups.
 */
package id.go.weldetec.safetravel.mainmenu.covid19.coviddetail;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class CovidDetailActivity_ViewBinding implements Unbinder {
  private CovidDetailActivity target;

  public CovidDetailActivity_ViewBinding(CovidDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes the field's name, so a missing or wrongly typed view fails with a message
   * naming that field instead of silently leaving a null.
   */
  public CovidDetailActivity_ViewBinding(CovidDetailActivity target, View source) {
    this.target = target;

    target.rv_indicator = Utils.findRequiredViewAsType(source, R.id.rv_indicator, "field 'rv_indicator'", RecyclerView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.tv_lihathimbauan = Utils.findRequiredViewAsType(source, R.id.tv_lihathimbauan, "field 'tv_lihathimbauan'", TextView.class);
    target.txt_subtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'txt_subtitle'", TextView.class);
    target.img_flag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'img_flag'", ImageView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.lay_himbauan = Utils.findRequiredViewAsType(source, R.id.lay_himbauan, "field 'lay_himbauan'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CovidDetailActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws and the fields are
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_indicator = null;
    target.txt_title = null;
    target.tv_lihathimbauan = null;
    target.txt_subtitle = null;
    target.img_flag = null;
    target.webview = null;
    target.toolbar = null;
    target.lay_himbauan = null;
  }
}
