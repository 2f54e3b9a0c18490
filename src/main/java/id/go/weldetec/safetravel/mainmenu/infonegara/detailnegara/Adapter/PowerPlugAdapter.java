/*
 * RecyclerView adapter that shows power plug models as rows with an image, a "Tipe" label and a
 * tappable layout. Rows are inflated from adapter_power_plug, and the Holder binds its views with
 * Butter Knife. Binding loads each image through one Picasso instance and passes taps on the row
 * layout to the callback given at construction. The model list is kept by reference, so changes
 * made by the caller show up only after the adapter is notified.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.PowerPlugModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class PowerPlugAdapter extends RecyclerView.Adapter<PowerPlugAdapter.Holder> {
    Context context;
    List<PowerPlugModel> models;
    PowePlugClick powePlugClick;
    /**
     * Stays null until the first row is bound, then is reused for every later row.
     */
    private Picasso picasso;


    /**
     * Callback through which a tap on a row hands its model back to the screen that owns the list.
     */
    public interface PowePlugClick {
        void onPowerPlugClick (PowerPlugModel powerPlug);
    }

    public PowerPlugAdapter(Context context, List<PowerPlugModel> models, PowePlugClick plugClick) {
        this.context = context;
        this.models = models;
        this.powePlugClick = plugClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_power_plug, parent, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

        final PowerPlugModel model = models.get(position);

        // Built from the stored context on first use, so an empty list never creates a Picasso
        // instance.
        if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(context).build();
        picasso.load(model.getPlug_image())
                .placeholder(R.drawable.ic_electric)
                .into(holder.img_plug);

        holder.tv_plug.setText("Tipe "+model.getPlug_type());

        // The listener captures this row's model, so a tap reports the item bound here rather than
        // looking up a position later.
        holder.lay_plug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                powePlugClick.onPowerPlugClick(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.lay_plug)
        LinearLayout lay_plug;

        @BindView(R.id.tv_plug)
        TextView tv_plug;

        @BindView(R.id.img_plug)
        ImageView img_plug;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
