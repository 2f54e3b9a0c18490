package id.go.weldetec.safetravel.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that calls hide() once the list has scrolled down a little and show() once it
 * has scrolled back up as far, and loadMore() on each downward scroll that reaches the last item.
 */
public abstract class RecyclerScroll extends RecyclerView.OnScrollListener {
    private static final int HIDE_THRESHOLD = 20;

    private final LinearLayoutManager layoutManager;
    private int scrolledDistance = 0;
    private boolean controlsVisible = true;

    public RecyclerScroll(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (scrolledDistance > HIDE_THRESHOLD && controlsVisible) {
            hide();
            controlsVisible = false;
            scrolledDistance = 0;
        } else if (scrolledDistance < -HIDE_THRESHOLD && !controlsVisible) {
            show();
            controlsVisible = true;
            scrolledDistance = 0;
        }
        // Only movement against the current state counts towards the next switch.
        if ((controlsVisible && dy > 0) || (!controlsVisible && dy < 0)) {
            scrolledDistance += dy;
        }

        if (dy > 0 && layoutManager.findFirstVisibleItemPosition() + layoutManager.getChildCount() >= layoutManager.getItemCount()) {
            loadMore();
        }
    }

    public abstract void show();

    public abstract void hide();

    public abstract void loadMore();
}
