/*
 * Shows menu entries, each an icon and a title on a card, and reports taps to the MenuClick given
 * at construction. A model's clicked flag picks the colours: a blue_300 card with a whiteBlur icon
 * tint when set, a white card with a grey_300 tint otherwise. The adapter only reads that flag, so
 * changing the highlighted entry means updating the models and notifying the adapter.
 */
package id.go.weldetec.safetravel.mainmenu.himbauan.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.himbauan.Model.MenuInformasiModel;

import java.util.List;

public class InformasiMenuAdapter extends RecyclerView.Adapter<InformasiMenuAdapter.Holder> {
    Context context;
    List<MenuInformasiModel> models;
    MenuClick menuClick;


    public InformasiMenuAdapter(Context context, List<MenuInformasiModel> models, MenuClick menuClick) {
        this.context = context;
        this.models = models;
        this.menuClick = menuClick;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_informasi_menu, parent, false);
        return new Holder(rootView);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final MenuInformasiModel model = models.get(position);
        holder.img_menu.setImageResource(model.getImg_resource());
        holder.tv_menu.setText(model.getTitle());

        // Both branches set the card colour and the icon filter, so a recycled holder never keeps
        // the colours of the row it showed before.
        if (model.isClicked()) {
            holder.card_menu.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_300));
            holder.img_menu.setColorFilter(context.getResources().getColor(R.color.whiteBlur));

        } else {
            holder.card_menu.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            holder.img_menu.setColorFilter(context.getResources().getColor(R.color.grey_300));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model's own id is passed rather than the adapter position, so the receiver
                // gets the same value however the list is ordered.
                menuClick.onMenuClick(model.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public interface MenuClick {
        void onMenuClick(int id);
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_menu)
        TextView tv_menu;
        @BindView(R.id.img_menu)
        ImageView img_menu;
        @BindView(R.id.card_menu)
        CardView card_menu;

        public Holder(View itemView) {
            super(itemView);
            // Assigns the three @BindView fields from itemView; they stay null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }
}
