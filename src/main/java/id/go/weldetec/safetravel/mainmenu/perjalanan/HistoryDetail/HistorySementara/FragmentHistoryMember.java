/*
 * Shows the members of one trip in a list and lets the user open an existing member or add a new
 * one. newInstance hands in the member list, the trip details and a tab callback. onCreateView
 * fills a RecyclerView from the members, or shows the empty layout instead. A row tap and the
 * floating button both pass the first trip detail to DialogAnggotaPerjalanan, whose send callback
 * asks the parent to refresh tab 1. The class also holds its own member form: initDialog builds
 * it, the two date fields open pickers whose results come back through onDateSet, and validateData
 * gathers the values and posts them with doSetTravelMember, all sharing state through fields.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw.utils.StringUtils;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.Adapter.HistoryMemberAdapter;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistorySementara.DialogAnggotaPerjalanan.DialogAnggotaPerjalanan;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelMemberModel;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the listener for both date pickers; pickerType tells onDateSet which field a chosen
 * date belongs to.
 */
public class FragmentHistoryMember extends Fragment implements DatePickerDialog.OnDateSetListener {

    HistoryMemberAdapter adapter;
    RecyclerView recyclerView;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout;
    RelativeLayout preloadLayout;
    FloatingActionButton floatingActionButton;
    /**
     * The member last tapped in the list. It stays null until a row is tapped, and the form
     * helpers fall back to today or skip filling while it is null.
     */
    TravelMemberModel model;

    Dialog dialog;
    DialogAnggotaPerjalanan dialogAnggotaPerjalanan;

    List<TravelMemberModel> models;
    /**
     * Resource ids of the four form fields given to Functions.isFormValid.
     */
    List<Integer> forms;
    View dialogView;
    /**
     * Becomes false only in emptyUser; onStart then asks the parent to refresh tab 1.
     */
    Boolean islogin = true;
    LinearLayout button;
    SafeTravelFunction.OnEventTab onEventChange;

    /**
     * Selects which field onDateSet fills. It starts at 1, which matches neither constant below,
     * so a date set before either date field is clicked changes nothing.
     */
    int pickerType = 1;
    static int pickerMemberTgglLahir = 6;
    static int pickerMemberPasporExp = 7;
    /**
     * Scratch date handed to the next picker, filled by setBirthDate, setPassportExpired or
     * setDateNow; month is zero-based like Calendar.MONTH.
     */
    int year;
    int month;
    int day;
    /**
     * Set true once the user picks a date in this dialog, so the next picker opens at that pick
     * rather than at the model's stored date; initDialog resets both.
     */
    boolean isBirthDate = false;
    boolean isExpired = false;

    /**
     * Values sent to the server. tgl_lahir is kept as year-month-day and masa_berlaku_paspor as
     * day-month-year; both are set only by onDateSet, initDataFromService or setEmptyComponent,
     * never read back from the text fields, which show a spelled-out month instead.
     */
    String nama = "", tgl_lahir = "", no_paspor = "", masa_berlaku_paspor = "";
    String member_id = "", jk = "";

    EditText edt_anggota_perjalanan_nama;
    EditText edt_anggota_perjalanan_tgl_lahir;
    EditText edt_anggota_perjalanan_paspor;
    EditText edt_anggota_perjalanan_masa_berlaku_paspor;
    LinearLayout lay_anggota, lay_tujuan;

    CheckBox cekMember;
    RadioGroup radioGroupJK;
    RadioButton rd_Laki, rd_Pr, rd_type_JK;
    ImageView img_ok, img_edit;
    RelativeLayout lay_edit;
    LinearLayout lay_form_tampil_perjalanan, lay_form_edit_perjalanan;

    /**
     * Trip details; every use reads element 0, so the list needs at least one entry.
     */
    List<HistoryDetailModel> historyDetailModels;

    /**
     * The arguments are assigned straight onto the instance rather than through fragment
     * arguments, so they exist only on the object returned here.
     */
    public static FragmentHistoryMember newInstance(List<TravelMemberModel> models, List<HistoryDetailModel> historyDetailModels, SafeTravelFunction.OnEventTab onEventChange) {
        FragmentHistoryMember f = new FragmentHistoryMember();
        f.models = models;
        f.onEventChange = onEventChange;
        f.historyDetailModels = historyDetailModels;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history_detail, container, false);
        recyclerView = v.findViewById(R.id.recyclerView);
        emptyLayout = v.findViewById(R.id.empty_data);

