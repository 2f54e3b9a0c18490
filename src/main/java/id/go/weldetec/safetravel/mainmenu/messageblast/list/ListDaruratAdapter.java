/*
 * Draws each MessageBlastModel as a card on a timeline and sends taps back through OnClickDarurat.
 * The adapter keeps the caller's list reference and reads it on every bind and count, so changes
 * to that list show after a notify call. The view type of each row comes from
 * TimelineView.getTimeLineViewType using its position and the item count. That type reaches the
 * Holder, which sets up the timeline line once when the row is created.
 */
package id.go.weldetec.safetravel.mainmenu.messageblast.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw_ui.timelineview.TimelineView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.messageblast.Model.MessageBlastModel;

import java.util.List;

public class ListDaruratAdapter extends RecyclerView.Adapter<ListDaruratAdapter.Holder> {
    Context context;
    List<MessageBlastModel> daruratModels;
    OnClickDarurat onClickDarurat;

    public ListDaruratAdapter(Context context, List<MessageBlastModel> daruratModels, OnClickDarurat onClickDarurat) {
        this.context = context;
        this.daruratModels = daruratModels;
        this.onClickDarurat = onClickDarurat;
    }

    public ListDaruratAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_darurat, parent, false);
        // viewType is passed to the Holder so the line shape fits the row's place in the list;
        // RecyclerView reuses a holder only for rows of the same type.
        return new Holder(v, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MessageBlastModel messageBlastModel = daruratModels.get(position);
        // A new listener is set on every bind, so a recycled card always reports the model it
        // currently shows.
        holder.card_darurat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDarurat.onClickDarurat(messageBlastModel);
            }
        });
        // Only the exact string "0" gets the red marker; any other value gets the default marker.
        if (messageBlastModel.getIs_solved().equals("0")){
            holder.timeline_marker.setMarker(context.getResources().getDrawable(R.drawable.time_line_marker_red));
        }else {
            holder.timeline_marker.setMarker(context.getResources().getDrawable(R.drawable.time_line_marker));
        }
        // replaceAll takes a regex, but "-" has no special meaning there, so each dash simply
        // becomes a slash.
        holder.tv_date.setText(messageBlastModel.getCreated().replaceAll("-", "/"));
        holder.tv_title.setText(messageBlastModel.getDescription());
    }

    @Override
    public int getItemCount() {
        return daruratModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the type depends on getItemCount, a change in list size can change the type of
        // the first or last row.
        return TimelineView.getTimeLineViewType(position, getItemCount());
    }

    public class Holder extends RecyclerView.ViewHolder{
        @BindView(R.id.card_darurat)
        CardView card_darurat;
        @BindView(R.id.timeline_marker)
        TimelineView timeline_marker;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public Holder(View v, int viewType) {
            super(v);
            ButterKnife.bind(this, v);
            // This call has to come after ButterKnife.bind, because timeline_marker is null until
            // then.
            timeline_marker.initLine(viewType);
        }
    }
    interface OnClickDarurat{
        void onClickDarurat(MessageBlastModel messageBlastModel);
    }
}
