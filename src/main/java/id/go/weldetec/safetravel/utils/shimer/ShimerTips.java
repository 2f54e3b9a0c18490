/*
 * Shows a loading placeholder for a vertical list. The constructor finds rv_shimer_vertical and
 * shimer_himbauan_vertical in the given view, attaches an adapter that inflates two
 * item_shimer_tips rows, and starts the shimmer. hide sets the shimmer layout to GONE, which takes
 * it out of the layout, and show makes it VISIBLE again. Neither method touches the animation or
 * the list.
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

public class ShimerTips {
    View view;
    Context context;
    RecyclerView recyclerView;
    ShimerHimbauanAdapter shimerHimbauanAdapter;
    ShimmerFrameLayout shimer_himbauan_vertical;

    public ShimerTips(Context context, View view) {
        this.view = view;
        this.context = context;

        initShimer();
    }

    /**
     * Both ids must exist in the passed view; a missing one leaves a null field, and the calls
     * that follow throw.
     */
    private void initShimer() {
        recyclerView = view.findViewById(R.id.rv_shimer_vertical);
        shimer_himbauan_vertical = view.findViewById(R.id.shimer_himbauan_vertical);

        shimerHimbauanAdapter = new ShimerHimbauanAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(shimerHimbauanAdapter);

        shimer_himbauan_vertical.startShimmer();
    }

    public void hide(){
        shimer_himbauan_vertical.setVisibility(View.GONE);
    }

    public void show(){
        shimer_himbauan_vertical.setVisibility(View.VISIBLE);
    }

    private class ShimerHimbauanAdapter extends RecyclerView.Adapter<MyHolder> {
        public ShimerHimbauanAdapter() {
        }

        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shimer_tips, parent, false);

            return new MyHolder(view);
        }

        @Override
        public int getItemCount() {
            // Fixed at two placeholder rows.
            return 2;
        }

        @Override
        public void onBindViewHolder(ShimerTips.MyHolder holder, int position) {
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
