/*
 * Edits one profile field in a dialog whose controls depend on the field's type code. The
 * constructor stores the callback and, inside the initComponent hook, looks up the views and fills
 * the title, hint, icon and current value from the model. It then configures the input for the
 * type. Pressing the OK icon reports a GeneralModel to the callback, built from the typed text for
 * type 1 or taken from result_model for any other type.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogBioPicker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.gamatechno.ggfw.utils.DialogBuilder;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.data.model.GeneralModel;
import id.go.weldetec.safetravel.mainmenu.user.biodata.model.MenuUserUiModel;
import id.go.weldetec.safetravel.utils.Dialogs.DialogListPicker.DialogListPicker;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class DialogBioPicker extends DialogBuilder {
    TextView tv_title;
    ImageView img_ok;
    ImageView img_fotoprofil;
    RelativeLayout lay_dialog;
    RelativeLayout lay_fotoprofil;
    EditText edt_picker;
    CardView card_picker;
    /**
     * Starts as an empty GeneralModel and is replaced only when a choice is made in the type 2
     * list picker; for every type other than 1, the OK icon reports whatever it holds at that
     * moment.
     */
    GeneralModel result_model = new GeneralModel();
    OnDialogBioPicker onDialogBioPicker;
    /**
     * Single callback through which the chosen or typed value leaves the dialog.
     */
    interface OnDialogBioPicker{
        void onBioPick(GeneralModel result);
    }

    public DialogBioPicker(final Context context, final MenuUserUiModel menuUserUiModel, final OnDialogBioPicker onDialogBioPicker) {
        super(context, R.layout.dialog_bio_picker);
        this.onDialogBioPicker = onDialogBioPicker;

        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                tv_title = dialog.findViewById(R.id.tv_title);
                img_ok = dialog.findViewById(R.id.img_ok);
                lay_dialog = dialog.findViewById(R.id.lay_dialog);
                edt_picker = dialog.findViewById(R.id.edt_picker);
                lay_fotoprofil = dialog.findViewById(R.id.lay_fotoprofil);
                img_fotoprofil = dialog.findViewById(R.id.img_fotoprofil);
                card_picker = dialog.findViewById(R.id.card_picker);
                // Puts the field's icon on the left; type 2 below replaces this with the same left
                // icon plus a right arrow.
                edt_picker.setCompoundDrawablesWithIntrinsicBounds(menuUserUiModel.getImg(), 0, 0, 0);
                edt_picker.setHint(menuUserUiModel.getName());
                tv_title.setText(menuUserUiModel.getName());
                edt_picker.setText(menuUserUiModel.getValue());
                // Type codes outside 1 to 4 leave the field as a plain editable text box, as type
                // 1 does.
                switch (menuUserUiModel.getType()){
                    case 1:
                        break;
                    case 2:
                        edt_picker.setCompoundDrawablesWithIntrinsicBounds(menuUserUiModel.getImg(), 0,R.drawable.ic_keyboard_arrow_down_black_24dp, 0);
                        // Type 2 turns the text box into a tap target: with focus disabled no
                        // keyboard opens, and a tap opens a list picker over the model's options.
                        edt_picker.setFocusable(false);
                        edt_picker.setFocusableInTouchMode(false);
                        edt_picker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The list picker is preselected with the model's current id; its
                                // result replaces the shown text and copies id, name and other
                                // into result_model for the OK icon.
                                new DialogListPicker(getContext(), menuUserUiModel.getDatapilihan(), new DialogListPicker.OnDialogListPicker() {
                                    @Override
                                    public void onDialogListPicker(GeneralModel result) {
                                        edt_picker.setText(result.getName());
                                        result_model = new GeneralModel(result.getId(), result.getName(), result.getOther());
                                    }
                                }).setPicker(menuUserUiModel.getId_value());
                            }
                        });
                        break;
                    case 3:
                        // Type 3 hides the text box and shows the photo area instead, loading the
                        // model's value as an image URL, with a fallback drawable on error.
                        edt_picker.setVisibility(View.GONE);
                        lay_fotoprofil.setVisibility(View.VISIBLE);
                        SafeTravelFunction.PicassoBuilder(getContext()).build()
                                .load(menuUserUiModel.getValue())
                                .error(R.drawable.badges)
                                .into(img_fotoprofil);
                        card_picker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                        break;
                    case 4:
                        // Type 4 makes the text box unfocusable, so its value is shown but cannot
                        // be typed over.
                        edt_picker.setFocusable(false);
                        edt_picker.setFocusableInTouchMode(false);
                        edt_picker.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                        break;
                }
                img_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For type 1 the reported model is built from the current text, an empty
                        // string and the type number as a string, "1".
                        if(menuUserUiModel.getType() != 1){
                            onDialogBioPicker.onBioPick(result_model);
                        } else {
                            onDialogBioPicker.onBioPick(new GeneralModel(
                                    edt_picker.getText().toString(),
                                    "",
                                    menuUserUiModel.getType() + ""
                            ));
                        }
                    }
                });
            }
        });
    }
}
