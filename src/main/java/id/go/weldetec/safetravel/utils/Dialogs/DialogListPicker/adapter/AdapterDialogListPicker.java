/*
 * Shows GeneralModel items as rows of a picker list, inflating one card per row. A row's check
 * image is visible only when its item is checked. Tapping a card passes that row's item to the
 * OnDialogListPicker given at construction.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogListPicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.data.model.GeneralModel;

import java.util.List;

public class AdapterDialogListPicker extends RecyclerView.Adapter<AdapterDialogListPicker.MyHolder> {
    Context context;
    /**
     * The list is stored by reference, not copied, so rows show whatever the caller's list holds
     * at the time each row is bound.
     */
    List<GeneralModel> generalModelList;
    OnDialogListPicker onDialogListPicker;

    public AdapterDialogListPicker(Context context, List<GeneralModel> generalModelList, OnDialogListPicker onDialogListPicker) {
        this.context = context;
        this.generalModelList = generalModelList;
        this.onDialogListPicker = onDialogListPicker;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row gets layout params that fit it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dialog_listpicker, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final GeneralModel generalModel = generalModelList.get(position);

        // Both branches are needed because holders are reused: a row that once showed the check
        // would keep it for an unchecked item. GONE also removes the image's space.
        if (generalModel.isChecked()) {
            holder.img_check.setVisibility(View.VISIBLE);
        } else {
            holder.img_check.setVisibility(View.GONE);
        }

        holder.tv_picker.setText(generalModel.getName());

        // A fresh listener is set on each bind and captures this position's final item, so a
        // reused card reports the item it now shows.
        holder.card_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDialogListPicker.onClickList(generalModel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return generalModelList.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_picker)
        TextView tv_picker;
        @BindView(R.id.img_check)
        ImageView img_check;
        @BindView(R.id.card_dialog)
        CardView card_dialog;

        public MyHolder(View itemView) {
            super(itemView);
            // Fills the three @BindView fields from itemView by id; they stay null until this
            // call.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the caller to receive the tapped item.
     */
    public interface OnDialogListPicker {
        void onClickList(GeneralModel generalModel);
    }
}
