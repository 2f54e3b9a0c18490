/*
 * Binds PelayananModel entries into card rows and routes taps by position. Each row shows the
 * model's name and description. Row 0 gets a globe-style icon and every other row a book icon. A
 * tap on row 1 opens PelayananDinasIntroActivity with that entry's id and name. A tap on any other
 * row opens PelayananUmumPickEmbassy and passes on the isCountryMode flag given to the
 * constructor.
 */
package id.go.weldetec.safetravel.mainmenu.pelayanan;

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
import id.go.weldetec.safetravel.mainmenu.pelayanan.dinas.PelayananDinasIntroActivity;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.PelayananUmumPickEmbassy;

import java.util.List;

public class PelayananAdapter extends RecyclerView.Adapter<PelayananAdapter.MyHolder> {

    private Context ctx;
    private List<PelayananModel> items;
    /**
     * Overwritten on every bind and read only inside onBindViewHolder, so it holds whichever row
     * was bound last.
     */
    private PelayananModel item;
    boolean isCountryMode;

    public PelayananAdapter(Context ctx, List<PelayananModel> items, boolean isCountryMode) {
        this.items = items;
        this.ctx = ctx;
        this.isCountryMode = isCountryMode;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_with_desc, parent, false);
        MyHolder vh = new MyHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Throws IndexOutOfBoundsException if the list shrank without the adapter being notified,
        // since position comes from the adapter's last known size.
        item = items.get(position);
        holder.tvTitleMenu.setText(item.getPelayananName());
        holder.tvDescMenu.setText(item.getPelayananSub());

        int icon;

        // Icons depend only on position, not on the model. With three entries, row 0 shows
        // ic_public and rows 1 and 2 show ic_book.
        if (position == 0) {
            icon = R.drawable.ic_public_black_24dp;
        } else {
            icon = R.drawable.ic_book_black_24dp;
        }
        holder.iconMenu.setImageResource(icon);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds its views once; the click listener is attached here, not in onBindViewHolder, so each
     * recycled holder keeps a single listener.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tvTitleMenu;
        TextView tvDescMenu;
        CardView cardView;
        ImageView iconMenu;

        public MyHolder(View itemView) {
            super(itemView);
            tvTitleMenu = (TextView) itemView.findViewById(R.id.textTitleMenu);
            tvDescMenu = (TextView) itemView.findViewById(R.id.textTitleDesc);
            cardView = (CardView) itemView.findViewById(R.id.cardMenu);
            iconMenu = (ImageView) itemView.findViewById(R.id.icon_menu);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();

                    // The position is read at click time, so a recycled holder routes by the row
                    // it currently shows. For example, tapping the second row sends that entry's
                    // pelayanan id and name.
                    if (getAdapterPosition() == 1) {
                        data.putInt("item_id", items.get(getAdapterPosition()).getPelayananId());
                        data.putString("item_name", items.get(getAdapterPosition()).getPelayananName());
                        ctx.startActivity(new Intent(ctx, PelayananDinasIntroActivity.class).putExtras(data));
                    } else {
                        // Reached for row 0 and for every row from index 2 onward; only the mode
                        // flag is sent, not the entry's id.
                        data.putBoolean("isCountryMode", isCountryMode);
                        ctx.startActivity(new Intent(ctx, PelayananUmumPickEmbassy.class).putExtras(data));
                    }
                }
            });
        }
    }
}
