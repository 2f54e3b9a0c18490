/*
 * Shows a list of CommonModel entries as cards from item_list_default, each with the entry's name
 * and a check image that is visible only when the entry's getChecked is true. A tap on a card
 * passes the view and its entry to the OnClickListener given in the constructor or in
 * setOnClickListener.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;

import java.util.List;

public class CommonModelAdapter extends RecyclerView.Adapter<CommonModelAdapter.MyHolder> {
    List<CommonModel> data;

    OnClickListener itemClickListener;
    Context context;

    /**
     * Leaves itemClickListener null, so setOnClickListener has to be called before any card is
     * tapped, or the click handler throws NullPointerException. The list is kept by reference, not
     * copied.
     */
    public CommonModelAdapter(Context context, List<CommonModel> data) {
        this.context = context;
        this.data = data;
    }
    public CommonModelAdapter(Context context, List<CommonModel> data,OnClickListener itemClickListener) {
        this.context = context;
        this.data = data;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_list_default,parent,false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        // The click listener and the check image are both set again on every bind because holders
        // are reused for other positions. Setting visibility in both branches stops a recycled
        // card from keeping the previous entry's check mark.
        CommonModel data = this.data.get(position);
        holder.tvTitle.setText(data.getName());
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClick(view,data);
            }
        });
        if (data.getChecked()){
            holder.img_checklist.setVisibility(View.VISIBLE);
        }else {
            holder.img_checklist.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public class MyHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        CardView cardView;
        ImageView chevron;
        ImageView img_checklist;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView)itemView.findViewById(R.id.txtLogin);
            cardView = (CardView)itemView.findViewById(R.id.card_login);
            chevron = (ImageView)itemView.findViewById(R.id.img_chevron_login);
            img_checklist = (ImageView)itemView.findViewById(R.id.img_checklist);

            // The chevron in the shared layout is always hidden for this list.
            chevron.setVisibility(View.GONE);
        }
    }
    public void setOnClickListener(OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    public interface OnClickListener{
        void onClick(View view,CommonModel dataModel);
    }
}
