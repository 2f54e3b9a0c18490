/*
 * A RecyclerView adapter that shows one card per embassy entry, with its name and hotline. A tap
 * on a card is forwarded, together with that entry's model, to a single listener set from outside.
 * The adapter keeps the list reference it was given, so later changes to that list appear after
 * notifyDataSetChanged.
 */
package id.go.weldetec.safetravel.navbottom.darurat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.EmbassyModel;

import java.util.List;

public class HotlineKbriAdapter extends RecyclerView.Adapter<HotlineKbriAdapter.MyHolder> {
    private List<EmbassyModel> items;
    private EmbassyModel  item;
    private Context ctx;
    HotlineKbriAdapter.OnClickListener itemClickListener;
    String kbriName = "", kbriHotline = "", alamat = "", lat = "0", lng = "0",String;

    public HotlineKbriAdapter(Context ctx, List<EmbassyModel> items) {
        this.items = items;
        this.ctx = ctx;
    }

    @Override
    public HotlineKbriAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_embassy_contact_list, parent,false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // This field is overwritten on every bind, so it only holds the most recently bound entry.
        item = items.get(position);
        holder.tvTitle.setText(item.getEmbassyNama());
        holder.tvPhone.setText(item.getEmbassyHotline());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * adaliah single view holder yang memanggil holder pada adapter
     */

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvPhone;
        CardView cardView;

        public MyHolder(final View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.kbri_name);
            tvTitle.setVisibility(View.VISIBLE);
            tvPhone = (TextView) itemView.findViewById(R.id.tvPhone);
            cardView = (CardView) itemView.findViewById(R.id.card_telepon);

            // Set once per holder, but the position is read at click time, so a recycled holder
            // reports its current row. NO_POSITION, which occurs during layout changes, is
            // ignored. setOnClickListener must have been called before any tap, because the
            // listener is used without a null check.
            cardView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            int position = getAdapterPosition();
                            if (position == RecyclerView.NO_POSITION) return;
                            itemClickListener.onClick(view, items.get(position));
                        }
                    });
        }
    }
    public interface OnClickListener {
        void onClick(View v, EmbassyModel model);
    }
    /**
     * Replaces any earlier listener, and all holders use whichever listener is current.
     */
    public void setOnClickListener(HotlineKbriAdapter.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
