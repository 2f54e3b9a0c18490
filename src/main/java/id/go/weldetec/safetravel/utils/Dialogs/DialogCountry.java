/*
 * Shows the country list from the local reference table in a dialog, filters it in memory as the
 * user types, and passes the tapped row to the caller's listener before closing. show loads the
 * rows into models and keeps an unfiltered copy in models_temp, from which each filter pass
 * rebuilds models. An optional "Seluruh Negara" row can sit at the top. It is kept through
 * filtering whenever needAllNegara is set.
 */
package id.go.weldetec.safetravel.utils.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonJsonHelper;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModelAdapter;
import id.go.weldetec.safetravel.persistent.TableHelper;

import java.util.ArrayList;
import java.util.List;

public class DialogCountry {
    Context context;
    Dialog dialog;

    private TextView txtListTitle;
    EditText edit_carinegara;
    RecyclerView recyclerView;
    CommonModelAdapter adapter;
    ImageView img_close;

    String title = "";
    String id_country = "";
    String keyword = "";
    boolean isSearchEmpty = true;
    int page_city = 1;

    List<CommonModel> models;
    List<CommonModel> models_temp;
    OnCountryClickListener onCountryClickListener;
    /**
     * Read by the text watcher to decide whether the extra first row stays while filtering; only
     * show(boolean) changes it.
     */
    boolean needAllNegara = true;

    TableHelper tableHelper;

    /**
     * Extra first row, built from two empty strings around its label. It is never put in
     * models_temp, so the name filter never drops it.
     */
    CommonModel seluruhnegara = new CommonModel("", "Seluruh Negara", "");

    public interface OnCountryClickListener{
        void onCountryClick(CommonModel commonModel);
    }

    public DialogCountry(Context context, OnCountryClickListener onCountryClickListener){
        this.context = context;
        this.onCountryClickListener = onCountryClickListener;

        tableHelper = new TableHelper(getContext());

        models = new ArrayList<>();
        models_temp = new ArrayList<>();

        dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_with_search);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

        initComponent();
    }

    private Activity getActivity(){
        return (Activity) context;
    }

    private Context getContext(){
        return context;
    }

    /**
     * Always loads with the extra row but leaves needAllNegara unchanged, so filtering still
     * follows the last value given to show(boolean).
     */
    public void show(){
        loadData(true);
        dialog.show();
    }

    public void show(boolean needAllNegara){
        this.needAllNegara = needAllNegara;
        loadData(needAllNegara);
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Rebuilds both lists from the local table each time the dialog is shown. setText("") fires
     * the text watcher first, which refills models from the old copy. The clears that follow
     * discard that result before the fresh rows are added.
     */
    private void loadData(boolean needAllNegara){
        keyword = "";
        edit_carinegara.setText("");
        models.clear();
        models_temp.clear();
        ArrayList<ArrayList<Object>> temp = tableHelper.getAllRefCountry();

        if( needAllNegara )
            models.add(seluruhnegara);

        // Table rows go into both lists, while the extra row goes only into models, so models_temp
        // stays the unfiltered source for the watcher.
        for(CommonModel commonModel : CommonJsonHelper.getCountry_data(temp) ){
            models.add(commonModel);
            models_temp.add(commonModel);
        }
        adapter.notifyDataSetChanged();
    }

    private void initComponent(){

        adapter = new CommonModelAdapter(getContext(), models);

        edit_carinegara = (EditText)dialog.findViewById(R.id.edit_carinegara);
        txtListTitle = (TextView)dialog.findViewById(R.id.txtListTitle);

        ((ImageView)dialog.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        txtListTitle.setText("Pilih Negara");

        recyclerView = (RecyclerView)dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        edit_carinegara.setVisibility(View.VISIBLE);
        // Tapping a row passes it to the listener, then closes the dialog.
        adapter.setOnClickListener(new CommonModelAdapter.OnClickListener() {
            @Override
            public void onClick(View view, CommonModel model) {
                onCountryClickListener.onCountryClick(model);
                dismiss();
            }
        });

        edit_carinegara.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Case-insensitive substring match on the name: typing "ind" keeps a row named
                // "Indonesia".
                if (!edit_carinegara.getText().toString().equals("")) {

                    models.clear();

                    if( needAllNegara )
                        models.add(seluruhnegara);

                    for (CommonModel temp : models_temp) {
                        if (temp.getName().toLowerCase().contains(edit_carinegara.getText().toString().toLowerCase())) {
                            models.add(temp);
                        }

                    }

                } else {
                    // Empty text restores every row in table order.
                    models.clear();

                    if( needAllNegara )
                        models.add(seluruhnegara);

                    for (CommonModel temp : models_temp) {
                        models.add(temp);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        adapter.setOnClickListener(new CommonModelAdapter.OnClickListener() {
            @Override
            public void onClick(View view, CommonModel model) {
                onCountryClickListener.onCountryClick(model);
                dismiss();
            }
        });
    }


}
