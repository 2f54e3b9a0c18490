/*
 * Fills 23 view fields of DashboardFragment from its inflated layout and later releases them. The
 * constructor looks up each id under source and casts it to the field's type; any id missing from
 * the layout, or bound to a view of another class, makes construction throw. The string in each
 * lookup names the field in that error message. unbind hands the target to a local, nulls the
 * stored reference, then nulls every bound field, so the fragment holds no views afterwards. A
 * binding instance can be unbound only once, and the fragment's fields are usable only between
 * construction and unbind.
 */
package id.go.weldetec.safetravel.navbottom.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;

import id.go.weldetec.safetravel.R;

public class DashboardFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; that null value is what marks the bindings
   * as already cleared.
   */
  private DashboardFragment target;

  /**
   * Each assignment below writes straight into a field of the fragment, so those fields cannot be
   * private and their declared types must match the class passed here.
   */
  public DashboardFragment_ViewBinding(DashboardFragment target, View source) {
    this.target = target;

    // If this layout or its id changes, the same id must stay in the fragment's layout, or the
    // lookup throws when the fragment binds its view.
    target.lay_check_visa = Utils.findRequiredViewAsType(source, R.id.lay_check_visa, "field 'lay_check_visa'", CardView.class);
    target.dashboard_check_visa = Utils.findRequiredViewAsType(source, R.id.dashboard_check_visa, "field 'dashboard_check_visa'", LinearLayout.class);
    target.recyclerPopuler = Utils.findRequiredViewAsType(source, R.id.recyclerPopuler, "field 'recyclerPopuler'", RecyclerView.class);
    target.recyclerMostVisited = Utils.findRequiredViewAsType(source, R.id.recyclerMostVisited, "field 'recyclerMostVisited'", RecyclerView.class);
    target.shimer_himbauan_horizontal = Utils.findRequiredViewAsType(source, R.id.shimer_himbauan_horizontal, "field 'shimer_himbauan_horizontal'", ShimmerFrameLayout.class);
    target.rv_shimer_horizonta = Utils.findRequiredViewAsType(source, R.id.rv_shimer_horizonta, "field 'rv_shimer_horizonta'", RecyclerView.class);
    target.lay_covidin = Utils.findRequiredViewAsType(source, R.id.lay_covidin, "field 'lay_covidin'", RelativeLayout.class);
    // The field name and the view id differ here (mAvatar against avatar). Renaming either one
    // means changing this line and its error label separately.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", AvatarView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_poin = Utils.findRequiredViewAsType(source, R.id.tv_poin, "field 'tv_poin'", TextView.class);
    target.tv_badges = Utils.findRequiredViewAsType(source, R.id.tv_badges, "field 'tv_badges'", TextView.class);
    target.layAfterLogin = Utils.findRequiredViewAsType(source, R.id.layAfterLogin, "field 'layAfterLogin'", LinearLayout.class);
    target.layBeforeLogin = Utils.findRequiredViewAsType(source, R.id.layBeforeLogin, "field 'layBeforeLogin'", LinearLayout.class);
    target.flag_informasi = Utils.findRequiredViewAsType(source, R.id.flag_informasi, "field 'flag_informasi'", CardView.class);
    target.tv_flag_informasi = Utils.findRequiredViewAsType(source, R.id.tv_flag_informasi, "field 'tv_flag_informasi'", TextView.class);
    target.img_badges = Utils.findRequiredViewAsType(source, R.id.img_badges, "field 'img_badges'", ImageView.class);
    // Several layout fields share the RelativeLayout type. A layout edit that turns one of them
    // into another container class makes this cast fail at bind time.
    target.header_flip = Utils.findRequiredViewAsType(source, R.id.header_flip, "field 'header_flip'", RelativeLayout.class);
    target.lay_profile = Utils.findRequiredViewAsType(source, R.id.lay_profile, "field 'lay_profile'", RelativeLayout.class);
    target.lay_badges = Utils.findRequiredViewAsType(source, R.id.lay_badges, "field 'lay_badges'", RelativeLayout.class);
    target.lay_count = Utils.findRequiredViewAsType(source, R.id.lay_count, "field 'lay_count'", RelativeLayout.class);
    target.lay_point = Utils.findRequiredViewAsType(source, R.id.lay_point, "field 'lay_point'", RelativeLayout.class);
    target.lay_covid19 = Utils.findRequiredViewAsType(source, R.id.lay_covid19, "field 'lay_covid19'", CardView.class);
    // Last lookup. Any throw above leaves earlier fields assigned and later ones untouched.
    target.tv_country_total = Utils.findRequiredViewAsType(source, R.id.tv_country_total, "field 'tv_country_total'", TextView.class);
  }

  @Override
  public void unbind() {
    DashboardFragment target = this.target;
    // Guards against double release. Without it, the null reads below would fail with a
    // NullPointerException instead of a clear message.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a failure below still leaves this binding marked as released.
    this.target = null;

    // Every field set in the constructor is nulled here. A field added above also needs a line in
    // this list, or the fragment keeps holding that view.
    target.lay_check_visa = null;
    target.dashboard_check_visa = null;
    target.recyclerPopuler = null;
    target.recyclerMostVisited = null;
    target.shimer_himbauan_horizontal = null;
    target.rv_shimer_horizonta = null;
    target.lay_covidin = null;
    target.mAvatar = null;
    target.tv_name = null;
    target.tv_poin = null;
    target.tv_badges = null;
    target.layAfterLogin = null;
    target.layBeforeLogin = null;
    target.flag_informasi = null;
    target.tv_flag_informasi = null;
    target.img_badges = null;
    target.header_flip = null;
    target.lay_profile = null;
    target.lay_badges = null;
    target.lay_count = null;
    target.lay_point = null;
    target.lay_covid19 = null;
    target.tv_country_total = null;
  }
}
