/*
 * Shows a loading placeholder for a horizontal list. The constructor finds a RecyclerView and a
 * ShimmerFrameLayout inside the given view, attaches an adapter that always reports five fake
 * cards, and starts the shimmer animation. The view must already contain both ids: otherwise
 * findViewById returns null and setup throws. hide and show only switch the shimmer layout between
 * GONE and VISIBLE; nothing here stops the animation.
 */
package id.go.weldetec.safetravel.utils.shimer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.gamatechno.ggfw.utils.Functions;

import id.go.weldetec.safetravel.R;

public class ShimerMostVisitedCountry {
    View view;
    Context context;
    RecyclerView recyclerView;
    ShimerMostVisitedCountryAdapter shimerAdapter;
    ShimmerFrameLayout shimer_himbauan_horizontal;

    public ShimerMostVisitedCountry(Context context, View view) {
        this.view = view;
        this.context = context;

        initShimer();
    }

    private void initShimer() {
        recyclerView = view.findViewById(R.id.rv_shimer_mostvisited);
        shimer_himbauan_horizontal = view.findViewById(R.id.shimer_mostvisited);

        shimerAdapter = new ShimerMostVisitedCountryAdapter(context);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(shimerAdapter);

        shimer_himbauan_horizontal.startShimmer();
    }

    public void hide(){
        shimer_himbauan_horizontal.setVisibility(View.GONE);
    }

    public void show(){
        shimer_himbauan_horizontal.setVisibility(View.VISIBLE);
    }

    /**
     * Each holder is inflated from item_shimer and bound with no data; only the card's size and
     * margins depend on its position.
     */
    private class ShimerMostVisitedCountryAdapter extends RecyclerView.Adapter<MyHolder> {
        Context context;
        public ShimerMostVisitedCountryAdapter(Context context) {
            this.context = context;
        }

        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shimer, parent, false);

            return new MyHolder(view);
        }

        @Override
        public int getItemCount() {
            return 5;
        }

        @Override
        public void onBindViewHolder(ShimerMostVisitedCountry.MyHolder holder, int position) {
            // The cast requires card_shimer's parent in item_shimer to be a RelativeLayout,
            // otherwise binding throws ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.card_shimer.getLayoutParams();
            layoutParams.height = Functions.toDP(context, 72);
            layoutParams.width = Functions.toDP(context, 72);

            // Every card gets a bottom margin of 2 and a left margin of 10, except the first card,
            // whose left margin is 17. The last card (position 4) also gets a right margin of 17,
            // so changing getItemCount means changing this index as well.
            if (position != 0) {
                if (position != 4) {
                    layoutParams.setMargins(Functions.toDP(context, 10), 0, 0, Functions.toDP(context, 2));
                } else {
                    layoutParams.setMargins(Functions.toDP(context, 10), 0, Functions.toDP(context, 17), Functions.toDP(context, 2));
                }
            } else {
                layoutParams.setMargins(Functions.toDP(context, 17), 0, 0, Functions.toDP(context, 2));
            }

            holder.card_shimer.setLayoutParams(layoutParams);
        }
    }

    /**
     * Inner holder whose card_shimer field is package-visible, so the binding class in the same
     * package can assign it during ButterKnife.bind.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.card_shimer)
        CardView card_shimer;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
