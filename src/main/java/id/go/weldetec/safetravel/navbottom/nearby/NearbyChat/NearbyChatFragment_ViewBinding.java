/*
 * Fills the fragment's three annotated fields (lay_more, titleError and subtitle_error) from the
 * inflated view, and clears them again on unbind. It is created by ButterKnife.bind in
 * onCreateView, and the required-view lookups fail with the field name when an id is missing from
 * the layout.
 */
package id.go.weldetec.safetravel.navbottom.nearby.NearbyChat;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class NearbyChatFragment_ViewBinding implements Unbinder {
    private NearbyChatFragment target;

    @UiThread
    public NearbyChatFragment_ViewBinding(NearbyChatFragment target, View source) {
        this.target = target;

        target.lay_more = Utils.findRequiredViewAsType(source, R.id.lay_more, "field 'lay_more'", RelativeLayout.class);
        target.titleError = Utils.findRequiredViewAsType(source, R.id.titleError, "field 'titleError'", TextView.class);
        target.subtitle_error = Utils.findRequiredViewAsType(source, R.id.subtitle_error, "field 'subtitle_error'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearbyChatFragment target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lay_more = null;
        target.titleError = null;
        target.subtitle_error = null;
    }
}
