/*
 * Shows and edits the logged-in user's profile, including an optional profile photo and a passport
 * scan. onCreate binds the form views and calls initDataUser, which loads the stored user into
 * userModel and fills the form. Date pickers, the photo pickers and the save button then write
 * back into that model. Each image goes picker → EasyImage → UCrop → handleCropResult, which turns
 * the crop into a bitmap plus a Base64 string, and the isPaspor flag set before the pick decides
 * which image it becomes. Saving runs validateDatas, then prepareForUpdate, then doUpdateProfile,
 * which POSTs the model and on success stores the returned user and reloads the form.
 */
package id.go.weldetec.safetravel.mainmenu.user.biodata;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gamatechno.ggfw.easyphotopicker.DefaultCallback;
import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.StringUtils;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.mainmenu.user.UserJSONHelper;
import id.go.weldetec.safetravel.mainmenu.user.UserLoginModel;
import id.go.weldetec.safetravel.mainmenu.user.biodata.model.UserModel;
import id.go.weldetec.safetravel.utils.Dialogs.DialogImageDownload;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the DatePickerDialog listener for both date fields, so onDateSet relies on pickerType to
 * tell them apart. askCompactPermission comes from ActivityWithPermit.
 */
public class UserBioActivity extends ActivityWithPermit implements DatePickerDialog.OnDateSetListener {
    /**
     * Created on the first passport view that needs it and then reused; the passport clear button
     * and handleCropResult keep its bitmap in step with bitmapPaspor.
     */
    DialogImageDownload dialogImageDownload;
    UserModel userModel;
    EditText edt_user_name, edt_user_phone, edt_user_email, edt_nama_lengkap, edt_user_phone_ind,
            edt_user_id_number, edt_user_pasport_number, edt_user_pasport_exp, edit_bdate, edit_bplace;
    RadioGroup radioGroupTypePassport, radioGroupGender;
    RadioButton rd_type_passport, rd_gender, rd_regular, rd_diplomatic;
    RelativeLayout layWrapperImage, layPasporImage, layPasporContoh;
    ImageView imgClear, imgCamera, user_img_foto, paspor_img_foto, paspor_imgClear;
    Button btnUpdateUser;
    /**
     * Null until a crop succeeds; non-null means a newly cropped image that prepareForUpdate will
     * encode and upload.
     */
    Bitmap bitmap = null, bitmapPaspor = null;
    Uri mImageCaptureUri = null, mImageCaptureUriPaspor = null;
    /**
     * View ids that Functions.isFormValid checks in prepareForUpdate; rebuilt by addFormBiodata.
     */
    List<Integer> form_dataUser = new ArrayList<>();
    /**
     * imgBase64 and imgBase64Paspor start as "" when untouched, become "-" when the user clears
     * the image, and otherwise hold the Base64 of the last crop; prepareForUpdate copies them into
     * the model as they stand.
     */
    String imgBase64 = "", imgBase64Paspor = "", mCurrentPhotoPath;
    int dataType = 3;
    Dialog dialog;
    /**
     * Shared by setBirth_date, setPassport_expired and setDateNow to preset the picker; month is
     * zero-based, as in Calendar.
     */
    int day, month, year;
    public static final String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";
    /**
     * Fixed file in the cache directory that every crop writes to, so each new crop replaces the
     * previous one.
     */
    private Uri mDestinationUri;
    /**
     * Decides where the next picker and crop result goes: true for the passport image, false for
     * the profile photo. It must be set before openAlert is shown.
     */
    Boolean isPaspor = false;
    /**
     * 1 routes onDateSet to the birth date, 2 to the passport expiry; each date field's click
     * handler sets it before showing the picker.
     */
    int pickerType = 1;
    UserLoginModel loginModel;
    TextView tv_minimum;
    @BindView(R.id.tv_ubahpaspor)
    TextView tv_ubahpaspor;

    /**
     * Only full name and username are checked by isFormValid; the other fields are optional at
     * that step.
     */
    private void addFormBiodata() {
        form_dataUser = new ArrayList<>();
        form_dataUser.add(R.id.edt_nama_lengkap);
        form_dataUser.add(R.id.edt_user_name);
    }

