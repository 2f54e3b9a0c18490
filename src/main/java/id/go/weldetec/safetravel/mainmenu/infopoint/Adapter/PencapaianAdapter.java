/*
 * Shows achievement badges, each with its name and image. For every badge it asks InfoPointHelper
 * whether the badge's countries unlock it. Unlocked badges get black text and a colour image;
 * locked ones get grey text and a grayscale image. Taps go to the listener set with
 * setOnClickListener, along with the tapped badge. When built with isFromLeaderBoard set to true,
 * it uses smaller name text for the compact leaderboard grid.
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
import id.go.weldetec.safetravel.mainmenu.infopoint.InfoPointHelper;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.PencapaianModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class PencapaianAdapter extends RecyclerView.Adapter<PencapaianAdapter.MyHolder> {

    List<PencapaianModel> pencapaianModelList;
    Context context;
    /**
     * Defaults to false; only the three-argument constructor sets it.
     */
    boolean isFromLeaderBoard = false;
    private Picasso picasso;

    public PencapaianAdapter(Context context, List<PencapaianModel> list) {
        this.context = context;
        this.pencapaianModelList = list;

    }

    public PencapaianAdapter(Context context, List<PencapaianModel> list, boolean isFromLeaderBoard) {
        this.context = context;
        this.pencapaianModelList = list;
        this.isFromLeaderBoard = isFromLeaderBoard;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_pencapaian_adapter, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {

        final PencapaianModel pencapaianModel = pencapaianModelList.get(position);

        holder.tv.setText(pencapaianModel.getName());

        if (isFromLeaderBoard) {
            // The one-argument setTextSize is in sp. The flag is fixed for the whole adapter, so
            // holders never need the size reset.
            holder.tv.setTextSize(10);
        }

        // Built on the first bind and reused for every badge image.
        if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(context).build();
        // The unlock state is worked out on every bind from the badge's countries, so a change in
        // those countries shows on the next rebind.
        if (InfoPointHelper.isBadgesUnlocked(pencapaianModel.getCountries())) {
            holder.tv.setTextColor(context.getResources().getColor(android.R.color.black));
            picasso.load(pencapaianModel.getBadge()).into(holder.img);
        } else {
            holder.tv.setTextColor(context.getResources().getColor(R.color.grey_600));
            picasso.load(pencapaianModel.getBadge())
                    .transform(new GrayscaleTransformation()).into(holder.img);
        }

        // itemClickListener is read only at tap time, so it can be set after rows are bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(v, pencapaianModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return pencapaianModelList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tv;
        ImageView img;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv = itemView.findViewById(R.id.tv_badges);
            img = itemView.findViewById(R.id.img_badges);
        }
    }

    /**
     * Callback that receives the tapped view and the badge bound to that row.
     */
    public interface OnClickListener {
        void onClick(View view, PencapaianModel item);
    }

    OnClickListener itemClickListener;

    public void setOnClickListener(OnClickListener listener) {
        this.itemClickListener = listener;
    }

}
