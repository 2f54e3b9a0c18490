/*
 * Shows a caller-supplied list of CommonModel entries in a dialog and reports the tapped entry.
 * show(model) marks which entry is currently selected before the list appears. The list object is
 * handed to the adapter directly, so check marks are set on the caller's own models.
 */
package id.go.weldetec.safetravel.utils.Dialogs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.DialogBuilder;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModelAdapter;

import java.util.List;

public class DialogUmum extends DialogBuilder {


    OnDialogClick onDialogClick;
    CommonModelAdapter adapter;
    RecyclerView recyclerView;
    List<CommonModel> models;
    TextView txtListTitle;
    ImageView img_close;

    public DialogUmum(Context context, List<CommonModel> models, OnDialogClick onDialogClick) {
        super(context, R.layout.dialog_list_with_progress);
        this.onDialogClick = onDialogClick;
        this.models = models;
        initComponent();
    }

    /**
     * The title can only be set after initComponent has looked up txtListTitle. The other
     * constructor leaves whatever title the layout provides.
     */
    public DialogUmum(Context context, List<CommonModel> models, String title, OnDialogClick onDialogClick) {
        super(context, R.layout.dialog_list_with_progress);
        this.onDialogClick = onDialogClick;
        this.models = models;
        initComponent();

        txtListTitle.setText(title);
    }

    private void initComponent() {
        recyclerView = getDialog().findViewById(R.id.recyclerView);
        txtListTitle = getDialog().findViewById(R.id.txtListTitle);
        img_close = getDialog().findViewById(R.id.img_close);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter = new CommonModelAdapter(getContext(), models, new CommonModelAdapter.OnClickListener() {
            @Override
            public void onClick(View view, CommonModel mod) {
                // The callback fires before the dialog closes, and closing happens on every tap,
                // including a tap on the entry that is already checked.
                onDialogClick.onDialogClick(mod);
                dismiss();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    // Marks the given model as checked before showing the list
    public void show(CommonModel model) {
        // Matching is by id, not by object, and every other entry is unchecked. Example: ids [a,
        // b, c] with a model of id b leave only b checked. An id with no match leaves all three
        // unchecked. A null model or an entry with a null id throws.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getId().equals(model.getId())) models.get(i).setChecked(true);
            else models.get(i).setChecked(false);
        }
        // A full refresh is used because any number of rows may have changed their checked state.
        adapter.notifyDataSetChanged();

        super.show();
    }

    public interface OnDialogClick {
        public void onDialogClick(CommonModel mod);
    }
}
