// Stand-in for the maker's in-house UI framework, written from the app's calls.
package com.gamatechno.ggfw_ui.ui;

import android.view.View;

/** How a slide appears when it becomes the current one: it fades in. */
public class ChildAnimation {
    private static final long DURATION_MS = 400;

    public void onCurrentItemShown(View view) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION_MS).start();
    }
}
