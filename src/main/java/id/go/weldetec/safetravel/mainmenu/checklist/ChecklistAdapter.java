/*
 * Turns each ListPerjalananModel into a row that shows the country and a formatted date range, and
 * opens DetailChecklistActivity for the tapped trip. The list is held by reference, so rows
 * reflect whatever the owning activity adds or clears before it calls a notify method.
 */
package id.go.weldetec.safetravel.mainmenu.checklist;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.StringUtils;

import id.go.weldetec.safetravel.R;

import java.util.List;

public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.MyHolder>{
    private Context ctx;
    private List<ListPerjalananModel> items;

    public ChecklistAdapter(Context ctx, List<ListPerjalananModel> items) {
        this.items = items;
        this.ctx = ctx;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_checklist, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final ListPerjalananModel item = items.get(position);
        holder.tv_country.setText(item.getCountry());

        Log.d("checklist", "onBindViewHolder: "+item.getDestination_id());

        // "unknown" stays for a date with fewer than three dash-separated parts, because the
        // IndexOutOfBoundsException is swallowed. The start and end dates are formatted
        // independently, so one can fail while the other shows.
        String start = "unknown";
        String end = "unknown";

        // dates come as yyyy-MM-dd and are shown as "dd <month name> yyyy"
        try {
            // The middle part minus one is passed as the month argument, so a month part of 03
            // passes 2. The day and year parts are used as written, including any leading zero.
            start = item.getStart_date().split("-")[2] + " "+
                    StringUtils.getCompleteMonthName(Integer.valueOf(item.getStart_date().split("-")[1])-1) + " "+
                    item.getStart_date().split("-")[0];
        } catch (IndexOutOfBoundsException e) {}

        try {
            end = item.getEnd_date().split("-")[2] + " "+
                    StringUtils.getCompleteMonthName(Integer.valueOf(item.getEnd_date().split("-")[1])-1) + " "+
                    item.getEnd_date().split("-")[0];
        } catch (IndexOutOfBoundsException e) {}

        holder.tv_time.setText(start + " - " + end);
        holder.lay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both ids are passed as extras under the keys DetailChecklistActivity reads back
                // and then sends with its requests.
                Intent intent = new Intent(ctx, DetailChecklistActivity.class);
                intent.putExtra("travel_id", item.getTravel_id());
                intent.putExtra("destination_id", item.getDestination_id());

                ctx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_country,tv_time;
        LinearLayout lay;

        public MyHolder(View itemView) {
            super(itemView);
            tv_country = itemView.findViewById(R.id.tv_country);
            tv_time = itemView.findViewById(R.id.tv_time);
            lay = itemView.findViewById(R.id.lay);
        }
    }
}