        networkErrorLayout = v.findViewById(R.id.network_error);
        dataErrorLayout = v.findViewById(R.id.data_error);
        preloadLayout = v.findViewById(R.id.loading_view_no_bg);
        floatingActionButton = v.findViewById(R.id.fab);

        // models must be non-null here; an empty list shows emptyLayout and leaves the
        // RecyclerView without an adapter or layout manager.
        if (models.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter = new HistoryMemberAdapter(models);

            adapter.setOnClickListener(new HistoryMemberAdapter.OnClickListener() {
                @Override
                public void onClick(View v, TravelMemberModel model) {
                    // Kept so the form helpers can read the tapped member's stored values.
                    FragmentHistoryMember.this.model = model;
                    // false marks an existing member; the dialog receives the tapped member and
                    // the first trip detail, and after it sends, the parent refreshes tab 1.
                    dialogAnggotaPerjalanan = new DialogAnggotaPerjalanan(getContext(), model, historyDetailModels.get(0), new DialogAnggotaPerjalanan.OnDialogAnggotaPerjalanan() {
                        @Override
                        public void onAfterSend() {
                            onEventChange.onAfterEventTab(1);
                        }
                    }, false);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new member is seeded with only the trip id, parsed from the first trip
                // detail's string id, and true marks new data; a non-numeric id makes
                // Integer.valueOf throw NumberFormatException.
                dialogAnggotaPerjalanan = new DialogAnggotaPerjalanan(getContext(), new TravelMemberModel(Integer.valueOf(historyDetailModels.get(0).getId())), historyDetailModels.get(0), new DialogAnggotaPerjalanan.OnDialogAnggotaPerjalanan() {
                    @Override
                    public void onAfterSend() {
                        onEventChange.onAfterEventTab(1);
                    }
                }, true);
            }
        });

        return v;
    }

    /**
     * Rebuilt from scratch on each call so repeated validation never piles up duplicate ids.
     */
    private void setFormsToValidate() {
        forms = new ArrayList<>();
        forms.add(R.id.edt_anggota_perjalanan_nama);
        forms.add(R.id.edt_anggota_perjalanan_tgl_lahir);
        forms.add(R.id.edt_anggota_perjalanan_paspor);
        forms.add(R.id.edt_anggota_perjalanan_masa_berlaku_paspor);
    }

