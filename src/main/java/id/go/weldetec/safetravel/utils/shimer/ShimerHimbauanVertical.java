/*
 * Shows four placeholder rows in a vertical list under a shimmer effect. The constructor finds the
 * RecyclerView and shimmer layout in the given root, installs a vertical LinearLayoutManager and
 * the adapter, and starts the shimmer; hide and show toggle only the shimmer layout's visibility.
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

public class ShimerHimbauanVertical {
    View view;
    Context context;
    ShimmerFrameLayout shimer_himbauan_vertical;
    RecyclerView recyclerView;
    ShimerHimbauanAdapter shimerHimbauanAdapter;

    public ShimerHimbauanVertical(Context context, View view) {
        this.view = view;
        this.context = context;
        initShimer();
    }

    private void initShimer() {
       // Both IDs must exist in the root view, otherwise the following calls throw
       // NullPointerException.
       recyclerView  = (RecyclerView) view.findViewById(R.id.rv_shimer_vertical);
       shimer_himbauan_vertical = (ShimmerFrameLayout) view.findViewById(R.id.shimer_himbauan_vertical);
       shimerHimbauanAdapter = new ShimerHimbauanAdapter();
       // The single-argument constructor lays items out vertically, top to bottom.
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

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shimer_himbauan_vertical, parent, false);
         return new MyHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
          // Fixed number of skeleton rows shown regardless of any real list.
          return 4;
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
