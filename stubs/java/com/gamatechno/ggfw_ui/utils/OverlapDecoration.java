// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Every item after the first slides 10 dp under its left neighbour (a row of stacked icons). */
public class OverlapDecoration extends RecyclerView.ItemDecoration {
    private static final int OVERLAP_DP = 10;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) <= 0) return;
        outRect.set(-Math.round(OVERLAP_DP * view.getResources().getDisplayMetrics().density), 0, 0, 0);
    }
}
