/*
 * Displays a three-column grid of 15 square placeholder tiles under a shimmer effect. The
 * constructor resolves the RecyclerView and shimmer layout from the given root, sets up the grid
 * and starts shimmering; hide and show then only toggle the shimmer layout's visibility.
 */
package id.go.weldetec.safetravel.utils.shimer;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.go.weldetec.safetravel.R;

public class ShimerGaleri {
    View view;
    Context context;
    ShimmerFrameLayout shimer;
    RecyclerView recyclerView;
    ShimerAdapter shimerAdapter;

    public ShimerGaleri(Context context, View view) {
        this.view = view;
        this.context = context;
        initShimer();
    }

    private void initShimer() {
        // Both IDs must exist in the root view, or the setup below throws NullPointerException.
        recyclerView  = (RecyclerView) view.findViewById(R.id.rv_shimer_galeri);
        shimer = (ShimmerFrameLayout) view.findViewById(R.id.shimer_galeri);
        shimerAdapter = new ShimerAdapter();
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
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
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shimer_galeri, parent, false);
            return new MyHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // The next statement casts context to Activity, so the constructor must receive an
            // Activity or binding throws ClassCastException.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity)context).getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // Tile height is a third of the screen width, matching the three grid columns; a 1080
            // px wide screen gives 360 px tiles.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, width /3);
            // A 1 px margin on every side separates neighbouring tiles.
            params.setMargins(1, 1, 1, 1);
            holder.lay_gallery.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return 15;
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout lay_gallery;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // The item layout must contain a LinearLayout with this ID; onBindViewHolder resizes
            // it.
            lay_gallery = (LinearLayout)itemView.findViewById(R.id.lay_gallery);
        }
    }
}
