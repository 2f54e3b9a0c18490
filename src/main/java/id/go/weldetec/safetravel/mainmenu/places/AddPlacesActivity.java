/*
 * Lets the user add a place under a category. onCreate reads a title, a category id and an
 * optional CommonModel from the launching intent, prefills the location and title from that model,
 * and wires three tap areas. The location area shows an explanation dialog that opens the place
 * picker, whose result fills the address, name and coordinates. The image area offers camera or
 * gallery through EasyImage after permission checks, and the picked file is cropped square by
 * UCrop and kept as a Base64 string. The send area posts the stored token, the category id and the
 * model's id, and onActivityResult routes each result by its request code.
 */
package id.go.weldetec.safetravel.mainmenu.places;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.gamatechno.ggfw.easyphotopicker.DefaultCallback;
import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.Log;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddPlacesActivity extends ActivityWithPermit {


    /**
     * Name of the cache file each crop writes to; every crop uses this same path.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";
    /**
     * Request code that marks the place picker's result in onActivityResult, apart from UCrop's
     * and EasyImage's.
     */
    private static final int PLACE_PICKER_REQUEST = 1809;
    Toolbar toolbar;
    RelativeLayout layInputImage;
    ImageView img_foto;
    LinearLayout layLocationWrapper, lay_send, lay_btn_no;
    EditText edt_keterangan, edt_judul;
    TextView tv_lokasi;

    /**
     * Base64 of the last cropped image; it stays empty until a crop has been decoded.
     */
    private String imgBase64 = "";

    /**
     * Category label from the intent, used in the toolbar title, the dialog text and the success
     * toast; it stays empty when the intent has no title.
     */
    String title = "";
    /**
     * Set only together with the title; it is sent as category_id and forms the suffix of the
     * preference key written after a successful add.
     */
    String category_id;
    /**
     * Fixed crop destination, built in onCreate from the cache directory.
     */
    private Uri mDestinationUri;

    Bitmap bitmap = null;
    Uri mImageCaptureUri = null;
    /**
     * Cleaned address of the picked place; it stays empty until the picker returns a usable place.
     */
    String lokasi = "";
    String judul = "";
    String keterangan = "";
    /**
     * Token read from shared preferences in onCreate and sent with each add request.
     */
    String access_token;
    /**
     * Picked coordinates; as doubles they start at 0.0 until a place is chosen.
     */
    double longitude,lattitude;

    /**
     * Place passed in under "model"; it stays null when the intent lacks it, and doSetPlace sends
     * its id.
     */
    CommonModel model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_places);

        // category_id is read only inside this check, so an intent with "place_id" but no "title"
        // leaves it null.
        if (getIntent().hasExtra("title")) {
            title = getIntent().getStringExtra("title");
            category_id = getIntent().getStringExtra("place_id");

        }
        if (getIntent().hasExtra("model")) {
            model = (CommonModel) getIntent().getSerializableExtra("model");
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow and the title, which reads "Tambah " followed by the category label.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Tambah " + title);

        layInputImage = (RelativeLayout) findViewById(R.id.layInputImage);
        img_foto = (ImageView) findViewById(R.id.img_foto);
        layLocationWrapper = (LinearLayout) findViewById(R.id.layLocationWrapper);
        lay_send = (LinearLayout) findViewById(R.id.lay_send);
        edt_keterangan = (EditText) findViewById(R.id.edt_keterangan);
        edt_judul = (EditText) findViewById(R.id.edt_judul);
        tv_lokasi = (TextView) findViewById(R.id.tv_lokasi);

        // The crop result always goes to this one file in the app's cache directory.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), TEMP_PHOTO_FILE_NAME));
        // The token is read once here under the "brankas" key, so this screen does not see later
        // changes to it.
        access_token = Functions.getDataStringFromSP(getApplicationContext(), "brankas");

        // Prefills from the passed place; a later pick from the picker overwrites both fields.
        if (model != null){
            tv_lokasi.setText(model.getAddress());
            edt_judul.setText(model.getName());
        }

        layLocationWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog();

            }
        });

        layInputImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlert();
            }
        });

        lay_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts to the add-place endpoint; doSetPlace decides what is sent and how replies
                // are handled.
                doSetPlace(SafeTravel.stringDoSetPlaces());

                }
        });
    }


    /**
     * Offers camera or gallery. Each option dismisses the dialog before starting its flow, so the
     * chooser is gone before any permission prompt appears.
     */
    private void openAlert(){
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getResources().getString(R.string.txtSelectUpload));
        dialog.setContentView(R.layout.dialog_pick_photo);

        LinearLayout layCamera, layGallery;

        layCamera = (LinearLayout) dialog.findViewById(R.id.layCamera);
        layGallery = (LinearLayout) dialog.findViewById(R.id.layGallery);
        layCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takePicture();
            }
        });

        layGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                pickFromGallery();
            }
        });

        // The animation style is set on the window's attributes before the dialog is shown.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Asks for storage permission and, only once that is granted, for camera permission, so the
     * camera opens only when both are granted; each denial shows its own toast.
     */
    private void takePicture() {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {

                askCompactPermission(Manifest.permission.CAMERA, new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(AddPlacesActivity.this, 0);
                    }

                    @Override
                    public void permissionDenied() {
                        Functions.ToastLong(AddPlacesActivity.this , "Akses kamera ditolak");
                    }
                });

            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(AddPlacesActivity.this, "Permission Denied");
            }
        });
    }

    /**
     * Needs only storage permission; the picked image comes back through the EasyImage branch of
     * onActivityResult.
     */
    private void pickFromGallery() {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(AddPlacesActivity.this, 0);

            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(AddPlacesActivity.this, "Permission Denied");

            }
        });
    }

    private boolean isDataValid() {
        judul = edt_judul.getText().toString();
        keterangan = edt_keterangan.getText().toString();
        return !((String.valueOf(lattitude).length() == 0) || (String.valueOf(longitude).length() == 0) || lokasi.length() == 0 || judul.length() == 0 || keterangan.length() == 0 || imgBase64.length() == 0);
    }

    // Drops a leading "Unnamed Road" part from the address
    private String splitComma(String txt){

        // split drops trailing empty strings, so an input made only of commas gives an empty
        // array, and this check keeps the [0] lookup from failing. Example: "Unnamed Road, A, B"
        // splits into "Unnamed Road", " A" and " B". The first part matches, the rest rejoin as "
        // A, B", and trim gives "A, B". The match ignores only case, so a leading space before
        // "Unnamed Road" keeps the text unchanged. An input of just "Unnamed Road" becomes empty.
        if (txt.split(",").length > 0){
            if (txt.split(",")[0].equalsIgnoreCase("Unnamed Road")){
                String joined = "";
                for (int i = 0; i < txt.split(",").length; i++){
                    if (i != 0){

                        joined += (joined.isEmpty() ? "" : ",") + txt.split(",")[i];
                    }
                }
                txt = joined.trim();
            }
        }

        return txt;
    }

    /**
     * Crops the picked file into mDestinationUri with both configs applied; the result returns to
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCropActivity(@NonNull Uri uri) {
        UCrop uCrop = UCrop.of(uri, mDestinationUri);

        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        uCrop.start(AddPlacesActivity.this);
    }

    /**
     * Sets a square aspect ratio for the crop.
     *
     * @param uCrop - ucrop object instance
     * @return - ucrop instance with custom configuration
     */
    private UCrop basisConfig(@NonNull UCrop uCrop) {

        uCrop = uCrop.withAspectRatio(1, 1);


        return uCrop;
    }

    /**
     * Sets JPEG compression and the crop screen colors.
     *
     * @param uCrop - ucrop object instance
     * @return - ucrop instance with custom configuration
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {

        UCrop.Options options = new UCrop.Options();
        // Output is JPEG at quality 60 on the 0 to 100 scale, with the toolbar colored from the
        // app's primary color.
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(60);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
        // The status bar can only be tinted from Lollipop on, so older devices keep their default
        // color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
        }
        return uCrop.withOptions(options);
    }

    /**
     * Decodes the cropped file, shows it in the preview and stores its Base64 form; a missing
     * output Uri only shows a toast.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);
        Log.DEBUG("ResultUri: " + resultUri);
        Log.DEBUG("HandleCrop Intent: " + result);

        if (resultUri != null) {
            try {
                // If decoding throws, the exception is only logged, and both the preview and
                // imgBase64 keep their earlier values.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                img_foto.setImageBitmap(bitmap);
                Log.DEBUG("Bitmap handleCrop: " + bitmap);
                // A null bitmap clears the preview but leaves imgBase64 as it was.
                if (bitmap != null)
                    imgBase64 = Functions.encodeImageToBASE64(bitmap);


            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Functions.ToastShort(AddPlacesActivity.this, "Cannot Retrieve Cropped Image");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Place picker and crop results are handled only on success, so any other result code
        // leaves location and image as they were. Camera and gallery results always go to
        // EasyImage, so a cancelled capture reaches onCanceled.
        if (resultCode == RESULT_OK || (requestCode != PLACE_PICKER_REQUEST && requestCode != UCrop.REQUEST_CROP)) {

            if (requestCode == PLACE_PICKER_REQUEST) {
                // A place result reaches this branch only with RESULT_OK, so data comes from a
                // completed pick.
                Place place = PlacePicker.getPlace(this, data);

                List<Integer> typePlaceId = place.getPlaceTypes();

                // A place whose first type entry is 0 is refused with a toast, and the previous
                // location, title and coordinates stay.
                if (typePlaceId.get(0) == 0){
                    Functions.ToastShort(AddPlacesActivity.this, "Lokasi yang Anda pilih tidak tersedia");
                } else {
                    // lokasi briefly holds the place name and is then overwritten by the cleaned
                    // address below, so it ends up with the address; the title field gets the
                    // name.
                    lokasi = place.getName().toString();
                    tv_lokasi.setText(splitComma(place.getAddress().toString()));
                    edt_judul.setText(place.getName());
                    lokasi = splitComma(place.getAddress().toString());
                    // Coordinates are stored only here, together with the address.
                    lattitude = place.getLatLng().latitude;
                    longitude = place.getLatLng().longitude;
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else {
                // Every other request code is left to EasyImage, which calls back with the picked
                // files, an error or a cancel.
                EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {

                        // Only the first file is cropped; any further files are ignored.
                        mImageCaptureUri = Uri.fromFile(imageFiles.get(0));
                        startCropActivity(mImageCaptureUri);
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        //Cancel handling, remove the taken photo if it was canceled
                        if (source == EasyImage.ImageSource.CAMERA) {
                            // A cancelled camera capture can leave a photo file behind, and it is
                            // deleted here; a cancelled gallery pick has nothing to remove.
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(AddPlacesActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }

        }
    }

    /**
     * Posts the add request with a loading dialog that opens before sending and closes on both
     * success and failure; replies are handled by their code field.
     */
    private void doSetPlace(String url){
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(AddPlacesActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(AddPlacesActivity.this);
                try {
                    // 200 always shows the success toast, but only status 1 also records the add
                    // and closes the screen. 204 shows the server's message and keeps the form,
                    // and 401 clears the stored user. Any other code does nothing further.
                    switch (object.getInt("code")) {
                        case 200:
                            Functions.ToastShort(AddPlacesActivity.this, "Lokasi "+title+" berhasil ditambahkan");
                            if (object.getInt("status") == 1){
                                // Marks this category as having a place: category "3" gives the
                                // key "safetravel.places3", and a null category_id becomes
                                // "safetravel.placesnull" through string concatenation.
                                Functions.setDataBooleanToSP(AddPlacesActivity.this, "safetravel.places"+category_id, true);

                            finish();
                            }
                            break;
                        case 204:
                            Functions.ToastShort(AddPlacesActivity.this, object.getString("message"));
                            break;
                        case 401:
                            //token invalid
                            SafeTravelFunction.emptyUser(AddPlacesActivity.this, new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {
                                    SafeTravelFunction.isLogin = false;
                                }
                            });
                            break;
                    }
                } catch (JSONException e) {
                    // A reply without code, status or message is only logged; the loading dialog
                    // was already closed before parsing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String err) {
                // Failure only closes the loading dialog, and the form stays as filled.
                XUtils.CloseLoadingDialog(AddPlacesActivity.this);

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // Only the token, the category id and the passed model's id are sent.
                params.put("access_token", access_token);
                params.put("category_id", category_id);
                params.put("place_id", model.getId());
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        });
    }

    /**
     * Explains how the location is picked, with a single confirm button that dismisses the dialog
     * and opens the place picker under PLACE_PICKER_REQUEST.
     */
    private void showAlertDialog() {

        final Dialog dialog = new Dialog(this);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Android requires window features to be requested before content is set, so this call
        // comes before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.dialog_lapor_alert);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
        TextView tvAlertLapor = (TextView) dialog.findViewById(R.id.tv_alert_lapor);

        // The no-button wrapper is kept in an activity field and replaced each time the dialog is
        // built.
        lay_btn_no = (LinearLayout) dialog.findViewById(R.id.lay_btn_no);

        TextView tvQuestion = (TextView) dialog.findViewById(R.id.tv_question);

        // Hiding both the no button and its wrapper leaves only the confirm button.
        btnNo.setVisibility(View.GONE);
        lay_btn_no.setVisibility(View.GONE);
        btnYes.setText("YA, SAYA MENGERTI");
        tvAlertLapor.setText("\nPilih lokasi "+ title+" melalui tempat - tempat terdekat yang tersedia");


        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try {
                    // If Play services is missing or needs repair, the exception is only logged
                    // and no picker opens.
                    startActivityForResult(builder.build(AddPlacesActivity.this), PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    private boolean isWisata (List<Integer> integerList){
        boolean bool = false;
        for (int i : integerList){
            if (i == 66 || i == 64 || i == 67 || i == 96 || i == 21 || i == 5){
                bool = true;
            }
        }
        return bool;
    }

    private boolean isKuliner(List<Integer> integerList){
        boolean bool = false;
        for (int i : integerList){
            if (i == 79 || i == 43 ||i == 29 ||i == 15 ||i == 7){
                bool = true;
            }
        }

        return bool;
    }

    private boolean isHospital (List<Integer> integerList){
        boolean bool = false;
        for (int i : integerList){
            if (i == 30 || i == 47 || i == 28 || i == 50){
                bool = true;
            }
        }

        return bool;

    }

    private boolean isIbadah (List<Integer> integerList){
        boolean bool = false;
        for (int i : integerList){
            if (i == 62 || i == 23 || i == 48){
                bool = true;
            }
        }

        return bool;
    }
}
