// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog with the given layout, inflated when it is built. Subclasses look their views up
 * through initComponent or getDialog(), then call show().
 */
public class DialogBuilder {
    private final Context context;
    private final Dialog dialog;

    public interface OnInitComponent {
        void initComponent(Dialog dialog);
    }

    public DialogBuilder(Context context, int layoutRes) {
        this.context = context;
        this.dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutRes);
    }

    /** Runs the callback at once with the dialog, to bind its views. */
    public void initComponent(OnInitComponent onInitComponent) {
        onInitComponent.initComponent(dialog);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Context getContext() {
        return context;
    }

    /** The Activity behind the context, or null. */
    public Activity getActivity() {
        Context c = context;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Shows the dialog unless its Activity is finishing. */
    public void show() {
        Activity activity = getActivity();
        if (activity != null && activity.isFinishing()) return;
        dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        dialog.setCanceledOnTouchOutside(cancellable);
    }

    /** A window animation style, e.g. sliding in from the bottom. */
    public void setAnimation(int styleRes) {
        Window window = dialog.getWindow();
        if (window != null) window.getAttributes().windowAnimations = styleRes;
    }

    public void setGravity(int gravity) {
        Window window = dialog.getWindow();
        if (window != null) window.setGravity(gravity);
    }

    /** The window spans the screen's width; the layout's root fills it. */
    public void setFullWidth(View root) {
        setWindowSize(root, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The window fills the screen; the layout's root fills it. */
    public void setFullScreen(View root) {
        setWindowSize(root, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setWindowSize(View root, int height) {
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        if (root != null) root.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
    }

    public void setTransparentBackground(boolean transparent) {
        Window window = dialog.getWindow();
        if (window != null && transparent) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
