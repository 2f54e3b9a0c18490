/*
 * Bottom dialog for proposing a new place in a category, with name, phone, website, a picked
 * location and an optional photo. The constructor builds the views and shows the dialog, and
 * show(category_id, text) reuses the same instance after resetting every field. A photo is chosen
 * by camera or gallery behind runtime permission requests. setBitmap displays a Bitmap and has the
 * presenter encode it, and the Base64 text returns through onParseImageToString. validateData
 * requires a name and a location, builds the request map and hands it to the presenter, which
 * answers with failPost or successPost.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogAddPlaces;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.ActivityManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.DialogBuilder;
import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.utils.Dialogs.DialogPlacePicker.DialogPlacePicker;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

public class DialogAddPlaces extends DialogBuilder implements DialogAddPlacesView.View
{
    Button btn_send;
    CardView card_lokasi;
    EditText edt_nama;
    EditText edt_notelp;
    EditText edt_website;
    ImageView img_foto;
    RelativeLayout lay_dialog;
    RelativeLayout lay_foto;
    TextView tv_lokasi;
    TextView tv_title;

    /**
     * Empty means no photo; it is still sent as "photos", so the photo is optional.
     */
    String img_base64 = "";
    /**
     * Field initializers run after the DialogBuilder constructor returns, so getContext() here is
     * called on a constructed dialog.
     */
    DialogAddPlacesPresenter presenter = new DialogAddPlacesPresenter(getContext(), this);

    /**
     * Null until a place is picked; validateData refuses to submit while it is null.
     */
    LatLng datalat;
    /**
     * Created on the first tap on the location card and reused afterwards.
     */
    DialogPlacePicker dialogPlacePicker;

    AddPlaceUiModel model = new AddPlaceUiModel();
    String category_id;

    public DialogAddPlaces(final Context context, final FragmentActivity activity, String category_id, final String text)
    {
        super(context, R.layout.dialog_add_places);
        this.category_id = category_id;
        initComponent(new OnInitComponent()
        {
            @Override
            public void initComponent(Dialog dialog)
            {
                lay_dialog = (RelativeLayout)dialog.findViewById(R.id.lay_dialog);
                edt_nama = (EditText)dialog.findViewById(R.id.edt_nama);
                edt_notelp = (EditText)dialog.findViewById(R.id.edt_notelp);
                edt_website = (EditText)dialog.findViewById(R.id.edt_website);
                card_lokasi = (CardView)dialog.findViewById(R.id.card_lokasi);
                tv_lokasi = (TextView)dialog.findViewById(R.id.tv_lokasi);
                lay_foto = (RelativeLayout)dialog.findViewById(R.id.lay_foto);
                img_foto = (ImageView)dialog.findViewById(R.id.img_foto);
                tv_title = (TextView)dialog.findViewById(R.id.tv_title);
                btn_send = (Button)dialog.findViewById(R.id.btn_send);

                // The same title is rebuilt in show(category_id, text) when the dialog is reused.
                tv_title.setText("Menambahkan " + text);

                setFullWidth(lay_dialog);
                setAnimation(R.style.DialogBottomAnimation);
                setGravity(Gravity.BOTTOM);

                btn_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        validateData();
                    }
                });

                card_lokasi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The first tap only constructs the picker; later taps call show() on that
                        // same instance.
                        if (dialogPlacePicker == null) {

                            dialogPlacePicker = new DialogPlacePicker(getContext(), activity, new DialogPlacePicker.OnDialogPlacePicker() {
                                @Override
                                public void onPermissionGranted() {

                                }

                                @Override
                                public void onPlacePick(final LatLng dataLatLang, final String alamat) {

                                    // The shown address is what validateData later sends as
                                    // "address".
                                    tv_lokasi.setText(alamat);
                                    datalat = dataLatLang;

                                }
                            });
                        } else {
                            dialogPlacePicker.show();
                        }

                    }
                });


                lay_foto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openAlert();
                    }
                });
            }
        });
        // The dialog opens as soon as it is constructed.
        show();
    }

    public void show(String category_id, String text)
    {
        // Everything below resets the reused dialog, so no name, location or photo from a previous
        // entry leaks into the next one.
        super.show();
        this.category_id = category_id;
        tv_title.setText("Menambahkan " + text);

        tv_lokasi.setText("Tentukan titik lokasi");
        datalat = null;
        // setBitmap(null) only clears the image view and never reaches the presenter, so
        // img_base64 is emptied separately on the next line.
        setBitmap(null);
        img_base64 = "";
        edt_notelp.setText("");
        edt_nama.setText("");
        edt_website.setText("");
    }

    public void setBitmap(Bitmap photo)
    {
        // Null clears the image and its drawing cache. A Bitmap is displayed and sent for
        // encoding, and img_base64 changes only when onParseImageToString comes back.
        if(photo == null) {
            img_foto.setImageBitmap(null);
            img_foto.destroyDrawingCache();
        }else {
            img_foto.setImageBitmap(photo);
            presenter.parseImageToString(photo);
        }
    }

    private void openAlert(){
        // Chooser with a camera row and a gallery row; each row dismisses the chooser before
        // starting its action.
        final Dialog d = new Dialog(getContext());
        d.setCanceledOnTouchOutside(true);
        d.setTitle(getContext().getResources().getString(R.string.txtSelectUpload));
        d.setContentView(R.layout.dialog_pick_photo);
        LinearLayout layCamera = (LinearLayout) d.findViewById(R.id.layCamera);
        LinearLayout layGallery = (LinearLayout) d.findViewById(R.id.layGallery);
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

    private void takePicture() {
        // The hosting activity must be an ActivityManagePermission, or this cast throws
        // ClassCastException.
        ActivityManagePermission instance = (ActivityManagePermission) getActivity();
        // The camera path asks for storage first and for the camera only once storage is granted.
        // A denial at either step shows a toast and stops.
        instance.askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
                ActivityManagePermission instance = (ActivityManagePermission) getActivity();
                instance.askCompactPermission("android.permission.CAMERA", new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        // EasyImage delivers the captured image to the activity, not to this
                        // dialog.
                        EasyImage.openCamera(getActivity(), 0);
                    }

                    @Override
                    public void permissionDenied() {
                        Functions.ToastLong(getContext(), "Akses kamera ditolak");
                    }
                });
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getContext(), "Permission Denied");
            }
        });
    }

    /**
     * The gallery path needs only storage permission.
     */
    private void pickFromGallery() {
        ActivityManagePermission instance = (ActivityManagePermission) getActivity();
        instance.askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(getActivity(), 0);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getContext(), "Permission Denied");
            }
        });
    }

    private void validateData(){
        // The name is checked before the location and only the first problem is shown; phone,
        // website and photo may be empty.
        if(edt_nama.getText().toString().equals("")){
            edt_nama.setError("Wajid diisi");
        }else if(datalat == null){
            // The location card blinks to point the user at the missing field.
            Blinked(card_lokasi);
            Functions.ToastShort(getContext(), "Wajib ditambahkan");
        }else{
            Map<String, String> stringMap = new HashMap<>();
            // The access token comes from the stored logged-in user, parsed with Gson.
            stringMap.put("access_token", SafeTravelFunction.getUserLogin(getContext(), new Gson()).getAccess_token());
            stringMap.put("place_id", "");
            stringMap.put("category_id", category_id);
            stringMap.put("latitude", "" + datalat.latitude);
            stringMap.put("longitude", "" + datalat.longitude);
            stringMap.put("name", "" + edt_nama.getText().toString());
            // The address is taken from the location label, which holds the picked address once a
            // place is chosen.
            stringMap.put("address", "" + tv_lokasi.getText().toString());
            stringMap.put("phone", "" + edt_notelp.getText().toString());
            stringMap.put("website", "" + edt_website.getText().toString());
            stringMap.put("photos", "" + img_base64);
            presenter.addPlace(stringMap);
        }
    }

    /**
     * These three callbacks do nothing; the presenter opens and closes its own loading dialog.
     */
    @Override
    public void onShowLoading(Boolean flag) {

    }

    @Override
    public void onHideLoading(Boolean flag) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onParseImageToString(String foto) {
        // Stored so the next validateData sends it as "photos".
        img_base64 = foto;
        model.setPhoto(foto);
    }

    @Override
    public void failPost(String message) {
        // The dialog stays open on failure, so the user can retry with the same input.
        Functions.ToastShort(getContext(), message);
    }

    @Override
    public void successPost(String message) {
        Functions.ToastShort(getContext(), message);
        // Only a successful post closes the dialog.
        dismiss();
    }

    // Toggles the view's visibility ten times, 200 ms apart
    public static void Blinked(final View view) {
        // A Handler created without a Looper binds to the calling thread, so the posted toggles
        // run there while the sleeps run on the background thread.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            int progressStatus = 0;

            @Override
            public void run() {
                while (progressStatus < 10) {
                    progressStatus+= 1;
                    // An interrupt is only logged and the loop goes on, so all ten toggles still
                    // happen.
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Ten toggles is an even count, so the view ends in its starting
                            // visibility unless something else changes it meanwhile.
                            if(view.getVisibility() == View.VISIBLE){
                                view.setVisibility(View.INVISIBLE);
                            } else {
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        }).start();
    }


}
