/*
 * Shows a saved long-stay trip for editing and posts the whole record back to the server.
 * newInstance hands in the trip model and a tab callback. onCreateView then binds the views, wires
 * their listeners and copies the model into both the form and the string fields that the request
 * later reads. The four date fields share the year/month/day scratch fields and pickerType, and
 * onDateSet uses pickerType to decide which field a picked date belongs to. The visa and permit
 * photos go from a preview dialog to a camera or gallery chooser, then through EasyImage and UCrop
 * in onActivityResult, and end as a bitmap plus a Base64 string. The update button validates the
 * form and POSTs every field, then calls the tab callback when the server reports status 1.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.easyphotopicker.DefaultCallback;
import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.permission.FragmentManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.StringUtils;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.loopj.android.http.RequestParams;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.InfoRewardModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TujuanPerjalananModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModelAdapter;
import id.go.weldetec.safetravel.utils.Dialogs.DialogCity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so that all four DatePickerDialogs report to the one onDateSet, and
 * extends FragmentManagePermission to get the askCompactPermission calls used before opening the
 * camera or gallery.
 */
public class FragmentTujuanPerjalanan extends FragmentManagePermission implements  DatePickerDialog.OnDateSetListener{

    Button btn_update;
    EditText edt_maksud_perjalanan, edt_perjalanan_namanegara, edt_perjalanan_kota, edt_perjalanan_alamat,
            edt_perjalanan_kodepos, edt_perjalanan_durasi, edt_perjalanan_berangkat, edt_perjalanan_pulang, edt_perjalanan_masa_berlaku;
    EditText edt_start_date, edt_end_date, edt_perjalanan_visa;
    /**
     * These codes are stored in pickerType to record which picker is pending. onDateSet,
     * onImagesPicked and handleCropResult compare against them, so every code must differ from the
     * others and from the initial pickerType value.
     */
    public static int pickerVisaBerlaku = 4;
    public static int pickerVisaHabisBerlaku = 5;
    public static int pickerImagePaspor = 6;
    public static int pickerImageVisa = 7;
    public static int pickerImageBukti = 8;
    public static int pickerStartDate = 12;
    public static int pickerEndDate = 13;
    /**
     * Starts at 1, which matches none of the picker codes, so a date or image result that arrives
     * before any picker was opened changes nothing.
     */
    int pickerType = 1;
    ImageView imgClear3, imgClear4;
    /**
     * Called with tab 0 after the server accepts the update.
     */
    SafeTravelFunction.OnEventTab onEventChange;

    ImageView visa_img_contoh, visa_img_foto, bukti_img_foto;
    RelativeLayout layVisaImage, layVisaContoh, layBuktiImage;
    RecyclerView recyclerViewDialog;
    ProgressBar progressBarDialog;

    /**
     * Set only by newInstance. onCreateView reads it and several click listeners call getFinished
     * on it, so it must be assigned before the view is created.
     */
    TujuanPerjalananModel model;

    // init Data from Intent
    String contact_name = "", contact_phone = "", contact_relationship = "", contact_email = "",
            contact_dom_name = "", contact_dom_relationship = "", contact_dom_email = "",
            contact_dom_phone = "";
    /**
     * Identity, passport and contact values are copied from the model and sent back unchanged in
     * requestParam, so the server record keeps them even though this screen does not show them.
     */
    String id = "", identity_number = "", birth_place = "",
            birth_date = "", gender = "", user_passport_number = "", user_passport_expired = "",
            passport_type = "", imgBase64Paspor = "", photoPaspor = "";

    String name = "", classification_id = "", address = "", country_id = "", city_id = "", postcode = "";
    /**
     * Duration parts are kept as strings, with "0" as the default. showDialogPickDurasi parses
     * them to preselect its pickers and falls back to 0 when they are not numbers.
     */
    String phone = "", duration_year = "0", duration_month = "0", visa_photo = "", visa_number = "", visa_start_date = "";
    /**
     * start_date and end_date are year-first (yyyy-M-d), both when loaded and when set by
     * onDateSet. The visa dates loaded from the model are day-first, while those picked here are
     * year-first.
     */
    String visa_end_date = "", permit_photo = "", start_date = "", end_date = "";

    //Image
    Uri mImageUriVisa = null;
    Uri mImageUriBukti = null;
    /**
     * Each Base64 string stays empty until a crop succeeds for that slot, and the clear buttons
     * reset it to empty. An empty value is what the request sends when no new photo was chosen.
     */
    String imgBase64Visa = "", imgBase64Bukti = "";
    Bitmap bitmapVisa = null, bitmapBukti = null;
    Boolean isVisa = false, isBukti = false;

