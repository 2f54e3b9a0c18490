/*
 * Binds the activity's view fields by resource id and clears them again on unbind. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. Each lookup is required, so a missing view or a view of another type makes
 * findRequiredViewAsType throw, with the field name in its message.
 */
package id.go.weldetec.safetravel.utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class WebPageActivity_ViewBinding implements Unbinder {
    private WebPageActivity target;

    public WebPageActivity_ViewBinding(WebPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebPageActivity_ViewBinding(WebPageActivity target, View source) {
        this.target = target;

        target.wv = Utils.findRequiredViewAsType(source, R.id.webView, "field 'wv'", WebView.class);
        target.pb_horizontal = Utils.findRequiredViewAsType(source, R.id.pb_horizontal, "field 'pb_horizontal'", ProgressBar.class);
        target.img_refresh = Utils.findRequiredViewAsType(source, R.id.img_refresh, "field 'img_refresh'", ImageView.class);
        target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
        target.tv_url = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tv_url'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.networkErrorLayout = Utils.findRequiredViewAsType(source, R.id.data_error, "field 'networkErrorLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target also marks whether bindings are live. It is cleared before the fields, so a
        // second unbind throws IllegalStateException instead of nulling the fields again.
        WebPageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views after unbind, so any
        // later use of them must happen before this point.
        target.wv = null;
        target.pb_horizontal = null;
        target.img_refresh = null;
        target.img_close = null;
        target.tv_url = null;
        target.tv_title = null;
        target.networkErrorLayout = null;
    }
}
