// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.WeakHashMap;

/** The blocking loading dialog: one per Activity, shown by CreateDialog, closed by CloseLoadingDialog. */
public class XUtils {
    private static final Map<Activity, Dialog> LOADING = new WeakHashMap<>();

    /** Shows a loading dialog with the icon over the context's Activity; no-op without one. */
    public static void CreateDialog(Context context, int iconRes) {
        Activity activity = activityOf(context);
        if (activity == null || activity.isFinishing()) return;
        Dialog current = LOADING.get(activity);
        if (current != null && current.isShowing()) return;

        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        box.addView(icon);
        box.addView(new ProgressBar(activity));

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        LOADING.put(activity, dialog);
    }

    public static void CloseLoadingDialog(Context context) {
        Activity activity = activityOf(context);
        if (activity == null) return;
        Dialog dialog = LOADING.remove(activity);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the Activity's window is already gone
            }
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
