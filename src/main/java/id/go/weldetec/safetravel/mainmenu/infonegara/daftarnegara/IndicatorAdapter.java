/*
 * RecyclerView adapter that shows one coloured card per integer in a list, inflating a row layout
 * for each holder and colouring its card by the value at that position. The list is held by
 * reference, so the item count follows its current size. The context passed in resolves the
 * colours, while inflation uses the parent's context.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.weldetec.safetravel.R;

import java.util.List;

public class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {
    List<Integer> indicators;
    Context context;

    public IndicatorAdapter(Context context,List<Integer> indicators) {
        this.context = context;
        this.indicators = indicators;
    }

    @Override
    public IndicatorAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_indicator, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Values 1 to 4 map to red, orange, yellow and green; anything else, such as 0 or 5, falls
        // to grey. A null entry fails when the switch unboxes it.
        switch (indicators.get(position)){
            case 1:
                holder.card_indicator.setCardBackgroundColor(
                        ContextCompat.getColor(context,R.color.red_400));
                break;
            case 2:
                holder.card_indicator.setCardBackgroundColor(
                        ContextCompat.getColor(context,R.color.orange_500));
                break;
            case 3:
                holder.card_indicator.setCardBackgroundColor(
                        ContextCompat.getColor(context,R.color.yellow_500));
                break;
            case 4:
                holder.card_indicator.setCardBackgroundColor(
                        ContextCompat.getColor(context,R.color.green_500));
                break;
            default:
                holder.card_indicator.setCardBackgroundColor(
                        ContextCompat.getColor(context,R.color.grey_500));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The size is read on every call, so after changing the list the caller has to notify the
        // adapter for the rows to follow.
        return indicators.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        @BindView(R.id.card_indicator)
        CardView card_indicator;

        public ViewHolder(View view) {
            super(view);
            // Binding in the constructor sets card_indicator before onBindViewHolder reads it.
            ButterKnife.bind(this, view);
        }

    }

}
