/*
 * Renders a trip's destinations as a list of cards, one per TravelDestinationModel. Each card
 * shows the city and country, a date range rebuilt from the dash-separated start and end dates,
 * and the country flag loaded with Picasso. Tapping a card hands the view and that row's model to
 * the listener given to setOnClickListener, so that listener has to be set before any card is
 * tapped.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.StringUtils;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelDestinationModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class HistoryDestinationAdapter extends RecyclerView.Adapter<HistoryDestinationAdapter.MyHolder> {
    List<TravelDestinationModel> models;
    OnClickListener itemClickListener;
    Context context;
    /**
     * Built on the first bind that has a flag to load, from the context passed to the constructor,
     * and reused for every later flag.
     */
    private Picasso picasso;

    public void setOnClickListener(OnClickListener listener){
        itemClickListener = listener;
    }

    public HistoryDestinationAdapter(List<TravelDestinationModel> models, Context context) {
        this.models = models;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_detail_adapter, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final TravelDestinationModel model = models.get(position);
        holder.tv.setText(model.getCityName()+", "+model.getCountry_name());
        // Both strings start empty, so a date that fails to parse shows as blank. Each date is
        // split on "-" and its three parts keep their order, with the middle number turned into a
        // month name: "05-03-2020" becomes "05", the name for month index 2, then "2020". If the
        // start date fails, the end date is never tried and the line reads " - ".
        String start_date = "", end_date = "";
        try {
            start_date = model.getStart_date().split("-")[0]+" "+ StringUtils.getCompleteMonthName(Integer.valueOf(model.getStart_date().split("-")[1])-1)+" "+model.getStart_date().split("-")[2];
            end_date = model.getEnd_date().split("-")[0]+" "+ StringUtils.getCompleteMonthName(Integer.valueOf(model.getEnd_date().split("-")[1])-1)+" "+model.getEnd_date().split("-")[2];
        } catch (IndexOutOfBoundsException ex){
            // error masalah format tanggal atau kosong
        } catch (NumberFormatException ex2){
            // error parsing
        }
        holder.txtDate.setText(start_date+" - "+end_date);
        holder.txtDate.setVisibility(View.VISIBLE);
        holder.imgFlag.setVisibility(View.VISIBLE);
        // "-" marks a missing flag. In that case the image is cleared so that a recycled card
        // doesn't keep the flag of the row it showed before.
        if (!model.getCountry_flag().equals("-")) {
            if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(context).build();
            picasso.load(model.getCountry_flag()).into(holder.imgFlag);
        } else {
            holder.imgFlag.setImageDrawable(null);
        }
        // A new listener is attached on every bind, so a click carries the model of the row this
        // holder shows now and not one it showed earlier.
        holder.cardMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(v, model);
            }
        });

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv, txtDate;
        ImageView imgFlag;
        CardView cardMenu;

        public MyHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            txtDate = (TextView) itemView.findViewById(R.id.txtDate);
            imgFlag = (ImageView) itemView.findViewById(R.id.imgFlag);
            cardMenu = (CardView) itemView.findViewById(R.id.cardMenu);
        }
    }

    public interface OnClickListener{
        void onClick(View v, TravelDestinationModel model);
    }
}
