/*
 * Bottom-anchored, full-width dialog that collects the user's response text and reports it through
 * OnDialogTanggapan. The constructor binds the views from the layout, then styles the dialog and
 * wires the send button and cancel handling. The send button passes on only non-empty text and
 * then dismisses the dialog. show clears the field on every opening, so one instance can be
 * reused.
 */
package id.go.weldetec.safetravel.mainmenu.messageblast.DialogTanggapan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.gamatechno.ggfw.utils.DialogBuilder;

import id.go.weldetec.safetravel.R;

public class DialogTanggapan extends DialogBuilder {
    RelativeLayout lay_dialog;
    Button btn_tanggapan;
    EditText edt_tanggapan;
    OnDialogTanggapan onDialogTanggapan;

    public DialogTanggapan(Context context, final OnDialogTanggapan onDialogTanggapan) {
        super(context, R.layout.dialog_tanggapan);
        this.onDialogTanggapan = onDialogTanggapan;
        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                lay_dialog = (RelativeLayout) dialog.findViewById(R.id.lay_dialog);
                btn_tanggapan = (Button) dialog.findViewById(R.id.btn_tanggapan);
                edt_tanggapan = (EditText) dialog.findViewById(R.id.edt_tanggapan);
            }
        });
        // These calls and the listener below use the views bound in the callback above, so that
        // callback has to run before them.
        setAnimation(R.style.DialogBottomAnimation);
        setFullWidth(lay_dialog);
        setGravity(Gravity.BOTTOM);
        btn_tanggapan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact empty string is rejected, and the error prompt keeps the dialog
                // open; text of spaces alone is passed on.
                if(edt_tanggapan.getText().toString().equals("")){
                    edt_tanggapan.setError("Bagaimana tanggapan Anda mengenai kejadian ini");
                }else {
                    onDialogTanggapan.onConfirmAman(edt_tanggapan.getText().toString());
                    dismiss();
                }
            }
        });
        // This runs when the dialog is cancelled (back press or outside tap), not on the send
        // button's own dismiss().
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogTanggapan.onCancel();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Clearing after super.show makes a reused dialog start empty each time it opens.
        edt_tanggapan.setText("");
    }

    public interface OnDialogTanggapan {
        /**
         * Receives the non-empty text the user entered; onCancel is the only other outcome the
         * dialog reports.
         */
        void onConfirmAman(String tanggapan);

        void onCancel();
    }
}
