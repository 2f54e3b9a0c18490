/*
 * Shows and edits the activity details of a stay-abroad travel record in one of three forms (work,
 * study or other), selected by the integer tag passed to a newInstance factory along with the
 * matching stored model. onCreateView binds all three forms, shows only the selected wrapper,
 * fills it from the model and builds the list of view ids to validate. Pick-list fields open one
 * shared dialog. Each picker refills that dialog's list from a POST request, replaces its click
 * listener, and writes the chosen id into a field such as activity_id. The update button validates
 * the selected form, copies its text into fields and POSTs them with the stored access token. On
 * success it notifies the host through its OnEventTab callback with tab 2.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.permission.FragmentManagePermission;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelOtherModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelStudyModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TravelWorkModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TujuanPerjalananModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonJsonHelper;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModelAdapter;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentKegiatanPerjalanan extends FragmentManagePermission implements DatePickerDialog.OnDateSetListener {
    /**
     * dialog is the one pick-list dialog built in initDialogChoice and reused by every picker;
     * each picker's click handler writes its choice and then dismisses it.
     */
    public Dialog dialog, dialog_pick_photo;
    Button btn_update;
    /**
     * Distinct codes for the three forms: showDialogPickActivities uses them to decide which field
     * receives the chosen activity, and validateData compares pickerKegiatan against them to
     * choose the validator.
     */
    public static int
            pickerBekerja = 9,
            pickerBelajar = 10,
            pickerLainnya = 11;

    /**
     * Destination record: getId is sent as travel_id by every submit, getClassification_id selects
     * the activity list and getType_passport filters it.
     */
    TujuanPerjalananModel tujuanPerjalananModel;
    /**
     * Only the model passed to the chosen newInstance overload is set; the other two stay null.
     */
    TravelStudyModel travelStudyModel;
    TravelWorkModel travelWorkModel;
    TravelOtherModel travelOtherModel;

    SafeTravelFunction.OnEventTab onEventChange;
    /**
     * 0 selects the study form, 1 work and 2 other; any other value shows no wrapper change and
     * leaves no validator chosen.
     */
    int kegiatan_tag = 0;

    /**
     * Each factory overload stores its arguments straight into fields rather than a Bundle. The
     * caller must pass the tag that matches the model type (0 for this study model), because
     * onCreateView reads only the model that belongs to the tag.
     */
    public static FragmentKegiatanPerjalanan newInstance(TujuanPerjalananModel tujuanPerjalananModel, TravelStudyModel travelStudyModel, int kegiatan_tag, SafeTravelFunction.OnEventTab event) {
        FragmentKegiatanPerjalanan f = new FragmentKegiatanPerjalanan();
        f.tujuanPerjalananModel = tujuanPerjalananModel;
        f.travelStudyModel = travelStudyModel;
        f.onEventChange = event;
        f.kegiatan_tag = kegiatan_tag;
        return f;
    }
    /**
     * Work variant: pair it with tag 1 so initBekerjaFromService finds travelWorkModel set.
     */
    public static FragmentKegiatanPerjalanan newInstance(TujuanPerjalananModel tujuanPerjalananModel, TravelWorkModel travelWorkModel, int kegiatan_tag, SafeTravelFunction.OnEventTab event) {
        FragmentKegiatanPerjalanan f = new FragmentKegiatanPerjalanan();
        f.tujuanPerjalananModel = tujuanPerjalananModel;
        f.travelWorkModel = travelWorkModel;
        f.onEventChange = event;
        f.kegiatan_tag = kegiatan_tag;
        return f;
    }
    /**
     * Other variant: pair it with tag 2 so initLainLainFromService finds travelOtherModel set.
     */
    public static FragmentKegiatanPerjalanan newInstance(TujuanPerjalananModel tujuanPerjalananModel, TravelOtherModel travelOtherModel, int kegiatan_tag, SafeTravelFunction.OnEventTab event) {
        FragmentKegiatanPerjalanan f = new FragmentKegiatanPerjalanan();
        f.tujuanPerjalananModel = tujuanPerjalananModel;
        f.travelOtherModel = travelOtherModel;
        f.onEventChange = event;
        f.kegiatan_tag = kegiatan_tag;
        return f;
    }

    /**
     * pickerKegiatan is set by initVisibilityKegiatan to one of the picker codes and stays 0 when
     * the tag is outside 0–2.
     */
    int pickerType = 1, pickerKegiatan = 0;

    /*Input Bekerja*/
    EditText
            edt_bekerja_bidang,
            edt_bekerja_jabatan,
            edt_bekerja_perusahaan,
            edt_bekerja_alamat,
            edt_bekerja_ktkln,
            edt_bekerja_pptkis,
            edt_bekerja_agen;

    /*Input Belajar*/
    EditText
            edt_belajar_status,
            edt_belajar_jenjang,
            edt_belajar_sekolah,
            edt_belajar_bidangstudi,
            edt_belajar_durasi;

    /*Input Lainnya*/
    EditText
            edt_lainnya_kegiatan,
            edt_lainnya_deskripsi;


   /**
    * Containers for the three forms; initVisibilityKegiatan makes exactly one of them visible for
    * tags 0–2.
    */
   LinearLayout
            wrapperKegiatanBekerja,
            wrapperKegiatanBelajar,
            wrapperKegiatanLainnya;

    /*Dialog pilihan*/
    List<CommonModel> models, models_temp;
    /**
     * adapterDialog displays the same list object as models, so pickers clear and append to models
     * and then call notifyDataSetChanged instead of swapping lists. It holds one click listener,
     * which each picker replaces.
     */
    CommonModelAdapter adapterDialog;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerViewDialog;
    ProgressBar progressBarDialog;
    EditText edit_carinegara;
    TextView txtListTitle;
    LinearLayout loadMore;
    RelativeLayout pb_loading;

    String classification_id = "";
    /**
     * Shared by all three list loaders. Each successful load increments it, and the loading dialog
     * is created only while it is 1, so in this class only the first list request of the view's
     * life shows that dialog.
     */
    int page_city = 1;
    int visibleItemCount, totalItemCount, pastVisiblesItems;

    /**
     * These strings hold values copied during validation or set by the pickers, and are read when
     * doSetBekerja builds its parameters.
     */
    String occupation_id = "";
    String company_name = "";
    String company_address = "";
    String ktkln = "";
    String ppkis = "";
    String agent_name = "";

    /**
     * View ids handed to Functions.isFormValid for the work form. Both add methods replace the
     * list, so switching between them never leaves ids from the other set behind.
     */
    List<Integer> form_bekerjaperjalanan = new ArrayList<>();
    /**
     * Four ids for the plain work form, used when the activity id is not "17".
     */
    private void addFormBekerjaToValidate(){
        form_bekerjaperjalanan = new ArrayList<>();
        form_bekerjaperjalanan.add(R.id.edt_bekerja_bidang);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_jabatan);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_perusahaan);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_alamat);
    }
    /**
     * Seven ids: the four base fields plus the three extra fields that are visible only when the
     * activity id is "17".
     */
    private void addFormBekerjaTKIToValidate(){
        form_bekerjaperjalanan = new ArrayList<>();
        form_bekerjaperjalanan.add(R.id.edt_bekerja_bidang);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_jabatan);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_perusahaan);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_alamat);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_ktkln);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_pptkis);
        form_bekerjaperjalanan.add(R.id.edt_bekerja_agen);
    }

    /**
     * Only the two pick-list fields get click handlers; company name and address are typed in.
     */
    private void initEventComponentBekerja(){
        edt_bekerja_bidang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickActivities(pickerBekerja);
            }
        });

        edt_bekerja_jabatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogPickOccupation();
            }
        });

    }

    /**
     * Resets the shared dialog for the activity list, hides its search box, empties models and
     * starts the request; getActivities shows the dialog once the response arrives. The listener
     * is installed right after the request starts, and picker decides which form field the chosen
     * item fills. All three branches write the same activity_id field.
     */
    private void showDialogPickActivities(int picker){
        txtListTitle.setText("Keperluan di Luar Negeri ");
        edit_carinegara.setVisibility(View.GONE);
        // models is null only before initDialogChoice has run.
        if (models!=null) {models.clear();}

        getActivities(SafeTravel.stringDoGetActivities());
        if (picker==pickerBekerja){
            adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
                @Override public void onClick(View view, CommonModel universityModel) {
                    activity_id = universityModel.getId();
                    edt_bekerja_bidang.setText(universityModel.getName());
                    edt_bekerja_bidang.setError(null);

                    // A new activity clears the occupation because getOccupations requests
                    // occupations for the current activity_id, so an earlier choice may not belong
                    // to the new activity.
                    edt_bekerja_jabatan.setText("");
                    occupation_id = "";

                    // Same rule as initBekerjaFromService: this id shows the three extra fields
                    // and switches validation to the seven-id list; any other id hides them and
                    // switches to the four-id list.
                    if (activity_id.equalsIgnoreCase("17")){
                        edt_bekerja_ktkln.setVisibility(View.VISIBLE);
                        edt_bekerja_pptkis.setVisibility(View.VISIBLE);
                        edt_bekerja_agen.setVisibility(View.VISIBLE);

                        addFormBekerjaTKIToValidate();
                    }else{
                        edt_bekerja_ktkln.setVisibility(View.GONE);
                        edt_bekerja_pptkis.setVisibility(View.GONE);
                        edt_bekerja_agen.setVisibility(View.GONE);

                        addFormBekerjaToValidate();
                    }
                    dialog.dismiss();
                }
            });

        }else if (picker==pickerBelajar){
            adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
                @Override public void onClick(View view, CommonModel universityModel) {
                    activity_id = universityModel.getId();
                    edt_belajar_status.setText(universityModel.getName());
                    edt_belajar_status.setError(null);
                    dialog.dismiss();
                }
            });

        }else if (picker==pickerLainnya){
            adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
                @Override public void onClick(View view, CommonModel universityModel) {
                    activity_id = universityModel.getId();
                    edt_lainnya_kegiatan.setText(universityModel.getName());
                    edt_lainnya_kegiatan.setError(null);
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Set by every activity picker and by the three init*FromService methods; sent by all three
     * submit requests and by getOccupations.
     */
    String activity_id;
    /**
     * The request sends the current activity_id, so the occupation list follows whichever work
     * activity was last picked or loaded from the model.
     */
    private void showDialogPickOccupation(){
        txtListTitle.setText("Jabatan Pekerjaan");
        if (models!=null) {models.clear();}
        edit_carinegara.setVisibility(View.GONE);

        getOccupations(SafeTravel.stringDoGetOccupations());
        adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
            @Override public void onClick(View view, CommonModel universityModel) {
                occupation_id = universityModel.getId();
                edt_bekerja_jabatan.setText(universityModel.getName());
                edt_bekerja_jabatan.setError(null);
                dialog.dismiss();
            }
        });

    }

    /*Jenjang Pendidikan*/
    String
            degree_id = "";

    /**
     * Degree picker for the study form; the chosen id is kept in degree_id and sent by
     * doSetBelajar.
     */
    private void showDialogPickDegree(){
        txtListTitle.setText("Status ");
        edit_carinegara.setVisibility(View.GONE);
        if (models!=null) {models.clear();}

        getDegrees(SafeTravel.stringDoGetDegrees());
        adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
            @Override public void onClick(View view, CommonModel universityModel) {
                degree_id = universityModel.getId();
                edt_belajar_jenjang.setText(universityModel.getName());
                edt_belajar_jenjang.setError(null);
                dialog.dismiss();
            }
        });

    }

    /**
     * Builds the single pick-list dialog once per view creation. It must run before any picker
     * opens, because pickers use the txtListTitle, edit_carinegara and adapterDialog created here.
     */
    private void initDialogChoice() {
        models = new ArrayList<CommonModel>();
        models_temp = new ArrayList<CommonModel>();
        // The adapter keeps the models reference, so items added to models later appear after
        // notifyDataSetChanged.
        adapterDialog = new CommonModelAdapter(getContext(), models);

        dialog = new Dialog(getContext(), android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_with_search);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        edit_carinegara = (EditText) dialog.findViewById(R.id.edit_carinegara);
        txtListTitle = (TextView) dialog.findViewById(R.id.txtListTitle);
        loadMore = (LinearLayout) dialog.findViewById(R.id.loadMore);
        pb_loading = (RelativeLayout) dialog.findViewById(R.id.pb_loading);

        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Placeholder title; every picker overwrites it before the dialog is shown.
        txtListTitle.setText("Maksud/Tujuan Perjalanan");

        recyclerViewDialog = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerViewDialog.setLayoutManager(layoutManager);
        recyclerViewDialog.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDialog.setAdapter(adapterDialog);
    }

    /**
     * The study form passes all five field ids; the list is built once in onCreateView for tag 0.
     */
    List<Integer> form_belajarperjalanan = new ArrayList<>();
    private void addFormBelajarToValidate(){
        form_belajarperjalanan = new ArrayList<>();
        form_belajarperjalanan.add(R.id.edt_belajar_status);
        form_belajarperjalanan.add(R.id.edt_belajar_jenjang);
        form_belajarperjalanan.add(R.id.edt_belajar_sekolah);
        form_belajarperjalanan.add(R.id.edt_belajar_bidangstudi);
        form_belajarperjalanan.add(R.id.edt_belajar_durasi);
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

    /**
     * The other form passes both the activity and the description field ids.
     */
    List<Integer> form_lainnyaperjalanan = new ArrayList<>();
    private void addFormLainnyaToValidate(){
        form_lainnyaperjalanan = new ArrayList<>();
        form_lainnyaperjalanan.add(R.id.edt_lainnya_kegiatan);
        form_lainnyaperjalanan.add(R.id.edt_lainnya_deskripsi);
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
     * Must run after the layout is inflated. The three extra work fields start hidden and are
     * shown later only for activity id "17".
     */
    private void initComponentBekerja(View view){
        edt_bekerja_bidang = view.findViewById(R.id.edt_bekerja_bidang);
        edt_bekerja_jabatan = view.findViewById(R.id.edt_bekerja_jabatan);
        edt_bekerja_perusahaan = view.findViewById(R.id.edt_bekerja_perusahaan);
        edt_bekerja_alamat = view.findViewById(R.id.edt_bekerja_alamat);
        edt_bekerja_ktkln = view.findViewById(R.id.edt_bekerja_ktkln);
        edt_bekerja_pptkis = view.findViewById(R.id.edt_bekerja_pptkis);
        edt_bekerja_agen = view.findViewById(R.id.edt_bekerja_agen);

        // set default visibility
        edt_bekerja_ktkln.setVisibility(View.GONE);
        edt_bekerja_pptkis.setVisibility(View.GONE);
        edt_bekerja_agen.setVisibility(View.GONE);

        initEventComponentBekerja();
    }

    private void initComponentBelajar(View view){
        edt_belajar_status = view.findViewById(R.id.edt_belajar_status);
        edt_belajar_jenjang = view.findViewById(R.id.edt_belajar_jenjang);
        edt_belajar_sekolah = view.findViewById(R.id.edt_belajar_sekolah);
        edt_belajar_bidangstudi = view.findViewById(R.id.edt_belajar_bidangstudi);
        edt_belajar_durasi = view.findViewById(R.id.edt_belajar_durasi);

        initEventComponentBelajar();
    }

    private void initComponentLainnya(View view){
        edt_lainnya_kegiatan = view.findViewById(R.id.edt_lainnya_kegiatan);
        edt_lainnya_deskripsi = view.findViewById(R.id.edt_lainnya_deskripsi);

        initEventComponentLainnya();
    }
    /**
     * Maps the tag to the picker code that validateData checks later and shows only that form's
     * wrapper. For example, tag 1 sets pickerKegiatan to 9 and leaves only wrapperKegiatanBekerja
     * visible.
     */
    private void initVisibilityKegiatan(int KEGIATAN_TAG){
        if (KEGIATAN_TAG==0){
            pickerKegiatan = pickerBelajar;

            wrapperKegiatanBekerja.setVisibility(View.GONE);
            wrapperKegiatanBelajar.setVisibility(View.VISIBLE);
            wrapperKegiatanLainnya.setVisibility(View.GONE);
        }else if (KEGIATAN_TAG==1){
            pickerKegiatan = pickerBekerja;

            wrapperKegiatanBekerja.setVisibility(View.VISIBLE);
            wrapperKegiatanBelajar.setVisibility(View.GONE);
            wrapperKegiatanLainnya.setVisibility(View.GONE);
        }else if (KEGIATAN_TAG==2){
            pickerKegiatan = pickerLainnya;

            wrapperKegiatanBekerja.setVisibility(View.GONE);
            wrapperKegiatanBelajar.setVisibility(View.GONE);
            wrapperKegiatanLainnya.setVisibility(View.VISIBLE);
        }

    }

    private void setVisibilityKegiatan(int visibilityStatus){
        wrapperKegiatanBekerja.setVisibility(visibilityStatus);
        wrapperKegiatanBelajar.setVisibility(visibilityStatus);
        wrapperKegiatanLainnya.setVisibility(visibilityStatus);
    }

    /**
     * Loads degree choices for the study form into the shared dialog; the request carries no
     * parameters and no headers.
     */
    private void getDegrees(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                if (page_city == 1) {
                    XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                try {
                    // Only status 1 appends the result and shows the dialog. Any other status just
                    // closes the loading dialog, so the cleared list is not shown.
                    if (object.getInt("status") == 1) {
                        page_city++;

                        XUtils.CloseLoadingDialog(getContext());
                        List<CommonModel> commonModels = CommonJsonHelper.getDegree_data(object.getJSONArray("result"));
                        for (CommonModel rs : commonModels) {models.add(rs);}
                        adapterDialog.notifyDataSetChanged();

                        // show throws BadTokenException when the window it would attach to is no
                        // longer valid, for example after the activity has gone; it is caught and
                        // logged so the late callback does not crash.
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException w) {
                            w.printStackTrace();
                        }

                    }else{
                        XUtils.CloseLoadingDialog(getContext());
                    }

                } catch (JSONException e) {e.printStackTrace();}
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(getContext());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });

    }

    /**
     * Loads occupations for the current activity_id. Unlike getDegrees, it closes the loading
     * dialog before reading the status, so a status other than 1 also closes it without showing
     * the list.
     */
    private void getOccupations(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                if (page_city == 1) {
                    XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(getContext());
                try {

                    if (object.getInt("status") == 1) {
                        page_city++;

                        List<CommonModel> commonModels = CommonJsonHelper.getOccupation_data(object.getJSONArray("result"));
                        for (CommonModel rs : commonModels) {models.add(rs);}
                        adapterDialog.notifyDataSetChanged();

                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException w) {
                            w.printStackTrace();
                        }

                    }
                } catch (JSONException e) {e.printStackTrace();}
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(getContext());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // String concatenation turns a null activity_id into the text "null" rather than
                // putting a null value into the map.
                params.put("activity_id", "" + activity_id);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });

    }

    /**
     * Loads the activities for the destination's classification_id and filters them by passport
     * type before showing them.
     */
    private void getActivities(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                if (page_city == 1) {
                    XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
                }
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(getContext());
                try {

                    if (object.getInt("status") == 1) {
                        page_city++;

                        List<CommonModel> commonModels = CommonJsonHelper.getActivity_data(object.getJSONArray("result"));
                        for (CommonModel rs : commonModels) {
                            // Filters by name, ignoring case. For passport type
                            // "Diplomatik/Dinas", any name containing "domestik" is dropped;
                            // otherwise names containing "pemerintah" or "organisasi
                            // internasional" are dropped. For example, an item named "Tugas
                            // Domestik" is kept for other passport types but removed for
                            // "Diplomatik/Dinas".
                            if (tujuanPerjalananModel.getType_passport().equalsIgnoreCase("Diplomatik/Dinas")){
                                if (rs.getName().toLowerCase().indexOf("domestik")==-1){models.add(rs);}
                            }else{
                                if (rs.getName().toLowerCase().indexOf("pemerintah")==-1 && rs.getName().toLowerCase().indexOf("organisasi internasional")==-1) {models.add(rs);}
                            }
                        }
                        adapterDialog.notifyDataSetChanged();

                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException w) {
                            w.printStackTrace();
                        }

                    }
                } catch (JSONException e) {e.printStackTrace();}
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(getContext());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("classification_id", tujuanPerjalananModel.getClassification_id());
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });

    }

    /**
     * Order matters here. The wrappers are found before initVisibilityKegiatan uses them, and the
     * dialog is built before any handler can open it. All three forms are bound, so every field
     * reference is set even though only one wrapper is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_kegiatan_perjalanan, container, false);

        btn_update = (Button) view.findViewById(R.id.btn_update);
        wrapperKegiatanBekerja = (LinearLayout) view.findViewById(R.id.wrapperKegiatanBekerja);
        wrapperKegiatanBelajar = (LinearLayout) view.findViewById(R.id.wrapperKegiatanBelajar);
        wrapperKegiatanLainnya = (LinearLayout) view.findViewById(R.id.wrapperKegiatanLainnya);

        initDialogChoice();

        initComponentBekerja(view);
        initComponentBelajar(view);
        initComponentLainnya(view);

        initVisibilityKegiatan(kegiatan_tag);

        if (kegiatan_tag==0){ // Belajar
            addFormBelajarToValidate();
            initBelajarFromService();
        }else if (kegiatan_tag==1){ // Bekerja
            // No validation list is built here; initBekerjaFromService builds the four- or
            // seven-id list from the stored activity id.
            initBekerjaFromService();

        }else if (kegiatan_tag==2){ // Lainnya
            addFormLainnyaToValidate();
            initLainLainFromService();
        }

        // The button always runs the validator chosen by the tag; nothing is sent when validation
        // fails.
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateData();
            }
        });

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

    }

    /**
     * Fills the work form from the stored model and records its ids, so submitting without picking
     * again sends the stored activity and occupation. getActivity_id must not return null here,
     * because equalsIgnoreCase is called on it.
     */
    private void initBekerjaFromService(){
        edt_bekerja_bidang.setText(travelWorkModel.getActivity_name());
        activity_id = travelWorkModel.getActivity_id();

        edt_bekerja_jabatan.setText(travelWorkModel.getOccupation_name());
        occupation_id = travelWorkModel.getOccupation_id();

        edt_bekerja_perusahaan.setText(travelWorkModel.getCompany_name());
        edt_bekerja_alamat.setText(travelWorkModel.getCompany_address());

        if (activity_id.equalsIgnoreCase("17")){
            edt_bekerja_ktkln.setVisibility(View.VISIBLE);
            edt_bekerja_ktkln.setText(travelWorkModel.getKtkln());
            edt_bekerja_pptkis.setVisibility(View.VISIBLE);
            edt_bekerja_pptkis.setText(travelWorkModel.getPptkis());
            edt_bekerja_agen.setVisibility(View.VISIBLE);
            edt_bekerja_agen.setText(travelWorkModel.getAgent_name());

            addFormBekerjaTKIToValidate();
        }else{
            edt_bekerja_ktkln.setVisibility(View.GONE);
            edt_bekerja_pptkis.setVisibility(View.GONE);
            edt_bekerja_agen.setVisibility(View.GONE);

            addFormBekerjaToValidate();
        }
    }

    /**
     * Records the stored activity id, so an unchanged form submits it again.
     */
    private void initLainLainFromService(){
        activity_id = travelOtherModel.getActivity_id();
        edt_lainnya_kegiatan.setText(travelOtherModel.getActivity_name());
        edt_lainnya_deskripsi.setText(travelOtherModel.getDescription());

    }

    /**
     * Records both stored ids; doSetBelajar sends activity_id and degree_id as they are unless the
     * user picks again.
     */
    private void initBelajarFromService(){
        activity_id = travelStudyModel.getActivity_id();
        edt_belajar_status.setText(travelStudyModel.getActivity_name());

        degree_id = travelStudyModel.getDegree_id();
        edt_belajar_jenjang.setText(travelStudyModel.getDegree_name());

        edt_belajar_sekolah.setText(travelStudyModel.getSchool_name());
        edt_belajar_bidangstudi.setText(travelStudyModel.getSchool_programme());
        edt_belajar_durasi.setText(travelStudyModel.getSchool_duration());

    }

    /**
     * Dispatches on pickerKegiatan, not on which wrapper is visible. With a tag outside 0–2 it is
     * still 0, and the button does nothing.
     */
    private void validateData(){
        if (pickerKegiatan==pickerBekerja){
            validateDataBekerja();
        }else if (pickerKegiatan==pickerBelajar){
            validateDataBelajar();
        }else if (pickerKegiatan==pickerLainnya){
            validateDataLainnya();
        }
    }

    String
            school_name = "",
            school_programme = "",
            school_duration = "";

    /**
     * On a valid form, copies the typed text into fields and submits. The three extra fields are
     * read even when hidden, so any text they still hold is sent. Field and position are not read
     * here because their ids were stored when they were picked.
     */
    private void validateDataBekerja(){
        // isFormValid receives the ids in form_bekerjaperjalanan together with the activity's
        // decor view, so the list in force (four or seven ids, set by the last activity choice)
        // decides which fields it looks at.
        if (Functions.isFormValid(getContext(), getActivity().getWindow().getDecorView(), form_bekerjaperjalanan)) {
            company_name = edt_bekerja_perusahaan.getText().toString();
            ktkln = edt_bekerja_ktkln.getText().toString();
            ppkis = edt_bekerja_pptkis.getText().toString();
            agent_name = edt_bekerja_agen.getText().toString();

            company_address = edt_bekerja_alamat.getText().toString();


            doSetBekerja(SafeTravel.stringDoSetTravelWork());
        }
        else {
            Functions.ToastShort(getContext(), "Anda belum melengkapi semua kolom yang tersedia");
        }

    }

    /**
     * Status and level are not read from their fields; their ids were stored by the pickers or by
     * initBelajarFromService.
     */
    private void validateDataBelajar(){
        if (Functions.isFormValid(getContext(), getActivity().getWindow().getDecorView(), form_belajarperjalanan)) {

            school_name = edt_belajar_sekolah.getText().toString();
            school_duration = edt_belajar_durasi.getText().toString();
            school_programme = edt_belajar_bidangstudi.getText().toString();

            doSetBelajar(SafeTravel.stringDoSetTravelStudy());
        }
        else {
            Functions.ToastShort(getContext(), "Anda belum melengkapi semua kolom yang tersedia");
        }

    }

    String description = "";

    /**
     * The activity comes from activity_id; only the description is copied from its field.
     */
    private void validateDataLainnya(){
        if (Functions.isFormValid(getContext(), getActivity().getWindow().getDecorView(), form_lainnyaperjalanan)) {
            description = edt_lainnya_deskripsi.getText().toString();
            doSetLainnya(SafeTravel.stringDoSetTravelOther());
        }
        else {
            Functions.ToastShort(getContext(), "Anda belum melengkapi semua kolom yang tersedia");
        }

    }

    /**
     * Submits the work form. The parameters are read from fields when the request is built, so
     * they reflect what validateDataBekerja copied just before.
     */
    private void doSetBekerja(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(getContext());
                try {
                    // A 401 code clears the stored user and marks the session as logged out.
                    // Otherwise status 1 shows the success toast and calls onAfterEventTab(2) on
                    // the host callback. getInt throws JSONException for a missing key, and that
                    // exception is only logged, so neither branch runs.
                    if (object.getInt("code") == 401) {
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    }
                    else if (object.getInt("status") == 1) {
                        Functions.ToastShort(getContext(), "Perjalanan menetap berhasil diubah");

                        onEventChange.onAfterEventTab(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(getContext());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                // The access token is whatever string is stored in shared preferences under the
                // key "brankas".
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                params.put("travel_id", tujuanPerjalananModel.getId());
                params.put("activity_id", activity_id);
                params.put("occupation_id", occupation_id);
                params.put("company_name", company_name);
                params.put("company_address", company_address);
                params.put("ktkln", ktkln);
                // The request key is "pptkis"; its value is the ppkis field copied from
                // edt_bekerja_pptkis.
                params.put("pptkis", ppkis);
                params.put("agent_name", agent_name);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * Submits the study form; the response handling matches doSetBekerja, including the 401 logout
     * and the callback with tab 2.
     */
    private void doSetBelajar(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(getContext());
                try {
                    if (object.getInt("code") == 401) {
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    }
                    else if (object.getInt("status") == 1) {
                        Functions.ToastShort(getContext(), "Perjalanan menetap berhasil diubah");

                        onEventChange.onAfterEventTab(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(getContext());
            }

            @Override
            public Map<String, String> requestParam() {
                // The parameters come from the ids recorded by pickers or the stored model, plus
                // the three texts copied in validateDataBelajar.
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));

                params.put("travel_id", tujuanPerjalananModel.getId());
                params.put("activity_id", activity_id);
                params.put("degree_id", degree_id);
                params.put("school_name", school_name);
                params.put("school_programme", school_programme);
                params.put("school_duration", school_duration);

                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

    /**
     * Submits the other form, with the same token source and response handling as the other two
     * submit methods.
     */
    private void doSetLainnya(String url) {
        HttpRequest.POST(url, getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(getContext());
                try {
                    if (object.getInt("code") == 401) {
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    }
                    else if (object.getInt("status") == 1) {
                        Functions.ToastShort(getContext(), "Perjalanan menetap berhasil diubah");

                        onEventChange.onAfterEventTab(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(getContext());
            }

            @Override
            public Map<String, String> requestParam() {
                // Only the activity id and description are sent besides the token and travel_id.
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                params.put("travel_id", tujuanPerjalananModel.getId());
                params.put("activity_id", activity_id);
                params.put("description", description);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<>();
                return headers;
            }
        });
    }

}
