/*
 * Binds the country-status RecyclerView from an inflated view into DashboardCountryFragment and
 * later clears it. The constructor must run once before unbind, and unbind may run only once per
 * binding.
 */
package id.go.weldetec.safetravel.navbottom.dashboard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class DashboardCountryFragment_ViewBinding implements Unbinder {
  private DashboardCountryFragment target;

  /**
   * Utils.findRequiredViewAsType throws if source has no view with this id or the view is not a
   * RecyclerView, so the layout must contain it.
   */
  public DashboardCountryFragment_ViewBinding(DashboardCountryFragment target, View source) {
    this.target = target;

    target.rv_countryStatus = Utils.findRequiredViewAsType(source, R.id.rv_countryStatus, "field 'rv_countryStatus'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashboardCountryFragment target = this.target;
    // A second unbind call lands here, because the first one nulls this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_countryStatus = null;
  }
}
