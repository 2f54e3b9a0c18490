/*
 * Binds each TimelineModel of a list owned by the caller to one timeline row showing image,
 * description, address and date parts. Rows are looked up by adapter position at bind and click
 * time, so the caller changes the list and then notifies the adapter. A tap on a row's card passes
 * that row's model to the listener set through setOnClickListener.
 */
package id.go.weldetec.safetravel.mainmenu.linimasa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw_ui.timelineview.TimelineView;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.MyHolder>{

    /**
     * Must be set before the first card tap, because the holder calls it without a null check.
     */
    OnClickListener itemClickListener;
    private List<TimelineModel> items;
    private Context ctx;
    private TimelineModel item;
    private Picasso picasso;

    /**
     * Keeps the given list itself, so later additions by the caller show up after a notify call.
     */
    public TimelineAdapter(Context _ctx, List<TimelineModel> _items) {
        this.items = _items;
        this.ctx = _ctx;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_linimasa, parent, false);
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        item = items.get(position);

        // Picasso is built on the first bind and reused for every later row; a failed load shows
        // the default background.
        if (picasso == null) picasso = SafeTravelFunction.PicassoBuilder(ctx).build();
        picasso.load(item.getMedia())
                .error(R.drawable.default_bg)
                .into(holder.thumbPlace);
        holder.txtAddress.setText(item.getAddress());
        holder.txtPlaceName.setText(item.getDescription());
        holder.txtDate.setText(item.getCreatedDate());
        holder.txtYear.setText(item.getCreatedYear());
        holder.txtTime.setText(item.getCreatedTime());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TimelineView mTimelineView;
        TextView txtYear, txtDate, txtPlaceName, txtAddress, txtTime;
        ImageView thumbPlace;
        CardView cardView;

        public MyHolder(View itemView, int viewType) {
            super(itemView);

            mTimelineView = itemView.findViewById(R.id.timeline_marker);
            txtYear = itemView.findViewById(R.id.txtYear);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtPlaceName = itemView.findViewById(R.id.txtPlaceName);
            txtAddress = itemView.findViewById(R.id.txtAddress);
            txtTime = itemView.findViewById(R.id.txtTime);
            thumbPlace = itemView.findViewById(R.id.thumbPlace);
            cardView = itemView.findViewById(R.id.cardView);

            // Each row gets line type 0, whatever viewType it was created with.
            mTimelineView.initLine(0);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind, so a row
                    // shifted by later inserts still reports its current model; taps that resolve
                    // to NO_POSITION, such as during removal, are ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    itemClickListener.onClick(v, items.get(position));
                }
            });

        }
    }

    public interface OnClickListener {
        void onClick(View view, TimelineModel timelineModel);
    }

    public void setOnClickListener(OnClickListener itemClick) {
        this.itemClickListener = itemClick;
    }
}
