/*
 * Shows HistoryModel entries as rows, each with the activity name, the points earned followed by "
 * poin", and a date-time line rebuilt from the entry's created string. Only the two-argument
 * constructor supplies the list that getItemCount and onBindViewHolder read.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.StringUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.HistoryModel;

import java.util.List;

public class HistoryPointAdapter extends RecyclerView.Adapter<HistoryPointAdapter.MyHolder> {

    List<HistoryModel> models;
    Context context;

    public HistoryPointAdapter() {
    }

    public HistoryPointAdapter(Context context, List<HistoryModel> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_history_point_adapter, parent, false);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        HistoryModel m = models.get(position);

        String s = "";
        String time = "";

        // created is "dd/MM/yyyy HH:mm..."; shown as "dd Mon yyyy , time"
        try {
            String waktu = m.getCreated().split(" ")[0];

            try {

                // The part after the first space becomes the time. If created has no space, this
                // throws before s is built, so both strings stay empty and the row shows only ",
                // ".
                time = m.getCreated().split(" ")[1];

                waktu = m.getCreated().split(" ")[0];

                // The month field is 1-based text, so "03" becomes index 2 for getShortMonthName.
                // Day and year are copied as they are, and a trailing space is kept before the
                // comma added below.
                s = waktu.split("/")[0] + " " + StringUtils.getShortMonthName(Integer.valueOf(waktu.split("/")[1]) - 1) + " " + waktu.split("/")[2] + " ";
            } catch (Exception e) {
            }


        } catch (Exception e) {
        }


        holder.tv_history.setText(m.getActivity());
        holder.tv_point.setText(m.getPoint() + " poin");
        // The date and time are joined with ", " after the date's trailing space; if parsing
        // failed, the empty parts leave just ", ".
        holder.tv_time.setText(s + ", " + time);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Caches the three text views of one history row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_history, tv_time, tv_point;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_history = itemView.findViewById(R.id.tv_history);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_point = itemView.findViewById(R.id.tv_point);
        }
    }
}
