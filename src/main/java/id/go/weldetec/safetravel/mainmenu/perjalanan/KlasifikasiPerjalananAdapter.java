/*
 * Shows a list of KlasifikasiWNIModel entries in a RecyclerView, one row per model with its
 * classification name, and passes taps back to a registered OnClickListener along with the tapped
 * model. Each row is inflated from item_list_default, and its chevron is hidden.
 * setOnClickListener must be called before any row can be tapped, because the click handler uses
 * itemClickListener directly. The list given to the constructor is kept by reference, so the row
 * count and row contents follow that list.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;

import java.util.List;

public class KlasifikasiPerjalananAdapter extends RecyclerView.Adapter<KlasifikasiPerjalananAdapter.MyHolder> {
    private List<KlasifikasiWNIModel> items;
    OnClickListener itemClickListener;
    /**
     * Overwritten on every bind, so it only ever holds the model most recently bound, whichever
     * row that was.
     */
    private KlasifikasiWNIModel item;
    private Context ctx;

    public class MyHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView tvTitle;
        ImageView chevron;

        public MyHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.txtLogin);
            cardView = itemView.findViewById(R.id.card_login);
            chevron = itemView.findViewById(R.id.img_chevron_login);
            // Hidden once when the holder is created; a recycled holder keeps the hidden state.
            chevron.setVisibility(View.GONE);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at tap time rather than at bind time, so the model
                    // passed is the one the row shows now, even if rows have shifted since it was
                    // bound.
                    itemClickListener.onClick(view, items.get(getAdapterPosition()));
                }
            });
        }
    }

    public KlasifikasiPerjalananAdapter(Context ctx, List<KlasifikasiWNIModel> items){
        this.items = items;
        this.ctx = ctx;
    }

    @Override
    public MyHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView adds the row view to itself.
        View view = inflater.inflate(R.layout.item_list_default, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(KlasifikasiPerjalananAdapter.MyHolder myHolder, int i) {
        item = items.get(i);

        myHolder.tvTitle.setText(item.getClassificationName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnClickListener{
        void onClick(View view, KlasifikasiWNIModel item);
    }

    public void setOnClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
