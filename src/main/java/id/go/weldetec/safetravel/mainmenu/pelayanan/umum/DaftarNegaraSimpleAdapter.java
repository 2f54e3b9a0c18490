/*
 * Shows a list of countries as cards, each with only a title line that holds the country name. The
 * description text and the icon in each card are hidden. When a card is tapped, the holder looks
 * up the row's current adapter position and passes the matching DaftarNegaraModel to the listener
 * set through setOnClickListener. The adapter reads from the list it was given, so rows and clicks
 * follow that list's contents.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.umum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;

import java.util.List;

public class DaftarNegaraSimpleAdapter extends RecyclerView.Adapter<DaftarNegaraSimpleAdapter.MyHolder> {

    /**
     * Called from each card's click handler with no null check, so set it before the list can be
     * tapped.
     */
    OnClickListener itemClickListener;
    private List<DaftarNegaraModel> items;
    private Context ctx;
    /**
     * Holds the model from the most recent bind only; it is overwritten for each row bound.
     */
    private DaftarNegaraModel item;

    public interface OnClickListener {
        void onClick(View view, DaftarNegaraModel negara);
    }

    public void setOnClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public DaftarNegaraSimpleAdapter(Context mCtx, List<DaftarNegaraModel> mItems) {
        this.items = mItems;
        this.ctx = mCtx;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_negara, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, int position) {
       // Fetches the model for this row on each bind, so a recycled holder shows the new row's
       // name.
       item = items.get(position);

        holder.tvTitleMenu.setText(item.getCountryName());
        // Hidden on every bind, so a recycled row never shows an icon.
        holder.icon_menu.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitleMenu,tvDescMenu;
        CardView cardView;
        AppCompatImageView icon_menu;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitleMenu = itemView.findViewById(R.id.textTitleMenu);
            tvDescMenu = itemView.findViewById(R.id.textTitleDesc);
            // Hidden once here, since no bind step ever fills or shows this view.
            tvDescMenu.setVisibility(View.GONE);
            cardView = itemView.findViewById(R.id.cardMenu);
            icon_menu = itemView.findViewById(R.id.icon_menu);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time rather than captured at bind time, so the model matches
                    // the row's current place.
                    int position = getAdapterPosition();
                    // A holder whose item was removed, or not yet laid out, reports NO_POSITION;
                    // returning here avoids items.get(-1).
                    if (position == RecyclerView.NO_POSITION) return;
                    itemClickListener.onClick(v, items.get(position));
                }
            });
        }
    }
}
