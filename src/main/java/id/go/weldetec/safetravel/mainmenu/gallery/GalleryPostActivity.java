/*
 * Walks the user through posting a photo to the gallery in two steps, first an image and then a
 * description, and sends both with a location in one HTTP POST. Tapping the photo opens a dialog
 * that checks permissions and then hands off to EasyImage for the camera or gallery.
 * onActivityResult routes the picked file into a square uCrop, and the cropped bitmap is
 * Base64-encoded into imgBase64. initView moves between the steps by swapping panel visibility,
 * button text and listeners, and stepPos tracks the current step. The place picker fills the
 * address and coordinates, and doPostGallery sends everything once isDataValid passes.
 */
package id.go.weldetec.safetravel.mainmenu.gallery;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.IImageLoader;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.helper.InfoRewardJSONHelper;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPostActivity extends ActivityWithPermit {

    /**
     * r1 and r2 copy isImage and isText onto the image and text panels. initView flips the flags
     * first and then runs both directly on the UI thread.
     */
    Runnable r1, r2;
    Handler handler1, handler2;

    Animation out_left, in_left, out_right, in_right;

    public static final String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";
    private static final int PLACE_PICKER_REQUEST = 1809;

    /**
     * Filled only by handleCropResult. While it is empty the user can't move past the image step,
     * and isDataValid fails.
     */
    private String imgBase64 = "";
    /**
     * Current step, 1 for image and 2 for text. initView compares it to STEP_IMAGE and STEP_TEXT
     * and moves it by one on each transition.
     */
    int stepPos = 1;
    int STEP_IMAGE = 1;
    int STEP_TEXT = 2;
    boolean isImage = true;
    boolean isText = false;

    String alamat="";
    String lokasi="";
    String content="";

    boolean isFromPlacePicker = false;

    double lattitude, longitude;
    Bitmap bitmap = null;
    /**
     * Sent as is_public in every post; nothing in this class changes it from 1.
     */
    int is_public = 1;

    Button btnSebelumnya, btnSelanjutnya;
    RelativeLayout layInputImage, layInputText;
    LinearLayout layLocation;
    EditText input_kiriman;
    ImageView user_img_foto;
    TextView tv_name, tv_lokasi;
    AvatarView mAvatar;
    IImageLoader imageLoader;
    private AvatarPlaceholder refreshableAvatarPlaceholder;
    Toolbar toolbar;
    private Uri mDestinationUri;
    Uri mImageCaptureUri = null;
    boolean isLocationSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_post);

        layLocation     = findViewById(R.id.layLocation);
        toolbar         = findViewById(R.id.toolbar);
        layInputImage   = findViewById(R.id.layInputImage);
        layInputText    = findViewById(R.id.layInputText);
        input_kiriman   = findViewById(R.id.input_kiriman);
        user_img_foto   = findViewById(R.id.user_img_foto);
        btnSebelumnya   = findViewById(R.id.btnSebelumnya);
        btnSelanjutnya  = findViewById(R.id.btnSelanjutnya);
        mAvatar         = findViewById(R.id.avatar);
        tv_name         = findViewById(R.id.tv_name);
        tv_lokasi       = findViewById(R.id.tv_lokasi);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Posting Galeri");

        // Every crop writes to the same cache file, so a new crop replaces the previous one.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), TEMP_PHOTO_FILE_NAME));

        out_left        = AnimationUtils.loadAnimation(this, R.anim.push_out_left);
        in_left         = AnimationUtils.loadAnimation(this, R.anim.pull_in_left);
        out_right       = AnimationUtils.loadAnimation(this, R.anim.push_out_right);
        in_right        = AnimationUtils.loadAnimation(this, R.anim.pull_in_right);

        r1 = new Runnable() {
            public void run() {
                if (isImage) {
                    layInputImage.setVisibility(View.VISIBLE);
                } else {
                    layInputImage.setVisibility(View.GONE);
                }
            }
        };

        r2 = new Runnable() {
            public void run() {
                if (isText) {
                    layInputText.setVisibility(View.VISIBLE);
                } else {
                    layInputText.setVisibility(View.GONE);
                }
            }
        };

        // The name and avatar URL come from shared preferences, and the name also seeds the avatar
        // placeholder.
        tv_name.setText(Functions.getDataStringFromSP(this, "def_full_name"));
        imageLoader = new PicassoLoader();
        refreshableAvatarPlaceholder = new AvatarPlaceholder(Functions.getDataStringFromSP(this, "def_full_name"));
        String avatarUrl = Functions.getDataStringFromSP(this, "def_pic");
        if (avatarUrl.equalsIgnoreCase("")) {
            avatarUrl = "-";
        }
        imageLoader.loadImage(mAvatar, refreshableAvatarPlaceholder, avatarUrl);

        // Get Last Location from SharedPreference if Place Picker is not used
        if (!isFromPlacePicker) {
            // When a last address was saved, the saved coordinates are used but alamat is cleared,
            // so isDataValid still fails until the place picker supplies an address. parseDouble
            // throws if either stored coordinate is empty or not a number.
            if (!TextUtils.isEmpty(Functions.getDataStringFromSP(this, "last_adsrres"))) {
                isLocationSet = true;
                alamat = "";
                lattitude = Double.parseDouble(Functions.getDataStringFromSP(this, "my_last_lat"));
                longitude = Double.parseDouble(Functions.getDataStringFromSP(this, "my_last_lng"));
            }
        }

        // These listeners serve only the first step. initView replaces them on each transition
        // with listeners that match the new step.
        btnSelanjutnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initView(true);
            }
        });

        btnSebelumnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initView(false);
            }
        });

        // Opens the Google place picker, whose result comes back to onActivityResult under
        // PLACE_PICKER_REQUEST. If Play services are missing or need repair, a stack trace is
        // printed and nothing opens.
        layLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                try {
                    startActivityForResult(builder.build(GalleryPostActivity.this), PLACE_PICKER_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
            }
        });

        user_img_foto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlert();
            }
        });

    }

    /**
     * Lets the user choose between camera and gallery. Each option dismisses the dialog before
     * starting its own permission flow.
     */
    private void openAlert() {
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getResources().getString(R.string.txtSelectUpload));
        dialog.setContentView(R.layout.dialog_pick_photo);

        LinearLayout layCamera = dialog.findViewById(R.id.layCamera);
        LinearLayout layGallery = dialog.findViewById(R.id.layGallery);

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
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    /**
     * Also reads the description into content, so doPostGallery sends the text as it was when
     * validated. Posting needs a non-empty address, description and image, and the address is set
     * only by the place picker.
     */
    private boolean isDataValid() {
        content = input_kiriman.getText().toString();
        if(String.valueOf(lattitude).length() == 0
                || String.valueOf(longitude).length() == 0
                || alamat.length() == 0
                || content.length() == 0
                || imgBase64.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Asks for storage permission and, only once that is granted, for camera permission, then
     * opens the camera through EasyImage. A refusal at either stage shows a toast and stops.
     */
    private void takePicture() {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                askCompactPermission(Manifest.permission.CAMERA, new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(GalleryPostActivity.this, 0);
                    }

                    @Override
                    public void permissionDenied() {
                        Functions.ToastLong(GalleryPostActivity.this, "Akses kamera ditolak");
                    }
                });
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(GalleryPostActivity.this, "Permission Denied");
            }
        });
    }

    /**
     * Needs only storage permission. The picked file arrives later in onActivityResult through
     * EasyImage.
     */
    private void pickFromGallery() {
        askCompactPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(GalleryPostActivity.this, 0);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(GalleryPostActivity.this, "Permission Denied");
            }
        });
    }

    /**
     * The loading dialog opened in onPreExecuted is closed on both success and failure. On status
     * 1 the screen finishes: after the reward dialog when point is non-empty, or after a toast
     * otherwise. Any other status shows the server's message and keeps the screen open.
     */
    private void doPostGallery(String urlAction) {
        HttpRequest.POST(urlAction, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(GalleryPostActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                XUtils.CloseLoadingDialog(GalleryPostActivity.this);
                try {
                    if(jsonObject.getInt("status") == 1) {
                        if(!jsonObject.getString("point").equals("")) {
                            SafeTravelFunction.showInfoReward(GalleryPostActivity.this, InfoRewardJSONHelper.getInfoReward(jsonObject), new SafeTravelFunction.InfoRewardCallback() {
                                @Override
                                public void OnNextEvent() {
                                    GalleryPostActivity.this.finish();
                                }
                            });
                        } else {
                            Functions.ToastShort(GalleryPostActivity.this, "Foto berhasil diposting");
                            GalleryPostActivity.this.finish();
                        }
                    } else {
                        Functions.ToastShort(GalleryPostActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // A JSON field that is missing or has the wrong type lands here; the trace is
                    // printed and the screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Log.DEBUG(message);
                XUtils.CloseLoadingDialog(GalleryPostActivity.this);
            }

            // Sends the access token stored under "brankas", an empty id, the coordinates, text,
            // address, Base64 image and public flag, all as strings. The "" + prefix turns doubles
            // and ints into text; for example, latitude -6.9 becomes "-6.9".
            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", Functions.getDataStringFromSP(GalleryPostActivity.this, "brankas"));
                map.put("id", "");
                map.put("latitude", "" + lattitude);
                map.put("longitude", "" + longitude);
                map.put("description", "" + content);
                map.put("address", "" + alamat);
                map.put("photo", imgBase64);
                map.put("is_public", "" + is_public);
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<String, String>();
            }
        });
    }

    /**
     * Going forward from the image step needs an image. It then turns the second button into
     * "Bagikan", which validates and posts, and shows the back button. Going back from the text
     * step restores the "Selanjutnya" button and hides the back button. Each path flips isImage
     * and isText before running r1 and r2, so the panels end up matching the new step.
     */
    private void initView(boolean isNext) {
        if (isNext) {
            if (stepPos == STEP_IMAGE) {

                if (imgBase64.length() == 0) {
                    Functions.ToastShort(this, "Anda harus mencantumkan foto terlebih dahulu");
                } else {
                    // r1 and r2 below overwrite these visibilities at once and show the text panel
                    // instead.
                    layInputText.setVisibility(View.GONE);
                    layInputImage.setVisibility(View.VISIBLE);

                    btnSebelumnya.setVisibility(View.VISIBLE);
                    btnSelanjutnya.setText("Bagikan");
                    btnSelanjutnya.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(isDataValid()){
                                doPostGallery(SafeTravel.doStringGallery());
                            } else {
                                Functions.ToastShort(GalleryPostActivity.this, "Silahkan isi semua konten yang tersedia");
                            }
                        }
                    });

                    btnSebelumnya.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initView(false);
                        }
                    });

                    isImage = false;
                    isText = true;

                    // The image panel slides out to the left while the text panel slides in from
                    // the right.
                    layInputImage.startAnimation(out_left);
                    layInputText.startAnimation(in_right);

                    r1.run();
                    r2.run();
                    // Moves from STEP_IMAGE to STEP_TEXT.
                    stepPos++;
                }
            }
        } else {
            if (stepPos == STEP_TEXT) {
                layInputText.setVisibility(View.GONE);
                layInputImage.setVisibility(View.VISIBLE);

                // INVISIBLE rather than GONE keeps the back button's space in the layout.
                btnSebelumnya.setVisibility(View.INVISIBLE);
                btnSelanjutnya.setText("Selanjutnya");
                btnSelanjutnya.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initView(true);
                    }
                });
                btnSebelumnya.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initView(false);
                    }
                });

                isImage = true;
                isText = false;

                layInputImage.startAnimation(in_left);
                layInputText.startAnimation(out_right);
                r1.run();
                r2.run();
            } else if (stepPos == STEP_IMAGE) {
                layInputText.setVisibility(View.GONE);
                layInputImage.setVisibility(View.VISIBLE);

                btnSebelumnya.setVisibility(View.INVISIBLE);
                btnSelanjutnya.setText("Selanjutnya");
                btnSelanjutnya.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initView(true);
                    }
                });
            }
            // Runs after either back branch, so leaving the text step returns stepPos to
            // STEP_IMAGE.
            stepPos--;
        }
    }

    /**
     * Sends the picked file through uCrop with a square ratio and the options below. uCrop writes
     * to mDestinationUri and returns to onActivityResult with UCrop.REQUEST_CROP.
     */
    private void startCropActivity(Uri uri) {

        UCrop uCrop = UCrop.of(uri, mDestinationUri);
        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);
        uCrop.start(GalleryPostActivity.this);

    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {

        uCrop = uCrop.withAspectRatio(1, 1);

        return uCrop;
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {

        UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // JPEG at quality 60 of 100 keeps the file small, and with it the Base64 text posted
        // later.
        options.setCompressionQuality(60);

        options.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
        // The status bar colour is set only on Android 5.0 and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
        }

        return uCrop.withOptions(options);
    }

    /**
     * Loads the cropped file as a bitmap, shows it in the photo view and stores its Base64 form. A
     * null output URI gives a toast and keeps the previous image. An IOException prints a trace
     * and also leaves imgBase64 unchanged.
     */
    private void handleCropResult(@NonNull Intent result) {
        final Uri resultUri = UCrop.getOutput(result);

        Log.DEBUG("ResultUri: " + resultUri);
        Log.DEBUG("HandleCrop Intent: " + result);
        if (resultUri != null) {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                user_img_foto.setImageBitmap(bitmap);

                Log.DEBUG("Bitmap handleCrop: " + bitmap);
                if (bitmap != null) {
                    imgBase64 = Functions.encodeImageToBASE64(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Functions.ToastShort(GalleryPostActivity.this, "Cannot Retrieve Cropped Image");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Place picker and crop results are handled only on RESULT_OK. Camera and gallery results
        // always go to EasyImage, so a cancelled capture reaches onCanceled.
        if (resultCode == Activity.RESULT_OK || (requestCode != PLACE_PICKER_REQUEST && requestCode != UCrop.REQUEST_CROP)) {

            // The place name goes into lokasi and the display. The address, cleaned by splitComma,
            // goes into alamat for posting, and the coordinates replace any loaded from
            // preferences.
            if (requestCode == PLACE_PICKER_REQUEST) {
                Place place = PlacePicker.getPlace(this, data);
                isLocationSet = true;
                isFromPlacePicker = true;
                lokasi = place.getName().toString();
                tv_lokasi.setText(place.getName().toString() + " - " + splitComma(place.getAddress().toString()));
                alamat = splitComma(place.getAddress().toString());
                lattitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            } else {
                // EasyImage turns the camera or gallery result into files and calls back one of
                // the three methods below.
                EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        // Crop the first picked image
                        mImageCaptureUri = Uri.fromFile(imageFiles.get(0));
                        startCropActivity(mImageCaptureUri);
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // Remove the taken photo if the camera was canceled
                        if (source == EasyImage.ImageSource.CAMERA) {
                            // The check skips the delete when EasyImage has no such file to
                            // return.
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(GalleryPostActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }
        }
    }

    /**
     * If the first comma-separated part is "Unnamed Road" (any case), it is dropped and the rest
     * are joined with commas and trimmed. Other addresses come back unchanged. For example, "Unnamed
     * Road, Bandung, Indonesia" becomes "Bandung, Indonesia". The local alamat and lokasi shadow
     * the fields, which this method does not change.
     */
    private String splitComma(String alamat) {
        String lokasi = "";
        if (alamat.split(",").length > 0) {
            String[] SplitComa = alamat.split(",");
            if (SplitComa[0].equalsIgnoreCase("Unnamed Road")) {
                for (int i = 0; i < alamat.split(",").length; i++) {
                    if (i != 0) {
                        lokasi += (lokasi.isEmpty() ? "" : ",") + alamat.split(",")[i];
                    }
                }
                alamat = lokasi.trim();
            }
        }
        return alamat;
    }

}
