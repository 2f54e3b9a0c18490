/*
 * Lists travel levels, each row showing the level name, its formatted point value and its icon,
 * with icons of levels not yet reached drawn in grayscale. One Picasso instance is built on the
 * first bind and shut down when the adapter is detached from its RecyclerView, so a later bind
 * builds a fresh one.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw_ui.utils.GrayscaleTransformation;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.LevelPointModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class LevelTravelAdapter extends RecyclerView.Adapter<LevelTravelAdapter.MyHolder> {

    Context context;
    List<LevelPointModel> items;
    /**
     * Holds only the most recently bound level; each bind overwrites it.
     */
    LevelPointModel item;
    private Picasso picasso;

    public LevelTravelAdapter(Context context, List<LevelPointModel> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_level_travel, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        item = items.get(position);

        holder.tv_badges.setText(item.getName());
        if (picasso == null) {
            picasso = SafeTravelFunction.PicassoBuilder(context).build();
        }
        // levels not yet reached are shown in grayscale
        if (item.getUnlocked() == 0){
            picasso.load(item.getIcon())
                    .transform(new GrayscaleTransformation()).into(holder.img_badges);
        }else {
            picasso.load(item.getIcon()).into(holder.img_badges);
        }
        // The numeric point is turned into a string before formatting_number-style grouping is
        // applied by SafeTravelFunction.
        String point = SafeTravelFunction.formattingNumber(String.valueOf(item.getPoint()));
        holder.tv_point.setText(point);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Shuts down this adapter's Picasso and clears the field, so that if the adapter is bound
     * again, onBindViewHolder builds a new instance instead of reusing the stopped one.
     */
    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (picasso != null) {
            picasso.shutdown();
            picasso = null;
        }
    }

    /**
     * Caches the name, point and icon views of one level row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_badges, tv_point;
        ImageView img_badges;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_badges = itemView.findViewById(R.id.tv_badges);
            img_badges = itemView.findViewById(R.id.img_badges);
            tv_point = itemView.findViewById(R.id.tv_point);
        }
    }
}
