/*
 * Shows a visa image in a dialog in one of three modes: a built-in sample image, a local bitmap,
 * or a photo loaded from a URL or path string. Each constructor stores its source, builds the
 * views through initC and shows the dialog at once. In the two non-sample modes, an upload area
 * appears, and tapping it calls the listener.
 */
package id.go.weldetec.safetravel.utils.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gamatechno.ggfw.utils.DialogBuilder;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class DialogImageVisa extends DialogBuilder {
    String servicePhoto = "";

    Context context;
    ImageView imgAvatar;

    OnDialogImageVisa onDialogImageVisa;
    RelativeLayout lay_img_upload;
    Bitmap bitmapVisa;
    boolean isContoh = true;

    public DialogImageVisa(Context c, Bitmap bitmapVisa, OnDialogImageVisa onDialogImageVisa, boolean isContoh) {
        super(c, R.layout.dialog_image_nocrop);
        this.onDialogImageVisa = onDialogImageVisa;
        this.bitmapVisa = bitmapVisa;
        this.isContoh = isContoh;
        initC(true);
        show();
    }

    public DialogImageVisa(Context c, String servicePhoto, OnDialogImageVisa onDialogImageVisa, boolean isContoh) {
        super(c, R.layout.dialog_image_nocrop);
        this.onDialogImageVisa = onDialogImageVisa;
        this.servicePhoto = servicePhoto;
        this.isContoh = isContoh;
        initC(false);
        show();
    }

    /**
     * lay_img_upload is assigned inside the initComponent callback, so the click listener below
     * relies on that callback having already run. The branch at the end decides the final
     * visibility of the upload area, whatever was set inside the callback.
     */
    private void initC(final boolean isBitmap) {
        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                imgAvatar = dialog.findViewById(R.id.img_avatar);
                lay_img_upload = dialog.findViewById(R.id.lay_img_upload);

                // With the bitmap constructor servicePhoto stays "", so the area is hidden here
                // but made visible again in the isBitmap branch.
                if (servicePhoto.equals("")) {
                    lay_img_upload.setVisibility(View.GONE);
                }
            }
        });


        lay_img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDialogImageVisa.onDialogImageVisa();
            }
        });

        // isContoh: show the sample visa image without the upload button
        if (isContoh) {
            // The sample mode takes priority: with isContoh true, a supplied bitmap or URL is
            // ignored and the bundled visa drawable is shown.
            lay_img_upload.setVisibility(View.GONE);
            SafeTravelFunction.PicassoBuilder(getContext()).build()
                    .load(R.drawable.visa)
                    .error(R.drawable.default_bg)
                    .into(imgAvatar);
        } else if (isBitmap) {
            lay_img_upload.setVisibility(View.VISIBLE);
            imgAvatar.setImageBitmap(bitmapVisa);
        } else {
            // Loading is asynchronous through Picasso. A failed load shows default_bg instead of
            // the photo.
            SafeTravelFunction.PicassoBuilder(getContext()).build()
                    .load(servicePhoto)
                    .error(R.drawable.default_bg)
                    .into(imgAvatar);
            lay_img_upload.setVisibility(View.VISIBLE);
        }
    }

    public interface OnDialogImageVisa {
        public void onDialogImageVisa();
    }
}
