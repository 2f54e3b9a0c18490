/*
 * Lists trip members by name, using the same card layout as the destination list but reading only
 * its title text and card views. Tapping a card passes the view and that row's TravelMemberModel
 * to the listener given to setOnClickListener.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelMemberModel;

import java.util.List;

public class HistoryMemberAdapter extends RecyclerView.Adapter<HistoryMemberAdapter.MyHolder> {
    List<TravelMemberModel> models;
    OnClickListener itemClickListener;

    public HistoryMemberAdapter(List<TravelMemberModel> models) {
        this.models = models;
    }

    public void setOnClickListener(OnClickListener listener){
        itemClickListener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the destination card layout. Views other than tv and cardMenu are never touched
        // here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_detail_adapter, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final TravelMemberModel model = models.get(position);
        holder.tv.setText(model.getName());
        // The listener is rebound on each bind so it receives the model now at this position.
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
        TextView tv;
        CardView cardMenu;

        public MyHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            cardMenu = (CardView) itemView.findViewById(R.id.cardMenu);
        }
    }
    public interface OnClickListener{
        void onClick(View v, TravelMemberModel model);
    }
}