    /**
     * Presets year, month and day from the stored "day-month-year" birth date. For example,
     * "5-8-1990" gives day 5, month 7 (August, zero-based) and year 1990. An empty value, or one
     * with fewer than three parts, falls back to today.
     */
    private void setBirth_date() {
        if (!userModel.getBirth_date().equals("")) {
            try {
                // Index 2 is read first, so a value with fewer than three parts throws before any
                // of the three fields changes.
                year = Integer.valueOf(userModel.getBirth_date().split("-")[2]);
                month = Integer.valueOf(userModel.getBirth_date().split("-")[1]) - 1;
                day = Integer.valueOf(userModel.getBirth_date().split("-")[0]);
            } catch (IndexOutOfBoundsException e) {
                setDateNow();
            }

        } else {
            setDateNow();
        }
    }

    /**
     * Same parsing as setBirth_date but for the passport expiry, with debug logging of the raw
     * value on each path.
     */
    private void setPassport_expired() {
        if (!userModel.getPassport_expired().equals("")) {
            Log.d("paspor", "setPassport_expired: "+userModel.getPassport_expired());
            try {
                year = Integer.valueOf(userModel.getPassport_expired().split("-")[2]);
                month = Integer.valueOf(userModel.getPassport_expired().split("-")[1]) - 1;
                day = Integer.valueOf(userModel.getPassport_expired().split("-")[0]);
            } catch (IndexOutOfBoundsException e) {
                Log.d("paspor", "setPassport_expired: "+userModel.getPassport_expired());
                setDateNow();
            }
        } else {
            Log.d("paspor", "setPassport_expired: "+userModel.getPassport_expired());
            setDateNow();
        }
    }

