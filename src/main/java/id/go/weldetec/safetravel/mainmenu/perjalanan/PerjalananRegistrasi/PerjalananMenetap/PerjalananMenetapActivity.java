/*
 * Runs a four-step form that registers a long-stay trip: personal and passport data, destination
 * and visa data, two contacts, and a final activity step whose panel depends on the chosen
 * classification. One activity holds the widgets for every step. The next button checks the
 * current step with Functions.isFormValid against a list of view ids. initView then changes
 * stepPos and shows the matching wrapper. Step 3 posts the whole trip, keeps the returned id in
 * id_3 and snapshots what was sent, so resubmitting unchanged data skips the request. Step 4 posts
 * the activity details under that id, then makes a closing request and opens LandingActivity. Date
 * and image pickers share callbacks, so pickerType must be set before each one opens, because the
 * result is routed by that value.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.PerjalananMenetap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.easyphotopicker.DefaultCallback;
import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.StringUtils;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.data.model.LocationModel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.helper.InfoRewardJSONHelper;
import id.go.weldetec.safetravel.helper.InfoRewardModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonJsonHelper;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModelAdapter;
import id.go.weldetec.safetravel.mainmenu.user.UserLoginModel;
import id.go.weldetec.safetravel.mainmenu.user.biodata.model.UserModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.Dialogs.DialogAlert;
import id.go.weldetec.safetravel.utils.Dialogs.DialogCity;
import id.go.weldetec.safetravel.utils.Dialogs.DialogCountry;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class PerjalananMenetapActivity extends ActivityWithPermit implements DatePickerDialog.OnDateSetListener, PerjalananMenetapView.View {
    /**
     * Every crop is written to this one cache file (see mDestinationUri in onCreate).
     * handleCropResult must therefore decode each crop before the next crop overwrites it.
     */
    public final static String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";

    ImageView btn_add;
    Button btnSebelumnya;
    Button btnSelanjutnya;

    LinearLayout wrapperDataPerjalanan;
    LinearLayout wrapperTujuanPerjalanan;
    LinearLayout wrapperKontakPerjalanan;

    LinearLayout wrapperKegiatanBekerja;
    LinearLayout wrapperKegiatanBelajar;
    LinearLayout wrapperKegiatanLainnya;

    TextView txtStepNumber;
    TextView txtStepName;

    //Data Step 1
    EditText edt_nama_lengkap;
    EditText edt_user_bplace;
    EditText edt_user_identity;
    EditText edt_user_phone;
    EditText edt_tgl_lahir;

    ImageView paspor_img_foto;
    ImageView paspor_imgCamera;
    ImageView paspor_imgClear;

    EditText edt_user_no_paspor;
    EditText edt_masa_berlaku_paspor;

    RelativeLayout layPasporImage;
    RelativeLayout layPasporContoh;

    RadioGroup radioGroupTypePassport;
    RadioGroup radioGroupJK;
    RadioButton rd_type_passport;
    RadioButton rd_type_JK;

    RadioButton rd_regular;
    RadioButton rd_diplomatic;

    RadioButton rd_Pr;
    RadioButton rd_Laki;

    /**
     * These fields hold a snapshot of the values last accepted by the trip request. makeSameDatas
     * fills them and isDataNeedToSave compares against them. They all start empty, so the first
     * pass through step 3 counts as changed whenever any compared value is non-empty.
     */
    private String identity_number_temp = "";
    private String birth_place_temp = "";
    private String birth_date_temp = "";
    private String gender_temp = "";
    private String passport_number_temp = "";
    private String passport_expired_temp = "";
    private String passport_file_temp = "";
    private String passport_type_temp = "";

    private String classification_id_temp = "";
    private String address_temp = "";
    private String country_id_temp = "";
    private String city_id_temp = "";
    private String postcode_temp = "";
    private String phone_temp = "";
    private String duration_year_temp = "";
    private String duration_month_temp = "";
    private String visa_photo_temp = "";
    private String visa_number_temp = "";
    private String visa_start_date_temp = "";
    private String visa_end_date_temp = "";
    private String permit_photo_temp = "";

    private String contact_name_temp = "";
    private String contact_temp = "";
    private String contact_relationship_temp = "";
    private String contact_email_temp = "";
    private String contact_phone_temp = "";

    private String contact_dom_name_temp = "";
    private String contact_dom_relationship_temp = "";
    private String contact_dom_email_temp = "";
    private String contact_dom_phone_temp = "";

    private String name_temp = "";

    private String start_date_temp = "";
    private String end_date_temp = "";


    // Data Step 2
    EditText edt_maksud_perjalanan;
    EditText edt_perjalanan_namanegara;
    EditText edt_perjalanan_kota;
    EditText edt_perjalanan_alamat;
    EditText edt_perjalanan_kodepos;
    EditText edt_perjalanan_durasi;
    EditText edt_perjalanan_berangkat;
    EditText edt_perjalanan_pulang;
    EditText edt_perjalanan_visa;
    EditText edt_start_date;
    EditText edt_end_date;

    ImageView visa_img_foto;
    ImageView visa_img_contoh;
    ImageView bukti_img_foto;

    ImageView imgClear3;
    ImageView imgClear4;

    RelativeLayout layVisaImage;
    RelativeLayout layVisaContoh;
    RelativeLayout layBuktiImage;

    EditText edit_carinegara;
    TextView txtListTitle;

    //Data Step 3
    EditText edt_kontak_nama_luar;
    EditText edt_kontak_hubungan_luar;
    EditText edt_kontak_email_luar;
    EditText edt_kontak_telp_luar;

    EditText edt_kontak_nama_dalam;
    EditText edt_kontak_hubungan_dalam;
    EditText edt_kontak_email_dalam;
    EditText edt_kontak_telp_dalam;

    RelativeLayout layPickContactDalam;
    RelativeLayout layPickContactLuar;

    // Wrapper belajar
    EditText edt_belajar_status;
    EditText edt_belajar_jenjang;
    EditText edt_belajar_sekolah;
    EditText edt_belajar_bidangstudi;
    EditText edt_belajar_durasi;

    // Wrapper lainnya
    EditText edt_lainnya_kegiatan;
    EditText edt_lainnya_deskripsi;


    // Wrapper bekerja
    EditText edt_bekerja_bidang;
    EditText edt_bekerja_jabatan;
    EditText edt_bekerja_perusahaan;
    EditText edt_bekerja_alamat;

    EditText edt_bekerja_ktkln;
    EditText edt_bekerja_pptkis;
    EditText edt_bekerja_agen;


    /**
     * A single list dialog that serves every lookup: classification, activity, occupation, degree
     * and contacts. initDialogChoice builds it, and each opener changes its title and the
     * adapter's click listener before results arrive.
     */
    public Dialog dialog;
    Dialog dialogImg;

    LinearLayoutManager layoutManager;
    /**
     * The adapter is built around the same list instance as models. Lookups therefore add to and
     * clear that list in place and then call notifyDataSetChanged. initDialogChoice replaces the
     * list, the adapter and the dialog together.
     */
    CommonModelAdapter adapterDialog;
    List<CommonModel> models;
    /**
     * Holds the complete contact list loaded for the contact picker. The search box filters from
     * here into models, and clearing the search copies everything back.
     */
    List<CommonModel> models_temp;
    RecyclerView recyclerViewDialog;
    LinearLayout loadMore;
    RelativeLayout pb_loading;

    DialogCity dialogCity;
    DialogCountry dialogCountry;

    Calendar calStarDate;

    ProgressBar progressBarDialog;
    /**
     * Points at TEMP_PHOTO_FILE_NAME in the cache directory and is the output target of every
     * UCrop session.
     */
    private Uri mDestinationUri;

    public Dialog dialog_pick_photo;

    PerjalananMenetapPresenter presenter;
    UserModel userModel;
    TableHelper tableHelper;

    Thread timer2;

    /**
     * Set when an activity is picked in step 4. It is sent with the occupation lookup and with the
     * step-4 request, so occupations follow the chosen activity.
     */
    String activity_id;
    /**
     * Empty until the trip request succeeds, then holds the returned id. Later trip posts send it
     * as "id", the step-4 requests send it as "travel_id", and the closing mail request sends it
     * as "id".
     */
    private String id_3 = "";



    /**
     * Request codes kept in pickerType. onDateSet, onImagesPicked and handleCropResult each branch
     * on them, so the values must stay distinct from one another.
     */
    public static int pickerUserPasporExp = 2;
    public static int pickerUserBirthDate = 3;
    public static int pickerVisaBerlaku = 4;
    public static int pickerVisaHabisBerlaku = 5;

    public static int pickerImagePaspor = 6;
    public static int pickerImageVisa = 7;
    public static int pickerImageBukti = 8;

    /**
     * pickerBekerja, pickerBelajar and pickerLainnya are also stored in pickerKegiatan. They tell
     * the next button which step-4 validator to run and tell showDialogPickActivities which field
     * to fill.
     */
    public static int pickerBekerja = 9;
    public static int pickerBelajar = 10;
    public static int pickerLainnya = 11;


    public static int pickerStartDate = 12;
    public static int pickerEndDate = 13;
    /**
     * Working date for the next DatePickerDialog. month is 0-based, as newInstance expects.
     * setDateNow or one of the set* helpers fills these just before a picker opens.
     */
    int year, month, day;
    int page_city = 1;
    boolean loading = true;
    String keyword = "";
    Boolean isReward = false;
    String type = "";

    int pastVisiblesItems, visibleItemCount, totalItemCount;


    /**
     * Holds 1 to 4, matching the STEP_ constants. Only initView changes it, one step at a time.
     */
    int stepPos = 1;
    int pickerType = 1;
    /**
     * Stays 0 until step 4 is entered and initVisibilityKegiatan sets it. Any other value makes
     * the next button do nothing at step 4.
     */
    int pickerKegiatan = 0;

    public int STEP_DATA_PERJALANAN = 1;
    public int STEP_TUJUAN_PERJALANAN = 2;
    public int STEP_KONTAK_PERJALANAN = 3;
    public int STEP_KEGIATAN_PERJALANAN = 4;

    boolean isUserPaspExpSet = false;

    String TAG = "PerjanalanMenetapActivity";

    // Activity Result
    Uri mImageCaptureUriPaspor = null;
    Uri mImageUriVisa = null;
    Uri mImageUriBukti = null;


    // Bitmap Layer
    Boolean isPaspor = true;

    /**
     * Bitmaps decoded from crops. The matching Base64 strings are what the requests send. An empty
     * string means no new image. For the passport, "-" means the photo was cleared.
     */
    Bitmap bitmapPaspor = null, bitmapVisa = null, bitmapBukti = null;
    String imgBase64Paspor = "", imgBase64Visa = "", imgBase64Bukti = "";
    Boolean isVisa = false, isBukti = false;

    private final long DELAY = 1000;
    private Timer timer = new Timer();

    // Validation 1
    List<Integer> form_dataperjalanan = new ArrayList<>();
    /**
     * Each add method builds a new list, so calling it again replaces the list instead of adding
     * duplicate ids. isFormValid checks these ids inside the window's decor view.
     */
    private void addFormPerjalananToValidate() {
        form_dataperjalanan = new ArrayList<>();
        form_dataperjalanan.add(R.id.edt_user_identity);
        form_dataperjalanan.add(R.id.edt_nama_lengkap);
        form_dataperjalanan.add(R.id.edt_tgl_lahir);
        form_dataperjalanan.add(R.id.edt_user_bplace);
        form_dataperjalanan.add(R.id.edt_user_phone);
        form_dataperjalanan.add(R.id.edt_user_no_paspor);
        form_dataperjalanan.add(R.id.edt_masa_berlaku_paspor_travel);
    }

    // Validation 2
    List<Integer> form_tujuanperjalanan = new ArrayList<>();
    /**
     * Both date pairs are required here, together with the classification, country, city, address,
     * postcode, duration and visa number fields.
     */
    private void addFormTujuanToValidate() {
        form_tujuanperjalanan = new ArrayList<>();
        form_tujuanperjalanan.add(R.id.edt_maksud_perjalanan);
        form_tujuanperjalanan.add(R.id.edt_perjalanan_namanegara);
        form_tujuanperjalanan.add(R.id.edt_perjalanan_kota);
        form_tujuanperjalanan.add(R.id.edt_perjalanan_alamat);
        form_tujuanperjalanan.add(R.id.edt_perjalanan_kodepos);
        form_tujuanperjalanan.add(R.id.edt_perjalanan_durasi);
        form_tujuanperjalanan.add(R.id.edt_perjalanan_berangkat);
        form_tujuanperjalanan.add(R.id.edt_perjalanan_pulang);
        form_tujuanperjalanan.add(R.id.edt_perjalanan_visa);
        form_tujuanperjalanan.add(R.id.edt_start_date);
        form_tujuanperjalanan.add(R.id.edt_end_date);
    }

    // Validation 3
    List<Integer> form_kontakperjalanan = new ArrayList<>();
    /**
     * Only names, relationships and phones are required. The two email fields stay optional, and
     * validateDataKontak checks their format only when they are non-empty.
     */
    private void addFormKontakToValidate() {
        form_kontakperjalanan = new ArrayList<>();
        form_kontakperjalanan.add(R.id.edt_kontak_nama_luar);
        form_kontakperjalanan.add(R.id.edt_kontak_hubungan_luar);
        form_kontakperjalanan.add(R.id.edt_kontak_telp_luar);
        form_kontakperjalanan.add(R.id.edt_kontak_nama_dalam);
        form_kontakperjalanan.add(R.id.edt_kontak_hubungan_dalam);
        form_kontakperjalanan.add(R.id.edt_kontak_telp_dalam);
    }

    // Validation Layar Bekerja
    List<Integer> form_bekerjaperjalanan = new ArrayList<>();
    /**
     * The base work list. The picked activity swaps between this list and the longer one below, so
     * fields that are hidden are never required.
     */
    private void addFormBekerjaToValidate() {
        form_bekerjaperjalanan = new ArrayList<>();
        form_bekerjaperjalanan.add(R.id.edt_bekerja_bidang);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_jabatan);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_perusahaan);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_alamat);
    }

    /**
     * Used when activity "17" is picked. It adds the three extra fields that become visible only
     * in that case.
     */
    private void addFormBekerjaTKIToValidate() {
        form_bekerjaperjalanan = new ArrayList<>();
        form_bekerjaperjalanan.add(R.id.edt_bekerja_bidang);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_jabatan);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_perusahaan);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_alamat);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_ktkln);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_pptkis);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_agen);
    }

    // Validation Layar Belajar
    List<Integer> form_belajarperjalanan = new ArrayList<>();
    private void addFormBelajarToValidate() {
        form_belajarperjalanan = new ArrayList<>();
        form_belajarperjalanan.add(R.id.edt_belajar_status);
        form_belajarperjalanan.add(R.id.edt_belajar_jenjang);
        form_belajarperjalanan.add(R.id.edt_belajar_sekolah);
        form_belajarperjalanan.add(R.id.edt_belajar_bidangstudi);
        form_belajarperjalanan.add(R.id.edt_belajar_durasi);
    }

    // Validation Layar Lainnya
    List<Integer> form_lainnyaperjalanan = new ArrayList<>();
    private void addFormLainnyaToValidate() {
        form_lainnyaperjalanan = new ArrayList<>();
        form_lainnyaperjalanan.add(R.id.edt_lainnya_kegiatan);
        form_lainnyaperjalanan.add(R.id.edt_lainnya_deskripsi);
    }

    /**
     * Seeds year, month and day from the stored passport expiry, which is day-month-year with a
     * 1-based month. For example, "7-8-2030" gives year 2030, month index 7 and day 7. An empty
     * value or a non-numeric part opens the picker on today.
     */
    private void setPasporMasaBerlaku(){
        if (!userModel.getPassport_expired().equals("")) {
            try {
                year = Integer.valueOf(userModel.getPassport_expired().split("-")[2]);
                month = Integer.valueOf(userModel.getPassport_expired().split("-")[1]);
                month = month - 1;
                day = Integer.valueOf(userModel.getPassport_expired().split("-")[0]);

                Log.d("masa berlaku", "setPasporMasaBerlaku: " + year + " " + month + " " + day);

            } catch (NumberFormatException n){
                setDateNow();
            }

        } else {
            setDateNow();
        }
    }
    private void initEventComponentPerjalanan(){
        rd_regular.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Changing the passport type drops the chosen classification and empties its
                // field, so it has to be picked again.
                edt_user_no_paspor.setError(null);
                classification_id = "";
                edt_maksud_perjalanan.setText("");
            }
        });

        rd_diplomatic.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                edt_user_no_paspor.setError(null);
                classification_id = "";
                edt_maksud_perjalanan.setText("");
            }
        });

        edt_masa_berlaku_paspor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must come before the picker opens, so onDateSet writes the passport expiry into
                // userModel.
                pickerType = pickerUserPasporExp;
                Calendar cal = Calendar.getInstance();

                // Makes the picker open on the stored expiry when there is one, otherwise on
                // today.
                setPasporMasaBerlaku();

                DatePickerDialog dateSingle = DatePickerDialog.newInstance(PerjalananMenetapActivity.this, year, month, day);

                dateSingle.setFirstDayOfWeek(Calendar.MONDAY);
                dateSingle.setAccentColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
                dateSingle.show(getFragmentManager(), "edt_masa_berlaku_paspor_travel");
            }
        });

        edt_tgl_lahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerType = pickerUserBirthDate;


                Calendar cal = Calendar.getInstance();

                // The picker opens on, and cannot go past, the date 16 years before today. For
                // example, on 10 May of year Y the latest birth date allowed is 10 May of Y-16.
                cal.add(Calendar.YEAR, -16);

                DatePickerDialog picker = DatePickerDialog.newInstance(PerjalananMenetapActivity.this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

                picker.setMaxDate(cal);
                picker.setFirstDayOfWeek(Calendar.MONDAY);
                picker.setAccentColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
                picker.show(getFragmentManager(), "edt_tgl_lahir");
            }
        });

        // Shows the bundled sample image only. The true argument hides the upload action.
        layPasporContoh.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                showDialogImagePaspor(true);
            }
        });

        layPasporImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogImagePaspor(false);
            }
        });
        // Sets the photo to "-" in both the Base64 string and userModel. validateDataPerjalan,
        // validateDataBelajar and validateDataLainnya treat "-" as no photo and block until a new
        // crop is made. The "-" is also what the trip request sends as passport_file.
        paspor_imgClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paspor_imgClear.setVisibility(View.GONE);
                paspor_img_foto.setImageBitmap(null);
                paspor_img_foto.destroyDrawingCache();

                bitmapPaspor = null;

                imgBase64Paspor = "-";
                userModel.setPassport_file("-");
            }
        });
    }
    /**
     * The city dialog is created once and reused. Each open passes the current country_id, so the
     * list follows the latest country choice. The click listener writes city_id and the field
     * text.
     */
    private void showDialogCity(){
        if (dialogCity == null){
            dialogCity = new DialogCity(getContext(), new DialogCity.OnCityClickListener() {
                @Override
                public void onCityClick(CommonModel model) {
                    city_id = model.getId();
                    edt_perjalanan_kota.setText(model.getName());
                    edt_perjalanan_kota.setError(null);
                }
            });

            dialogCity.prepareForShow(String.valueOf(country_id));
        } else {
            dialogCity.prepareForShow(String.valueOf(country_id));
        }
    }

    /**
     * The country dialog is created once. Picking a country also clears city_id and the city
     * field, because the old city belongs to the previous country.
     */
    private void showDialogCountry(){
        if (dialogCountry == null){
            dialogCountry = new DialogCountry(getContext(), new DialogCountry.OnCountryClickListener() {
                @Override
                public void onCountryClick(CommonModel model) {
                    country_id = model.getId();
                    city_id = "";

                    edt_perjalanan_namanegara.setText(model.getName());
                    edt_perjalanan_namanegara.setError(null);

                    edt_perjalanan_kota.setText("");
                }
            });

            dialogCountry.show(false);
        } else {
            dialogCountry.show(false);
        }
    }

    private void initEventComponentTujuan(){
        // Prefills the destination country from the stored location, except when its country code
        // is "ID" or no location is stored.
        LocationModel locationModel = SafeTravelFunction.getMyLocation(getContext(), new Gson());

        if (locationModel != null){
            if (!locationModel.getCountry_code().equals("ID")){
                edt_perjalanan_namanegara.setText(locationModel.getCountry_name());
                country_id = locationModel.getCountry_id();
            }
        }

        edt_maksud_perjalanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickClassification();
            }
        });
        edt_perjalanan_namanegara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCountry();
            }
        });
        edt_perjalanan_kota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A city can only be chosen after a country, because showDialogCity needs
                // country_id to load cities.
                if (edt_perjalanan_namanegara.getText().toString().equalsIgnoreCase("")){
                    edt_perjalanan_namanegara.setError("Negara Wajib diisi");
                } else {
                    showDialogCity();
                }
            }
        });
        edt_perjalanan_durasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickDurasi();
            }
        });
        edt_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on the current start date, or on today when none is set. The earliest date
                // allowed is ten years ago.
                setPerkiraanBerangkat();
                pickerType = pickerStartDate;
                DatePickerDialog dateSingle = DatePickerDialog.newInstance(PerjalananMenetapActivity.this, year, month, day);

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, -10);
                dateSingle.setMinDate(cal);

                dateSingle.setFirstDayOfWeek(Calendar.MONDAY);
                dateSingle.setAccentColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
                dateSingle.show(getFragmentManager(), "perjalanan berangkat");
            }
        });
        // The end date requires a start date and a duration, because its minimum is the start date
        // plus durasi months.
        edt_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_start_date.getText().toString().equalsIgnoreCase("")){
                    edt_start_date.setError("Wajib diisi terlebih dahulu");
                } else if (edt_perjalanan_durasi.getText().toString().equalsIgnoreCase("")){
                    edt_perjalanan_durasi.setError("Wajib diisi terlebih dahulu");
                } else {
                    pickerType = pickerEndDate;
                    setPerkiraanPulang();
                    DatePickerDialog dateSingle = DatePickerDialog.newInstance(PerjalananMenetapActivity.this, year, month, day);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date reportDateStr = new Date();
                    try {
                        // start_date is stored as d-M-yyyy with a 1-based month
                        reportDateStr = simpleDateFormat.parse(Integer.valueOf(start_date.split("-")[2]) + "-" + Integer.valueOf(start_date.split("-")[1]) + "-" + Integer.valueOf(start_date.split("-")[0]));
                    } catch (ParseException e) {
                        reportDateStr = new Date();
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e){
                        reportDateStr = new Date();
                    }

                    Calendar expiredDate = Calendar.getInstance();
                    expiredDate.setTime(reportDateStr);
                    // Calendar.add clamps the day to the length of the target month. A start of
                    // 15-1-2025 with durasi 18 gives a minimum of 15-7-2026, and a start of
                    // 31-1-2025 with durasi 1 gives 28-2-2025. When the start cannot be parsed, or
                    // has fewer than three parts, the base falls back to today.
                    expiredDate.add(Calendar.MONTH, durasi);

                    dateSingle.setMinDate(expiredDate);


                    dateSingle.setFirstDayOfWeek(Calendar.MONDAY);
                    dateSingle.setAccentColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
                    dateSingle.show(getFragmentManager(), "edt_perjalanan_masa_berlaku");
                }
            }
        });
        // Sets pickerVisaBerlaku, so onDateSet stores visa_start_date and clears any end date that
        // depended on it. The earliest date allowed is ten years ago.
        edt_perjalanan_berangkat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBerangkat();
                pickerType = pickerVisaBerlaku;
                DatePickerDialog dateSingle = DatePickerDialog.newInstance(PerjalananMenetapActivity.this, year, month, day);

                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, -10);
                dateSingle.setMinDate(cal);

                dateSingle.setFirstDayOfWeek(Calendar.MONDAY);
                dateSingle.setAccentColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
                dateSingle.show(getFragmentManager(), "edt_perjalanan_berangkat");
            }
        });
        // Works like the end-date picker, except the minimum is visa_start_date plus durasi
        // months.
        edt_perjalanan_pulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edt_perjalanan_berangkat.getText().toString().equalsIgnoreCase("")){
                    edt_perjalanan_berangkat.setError("Wajib diisi terlebih dahulu");
                } else if (edt_perjalanan_durasi.getText().toString().equalsIgnoreCase("")){
                    edt_perjalanan_durasi.setError("Wajib diisi terlebih dahulu");
                } else {
                    pickerType = pickerVisaHabisBerlaku;

                    // Opens on the existing visa end date, or on the visa start date when no end
                    // date is set yet.
                    setPulang();

                    DatePickerDialog dateSingle = DatePickerDialog.newInstance(PerjalananMenetapActivity.this, year, month, day);

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Date reportDateStr = new Date();
                    try {
                        // visa_start_date is stored as d-M-yyyy with a 1-based month
                        reportDateStr = simpleDateFormat.parse(Integer.valueOf(visa_start_date.split("-")[2]) + "-" + Integer.valueOf(visa_start_date.split("-")[1]) + "-" + Integer.valueOf(visa_start_date.split("-")[0]));
                    } catch (ParseException e) {
                        reportDateStr = new Date();
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e){
                        reportDateStr = new Date();
                    }

                    Calendar expiredDate = Calendar.getInstance();
                    expiredDate.setTime(reportDateStr);
                    expiredDate.add(Calendar.MONTH, durasi);

                    dateSingle.setMinDate(expiredDate);

                    dateSingle.setFirstDayOfWeek(Calendar.MONDAY);
                    dateSingle.setAccentColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
                    dateSingle.show(getFragmentManager(), "edt_perjalanan_masa_berlaku");
                }
            }
        });

        layVisaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogImageVisa(false);
            }
        });

        layVisaContoh.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                showDialogImageVisa(true);
            }
        });

        layBuktiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogImageBukti(false);
            }
        });


        // Resets the visa image to "". showDialogImageVisa then goes straight to the source
        // chooser instead of a preview.
        imgClear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgClear3.setVisibility(View.GONE);
                visa_img_foto.setImageBitmap(null);
                visa_img_foto.destroyDrawingCache();

                bitmapVisa = null;
                imgBase64Visa = "";
            }
        });

        // Resets the permit image to "", so the next tap on its area opens the source chooser
        // directly.
        imgClear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imgClear4.setVisibility(View.GONE);

                bukti_img_foto.setImageBitmap(null);
                bukti_img_foto.destroyDrawingCache();

                bitmapBukti = null;
                imgBase64Bukti = "";
            }
        });
    }
    private void initEventComponentKontak(){
        layPickContactLuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // initDialogChoice replaces the adapter, so the click listener has to be attached
                // after it, or the new adapter would have no listener.
                initDialogChoice();
                adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
                    @Override
                    public void onClick(View view, CommonModel model) {
                        edt_kontak_nama_luar.setText(model.getName());
                        edt_kontak_nama_luar.setError(null);
                        edt_kontak_email_luar.setText(model.getEmmail());
                        edt_kontak_email_luar.setError(null);

                        try {
                            // Removes spaces and dashes and turns "+62" into a leading 0. For
                            // example, "+62 812-3456-789" becomes "08123456789". A contact with no
                            // number throws NullPointerException here and leaves the field empty.
                            edt_kontak_telp_luar.setText(model.getNotelp().replaceAll(" ", "").replaceAll("-", "").replaceAll("\\+62", "0"));
                        } catch (NullPointerException x){
                            edt_kontak_telp_luar.setText("");
                        }
                        edt_kontak_telp_luar.setError(null);

                        dialog.dismiss();
                    }
                });

                showDialogPickContact();
            }
        });
        layPickContactDalam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the other contact picker, but it fills the domestic contact fields.
                initDialogChoice();
                adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
                    @Override
                    public void onClick(View view, CommonModel model) {
                        edt_kontak_nama_dalam.setText(model.getName());
                        edt_kontak_nama_dalam.setError(null);
                        edt_kontak_email_dalam.setText(model.getEmmail());
                        edt_kontak_email_dalam.setError(null);

                        try {
                            edt_kontak_telp_dalam.setText(model.getNotelp().replaceAll(" ", "").replaceAll("-", "").replaceAll("\\+62", "0"));
                        } catch (NullPointerException x){
                            edt_kontak_telp_dalam.setText("");
                        }
                        edt_kontak_telp_dalam.setError(null);

                        dialog.dismiss();
                    }
                });

                showDialogPickContact();
            }
        });
    }

    private void initEventComponentBekerja(){
        edt_bekerja_bidang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity list is shared by all three step-4 panels. The argument picks which
                // field the selection fills.
                showDialogPickActivities(pickerBekerja);

            }
        });
        edt_bekerja_jabatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The occupation list depends on activity_id, so it shows what belongs to the
                // activity picked in the work panel.
                showDialogPickOccupation();
            }
        });
    }

    private void initEventComponentBelajar(){
        edt_belajar_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickActivities(pickerBelajar);
            }
        });
        edt_belajar_jenjang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickDegree();
            }
        });
    }

    private void initEventComponentLainnya(){
        edt_lainnya_kegiatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickActivities(pickerLainnya);
            }
        });
    }

    /**
     * Views must be bound before initDataUser fills them and before listeners are attached to the
     * radio buttons and date fields.
     */
    private void initComponentPerjalanan(){
        edt_nama_lengkap = (EditText) findViewById(R.id.edt_nama_lengkap);
        layPasporImage = (RelativeLayout) findViewById(R.id.layPasporImage);
        layPasporContoh = (RelativeLayout) findViewById(R.id.layPasporContoh);

        paspor_img_foto = (ImageView) findViewById(R.id.paspor_img_foto);
        paspor_imgClear = (ImageView) findViewById(R.id.imgClear2);

        // Type Passport
        radioGroupTypePassport = (RadioGroup) findViewById(R.id.radioGrup);

        // Type JK
        radioGroupJK = (RadioGroup) findViewById(R.id.radioJK);

        rd_regular = (RadioButton) findViewById(R.id.radioRegular);
        rd_diplomatic = (RadioButton) findViewById(R.id.radioDiplomatic);

        edt_tgl_lahir = (EditText) findViewById(R.id.edt_tgl_lahir);

        edt_user_bplace = (EditText) findViewById(R.id.edt_user_bplace);
        edt_user_phone = (EditText) findViewById(R.id.edt_user_phone);
        edt_user_no_paspor = (EditText) findViewById(R.id.edt_user_no_paspor);
        edt_masa_berlaku_paspor = (EditText) findViewById(R.id.edt_masa_berlaku_paspor_travel);
        edt_user_identity = (EditText) findViewById(R.id.edt_user_identity);

        // Requires userModel to be loaded already, which onCreate does before calling this method.
        initDataUser();
        initEventComponentPerjalanan();
    }

    private void initComponentTujuan(){
        edt_maksud_perjalanan = (EditText) findViewById(R.id.edt_maksud_perjalanan);
        edt_perjalanan_namanegara = (EditText) findViewById(R.id.edt_perjalanan_namanegara);
        edt_perjalanan_kota = (EditText) findViewById(R.id.edt_perjalanan_kota);

        edt_perjalanan_alamat = (EditText) findViewById(R.id.edt_perjalanan_alamat);
        edt_perjalanan_kodepos = (EditText) findViewById(R.id.edt_perjalanan_kodepos);

        edt_perjalanan_durasi = (EditText) findViewById(R.id.edt_perjalanan_durasi);
        edt_perjalanan_berangkat = (EditText) findViewById(R.id.edt_perjalanan_berangkat);
        edt_perjalanan_pulang = (EditText) findViewById(R.id.edt_perjalanan_pulang);
        edt_perjalanan_visa = (EditText) findViewById(R.id.edt_perjalanan_visa);
        edt_start_date = (EditText) findViewById(R.id.edt_start_date);
        edt_end_date = (EditText) findViewById(R.id.edt_end_date);

        layVisaImage = (RelativeLayout) findViewById(R.id.layVisaImage);
        layVisaContoh = (RelativeLayout) findViewById(R.id.layVisaContoh);

        layBuktiImage = (RelativeLayout) findViewById(R.id.layBuktiImage);

        visa_img_foto = (ImageView) findViewById(R.id.visa_img_foto);
        visa_img_contoh = (ImageView) findViewById(R.id.visa_img_contoh);
        imgClear3 = (ImageView) findViewById(R.id.imgClear3);

        bukti_img_foto = (ImageView) findViewById(R.id.bukti_img_foto);
        imgClear4 = (ImageView) findViewById(R.id.imgClear4);

        // The listeners and the location prefill need every step-2 view bound first.
        initEventComponentTujuan();
    }

    private void initComponentKontak(){
        edt_kontak_nama_luar = (EditText) findViewById(R.id.edt_kontak_nama_luar);
        edt_kontak_hubungan_luar = (EditText) findViewById(R.id.edt_kontak_hubungan_luar);
        edt_kontak_email_luar = (EditText) findViewById(R.id.edt_kontak_email_luar);
        edt_kontak_telp_luar = (EditText) findViewById(R.id.edt_kontak_telp_luar);

        edt_kontak_nama_dalam = (EditText) findViewById(R.id.edt_kontak_nama_dalam);
        edt_kontak_hubungan_dalam = (EditText) findViewById(R.id.edt_kontak_hubungan_dalam);
        edt_kontak_email_dalam = (EditText) findViewById(R.id.edt_kontak_email_dalam);
        edt_kontak_telp_dalam = (EditText) findViewById(R.id.edt_kontak_telp_dalam);

        layPickContactDalam = (RelativeLayout) findViewById(R.id.layPickContactDalam);
        layPickContactLuar = (RelativeLayout) findViewById(R.id.layPickContactLuar);

        initEventComponentKontak();
    }

    private void initComponentBekerja(){
        edt_bekerja_bidang = (EditText) findViewById(R.id.edt_bekerja_bidang);
        edt_bekerja_jabatan = (EditText) findViewById(R.id.edt_bekerja_jabatan);
        edt_bekerja_perusahaan = (EditText) findViewById(R.id.edt_bekerja_perusahaan);
        edt_bekerja_alamat = (EditText) findViewById(R.id.edt_bekerja_alamat);
        edt_bekerja_ktkln = (EditText) findViewById(R.id.edt_bekerja_ktkln);
        edt_bekerja_pptkis = (EditText) findViewById(R.id.edt_bekerja_pptkis);
        edt_bekerja_agen = (EditText) findViewById(R.id.edt_bekerja_agen);

        // Starts in the state for any activity other than "17": the three extra work fields are
        // hidden and the shorter validation list is used.
        edt_bekerja_ktkln.setVisibility(View.GONE);
        edt_bekerja_pptkis.setVisibility(View.GONE);
        edt_bekerja_agen.setVisibility(View.GONE);

        addFormBekerjaToValidate();
        initEventComponentBekerja();
    }

    private void initComponentBelajar(){
        edt_belajar_status = (EditText) findViewById(R.id.edt_belajar_status);
        edt_belajar_jenjang = (EditText) findViewById(R.id.edt_belajar_jenjang);
        edt_belajar_sekolah = (EditText) findViewById(R.id.edt_belajar_sekolah);
        edt_belajar_bidangstudi = (EditText) findViewById(R.id.edt_belajar_bidangstudi);
        edt_belajar_durasi = (EditText) findViewById(R.id.edt_belajar_durasi);

        initEventComponentBelajar();
    }

    private void initComponentLainnya(){
        edt_lainnya_kegiatan = (EditText) findViewById(R.id.edt_lainnya_kegiatan);
        edt_lainnya_deskripsi = (EditText) findViewById(R.id.edt_lainnya_deskripsi);

        initEventComponentLainnya();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perjalanan_menetap);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Sent unchanged as the "type" parameter of the classification lookup.
        type = getIntent().getStringExtra("type");


        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The crop output path in the app's cache directory, shared by all three image slots.
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), TEMP_PHOTO_FILE_NAME));

        presenter = new PerjalananMenetapPresenter(getContext(), this);
        // userModel is shared across the whole form. Step 1 edits it, and the trip request reads
        // from it.
        userModel = SafeTravelFunction.getUserLogin(getContext(), new Gson());

        getSupportActionBar().setTitle("Perjalanan Menetap");

        tableHelper = new TableHelper(PerjalananMenetapActivity.this);

        btn_add = (ImageView) findViewById(R.id.btn_add);

        btnSebelumnya = (Button) findViewById(R.id.btnSebelumnya);
        btnSelanjutnya = (Button) findViewById(R.id.btnSelanjutnya);

        wrapperDataPerjalanan = (LinearLayout) findViewById(R.id.wrapperDataPerjalanan);
        wrapperTujuanPerjalanan = (LinearLayout) findViewById(R.id.wrapperTujuanPerjalanan);
        wrapperKontakPerjalanan = (LinearLayout) findViewById(R.id.wrapperKontakPerjalanan);

        wrapperKegiatanBekerja = (LinearLayout) findViewById(R.id.wrapperKegiatanBekerja);
        wrapperKegiatanBelajar = (LinearLayout) findViewById(R.id.wrapperKegiatanBelajar);
        wrapperKegiatanLainnya = (LinearLayout) findViewById(R.id.wrapperKegiatanLainnya);

        txtStepNumber = (TextView) findViewById(R.id.txtStepNumber);
        txtStepName = (TextView) findViewById(R.id.txtStepName);

        // The shared list dialog is built before any component setup. The contact pickers rebuild
        // it again each time they are used.
        initDialogChoice();
        initComponentPerjalanan();
        initComponentTujuan();
        initComponentKontak();
        initComponentBekerja();
        initComponentBelajar();
        initComponentLainnya();

        // The work list was already built in initComponentBekerja. These calls build the remaining
        // step lists once at start.
        addFormBelajarToValidate();
        addFormLainnyaToValidate();
        addFormKontakToValidate();
        addFormPerjalananToValidate();
        addFormTujuanToValidate();

        txtStepNumber.setText("Step " + stepPos);
        txtStepName.setText("Data Perjalanan Anda");

        btnSebelumnya.setVisibility(View.INVISIBLE);

        // Sends the tap to the validator for the current step. Each validator moves to the next
        // step only when its checks, or its request, succeed.
        btnSelanjutnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stepPos == STEP_DATA_PERJALANAN) {
                    validateDataPerjalan();
                } else if (stepPos == STEP_TUJUAN_PERJALANAN) {
                    validateDataTujuan();
                } else if (stepPos == STEP_KONTAK_PERJALANAN) {
                    validateDataKontak();
                } else if (stepPos == STEP_KEGIATAN_PERJALANAN) {
                    if (pickerKegiatan == pickerBekerja){
                        validateDataBekerja();
                    } else if (pickerKegiatan == pickerBelajar){
                        validateDataBelajar();
                    } else if (pickerKegiatan == pickerLainnya){
                        validateDataLainnya();
                    }
                }
            }
        });

        // Going back skips validation. Values already entered stay in their fields and variables.
        btnSebelumnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initView(false);
            }
        });
    }

    /**
     * Opens the gallery only after storage permission is granted. The picked file comes back
     * through onActivityResult.
     */
    private void pickFromGallery() {
        this.askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(PerjalananMenetapActivity.this, 0);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getApplicationContext(), "Permission Denied");
            }
        });
    }

    /**
     * Builds a fresh chooser each time. Both options dismiss it before starting, so it does not
     * stay on screen behind the picker.
     */
    private void openAlert() {
        dialog_pick_photo = new Dialog(PerjalananMenetapActivity.this);
        dialog_pick_photo.setCanceledOnTouchOutside(true);
        dialog_pick_photo.setTitle(getResources().getString(R.string.txtSelectUpload));
        dialog_pick_photo.setContentView(R.layout.dialog_pick_photo);

        LinearLayout layCamera = (LinearLayout) dialog_pick_photo.findViewById(R.id.layCamera);
        LinearLayout layGallery = (LinearLayout) dialog_pick_photo.findViewById(R.id.layGallery);

        layCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pick_photo.dismiss();
                takePicture();
            }
        });

        layGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_pick_photo.dismiss();
                pickFromGallery();
            }
        });

        dialog_pick_photo.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog_pick_photo.show();
    }

    /**
     * Asks for storage permission first, then camera permission. The camera opens only when both
     * are granted, and each denial shows its own toast.
     */
    private void takePicture() {
        this.askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
                askCompactPermission("android.permission.CAMERA", new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(PerjalananMenetapActivity.this, 0);
                    }

                    @Override
                    public void permissionDenied() {
                        Functions.ToastLong(PerjalananMenetapActivity.this, "Akses kamera ditolak");
                    }
                });
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getApplicationContext(), "Permission Denied");
            }
        });
    }

    private void initDataUser(){
        edt_nama_lengkap.setText(userModel.getName());
        edt_user_bplace.setText(userModel.getBirth_place());
        edt_user_identity.setText(userModel.getIdentity_number());
        edt_user_no_paspor.setText(userModel.getPassport_number());
        edt_user_phone.setText(userModel.getPhone());

        // An unknown passport type selects the regular button, and an unknown gender selects the
        // male button.
        switch (userModel.getPassport_type()){
            case "regular" :
                radioGroupTypePassport.check(R.id.radioRegular);
                break;

            case "diplomatic" :
                radioGroupTypePassport.check(R.id.radioDiplomatic);
                break;

            default:
                radioGroupTypePassport.check(R.id.radioRegular);
                break;
        }

        switch (userModel.getGender()){
            case "male" :
                radioGroupJK.check(R.id.radioLaki);
                break;

            case "female" :
                radioGroupJK.check(R.id.radioPerempuan);
                break;

            default:
                radioGroupJK.check(R.id.radioLaki);
                break;
        }

        // Loads the stored passport image unless the value is empty or "-". The catch handles
        // Picasso rejecting a blank path. On success the clear button is hidden.
        if (userModel.getPassport_file() != null){
            if (!userModel.getPassport_file().equalsIgnoreCase("") && !userModel.getPassport_file().equalsIgnoreCase("-")) {
                try {
                    SafeTravelFunction.PicassoBuilder(this).build().load(userModel.getPassport_file()).error(R.drawable.default_bg).into(paspor_img_foto, new Callback() {
                        @Override
                        public void onSuccess() {
                            paspor_imgClear.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } catch (IllegalArgumentException x) {

                }
            }
        }

        // Converts the stored day-month-year (1-based month) into display form.
        // getCompleteMonthName takes a 0-based index, hence the - 1, so "7-8-2030" becomes "7 " +
        // the name for index 7 + " 2030". A non-numeric or out-of-range month, or a missing date
        // part, leaves the field empty.
        if (!userModel.getPassport_expired().equals("")){
            Log.d(TAG, "initDataUser: " + userModel.getPassport_expired());
            try {
                //split tanggal
                edt_masa_berlaku_paspor.setText(userModel.getPassport_expired().split("-")[0] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(userModel.getPassport_expired().split("-")[1]) - 1) + " " + userModel.getPassport_expired().split("-")[2]);
            } catch (NumberFormatException | IndexOutOfBoundsException x){
                edt_masa_berlaku_paspor.setText("");
            }
        }

        // Converts the birth date the same way as the passport expiry above.
        if (!userModel.getBirth_date().equals("")){
            try {
                //split tanggal
                edt_tgl_lahir.setText(userModel.getBirth_date().split("-")[0] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(userModel.getBirth_date().split("-")[1]) - 1) + " " + userModel.getBirth_date().split("-")[2]);
            } catch (NumberFormatException | IndexOutOfBoundsException x){
                edt_tgl_lahir.setText("");
            }
        }
    }


    /**
     * A photo must be present: either a stored file or a new crop, and neither empty nor "-". The
     * text fields are copied into userModel, and the radio labels are mapped to
     * "regular"/"diplomatic" and "male"/"female".
     */
    private void validateDataPerjalan() {
        if (Functions.isFormValid(PerjalananMenetapActivity.this, getWindow().getDecorView(), form_dataperjalanan) == true) {
            if (!userModel.getPassport_file().equals("") && !userModel.getPassport_file().equals("-")){
                userModel.setPassport_number(edt_user_no_paspor.getText().toString());
                userModel.setPhone(edt_user_phone.getText().toString());
                userModel.setIdentity_number(edt_user_identity.getText().toString());
                userModel.setName(edt_nama_lengkap.getText().toString());

                int selectedId = radioGroupTypePassport.getCheckedRadioButtonId();
                // rd_type_passport is kept as a field because getActivities reads its label later
                // to filter the activity list.
                rd_type_passport = (RadioButton) findViewById(selectedId);

                int selectedIdJK = radioGroupJK.getCheckedRadioButtonId();
                rd_type_JK = (RadioButton) findViewById(selectedIdJK);

                switch (rd_type_passport.getText().toString()){
                    case "Biasa":
                        userModel.setPassport_type("regular");
                        break;
                    case "Diplomatik/Dinas":
                        userModel.setPassport_type("diplomatic");
                        break;
                }

                switch (rd_type_JK.getText().toString()){
                    case "Laki - Laki":
                        userModel.setGender("male");
                        break;
                    case "Perempuan":
                        userModel.setGender("female");
                        break;
                }

                // Starts false, so a passport type other than regular or diplomatic never passes.
                Boolean passportVerified = false;

                if (userModel.getPassport_type().equalsIgnoreCase("regular")){
                    // A regular passport number must not start with D or S, in either case. For
                    // example, "d123" is rejected here, while "A123" passes.
                    if (!String.valueOf(userModel.getPassport_number().charAt(0)).equalsIgnoreCase("D") && !String.valueOf(userModel.getPassport_number().charAt(0)).equalsIgnoreCase("S")){
                        passportVerified = true;
                    } else {
                        edt_user_no_paspor.setError("Format paspor salah");
                        passportVerified = false;
                    }
                } else if (userModel.getPassport_type().equalsIgnoreCase("diplomatic")){
                    if (String.valueOf(userModel.getPassport_number().charAt(0)).equalsIgnoreCase("D") || String.valueOf(userModel.getPassport_number().charAt(0)).equalsIgnoreCase("S")){
                        passportVerified = true;
                    } else {
                        edt_user_no_paspor.setError("Format paspor diplomatik salah");
                        passportVerified = false;
                    }
                }

                // With DOTALL, this pattern matches whitespace anywhere in the number, including
                // line breaks, and rejects it even if the prefix check passed.
                if (userModel.getPassport_number().matches("(?s).*\\s.*")){
                    passportVerified = false;
                    edt_user_no_paspor.setError("Nomor paspor tidak boleh mengandung spasi");
                }

                // The form moves on first, then userModel is handed to presenter.requestBio.
                if (passportVerified == true){
                    initView(true);
                    presenter.requestBio(userModel);
                }

            } else {
                Functions.ToastShort(PerjalananMenetapActivity.this, "Anda belum mencantumkan foto paspor");
            }

        } else {
            Functions.ToastShort(PerjalananMenetapActivity.this, "Anda belum melengkapi semua kolom yang tersedia");
        }
    }

    /**
     * Only the typed fields are copied here. Ids, dates and duration were already stored by their
     * dialogs and pickers.
     */
    private void validateDataTujuan() {
        if (Functions.isFormValid(PerjalananMenetapActivity.this, getWindow().getDecorView(), form_tujuanperjalanan) == true) {
            address = edt_perjalanan_alamat.getText().toString();
            postcode = edt_perjalanan_kodepos.getText().toString();
            visa_number = edt_perjalanan_visa.getText().toString();
            initView(true);
        } else {
            Functions.ToastShort(PerjalananMenetapActivity.this, "Anda belum melengkapi semua isian yang tersedia");
        }
    }

    /**
     * The domestic email is checked before the other one, and only the first bad address gets an
     * error. An empty email is accepted.
     */
    private void validateDataKontak() {
        if (Functions.isFormValid(PerjalananMenetapActivity.this, getWindow().getDecorView(), form_kontakperjalanan) == true) {
            if (!Functions.isValidEmail(edt_kontak_email_dalam.getText().toString()) && !edt_kontak_email_dalam.getText().toString().equals("")) {
                edt_kontak_email_dalam.setError("Format email tidak valid");
            } else if (!Functions.isValidEmail(edt_kontak_email_luar.getText().toString()) && !edt_kontak_email_luar.getText().toString().equals("")) {
                edt_kontak_email_luar.setError("Format email tidak valid");
            } else {
                contact_name = edt_kontak_nama_luar.getText().toString();
                contact_relationship = edt_kontak_hubungan_luar.getText().toString();
                contact_email = edt_kontak_email_luar.getText().toString();
                contact_phone = edt_kontak_telp_luar.getText().toString();

                contact_dom_name = edt_kontak_nama_dalam.getText().toString();
                contact_dom_relationship = edt_kontak_hubungan_dalam.getText().toString();
                contact_dom_email = edt_kontak_email_dalam.getText().toString();
                contact_dom_phone = edt_kontak_telp_dalam.getText().toString();

                // Posts the trip only when a compared value changed since the last successful
                // post. Otherwise the form simply advances to step 4.
                if (isDataNeedToSave() == true) {
                    doSetTravelPermanent(SafeTravel.stringDoSetTravelPermanent());
                } else {
                    initView(true);
                }
            }

        } else {
            Functions.ToastShort(PerjalananMenetapActivity.this, "Anda belum melengkapi semua kolom yang tersedia");
        }
    }

    /**
     * The three extra work fields are read even when hidden, so whatever text they hold is sent
     * too.
     */
    private void validateDataBekerja() {
        if (Functions.isFormValid(PerjalananMenetapActivity.this, getWindow().getDecorView(), form_bekerjaperjalanan) == true) {
            company_address = edt_bekerja_alamat.getText().toString();
            company_name = edt_bekerja_perusahaan.getText().toString();
            ktkln = edt_bekerja_ktkln.getText().toString();
            ppkis = edt_bekerja_pptkis.getText().toString();
            agent_name = edt_bekerja_agen.getText().toString();

            doSetBekerja(SafeTravel.stringDoSetTravelWork());
        } else {
            Functions.ToastShort(PerjalananMenetapActivity.this, "Anda belum melengkapi semua kolom yang tersedia");
        }
    }

    /**
     * Checks the passport photo again here, in addition to step 1.
     */
    private void validateDataBelajar() {
        if (Functions.isFormValid(PerjalananMenetapActivity.this, getWindow().getDecorView(), form_belajarperjalanan) == true) {
            if (!userModel.getPassport_file().equals("") && !userModel.getPassport_file().equals("-")) {
                school_name = edt_belajar_sekolah.getText().toString();
                school_duration = edt_belajar_durasi.getText().toString();
                school_programme = edt_belajar_bidangstudi.getText().toString();

                doSetBelajar(SafeTravel.stringDoSetTravelStudy());
            } else {
                Functions.ToastShort(PerjalananMenetapActivity.this, "Anda belum mencantumkan foto paspor");
            }

        } else {
            Functions.ToastShort(PerjalananMenetapActivity.this, "Anda belum melengkapi semua kolom yang tersedia");
        }
    }

    private void validateDataLainnya() {
        if (Functions.isFormValid(PerjalananMenetapActivity.this, getWindow().getDecorView(), form_lainnyaperjalanan) == true) {
            if (!userModel.getPassport_file().equals("") && !userModel.getPassport_file().equals("-")) {
                description = edt_lainnya_deskripsi.getText().toString();
                doSetLainnya(SafeTravel.stringDoSetTravelOther());
            } else {
                Functions.ToastShort(PerjalananMenetapActivity.this, "Anda belum mencantumkan foto paspor");
            }

        } else {
            Functions.ToastShort(PerjalananMenetapActivity.this, "Anda belum melengkapi semua kolom yang tersedia");
        }
    }

    /**
     * The parameter is the parsed server result, not the userModel field. Its passport file is
     * stored under the key "def_pic_paspor".
     */
    public void setDefaultProperties(UserLoginModel userModel) {
        if (userModel != null) {
            Log.d("tes ", "setBioData: " + userModel.getPassport_number() + " " + userModel.getPassport_expired() + " " + userModel.getPaspor());

            Functions.setDataStringToSP(getApplicationContext(), "def_pic_paspor", userModel.getPaspor());
        }
    }


    // Fetching Data
    private void getDegrees(String url){
        // Posts with no parameters. On status 1 it adds the degrees to the shared list and opens
        // the dialog. Other statuses only close the loader.
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                if (page_city == 1){
                    XUtils.CreateDialog(PerjalananMenetapActivity.this, R.mipmap.ic_launcher_round);

                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status") == 1){
                        page_city++;

                        XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
                        for (CommonModel model : CommonJsonHelper.getDegree_data(response.getJSONArray("result"))) {
                            models.add(model);
                        }

                        adapterDialog.notifyDataSetChanged();
                        try {
                            // BadTokenException is caught for the case where the activity's window
                            // is gone by the time the response arrives.
                            dialog.show();
                        } catch (WindowManager.BadTokenException b){
                            b.printStackTrace();
                        }
                    } else {
                        XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();

                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        });
    }

    private void getOccupations(String url){
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                if (page_city == 1){
                    XUtils.CreateDialog(PerjalananMenetapActivity.this, R.mipmap.ic_launcher_round);

                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
                    if (response.getInt("status") == 1){
                        page_city++;

                        List<CommonModel> commonModelList = CommonJsonHelper.getOccupation_data(response.getJSONArray("result"));
                        for (CommonModel model : commonModelList){
                            models.add(model);
                        }

                        adapterDialog.notifyDataSetChanged();
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException b){
                            b.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // Sends the chosen activity, so the server can return the occupations that belong
                // to it.
                params.put("activity_id", activity_id + "");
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
     * Before adding each entry, the results are filtered by the passport type chosen in step 1.
     * This relies on rd_type_passport having been set when step 1 passed.
     */
    private void getActivities(String url){
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                if (page_city == 1){
                    XUtils.CreateDialog(PerjalananMenetapActivity.this, R.mipmap.ic_launcher_round);

                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);

                try {
                    if (response.getInt("status") == 1){
                        page_city++;

                        List<CommonModel> commonModelList = CommonJsonHelper.getActivity_data(response.getJSONArray("result"));

                        for (CommonModel model : commonModelList){
                            // Diplomatic passports drop names containing "domestik". All other
                            // passports drop names containing "pemerintah" or "organisasi
                            // internasional". The match ignores case.
                            if (rd_type_passport.getText().toString().equalsIgnoreCase("Diplomatik/Dinas")){

                                if (model.getName().toLowerCase().indexOf("domestik") == -1){
                                    models.add(model);
                                }

                            } else {
                                if (model.getName().toLowerCase().indexOf("pemerintah") == -1 && model.getName().toLowerCase().indexOf("organisasi internasional") == -1){
                                    models.add(model);
                                }
                            }
                        }

                        adapterDialog.notifyDataSetChanged();
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException b){
                            b.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("classification_id", classification_id + "");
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
     * Clears the old entries, starts the lookup, and installs a listener that fills the position
     * field and occupation_id.
     */
    private void showDialogPickOccupation(){
        txtListTitle.setText("Jabatan Pekerjaan");
        if (models != null) {
            models.clear();
        }
        edit_carinegara.setVisibility(View.GONE);

        getOccupations(SafeTravel.stringDoGetOccupations());

        adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
            @Override
            public void onClick(View view, CommonModel model) {
                occupation_id = model.getId();
                edt_bekerja_jabatan.setText(model.getName());
                edt_bekerja_jabatan.setError(null);

                dialog.dismiss();
            }
        });
    }

    private void showDialogPickActivities(int picker){
        txtListTitle.setText("Keperluan di Luar Negeri ");
        edit_carinegara.setVisibility(View.GONE);

        if (models != null) {
            models.clear();
        }

        getActivities(SafeTravel.stringDoGetActivities());

        // The picker argument decides which field and which validation setup a tap on an activity
        // changes.
        if (picker == pickerBekerja){
            adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
                @Override
                public void onClick(View view, CommonModel model) {
                    activity_id = model.getId();
                    edt_bekerja_bidang.setText(model.getName());
                    edt_bekerja_bidang.setError(null);
                    // A new work activity clears the chosen occupation, because occupations are
                    // looked up per activity.
                    edt_bekerja_jabatan.setText("");

                    occupation_id = "";

                    // Activity "17" shows the three extra fields and makes them required. Any
                    // other activity hides them and makes them optional again.
                    if (activity_id.equalsIgnoreCase("17")){
                        edt_bekerja_ktkln.setVisibility(View.VISIBLE);
                        edt_bekerja_pptkis.setVisibility(View.VISIBLE);
                        edt_bekerja_agen.setVisibility(View.VISIBLE);
                        addFormBekerjaTKIToValidate();
                    } else {
                        edt_bekerja_ktkln.setVisibility(View.GONE);
                        edt_bekerja_pptkis.setVisibility(View.GONE);
                        edt_bekerja_agen.setVisibility(View.GONE);
                        addFormBekerjaToValidate();
                    }
                    dialog.dismiss();
                }
            });
        } else if (picker == pickerBelajar){
            adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
                @Override
                public void onClick(View view, CommonModel model) {
                    activity_id = model.getId();
                    edt_belajar_status.setText(model.getName());
                    edt_belajar_status.setError(null);
                    dialog.dismiss();
                }
            });
        } else if (picker == pickerLainnya){
            adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
                @Override
                public void onClick(View view, CommonModel model) {
                    activity_id = model.getId();
                    edt_lainnya_kegiatan.setText(model.getName());
                    edt_lainnya_kegiatan.setError(null);
                    dialog.dismiss();
                }
            });
        }

    }

    private void showDialogPickDegree(){
        txtListTitle.setText("Status ");
        edit_carinegara.setVisibility(View.GONE);

        if (models != null) {
            models.clear();
        }

        getDegrees(SafeTravel.stringDoGetDegrees());

        adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
            @Override
            public void onClick(View view, CommonModel model) {
                degree_id = model.getId();
                edt_belajar_jenjang.setText(model.getName());
                edt_belajar_jenjang.setError(null);
                dialog.dismiss();
            }
        });
    }

    /**
     * A new dialog is built each time. The year wheel runs from 0 to 30 and the month wheel from 0
     * to 12. Both start on the last accepted values.
     */
    private void showDialogPickDurasi(){
        Dialog dialog_durasi = new Dialog(PerjalananMenetapActivity.this);
        dialog_durasi.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_durasi.setContentView(R.layout.dialog_durasi_perjalanan);
        dialog_durasi.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Button btn_set = (Button) dialog_durasi.findViewById(R.id.btn_set);
        NumberPicker edt_tahun = (NumberPicker) dialog_durasi.findViewById(R.id.edt_tahun);
        NumberPicker edt_bulan = (NumberPicker) dialog_durasi.findViewById(R.id.edt_bulan);

        edt_bulan.setMaxValue(12);
        edt_bulan.setMinValue(0);

        edt_tahun.setMaxValue(30);
        edt_tahun.setMinValue(0);

        // These strings only ever hold "0" or values taken from the wheels, so they always parse
        // as numbers.
        edt_bulan.setValue(Integer.valueOf(duration_month));
        edt_tahun.setValue(Integer.valueOf(duration_year));


        btn_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, 1 year and 3 months gives 15 months, and 0 years and 12 months
                // gives 12.
                int total_bulan = (edt_tahun.getValue() * 12) + edt_bulan.getValue();

                // Anything under six months is rejected with an error marker and a toast. The
                // dialog closes whether or not the value was accepted.
                if (total_bulan < 6){
                    edt_perjalanan_durasi.setError("");
                    Functions.ToastShort(PerjalananMenetapActivity.this, "Minimal durasi perjalanan Anda adalah 6 bulan");
                } else {
                    duration_month = String.valueOf(edt_bulan.getValue());
                    duration_year = String.valueOf(edt_tahun.getValue());
                    durasi = total_bulan;
                    edt_perjalanan_durasi.setText(duration_year + " tahun " + duration_month + " bulan");
                    edt_perjalanan_durasi.setError(null);

                    // The minimum return and end dates depend on durasi, so both are cleared after
                    // a change.
                    edt_perjalanan_pulang.setText("");
                    visa_end_date = "";

                    edt_end_date.setText("");
                    end_date = "";
                }

                dialog_durasi.dismiss();
            }
        });

        dialog_durasi.show();
    }

    /**
     * Runs on a background thread. It waits one second, then either loads contacts directly or,
     * when contact permission is missing, shows an explanation that leads to the permission
     * request.
     */
    private void initTimer(){
        timer2 = new Thread() {
            public void run() {
                try {
                    sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (!isPermissionGranted(getContext(), "android.permission.READ_CONTACTS")){
                        // A dialog must be built on the main thread, not on this timer's.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogAlert dialogAlert = new DialogAlert(getContext(), "Permintaan Akses Nomor Kontak", "Seluruh nomor kontak Anda akan diakses untuk memungkinkan SafeTravel mendapatkan akses nomor telepon yang tersimpan di dalam perangkat, berikan izin untuk melanjutkan", "Ya, Saya mengerti", new DialogAlert.OnAlertClick() {
                                    @Override
                                    public void onClick() {
                                        askCompactPermission("android.permission.READ_CONTACTS", new PermissionResult() {
                                            @Override
                                            public void permissionGranted() {
                                                getContact();
                                            }

                                            @Override
                                            public void permissionDenied() {
                                                // Closes the loader that showDialogPickContact
                                                // opened, because no contact load will follow.
                                                XUtils.CloseLoadingDialog(getContext());
                                                Functions.ToastLong(getContext(), "Permission Denied");
                                            }
                                        });
                                    }
                                });
                                dialogAlert.show();
                            }
                        });

                    } else {
                        getContact();
                    }
                }
            }
        };

        timer2.start();
    }

    private void getContact(){
        try {
            // Inside the callback, the parameter models shadows the field, which is why the field
            // is written through PerjalananMenetapActivity.this.
            new CommonJsonHelper.DataContact(getContext(), new CommonJsonHelper.OnSuccess() {
                @Override
                public List<CommonModel> onSuccess(List<CommonModel> models) {
                    XUtils.CloseLoadingDialog(getContext());
                    try {
                        // New contacts are added to the full list, and that list is then copied
                        // into the displayed one.
                        for (CommonModel model : models){
                            models_temp.add(model);
                        }

                        for (CommonModel model : models_temp){
                            PerjalananMenetapActivity.this.models.add(model);
                        }
                        adapterDialog.notifyDataSetChanged();
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException b){
                            b.printStackTrace();
                        }
                    } catch (NullPointerException x){

                    }

                    return models;
                }
            }).execute("").get();


        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * The search box is shown only for contacts. Both lists are emptied, then the loader and the
     * permission timer start.
     */
    private void showDialogPickContact(){
        txtListTitle.setText("Pilih Kontak Tersedia");
        edit_carinegara.setVisibility(View.VISIBLE);
        edit_carinegara.setText("");

        if (models != null) {
            models.clear();
        }

        models.clear();
        models_temp.clear();

        XUtils.CreateDialog(PerjalananMenetapActivity.this, R.mipmap.ic_launcher_round);
        initTimer();

        edit_carinegara.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A non-empty query shows the dataSearch matches from the full list. An empty
                // query restores the full list.
                if (!edit_carinegara.getText().toString().equals("")) {
                    models.clear();
                    List<CommonModel> commonModelList = CommonJsonHelper.dataSearch(models_temp, edit_carinegara.getText().toString());
                    for (CommonModel model : commonModelList) {
                        models.add(model);
                    }
                } else {
                    models.clear();
                    for (CommonModel model : models_temp) {
                        models.add(model);
                    }
                }
                adapterDialog.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * The classification choice later picks the step-4 panel in initVisibilityKegiatan.
     */
    private void showDialogPickClassification(){
        txtListTitle.setText("Maksud/Tujuan Perjalanan");
        edit_carinegara.setVisibility(View.GONE);

        if (models != null) {
            models.clear();
        }

        getClassification(SafeTravel.stringGetTravelClassification());

        adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
            @Override
            public void onClick(View view, CommonModel model) {
                classification_id = model.getId();
                edt_maksud_perjalanan.setText(model.getName());
                edt_maksud_perjalanan.setError(null);

                dialog.dismiss();
            }
        });
    }

    /**
     * A sample request shows the bundled example without upload. Otherwise it shows the new crop
     * if there is one, then the stored server file, and goes straight to the chooser when neither
     * exists.
     */
    public void showDialogImagePaspor(Boolean isSample) {
        dialogImg = new Dialog(PerjalananMenetapActivity.this);
        dialogImg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogImg.setContentView(R.layout.dialog_image_nocrop);

        ImageView img_avatar = (ImageView) dialogImg.findViewById(R.id.img_avatar);
        RelativeLayout lay_img_upload = (RelativeLayout) dialogImg.findViewById(R.id.lay_img_upload);

        lay_img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before the chooser opens, so the picked and cropped image lands in
                // the passport slot.
                pickerType = pickerImagePaspor;
                openAlert();
            }
        });

        if (isSample) {
            lay_img_upload.setVisibility(View.GONE);

            SafeTravelFunction.PicassoBuilder(this).build().load(R.drawable.paspor)
                    .error(R.drawable.default_bg).into(img_avatar);

            dialogImg.show();
        } else {

            if (bitmapPaspor == null){
                if (!userModel.getPassport_file().equalsIgnoreCase("") && !userModel.getPassport_file().equalsIgnoreCase("-")){

                    SafeTravelFunction.PicassoBuilder(this).build().load(userModel.getPassport_file())
                            .error(R.drawable.default_bg).into(img_avatar);

                    lay_img_upload.setVisibility(View.VISIBLE);
                    dialogImg.show();
                } else {
                    lay_img_upload.setVisibility(View.GONE);
                    pickerType = pickerImagePaspor;
                    this.openAlert();
                }
            } else {
                lay_img_upload.setVisibility(View.VISIBLE);
                img_avatar.setImageBitmap(bitmapPaspor);
                dialogImg.show();
            }
        }
    }

    /**
     * Decides from the Base64 string, not the bitmap. An empty string or "-" opens the chooser
     * directly.
     */
    public void showDialogImageVisa(Boolean isSample) {
        dialogImg = new Dialog(PerjalananMenetapActivity.this);
        dialogImg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogImg.setContentView(R.layout.dialog_image_nocrop);

        ImageView img_avatar = (ImageView) dialogImg.findViewById(R.id.img_avatar);
        RelativeLayout lay_img_upload = (RelativeLayout) dialogImg.findViewById(R.id.lay_img_upload);

        lay_img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerType = pickerImageVisa;
                openAlert();
            }
        });

        if (isSample) {
            lay_img_upload.setVisibility(View.GONE);

            SafeTravelFunction.PicassoBuilder(this).build().load(R.drawable.visa)
                    .error(R.drawable.default_bg).into(img_avatar);
            dialogImg.show();
        } else {
            if (imgBase64Visa.equalsIgnoreCase("") || imgBase64Visa.equalsIgnoreCase("-")) {
                lay_img_upload.setVisibility(View.GONE);
                pickerType = pickerImageVisa;
                this.openAlert();
            } else {
                lay_img_upload.setVisibility(View.VISIBLE);
                img_avatar.setImageBitmap(bitmapVisa);
                dialogImg.show();
            }
        }
    }

    /**
     * Has no sample view. The isSample flag is not used, and the choice depends only on whether a
     * permit image exists.
     */
    public void showDialogImageBukti(Boolean isSample) {
        dialogImg = new Dialog(PerjalananMenetapActivity.this);
        dialogImg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogImg.setContentView(R.layout.dialog_image_nocrop);

        ImageView img_avatar = (ImageView) dialogImg.findViewById(R.id.img_avatar);
        RelativeLayout lay_img_upload = (RelativeLayout) dialogImg.findViewById(R.id.lay_img_upload);

        lay_img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerType = pickerImageBukti;
                openAlert();
            }
        });

        if (imgBase64Bukti.equalsIgnoreCase("") || imgBase64Bukti.equalsIgnoreCase("-")) {
            lay_img_upload.setVisibility(View.GONE);
            pickerType = pickerImageBukti;
            this.openAlert();
        } else {
            lay_img_upload.setVisibility(View.VISIBLE);
            img_avatar.setImageBitmap(bitmapBukti);
            dialogImg.show();
        }
    }

    /**
     * Sends the access token and the type extra. The list is cleared again on success so only the
     * new classifications appear. The status field is not checked here.
     */
    public void getClassification(String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(PerjalananMenetapActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
                try {
                    models.clear();
                    List<CommonModel> commonModelList = CommonJsonHelper.getClassification_data(response.getJSONArray("result"));
                    for (CommonModel model : commonModelList){
                        models.add(model);
                    }

                    Log.d("clasification", "onSuccess: " + models.size());

                    adapterDialog.notifyDataSetChanged();
                    try {
                        dialog.show();
                    } catch (WindowManager.BadTokenException b){
                        b.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
                if (progressBarDialog != null) {
                    progressBarDialog.setVisibility(View.GONE);
                }
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", SafeTravelFunction.getAccessToken(PerjalananMenetapActivity.this));
                params.put("type", type);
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
     * Maps a classification id to a step-4 panel: 8 is work, 2 is study, and 10 and 6 are the
     * other panel. Any other id leaves pickerKegiatan and the panels as they were.
     */
    private void initVisibilityKegiatan(int classification_id){
        switch (classification_id){
            case 8:
                this.pickerKegiatan = pickerBekerja;

                wrapperKegiatanBekerja.setVisibility(View.VISIBLE);
                wrapperKegiatanBelajar.setVisibility(View.GONE);
                wrapperKegiatanLainnya.setVisibility(View.GONE);
                break;

            case 2:
                this.pickerKegiatan = pickerBelajar;

                wrapperKegiatanBekerja.setVisibility(View.GONE);
                wrapperKegiatanBelajar.setVisibility(View.VISIBLE);
                wrapperKegiatanLainnya.setVisibility(View.GONE);
                break;

            case 10 :
                this.pickerKegiatan = pickerLainnya;

                wrapperKegiatanBekerja.setVisibility(View.GONE);
                wrapperKegiatanBelajar.setVisibility(View.GONE);
                wrapperKegiatanLainnya.setVisibility(View.VISIBLE);


                break;

            case 6 :
                this.pickerKegiatan = pickerLainnya;

                wrapperKegiatanBekerja.setVisibility(View.GONE);
                wrapperKegiatanBelajar.setVisibility(View.GONE);
                wrapperKegiatanLainnya.setVisibility(View.VISIBLE);

                break;

        }
    }

    /**
     * Applies the same visibility to all three step-4 panels at once.
     */
    private  void setVisibilityKegiatan(int param){
        wrapperKegiatanBekerja.setVisibility(param);
        wrapperKegiatanBelajar.setVisibility(param);
        wrapperKegiatanLainnya.setVisibility(param);
    }
    private void broadCastEvent(Context context){
        Log.d(".asdbroadcast", "I AM BROADCASTING EVENT ");

        // An implicit broadcast with this action string, sent after the closing request succeeds.
        Intent intent = new Intent("safetravel.PERJALANAN");

        context.sendBroadcast(intent);
    }
    /**
     * isNext moves stepPos forward or back by one, then shows only the wrapper for the new step
     * and updates the header and buttons.
     */
    private void initView(boolean isNext){

        if (isNext == true) {
            stepPos = stepPos + 1;

            if (stepPos == STEP_TUJUAN_PERJALANAN) {
                wrapperDataPerjalanan.setVisibility(View.GONE);
                wrapperTujuanPerjalanan.setVisibility(View.VISIBLE);
                wrapperKontakPerjalanan.setVisibility(View.GONE);
                setVisibilityKegiatan(View.GONE);

                txtStepNumber.setText("Step 2");
                txtStepName.setText("Tujuan Perjalanan Anda");

                btnSelanjutnya.setText("Selanjutnya");
                btnSebelumnya.setVisibility(View.VISIBLE);
            } else if (stepPos == STEP_KONTAK_PERJALANAN) {

                wrapperDataPerjalanan.setVisibility(View.GONE);
                wrapperTujuanPerjalanan.setVisibility(View.GONE);
                wrapperKontakPerjalanan.setVisibility(View.VISIBLE);
                setVisibilityKegiatan(View.GONE);

                txtStepNumber.setText("Step 3");
                txtStepName.setText("Kontak yang bisa dihubungi");

                btnSelanjutnya.setText("Selanjutnya");
                btnSebelumnya.setVisibility(View.VISIBLE);
            } else if (stepPos == STEP_KEGIATAN_PERJALANAN) {
                wrapperDataPerjalanan.setVisibility(View.GONE);
                wrapperTujuanPerjalanan.setVisibility(View.GONE);
                wrapperKontakPerjalanan.setVisibility(View.GONE);

                // A classification_id that is empty or not numeric opens the work panel, the same
                // as id 8.
                try {
                    initVisibilityKegiatan(Integer.valueOf(classification_id));
                } catch (NumberFormatException n){
                    initVisibilityKegiatan(8);
                }

                txtStepNumber.setText("Step 4");
                txtStepName.setText("Kegiatan Perjalanan Anda");

                // On the last step the next button's label changes, and it runs the step-4
                // validator.
                btnSelanjutnya.setText("KIRIM");
                btnSebelumnya.setVisibility(View.VISIBLE);
            } else {
                startActivity(new Intent(PerjalananMenetapActivity.this, LandingActivity.class).putExtra("id.go.weldetec.safetravel_ux_trigger", "OK"));
            }

        } else {
            // Going back only changes what is shown. No request is undone and no value is cleared.
            stepPos = stepPos - 1;

            if (stepPos == STEP_KONTAK_PERJALANAN) {
                wrapperDataPerjalanan.setVisibility(View.GONE);
                wrapperTujuanPerjalanan.setVisibility(View.GONE);
                wrapperKontakPerjalanan.setVisibility(View.VISIBLE);
                setVisibilityKegiatan(View.GONE);

                txtStepNumber.setText("Step 3");
                txtStepName.setText("Tujuan Perjalanan Anda");

                btnSebelumnya.setVisibility(View.VISIBLE);
                btnSelanjutnya.setText("Selanjutnya");
            } else if (stepPos == STEP_TUJUAN_PERJALANAN) {
                wrapperDataPerjalanan.setVisibility(View.GONE);
                wrapperTujuanPerjalanan.setVisibility(View.VISIBLE);
                wrapperKontakPerjalanan.setVisibility(View.GONE);
                setVisibilityKegiatan(View.GONE);

                txtStepNumber.setText("Step 2");
                txtStepName.setText("Tujuan Perjalanan Anda");

                btnSelanjutnya.setText("Selanjutnya");
                btnSebelumnya.setVisibility(View.VISIBLE);
            } else if (stepPos == STEP_DATA_PERJALANAN) {
                wrapperDataPerjalanan.setVisibility(View.VISIBLE);
                wrapperTujuanPerjalanan.setVisibility(View.GONE);
                wrapperKontakPerjalanan.setVisibility(View.GONE);
                setVisibilityKegiatan(View.GONE);

                txtStepNumber.setText("Step " + stepPos);
                txtStepName.setText("Data Perjalanan Anda");

                btnSelanjutnya.setText("Selanjutnya");
                btnSebelumnya.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sends the personal, trip, visa and contact data in one request. The passport_file parameter
     * uses imgBase64Paspor, so it stays empty unless a photo was cropped or cleared in this
     * session.
     */
    private void doSetTravelPermanent(String url){
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(PerjalananMenetapActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
                try {
                    // A code of 401 clears the stored user and marks the session logged out, and
                    // the form does not advance.
                    if (response.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(PerjalananMenetapActivity.this, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    } else {
                        if (response.getInt("status") == 1){
                            JSONObject result = response.getJSONObject("result");
                            // The id must be saved before anything else, because the step-4 and
                            // closing requests send it.
                            id_3 = result.getString("id");


                            setDefaultProperties(jsonHelperUser(result));

                            // The snapshot is taken only after success, so a failed post is sent
                            // again on the next try even if nothing changed.
                            makeSameDatas();

                            initView(true);




                            // The reward info is kept until the closing request succeeds, and is
                            // shown at that point.
                            if (SafeTravelFunction.hasPoint(response)) {
                                infoReward = InfoRewardJSONHelper.getInfoReward(response);
                            }

                            // Requests information for the chosen destination country.
                            SafeTravelFunction.requestInfoNegara(getContext(), country_id);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                Functions.ToastShort(getContext(), "Terjadi Kesalahan koneksi." + error);
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", userModel.getAccess_token());
                params.put("id", id_3);
                params.put("name", userModel.getName());
                params.put("identity_number", userModel.getIdentity_number());
                params.put("birth_place", userModel.getBirth_place());
                params.put("birth_date", userModel.getBirth_date());
                params.put("gender", userModel.getGender());
                params.put("passport_number", userModel.getPassport_number());
                params.put("passport_expired", userModel.getPassport_expired());
                params.put("passport_file", imgBase64Paspor);
                params.put("passport_type", userModel.getPassport_type());

                params.put("classification_id", classification_id);
                params.put("address", address);
                params.put("country_id", country_id);
                params.put("city_id", city_id);
                params.put("postcode", postcode);
                params.put("phone", userModel.getPhone());
                params.put("visa_number", visa_number);
                params.put("start_date", start_date);
                params.put("end_date", end_date);
                params.put("visa_issued", visa_start_date);
                params.put("visa_expired", visa_end_date);
                params.put("permit_photo", imgBase64Bukti);
                params.put("visa_photo", imgBase64Visa);

                params.put("contact_name", contact_name);
                params.put("contact_relationship", contact_relationship);
                params.put("contact_email", contact_email);
                params.put("contact_phone", contact_phone);

                params.put("contact_dom_name", contact_dom_name);

                params.put("contact_dom_relationship", contact_dom_relationship);
                params.put("contact_dom_email", contact_dom_email);
                params.put("contact_dom_phone", contact_dom_phone);

                Log.d("asdVisa", "requestParam: " + visa_start_date + " " + visa_end_date);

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
     * Posts the work details under the trip id. Success leads straight to the closing request.
     */
    private void doSetBekerja(String url){
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(PerjalananMenetapActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
                try {
                    if (response.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(PerjalananMenetapActivity.this, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    } else {
                        if (response.getInt("status") == 1){
                            setMailPerjalanan();


                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", userModel.getAccess_token());
                params.put("travel_id", id_3);

                params.put("activity_id", activity_id);
                params.put("occupation_id", occupation_id);
                params.put("company_name", company_name);
                params.put("company_address", company_address);
                params.put("ktkln", ktkln);
                params.put("pptkis", ppkis);
                params.put("agent_name", agent_name);
                Log.d("asdReqId", "requestParam: " + id_3);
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
     * Posts the study details under the trip id, with degree_id taken from the degree dialog.
     */
    private void doSetBelajar(String url){
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(PerjalananMenetapActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
                try {
                    if (response.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(PerjalananMenetapActivity.this, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    } else {
                        if (response.getInt("status") == 1){
                            setMailPerjalanan();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", userModel.getAccess_token());
                params.put("travel_id", id_3);

                params.put("activity_id", activity_id);
                params.put("degree_id", degree_id);
                params.put("school_name", school_name);
                params.put("school_programme", school_programme);
                params.put("school_duration", school_duration);
                Log.d("asdReqId", "requestParam: " + id_3);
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
     * Posts the chosen activity and the description under the trip id.
     */
    private void doSetLainnya(String url){
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(PerjalananMenetapActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
                try {
                    if (response.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(PerjalananMenetapActivity.this, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    } else {
                        if (response.getInt("status") == 1){
                            setMailPerjalanan();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(PerjalananMenetapActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", userModel.getAccess_token());
                params.put("travel_id", id_3);

                params.put("activity_id", activity_id);
                params.put("description", description);
                Log.d("asdReqId", "requestParam: " + id_3);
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
     * Copies the listed fields in order. A missing key throws JSONException and stops copying
     * there, so later fields stay unset but the model is still returned.
     */
    public UserLoginModel jsonHelperUser(JSONObject response){
        UserLoginModel model = new UserLoginModel();

        try {
            model.setPassport_number(response.getString("passport_number"));
            model.setPassport_expired(response.getString("passport_expired"));
            model.setPaspor(response.getString("passport_file"));

            model.setGender(response.getString("gender"));
            model.setBirth_place(response.getString("birth_place"));
            model.setBirth_date(response.getString("birth_date"));

            model.setPhone_indonesia(response.getString("phone"));

            model.setIdentity_number(response.getString("identity_number"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return model;
    }


    /**
     * Creates a new list, a new adapter and a new dialog, and rebinds the search box and title to
     * the new dialog's views. Code that holds the old adapter or dialog no longer affects what is
     * shown.
     */
    private void initDialogChoice() {
        models = new ArrayList<>();
        models_temp = new ArrayList<>();
        adapterDialog = new CommonModelAdapter(PerjalananMenetapActivity.this, models);
        dialog = new Dialog(PerjalananMenetapActivity.this, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_with_search);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        edit_carinegara = (EditText) dialog.findViewById(R.id.edit_carinegara);
        txtListTitle = (TextView) dialog.findViewById(R.id.txtListTitle);

        loadMore = (LinearLayout) dialog.findViewById(R.id.loadMore);
        pb_loading = (RelativeLayout) dialog.findViewById(R.id.pb_loading);

        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);

        img_close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                dialog.dismiss();
            }
        });

        txtListTitle.setText("Maksud/Tujuan Perjalanan");

        recyclerViewDialog = (RecyclerView) dialog.findViewById(R.id.recyclerView);

        layoutManager = new LinearLayoutManager(PerjalananMenetapActivity.this);
        recyclerViewDialog.setLayoutManager(layoutManager);
        recyclerViewDialog.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDialog.setAdapter(adapterDialog);


    }

    /**
     * Stores each date as day-month-year with a 1-based month and shows it with the month name.
     * For example, a pick of 2025, month 0, day 5 is stored as "5-1-2025" and shown as "5 " +
     * month name 0 + " 2025".
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (pickerType == pickerUserPasporExp) {
            userModel.setPassport_expired(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

            edt_masa_berlaku_paspor.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);
            edt_masa_berlaku_paspor.setError(null);
        } else if (pickerType == pickerUserBirthDate) {
            userModel.setBirth_date(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

            edt_tgl_lahir.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);
            edt_tgl_lahir.setError(null);
        } else if (pickerType == pickerVisaBerlaku) {
            visa_start_date =  dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

            edt_perjalanan_berangkat.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);
            edt_perjalanan_berangkat.setError(null);

            // A new visa start clears the visa end, because the end's minimum date is based on the
            // start.
            edt_perjalanan_pulang.setText("");

            visa_end_date = "";


        } else if (pickerType == pickerVisaHabisBerlaku) {
            visa_end_date =  dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

            edt_perjalanan_pulang.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);
            edt_perjalanan_pulang.setError(null);
        } else if (pickerType == pickerStartDate){
            start_date = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

            edt_start_date.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);
            edt_start_date.setError(null);
        }  else if (pickerType == pickerEndDate){
            end_date =  dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;

            edt_end_date.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);
            edt_end_date.setError(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Crop results are handled only on success; picker results always go to EasyImage, so a
        // cancelled capture reaches onCanceled and the slot stays as it was. On success the
        // preview dialog is dismissed first so it does not show an outdated image.
        if (resultCode == RESULT_OK || requestCode != UCrop.REQUEST_CROP) {
            if (resultCode == RESULT_OK && dialogImg != null){
                dialogImg.dismiss();
            }

            // Crop results decode the chosen image. Other request codes are left to EasyImage,
            // which calls back with the picked files.
            switch (requestCode) {
                case UCrop.REQUEST_CROP:
                    handleCropResult(data);
                    break;

                default:
                    EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
                        @Override
                        public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {

                            // Only the first file is used. The current pickerType decides which
                            // slot gets it, and the crop starts from it.
                            if (pickerType == pickerImageBukti) {
                                mImageUriBukti = Uri.fromFile(imageFiles.get(0));
                                startCropActivity(mImageUriBukti);

                            } else if (pickerType == pickerImagePaspor) {
                                mImageCaptureUriPaspor = Uri.fromFile(imageFiles.get(0));
                                startCropActivity(mImageCaptureUriPaspor);

                            } else if (pickerType == pickerImageVisa) {
                                mImageUriVisa = Uri.fromFile(imageFiles.get(0));
                                startCropActivity(mImageUriVisa);
                            }
                        }

                        @Override
                        public void onCanceled(EasyImage.ImageSource source, int type) {
                            // Remove the photo taken by the camera if it was canceled
                            if (source == EasyImage.ImageSource.CAMERA) {
                                File photoFile = EasyImage.lastlyTakenButCanceledPhoto(PerjalananMenetapActivity.this);
                                if (photoFile != null) photoFile.delete();
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * The cropped image is saved as JPEG at quality 60. The toolbar takes the primary color, and
     * the status bar color is set only on Lollipop and later.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(60);
        options.setToolbarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            options.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.primary_dark));
        }

        return uCrop.withOptions(options);
    }

    /**
     * Applies advancedConfig and starts UCrop. Its result returns through onActivityResult with
     * UCrop.REQUEST_CROP.
     */
    private void startCropActivity(Uri uri) {
        UCrop uCrop = UCrop.of(uri, mDestinationUri);

        uCrop = advancedConfig(uCrop);

        uCrop.start(PerjalananMenetapActivity.this);
    }

    /**
     * Decodes the crop output into the slot named by pickerType. That value must not change
     * between picking and cropping. The passport crop also updates userModel so the photo check in
     * step 1 passes.
     */
    private void handleCropResult(Intent result) {
        final Uri mImageResult = UCrop.getOutput(result);
        if (mImageResult != null) {

            try {
                if (pickerType == pickerImageBukti) {
                    bitmapBukti = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageResult);
                    bukti_img_foto.setImageBitmap(bitmapBukti);

                    if (bitmapBukti != null){
                        imgBase64Bukti = Functions.encodeImageToBASE64(bitmapBukti);
                    }
                } else if (pickerType == pickerImagePaspor) {
                    bitmapPaspor = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageResult);

                    paspor_img_foto.setImageBitmap(bitmapPaspor);

                    if (bitmapPaspor != null){
                        imgBase64Paspor = Functions.encodeImageToBASE64(bitmapPaspor);
                        userModel.setPassport_file(imgBase64Paspor);
                    }
                } else if (pickerType == pickerImageVisa) {
                    bitmapVisa = MediaStore.Images.Media.getBitmap(getContentResolver(), mImageResult);
                    visa_img_foto.setImageBitmap(bitmapVisa);

                    if (bitmapVisa != null){
                        imgBase64Visa = Functions.encodeImageToBASE64(bitmapVisa);
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // Shows a toast when the crop produced no output URI, and leaves every slot unchanged.
            Functions.ToastShort(this, "Cannot Retrieve Cropped Image");
        }
    }

    /**
     * durasi is the total in months and is used as the offset for the minimum return and end
     * dates. The two strings seed the duration wheels.
     */
    int durasi = 0;
    String duration_year = "0", duration_month = "0";

    /**
     * Trip and contact values sent by the trip request. All dates here are day-month-year with a
     * 1-based month.
     */
    String classification_id = "", address = "", country_id = "", city_id = "", postcode = "", visa_number = "", visa_start_date = "", visa_end_date = "", start_date = "", end_date = "";

    String contact_name = "", contact_phone = "", contact_relationship = "", contact_email = "";
    String contact_dom_name = "", contact_dom_relationship = "", contact_dom_email = "", contact_dom_phone = "";

    /**
     * Opens the visa start picker on the stored date, with the month converted to 0-based. A value
     * with fewer than three parts, or no value, falls back to today.
     */
    private void setBerangkat(){
        if (!visa_start_date.equals("")){
            try {
                year = Integer.valueOf(visa_start_date.split("-")[2]);
                month = Integer.valueOf(visa_start_date.split("-")[1]);
                month = month - 1;
                day = Integer.valueOf(visa_start_date.split("-")[0]);
            } catch (IndexOutOfBoundsException e){
                setDateNow();
            }

        } else {
            setDateNow();
        }
    }

    /**
     * Works like setBerangkat, but reads start_date.
     */
    private void setPerkiraanBerangkat(){
        if (!start_date.equals("")){
            try {
                year = Integer.valueOf(start_date.split("-")[2]);
                month = Integer.valueOf(start_date.split("-")[1]);
                month = month - 1;
                day = Integer.valueOf(start_date.split("-")[0]);
            } catch (IndexOutOfBoundsException e){
                setDateNow();
            }

        } else {
            setDateNow();
        }
    }

    /**
     * When there is no visa end date yet, the picker opens on the visa start date. The caller has
     * already checked that a start date was picked.
     */
    private void setPulang(){
        if (!visa_end_date.equals("")){
            try {
                year = Integer.valueOf(visa_end_date.split("-")[2]);
                month = Integer.valueOf(visa_end_date.split("-")[1]);
                month = month - 1;
                day = Integer.valueOf(visa_end_date.split("-")[0]);
            } catch (IndexOutOfBoundsException e){
                setDateNow();
            }
        } else {
            try {
                year = Integer.valueOf(visa_start_date.split("-")[2]);
                month = Integer.valueOf(visa_start_date.split("-")[1]);
                month = month - 1;
                day = Integer.valueOf(visa_start_date.split("-")[0]);
            } catch (IndexOutOfBoundsException e){
                setDateNow();
            }
        }
    }

    /**
     * When there is no end date yet, the picker opens on start_date. The caller has already
     * checked that a start date was picked.
     */
    private void setPerkiraanPulang(){
        if (!end_date.equals("")){
            try {
                year = Integer.valueOf(end_date.split("-")[2]);
                month = Integer.valueOf(end_date.split("-")[1]);
                month = month - 1;
                day = Integer.valueOf(end_date.split("-")[0]);
            } catch (IndexOutOfBoundsException e){
                setDateNow();
            }
        } else {
            try {
                year = Integer.valueOf(start_date.split("-")[2]);
                month = Integer.valueOf(start_date.split("-")[1]);
                month = month - 1;
                day = Integer.valueOf(start_date.split("-")[0]);
            } catch (IndexOutOfBoundsException e){
                setDateNow();
            }
        }
    }

    /**
     * Calendar.MONTH is already 0-based, so no adjustment is needed here, unlike the parsed stored
     * dates.
     */
    private void setDateNow(){
        Date dt = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When the stored flag "safetravel.statusshare" is true, setPointShare runs each time the
        // screen resumes.
        if (Functions.getDataBooleanFromSP(this, "safetravel.statusshare") == true){

            SafeTravelFunction.setPointShare(this);

        }
    }

    /**
     * Step-4 values. Only the request for the active panel sends its own group.
     */
    String degree_id = "", school_name = "", school_programme = "", school_duration = "";
    String occupation_id = "", company_name = "", company_address = "", ktkln = "", ppkis = "", agent_name = "";
    String description = "";

    /**
     * Returns true when any compared value differs from the last accepted post. The comparison
     * ignores case, so a change only in letter case does not count. A null current value always
     * counts as changed.
     */
    private boolean isDataNeedToSave(){
        return !identity_number_temp.equalsIgnoreCase(userModel.getIdentity_number())
                || !birth_date_temp.equalsIgnoreCase(userModel.getBirth_date())
                || !birth_place_temp.equalsIgnoreCase(userModel.getBirth_place())
                || !gender_temp.equalsIgnoreCase(userModel.getGender())
                || !passport_number_temp.equalsIgnoreCase(userModel.getPassport_number())
                || !name_temp.equalsIgnoreCase(userModel.getName())
                || !passport_type_temp.equalsIgnoreCase(userModel.getPassport_type())
                || !passport_file_temp.equalsIgnoreCase(imgBase64Paspor)
                || !classification_id_temp.equalsIgnoreCase(classification_id)
                || !address_temp.equalsIgnoreCase(address)
                || !country_id_temp.equalsIgnoreCase(country_id)
                || !city_id_temp.equalsIgnoreCase(city_id)
                || !postcode_temp.equalsIgnoreCase(postcode)
                || !phone_temp.equalsIgnoreCase(userModel.getPhone())
                || !duration_year_temp.equalsIgnoreCase(duration_year)
                || !duration_month_temp.equalsIgnoreCase(duration_month)
                || !visa_photo_temp.equalsIgnoreCase(imgBase64Visa)
                || !visa_number_temp.equalsIgnoreCase(visa_number)
                || !visa_start_date_temp.equalsIgnoreCase(visa_start_date)
                || !visa_end_date_temp.equalsIgnoreCase(visa_end_date)
                || !permit_photo_temp.equalsIgnoreCase(imgBase64Bukti)
                || !contact_name_temp.equalsIgnoreCase(contact_name)
                || !contact_relationship_temp.equalsIgnoreCase(contact_relationship)
                || !contact_email_temp.equalsIgnoreCase(contact_email)
                || !contact_phone_temp.equalsIgnoreCase(contact_phone)
                || !contact_dom_name_temp.equalsIgnoreCase(contact_dom_name)
                || !contact_dom_relationship_temp.equalsIgnoreCase(contact_dom_relationship)
                || !contact_dom_email_temp.equalsIgnoreCase(contact_dom_email)
                || !start_date_temp.equalsIgnoreCase(start_date)
                || !end_date_temp.equalsIgnoreCase(end_date)
                || !contact_dom_phone_temp.equalsIgnoreCase(contact_dom_phone);
    }

    /**
     * Copies the values just sent into the snapshot. It must run only after a successful trip
     * request.
     */
    private void makeSameDatas(){
        identity_number_temp = userModel.getIdentity_number();
        birth_date_temp = userModel.getBirth_date();
        birth_place_temp = userModel.getBirth_place();
        gender_temp = userModel.getGender();
        passport_number_temp = userModel.getPassport_number();
        name_temp = userModel.getName();
        passport_type_temp = userModel.getPassport_type();
        passport_file_temp = imgBase64Paspor;
        classification_id_temp = classification_id;
        address_temp = address;
        country_id_temp = country_id;
        city_id_temp = city_id;
        postcode_temp = postcode;
        phone_temp = userModel.getPhone();
        duration_year_temp = duration_year;
        duration_month_temp = duration_month;
        visa_photo_temp = imgBase64Visa;
        visa_number_temp = visa_number;
        visa_start_date_temp = visa_start_date;
        visa_end_date_temp = visa_end_date;
        permit_photo_temp = imgBase64Bukti;
        contact_name_temp = contact_name;
        contact_relationship_temp = contact_relationship;
        contact_email_temp = contact_email;
        contact_phone_temp = contact_phone;
        contact_dom_name_temp = contact_dom_name;
        contact_dom_relationship_temp = contact_dom_relationship;
        contact_dom_email_temp = contact_dom_email;
        contact_dom_phone_temp = contact_dom_phone;
        start_date_temp = start_date;
        end_date_temp = end_date;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Set only when the trip response carries points. When non-null, it is shown before leaving
     * the form.
     */
    InfoRewardModel infoReward;
    boolean isRegistered = false;

    /**
     * The closing request sends the token stored under "brankas" and the trip id. On status 1 it
     * shows a toast, shows any reward, then opens LandingActivity and broadcasts the event.
     */
    private void setMailPerjalanan(){

        HttpRequest.POST(SafeTravel.stringDoSetTravelMail(), this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(getContext());
                try {
                    if (response.getInt("code") == 401){
                        // A code of 401 removes the stored credential, shows the server's message
                        // and clears the user, and the form stays open.
                        SafeTravelFunction.removeCredential(getContext());

                        Functions.ToastShort(getContext(), response.getString("message"));

                        XUtils.CloseLoadingDialog(getContext());

                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    } else {
                        if (response.getInt("status") == 1){
                            Functions.ToastShort(PerjalananMenetapActivity.this, "Pendaftaran perjalanan menetap berhasil");
                            if (infoReward != null) {
                                Log.d("asd", "onSuccess: oke ada data nya");
                                isReward = true;
                                // Navigation waits for the reward dialog's callback, so the reward
                                // is shown before LandingActivity opens.
                                SafeTravelFunction.showInfoReward(PerjalananMenetapActivity.this, infoReward, new SafeTravelFunction.InfoRewardCallback() {
                                    @Override
                                    public void OnNextEvent() {
                                        startActivity(new Intent(getContext(), LandingActivity.class).putExtra("id.go.weldetec.safetravel_ux_trigger", "OK"));
                                        broadCastEvent(PerjalananMenetapActivity.this);
                                    }
                                });
                            } else {
                                startActivity(new Intent(getContext(), LandingActivity.class).putExtra("id.go.weldetec.safetravel_ux_trigger", "OK"));
                                broadCastEvent(PerjalananMenetapActivity.this);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                XUtils.CloseLoadingDialog(getContext());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                params.put("id", id_3);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<>();

                return params;
            }
        });
    }




}
