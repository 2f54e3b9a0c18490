/*
 * Shows a modal banner image: the constructor inflates the dialog layout, binds its two image
 * views and wires the close icon to dismiss. It then starts loading the image from the given URL,
 * with a default background while loading or on error, and shows the dialog at once.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogBanner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.utils.DialogBuilder;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class DialogBanner extends DialogBuilder {
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.img_source)
    ImageView img_source;

    public DialogBanner(Context context, String url) {
        super(context, R.layout.dialog_banner);
        // Binding has to come first, because the click listener and the image load below both use
        // the bound views.
        ButterKnife.bind(this, getDialog());
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        SafeTravelFunction.PicassoBuilder(getContext()).build().load(url)
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.default_bg)
                .into(img_source);
        show();
    }
}
