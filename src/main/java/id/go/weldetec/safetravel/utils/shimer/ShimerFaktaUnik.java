/*
 * Shows a loading placeholder: a two-column grid of 15 empty skeleton cells inside a shimmer
 * layout. The constructor looks up both views in the given root, attaches the adapter and starts
 * the shimmer at once; callers then toggle it with hide and show.
 */
package id.go.weldetec.safetravel.utils.shimer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.go.weldetec.safetravel.R;

public class ShimerFaktaUnik {
   View view;
   Context context;
   ShimmerFrameLayout shimer;
   RecyclerView recyclerView;
   ShimerAdapter shimerAdapter;

    public ShimerFaktaUnik(Context context, View view) {
        this.view = view;
        this.context = context;
        initShimer();
    }

    private void initShimer() {
       // The root view must contain both IDs; otherwise findViewById returns null and the calls
       // below throw NullPointerException.
       recyclerView  = (RecyclerView) view.findViewById(R.id.rv_shimer_faktaunik);
       shimer = (ShimmerFrameLayout) view.findViewById(R.id.shimer_faktaunik);
       shimerAdapter = new ShimerAdapter();
       recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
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

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shimer_faktaunik, parent, false);
            return new MyHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            // Fixed count of placeholder cells, independent of any real data.
            return 15;
        }
    }

    /**
     * Holder keeps no view references, since nothing is bound.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
