/*
 * Binds privacy policy models to card rows that show only a title, and opens
 * PrivacyPolicyDetailActivity when a card is tapped. The holder's click listener reads the model
 * at the holder's current adapter position and passes its id, name and value as extras. The detail
 * screen reads the name and value keys.
 */
package id.go.weldetec.safetravel.mainmenu.pengaturan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;

import java.util.List;

public class PrivacyPolicyAdapter extends RecyclerView.Adapter<PrivacyPolicyAdapter.MyHolder> {
    /**
     * Held by reference, so when the caller clears its list, the next notify makes getItemCount
     * report the new size.
     */
    private List<PrivacyPolicyModel> items;
    private Context ctx;
    /**
     * Holds the model from the most recent bind. The click handler reads from items instead.
     */
    private PrivacyPolicyModel item;

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvTitleMenu;
        TextView tvDescMenu;
        CardView cardView;

        public MyHolder(View view) {
            super(view);
            tvTitleMenu = (TextView) view.findViewById(R.id.textTitleMenu);
            tvDescMenu = (TextView) view.findViewById(R.id.textTitleDesc);
            // The description view is always hidden, so each row shows the entry name alone.
            tvDescMenu.setVisibility(View.GONE);
            cardView = (CardView) view.findViewById(R.id.cardMenu);
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // A holder that is being removed or is not yet laid out has no position, and
                    // indexing items with it would throw.
                    if (position == RecyclerView.NO_POSITION) return;
                    Bundle data = new Bundle();
                    data.putInt("item_id", items.get(position).getDisclaimerId());
                    data.putString("item_name", items.get(position).getDisclaimerName());
                    data.putString("item_value", items.get(position).getDisclaimerValue());
                    ctx.startActivity(new Intent(ctx, PrivacyPolicyDetailActivity.class).putExtras(data));
                }
            });
        }
    }

    public PrivacyPolicyAdapter(Context ctx, List<PrivacyPolicyModel> items) {
        this.items = items;
        this.ctx = ctx;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_with_desc, parent, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        item = items.get(position);

        holder.tvTitleMenu.setText(item.getDisclaimerName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
