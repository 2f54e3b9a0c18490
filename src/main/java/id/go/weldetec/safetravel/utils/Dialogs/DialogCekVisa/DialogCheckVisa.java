/*
 * Bottom dialog for checking visa rules: the user picks a country, passport type, departure date
 * and return date, then searches. Tapping a field opens a country list, a passport type list or a
 * date picker. A chosen date goes through the presenter, which formats it and calls setDate back.
 * The search button checks that all four fields are filled before the presenter sends the request.
 * A successful reply closes this dialog and opens a result dialog; the handled failure shows a
 * toast and opens the user biodata screen.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogCekVisa;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.user.biodata.UserBioActivity;
import id.go.weldetec.safetravel.utils.Dialogs.DialogJenisPaspor;
import id.go.weldetec.safetravel.utils.Dialogs.daftarNegara.DialogDaftarNegara;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DialogCheckVisa implements CheckVisaView.View, DatePickerDialog.OnDateSetListener {
    View view;
    Context context;
    LinearLayout lay_dialog;
    EditText edt_country, edt_date_berangkat, edt_date_pulang, edt_jenis_paspor;
    Button btn_cari;
    /**
     * Ids of the four text fields that must be non-empty before searching; they are looked up in
     * the dialog each time validation runs.
     */
    List<Integer> form = new ArrayList<>();
    Dialog dialog;
    CheckVisaPresenter presenter;
    DialogCheckVisaResult dialog_result;
    String passport_type = "";

    /**
     * Values for pickerType, which records whether the open date picker edits the departure or the
     * return date, so onDateSet can route its result.
     */
    public static int pickerStartDate = 1, pickerEndDate = 2;
    int pickerType = pickerStartDate;
    DialogDaftarNegara dialogDaftarNegara;
    DialogJenisPaspor dialogJenisPaspor;
    /**
     * Country id from the last country pick, sent as a string with the search; starts at 0.
     */
    int id_negara = 0;

    public DialogCheckVisa(Context context) {
        this.context = context;
        view = View.inflate(context, R.layout.activity_check_visa, null);
        // The presenter gets this object as its view, so its callbacks land in setDate, showDate
        // and the result methods below.
        presenter = new CheckVisaPresenter(context, this);
        presenter.setContext(context);

        // add all your EditText to the list
        addForm();

        // Builds the window and shows it at once, so creating this object also displays the form.
        initComponent();
    }

    private void addForm() {
        form = new ArrayList<>();
        form.add(R.id.edt_date_berangkat);
        form.add(R.id.edt_date_pulang);
        form.add(R.id.edt_country);
        form.add(R.id.edt_jenis_paspor);
    }

    private void initDialogDaftarNegara() {
        // The country list dialog is created once and reused; later taps call show on the same
        // instance, which keeps its click callback.
        if (dialogDaftarNegara == null) {
            dialogDaftarNegara = new DialogDaftarNegara(context, new DialogDaftarNegara.OnNegaraClick() {
                @Override
                public void onNegaraClick(DaftarNegaraModel model) {
                    edt_country.setError(null);
                    id_negara = model.getCountry_id();
                    edt_country.setText(model.getCountryName());
                }
            });
        } else {
            dialogDaftarNegara.show();
        }
    }

    private void validateData() {
        if(isFormValid(form)){
            presenter.requestVisa(String.valueOf(id_negara), passport_type);
        }
    }

    private boolean isFormValid(List<Integer> fieldToValidateIds) {
        boolean isValid = true;
        // Every listed field is checked instead of stopping at the first blank one, so each empty
        // field gets its own error mark.
        for (int id : fieldToValidateIds) {
            EditText field = (EditText) dialog.findViewById(id);
            if (TextUtils.isEmpty(field.getText().toString())) {
                field.setError("Wajib Diisi");
                isValid = false;
            }
        }
        return isValid;
    }

    private void initComponent() {
        dialog = new Dialog(context);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogBottomAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content has to be set before the findViewById calls below, which search this
        // dialog's views.
        dialog.setContentView(R.layout.activity_check_visa);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Full width and wrapped height; with the gravity set to bottom below, the form sits along
        // the screen's lower edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int deviceWidth = displaymetrics.widthPixels;

        btn_cari = dialog.findViewById(R.id.btn_cari);
        lay_dialog = dialog.findViewById(R.id.lay_dialog);
        edt_country = (EditText) dialog.findViewById(R.id.edt_country);
        edt_date_berangkat = (EditText) dialog.findViewById(R.id.edt_date_berangkat);
        edt_date_pulang = dialog.findViewById(R.id.edt_date_pulang);
        edt_jenis_paspor = dialog.findViewById(R.id.edt_jenis_paspor);

        // Sets the root layout to the screen's pixel width so the content fills the full-width
        // window.
        lay_dialog.setLayoutParams(new FrameLayout.LayoutParams(deviceWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
        edt_date_pulang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A return date cannot be picked before a departure date, since the presenter
                // bounds the return picker by the departure date.
                if(edt_date_berangkat.getText().toString().equals("")){
                    edt_date_berangkat.setError("Anda belum menambahkan tanggal berangkat");
                } else {
                    presenter.initDate(false);
                }
            }
        });
        edt_date_berangkat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.initDate(true);
            }
        });
        edt_country.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDialogDaftarNegara();
            }
        });
        edt_jenis_paspor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDialogJenisPaspor();
            }
        });
        btn_cari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
            }
        });
        show();
    }

    public void show() {
        // Resets the presenter's date strings and empties all four fields, so each opening starts
        // with a blank form.
        presenter.clearData();
        edt_country.setText("");
        edt_date_pulang.setText("");
        edt_date_berangkat.setText("");
        edt_jenis_paspor.setText("");
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // pickerType was set when showDate opened this picker, so the result goes to the date that
        // was being edited.
        if (pickerType == pickerStartDate) {
            presenter.setDate(true, year, monthOfYear, dayOfMonth);
        } else {
            presenter.setDate(false, year, monthOfYear, dayOfMonth);
        }
    }

    @Override
    public void setDate(boolean isKeberangkatan, String date_text) {
        if (isKeberangkatan) {
            // Clears any error mark left by validation or by the departure check on the return
            // field.
            edt_date_berangkat.setError(null);
            edt_date_berangkat.setText(date_text);
        } else {
            edt_date_pulang.setError(null);
            edt_date_pulang.setText(date_text);
        }
    }

    @Override
    public void showDate(boolean departure_date, int year, int month, int day, int other_year, int other_month, int other_day) {
        DatePickerDialog dpd = DatePickerDialog.newInstance(this, year, month, day);
        if (departure_date) {
            pickerType = pickerStartDate;
        } else {
            pickerType = pickerEndDate;
            // For the return picker, the other date is parsed into a Calendar and set as the
            // earliest selectable day; on a parse error the error is logged and the picker opens
            // without a minimum.
            try {
                java.util.Calendar cal1 = java.util.Calendar.getInstance();
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
                // months are zero-based, the pattern expects 1-12
                cal1.setTime(format1.parse((other_year + "-" + (other_month + 1) + "-" + other_day)));
                dpd.setMinDate(cal1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Weeks start on Monday, the accent uses the app's primary color, and the picker is shown
        // through the Activity's fragment manager.
        dpd.setFirstDayOfWeek(Calendar.MONDAY);
        dpd.setAccentColor(ContextCompat.getColor(context, R.color.primary));
        dpd.show(getActivity().getFragmentManager(), "Percajalanan");
    }

    @Override
    public void initVisaDialog(String type, String note) {
        // Closes the form before opening the result dialog with the visa type and the formatted
        // note.
        dismiss();
        dialog_result = new DialogCheckVisaResult(context, type, note);
    }

    @Override
    public void initFailureDialog(String remark) {
        // Reached for a reply with code 204: the server message is shown and the user biodata
        // screen is opened.
        Toast.makeText(context, remark, Toast.LENGTH_SHORT).show();
        context.startActivity(new Intent(context, UserBioActivity.class));
    }

    /**
     * The context must be an Activity: it is cast here for the date picker and in initComponent
     * for the display metrics.
     */
    private Activity getActivity() {
        return (Activity) context;
    }

    private void initDialogJenisPaspor() {
        if (dialogJenisPaspor == null) {
            dialogJenisPaspor = new DialogJenisPaspor(context, new DialogJenisPaspor.OnDialogJenisPaspor() {
                @Override
                public void onClick(CommonModel model) {
                    // Keeps the passport type id for the request and shows the type's name in the
                    // field.
                    passport_type = model.getId();
                    edt_jenis_paspor.setText(model.getName());
                }
            });
            dialogJenisPaspor.show();
        } else {
            dialogJenisPaspor.show();
        }

    }
}
