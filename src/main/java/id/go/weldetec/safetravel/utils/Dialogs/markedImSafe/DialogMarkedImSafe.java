/*
 * Shows a confirmation dialog that DialogBuilder inflates from its layout, and reports the user's
 * choice to the OnDialogMarkedImSafe callback given to the constructor. The OK button maps to
 * onOK, while the cancel button and the close icon map to onCancel, and each one dismisses the
 * dialog first. setTitle changes the heading at any time after construction.
 */
package id.go.weldetec.safetravel.utils.Dialogs.markedImSafe;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamatechno.ggfw.utils.DialogBuilder;

import id.go.weldetec.safetravel.R;

public class DialogMarkedImSafe extends DialogBuilder{
    ImageView img_close;
    TextView tv_title;
    RelativeLayout lay_ok;
    RelativeLayout lay_cancel;
    OnDialogMarkedImSafe onDialogMarkedImSafe;
    public DialogMarkedImSafe(Context context, OnDialogMarkedImSafe onDialogMarkedImSafe) {
        super(context, R.layout.dialog_marked_imsafe);
        this.setCancellable(true);
        this.onDialogMarkedImSafe = onDialogMarkedImSafe;
        // The views come from the dialog that the superclass constructor has already built. The
        // layout must contain all four ids, or the listener calls below throw.
        this.lay_ok = (RelativeLayout) getDialog().findViewById(R.id.lay_ok);
        this.lay_cancel = (RelativeLayout) getDialog().findViewById(R.id.lay_cancel);
        this.img_close = (ImageView) getDialog().findViewById(R.id.img_close);
        this.tv_title = (TextView) getDialog().findViewById(R.id.tv_title);
        lay_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means the callback runs while the dialog is
                // already closing.
                dismiss();
                onDialogMarkedImSafe.onOK();
            }
        });

        lay_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onDialogMarkedImSafe.onCancel();
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onDialogMarkedImSafe.onCancel();
            }
        });

        // This runs when the dialog is cancelled, such as by back press, not on the buttons' own dismiss().
        // Callers get exactly one callback per dialog.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                onDialogMarkedImSafe.onCancel();
            }
        });
    }

    public void setTitle(String title){
        tv_title.setText(title);
    }

    /**
     * onOK comes only from the OK button. onCancel comes from the cancel button, the close icon or
     * a system cancel.
     */
    public interface OnDialogMarkedImSafe{
        void onOK();
        void onCancel();
    }
}
