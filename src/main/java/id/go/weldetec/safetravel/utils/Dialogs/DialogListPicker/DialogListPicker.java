/*
 * Shows a dialog with a title and a scrolling list of GeneralModel items and forwards the item a
 * user taps to a caller-supplied listener. The constructor builds the adapter, binds the dialog's
 * views through initComponent and shows the dialog, so creating an instance displays it. The same
 * list reference is held here and passed to the adapter, so setPicker changes the objects the
 * adapter was given.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogListPicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.DialogBuilder;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.data.model.GeneralModel;
import id.go.weldetec.safetravel.utils.Dialogs.DialogListPicker.adapter.AdapterDialogListPicker;

import java.util.List;

public class DialogListPicker extends DialogBuilder {

    List<GeneralModel> list_picker;
    ImageView img_close;
    RecyclerView rv;
    TextView tv_title;
    OnDialogListPicker onDialogListPicker;

    AdapterDialogListPicker adapterDialogListPicker;
    public DialogListPicker(Context context, final List<GeneralModel> list_picker, final OnDialogListPicker onDialogListPicker) {
        super(context, R.layout.dialog_list_picker);
        this.list_picker = list_picker;
        this.onDialogListPicker = onDialogListPicker;
        // The adapter is created before initComponent because the init callback attaches it to the
        // RecyclerView.
        adapterDialogListPicker = new AdapterDialogListPicker(getContext(), list_picker, new AdapterDialogListPicker.OnDialogListPicker() {
            @Override
            public void onClickList(GeneralModel generalModel) {
                // Taps are only forwarded; the dialog stays open until the caller or the close
                // icon dismisses it.
                onDialogListPicker.onDialogListPicker(generalModel);
            }
        });
        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                tv_title = (TextView) dialog.findViewById(R.id.tv_title);
                rv = (RecyclerView) dialog.findViewById(R.id.rv);
                // A vertical LinearLayoutManager is set here, before the adapter is attached.
                rv.setLayoutManager(new LinearLayoutManager(getContext()));
                rv.setAdapter(adapterDialogListPicker);
                img_close = (ImageView) dialog.findViewById(R.id.img_close);
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The close icon dismisses without calling the listener.
                        dismiss();
                    }
                });

            }
        });
        show();
    }

    /**
     * Sets checked on every item whose id equals the given id and clears it on all others, so any
     * earlier checks are dropped; with ids "a","b","c" and id "b", only the second item ends up
     * checked. If two items share the id, both are checked.
     */
    public void setPicker(String id) {
        for(int i = 0; i < list_picker.size(); i++) {
            GeneralModel generalModel = list_picker.get(i);
            if(generalModel.getId().equals(id)) {
                list_picker.get(i).setChecked(true);
            } else {
                list_picker.get(i).setChecked(false);
            }
        }
    }

    public interface OnDialogListPicker {
        void onDialogListPicker(GeneralModel generalModel);
    }
}
