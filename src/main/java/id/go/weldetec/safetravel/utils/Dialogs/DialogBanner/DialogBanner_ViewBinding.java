/*
 * Looks up the banner dialog's two image views in a given root view and assigns them to the
 * dialog's fields. unbind clears those fields again, and a second unbind call throws because the
 * first one nulls the target reference.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogBanner;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import id.go.weldetec.safetravel.R;

public class DialogBanner_ViewBinding implements Unbinder {
    private DialogBanner target;

    public DialogBanner_ViewBinding(DialogBanner target, View source) {
        this.target = target;

        target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
        target.img_source = Utils.findRequiredViewAsType(source, R.id.img_source, "field 'img_source'", ImageView.class);
    }

    @Override
    public void unbind() {
        DialogBanner target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_close = null;
        target.img_source = null;
    }
}
