/*
 * Binds AsuransiModel entries to item_menu_with_desc rows that show only a name and an icon.
 * Tapping a row opens AsuransiIntroActivity with that entry's id and name.
 */
package id.go.weldetec.safetravel.mainmenu.asuransi;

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

public class AsuransiAdapter  extends RecyclerView.Adapter<AsuransiAdapter.MyHolder> {

    /**
     * Holds the entry from the most recent bind and is overwritten on each call. Clicks read from
     * items by position instead of from this field.
     */
    private AsuransiModel item;
    /**
     * The caller's list is used directly for the count, binding and clicks, so its size must not
     * change without the adapter being notified.
     */
    private List<AsuransiModel> items;
    private Context ctx;

    public AsuransiAdapter(Context ctx, List<AsuransiModel> items)
    {
        this.items = items;
        this.ctx = ctx;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_with_desc, parent, false);
        return new MyHolder(v);
    }

    public  class MyHolder extends RecyclerView.ViewHolder
    {
        TextView tvTitleMenu,tvDescMenu;
        CardView cardView;
        ImageView iconMenu;

        public MyHolder(View v) {
            super(v);
            tvTitleMenu = (TextView) v.findViewById(R.id.textTitleMenu);
            tvDescMenu = (TextView) v.findViewById(R.id.textTitleDesc);
            // The description line is hidden on every row.
            tvDescMenu.setVisibility(View.GONE);
            cardView = (CardView) v.findViewById(R.id.cardMenu);
            iconMenu = (ImageView) v.findViewById(R.id.icon_menu);

            // The listener is attached once per holder. getAdapterPosition finds the entry at
            // click time, so a recycled holder opens the entry it currently shows.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle=new Bundle();
                    bundle.putInt("item_id",items.get(getAdapterPosition()).getInsuranceId());
                    bundle.putString("item_name",items.get(getAdapterPosition()).getInsuranceName());
                    ctx.startActivity(new Intent(ctx,AsuransiIntroActivity.class).putExtras(bundle));
                }
            });
        }

    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        item = items.get(position);
        holder.tvTitleMenu.setText(item.getInsuranceName());

        int icon;
        // The icon depends on position, not on data. With three entries, the rows get walk, card,
        // card.
        if (position == 0){
            icon = R.drawable.ic_directions_walk_black_24dp;
        }else{
            icon = R.drawable.ic_credit_card_black_24dp;
        }
        holder.iconMenu.setImageResource(icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
