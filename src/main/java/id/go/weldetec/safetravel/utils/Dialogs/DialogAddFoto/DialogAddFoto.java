/*
 * Builds a bottom-anchored dialog for posting a photo with a description and a location, and
 * passes every user input to a DialogAddFotoPresenter, which reports back through belumLengkap,
 * successPost and failPost. The constructor must create the presenter before initDialog and
 * initComponent, because the click handlers call into it. initDialog must run before
 * initComponent, because initComponent looks up views inside the dialog that initDialog creates.
 * Photo capture goes through EasyImage on the host activity, so the result reaches the host, not
 * this class, and is handed back through setBitmap. Each show() call resets the presenter, the
 * text fields and the image.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogAddFoto;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.ActivityManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.Dialogs.DialogPlacePicker.DialogPlacePicker;

/**
 * The host activity must also implement ActivityManagePermission, because takePicture and
 * pickFromGallery cast it to that type.
 */
public class DialogAddFoto implements DialogAddFotoView.View {
    Dialog dialog;
    RelativeLayout lay_foto;
    EditText edt_deskripsi;
    LinearLayout lay_dialog;
    TextView tv_lokasi;
    ImageView img_foto;
    CardView card_lokasi;
    Button btn_send;

    String TAG = "DialogAddFoto";

    Context context;

    private static final int PLACE_PICKER_REQUEST = 1809;
    DialogAddFotoPresenter presenter;
    AfterUpload afterUpload;
    FragmentActivity activity;

    DialogPlacePicker dialogPlacePicker;

    /**
     * Fired only after a successful post, once the dialog has been dismissed.
     */
    public interface AfterUpload {
        void onAfterUpload();
    }

    /**
     * The context is cast to Activity in initDialog, so it must be an Activity or construction
     * fails with a ClassCastException.
     */
    public DialogAddFoto(Context context, FragmentActivity activity, AfterUpload listener) {
        this.context = context;
        this.afterUpload = listener;
        this.presenter = new DialogAddFotoPresenter(this);
        this.activity = activity;
        presenter.setContext(context);
        initDialog();
        initComponent();
    }

    @Override
    public void belumLengkap(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void successPost(String msg) {
        // The dialog is dismissed before the listener runs, so the listener sees it already
        // closed.
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        dismiss();
        afterUpload.onAfterUpload();
    }

    @Override
    public void failPost(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void show() {
        // The presenter state is cleared first, so a photo or place from an earlier session is not
        // reused. The location label then falls back to the country name stored in shared
        // preferences.
        presenter.clearData();

        tv_lokasi.setText(Functions.getDataStringFromSP(context, "safetravel.country.name"));
        edt_deskripsi.setText("");
        img_foto.setImageBitmap(null);
        img_foto.destroyDrawingCache();

        if (dialog != null)
            dialog.show();
    }


    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    private void initDialog() {
        dialog = new Dialog(context);
        // The animation style is written into the window attributes before the window is
        // configured, so it applies when the dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomAnimation;

        // Android requires requestWindowFeature to be called before setContentView, otherwise it
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_foto);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Gravity.BOTTOM, together with the full-width layout below, makes the dialog sit as a
        // sheet along the bottom edge.
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        // Stretch the bottom dialog to the full screen width
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        lay_dialog = dialog.findViewById(R.id.lay_dialog);
        // The root layout's width is fixed in pixels to the screen width measured when the dialog
        // is built, so it is not updated later, for example after rotation.
        lay_dialog.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }


    private void initComponent() {
        lay_foto = dialog.findViewById(R.id.lay_foto);
        img_foto = dialog.findViewById(R.id.img_foto);
        card_lokasi = dialog.findViewById(R.id.card_lokasi);
        tv_lokasi = dialog.findViewById(R.id.tv_lokasi);
        edt_deskripsi = dialog.findViewById(R.id.edt_deskripsi);
        btn_send = dialog.findViewById(R.id.btn_send);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation is left to the presenter, which answers through belumLengkap when
                // input is incomplete.
                presenter.postImage(edt_deskripsi.getText().toString());
            }
        });

        card_lokasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap only constructs the picker and keeps it for reuse. Later taps call
                // show() on that same instance.
                if (dialogPlacePicker == null)
                    dialogPlacePicker = new DialogPlacePicker(context, activity, new DialogPlacePicker.OnDialogPlacePicker() {
                        @Override
                        public void onPlacePick(LatLng latLng, String lokasi) {
                            // Only the label text comes from the picker here. The coordinates and
                            // address go to the presenter through setLocation(LatLng, String).
                            tv_lokasi.setText(lokasi);
                            setLocation(latLng, lokasi);
                        }

                        @Override
                        public void onPermissionGranted() {

                        }
                    });
                else
                    dialogPlacePicker.show();
            }
        });

        lay_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlert();
            }
        });
    }

    public void setBitmap(Bitmap img) {
        Log.d(TAG, "setBitmap: here we are");
        // The same bitmap is shown in the preview and handed to the presenter, so what the user
        // sees is what gets prepared for the post.
        img_foto.setImageBitmap(img);
        presenter.parseImageToString(img);
    }

    public void setLocation(Place place) {
        // Label format is "name - address", where the address is first run through
        // presenter.splitComma. It throws if the place has no name or no address.
        tv_lokasi.setText(place.getName().toString() + " - " + presenter.splitComma(place.getAddress().toString()));
        presenter.setPlace(place);
    }

    public void setLocation(LatLng lng, String address) {
        presenter.setPlace(lng, address);
    }

    private void openAlert() {
        // A new chooser dialog is built on every tap. Each option closes the chooser before
        // starting its action.
        final Dialog d = new Dialog(context);
        d.setCanceledOnTouchOutside(true);
        d.setTitle(context.getResources().getString(R.string.txtSelectUpload));
        d.setContentView(R.layout.dialog_pick_photo);

        LinearLayout layCamera = d.findViewById(R.id.layCamera);
        LinearLayout layGallery = d.findViewById(R.id.layGallery);

        layCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                takePicture();
            }
        });

        layGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                pickFromGallery();
            }
        });

        d.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        d.show();
    }

    /**
     * The camera permission is only requested after storage access has been granted, because the
     * second request sits inside the first callback. Denying either one shows a toast and opens
     * nothing.
     */
    private void takePicture() {
        ((ActivityManagePermission) activity).askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                ((ActivityManagePermission) activity).askCompactPermission(Manifest.permission.CAMERA, new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        // The capture result is delivered to the activity, not to this dialog.
                        EasyImage.openCamera(activity, 0);
                    }

                    @Override
                    public void permissionDenied() {
                        Functions.ToastLong(context, "Akses kamera ditolak");
                    }
                });
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(context, "Permission Denied");
            }
        });
    }

    /**
     * The gallery only needs storage permission, so there is a single request instead of the
     * camera's nested pair.
     */
    private void pickFromGallery() {
        ((ActivityManagePermission) activity).askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(activity, 0);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(context, "Permission Denied");
            }
        });
    }

}
