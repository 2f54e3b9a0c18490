/*
 * Builds and immediately shows a full-width, title-less dialog that renders a visa-check result.
 * The constructor stores the title and HTML content, initComponent creates the dialog and fills
 * its views, and show then displays it, so constructing an instance is enough to put it on screen.
 * The close icon only dismisses the dialog, while lay_daftarperjalanan opens PerjalananActivity
 * and then dismisses it.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogCekVisa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananActivity;

public class DialogCheckVisaResult {
    Dialog dialog;
    Context context;

    ImageView img_close;
    TextView tv_title;
    WebView webView;
    LinearLayout lay_daftarperjalanan;

    String title = "";
    String content = "";

    /**
     * Order matters here: initComponent reads title and content, so both fields are set before it
     * runs, and show only has a dialog to display once initComponent has created it.
     */
    public DialogCheckVisaResult(Context context,String title,String content) {
        this.context = context;
        this.title = title;
        this.content = content;
        initComponent();
        show();
    }

    private void initComponent() {
        dialog = new Dialog(context, R.style.dialog_width);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_check_visa_result);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        img_close = (ImageView) dialog.findViewById(R.id.img_close);
        tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        webView = (WebView) dialog.findViewById(R.id.webView);
        lay_daftarperjalanan = (LinearLayout) dialog.findViewById(R.id.lay_daftarperjalanan);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The activity is started from the context the dialog was built with, and the dialog is
        // closed after the start call.
        lay_daftarperjalanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, PerjalananActivity.class));
                dismiss();
            }
        });

        tv_title.setText(title);

        // The content is placed inside the body through String.format, so it is treated as HTML
        // markup, not plain text. The page styles it as justified, 12px, white Roboto text on a
        // transparent body, and the font stylesheet is loaded from a web font service.
        webView.loadDataWithBaseURL(null, String.format("<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> <body  style=\"text-align:justify;background-color: transparent;font-size:12px;color:white;font-family:'Roboto'\"> %s </body></Html>",content), "text/html", "utf-8", null);
        // The WebView itself is made transparent as well, so the dialog background shows behind
        // the white text.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
