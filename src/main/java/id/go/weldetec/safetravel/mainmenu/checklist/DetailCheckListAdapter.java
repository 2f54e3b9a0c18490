/*
 * Binds ChecklistModel items to rows that show a name, a description and a checkbox. The checkbox
 * shows the item's checked state and is disabled for locked items. Each toggle is reported to the
 * one listener held in onCheckedChange. The adapter neither changes the model nor saves anything;
 * the owning activity decides what a toggle does.
 */
package id.go.weldetec.safetravel.mainmenu.checklist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;

import java.util.List;

public class DetailCheckListAdapter extends RecyclerView.Adapter<DetailCheckListAdapter.MyHolder>{

    private Context ctx;
    private List<ChecklistModel> items;
    /**
     * Must be set through setOnCheckedChange before any row can be toggled, because the checkbox
     * listener calls it without a null check.
     */
    OnCheckedChange onCheckedChange;

    public DetailCheckListAdapter(Context ctx, List<ChecklistModel> items) {
        this.ctx = ctx;
        this.items = items;
    }

    public DetailCheckListAdapter() {
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checklist, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final ChecklistModel item = items.get(position);
        holder.tvChecklistName.setText(item.getChecklistName());
        holder.tvChecklistDesc.setText(item.getChecklistDescription());
        // drop the listener of a recycled row so rebinding does not report a change for its old item
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(item.getChecked());

        holder.checkBox.setEnabled(!item.getLocked());

        // Each bind installs a new listener tied to the item at this position, so a reused holder
        // reports its current item.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // isChecked is the box's new state, which is already shown on screen when the
                // callback runs.
                onCheckedChange.onChecked(buttonView,item,isChecked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView tvChecklistName, tvChecklistDesc;
        CheckBox checkBox;

        public MyHolder(View view) {
            super(view);
            tvChecklistName = (TextView) view.findViewById(R.id.tv_checklist_name);
            tvChecklistDesc = (TextView) view.findViewById(R.id.tv_checklist_desc);
            checkBox    = view.findViewById(R.id.cb_checklist);

        }
    }

    public void setOnCheckedChange(OnCheckedChange onCheckedChange) {
        this.onCheckedChange = onCheckedChange;
    }

    public interface OnCheckedChange{
        void onChecked(View v, ChecklistModel item,boolean isChecked);
    }
}
