/*
 * Shows a fixed list of three passport types in a dialog. A tap on an entry passes that entry's
 * CommonModel to the listener and closes the dialog. All views and the adapter are wired inside
 * the initComponent callback. The dialog is not shown by the constructor, so the caller must show
 * it.
 */
package id.go.weldetec.safetravel.utils.Dialogs;

import android.app.Dialog;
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

import java.util.ArrayList;
import java.util.List;

public class DialogJenisPaspor extends DialogBuilder {

    OnDialogJenisPaspor onDialogJenisPaspor;
    CommonModelAdapter adapter;
    ImageView img_close;
    RecyclerView recyclerViewList;
    TextView txtListTitle;

    public DialogJenisPaspor(Context context, OnDialogJenisPaspor onDialogJenisPaspor) {
        super(context, R.layout.dialog_list);
        this.onDialogJenisPaspor = onDialogJenisPaspor;

        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                img_close = dialog.findViewById(R.id.img_close);
                recyclerViewList = dialog.findViewById(R.id.recyclerViewList);
                txtListTitle = dialog.findViewById(R.id.txtListTitle);
                txtListTitle.setText("Jenis Paspor");

                // A new list is built from getList for each dialog, so entries from different
                // dialogs never share checked state.
                adapter = new CommonModelAdapter(getContext(), getList(), new CommonModelAdapter.OnClickListener() {
                    @Override
                    public void onClick(View view, CommonModel mod) {
                        // The listener runs before dismiss, so it receives the model while the
                        // dialog is still open.
                        onDialogJenisPaspor.onClick(mod);
                        dismiss();
                    }
                });

                recyclerViewList.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerViewList.setAdapter(adapter);

                // The close icon only dismisses the dialog, so the listener is not called.
                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
        });
    }

    /**
     * The order here is the display order: regular, diplomatic, official. The first argument is
     * the id the listener receives, and the second is the visible label. The third argument is
     * empty for every entry.
     */
    private List<CommonModel> getList() {
        List<CommonModel> models = new ArrayList<>();

        CommonModel modelRegular = new CommonModel("regular", "Paspor Reguler", "");
        models.add(modelRegular);

        CommonModel modelDiplomatik = new CommonModel("diplomatic", "Paspor Diplomatik", "");
        models.add(modelDiplomatik);

        CommonModel modelDinas = new CommonModel("official", "Paspor Dinas", "");
        models.add(modelDinas);

        return models;
    }

    public interface OnDialogJenisPaspor {
        void onClick(CommonModel mod);
    }
}
