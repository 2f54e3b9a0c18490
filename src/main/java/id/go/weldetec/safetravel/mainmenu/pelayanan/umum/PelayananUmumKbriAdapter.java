/*
 * RecyclerView adapter that lists embassies by name, one card per EmbassyModel in the supplied
 * list, using the same card layout as the service items with the description hidden. Tapping a
 * card opens PelayananUmumIntroActivity for that embassy, passing its id and name as the item_id
 * and item_name extras that activity reads in onCreate. The list is held by reference, so its size
 * at each call is what getItemCount reports.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan.umum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;

import java.util.List;

public class PelayananUmumKbriAdapter extends RecyclerView.Adapter<PelayananUmumKbriAdapter.MyHolder> {

    /**
     * Overwritten on every bind, so it only ever holds the most recently bound embassy.
     */
    private EmbassyModel item;
    private List<EmbassyModel> items;
    /**
     * Used to start the intro activity from a card tap; it must be able to start activities.
     */
    private Context ctx;

    public PelayananUmumKbriAdapter(Context context, List<EmbassyModel> items) {
        this.items = items;
        this.ctx = context;
    }

    @Override
    public PelayananUmumKbriAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_with_desc, parent, false);

        return new PelayananUmumKbriAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(PelayananUmumKbriAdapter.MyHolder holder, int position) {
        item = items.get(position);
        // Only the name is bound per position; the click listener set in the holder looks the
        // embassy up again by adapter position when tapped.
        holder.tvTitleMenu.setText(item.getEmbassyNama());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitleMenu, tvDescMenu;
        CardView cardView;
        ImageView iconMenu;
        public MyHolder(View view) {
            super(view);
            tvTitleMenu = (TextView) view.findViewById(R.id.textTitleMenu);
            tvDescMenu = (TextView) view.findViewById(R.id.textTitleDesc);
            tvDescMenu.setVisibility(View.GONE);
            cardView = (CardView) view.findViewById(R.id.cardMenu);
            iconMenu = (ImageView) view.findViewById(R.id.icon_menu);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION when the holder is no longer tied to
                    // an item, for example during removal. Returning avoids indexing the list with
                    // -1.
                    if (position == RecyclerView.NO_POSITION) return;
                    Bundle b = new Bundle();
                    // These extra keys must match those read by
                    // PelayananUmumIntroActivity.onCreate.
                    b.putInt("item_id", items.get(position).getEmbassyId());
                    b.putString("item_name", items.get(position).getEmbassyNama());
                    Intent intent = new Intent(ctx, PelayananUmumIntroActivity.class);
                    intent.putExtras(b);
                    ctx.startActivity(intent);
                }
            });

        }


    }

}