    /**
     * View ids that Functions.isFormValid checks before an update is allowed.
     */
    List<Integer> form_tujuanperjalanan = new ArrayList<>();
    CommonModelAdapter adapterDialog;
    DialogCity dialogCity;
    /**
     * Total duration in months, computed as years times 12 plus months; for example, 1 year 3
     * months gives 15. It sets how far past the start date the earliest allowed end date lies.
     */
    int durasi = 0;

    Dialog dialogImg;
    public Dialog dialog, dialog_pick_photo;
    LinearLayoutManager layoutManager;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * Scratch values for the date pickers. A set* helper writes them just before
     * DatePickerDialog.newInstance reads them. month is 0-based, as in Calendar.
     */
    int day, month, year;
    InfoRewardModel infoReward;

    private Uri mDestinationUri;
    /**
     * Name of the file in the cache directory where UCrop writes its output. Each crop overwrites
     * the previous one.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";
    Bitmap bitmapPaspor = null;
    int page_city = 1;

    /**
     * Builds a new list on each call, so running onCreateView again does not add the ids twice.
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

    /**
     * Creates the fragment for the given trip data.
     * @param model trip data shown and edited by this fragment
     * @param onEventChange callback notified after a successful update
     * @return FragmentTujuanPerjalanan object
     */
    public static FragmentTujuanPerjalanan newInstance(TujuanPerjalananModel model, SafeTravelFunction.OnEventTab onEventChange) {
        // The model and callback are assigned straight to fields instead of through an arguments
        // Bundle.
        FragmentTujuanPerjalanan f = new FragmentTujuanPerjalanan();
        f.model = model;
        f.onEventChange = onEventChange;
        return f;
    }

    /**
     * Binds every view and then wires the listeners. It must run before initDataFromIntent, which
     * writes into these views.
     */
    private void initComponentTujuan(View view) {
        edt_maksud_perjalanan = (EditText) view.findViewById(R.id.edt_maksud_perjalanan);
        edt_perjalanan_namanegara = (EditText) view.findViewById(R.id.edt_perjalanan_namanegara);
        edt_perjalanan_kota = (EditText) view.findViewById(R.id.edt_perjalanan_kota);
        edt_perjalanan_alamat = (EditText) view.findViewById(R.id.edt_perjalanan_alamat);
        edt_perjalanan_kodepos = (EditText) view.findViewById(R.id.edt_perjalanan_kodepos);
        edt_perjalanan_durasi = (EditText) view.findViewById(R.id.edt_perjalanan_durasi);
        edt_perjalanan_berangkat = (EditText) view.findViewById(R.id.edt_perjalanan_berangkat);
        edt_perjalanan_pulang = (EditText) view.findViewById(R.id.edt_perjalanan_pulang);
        edt_perjalanan_visa = (EditText) view.findViewById(R.id.edt_perjalanan_visa);
        edt_start_date = (EditText) view.findViewById(R.id.edt_start_date);
        edt_end_date = (EditText) view.findViewById(R.id.edt_end_date);
        layVisaImage = (RelativeLayout) view.findViewById(R.id.layVisaImage);
        layVisaContoh = (RelativeLayout) view.findViewById(R.id.layVisaContoh);
        layBuktiImage = (RelativeLayout) view.findViewById(R.id.layBuktiImage);
        visa_img_foto = (ImageView) view.findViewById(R.id.visa_img_foto);
        visa_img_contoh = (ImageView) view.findViewById(R.id.visa_img_contoh);
        imgClear3 = (ImageView) view.findViewById(R.id.imgClear3);
        bukti_img_foto = (ImageView) view.findViewById(R.id.bukti_img_foto);
        imgClear4 = (ImageView) view.findViewById(R.id.imgClear4);
        btn_update = (Button) view.findViewById(R.id.btn_update);
        initEventComponentTujuan();
    }

    /**
     * The DialogCity and its listener are created only once. prepareForShow is passed the current
     * country_id on every call, so the city list follows the country even when the dialog is
     * reused.
     */
    private void showDialogCity() {
        if (dialogCity == null) {
            dialogCity = new DialogCity(getContext(), new DialogCity.OnCityClickListener() {
                @Override
                public void onCityClick(CommonModel models) {
                    // The id goes into city_id for the request, and only the name is shown.
                    // Clearing the error removes any mark left by an earlier failed validation.
                    city_id = models.getId();
                    edt_perjalanan_kota.setText(models.getName());
                    edt_perjalanan_kota.setError(null);
                }
            });

            dialogCity.prepareForShow(String.valueOf(country_id));
        } else {
            dialogCity.prepareForShow(String.valueOf(country_id));
        }
    }