    /**
     * Fills year, month (zero-based) and day with the current date so the picker opens on today.
     */
    private void setDateNow() {
        Date dateNow = new Date ();          //get current day
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateNow);
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_biodata);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Binding has to follow setContentView, because tv_ubahpaspor is the only view injected by
        // annotation and is used at the end of onCreate.
        ButterKnife.bind(this);
        // getSupportActionBar is only available after the toolbar was installed on the line above.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        userModel = SafeTravelFunction.getUserLogin(getContext(), new Gson());
        getSupportActionBar().setTitle("Biodata");

        addFormBiodata();
        dataType = Functions.getDataIntFromSP(getApplicationContext(), "account_type");

        // Every UCrop run in startCropActivity writes its output here.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), TEMP_PHOTO_FILE_NAME));

        layWrapperImage = (RelativeLayout) findViewById(R.id.layWrapperImage);
        user_img_foto = (ImageView) findViewById(R.id.user_img_foto);
        imgClear = (ImageView) findViewById(R.id.imgClear);
        radioGroupTypePassport = (RadioGroup) findViewById(R.id.radioGrup);
        radioGroupGender = (RadioGroup) findViewById(R.id.radioGrupGender);
        rd_regular = findViewById(R.id.radioRegular);
        rd_diplomatic = findViewById(R.id.radioDiplomatic);
        tv_minimum = findViewById(R.id.tv_minimum);
        layPasporImage = (RelativeLayout) findViewById(R.id.layPasporImage);
        layPasporContoh = (RelativeLayout) findViewById(R.id.layPasporContoh);
        paspor_img_foto = (ImageView) findViewById(R.id.paspor_img_foto);
        paspor_imgClear = (ImageView) findViewById(R.id.imgClear2);

        // bitmap is still null during onCreate, so the clear icon starts hidden. It appears once
        // the stored photo loads in initDataUser or a crop finishes.
        if (bitmap!=null){
            imgClear.setVisibility(View.VISIBLE);
        } else {
            imgClear.setVisibility(View.GONE);
        }

        // Either way the passport clear icon starts hidden; handleCropResult shows it after a
        // passport crop.
        if (bitmapPaspor!=null){
            paspor_imgClear.setVisibility(View.GONE);
        } else {
            paspor_imgClear.setVisibility(View.GONE);
        }

        edt_nama_lengkap = (EditText) findViewById(R.id.edt_nama_lengkap);
        edt_user_name = (EditText) findViewById(R.id.edt_user_name);
        edt_user_email = (EditText) findViewById(R.id.edt_user_email);
        edt_user_phone = (EditText) findViewById(R.id.edt_user_phone);
        edt_user_phone_ind = (EditText) findViewById(R.id.edt_user_phone_indonesia);
        edt_user_id_number = (EditText) findViewById(R.id.edt_user_id_number);
        edt_user_pasport_number = (EditText) findViewById(R.id.edt_user_pasport_number);
        edt_user_pasport_exp = (EditText) findViewById(R.id.edt_user_pasport_exp);
        edit_bdate = (EditText) findViewById(R.id.edt_user_bdate);
        edit_bplace = (EditText) findViewById(R.id.edt_user_bplace);



        // Clearing the photo sets imgBase64 to "-". Because bitmap is now null, prepareForUpdate
        // does not re-encode and sends "-" as the photo.
        imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgClear.setVisibility(View.GONE);
                user_img_foto.setImageBitmap(null);
                user_img_foto.destroyDrawingCache();
                bitmap = null;
                imgBase64 = "-";
            }
        });

        // The passport number rule in isPasporValid depends on the type, so an error left from the
        // old type is dropped when the type changes.
        radioGroupTypePassport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int position) {
                edt_user_pasport_number.setError(null);
            }
        });
        // Also clears the bitmap in the reused passport dialog and marks the passport as "-".
        // prepareForUpdate then blocks saving while the passport number is empty.
        paspor_imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogImageDownload!=null) dialogImageDownload.clearBitmap();
                paspor_imgClear.setVisibility(View.GONE);
                paspor_img_foto.setImageBitmap(null);
                paspor_img_foto.destroyDrawingCache();
                bitmapPaspor = null;
                imgBase64Paspor = "-";

            }
        });

        // pickerType is set to 2 before the picker opens so onDateSet writes the expiry.
        // setPassport_expired presets the dialog from the stored value or today.
        edt_user_pasport_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerType = 2;
                setPassport_expired();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 2);
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        UserBioActivity.this, year, month, day);
                datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);
                datePickerDialog.setAccentColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
                datePickerDialog.show(getFragmentManager(), "DatepickerdialogA");

            }
        });

        edit_bdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the birth date as the target for onDateSet before setBirth_date presets
                // year, month and day for the dialog.
                pickerType = 1;

                setBirth_date();
                // users must be at least 17 years old
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.YEAR, -17);
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                        UserBioActivity.this, year, month, day);
                datePickerDialog.setMaxDate(maxDate);
                datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);
                datePickerDialog.setAccentColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
                datePickerDialog.show(getFragmentManager(), "DatepickerdialogA");
            }
        });

        btnUpdateUser = (Button) findViewById(R.id.btnUpdateUser);
        // Save starts at validateDatas, which reads the radio groups and checks the passport
        // number before prepareForUpdate runs.
        btnUpdateUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateDatas();
            }
        });

        // The profile photo skips the viewer and goes straight to the camera/gallery chooser, with
        // isPaspor cleared so the crop lands in bitmap.
        layWrapperImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaspor = false;
                openAlert();
            }
        });
        // The passport image opens the viewer in showDialogImagePaspor rather than the chooser;
        // the chooser only opens from there when there is no stored or new passport image.
        layPasporImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaspor = true;
                showDialogImagePaspor(false);
            }
        });
        // Shows the bundled sample passport image; isPaspor is left unchanged.
        layPasporContoh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogImagePaspor(true);
            }
        });
        // Taken and picked images are also copied into a public gallery folder named after the
        // app, and only one gallery image can be chosen. onDestroy clears this configuration.
        EasyImage.configuration(UserBioActivity.this)
                .setImagesFolderName(getResources().getString(R.string.app_name))
                .setCopyTakenPhotosToPublicGalleryAppFolder(true)
                .setCopyPickedImagesToPublicGalleryAppFolder(true)
                .setAllowMultiplePickInGallery(false);

        // Must come after all findViewById calls, since it writes into those views and radio
        // groups.
        initDataUser();

        // Opens the chooser directly for a replacement passport image.
        tv_ubahpaspor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPaspor = true;
                openAlert();
            }
        });
    }

    /**
     * Handles three cases. The sample shows the bundled image with the upload option hidden. With
     * no new passport bitmap, it opens the download dialog if the stored file is neither "-" nor
     * empty, and otherwise the chooser. With a new bitmap it opens the download dialog. Only the
     * sample case shows dialogImg itself.
     */
    public void showDialogImagePaspor(Boolean isSample){
        final Dialog dialogImg = new Dialog(this);
        dialogImg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogImg.setContentView(R.layout.dialog_image_nocrop);
        ImageView img_paspor = (ImageView) dialogImg.findViewById(R.id.img_avatar);
        RelativeLayout lay_img_upload = (RelativeLayout) dialogImg.findViewById(R.id.lay_img_upload);
        lay_img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogImg.hide();
                openAlert();
            }
        });
        if(isSample) {
            lay_img_upload.setVisibility(View.GONE);
            Picasso mypicasso = SafeTravelFunction.PicassoBuilder(this).build();
            mypicasso.load(R.drawable.paspor)
                    .error(R.drawable.default_bg)
                    .into(img_paspor);
            dialogImg.show();
        } else if (bitmapPaspor == null) {
            // Both "-" and "" count as no stored passport file.
            if (!userModel.getPassport_file().equalsIgnoreCase("-") && !userModel.getPassport_file().equalsIgnoreCase("")){
                initDownloadImageDialog();
            } else {
                lay_img_upload.setVisibility(View.GONE);
                openAlert();
            }
        } else {
            initDownloadImageDialog();
        }
    }

    /**
     * Moves the gender choice, phone numbers and both images into userModel, then validates in
     * order: full name, username, the required form fields, and passport image or number. Only the
     * first failure is reported, and the upload starts only when every check passes. It relies on
     * rd_gender having been set by validateDatas.
     */
    private void prepareForUpdate() {
        // Matches on the visible radio label; any label other than the two listed is saved as
        // male.
        switch (rd_gender.getText().toString()) {
            case "Laki Laki":
                userModel.setGender("male");
                break;
            case "Perempuan":
                userModel.setGender("female");
                break;
            default:
                userModel.setGender("male");
                break;
        }

        userModel.setPhone_indonesia(edt_user_phone_ind.getText().toString());
        userModel.setPhone(edt_user_phone.getText().toString());

        // Re-encodes a new crop. When bitmap is null, imgBase64 keeps "" or "-", which tells the
        // two cases apart on upload.
        if (bitmap != null) {
            imgBase64 = Functions.encodeImageToBASE64(bitmap);
        }

        if (bitmapPaspor != null) {
            Log.d("asd", "prepareForUpdate: not null bitmap paspor");
            imgBase64Paspor = Functions.encodeImageToBASE64(bitmapPaspor);
        }

        // Overwrites the photo fields loaded from the stored user, so an untouched image is sent
        // as "" rather than its stored value.
        userModel.setPhoto(imgBase64);
        userModel.setPassport_file(imgBase64Paspor);

        if (edt_nama_lengkap.getText().toString().equalsIgnoreCase("")) {
            edt_nama_lengkap.requestFocus();
            edt_nama_lengkap.setError("Wajib diisi");
            tv_minimum.setVisibility(View.GONE);
        } else {
            if (!Functions.isUsernameValid(edt_user_name.getText().toString())) {
                // An invalid username shorter than 3 characters gets the minimum-length message
                // and note; a longer one gets the general username requirement text.
                if (edt_user_name.getText().toString().length() < 3){
                    tv_minimum.setVisibility(View.VISIBLE);
                    edt_user_name.requestFocus();
                    edt_user_name.setError("Username harus 3 karakter atau lebih");
                }else {
                    tv_minimum.setVisibility(View.GONE);
                    edt_user_name.requestFocus();
                    edt_user_name.setError(getResources().getString(R.string.username_requirement));
                }

            } else {
                tv_minimum.setVisibility(View.GONE);
                edt_user_name.setError(null);
                // Checks the ids in form_dataUser, that is full name and username.
                if (Functions.isFormValid(UserBioActivity.this, getWindow().getDecorView(), form_dataUser)) {
                    // Both operands are evaluated. Saving is blocked only when the passport image
                    // was cleared to "-" and the passport number is empty; with any passport
                    // number the upload proceeds.
                    if (userModel.getPassport_file().equalsIgnoreCase("-") & edt_user_pasport_number.getText().toString().equals("")){
                        Functions.ToastShort(this, "Anda wajib mencantumkan foto paspor");
                    } else {

                        doUpdateProfile(SafeTravel.stringNewDoUpdateUser());
                    }
                } else {
                    Functions.ToastShort(this, "Anda belum melengkapi semua isian yang tersedia");
                }
            }
        }
    }

    /**
     * Reloads the user from the stored login data on every call and replaces this.userModel.
     * Values written only into the old model, such as a picked date that was never saved, are
     * lost. After a successful save it shows what the server returned.
     */
    private void initDataUser() {
        UserModel userModel = SafeTravelFunction.getUserLogin(getContext(), new Gson());

        this.userModel = userModel;

        // Any type other than regular or diplomatic checks the diplomatic radio, while
        // validateDatas maps unknown labels to regular.
        switch (userModel.getPassport_type()){
            case "regular": radioGroupTypePassport.check(R.id.radioRegular);
            break;
            case "diplomatic": radioGroupTypePassport.check(R.id.radioDiplomatic);
            break;
            default:radioGroupTypePassport.check(R.id.radioDiplomatic);
            break;
        }
        // Unknown or empty gender values check the male radio.
        switch (userModel.getGender()){
            case "male":
                radioGroupGender.check(R.id.radioLaki);
                break;
            case "female":
                radioGroupGender.check(R.id.radioPerempuan);
                break;
            default:
                radioGroupGender.check(R.id.radioLaki);
                break;
        }
        edt_nama_lengkap.setText(userModel.getName());
        edt_user_name.setText(userModel.getUsername());
        edt_user_email.setText(userModel.getEmail());
        edit_bplace.setText(userModel.getBirth_place());
        edt_user_phone.setText(userModel.getPhone());
        edt_user_phone_ind.setText(userModel.getPhone_indonesia());
        edt_user_id_number.setText(userModel.getIdentity_number());
        edt_user_pasport_number.setText(userModel.getPassport_number());
        // Shows the stored "day-month-year" as day, full month name and year. For example,
        // "5-8-1990" becomes "5 " + getCompleteMonthName(7) + " 1990". A malformed value leaves
        // the field empty.
        if (!userModel.getPassport_expired().equals("")) {
            try {
                edt_user_pasport_exp.setText(userModel.getPassport_expired().split("-")[0] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(userModel.getPassport_expired().split("-")[1]) - 1) + " " + userModel.getPassport_expired().split("-")[2]);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                e.printStackTrace();
                edt_user_pasport_exp.setText("");
            }
        }


        // Same display conversion as the expiry date; on a malformed value the field is emptied
        // without logging.
        if (!userModel.getBirth_date().equals("")) {
            try {
                edit_bdate.setText(userModel.getBirth_date().split("-")[0] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(userModel.getBirth_date().split("-")[1]) - 1) + " " + userModel.getBirth_date().split("-")[2]);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                edit_bdate.setText("");
            }
        }

        // The stored photo is a loadable path for Picasso; the clear icon appears only if loading
        // succeeds.
        if (!userModel.getPhoto().equalsIgnoreCase("")) {
            Picasso mypicasso = SafeTravelFunction.PicassoBuilder(this).build();
            mypicasso.load(userModel.getPhoto())
                    .into(user_img_foto, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            imgClear.setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onError() {

                        }
                    });

        }

        // Skips the "-" and empty markers. An IllegalArgumentException from the load call is
        // caught and ignored, leaving the image view as it was.
        if (!userModel.getPassport_file().equalsIgnoreCase("-") && !userModel.getPassport_file().equalsIgnoreCase("")){
            try {
                Picasso mypicasso = SafeTravelFunction.PicassoBuilder(this).build();
                mypicasso.load(userModel.getPassport_file())
                    .error(R.drawable.default_bg)
                    .into(paspor_img_foto, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
            } catch (IllegalArgumentException e){

            }
        }
    }

    /**
     * Sends the profile as form parameters to url, with a loading dialog that is closed on success
     * and failure. A response code of 401 empties the stored user and clears
     * SafeTravelFunction.isLogin. Otherwise the server message is shown, and status 1 saves the
     * returned user, mirrors it into preferences and reloads the form.
     */
    public void doUpdateProfile(final String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(UserBioActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(UserBioActivity.this);
                try {

                    // A missing key makes getInt throw JSONException, which is only printed; the
                    // loading dialog is already closed at that point.
                    if (response.getInt("code") == 401) {
                        SafeTravelFunction.emptyUser(UserBioActivity.this, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                // With isLogin false, the next onStart reloads the form from
                                // whatever user data is stored then.
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    } else {
                        Functions.ToastShort(UserBioActivity.this, response.getString("message"));
                        if (response.getInt("status") == 1) {
                            // The raw result object becomes the stored login, which initDataUser
                            // reads back later through SafeTravelFunction.getUserLogin.
                            SafeTravelFunction.saveUserLoginPreference(getContext(), response.getJSONObject("result").toString());
                            loginModel = UserJSONHelper.getUSerInfo(response.getJSONObject("result"));
                            setDefaultProperties(loginModel);
                        }

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String exception) {
                XUtils.CloseLoadingDialog(UserBioActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                userModel.setUsername(edt_user_name.getText().toString());
                userModel.setEmail(edt_user_email.getText().toString());
                userModel.setName(edt_nama_lengkap.getText().toString());
                userModel.setPhone(edt_user_phone.getText().toString());
                userModel.setBirth_place(edit_bplace.getText().toString());
                userModel.setPhone_indonesia(edt_user_phone_ind.getText().toString());
                userModel.setIdentity_number(edt_user_id_number.getText().toString());
                params.put("access_token", userModel.getAccess_token());
                params.put("user_id", userModel.getId());
                params.put("username", userModel.getUsername());
                params.put("name", userModel.getName());
                params.put("email", userModel.getEmail());
                params.put("phone", userModel.getPhone());
                params.put("phone_indonesia", userModel.getPhone_indonesia());
                params.put("photo", userModel.getPhoto());
                params.put("passport_file", userModel.getPassport_file());
                params.put("address", userModel.getAddress());
                params.put("birth_place", userModel.getBirth_place());
                params.put("birth_date", userModel.getBirth_date());
                params.put("identity_number", userModel.getIdentity_number());
                params.put("passport_number", userModel.getPassport_number());
                params.put("passport_expired", userModel.getPassport_expired());
                params.put("gender", userModel.getGender());
                params.put("passport_type", userModel.getPassport_type());
                Log.d("asd", "requestParam: "+imgBase64Paspor);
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
     * Builds a new camera/gallery chooser on each call and replaces the dialog field. Each option
     * dismisses the chooser before starting its flow, and isPaspor must already be set by the
     * caller.
     */
    private void openAlert() {
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(getResources().getString(R.string.txtSelectUpload));
        dialog.setContentView(R.layout.dialog_pick_photo);
        LinearLayout layCamera = (LinearLayout) dialog.findViewById(R.id.layCamera);
        LinearLayout layGallery = (LinearLayout) dialog.findViewById(R.id.layGallery);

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
        // The enter/exit animation is set on the window attributes before the dialog is shown.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.windowAnimations = R.style.DialogAnimation;

        dialog.show();
    }

    /**
     * Asks for storage permission, then opens the gallery. The 0 is the type EasyImage hands back
     * to the callbacks, which here choose by isPaspor instead.
     */
    private void pickFromGallery() {
        askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(UserBioActivity.this, 0);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getApplicationContext(), "Permission Denied");
            }
        });
    }

    /**
     * Asks for storage permission and, only after that is granted, for the camera permission.
     * Denying either shows a toast, and the camera is not opened.
     */
    private void takePicture() {
        askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
                askCompactPermission("android.permission.CAMERA", new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(UserBioActivity.this, 0);
                    }

                    @Override
                    public void permissionDenied() {
                        Functions.ToastLong(getApplicationContext(), "Akses kamera ditolak");
                    }
                });
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getApplicationContext(), "Permission Denied");
            }
        });
    }

    /**
     * A successful crop falls through to validateDatas, so picking and cropping a photo also
     * submits the whole profile straight away. A crop result that is neither OK nor an error is
     * ignored; picker results always go to EasyImage, so a cancelled capture reaches onCanceled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK || requestCode != UCrop.REQUEST_CROP) {
            // UCrop's result is checked first. Every other result is handed to EasyImage, which
            // only acts on its own request codes.
            if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
                validateDatas();
            } else {
                EasyImage.handleActivityResult(requestCode, resultCode, data, UserBioActivity.this, new DefaultCallback() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        // Only the first file is used, and isPaspor decides which URI field it
                        // goes into before cropping.
                        if (isPaspor) {
                            mImageCaptureUriPaspor = Uri.fromFile(imageFiles.get(0));
                            startCropActivity(mImageCaptureUriPaspor);
                        } else {
                            mImageCaptureUri = Uri.fromFile(imageFiles.get(0));
                            startCropActivity(mImageCaptureUri);
                        }
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // remove a photo that was taken but then canceled
                        if (source == EasyImage.ImageSource.CAMERA) {
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(UserBioActivity.this);
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // Reached only for the crop request with UCrop's error result.
            handleCropError(data);
        }

    }

    /**
     * Crops uri into the fixed cache destination with the shape and output options below. UCrop
     * reports back to onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCropActivity(@NonNull Uri uri) {
        UCrop uCrop = UCrop.of(uri, mDestinationUri);

        uCrop = basisConfig(uCrop);
        uCrop = advancedConfig(uCrop);

        uCrop.start(UserBioActivity.this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // profile photos are cropped square, passport photos freely
        if(!isPaspor) {
            uCrop = uCrop.withAspectRatio(1, 1);
        }
        return uCrop;
    }


    /**
     * The crop is saved as JPEG at quality 60 of 100, which keeps the Base64 upload smaller. The
     * toolbar uses the app's primary colour.
     */
    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        options.setCompressionQuality(60);

        options.setToolbarColor(ContextCompat.getColor(getApplicationContext(),R.color.primary));
        // The status bar colour is set only on Lollipop (API 21) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            options.setStatusBarColor(ContextCompat.getColor(getApplicationContext(),R.color.primary_dark));
        }

        return uCrop.withOptions(options);
    }

    /**
     * Decodes the cropped file into a full bitmap, shows it, and stores its Base64 at once, so
     * prepareForUpdate has the string even before re-encoding. The passport branch also pushes the
     * bitmap into an existing download dialog. On an IOException the decode fails before
     * assignment, so the previous bitmap stays.
     */
    private void handleCropResult(@NonNull Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            try {
                if(isPaspor) {
                    bitmapPaspor = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    paspor_imgClear.setVisibility(View.VISIBLE);
                    paspor_img_foto.setImageBitmap(bitmapPaspor);
                    if (dialogImageDownload!=null) dialogImageDownload.setBitmap(bitmapPaspor);
                    if (bitmapPaspor != null) {
                        imgBase64Paspor = Functions.encodeImageToBASE64(bitmapPaspor);
                    }
                } else{
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);

                    imgClear.setVisibility(View.VISIBLE);
                    user_img_foto.setImageBitmap(bitmap);
                    if (bitmap != null) {
                        imgBase64 = Functions.encodeImageToBASE64(bitmap);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            Functions.ToastShort(UserBioActivity.this, "Cannot Retrieve Cropped Image");
        }
    }
    /**
     * Decodes a passport image URI into bitmapPaspor and imgBase64Paspor, showing the clear icon
     * before decoding.
     */
    private void handlePasporResult(@NonNull Uri resultUri) {
        if (resultUri != null) {
            paspor_imgClear.setVisibility(View.VISIBLE);
            try {
                bitmapPaspor = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                paspor_img_foto.setImageBitmap(bitmapPaspor);
                if (bitmapPaspor != null) {
                    imgBase64Paspor = Functions.encodeImageToBASE64(bitmapPaspor);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Functions.ToastShort(UserBioActivity.this, "Cannot Retrieve Cropped Image");
        }
    }

    /**
     * Shows UCrop's error message, or a generic text when the result carries no error.
     */
    private void handleCropError(@NonNull Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Functions.ToastShort(getApplicationContext(), cropError.getMessage());
        } else {
            Functions.ToastShort(getApplicationContext(), "Unexpected Error");
        }
    }

    @Override
    protected void onDestroy() {
        // Paired with the EasyImage.configuration call in onCreate.
        super.onDestroy();
        // Clear any configuration that was done!
        EasyImage.clearConfiguration(UserBioActivity.this);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        //set Text of textview here
        if (pickerType == 1) {
            // The picker's month is zero-based, so the text uses it directly and the stored value
            // adds 1. For example, picking 3 January 2030 stores "3-1-2030" without zero padding,
            // the same form setBirth_date and initDataUser parse. The date reaches the server only
            // when the profile is saved.
            edit_bdate.setText(day + " " + StringUtils.getCompleteMonthName(month) + " " + year);
            userModel.setBirth_date(day + "-" + (month + 1) + "-" + year);
        }else if (pickerType == 2) {
            userModel.setPassport_expired(day + "-" + (month + 1) + "-" + year);
            edt_user_pasport_exp.setText(day + " " + StringUtils.getCompleteMonthName(month) + " " + year);
        }
    }

    /**
     * Mirrors the server's user into separate def_ preference keys, then reloads the form. A null
     * model changes nothing.
     */
    public void setDefaultProperties(UserLoginModel loginModel) {
        if (loginModel != null) {
            Functions.setDataStringToSP(getApplicationContext(), "def_id", loginModel.getId());
            Functions.setDataStringToSP(getApplicationContext(), "def_full_name", loginModel.getName());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_name", loginModel.getUsername());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_mail", loginModel.getEmail());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_bdate", loginModel.getBirth_date());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_bplace", loginModel.getBirth_place());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_idnum", loginModel.getIdentity_number());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_paspnum", loginModel.getPassport_number());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_paspexp", loginModel.getPassport_expired());

            Functions.setDataStringToSP(getApplicationContext(), "def_user_phone", loginModel.getPhone());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_phone_id", loginModel.getPhone_indonesia());
            Functions.setDataStringToSP(getApplicationContext(), "def_pic", loginModel.getPhoto());
            Functions.setDataStringToSP(getApplicationContext(), "def_pic_paspor", loginModel.getPaspor());
            Functions.setDataStringToSP(getApplicationContext(), "def_type_paspor", loginModel.getPassportType());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_gender", loginModel.getGender());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_chat_available", loginModel.getChat_available());
            Log.d("PassportType", "setBioData: " + loginModel.getPassportType());
            // initDataUser reads the login data saved in onSuccess, not loginModel itself.
            initDataUser();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(".asdBio", "onStart: "+SafeTravelFunction.isLogin);
        // Sets the flag back to true so the reload happens only once per change, for example after
        // a 401 response cleared the stored user.
        if(!SafeTravelFunction.isLogin) {
            Log.d(".asdBio", "onStart: check reload data after login");
            SafeTravelFunction.isLogin = true;
            initDataUser();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(".asdBio", "onResume: "+SafeTravelFunction.isLogin);

    }

    /**
     * Reads the checked radio buttons, which initDataUser always sets, and maps the passport label
     * to "regular" or "diplomatic", using regular for unknown labels. A non-empty passport number
     * must pass isPasporValid before prepareForUpdate; an empty one skips the check, so charAt(0)
     * is never called on an empty string.
     */
    private void validateDatas(){
        rd_type_passport = findViewById(radioGroupTypePassport.getCheckedRadioButtonId());
        rd_gender = findViewById(radioGroupGender.getCheckedRadioButtonId());
        userModel.setPassport_number(edt_user_pasport_number.getText().toString());

        switch (rd_type_passport.getText().toString()){
            case "Biasa": userModel.setPassport_type("regular");
            break;
            case "Diplomatik/Dinas": userModel.setPassport_type("diplomatic");
            break;
            default: userModel.setPassport_type("regular");
            break;
        }

        if (!userModel.getPassport_number().equals("")){
            if (isPasporValid(userModel.getPassport_number())){
                prepareForUpdate();
            }
        } else {
            prepareForUpdate();
        }
    }

    // regular passports must not start with D or S, diplomatic ones must
    private boolean isPasporValid(String number){
        // Stays false for any type other than regular or diplomatic; validateDatas always sets one
        // of those two.
        boolean isValid = false;
        if (userModel.getPassport_type().equalsIgnoreCase("regular")){
            if (!String.valueOf(number.charAt(0)).equalsIgnoreCase("D") && !String.valueOf(number.charAt(0)).equalsIgnoreCase("S")){
                isValid = true;
            } else {
                edt_user_pasport_number.setError("Format paspor salah");
            }

        } else if (userModel.getPassport_type().equalsIgnoreCase("diplomatic")) {
            if (String.valueOf(number.charAt(0)).equalsIgnoreCase("D") || String.valueOf(number.charAt(0)).equalsIgnoreCase("S")){
                isValid = true;
            } else {
                edt_user_pasport_number.setError("Format paspor diplomatik salah");
            }
        }

        // Runs after the prefix check and overrides it. For example, a regular number "A 123"
        // passes the prefix rule but returns false, and the space message replaces any earlier
        // error.
        if (number.matches("(?s).*\\s.*")){
            isValid = false;
            edt_user_pasport_number.setError("Nomor paspor tidak boleh mengandung spasi");
        }
        return isValid;
    }

    /**
     * The dialog is built only once, from the stored passport path or, if a new crop exists, from
     * bitmapPaspor. Later calls just show it again, and changes reach it through setBitmap and
     * clearBitmap.
     */
    private void initDownloadImageDialog() {
        if (dialogImageDownload==null){
            if (bitmapPaspor == null){
                dialogImageDownload = new DialogImageDownload(getContext(), userModel.getPassport_file());
            } else {
                dialogImageDownload = new DialogImageDownload(getContext(), bitmapPaspor);
            }
            dialogImageDownload.show();
        } else {
            dialogImageDownload.show();
        }
    }
}
