/*
 * Shows a one-button confirmation dialog and reports its closing to a caller-supplied listener.
 * Each constructor inflates the same layout, wires the views, and shows the dialog at once, so
 * creating an instance is enough to display it. Both the OK area and the close icon dismiss the
 * dialog first and then call afterSaved.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamatechno.ggfw.utils.DialogBuilder;

import id.go.weldetec.safetravel.R;

public class DialogThanks extends DialogBuilder {
    ImageView img_close;
    RelativeLayout lay_ok;
    TextView tv_btn, tv_title;
    OnClosedHimbauanAfterSaved onClosedHimbauanAfterSaved;
    public DialogThanks(Context context, OnClosedHimbauanAfterSaved onClosedHimbauanAfterSaved) {
        super(context, R.layout.dialog_thanks);
        this.onClosedHimbauanAfterSaved = onClosedHimbauanAfterSaved;
        setCancellable(true);
        initComponent();
        show();
    }

    /**
     * Unlike the short constructor, this sets custom title and button text before showing.
     */
    public DialogThanks(Context context, String title, String btnRight, OnClosedHimbauanAfterSaved onClosedHimbauanAfterSaved) {
        super(context, R.layout.dialog_thanks);
        this.onClosedHimbauanAfterSaved = onClosedHimbauanAfterSaved;
        setCancellable(true);
        // Must come before the setText calls, because tv_btn and tv_title are only assigned inside
        // initComponent.
        initComponent();

        tv_btn.setText(btnRight);
        tv_title.setText(title);

        show();
    }

    private void initComponent() {
        img_close = (ImageView) getDialog().findViewById(R.id.img_close);
        lay_ok = (RelativeLayout) getDialog().findViewById(R.id.lay_ok);
        tv_title = (TextView) getDialog().findViewById(R.id.tv_title);
        tv_btn = (TextView) getDialog().findViewById(R.id.tv_btn);

        // Looks up lay_ok a second time; the result is the same view fetched above.
        lay_ok = (RelativeLayout) getDialog().findViewById(R.id.lay_ok);
        lay_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing before the callback means the listener runs with the dialog already
                // closed.
                dismiss();
                onClosedHimbauanAfterSaved.afterSaved();
            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onClosedHimbauanAfterSaved.afterSaved();
            }
        });
    }

    /**
     * Notified from either button; the callback takes no argument, so the listener cannot tell
     * which one was pressed.
     */
    public interface OnClosedHimbauanAfterSaved {
        void afterSaved();
    }
}