    /**
     * Builds a fresh year/month picker dialog each time, limited to 0–30 years and 0–12 months. It
     * opens on the currently stored duration, or on 0 where that value is not numeric.
     */
    private void showDialogPickDurasi() {
        final Dialog dialog_durasi = new Dialog(getContext());
        dialog_durasi.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_durasi.setContentView(R.layout.dialog_durasi_perjalanan);
        dialog_durasi.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        Button button = dialog_durasi.findViewById(R.id.btn_set);
        final NumberPicker edt_tahun = dialog_durasi.findViewById(R.id.edt_tahun);
        final NumberPicker edt_bulan = dialog_durasi.findViewById(R.id.edt_bulan);
        edt_bulan.setMaxValue(12);
        edt_bulan.setMinValue(0);
        edt_tahun.setMaxValue(30);
        edt_tahun.setMinValue(0);

        try {
            edt_bulan.setValue(Integer.valueOf(duration_month));
        } catch (NumberFormatException e) {
            edt_bulan.setValue(0);
        }
        try {
            edt_tahun.setValue(Integer.valueOf(duration_year));
        } catch (NumberFormatException e) {
            edt_tahun.setValue(0);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Converts the choice to months. For example, 0 years 5 months gives 5, which is
                // rejected: the field is marked and the stored duration is left as it was. 1 year
                // 0 months gives 12, which is accepted.
                int newDurasi = (edt_tahun.getValue() * 12) + edt_bulan.getValue();
                if (newDurasi < 6) {
                    // An empty error string marks the field as invalid without showing any message
                    // text.
                    edt_perjalanan_durasi.setError("");
                    Functions.ToastShort(getContext(), "Minimal durasi perjalanan Anda adalah 6 bulan");
                } else {
                    duration_month = String.valueOf(edt_bulan.getValue());
                    duration_year = String.valueOf(edt_tahun.getValue());
                    durasi = newDurasi;
                    edt_perjalanan_durasi.setText(duration_year + " tahun " + duration_month + " bulan");
                    edt_perjalanan_durasi.setError(null);
                    // Both end dates are cleared because their earliest allowed value depends on
                    // the duration that was just changed. The user must pick them again.
                    edt_perjalanan_pulang.setText("");
                    visa_end_date = "";
                    edt_end_date.setText("");
                    end_date = "";
                }
                // The dialog closes whether the choice was accepted or rejected.
                dialog_durasi.dismiss();
            }
        });
        dialog_durasi.show();
    }

    /**
     * Seeds the picker from visa_start_date, reading its three dash-separated parts as year, month
     * and day. The month part is reduced by one for Calendar, so a month part of 3 becomes index
     * 2. When the value is empty or has fewer than three parts, the picker opens on today.
     */
    private void setBerangkat(){
        if (!visa_start_date.equals("")) {
            try {
                year = Integer.valueOf(visa_start_date.split("-")[0]);
                month = Integer.valueOf(visa_start_date.split("-")[1]) - 1;
                day = Integer.valueOf(visa_start_date.split("-")[2]);
            } catch (IndexOutOfBoundsException e) {
                setDateNow();
            }
        } else
            setDateNow();
    }

    /**
     * Seeds the visa end picker from visa_end_date when it is set. Otherwise it starts from the
     * visa start date, which the click handler has already required to be filled in.
     */
    private void setPulang(){
        if (!visa_end_date.equals("")) {
            try {
                year = Integer.valueOf(visa_end_date.split("-")[0]);
                month = Integer.valueOf(visa_end_date.split("-")[1]) - 1;
                day = Integer.valueOf(visa_end_date.split("-")[2]);
            } catch (IndexOutOfBoundsException e) {
                setDateNow();
            }
        } else {
            year = Integer.valueOf(visa_start_date.split("-")[0]);
            month = Integer.valueOf(visa_start_date.split("-")[1]) - 1;
            day = Integer.valueOf(visa_start_date.split("-")[2]);
        }
    }

    /**
     * Seeds the planned start picker from start_date, or from today when start_date is empty or
     * has fewer than three parts.
     */
    private void setPerkiraanBerangkat(){
        if (!start_date.equals("")) {
            try {
                year = Integer.valueOf(start_date.split("-")[0]);
                month = Integer.valueOf(start_date.split("-")[1]) - 1;
                day = Integer.valueOf(start_date.split("-")[2]);
            } catch (IndexOutOfBoundsException e) {
                setDateNow();
            }
        } else
            setDateNow();
    }

    /**
     * Seeds the planned end picker from end_date. When end_date is empty it starts from
     * start_date, which the click handler requires to be filled in.
     */
    private void setPerkiraanPulang(){
        if (!end_date.equals("")) {
            try {
                year = Integer.valueOf(end_date.split("-")[0]);
                month = Integer.valueOf(end_date.split("-")[1]) - 1;
                day = Integer.valueOf(end_date.split("-")[2]);
            } catch (IndexOutOfBoundsException e) {
                setDateNow();
            }
        } else {
            year = Integer.valueOf(start_date.split("-")[0]);
            month = Integer.valueOf(start_date.split("-")[1]) - 1;
            day = Integer.valueOf(start_date.split("-")[2]);
        }
    }

    /**
     * Fills the scratch values with today's date, with the month 0-based as Calendar returns it.
     */
    private void setDateNow(){
        Date currentDate = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(currentDate);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * A trip whose getFinished value is not empty cannot have its city, duration or planned dates
     * changed, and the listeners show a toast for those fields instead. The visa dates and both
     * photos can still be edited.
     */
    private void initEventComponentTujuan() {
        edt_perjalanan_kota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The city list is loaded by country_id, so the country field must be filled in
                // before the city dialog opens.
                if(edt_perjalanan_namanegara.getText().toString().equalsIgnoreCase("")){
                    edt_perjalanan_namanegara.setError("Negara Wajib diisi");
                }else {
                    if (model.getFinished().equals("")) {
                        showDialogCity();
                    } else {
                        Functions.ToastShort(getContext(), "Anda tidak dapat mengubah kota pada perjalanan yang telah selesai");
                    }
                }
            }
        });
        edt_perjalanan_durasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.getFinished().equals("")) {
                    showDialogPickDurasi();
                } else {
                    Functions.ToastShort(getContext(), "Anda tidak dapat mengubah tanggal perjalanan yang telah selesai");
                }
            }
        });

        edt_start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.getFinished().equals("")) {
                    // The helper is called first so that year, month and day hold this field's
                    // value when the picker is built.
                    setPerkiraanBerangkat();
                    pickerType = pickerStartDate;
                    DatePickerDialog dpd = DatePickerDialog.newInstance(FragmentTujuanPerjalanan.this, year, month, day);
                    Calendar mc = Calendar.getInstance();
                    // The planned start date may be no earlier than ten years before today.
                    mc.add(Calendar.YEAR, -10);
                    dpd.setMinDate(mc);
                    dpd.setFirstDayOfWeek(Calendar.MONDAY);
                    dpd.setAccentColor(ContextCompat.getColor(getContext(), R.color.primary));
                    dpd.show(getActivity().getFragmentManager(), "perjalanan berangkat");
                } else {
                    Functions.ToastShort(getContext(), "Anda tidak dapat mengubah tanggal perjalanan yang telah selesai");
                }
            }
        });

        edt_end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.getFinished().equals("")) {
                    // The earliest allowed end date is computed from the start date plus the
                    // duration, so both must be set before the picker opens.
                    if (edt_start_date.getText().toString().equalsIgnoreCase("")) {
                        edt_start_date.setError("Wajib diisi terlebih dahulu");
                    } else {
                        if (edt_perjalanan_durasi.getText().toString().equalsIgnoreCase("")) {
                            edt_perjalanan_durasi.setError("Wajib diisi terlebih dahulu");
                        } else {
                            pickerType = pickerEndDate;
                            setPerkiraanPulang();
                            DatePickerDialog dpd = DatePickerDialog.newInstance(FragmentTujuanPerjalanan.this, year, month, day);
                            Date dateBeforeInString = null;
                            // start_date is year-first with no zero padding. On parsing,
                            // SimpleDateFormat does not require two digits for MM or dd, so a
                            // value such as one with month part 3 and day part 5 still parses.
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                dateBeforeInString = formatter.parse(start_date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // earliest end date is the start date plus the chosen duration
                            Calendar mc = Calendar.getInstance();
                            mc.setTime(dateBeforeInString);
                            // With durasi 15, the earliest date the picker allows is 15 months
                            // after the planned start.
                            mc.add(Calendar.MONTH, durasi);
                            dpd.setMinDate(mc);
                            dpd.setFirstDayOfWeek(Calendar.MONDAY);
                            dpd.setAccentColor(ContextCompat.getColor(getContext(), R.color.primary));
                            dpd.show(getActivity().getFragmentManager(), "edt_perjalanan_masa_berlaku");
                        }
                    }
                } else {
                    Functions.ToastShort(getContext(), "Anda tidak dapat mengubah tanggal perjalanan yang telah selesai");
                }
            }
        });

        edt_perjalanan_berangkat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the planned dates, the visa start date can also be set on finished trips.
                // Its picker allows dates back to ten years before today.
                setBerangkat();
                pickerType = pickerVisaBerlaku;
                DatePickerDialog dpd = DatePickerDialog.newInstance(FragmentTujuanPerjalanan.this, year, month, day);
                Calendar mc = Calendar.getInstance();
                mc.add(Calendar.YEAR, -10);
                dpd.setMinDate(mc);
                dpd.setFirstDayOfWeek(Calendar.MONDAY);
                dpd.setAccentColor(ContextCompat.getColor(getContext(), R.color.primary));
                dpd.show(getActivity().getFragmentManager(), "edt_perjalanan_berangkat");
            }
        });
        edt_perjalanan_pulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visa end picker needs both the visa start date and the duration, because its
                // minimum date is computed from them below.
                if (edt_perjalanan_berangkat.getText().toString().equalsIgnoreCase("")) {
                    edt_perjalanan_berangkat.setError("Wajib diisi terlebih dahulu");
                } else {
                    if (edt_perjalanan_durasi.getText().toString().equalsIgnoreCase("")) {
                        edt_perjalanan_durasi.setError("Wajib diisi terlebih dahulu");
                    } else {
                        pickerType = pickerVisaHabisBerlaku;
                        setPulang();
                        DatePickerDialog dpd = DatePickerDialog.newInstance(FragmentTujuanPerjalanan.this, year, month, day);
                        Date dateBeforeInString = null;
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // The earliest visa end date is the visa start date plus the duration. A
                        // loaded start date is d-M-yyyy, one picked here is yyyy-M-d. A
                        // ParseException or a missing date part uses today in place of the start.
                        try {
                            String[] start = visa_start_date.split("-");
                            dateBeforeInString = formatter.parse(start[0].length() == 4 ? visa_start_date : start[2] + "-" + start[1] + "-" + start[0]);
                        } catch (ParseException e) {
                            dateBeforeInString = new Date();
                            e.printStackTrace();
                        } catch (IndexOutOfBoundsException e) {
                            dateBeforeInString = new Date();
                        }
                        Calendar mc = Calendar.getInstance();
                        mc.setTime(dateBeforeInString);
                        mc.add(Calendar.MONTH, durasi);
                        dpd.setMinDate(mc);
                        dpd.setFirstDayOfWeek(Calendar.MONDAY);
                        dpd.setAccentColor(ContextCompat.getColor(getContext(), R.color.primary));
                        dpd.show(getActivity().getFragmentManager(), "edt_perjalanan_masa_berlaku");
                    }
                }
            }
        });
        layVisaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pickerType is set before the dialog opens so that the file picked later is sent
                // to the visa slot and not the permit slot.
                pickerType = pickerImageVisa;
                showDialogImageVisa(false);
            }
        });

        layVisaContoh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows only the bundled example image. pickerType is not changed and no upload
                // option is offered.
                showDialogImageVisa(true);
            }
        });

        layBuktiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets pickerType so that the picked and cropped image ends up in the permit photo
                // slot.
                pickerType = pickerImageBukti;
                showDialogImageBukti(false);
            }
        });
        imgClear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the locally chosen visa image. visa_photo keeps the server URL, so the
                // preview dialog shows the server copy again, and the request sends an empty
                // visa_photo.
                imgClear3.setVisibility(View.GONE);
                visa_img_foto.setImageBitmap(null);
                visa_img_foto.destroyDrawingCache();
                bitmapVisa = null;
                imgBase64Visa = "";
            }
        });
        imgClear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same reset as for the visa photo, applied to the permit photo. permit_photo
                // keeps its server URL.
                imgClear4.setVisibility(View.GONE);
                bukti_img_foto.setImageBitmap(null);
                bukti_img_foto.destroyDrawingCache();
                bitmapBukti = null;
                imgBase64Bukti = "";
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation and the upload both happen in validateTujuan.
                validateTujuan();
            }
        });
    }

    /**
     * Picks one of four outcomes. A template request shows the bundled sample with no upload
     * option. A local bitmap is shown directly. Otherwise a server URL is loaded with Picasso.
     * When the URL is empty or "-", the preview is skipped and the camera/gallery chooser opens at
     * once. dialogImg is kept so onActivityResult can close it.
     */
    public void showDialogImageVisa(final Boolean isTemplate) {
        dialogImg = new Dialog(getContext());
        dialogImg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogImg.setContentView(R.layout.dialog_image_nocrop);
        ImageView img_avatar = (ImageView) dialogImg.findViewById(R.id.img_avatar);
        RelativeLayout lay_img_upload = (RelativeLayout) dialogImg.findViewById(R.id.lay_img_upload);
        lay_img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlert();
            }
        });
        if (isTemplate) {
            lay_img_upload.setVisibility(View.GONE);
            SafeTravelFunction.PicassoBuilder(getContext()).build().load(R.drawable.visa).error(R.drawable.default_bg).into(img_avatar);
            dialogImg.show();
        } else {
            // A freshly cropped bitmap takes precedence over the server photo, so the user sees
            // the image that will be uploaded.
            if (bitmapVisa == null) {
                if(visa_photo.equalsIgnoreCase("-") || visa_photo.equalsIgnoreCase("")){
                    lay_img_upload.setVisibility(View.GONE);
                    openAlert();
                }else{
                    SafeTravelFunction.PicassoBuilder(getContext()).build().load(visa_photo).error(R.drawable.default_bg).into(img_avatar);
                    lay_img_upload.setVisibility(View.VISIBLE);
                    dialogImg.show();
                }
            } else {
                lay_img_upload.setVisibility(View.VISIBLE);
                img_avatar.setImageBitmap(bitmapVisa);
                dialogImg.show();
            }
        }
    }

    /**
     * Works like the visa preview for the permit photo, except that the isTemplate argument is not
     * consulted. The order is the local bitmap first, then the server URL, then the chooser
     * straight away when neither exists.
     */
    public void showDialogImageBukti(final Boolean isTemplate) {
        dialogImg = new Dialog(getContext());
        dialogImg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogImg.setContentView(R.layout.dialog_image_nocrop);
        ImageView img_avatar = (ImageView) dialogImg.findViewById(R.id.img_avatar);
        RelativeLayout lay_img_upload = (RelativeLayout) dialogImg.findViewById(R.id.lay_img_upload);
        lay_img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlert();
            }
        });
        if (bitmapBukti == null) {
            if(permit_photo.equalsIgnoreCase("-") || permit_photo.equalsIgnoreCase("")){
                lay_img_upload.setVisibility(View.GONE);
                openAlert();
            }else{
                SafeTravelFunction.PicassoBuilder(getContext()).build().load(permit_photo).error(R.drawable.default_bg).into(img_avatar);
                lay_img_upload.setVisibility(View.VISIBLE);
                dialogImg.show();
            }
        } else {
            lay_img_upload.setVisibility(View.VISIBLE);
            img_avatar.setImageBitmap(bitmapBukti);
            dialogImg.show();
        }
    }

    /**
     * Offers camera or gallery. Each option closes the chooser before asking for permissions, so
     * the chooser is gone before either the permission prompt or the picker appears.
     */
    private void openAlert() {
        dialog_pick_photo = new Dialog(getContext());
        dialog_pick_photo.setCanceledOnTouchOutside(true);
        dialog_pick_photo.setTitle(getResources().getString(R.string.txtSelectUpload));
        dialog_pick_photo.setContentView(R.layout.dialog_pick_photo);
        LinearLayout layCamera = dialog_pick_photo.findViewById(R.id.layCamera);
        LinearLayout layGallery = dialog_pick_photo.findViewById(R.id.layGallery);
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
     * The permissions are requested in a chain: storage first, then camera inside the storage
     * grant. The camera opens only when both are granted, and a denial at either step shows a
     * toast.
     */
    private void takePicture() {
        askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
                askCompactPermission("android.permission.CAMERA", new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        EasyImage.openCamera(FragmentTujuanPerjalanan.this, 0);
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
     * The gallery needs only the storage permission. The picked file comes back through
     * onActivityResult.
     */
    private void pickFromGallery() {
        askCompactPermission("android.permission.WRITE_EXTERNAL_STORAGE", new PermissionResult() {
            @Override
            public void permissionGranted() {
                EasyImage.openGallery(FragmentTujuanPerjalanan.this, 0);
            }

            @Override
            public void permissionDenied() {
                Functions.ToastLong(getContext(), "Permission Denied");
            }
        });
    }

    /**
     * Order matters. The crop destination is set before any crop can start, the validation list is
     * built, the views are bound, and only then is the model copied into them.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_fragment_tujuan_perjalanan, container, false);

        mDestinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), TEMP_PHOTO_FILE_NAME));

        addFormTujuanToValidate();
        initComponentTujuan(mView);
        initDataFromIntent(model);
        return mView;
    }

    /**
     * Only address, postcode and visa number are read from their text fields here. The other
     * request values are already held in fields set by the dialogs, the pickers and
     * initDataFromIntent.
     */
    private void validateTujuan() {
        if (Functions.isFormValid(getContext(), getActivity().getWindow().getDecorView(), form_tujuanperjalanan)) {
            address = edt_perjalanan_alamat.getText().toString();
            postcode = edt_perjalanan_kodepos.getText().toString();
            visa_number = edt_perjalanan_visa.getText().toString();
            doSetTravelPermanent(SafeTravel.stringDoSetTravelPermanent());
        } else {
            Functions.ToastShort(getContext(), "Anda belum melengkapi semua kolom yang tersedia");
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (pickerType == pickerVisaBerlaku) {
            visa_start_date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            edt_perjalanan_berangkat.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);
            edt_perjalanan_berangkat.setError(null);
            // mereset visa end date saat visa start date diubah
            edt_perjalanan_pulang.setText("");
            visa_end_date = "";
        } else if (pickerType == pickerVisaHabisBerlaku) {
            visa_end_date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            edt_perjalanan_pulang.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);
            edt_perjalanan_pulang.setError(null);
        } else if (pickerType == pickerStartDate) {
            // Changing the planned start does not clear the planned end, unlike the visa pair
            // above.
            start_date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            edt_start_date.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);
            edt_start_date.setError(null);
        } else if (pickerType == pickerEndDate) {
            end_date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            edt_end_date.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);
            edt_end_date.setError(null);
        }
    }

    /**
     * Copies every model value into the fields that requestParam sends, then fills the visible
     * fields and loads the existing photos.
     */
    private void initDataFromIntent(TujuanPerjalananModel model) {
        classification_id = model.getClassification_id();
        duration_year = model.getDuration_year();
        duration_month = model.getDuration_month();
        city_id = model.getCity_id();
        country_id = model.getCountry_id();
        start_date = model.getStart_date();
        end_date = model.getEnd_date();

        visa_start_date = model.getVisa_issued();
        visa_end_date = model.getVisa_expired();

        visa_photo = model.getVisa_photo();
        permit_photo = model.getPermit_photo();

        try{
            // For example, the strings "2" and "6" give 30 months. A non-numeric part sets durasi
            // to 0.
            durasi = (Integer.valueOf(model.getDuration_year()) * 12) + (Integer.valueOf(model.getDuration_month()));
        }catch (NumberFormatException e){
            durasi = 0;
        }

        contact_name =  model.getContact_name();
        contact_relationship = model.getContact_relationship();
        contact_email = model.getContact_email();
        contact_phone = model.getContact_phone();
        contact_dom_name = model.getContact_dom_name();
        contact_dom_relationship = model.getContact_dom_relationship();
        contact_dom_email = model.getContact_dom_email();
        contact_dom_phone = model.getContact_dom_phone();
        id = model.getId();
        name = model.getName();
        birth_date = model.getBirth_date();
        birth_place = model.getBirth_place();
        identity_number = model.getIdentity_number();
        gender = model.getGender();
        user_passport_number = model.getPassport_number();
        user_passport_expired = model.getPassport_expired();

        phone = model.getPhone();
        address = model.getAddress();
        postcode = model.getPostcode();

        edt_maksud_perjalanan.setText(model.getClassification_name());
        edt_perjalanan_namanegara.setText(model.getCountry_name());
        edt_perjalanan_kota.setText(model.getCity());
        edt_perjalanan_alamat.setText(model.getAddress());
        edt_perjalanan_kodepos.setText(model.getPostcode());
        edt_perjalanan_durasi.setText(duration_year + " tahun " + duration_month + " bulan");
        edt_perjalanan_visa.setText(model.getVisa_number());

        // Planned dates are year-first, so part 2 is shown as the day and part 0 as the year. A
        // non-numeric month part leaves the field empty.
        if(!start_date.equalsIgnoreCase("")){
            try {
                edt_start_date.setText(model.getStart_date().split("-")[2] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(model.getStart_date().split("-")[1]) - 1) + " " + model.getStart_date().split("-")[0]);
            } catch (NumberFormatException e) {

            }
        }

        if(!end_date.equalsIgnoreCase("")){
            try {
                edt_end_date.setText(model.getEnd_date().split("-")[2] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(model.getEnd_date().split("-")[1]) - 1) + " " + model.getEnd_date().split("-")[0]);
            } catch (NumberFormatException e) {

            }
        }

        // Loaded visa dates are day-first, so here part 0 is shown as the day and part 2 as the
        // year, the reverse of the planned dates.
        if(!visa_start_date.equalsIgnoreCase("")){
            try {
                edt_perjalanan_berangkat.setText(model.getVisa_issued().split("-")[0] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(model.getVisa_issued().split("-")[1]) - 1) + " " + model.getVisa_issued().split("-")[2]);
            } catch (NumberFormatException e) {

            }
        }

        if(!visa_end_date.equalsIgnoreCase("")){
            try {
                edt_perjalanan_pulang.setText(model.getVisa_expired().split("-")[0] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(model.getVisa_expired().split("-")[1]) - 1) + " " + model.getVisa_expired().split("-")[2]);
            } catch (NumberFormatException e) {

            }
        }

        // Existing photos are loaded from their server URLs, and default_bg is shown if loading
        // fails.
        if(!visa_photo.equalsIgnoreCase("")){
            SafeTravelFunction.PicassoBuilder(getContext()).build().load(visa_photo).error(R.drawable.default_bg).into(visa_img_foto);
        }

        if(!permit_photo.equalsIgnoreCase("")){
            SafeTravelFunction.PicassoBuilder(getContext()).build().load(permit_photo).error(R.drawable.default_bg).into(bukti_img_foto);
        }
    }

    /**
     * Sends the update to the given URL. onPreExecuted shows a loading dialog, and both the
     * success and failure callbacks close it.
     */
    private void doSetTravelPermanent(String URL){
        HttpRequest.POSTLoopJ(URL, getContext(), new HttpRequest.OnPostLoopJRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(getContext());
                try {
                    // A 401 code clears the stored user and marks the app as logged out instead of
                    // reporting success.
                    if(response.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    }else{
                        // Only status 1 confirms the update and fires the tab callback. Any other
                        // status closes the loading dialog with no message.
                        if(response.getInt("status") == 1){
                            Functions.ToastShort(getContext(), "Perjalanan menetap berhasil diubah");
                            onEventChange.onAfterEventTab(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                Functions.ToastShort(getContext(), "Error. " + "Terjadi Kesalahan koneksi. " + response);
                XUtils.CloseLoadingDialog(getContext());
            }

            // Sends the full record, including the untouched identity and contact fields. The
            // photo fields carry Base64 only for images cropped during this session and are empty
            // strings otherwise.
            @Override
            public RequestParams requestParam() {
                RequestParams params = new RequestParams();
                // The access token is read from shared preferences under this key.
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                params.put("id", id);
                params.put("identity_number", identity_number);
                params.put("birth_place", birth_place);
                params.put("birth_date", birth_date);
                params.put("gender", gender);
                params.put("passport_number", user_passport_number);
                params.put("passport_expired", user_passport_expired);
                params.put("passport_file", imgBase64Paspor);
                params.put("classification_id", classification_id);
                params.put("address", address);
                params.put("country_id", country_id);
                params.put("city_id", city_id);
                params.put("postcode", postcode);
                params.put("phone", phone);
                params.put("visa_photo", imgBase64Visa);
                params.put("visa_number", visa_number);
                params.put("start_date", start_date);
                params.put("end_date", end_date);
                params.put("visa_issued", visa_start_date);
                params.put("visa_expired", visa_end_date);
                params.put("permit_photo", imgBase64Bukti);
                params.put("contact_name", contact_name);
                params.put("contact_relationship", contact_relationship);
                params.put("contact_email", contact_email);
                params.put("contact_phone", contact_phone);
                params.put("contact_dom_name", contact_dom_name);
                params.put("contact_dom_relationship", contact_dom_relationship);
                params.put("contact_dom_email", contact_dom_email);
                params.put("contact_dom_phone", contact_dom_phone);
                return params;
            }
        });
    }

    /**
     * pickerType decides which slot the cropped image fills. The bitmap is shown at once and also
     * encoded to Base64 for the request. A null output URI produces only a toast.
     */
    private void handleCropResult(Intent intent) {
        final Uri resultUri = UCrop.getOutput(intent);
        if (resultUri != null) {
            try {
                if(pickerType == pickerImageBukti){
                    bitmapBukti = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), resultUri);
                    bukti_img_foto.setImageBitmap(bitmapBukti);
                    if (bitmapBukti != null) {
                        imgBase64Bukti = Functions.encodeImageToBASE64(bitmapBukti);
                    }
                } else if (pickerType == pickerImageVisa) {
                    bitmapVisa = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), resultUri);
                    visa_img_foto.setImageBitmap(bitmapVisa);
                    if (bitmapVisa != null) {
                        imgBase64Visa = Functions.encodeImageToBASE64(bitmapVisa);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Functions.ToastShort(getContext(), "Cannot Retrieve Cropped Image");
        }
    }

    /**
     * The crop is saved as JPEG at quality 60. The status bar colour is set only on API 21 and
     * later.
     */
    private UCrop advancedConfig(UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(60);
        options.setToolbarColor(ContextCompat.getColor(getContext(), R.color.primary));
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            options.setStatusBarColor(ContextCompat.getColor(getContext(), R.color.primary_dark));

        return uCrop.withOptions(options);
    }

    /**
     * The cropped image is written to mDestinationUri and returns to this fragment's
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void startCropActivity(Uri uri) {
        UCrop uCrop = UCrop.of(uri, mDestinationUri);
        uCrop = advancedConfig(uCrop);
        uCrop.start(getContext(), this, UCrop.REQUEST_CROP);
    }

    /**
     * For example, a cancelled crop (REQUEST_CROP without RESULT_OK) fails the condition and is
     * ignored, leaving the preview dialog open.
     */
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Crop results are handled only on success; picker results always go to EasyImage, so a
        // cancelled capture reaches onCanceled. A successful result first closes the image
        // preview dialog.
        if (resCode == Activity.RESULT_OK || reqCode != UCrop.REQUEST_CROP) {
            if(resCode == Activity.RESULT_OK && dialogImg != null){
                dialogImg.dismiss();
            }
            // A crop result is decoded here. Any other request goes through EasyImage,
            // whose picked file is then sent to the cropper.
            if (reqCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);
            }
            else {
                EasyImage.handleActivityResult(reqCode, resCode, data, getActivity(), new DefaultCallback() {
                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        // Only the first picked file is used. If pickerType is not one of the two
                        // image codes, the picked file is discarded.
                        if (pickerType == pickerImageBukti) {
                            mImageUriBukti = Uri.fromFile(imageFiles.get(0));
                            startCropActivity(mImageUriBukti);
                        }else if (pickerType == pickerImageVisa) {
                            mImageUriVisa = Uri.fromFile(imageFiles.get(0));
                            startCropActivity(mImageUriVisa);
                        }
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        // remove the camera photo if taking it was canceled
                        if (source == EasyImage.ImageSource.CAMERA) {
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }
        }
    }
}
