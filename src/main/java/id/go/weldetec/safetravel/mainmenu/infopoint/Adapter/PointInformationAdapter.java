/*
 * Lists the ways to earn points. Each row shows the point value followed by " poin", the point
 * name, and a fixed Indonesian subtitle saying whether those points can be earned repeatedly or
 * only once. Only the two-argument constructor supplies the context and the list that getItemCount
 * and onBindViewHolder read.
 */
package id.go.weldetec.safetravel.mainmenu.infopoint.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.PointInformation;

import java.util.List;

public class PointInformationAdapter extends RecyclerView.Adapter<PointInformationAdapter.MyHolder> {

    Context context;
    List<PointInformation> models;

    public PointInformationAdapter() {

    }

    public PointInformationAdapter(Context context, List<PointInformation> models) {
        this.context = context;
        this.models = models;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_point_information, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        PointInformation pi = models.get(position);

        // The value is joined as plain text, with no number formatting.
        holder.tv_point.setText(pi.getPoint_value() + " poin");

        holder.tv_name.setText(pi.getPoint_name());

        // True picks the repeatable subtitle; false picks the once-only subtitle.
        if (pi.getPoint_repeatable()) {
            holder.tv_subname.setText("Bisa didapatkan berulang kali");
        } else {
            holder.tv_subname.setText("Hanya bisa didapatkan sekali");
        }

    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Caches the point, name and subtitle views of one row.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_point, tv_name, tv_subname;

        public MyHolder(@NonNull View itemView) {
            super(itemView);

            tv_point = itemView.findViewById(R.id.tv_point);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_subname = itemView.findViewById(R.id.tv_subname);
        }
    }
}
