/*
 * RecyclerView adapter for indicator models. Each row shows a colored circle, a zone label and the
 * model's negara names joined into one text. onBindViewHolder first builds the names text. It then
 * turns the string id_indikator into a level from 1 to 4 and picks the drawable and label for that
 * level. Rows are inflated from adapter_wilayah, and their views are bound with Butter Knife when
 * each holder is created.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.IndikatorModel;

import java.util.List;

public class WilayahAdapter extends RecyclerView.Adapter<WilayahAdapter.Holder> {
    List<IndikatorModel> indikatorModels;

    public WilayahAdapter(List<IndikatorModel> indikatorModels) {
        this.indikatorModels = indikatorModels;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_wilayah, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        IndikatorModel model = indikatorModels.get(position);

        // An empty names list shows a fixed message instead of a blank text.
        if (model.getNegara().size() == 0) {
            holder.tv_wilayah.setText("Tidak ada informasi");
        } else {
            String wilayah = "";
            // A comma and space go between items but not after the last one; for [A, B, C] the
            // text is "A, B, C".
            for (int i = 0; i < model.getNegara().size(); i++) {
                wilayah += model.getNegara().get(i);
                if (i != model.getNegara().size() - 1) {
                    wilayah += ", ";
                }
            }
            holder.tv_wilayah.setText(wilayah);
        }

        // Only the exact strings "1" to "4" map to a level, and anything else becomes -1. A null
        // id would throw, since a string switch on null raises NullPointerException.
        int warningLevel;
        switch (model.getId_indikator()) {
            case "1":
                warningLevel = 1;
                break;
            case "2":
                warningLevel = 2;
                break;
            case "3":
                warningLevel = 3;
                break;
            case "4":
                warningLevel = 4;
                break;
            default:
                warningLevel = -1;
                break;
        }

        // Level -1 matches no case, so the image and indicator text are not set, and a recycled
        // holder keeps the circle and label of the row it showed before.
        switch (warningLevel) {
            case 1:
                holder.img_wilayah.setImageResource(R.drawable.circle_indicator_red);
                holder.tv_indicator.setText("Wilayah Bahaya");
                break;
            case 2:
                holder.img_wilayah.setImageResource(R.drawable.circle_indicator_orange);
                holder.tv_indicator.setText("Wilayah Awas");
                break;
            case 3:
                holder.img_wilayah.setImageResource(R.drawable.circle_indicator_yellow);
                holder.tv_indicator.setText("Wilayah Waspada");
                break;
            case 4:
                holder.img_wilayah.setImageResource(R.drawable.circle_indicator_green);
                holder.tv_indicator.setText("Wilayah Wajar");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return indikatorModels.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_wilayah)
        ImageView img_wilayah;

        @BindView(R.id.tv_wilayah)
        TextView tv_wilayah;

        @BindView(R.id.tv_indicator)
        TextView tv_indicator;


        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
