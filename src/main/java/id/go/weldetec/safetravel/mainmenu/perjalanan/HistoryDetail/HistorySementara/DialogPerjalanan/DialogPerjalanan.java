/*
 * Bottom-sheet dialog for adding or editing one travel destination: it binds the form views, lets
 * the user choose country, city, trip dates, visa dates and a visa photo, and submits the form as
 * a parameter map. Clicks are forwarded to DialogPerjalananPresenter through its prepare, check,
 * send and delete calls, and this class implements the DialogPerjalananInterface.View callbacks
 * such as setBerangkat, onCheckVisa and onDestinationSet. The shared state is
 * travelDestinationModel: pickers, choosers and text fields write into it, and getPerjalananParam
 * reads it back. The hosting screen receives onChooseImage and onAfterSend through
 * OnDialogPerjalanan, and it hands a chosen photo back through setBitmapVisa.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.DialogPerjalanan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.gamatechno.ggfw.utils.AlertDialogBuilder;
import com.gamatechno.ggfw.utils.DialogBuilder;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.StringUtils;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.data.model.LocationModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.HistoryDetailModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelDestinationModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.model.ObjectDate;
import id.go.weldetec.safetravel.utils.Dialogs.DialogCity;
import id.go.weldetec.safetravel.utils.Dialogs.DialogCountry;
import id.go.weldetec.safetravel.utils.Dialogs.DialogImageVisa;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogPerjalanan extends DialogBuilder implements DatePickerDialog.OnDateSetListener, DialogPerjalananInterface.View {

    EditText edt_berangkat_perjalanan, edt_perjalanan_namanegara, edt_perjalanan_kota,
            edt_perjalanan_deskripsi, edt_perjalanan_alamat, edt_perjalanan_visa, edt_perjalanan_expired,
            edt_pulang_perjalanan, edt_perjalanan_visa_mulai, edt_perjalanan_nomor;
    TextView tv_note, txtListTitle;
    LinearLayout lay_tujuan, lay_anggota, btn, lay_visa;
    RelativeLayout lay_history_detail, layVisaContoh, layVisaImage;
    ImageView img_delete, img_close, visa_img_foto, visa_imgClear;

    /**
     * Holds the last photo passed to setBitmapVisa. The visa image click shows this bitmap first,
     * ahead of any stored visa file URL.
     */
    Bitmap bitmapVisa;

    /**
     * Resource ids of the fields Functions.isFormValid checks. setFormsToValidate rebuilds it on
     * every submit, so it always matches the current isVisaRequired.
     */
    List<Integer> forms;

    DialogPerjalananInterface.Presenter presenter;

    AlertDialogBuilder alertDialog;
    DialogCity dialogCity;
    DialogCountry dialogCountry;
    DialogImageVisa dialogImageVisa;

    /**
     * Set by onCheckVisa and read by setFormsToValidate. True adds the three visa fields to
     * validation. It starts true, so until the presenter answers checkVisa, validation includes
     * the visa fields.
     */
    boolean isVisaRequired = true;
    /**
     * True when adding a destination. It enables the country chooser and the photo requirement on
     * submit, and it leaves the id parameter out of the request.
     */
    boolean isNew = false;
    /**
     * Base64 text of the chosen visa photo, sent as visa_file. It stays empty until setBitmapVisa
     * runs and is emptied again by disableVisaForm, so an empty value means no new photo.
     */
    String localImageVisa = "";

    /**
     * Records which date field the single DatePickerDialog listener should fill. Each setX method
     * sets it just before showing its picker, so onDateSet writes to the field of the last picker
     * opened.
     */
    int pickerType = 1;
    /**
     * The four picker codes (3, 4, 10, 11) only need to differ from each other; onDateSet compares
     * pickerType against them.
     */
    static int pickerUserBerangkat = 3;
    static int pickerUserPulang = 4;
    static int pickerUserVisa = 10;
    static int pickerUserMulaiVisa = 11;

    /**
     * Separate from isVisaRequired: this flag controls whether a new destination must carry a visa
     * photo before it can be sent.
     */
    private boolean isVisaEnable = true;
    String TAG = "DialogPerjalanan";

    /**
     * Edited in place by this dialog and sent by getPerjalananParam. Its dates are strings in
     * day-month-year order with a 1-based month and no padding.
     */
    TravelDestinationModel travelDestinationModel;
    HistoryDetailModel historyDetailModel;

    /**
     * Host callbacks. They must be non-null, because a send, a visa image click and a viewer
     * callback all call them without a check.
     */
    OnDialogPerjalanan onDialogPerjalanan;

    public DialogPerjalanan(Context context,
                            TravelDestinationModel travelDestinationModel,
                            HistoryDetailModel historyDetailModel,
                            OnDialogPerjalanan onDialogPerjalanan,
                            boolean isNew) {

        // The layout is inflated first. Everything else in the constructor relies on the views
        // bound in the initComponent callback below.
        super(context, R.layout.dialog_history_detail);

        this.isNew = isNew;

        this.travelDestinationModel = travelDestinationModel;

        this.historyDetailModel = historyDetailModel;

        this.onDialogPerjalanan = onDialogPerjalanan;

        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                edt_berangkat_perjalanan = dialog.findViewById(R.id.edt_berangkat_perjalanan);
                edt_perjalanan_kota = dialog.findViewById(R.id.edt_perjalanan_kota);
                edt_perjalanan_deskripsi = dialog.findViewById(R.id.edt_perjalanan_deskripsi);
                edt_perjalanan_namanegara = dialog.findViewById(R.id.edt_perjalanan_namanegara);
                edt_perjalanan_nomor = dialog.findViewById(R.id.edt_perjalanan_nomor);
                edt_perjalanan_alamat = dialog.findViewById(R.id.edt_perjalanan_alamat);
                edt_pulang_perjalanan = dialog.findViewById(R.id.edt_pulang_perjalanan);
                edt_perjalanan_visa = dialog.findViewById(R.id.edt_perjalanan_visa);
                edt_perjalanan_expired = dialog.findViewById(R.id.edt_perjalanan_masa_berlaku);
                edt_perjalanan_visa_mulai = dialog.findViewById(R.id.edt_perjalanan_visa_mulai);

                tv_note = dialog.findViewById(R.id.tv_note);
                txtListTitle = dialog.findViewById(R.id.txtListTitle);

                layVisaImage = dialog.findViewById(R.id.layVisaImage);
                layVisaContoh = dialog.findViewById(R.id.layVisaContoh);

                visa_img_foto = dialog.findViewById(R.id.visa_img_foto);
                visa_imgClear = dialog.findViewById(R.id.imgClear3);

                lay_tujuan = dialog.findViewById(R.id.lay_tujuan_perjalanan);
                lay_anggota = dialog.findViewById(R.id.lay_anggota_perjalanan);
                lay_visa = dialog.findViewById(R.id.lay_visa);
                lay_history_detail = dialog.findViewById(R.id.lay_history_detail);

                img_delete = dialog.findViewById(R.id.img_delete);
                img_close = dialog.findViewById(R.id.img_close);

                btn = dialog.findViewById(R.id.btn);

                // The shared layout also holds a member section. Only the destination section is
                // shown here, under a fixed title.
                lay_tujuan.setVisibility(View.VISIBLE);
                lay_anggota.setVisibility(View.GONE);
                txtListTitle.setText("Tujuan Perjalanan");

                // A new entry has nothing to delete, so only the close icon is shown.
                if (isNew) {
                    img_close.setVisibility(View.VISIBLE);
                    img_delete.setVisibility(View.GONE);
                }

                // A non-empty finished value marks a completed trip. Deleting is hidden for it,
                // and the listeners below also block date and city edits.
                if (!travelDestinationModel.getFinished().equals(""))
                    img_delete.setVisibility(View.GONE);
            }
        });

        setAnimation(R.style.DialogBottomAnimation);

        setGravity(Gravity.BOTTOM);

        // lay_history_detail is bound inside initComponent above, so this call must follow it.
        setFullWidth(lay_history_detail);

        // Creates the presenter, wires the listeners, loads the model into the fields and shows
        // the dialog, in that order.
        initPresenter();

        // For a new entry, a saved location whose country code is not ID prefills the country name
        // and id. The city still has to be chosen. getCountry_id is parsed with Integer.valueOf,
        // so non-numeric text would throw.
        if (isNew) {
            LocationModel locationModel = SafeTravelFunction.getMyLocation(getContext(), new Gson());

            if (locationModel != null) {
                if (!locationModel.getCountry_code().equals("ID")) {
                    edt_perjalanan_namanegara.setText(locationModel.getCountry_name());
                    travelDestinationModel.setCountry_id(Integer.valueOf(locationModel.getCountry_id()));
                }
            }
        }
    }

    private void initPresenter() {
        presenter = new DialogPerjalananPresenter(getContext(), this);

        setComponent();

        // Listeners are attached before this call, so the fields are filled through
        // onDestinationSet while their handlers are already in place.
        presenter.setDestination(travelDestinationModel);

        show();
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        Log.d(TAG, "onDateSet: " + pickerType + " " + dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

        if (pickerType == pickerUserBerangkat) {

            this.travelDestinationModel.setStart_date(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

            edt_berangkat_perjalanan.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);

            edt_berangkat_perjalanan.setError(null);

            // Only the return field text is cleared, not the model's end date. Because the return
            // field is in every validation list, a new return date must be picked after changing
            // the departure date.
            edt_pulang_perjalanan.setText("");

        } else if (pickerType == pickerUserPulang) {

            this.travelDestinationModel.setEnd_date(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

            edt_pulang_perjalanan.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);

            edt_pulang_perjalanan.setError(null);

            // A new return date can change whether a visa is needed. The presenter is asked with
            // the updated model, and its answer arrives through onCheckVisa.
            presenter.checkVisa(this.travelDestinationModel);

        } else if (pickerType == pickerUserVisa) {

            this.travelDestinationModel.setVisa_expired(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

            edt_perjalanan_expired.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);

            edt_perjalanan_expired.setError(null);

        } else if (pickerType == pickerUserMulaiVisa) {

            this.travelDestinationModel.setVisa_issued(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);

            edt_perjalanan_visa_mulai.setText(dayOfMonth + " " + StringUtils.getCompleteMonthName(monthOfYear) + " " + year);

            edt_perjalanan_visa_mulai.setError(null);

        }

    }

    @Override
    public void setBerangkat(int year, int month, int day) {

        pickerType = pickerUserBerangkat;

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, year, month, day);
        datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);

        datePickerDialog.setAccentColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));

        datePickerDialog.show(getActivity().getFragmentManager(), "edt_berangkat_perjalanan");

    }

    @Override
    public void setPulang(ObjectDate selectedDate, ObjectDate dateOfVisa) {

        if (edt_berangkat_perjalanan.getText().toString().length() == 0) {

            Functions.ToastShort(getContext(), "Pilih tanggal berangkat terlebih dahulu");

        } else {

            pickerType = pickerUserPulang;

            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, selectedDate.year, selectedDate.month, selectedDate.day);

            // For a permanent stay the earliest return date is one year from today, with no upper
            // bound.
            if (historyDetailModel.getType().equals("permanent")) {

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 1);

                datePickerDialog.setMinDate(calendar);

            } else {

                // dateOfVisa has a zero-based month, hence the +1 before parsing. The latest
                // return date is that date plus 9 months, so day 10 of month index 0 gives day 10
                // of month index 9. If parsing fails, the 9 months are counted from today.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                Date date;
                try {
                    date = sdf.parse(dateOfVisa.year + "-" + (dateOfVisa.month + 1) + "-" + dateOfVisa.day);

                } catch (ParseException e) {
                    date = new Date();
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    date = new Date();
                }

                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.MONTH, 9);

                Calendar minDate = Calendar.getInstance();

                // The earliest return date is the departure date, parsed from the day-month-year
                // model string with the month shifted back to zero-based. If the string has fewer
                // than three parts, the minimum stays at today.
                try {
                    int year = Integer.valueOf(this.travelDestinationModel.getStart_date().split("-")[2]);
                    int month = Integer.valueOf(this.travelDestinationModel.getStart_date().split("-")[1]) - 1;
                    int day = Integer.valueOf(this.travelDestinationModel.getStart_date().split("-")[0]);
                    minDate.set(year, month, day);

                } catch (IndexOutOfBoundsException e) {
                }

                datePickerDialog.setMinDate(minDate);

                datePickerDialog.setMaxDate(c);
            }

            datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);

            datePickerDialog.setAccentColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));

            datePickerDialog.show(getActivity().getFragmentManager(), "edt_pulang_perjalanan");

        }

    }

    @Override
    public void setVisaExpired(int year, int month, int day) {

        pickerType = pickerUserVisa;

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, year, month, day);
        datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);

        datePickerDialog.setAccentColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));

        datePickerDialog.show(((Activity) getContext()).getFragmentManager(), "edt_perjalanan_expired");

    }

    @Override
    public void setVisaMasaBerlaku(int year, int month, int day) {

        pickerType = pickerUserMulaiVisa;

        Calendar c = Calendar.getInstance();

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, year, month, day);
        datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);

        datePickerDialog.setAccentColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));

        datePickerDialog.show(((Activity) getContext()).getFragmentManager(), "edt_perjalanan_expired");

    }

    @Override
    public void onCheckVisa(boolean isVisaRequired, String note) {

        this.isVisaRequired = isVisaRequired;

        tv_note.setVisibility(View.VISIBLE);

        if (isVisaRequired) {

            enableVisaForm();

        } else {

            disableVisaForm();
        }

        tv_note.setText(note);

    }

    @Override
    public void onDestinationSet(TravelDestinationModel model) {

        edt_perjalanan_namanegara.setText(model.getCountry_name());
        edt_perjalanan_kota.setText(model.getCityName());
        edt_perjalanan_deskripsi.setText(model.getDescription());
        edt_perjalanan_alamat.setText(model.getAddress());
        edt_perjalanan_visa.setText(model.getVisa_number());
        edt_perjalanan_nomor.setText(model.getPhone());

        String end_date = "", start_date = "";

        // Visa dates are formatted only when present. An empty string leaves the field as it is.
        if (!model.getVisa_expired().equalsIgnoreCase("")) {
            end_date =
                    model.getVisa_expired().split("-")[0] + " " +
                            StringUtils.getCompleteMonthName(Integer.valueOf(model.getVisa_expired().split("-")[1]) - 1) + " " +
                            model.getVisa_expired().split("-")[2];
            edt_perjalanan_expired.setText(end_date);
        }

        if (!model.getVisa_issued().equalsIgnoreCase("")) {
            end_date =
                    model.getVisa_issued().split("-")[0] + " " +
                            StringUtils.getCompleteMonthName(Integer.valueOf(model.getVisa_issued().split("-")[1]) - 1) + " " +
                            model.getVisa_issued().split("-")[2];
            edt_perjalanan_visa_mulai.setText(end_date);
        }

        // If the start or end string has fewer than three parts, the return text is cleared. The
        // departure text keeps whatever was built before the failure.
        try {
            start_date = model.getStart_date().split("-")[0] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(model.getStart_date().split("-")[1]) - 1) + " " + model.getStart_date().split("-")[2];
            end_date = model.getEnd_date().split("-")[0] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(model.getEnd_date().split("-")[1]) - 1) + " " + model.getEnd_date().split("-")[2];
        } catch (IndexOutOfBoundsException e) {
            end_date = "";
        }

        edt_berangkat_perjalanan.setText(start_date);
        edt_pulang_perjalanan.setText(end_date);

        // Picasso rejects an empty path, so an empty visa file is replaced by a fixed URL before
        // loading. The clear icon is hidden only when an image actually loads.
        String urlVisa = model.getVisa_file();
        if (model.getVisa_file().equals(""))
            urlVisa = "http://google.com";

        SafeTravelFunction.PicassoBuilder(getContext()).build().load(urlVisa).into(visa_img_foto, new Callback() {
            @Override
            public void onSuccess() {
                visa_imgClear.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    public void onSendDestinasiPerjalanan() {

        dismiss();

        onDialogPerjalanan.onAfterSend();

    }

    @Override
    public void onShowLoading(Boolean loading) {

        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);

    }

    @Override
    public void onHideLoading(Boolean loading) {

        XUtils.CloseLoadingDialog(getContext());

    }

    private void disableVisaForm() {

        this.isVisaEnable = false;

        visa_img_foto.setImageBitmap(null);
        visa_img_foto.destroyDrawingCache();

        bitmapVisa = null;
        localImageVisa = "";

        travelDestinationModel.setVisa_number("");
        travelDestinationModel.setVisa_expired("");
        travelDestinationModel.setVisa_issued("");

        edt_perjalanan_visa.setText("");
        edt_perjalanan_expired.setText("");
        edt_perjalanan_visa_mulai.setText("");

        lay_visa.setVisibility(View.GONE);
        edt_perjalanan_expired.setVisibility(View.GONE);
        edt_perjalanan_visa_mulai.setVisibility(View.GONE);
        edt_perjalanan_visa.setVisibility(View.GONE);

    }

    private void enableVisaForm() {

        this.isVisaEnable = true;

        lay_visa.setVisibility(View.VISIBLE);
        edt_perjalanan_expired.setVisibility(View.VISIBLE);
        edt_perjalanan_visa_mulai.setVisibility(View.VISIBLE);
        edt_perjalanan_visa.setVisibility(View.VISIBLE);

    }

    private void setComponent() {

        // The country can only be chosen for a new entry. Existing destinations keep their
        // country.
        if (isNew) {
            edt_perjalanan_namanegara.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    initDialogCountry();

                }
            });
        }

        edt_perjalanan_kota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The city list depends on the selected country, so a country must be filled in
                // first. Finished trips open nothing, with no message.
                if (!edt_perjalanan_namanegara.getText().toString().equals("")) {

                    if (travelDestinationModel.getFinished().equals("")) {

                        initDialogCity();

                    }

                } else {
                    Functions.ToastShort(getContext(), "Negara harus diisi terlebih dahulu");
                }

            }
        });

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();

            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initAlertDialog();

            }
        });

        edt_perjalanan_visa.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        // The expiry and issue pickers start from the stored model strings. The presenter turns
        // those strings into picker dates and calls setVisaExpired or setVisaMasaBerlaku.
        edt_perjalanan_expired.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.prepareDateExpired(travelDestinationModel.getVisa_expired());

            }
        });

        edt_berangkat_perjalanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Date edits on a finished trip are refused with a toast. The return picker also
                // receives the start date so setPulang can bound its range.
                if (travelDestinationModel.getFinished().equals(""))
                    presenter.prepareDateBerangkat(travelDestinationModel.getStart_date());
                else
                    Functions.ToastShort(getContext(), "Anda tidak dapat mengubah tanggal perjalanan yang telah selesai");

            }
        });

        edt_perjalanan_visa_mulai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                presenter.prepareDateMasaBerlakuVisa(travelDestinationModel.getVisa_issued());

            }
        });

        edt_pulang_perjalanan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (travelDestinationModel.getFinished().equals(""))
                    presenter.prepareDatePulang(travelDestinationModel.getEnd_date(), travelDestinationModel.getStart_date());
                else
                    Functions.ToastShort(getContext(), "Anda tidak dapat mengubah tanggal perjalanan yang telah selesai");

            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The required-field list is rebuilt first, so it reflects the latest visa
                // decision.
                setFormsToValidate();

                if (Functions.isFormValid(getContext(), getDialog().getWindow().getDecorView(), forms)) {

                    // A new destination that still needs a visa must carry a photo. Existing
                    // entries are sent without this check, and visa_file is then empty unless a
                    // new photo was set.
                    if (isNew) {
                        if (localImageVisa.equals("") && isVisaEnable)
                            Functions.ToastShort(getContext(), "Tambahkan foto visa terlebih dahulu");

                        else
                            presenter.sendDestinasiPerjalanan(getPerjalananParam());

                    } else {
                        presenter.sendDestinasiPerjalanan(getPerjalananParam());
                    }

                }

            }

        });

        layVisaContoh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                initDialogSampleVisa();

            }
        });

        // Shows, in this order: the newly picked bitmap, a request to the host for a photo when no
        // file is stored, or the stored file URL. The typed text is copied into the model first.
        layVisaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                syncModel();

                if (bitmapVisa != null)
                    initDialogVisa(bitmapVisa);

                else if (travelDestinationModel.getVisa_file().equals(""))
                    onDialogPerjalanan.onChooseImage();

                else
                    initDialogVisa(travelDestinationModel.getVisa_file());
            }
        });
    }

    private void syncModel() {

        travelDestinationModel.setVisa_number(edt_perjalanan_visa.getText().toString());
        travelDestinationModel.setAddress(edt_perjalanan_alamat.getText().toString());
        travelDestinationModel.setDescription(edt_perjalanan_deskripsi.getText().toString());

    }

    private Map<String, String> getPerjalananParam() {

        travelDestinationModel.setDescription(edt_perjalanan_deskripsi.getText().toString());
        travelDestinationModel.setAddress(edt_perjalanan_alamat.getText().toString());
        travelDestinationModel.setVisa_number(edt_perjalanan_visa.getText().toString());

        Map<String, String> params = new HashMap<>();

        // The access token is read from shared preferences under the key given here.
        params.put("access_token", Functions.getDataStringFromSP(FacebookSdk.getApplicationContext(), "brankas"));

        // id is included only for existing entries, which tells an edit apart from a new entry.
        if (!isNew)
            params.put("id", travelDestinationModel.getId() + "");

        params.put("travel_id", travelDestinationModel.getTravelId() + "");
        params.put("visa_number", travelDestinationModel.getVisa_number());
        params.put("visa_expired", travelDestinationModel.getVisa_expired());
        params.put("visa_issued", travelDestinationModel.getVisa_issued());
        params.put("start_date", travelDestinationModel.getStart_date());
        params.put("end_date", travelDestinationModel.getEnd_date());
        params.put("country_id", travelDestinationModel.getCountry_id() + "");
        params.put("city_id", travelDestinationModel.getCityId() + "");
        params.put("address", travelDestinationModel.getAddress());
        params.put("description", travelDestinationModel.getDescription());
        params.put("phone", edt_perjalanan_nomor.getText().toString());


        params.put("visa_file", localImageVisa);

        return params;
    }

    /**
     * Public entry point for the photo the host picked after onChooseImage. It shows the photo
     * with its clear icon and stores both the bitmap and its base64 form for sending.
     */
    public void setBitmapVisa(Bitmap bitmapVisa) {

        visa_imgClear.setVisibility(View.VISIBLE);
        visa_img_foto.setImageBitmap(bitmapVisa);

        this.bitmapVisa = bitmapVisa;

        this.localImageVisa = Functions.encodeImageToBASE64(bitmapVisa);

    }

    /**
     * Viewer for a stored visa URL. Its callback closes the viewer and asks the host for a
     * replacement photo.
     */
    private void initDialogVisa(String url) {

        dialogImageVisa = new DialogImageVisa(getContext(), url, new DialogImageVisa.OnDialogImageVisa() {
            @Override
            public void onDialogImageVisa() {

                dialogImageVisa.dismiss();

                onDialogPerjalanan.onChooseImage();

            }
        }, false);
    }

    /**
     * Same viewer for an unsent bitmap. Its callback also closes the viewer and asks for a new
     * photo.
     */
    private void initDialogVisa(Bitmap bitmapVisa) {

        dialogImageVisa = new DialogImageVisa(getContext(), bitmapVisa, new DialogImageVisa.OnDialogImageVisa() {
            @Override
            public void onDialogImageVisa() {

                dialogImageVisa.dismiss();

                onDialogPerjalanan.onChooseImage();

            }
        }, false);

    }

    /**
     * Sample-visa viewer: an empty URL, the true flag and a callback that does nothing.
     */
    private void initDialogSampleVisa() {

        dialogImageVisa = new DialogImageVisa(getContext(), "", new DialogImageVisa.OnDialogImageVisa() {
            @Override
            public void onDialogImageVisa() {

            }
        }, true);

    }

    private void setFormsToValidate() {
        // With a visa, the list holds nine field ids: the six trip fields plus expiry, issue date
        // and visa number. Without a visa, it holds only the six trip fields.
        forms = new ArrayList<>();

        if (isVisaRequired) {

            forms.add(R.id.edt_perjalanan_namanegara);
            forms.add(R.id.edt_perjalanan_kota);
            forms.add(R.id.edt_perjalanan_alamat);
            forms.add(R.id.edt_perjalanan_deskripsi);
            forms.add(R.id.edt_berangkat_perjalanan);
            forms.add(R.id.edt_pulang_perjalanan);
            forms.add(R.id.edt_perjalanan_masa_berlaku);
            forms.add(R.id.edt_perjalanan_visa_mulai);
            forms.add(R.id.edt_perjalanan_visa);

        } else {

            forms.add(R.id.edt_perjalanan_namanegara);
            forms.add(R.id.edt_perjalanan_kota);
            forms.add(R.id.edt_perjalanan_alamat);
            forms.add(R.id.edt_perjalanan_deskripsi);
            forms.add(R.id.edt_berangkat_perjalanan);
            forms.add(R.id.edt_pulang_perjalanan);

        }
    }

    private void initDialogCountry() {

        // The country list is built on first use and kept for later clicks, so only one listener
        // is ever registered.
        if (dialogCountry == null) {

            dialogCountry = new DialogCountry(getContext(), new DialogCountry.OnCountryClickListener() {
                @Override
                public void onCountryClick(CommonModel model) {

                    edt_perjalanan_namanegara.setText(model.getName());
                    edt_perjalanan_namanegara.setError(null);

                    // A new country empties the city text. Since the city field is always
                    // validated, a city for the new country has to be picked before sending.
                    edt_perjalanan_kota.setText("");

                    travelDestinationModel.setCountry_id(Integer.valueOf(model.getId()));

                }
            });

            dialogCountry.show(false);
        } else {

            dialogCountry.show(false);
        }

    }

    private void initDialogCity() {

        // The city list is created once. The current country id is passed to it on every click.
        if (dialogCity == null) {

            dialogCity = new DialogCity(getContext(), new DialogCity.OnCityClickListener() {
                @Override
                public void onCityClick(CommonModel model) {

                    edt_perjalanan_kota.setText(model.getName());

                    edt_perjalanan_kota.setError(null);

                    // The chosen id is parsed with Integer.valueOf, so a non-numeric id from the
                    // list would throw.
                    travelDestinationModel.setCityId(Integer.valueOf(model.getId()));

                }
            });

            dialogCity.show();

            dialogCity.prepareForShow(travelDestinationModel.getCountry_id() + "");
        } else {

            dialogCity.show();

            dialogCity.prepareForShow(travelDestinationModel.getCountry_id() + "");

        }

    }

    private void initAlertDialog() {

        // The confirmation is built once and kept. A later click re-shows the kept instance, and
        // confirming asks the presenter to delete this destination.
        if (alertDialog == null) {

            alertDialog = new AlertDialogBuilder(getContext(), "Apakah Anda yakin ingin menghapus destinasi perjalanan ini ?", "Ya", "Tidak", new AlertDialogBuilder.OnAlertDialog() {
                @Override
                public void onPositiveButton(DialogInterface dialog) {

                    presenter.deleteDestination(travelDestinationModel);

                }

                @Override
                public void onNegativeButton(DialogInterface dialog) {

                }
            });

        } else {

            alertDialog.show();

        }

    }

    @Override
    public void onDeleteDestination() {

    }

    /**
     * Implemented by the screen that opens the dialog. onAfterSend runs after a successful send.
     * onChooseImage asks for a visa photo, which should come back through setBitmapVisa.
     */
    public interface OnDialogPerjalanan {
        void onAfterSend();

        void onChooseImage();

    }
}
