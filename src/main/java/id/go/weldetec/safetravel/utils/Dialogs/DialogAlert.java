/*
 * Wraps an Android Dialog that shows a title, an HTML-formatted message, a positive button and an
 * optional negative button. The full constructors build the view at once, and show and dismiss act
 * on that Dialog. Clicking either button closes the dialog first and then calls the matching
 * callback.
 */
package id.go.weldetec.safetravel.utils.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.go.weldetec.safetravel.R;

public class DialogAlert {
    Dialog dialog;
    Context context;
    String text = "";
    String judul = "";
    String btn_text = "";
    String btn_no = "";
    OnAlertClick onAlertClick;
    OnAlertNegativeClick onAlertNegativeClick;

    /**
     * Stores only the context; unlike the other constructors it does not call initComponent, so
     * dialog stays null.
     */
    public DialogAlert(Context context) {
        this.context = context;
    }
    /**
     * Passing "" as btn_no hides the negative button, while any other label shows it with that
     * text.
     */
    public DialogAlert(Context context, String judul, String text, String btn_text, String btn_no, OnAlertClick onAlertClick, OnAlertNegativeClick onAlertNegativeClick) {
        this.context = context;
        this.text = text;
        this.judul = judul;
        this.btn_text = btn_text;
        this.btn_no = btn_no;
        this.onAlertClick = onAlertClick;
        this.onAlertNegativeClick = onAlertNegativeClick;
        initComponent();
    }

    /**
     * btn_no keeps its "" default, so the negative button is hidden and onAlertNegativeClick is
     * left null.
     */
    public DialogAlert(Context context, String judul,String text, String btn_text, OnAlertClick onAlertClick) {
        this.context = context;
        this.text = text;
        this.judul = judul;
        this.btn_text = btn_text;
        this.onAlertClick = onAlertClick;
        initComponent();
    }

    private void initComponent() {
        dialog = new Dialog(context);
        // The window animation is set before the content view, so the style applies when the
        // dialog appears and disappears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lapor_alert);
        dialog.setCanceledOnTouchOutside(true);
        // Order matters: setCanceledOnTouchOutside(true) turns cancelable on, and
        // setCancelable(false) then turns it off again, so neither back nor an outside touch
        // closes the dialog, only the buttons.
        dialog.setCancelable(false);

        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btn_no= (Button) dialog.findViewById(R.id.btn_no);
        TextView tv_alert_lapor = (TextView) dialog.findViewById(R.id.tv_alert_lapor);
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        LinearLayout lay_btn_no = (LinearLayout) dialog.findViewById(R.id.lay_btn_no);
        TextView tv_question = (TextView) dialog.findViewById(R.id.tv_question);

        // this.btn_no is the String label, and the local Button of the same name shadows it; a
        // null label would throw here, which is why the field defaults to "".
        if(!this.btn_no.equals("")){
            lay_btn_no.setVisibility(View.VISIBLE);
            btn_no.setVisibility(View.VISIBLE);
            btn_no.setText(this.btn_no);
        }else{
            lay_btn_no.setVisibility(View.GONE);
            btn_no.setVisibility(View.GONE);
        }
        btn_yes.setText(btn_text);
        tv_title.setText(judul);
        // The message is parsed as HTML, so tags such as <b> render and plain newlines, including
        // the leading one, are treated as whitespace; use <br> for line breaks.
        tv_alert_lapor.setText(Html.fromHtml("\n"+text));

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means the dialog is already closed when onClick
                // runs, so a callback may open another dialog safely.
                dialog.dismiss();
                onAlertClick.onClick();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onAlertNegativeClick.onNegativeClick();
            }
        });

    }

    public void show(){
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

    /**
     * Callback for the positive button; it takes no arguments, so the caller must capture any
     * needed state itself.
     */
    public interface OnAlertClick{
        public void onClick();
    }
    /**
     * Callback for the negative button, invoked only when that button is visible and clicked.
     */
    public interface OnAlertNegativeClick{
        public void onNegativeClick();
    }
}
