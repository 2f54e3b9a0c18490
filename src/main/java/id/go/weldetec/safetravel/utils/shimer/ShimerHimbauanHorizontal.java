/*
 * Shows three placeholder cards in a horizontally scrolling list under a shimmer effect. The
 * constructor finds the views in the given root, sets a horizontal LinearLayoutManager with a
 * LinearSnapHelper, attaches the adapter and starts shimmering; hide and show then toggle only the
 * shimmer layout. Each card is sized at bind time to 80 percent of the screen width.
 */
package id.go.weldetec.safetravel.utils.shimer;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.shimmer.ShimmerFrameLayout;

import id.go.weldetec.safetravel.R;

public class ShimerHimbauanHorizontal {
    View view;
    Context context;
    ShimmerFrameLayout shimer_himbauan_horizontal;
    RecyclerView recyclerView;
    ShimerHimbauanAdapter shimerHimbauanAdapter;

    public ShimerHimbauanHorizontal(Context context, View view) {
        this.view = view;
        this.context = context;
        initShimer();
    }

    private void initShimer() {
       // The root view must contain both IDs, or the setup below throws NullPointerException.
       recyclerView  = (RecyclerView) view.findViewById(R.id.rv_shimer_horizonta);
       shimer_himbauan_horizontal = (ShimmerFrameLayout) view.findViewById(R.id.shimer_himbauan_horizontal);
       shimerHimbauanAdapter = new ShimerHimbauanAdapter(context);
       recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
       // After a scroll or fling the snap helper settles the closest card's center on the list's
       // center.
       SnapHelper helper = new LinearSnapHelper();
       helper.attachToRecyclerView(recyclerView);
       recyclerView.setAdapter(shimerHimbauanAdapter);
       shimer_himbauan_horizontal.startShimmer();
    }

    public void hide(){
        shimer_himbauan_horizontal.setVisibility(View.GONE);
    }

    public void show(){
        shimer_himbauan_horizontal.setVisibility(View.VISIBLE);
    }

    private class ShimerHimbauanAdapter extends RecyclerView.Adapter<MyHolder> {
        Context context;
        /**
         * Keeps its own context reference for the Activity cast in onBindViewHolder; the wrapper
         * passes the same context it received.
         */
        public ShimerHimbauanAdapter(Context context) {
            this.context = context;
        }
        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shimer_himbauan_horizontal, parent, false);
         return new MyHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyHolder holder, int position) {

            // The context must be an Activity, since the next statement casts it; otherwise
            // binding throws ClassCastException.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity)context).getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            int num = 20;
            // Integer math truncates: on a 1080 px wide screen i = 216 and the card is 864 px,
            // leaving part of the next card visible.
            int i = (num * displayMetrics.widthPixels) /100;
            Log.d(".widthP", "onBindViewHolder: "+displayMetrics.widthPixels);
            Log.d(".widthP", "onBindViewHolder: "+(25 *displayMetrics.widthPixels) /100);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width - i ,  ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.wrapper_himbauan.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
          return 3;
        }
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout wrapper_himbauan;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            wrapper_himbauan = (LinearLayout)itemView.findViewById(R.id.wrapper_himbauan);
        }
    }
}
