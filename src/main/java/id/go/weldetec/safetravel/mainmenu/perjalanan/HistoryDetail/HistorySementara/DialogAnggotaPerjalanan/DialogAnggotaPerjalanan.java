/*
 * A bottom dialog for adding or editing one trip member. It fills a form from a TravelMemberModel,
 * lets the user pick a birth date and a passport expiry date, and sends the form as a parameter
 * map through DialogAnggotaPerjalananPresenter. The dialog is the presenter's view, so results
 * come back through onAnggotaSet, the two date setters, the loading calls and
 * onSendAnggotaPerjalanan. The date picker and getParam both update the same model object in
 * place. The constructor does the whole setup and shows the dialog, and a finished send dismisses
 * it and then calls the caller's onAfterSend.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.DialogAnggotaPerjalanan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.gamatechno.ggfw.utils.AlertDialogBuilder;
import com.gamatechno.ggfw.utils.DialogBuilder;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.StringUtils;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.HistoryDetailModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelMemberModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DialogAnggotaPerjalanan extends DialogBuilder implements DialogAnggotaPerjalananInterface.View, DatePickerDialog.OnDateSetListener {

    RelativeLayout lay_history_detail;
    /**
     * True for a member that hasn't been saved yet. It shows the close icon instead of delete and
     * leaves the id out of the map that is sent.
     */
    boolean isNew = false;
    DialogAnggotaPerjalananPresenter presenter;
    TravelMemberModel model;
    HistoryDetailModel historyDetailModel;
    EditText edt_anggota_perjalanan_nama, edt_anggota_perjalanan_tgl_lahir, edt_anggota_perjalanan_paspor, edt_anggota_perjalanan_masa_berlaku_paspor;
    /**
     * These tags tell onDateSet which field the open picker belongs to. pickerType starts at 1,
     * which matches neither tag, so a date arriving before either picker has opened changes
     * nothing.
     */
    static int pickerMemberTgglLahir = 6, pickerMemberPasporExp = 7;
    int pickerType = 1;
    AlertDialogBuilder alertDialog;
    RadioGroup radioGroupJK;
    ImageView img_delete, img_close;
    LinearLayout lay_anggota_perjalanan, lay_tujuan_perjalanan, btn;
    TextView txtListTitle;
    RadioButton rd_type_JK,rd_Laki,rd_Pr;

    /**
     * The ids of the fields checked before a send. The list is rebuilt on each tap of the send
     * button.
     */
    List<Integer> forms;
    OnDialogAnggotaPerjalanan onDialogAnggotaPerjalanan;

    public DialogAnggotaPerjalanan(Context context, final TravelMemberModel model, HistoryDetailModel historyDetailModel, OnDialogAnggotaPerjalanan listener, boolean isNew) {
        super(context, R.layout.dialog_history_detail);
        this.isNew = isNew;
        this.model = model;
        this.historyDetailModel = historyDetailModel;
        onDialogAnggotaPerjalanan = listener;

        // setFullWidth and initPresenter below rely on the view fields assigned in this callback.
        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                edt_anggota_perjalanan_nama = (EditText)dialog.findViewById(R.id.edt_anggota_perjalanan_nama);
                edt_anggota_perjalanan_tgl_lahir = (EditText)dialog.findViewById(R.id.edt_anggota_perjalanan_tgl_lahir);
                edt_anggota_perjalanan_paspor = (EditText)dialog.findViewById(R.id.edt_anggota_perjalanan_paspor);
                edt_anggota_perjalanan_masa_berlaku_paspor = (EditText)dialog.findViewById(R.id.edt_anggota_perjalanan_masa_berlaku_paspor);
                lay_anggota_perjalanan = (LinearLayout)dialog.findViewById(R.id.lay_anggota_perjalanan);
                lay_tujuan_perjalanan = (LinearLayout)dialog.findViewById(R.id.lay_tujuan_perjalanan);
                img_delete = (ImageView)dialog.findViewById(R.id.img_delete);
                img_close = (ImageView)dialog.findViewById(R.id.img_close);
                txtListTitle = (TextView)dialog.findViewById(R.id.txtListTitle);
                btn = (LinearLayout)dialog.findViewById(R.id.btn);
                radioGroupJK = (RadioGroup) dialog.findViewById(R.id.radioJK);
                rd_Laki = (RadioButton) dialog.findViewById(R.id.radioLaki);
                rd_Pr = (RadioButton) dialog.findViewById(R.id.radioPerempuan);
                lay_history_detail = (RelativeLayout) dialog.findViewById(R.id.lay_history_detail);

                lay_tujuan_perjalanan.setVisibility(View.GONE);
                lay_anggota_perjalanan.setVisibility(View.VISIBLE);
                txtListTitle.setText("Anggota Perjalanan");
                // For an existing member the two icons keep whatever visibility the layout gives
                // them.
                if (isNew) {
                    img_close.setVisibility(View.VISIBLE);
                    img_delete.setVisibility(View.GONE);
                }
            }
        });

        setAnimation(R.style.DialogBottomAnimation);
        setGravity(Gravity.BOTTOM);
        setFullWidth(lay_history_detail);

        initPresenter();
    }

    /**
     * Listeners are wired before the presenter is asked to fill the form, and the dialog is shown
     * last.
     */
    private void initPresenter(){
        presenter = new DialogAnggotaPerjalananPresenter(getContext(), this);

        setComponent();
        presenter.setAnggotaPerjalanan(model);
        show();
    }

    private void setComponent() {
        // Each date field opens its picker through the presenter, passing the date currently in
        // the model.
        edt_anggota_perjalanan_tgl_lahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.prepareDateBorn(model.getBirthDate());
            }
        });
        edt_anggota_perjalanan_masa_berlaku_paspor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.prepareDatePasporExpired(model.getPassportExpired());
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
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFormsToValidate();
                // The map is built and sent only when every listed field passes
                // Functions.isFormValid over the dialog window's views.
                if (Functions.isFormValid(getContext(), getDialog().getWindow().getDecorView(), forms)) {
                    presenter.sendAnggotaPerjalanan(getParam());
                }
            }
        });
    }

    /**
     * Copies the form into model before building the map, so the model keeps the edited values
     * whatever the send's outcome.
     */
    private Map<String, String> getParam(){
        model.setName(edt_anggota_perjalanan_nama.getText().toString());
        model.setPassportNumber(edt_anggota_perjalanan_paspor.getText().toString());


        // The checked id comes from the group. onAnggotaSet checks a button in every branch, so a
        // selection is normally there.
        int selectedId = radioGroupJK.getCheckedRadioButtonId();
        rd_type_JK = (RadioButton) getDialog().findViewById(selectedId);
        // teks jenis kelamin diubah ke kode gender ("1" laki-laki, "2" perempuan)
        String jenisKelamin = rd_type_JK.getText().toString();
        // Text that matches neither case leaves the model's gender as it was.
        switch (jenisKelamin) {
            case "Perempuan" :
                model.setGender("2");
                break;
            case "Laki - Laki" :
                model.setGender("1");
                break;
        }

        Map<String, String> map = new HashMap<>();
        map.put("access_token", Functions.getDataStringFromSP(FacebookSdk.getApplicationContext(), "brankas"));
        if (!isNew) {
            map.put("id", model.getId()+"");
        }
        map.put("travel_id", model.getTravelId()+"");
        map.put("classification_id", historyDetailModel.getClassification_id());
        map.put("name", model.getName());
        // Both dates are taken from the model in the form onDateSet stores them (day-month-year,
        // no zero padding), not from the formatted text fields.
        map.put("birth_date", model.getBirthDate());
        map.put("gender", model.getGender());
        map.put("passport_number", model.getPassportNumber());
        map.put("passport_expired", model.getPassportExpired());
        return map;
    }

    private void setFormsToValidate(){
        forms = new ArrayList<>();
        forms.add(R.id.edt_anggota_perjalanan_nama);
        forms.add(R.id.edt_anggota_perjalanan_tgl_lahir);
        forms.add(R.id.edt_anggota_perjalanan_paspor);
        forms.add(R.id.edt_anggota_perjalanan_masa_berlaku_paspor);
    }

    @Override
    public void onAnggotaSet(TravelMemberModel model) {
        edt_anggota_perjalanan_nama.setText(model.getName());
        edt_anggota_perjalanan_paspor.setText(model.getPassportNumber());
        // A non-empty birth date is shown with its third dash part first: "1990-05-17" reads "17",
        // then the name for month index 4, then "1990". Any parse error leaves the field as it
        // was.
        if(!this.model.getBirthDate().equalsIgnoreCase("")){
            try {
                edt_anggota_perjalanan_tgl_lahir.setText(model.getBirthDate().split("-")[2] + " " + StringUtils.getCompleteMonthName(Integer.valueOf(model.getBirthDate().split("-")[1]) - 1) + " " + model.getBirthDate().split("-")[0]);

            } catch (Exception ex){

            }
        }
        // The expiry keeps its part order, day first. It is shown only when one is present.
        if(!this.model.getPassportExpired().equalsIgnoreCase("")){
            try {
                edt_anggota_perjalanan_masa_berlaku_paspor.setText(model.getPassportExpired().split("-")[0]+" "+StringUtils.getCompleteMonthName(Integer.valueOf(model.getPassportExpired().split("-")[1])-1)+" "+model.getPassportExpired().split("-")[2]);
            } catch (Exception ex){

            }
        }

        // Code "1" or any unknown value checks radioLaki and "2" checks radioPerempuan, so the
        // group always ends up with a selection.
        switch (model.getGender()){
            case "1" :
                radioGroupJK.check(R.id.radioLaki);
                break;
            case "2" :
                radioGroupJK.check(R.id.radioPerempuan);
                break;
            default :
                radioGroupJK.check(R.id.radioLaki);
                break;
        }
    }

    @Override
    public void onSendAnggotaPerjalanan() {
        // The caller's onAfterSend runs only once the dialog has been dismissed.
        dismiss();
        onDialogAnggotaPerjalanan.onAfterSend();
    }

    @Override
    public void setPasporExpired(int year, int month, int day) {
        // pickerType is set before the picker opens so that onDateSet sends the chosen date to the
        // expiry field. DatePickerDialog counts months from zero, so the month passed in must
        // already use that scale.
        pickerType = pickerMemberPasporExp;
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, year, month, day);
        datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);
        datePickerDialog.setAccentColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));
        datePickerDialog.show(getActivity().getFragmentManager(), "edt_berangkat_perjalanan");
    }

    @Override
    public void setBornDate(int year, int month, int day) {
        pickerType = pickerMemberTgglLahir;
        // The latest date the picker allows is today minus one year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, year,month, day);
        datePickerDialog.setMaxDate(calendar);
        datePickerDialog.setFirstDayOfWeek(Calendar.MONDAY);
        datePickerDialog.setAccentColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));
        datePickerDialog.show(getActivity().getFragmentManager(), "edt_berangkat_perjalanan");
    }

    @Override
    public void onShowLoading(Boolean isShow) {
        // The isShow flag is ignored here. Showing and closing use two separate XUtils calls.
        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
    }
    @Override
    public void onHideLoading(Boolean isShow) {
        XUtils.CloseLoadingDialog(getContext());
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based, so the stored value adds one while the month name uses
        // it as it comes. Day 5 with monthOfYear 2 stores "5-3-" followed by the year, and the
        // field shows 5, the name for index 2, and the year. Clearing the error removes the mark
        // left by an earlier failed validation.
        if (pickerType == pickerMemberTgglLahir) {
            model.setBirthDate(dayOfMonth+"-"+(monthOfYear+1)+"-"+year);
            edt_anggota_perjalanan_tgl_lahir.setText(dayOfMonth+" "+StringUtils.getCompleteMonthName(monthOfYear)+" "+year);
            edt_anggota_perjalanan_tgl_lahir.setError(null);
        } else if (pickerType == pickerMemberPasporExp){
            model.setPassportExpired(dayOfMonth+"-"+(monthOfYear+1)+"-"+year);

            edt_anggota_perjalanan_masa_berlaku_paspor.setText(dayOfMonth+" "+StringUtils.getCompleteMonthName(monthOfYear)+" "+year);
            edt_anggota_perjalanan_masa_berlaku_paspor.setError(null);
        }
    }

    private void initAlertDialog(){
        // The confirmation dialog is created once and kept, and later taps call show on the kept
        // instance.
        if (alertDialog == null) {
            alertDialog = new AlertDialogBuilder(getContext(), "Apakah Anda yakin ingin menghapus anggota perjalanan ini ?", "Ya", "Tidak", new AlertDialogBuilder.OnAlertDialog() {
                @Override
                public void onPositiveButton(DialogInterface dialog) {
                    // Confirming asks the presenter to delete this member. Declining does nothing.
                    presenter.deleteAnggotaPerjalanan(model);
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
    public void onDeleteAnggotaPerjalanan() {

    }

    public interface OnDialogAnggotaPerjalanan{
        void onAfterSend();
    }
}
