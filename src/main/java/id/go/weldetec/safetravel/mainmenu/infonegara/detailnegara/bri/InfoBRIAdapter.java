/*
 * Lists office records by name in a RecyclerView and opens the detail activity for the tapped one.
 * onBindViewHolder sets each row's title and attaches a click listener that puts the row's
 * CommonModel into the intent under "bri_data", the key DetailInfoBRIActivity reads back with
 * getSerializableExtra.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.bri;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;

import java.util.List;

public class InfoBRIAdapter extends RecyclerView.Adapter<InfoBRIAdapter.MyHolder>{
    Context context;
    /**
     * Held by reference, not copied. getItemCount reads its size on each call, so changes to the
     * list appear only after the adapter is notified.
     */
    List<CommonModel>models;
    public InfoBRIAdapter(Context context, List<CommonModel> models) {
        this.context = context;
        this.models = models;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int position) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_bri_adapter,parent,false);
        return new MyHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Final, so the listener captures the record for this position at bind time. A recycled
        // holder gets a new listener on its next bind, so a tap always opens the record currently
        // shown.
        final CommonModel commonModel = models.get(position);
        holder.tv_title.setText(commonModel.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, DetailInfoBRIActivity.class);
                i.putExtra("bri_data",commonModel);
                context.startActivity(i);

            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder{
        TextView tv_title;
        public MyHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
