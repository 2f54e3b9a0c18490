/*
 * RecyclerView adapter that renders each response to a news advisory as a row with the author's
 * avatar, name, chosen status, description and timestamp. Rows are inflated from one layout, and
 * their views are looked up by ButterKnife in the holder. All row data is read from the list given
 * to the constructor at bind time.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.IImageLoader;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;

import id.go.weldetec.safetravel.R;

import java.util.List;

public class DialogSavedHimbauanAdapter extends RecyclerView.Adapter<DialogSavedHimbauanAdapter.Holder> {
    Context context;
    /**
     * Stored by reference, so later edits to the caller's list change what getItemCount and
     * onBindViewHolder see once the adapter is notified.
     */
    List<NewsRespondModel> respondModels;

    public DialogSavedHimbauanAdapter(Context context, List<NewsRespondModel> respondModels) {
        this.context = context;
        this.respondModels = respondModels;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_dialog_saved_himbauan, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Position is assumed to be below respondModels.size(), which getItemCount reports.
        NewsRespondModel respondModel = respondModels.get(position);
        holder.tv_keterangan.setText(respondModel.getDescription());
        holder.tv_name.setText(respondModel.getUser());
        holder.tv_status.setText(respondModel.getNews_respond());
        // Date and time are joined with one space; a date of "D" and a time of "T" display as "D
        // T".
        holder.tv_time.setText(respondModel.getDate() + " " + respondModel.getTime());

        // A new Picasso-backed loader is created for every bind rather than shared across rows.
        IImageLoader imageLoader = new PicassoLoader();
        // The placeholder is built from the user name, the same value shown in tv_name.
        AvatarPlaceholder avatarPlaceholder = new AvatarPlaceholder(respondModel.getUser());

        String url = String.valueOf(respondModel.getUser_photo());
        // An empty photo value is swapped for "-" before the loader is called, so it never
        // receives an empty string.
        if(url.equalsIgnoreCase("")) url = "-";

        imageLoader.loadImage(holder.thumb_com_gallery, avatarPlaceholder, url);
    }

    @Override
    public int getItemCount() {
        return respondModels.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumb_com_gallery)
        AvatarView thumb_com_gallery;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_keterangan)
        TextView tv_keterangan;
        @BindView(R.id.tv_name)
        TextView tv_name;
        public Holder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated ViewBinding class for this holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
