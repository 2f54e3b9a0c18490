/*
 * Binds thirteen views of a CovidListCountryActivity to its fields by resource id, and clears them
 * again in unbind. The one-argument constructor looks the views up under the activity window's
 * decor view, while the two-argument one accepts any root view. A missing id, or a view of the
 * wrong type, fails binding with an exception that names the field. unbind may run only once per
 * binding, because the second call throws.
 */
package id.go.weldetec.safetravel.mainmenu.covid19.covidlist;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gamatechno.ggfw_ui.searchview.SearchView;
import com.google.android.material.appbar.AppBarLayout;

import id.go.weldetec.safetravel.R;

public class CovidListCountryActivity_ViewBinding implements Unbinder {
  private CovidListCountryActivity target;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * when this runs, or the lookups fail.
   */
  public CovidListCountryActivity_ViewBinding(CovidListCountryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup passes the quoted field name so that a failure says which field could not be
   * bound. The caller chooses the root, so views outside that subtree cannot be found.
   */
  public CovidListCountryActivity_ViewBinding(CovidListCountryActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loading_view_no_bg = Utils.findRequiredViewAsType(source, R.id.loading_view_no_bg, "field 'loading_view_no_bg'", RelativeLayout.class);
    target.empty_data = Utils.findRequiredViewAsType(source, R.id.empty_data, "field 'empty_data'", RelativeLayout.class);
    target.network_error = Utils.findRequiredViewAsType(source, R.id.network_error, "field 'network_error'", RelativeLayout.class);
    target.data_error = Utils.findRequiredViewAsType(source, R.id.data_error, "field 'data_error'", RelativeLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.appBarLayout2 = Utils.findRequiredViewAsType(source, R.id.appBarLayout2, "field 'appBarLayout2'", AppBarLayout.class);
    target.edt_country = Utils.findRequiredViewAsType(source, R.id.edt_country, "field 'edt_country'", EditText.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", ProgressBar.class);
    target.img_covid = Utils.findRequiredViewAsType(source, R.id.img_covid, "field 'img_covid'", ImageView.class);
    target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Clearing target before the fields makes a repeated call hit the null check and throw instead
   * of nulling the fields twice. Nulling every field means the activity no longer keeps references
   * to the views.
   */
  @Override
  public void unbind() {
    CovidListCountryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loading_view_no_bg = null;
    target.empty_data = null;
    target.network_error = null;
    target.data_error = null;
    target.searchView = null;
    target.img_close = null;
    target.appBarLayout2 = null;
    target.edt_country = null;
    target.progressbar = null;
    target.img_covid = null;
    target.refresh_layout = null;
    target.toolbar = null;
  }
}