    /**
     * Builds the fragment's own member form dialog. newData true clears every field; false fills
     * them from model. Both branches show the edit layout with the OK icon and reset the picker
     * flags, so the first picker opened starts from the stored date or today.
     */
    private void initDialog(boolean newData) {
        dialog = new Dialog(getContext(), android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogView = getLayoutInflater().inflate(R.layout.dialog_history_detail, null);
        dialog.setContentView(dialogView);

        TextView textView = dialog.findViewById(R.id.txtListTitle);
        textView.setText("Anggota Perjalanan");

        button = dialog.findViewById(R.id.btn);

        edt_anggota_perjalanan_nama = dialog.findViewById(R.id.edt_anggota_perjalanan_nama);
        edt_anggota_perjalanan_tgl_lahir = dialog.findViewById(R.id.edt_anggota_perjalanan_tgl_lahir);
        edt_anggota_perjalanan_paspor = dialog.findViewById(R.id.edt_anggota_perjalanan_paspor);
        edt_anggota_perjalanan_masa_berlaku_paspor = dialog.findViewById(R.id.edt_anggota_perjalanan_masa_berlaku_paspor);

        lay_anggota = dialog.findViewById(R.id.lay_anggota_perjalanan);
        lay_tujuan = dialog.findViewById(R.id.lay_tujuan_perjalanan);
        cekMember = dialog.findViewById(R.id.cekMember);
        radioGroupJK = dialog.findViewById(R.id.radioJK);
        rd_Laki = dialog.findViewById(R.id.radioLaki);
        rd_Pr = dialog.findViewById(R.id.radioPerempuan);
        img_ok = dialog.findViewById(R.id.img_ok);
        img_edit = dialog.findViewById(R.id.img_edit);
        lay_edit = dialog.findViewById(R.id.lay_edit);
        lay_form_tampil_perjalanan = dialog.findViewById(R.id.lay_form_tampil_perjalanan);
        lay_form_edit_perjalanan = dialog.findViewById(R.id.lay_form_edit_perjalanan);

        // The shared dialog layout also holds a trip-destination section and a checkbox; only the
        // member section is shown here.
        cekMember.setVisibility(View.GONE);
        lay_tujuan.setVisibility(View.GONE);
        lay_anggota.setVisibility(View.VISIBLE);

        // Must run after the fields above are looked up, since it attaches the picker listeners to
        // them.
        initComponent();

        // The generic button is hidden, so img_ok is the visible way to submit; both call
        // validateData.
        button.setVisibility(View.GONE);

        if (newData) {
            isBirthDate = false;
            isExpired = false;

            img_ok.setVisibility(View.VISIBLE);
            img_edit.setVisibility(View.GONE);
            lay_form_tampil_perjalanan.setVisibility(View.GONE);
            lay_form_edit_perjalanan.setVisibility(View.VISIBLE);

            setEmptyComponent();
        } else {
            img_ok.setVisibility(View.VISIBLE);
            img_edit.setVisibility(View.GONE);
            lay_form_tampil_perjalanan.setVisibility(View.GONE);
            lay_form_edit_perjalanan.setVisibility(View.VISIBLE);

            isBirthDate = false;
            isExpired = false;

            initDataFromService();
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
            }
        });

        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                validateData();
            }
        });

        dialog.show();
    }

    /**
     * Fills the picker scratch fields with today's date, month zero-based.
     */
    private void setDateNow(){
        Date date = new Date();

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Chooses where the birth-date picker starts: the date picked earlier in this dialog, else the
     * model's stored birth date, else today. Both strings are read as year-month-day, so 1990-5-7
     * gives year 1990, month 4, day 7. An empty tgl_lahir means today, even when a model is set.
     */
    private void setBirthDate(){
        if (!tgl_lahir.equals("")) {
            if (isBirthDate){
                year = Integer.valueOf(tgl_lahir.split("-")[0]);
                month = Integer.valueOf(tgl_lahir.split("-")[1])-1;
                day = Integer.valueOf(tgl_lahir.split("-")[2]);
            } else {
                if (model != null){
                    year = Integer.valueOf(model.getBirthDate().split("-")[0]);
                    month = Integer.valueOf(model.getBirthDate().split("-")[1])-1;
                    day = Integer.valueOf(model.getBirthDate().split("-")[2]);
                } else {
                    setDateNow();
                }
            }
            Log.d("birthdate", "setBirth_date: has data");
        } else {
            Log.d("birthdate", "setBirth_date: no data");
            setDateNow();
        }
    }

    /**
     * Makes the same choice for the passport expiry, but these strings are day-month-year, so
     * index 2 is the year and index 0 the day: 7-5-2030 gives year 2030, month 4, day 7.
     */
    private void setPassportExpired(){
        if (!masa_berlaku_paspor.equals("")) {
            if (isExpired){
                year = Integer.valueOf(masa_berlaku_paspor.split("-")[2]);
                month = Integer.valueOf(masa_berlaku_paspor.split("-")[1])-1;
                day = Integer.valueOf(masa_berlaku_paspor.split("-")[0]);
            } else {
                if (model != null){
                    year = Integer.valueOf(model.getPassportExpired().split("-")[2]);
                    month = Integer.valueOf(model.getPassportExpired().split("-")[1])-1;
                    day = Integer.valueOf(model.getPassportExpired().split("-")[0]);
                } else {
                    setDateNow();
                }
            }
            Log.d("birthdate", "setBirth_date: has data");
            Log.d("birthdate", "setBirth_date: has data "+model.getBirthDate()+" "+
                    Integer.valueOf(model.getBirthDate().split("-")[0]));
        } else {
            Log.d("birthdate", "setBirth_date: no data");
            setDateNow();
        }
    }

    /**
     * Each click handler sets pickerType before showing its picker, so onDateSet knows which field
     * the result belongs to.
     */
    private void initComponent(){
        edt_anggota_perjalanan_tgl_lahir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setBirthDate();

                Log.d("birthdate", "initComponent: "+ year+" "+ month+" "+ day);

                pickerType = pickerMemberTgglLahir;

                // The latest allowed birth date is one year before today.
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.YEAR, -1);
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(FragmentHistoryMember.this, year, month, day);
                datePickerDialog.setMaxDate(maxDate);
                // 2 is Calendar.MONDAY, so the picker's weeks start on Monday.
                datePickerDialog.setFirstDayOfWeek(2);

                datePickerDialog.setAccentColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));

                // This picker is a framework dialog fragment, so it is shown through the
                // activity's framework FragmentManager rather than the support one; the tag names
                // the field.
                datePickerDialog.show(getActivity().getFragmentManager(), "edt_anggota_perjalanan_tgl_lahir");
            }
        });

        edt_anggota_perjalanan_masa_berlaku_paspor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPassportExpired();

                pickerType = pickerMemberPasporExp;

                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.MONTH, 2);
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(FragmentHistoryMember.this, year, month, day);
                datePickerDialog.setFirstDayOfWeek(2);
                datePickerDialog.setAccentColor(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.primary));

                datePickerDialog.show(getActivity().getFragmentManager(), "edt_anggota_perjalanan_masa_berlaku_paspor");
            }
        });
    }

    /**
     * Reads name and passport from the text fields and the gender from the checked radio button.
     * It posts only when name, passport number, expiry and birth date are all non-empty; the two
     * dates come from the stored strings, not the text. Otherwise a short toast is shown.
     */
    private void validateData(){
        setFormsToValidate();

        nama = edt_anggota_perjalanan_nama.getText().toString();
        no_paspor = edt_anggota_perjalanan_paspor.getText().toString();

        Log.d("asdhistory", "validateData: "+historyDetailModels.get(0).getId());
        Log.d("asdhistory", "validateData klasifikasi : "+historyDetailModels.get(0).getClassification_id());

        Functions.isFormValid(getContext(), dialogView, forms);

        // The checked button's label picks the gender code: Laki - Laki gives 1, Perempuan gives
        // 2; any other label leaves jk as it was.
        int radioId = radioGroupJK.getCheckedRadioButtonId();
        rd_type_JK = dialog.findViewById(radioId);
        String a = rd_type_JK.getText().toString();

        switch (a){
            case "Laki - Laki":
                jk = "1";
                break;
            case "Perempuan":
                jk = "2";
                break;
        }

        // For example, a typed name and passport with no birth date picked leaves tgl_lahir empty,
        // so the toast shows and nothing is sent.
        if (nama.length() != 0 && no_paspor.length() != 0 && masa_berlaku_paspor.length() != 0 && tgl_lahir.length() != 0) {
            Log.d("asdidku", "validateData: "+historyDetailModels.get(0).getId());
            // The endpoint URL comes from SafeTravel.
            doSetTravelMember(SafeTravel.stringDoSetTravelMember());

        } else {
            Functions.ToastShort(getContext(), "Silahkan isi semua kolom yang tersedia");
        }
    }

    /**
     * Fills the form from model and copies its values into the fields sent to the server; with
     * model null nothing changes. A birth date of 1990-05-12 is shown as 12, the month name for
     * index 4, then 1990; the expiry is read day-month-year.
     */
    private void initDataFromService(){
        if (model != null) {
            Log.d("asdhistory", "initDataFromService birthdate: " + model.getBirthDate());
            Log.d("asdhistory", "initDataFromService expired date: " + model.getPassportExpired());

            edt_anggota_perjalanan_nama.setText(model.getName());
            edt_anggota_perjalanan_tgl_lahir.setText(model.getBirthDate().split("-")[2] + " " +
                    StringUtils.getCompleteMonthName(Integer.valueOf(model.getBirthDate().split("-")[1]) - 1) +
                    " " + model.getBirthDate().split("-")[0]);

            edt_anggota_perjalanan_paspor.setText(model.getPassportNumber());
            edt_anggota_perjalanan_masa_berlaku_paspor.setText(model.getPassportExpired().split("-")[0] + " " +
                    StringUtils.getCompleteMonthName(Integer.valueOf(model.getPassportExpired().split("-")[1]) - 1) +
                    " " + model.getPassportExpired().split("-")[2]);

            // member_id is sent as the id parameter; setEmptyComponent leaves it empty for a new
            // member.
            member_id = String.valueOf(model.getId());
            tgl_lahir = model.getBirthDate();
            no_paspor = model.getPassportNumber();
            masa_berlaku_paspor = model.getPassportExpired();

            // Codes 1 and 2 check the matching button; any other code checks the male button but
            // keeps the raw code in jk until validateData reads the radio label.
            switch (model.getGender()) {
                case "1":
                    radioGroupJK.check(R.id.radioLaki);
                    jk = model.getGender();
                    break;
                case "2":
                    radioGroupJK.check(R.id.radioPerempuan);
                    jk = model.getGender();
                    break;
                default:
                    radioGroupJK.check(R.id.radioLaki);
                    jk = model.getGender();
                    break;
            }
        }
    }

    /**
     * Clears the form for a new member, defaulting gender to male (1) and leaving member_id empty.
     */
    private void setEmptyComponent(){
        edt_anggota_perjalanan_nama.setText("");
        edt_anggota_perjalanan_tgl_lahir.setText("");
        edt_anggota_perjalanan_paspor.setText("");
        edt_anggota_perjalanan_masa_berlaku_paspor.setText("");
        radioGroupJK.check(R.id.radioLaki);
        jk = "1";
        nama = "";
        tgl_lahir = "";
        no_paspor = "";
        masa_berlaku_paspor = "";
        member_id = "";
    }

    /**
     * Only passes the result on to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the form values to url. A 401 code clears the stored user through SafeTravelFunction
     * and marks the app logged out while the form stays open; status 1 closes the form and
     * refreshes tab 1; any other status only closes it. A reply without these keys throws
     * JSONException, which is printed and leaves the form open.
     */
    public void doSetTravelMember(String url) {

        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {

            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject result) {
                // Closes the loading dialog first, whatever branch follows.
                XUtils.CloseLoadingDialog(getContext());
                try {
                    if (result.getInt("code") == 401) {
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    } else if (result.getInt("status") == 1) {
                        Log.d("asdHistoryMember", "onSuccess: cool");
                        dialog.dismiss();
                        onEventChange.onAfterEventTab(1);

                    } else dialog.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                // A failed request closes both the loading dialog and the form, dropping the typed
                // values from view.
                XUtils.CloseLoadingDialog(getContext());
                dialog.dismiss();
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();

                // The access token is read from shared preferences under brankas, through the
                // application context.
                param.put("access_token", Functions.getDataStringFromSP(FacebookSdk.getApplicationContext(), "brankas"));
                // Trip id and classification always come from the first trip detail.
                param.put("travel_id", historyDetailModels.get(0).getId());
                param.put("id", member_id);
                param.put("classification_id", historyDetailModels.get(0).getClassification_id());
                param.put("name", nama);
                param.put("birth_date", tgl_lahir);
                param.put("gender", jk);
                param.put("passport_number", no_paspor);
                param.put("passport_expired", masa_berlaku_paspor);

                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> header = new HashMap<>();

                return header;
            }
        });
    }

    /**
     * Removes the stored account keys, clears both login flags, sets islogin false and opens
     * LoginActivity; with islogin false, the next onStart asks the parent to refresh tab 1.
     */
    private void emptyUser() {
        Functions.removeDataStringToSP(getContext(), "isRegistered");

        Functions.setDataBooleanToSP(getContext(), "islogin", false);
        Functions.setDataBooleanToSP(getContext(), "islogin_legacy", false);

        Functions.removeDataStringToSP(getContext(), "def_id");
        Functions.removeDataStringToSP(getContext(), "def_full_name");
        Functions.removeDataStringToSP(getContext(), "def_user_name");
        Functions.removeDataStringToSP(getContext(), "def_user_mail");
        Functions.removeDataStringToSP(getContext(), "def_user_bdate");
        Functions.removeDataStringToSP(getContext(), "def_user_bplace");
        Functions.removeDataStringToSP(getContext(), "def_user_idnum");
        Functions.removeDataStringToSP(getContext(), "def_user_paspnum");
        Functions.removeDataStringToSP(getContext(), "def_user_paspexp");
        Functions.removeDataStringToSP(getContext(), "def_user_phone");
        Functions.removeDataStringToSP(getContext(), "def_pic");
        Functions.removeDataStringToSP(getContext(), "brankas");

        islogin = false;
        Intent intent = new Intent(getContext(), LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Stores the picked date for whichever field pickerType names. monthOfYear is zero-based and
     * stored plus one, without zero padding: 2030, 4, 7 becomes tgl_lahir 2030-5-7 or
     * masa_berlaku_paspor 7-5-2030, shown as 7, the month name, then 2030. setError(null) clears
     * any validation mark left on the field.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        if (pickerType == pickerMemberTgglLahir){
            isBirthDate = true;
            tgl_lahir = year+"-"+(monthOfYear+1)+"-"+(dayOfMonth);
            edt_anggota_perjalanan_tgl_lahir.setText(dayOfMonth+" "+
                    StringUtils.getCompleteMonthName(monthOfYear)+" "+year);
            edt_anggota_perjalanan_tgl_lahir.setError(null);
        } else if (pickerType == pickerMemberPasporExp){
            isExpired = true;
            masa_berlaku_paspor = dayOfMonth+"-"+(monthOfYear+1)+"-"+year;
            edt_anggota_perjalanan_masa_berlaku_paspor.setText(dayOfMonth+" "+
                    StringUtils.getCompleteMonthName(monthOfYear)+" "+year);
            edt_anggota_perjalanan_masa_berlaku_paspor.setError(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the fragment starts; only after emptyUser has run is the parent told to
        // refresh tab 1.
        if (!islogin) {
            onEventChange.onAfterEventTab(1);
        }
    }
}
