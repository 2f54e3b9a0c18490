/*
 * Shows an image from a URL in a title-less dialog, loading it with a Picasso instance built once
 * per DialogAvatar from SafeTravelFunction.PicassoBuilder. One instance can be shown repeatedly
 * with different URLs, each call reloading into the same ImageView.
 */
package id.go.weldetec.safetravel.utils.Dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

public class DialogAvatar {
    Dialog dialog;
    Context context;
    String avatar = "";
    ImageView imgAvatar;
    Picasso picasso;

    public DialogAvatar(Context context) {
        this.context = context;
        initComponent();
    }

    private void initComponent() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_image_view);

        imgAvatar = (ImageView) dialog.findViewById(R.id.img_avatar);
        picasso = SafeTravelFunction.PicassoBuilder(context).build();

    }

    public void show(String avatar){
        this.avatar = avatar;
        // The load is started before the dialog is shown; if it fails, the default_bg drawable is
        // put in its place.
        picasso.load(avatar).error(R.drawable.default_bg).into(imgAvatar);
        dialog.show();
    }

    public void dismiss(){
        dialog.dismiss();
    }

}
