/*
 * Shows a full-screen, non-cancellable notice as soon as it is constructed, and reports to the
 * listener either when OK is pressed or when the dialog is dismissed in some other way. The
 * okHandled flag connects the two paths, so a single OK-then-dismiss sequence reports only once.
 */
package id.go.weldetec.safetravel.utils.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.gamatechno.ggfw.utils.DialogBuilder;

import id.go.weldetec.safetravel.R;

public class FraudDialog extends DialogBuilder {
    public OnFraudDialog onFraudDialog;

    Button btn_ok;
    RelativeLayout lay_dialog;
    /**
     * Once set, this flag is never cleared. After the first OK press, every later dismiss of this
     * instance stays silent.
     */
    private boolean okHandled;

    public FraudDialog(Context context, OnFraudDialog onFraudDialog) {
        super(context, R.layout.dialog_fraud);
        this.onFraudDialog = onFraudDialog;
        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                lay_dialog = dialog.findViewById(R.id.lay_dialog);
                btn_ok = dialog.findViewById(R.id.btn_ok);
                btn_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // OK does not close the dialog. If the listener dismisses it, the dismiss
                        // listener below does not call the callback again.
                        okHandled = true;
                        onFraudDialog.onFraudDialog();
                    }
                });

            }
        });

        // lay_dialog is assigned inside the callback above, so this call must come after
        // initComponent.
        setFullScreen(lay_dialog);
        this.setCancellable(false);
        getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Example: dismissing without pressing OK calls the listener once. Pressing OK and
                // then dismissing also calls it once, from the button alone.
                if (!okHandled) {
                    onFraudDialog.onFraudDialog();
                }
            }
        });
        // The dismiss listener is attached before show(), so it covers every way the dialog can
        // close.
        show();
    }

    public interface OnFraudDialog {
        void onFraudDialog();
    }
}
