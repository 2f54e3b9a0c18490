/*
 * Shows a loading placeholder for a vertical list. The constructor finds a RecyclerView and a
 * ShimmerFrameLayout in the given view, fills the list with six item_shimer_papanskor rows through
 * an adapter that carries no data, and starts the shimmer. hide and show only toggle the shimmer
 * layout between GONE and VISIBLE, without stopping the animation.
 */
package id.go.weldetec.safetravel.utils.shimer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.go.weldetec.safetravel.R;

public class ShimerPapanSkor {
    View view;
    Context context;
    RecyclerView recyclerView;
    ShimerAdapter shimerAdapter;
    ShimmerFrameLayout shimer;

    public ShimerPapanSkor(Context context, View view) {
        this.view = view;
        this.context = context;

        initShimer();
    }

    private void initShimer() {
        recyclerView = view.findViewById(R.id.rv_shimer_papanskor);
        shimer = view.findViewById(R.id.shimer_papanskor);

        shimerAdapter = new ShimerAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(shimerAdapter);

        shimer.startShimmer();
    }

    public void hide(){
        shimer.setVisibility(View.GONE);
    }

    public void show(){
        shimer.setVisibility(View.VISIBLE);
    }

    private class ShimerAdapter extends RecyclerView.Adapter<MyHolder> {
        public ShimerAdapter() {
        }

        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shimer_papanskor, parent, false);

            return new MyHolder(view);
        }

        @Override
        public int getItemCount() {
            // The row count is fixed, so the placeholder always shows six rows, whatever amount of
            // real data arrives later.
            return 6;
        }

        @Override
        public void onBindViewHolder(ShimerPapanSkor.MyHolder holder, int position) {
        }
    }

    /**
     * Holds only the row view; no child views are looked up.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
