/*
 * Shows travel-history rows from a list owned by the caller, such as the fragment's listTravel,
 * which it mutates before calling notifyDataSetChanged. Each bind builds a letter avatar from the
 * travel type, a slash-separated date range, a description, a location and a flag image. It also
 * attaches a click that opens the detail screen matching the type. Binding the last position calls
 * the bottom-reached listener, which the fragment uses to request the next page. That listener
 * must therefore be set before any row binds.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.gamatechno.ggfw_ui.ui.InteractiveScrollView;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.HistoryMenetapActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.HistoryDetailActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class HistoryPerjalananAdapter extends RecyclerView.Adapter<HistoryPerjalananAdapter.MyHolder> {
    private Context ctx;
    private List<TravelModel> items;
    OnClickListener itemClickListener;
    InteractiveScrollView.OnBottomReachedListener onBottomReachedListener;
    /**
     * Built lazily on the first row that has a flag URL, then reused for every later row.
     */
    private Picasso picasso;

    public void setOnBottomReachedListener(InteractiveScrollView.OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_country)
        TextView tv_country;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.lay_item)
        RelativeLayout lay_item;
        @BindView(R.id.avatar)
        AvatarView avatar;
        @BindView(R.id.imgFlag)
        ImageView imgFlag;
        @BindView(R.id.img_indicator)
        ImageView img_indicator;
        @BindView(R.id.tv_deskripsi)
        TextView tv_deskripsi;
        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * The list is kept by reference, so changes the caller makes show up after it notifies the
     * adapter.
     */
    public HistoryPerjalananAdapter(Context ctx, List<TravelModel> items) {
        this.items = items;
        this.ctx = ctx;
    }

    @NonNull
    @Override
    public HistoryPerjalananAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_perjalanan, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryPerjalananAdapter.MyHolder holder, int position) {
        // With 20 items, binding position 19 fires the listener. The fragment guards repeated
        // calls with its own reload and isLoading flags.
        if (position == getItemCount() - 1) {
            onBottomReachedListener.onBottomReached();
        }
        PicassoLoader picassoLoader = new PicassoLoader();
        final TravelModel o = items.get(position);
        Log.d("historyPerjalanan", "onBindViewHolder: "+o.getType());


        // A type of "permanent" (any case) gets an "M" avatar in the primary colour. Any other
        // type gets an "S" avatar in the accent colour.
        AvatarPlaceholder avatarPlaceholder = o.getType().equalsIgnoreCase("permanent") ? new AvatarPlaceholder("M", ContextCompat.getColor(ctx, R.color.primary),0):new AvatarPlaceholder("S", ContextCompat.getColor(ctx, R.color.accent),0);

        picassoLoader.loadImage(holder.avatar, avatarPlaceholder,"-");

        String date = "";
        // Dashes become slashes, so a start date in YYYY-MM-DD form is shown as YYYY/MM/DD. An
        // empty start date leaves the range starting empty.
        if (!o.getStart_date().equals("")) {
            date = o.getStart_date().replaceAll("-", "/");
        }
        String deskripsiProblem = o.getClassification();

        // The result reads as classification, then " | ", then description. The separator is added
        // only when the description is non-empty.
        if (!o.getDescription().equals("")) {
            deskripsiProblem += " | "+o.getDescription();
        }

        String country = o.getCity_name();

        // Gives "city, country", or just the city when the country name is empty.
        if (!o.getCountry_name().equals("")) {
            country += ", "+o.getCountry_name();
        }

        // Clearing the image for an empty flag stops a recycled row from showing the previous
        // item's flag.
        if (!o.getCountry_flag().equals("")){
            if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(ctx).build();
            picasso.load(o.getCountry_flag()).error(R.drawable.default_bg).placeholder(R.drawable.default_bg).into(holder.imgFlag);
        } else {
            holder.imgFlag.setImageDrawable(null);
        }

        // A new listener is attached on every bind and captures this position's model, so a
        // recycled holder always opens its current item.
        holder.lay_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Non-permanent travels open the detail screen with both id and type. Permanent
                // ones open the stay screen with the id only.
                if (!o.getType().equalsIgnoreCase("permanent")){
                    Intent i = new Intent(ctx, HistoryDetailActivity.class);
                    i.putExtra("id",String.valueOf(o.getId()));
                    i.putExtra("type",String.valueOf(o.getType()));
                    Log.d("asdhaha", "onClick: "+o.getId());
                    ctx.startActivity(i);
                }else{
                    Intent i = new Intent(ctx, HistoryMenetapActivity.class);
                    i.putExtra("id",String.valueOf(o.getId()));
                    ctx.startActivity(i);
                }
            }
        });
        
        
        // A finished travel gets a check icon and its range ends at the finished date. Otherwise
        // it gets a chevron and ends at the end date, or shows no end when that is empty. For
        // example, start A-B with finished C-D shows "A/B - C/D".
        if (!o.getFinished().equals("")){
            holder.img_indicator.setImageResource(R.drawable.ic_check_black_24dp);
            date+=" - "+o.getFinished().replaceAll("-","/");
        }else{
            holder.img_indicator.setImageResource(R.drawable.ic_chevron_right_black_24dp);
           if (!o.getEnd_date().equals("")){
                date+=" - "+o.getEnd_date().replaceAll("-","/");
            }
        }


        holder.tv_deskripsi.setText(deskripsiProblem);
        holder.tv_date.setText(date);
        holder.tv_country.setText(country);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    /**
     * Callers can register a handler through setOnClickListener, and it receives the clicked view
     * together with its model.
     */
    public interface OnClickListener {
        void onClick(View view, TravelModel obj);
    }



}
