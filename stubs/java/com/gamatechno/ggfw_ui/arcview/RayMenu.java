// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.arcview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of round action items (e.g. share targets), each with its own click action. */
public class RayMenu extends LinearLayout {
    private static final int ITEM_DP = 40;
    private static final int GAP_DP = 8;

    public RayMenu(Context context) {
        super(context);
        init();
    }

    public RayMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    }

    public void addItem(View item, OnClickListener listener) {
        float density = getResources().getDisplayMetrics().density;
        int size = Math.round(ITEM_DP * density);
        LayoutParams params = new LayoutParams(size, size);
        params.setMargins(Math.round(GAP_DP * density / 2), 0, Math.round(GAP_DP * density / 2), 0);
        item.setClickable(true);
        item.setOnClickListener(listener);
        addView(item, params);
    }
}
