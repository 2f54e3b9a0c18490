/*
 * Edits the two contacts of a trip record and sends the whole record back to the server.
 * newInstance hands in the trip model and a tab callback. onCreateView finds the inputs, wires
 * their clicks and copies the model's values into both the fields and the inputs. Either
 * pick-contact area builds a fresh searchable list dialog and shows a loading dialog; after a
 * one-second wait on a background thread it asks for contact access if needed and fills the list.
 * The update button validates the inputs, copies them into the contact fields and posts every
 * stored field, reporting success through the tab callback.
 */
package id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap;

import android.Manifest;
import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.permission.FragmentManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.HistoryDetail.HistoryMenetap.Model.TujuanPerjalananModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonJsonHelper;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModelAdapter;
import id.go.weldetec.safetravel.utils.Dialogs.DialogAlert;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the permission helper fragment so that initTimer can call isPermissionGranted and
 * askCompactPermission.
 */
public class FragmentContactPerjalanan extends FragmentManagePermission {
    Button btn_update;
    EditText edt_kontak_nama_luar, edt_kontak_hubungan_luar, edt_kontak_email_luar, edt_kontak_telp_luar;
    EditText edt_kontak_nama_dalam, edt_kontak_hubungan_dalam, edt_kontak_email_dalam, edt_kontak_telp_dalam;
    RelativeLayout layPickContactDalam, layPickContactLuar;
    SafeTravelFunction.OnEventTab onEventChange;
    TujuanPerjalananModel model;
    /**
     * Background thread made by initTimer; each pick click makes and starts a new one.
     */
    Thread timer;
    /**
     * Rebuilt by initDialogChoice on each pick click, so the adapter, lists, search box and title
     * fields always belong to the latest dialog.
     */
    public Dialog dialog;
    RecyclerView recyclerViewDialog;
    CommonModelAdapter adapterDialog;
    /**
     * What the adapter shows: either the full list or the matches for the current search text.
     */
    List<CommonModel> models;
    /**
     * Every loaded contact, unfiltered. The search watcher rebuilds models from it and never
     * changes it.
     */
    List<CommonModel> models_temp;
    EditText edit_carinegara;
    LinearLayoutManager layoutManager;
    TextView txtListTitle;
    IntentFilter intentFilter;
    /**
     * These defaults last only until initDataFromIntent replaces them from the model.
     * validateDataKontak overwrites the eight contact fields again just before a post.
     */
    String contact_name = "";
    String contact_phone = "";
    String contact_relationship = "";
    String contact_email = "";
    String contact_dom_name = "";
    String contact_dom_relationship = "";
    String contact_dom_email = "";
    String contact_dom_phone = "";
    String id_3 = "";
    String access_token = "";
    String user_id = "";
    String identity_number = "";
    String birth_place = "";
    String birth_date = "";
    String gender = "";
    String user_passport_number = "";
    String user_passport_expired = "";
    String passport_type = "";
    String imgBase64Paspor = "";
    String photoPaspor = "";
    String classification_id = "";
    String address = "";
    String country_id = "";
    String city_id = "";
    String postcode = "";
    String phone = "";
    String duration_year = "0";
    String duration_month = "0";
    String visa_photo = "";
    String visa_number = "";
    String visa_start_date = "";
    String visa_end_date = "";
    String permit_photo = "";
    String start_date = "";
    String end_date = "";
    /**
     * View ids that Functions.isFormValid is given in validateDataKontak; filled by
     * addFormKontakToValidate before the inputs exist.
     */
    List<Integer> form_kontakperjalanan = new ArrayList<>();
    String name = "";
    boolean isRegistered = false;

    /**
     * Lists the name, relationship and phone inputs of both contacts. The two email inputs are
     * left out, so they may stay empty and only their format is checked later.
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

    /**
     * Sets model and callback straight on the fields, so they must be given here before the view
     * is made. onCreateView passes model to initDataFromIntent, where a null model throws on its
     * first getter.
     */
    public static FragmentContactPerjalanan newInstance(
            TujuanPerjalananModel model,
            SafeTravelFunction.OnEventTab onEventChange
    ) {
        FragmentContactPerjalanan fragment = new FragmentContactPerjalanan();
        fragment.model = model;
        fragment.onEventChange = onEventChange;
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_fragment_contact_perjalanan, container, false);
        addFormKontakToValidate();
        // Must run before initDataFromIntent, which writes into the inputs found here and would
        // otherwise hit null fields.
        initComponentKontak(view);
        initDataFromIntent(model);
        return view;
    }

    private void validateDataKontak() {
        // The whole save is skipped unless the six required inputs pass isFormValid; the email
        // checks run only after that.
        if (Functions.isFormValid(getContext(), getActivity().getWindow().getDecorView(), form_kontakperjalanan)) {
            // An email is checked only if something was typed, so an empty box passes. Text that
            // isValidEmail rejects marks that box and stops the save. The home email is tested
            // first, so only one error shows at a time.
            if (!Functions.isValidEmail(edt_kontak_email_dalam.getText().toString())&&!edt_kontak_email_dalam.getText().toString().equals("")) {
                edt_kontak_email_dalam.setError("Format email tidak valid");
            } else if (!Functions.isValidEmail(edt_kontak_email_luar.getText().toString())&&!edt_kontak_email_luar.getText().toString().equals("")) {
                edt_kontak_email_luar.setError("Format email tidak valid");
            } else {
                // The "luar" (abroad) inputs fill the contact_* fields and the "dalam" (home) inputs fill
                // contact_dom_*, as registration sends them. initDataFromIntent uses the same pairing, so change
                // both together or the two contacts swap on save.
                contact_name = edt_kontak_nama_luar.getText().toString();
                contact_relationship = edt_kontak_hubungan_luar.getText().toString();
                contact_phone = edt_kontak_telp_luar.getText().toString();
                contact_email = edt_kontak_email_luar.getText().toString();
                contact_dom_name = edt_kontak_nama_dalam.getText().toString();
                contact_dom_email = edt_kontak_email_dalam.getText().toString();
                contact_dom_phone = edt_kontak_telp_dalam.getText().toString();
                contact_dom_relationship = edt_kontak_hubungan_dalam.getText().toString();
                // Posts to the URL from SafeTravel. The request parameters are read from the
                // fields just set.
                doSetTravelPermanent(SafeTravel.stringDoSetTravelPermanent());
            }
        }
    }

    private void initComponentKontak(View view) {
        edt_kontak_nama_luar = view.findViewById(R.id.edt_kontak_nama_luar);
        edt_kontak_hubungan_luar = view.findViewById(R.id.edt_kontak_hubungan_luar);
        edt_kontak_email_luar = view.findViewById(R.id.edt_kontak_email_luar);
        edt_kontak_telp_luar = view.findViewById(R.id.edt_kontak_telp_luar);

        edt_kontak_nama_dalam = view.findViewById(R.id.edt_kontak_nama_dalam);
        edt_kontak_hubungan_dalam = view.findViewById(R.id.edt_kontak_hubungan_dalam);
        edt_kontak_email_dalam = view.findViewById(R.id.edt_kontak_email_dalam);
        edt_kontak_telp_dalam = view.findViewById(R.id.edt_kontak_telp_dalam);

        layPickContactDalam = view.findViewById(R.id.layPickContactDalam);
        layPickContactLuar = view.findViewById(R.id.layPickContactLuar);

        btn_update = view.findViewById(R.id.btn_update);

        // Listeners are attached once for each view that is created.
        initEventComponentKontak();
    }

    /**
     * Each call makes new lists, a new adapter and a new dialog, dropping the earlier ones. The
     * caller sets the adapter's click listener right after this returns.
     */
    private void initDialogChoice() {
        models = new ArrayList<>();
        models_temp = new ArrayList<>();
        adapterDialog = new CommonModelAdapter(getContext(), models);

        dialog = new Dialog(getContext(), android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_with_search);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // The search box and title belong to the dialog's layout, so they are looked up on the
        // dialog, not the fragment view.
        edit_carinegara = dialog.findViewById(R.id.edit_carinegara);
        txtListTitle = dialog.findViewById(R.id.txtListTitle);

        ((ImageView)dialog.findViewById(R.id.img_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtListTitle.setText("Pilih Kontak Tersedia");

        recyclerViewDialog = dialog.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerViewDialog.setLayoutManager(layoutManager);
        recyclerViewDialog.setItemAnimator(new DefaultItemAnimator());

        recyclerViewDialog.setAdapter(adapterDialog);
    }

    /**
     * Waits one second on a new thread. If READ_CONTACTS is granted it loads contacts at once;
     * otherwise it shows an explanation dialog whose button asks for the permission. A grant loads
     * the contacts, and a denial closes the loading dialog and shows a toast.
     */
    private void initTimer() {
        timer = new Thread(){
            public void run(){
                try {
                    sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Placed in finally, so the check still runs if the sleep is interrupted.
                    if (!isPermissionGranted(getContext(), Manifest.permission.READ_CONTACTS)) {
                        // A dialog must be built on the main thread, not on this timer's.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogAlert dialogAlert = new DialogAlert(
                                        getContext(),
                                        "Permintaan Akses Nomor Kontak",
                                        "Seluruh nomor kontak Anda akan diakses untuk memungkinkan SafeTravel mendapatkan akses nomor telepon yang tersimpan di dalam perangkat, berikan izin untuk melanjutkan",
                                        "Ya, Saya mengerti",
                                        new DialogAlert.OnAlertClick() {
                                            @Override
                                            public void onClick() {
                                                askCompactPermission(Manifest.permission.READ_CONTACTS, new PermissionResult() {
                                                    @Override
                                                    public void permissionGranted() {
                                                        getContact();
                                                    }

                                                    @Override
                                                    public void permissionDenied() {
                                                        // Closes the loading dialog opened by
                                                        // showDialogPickContact, which would otherwise stay
                                                        // up after a denial.
                                                        XUtils.CloseLoadingDialog(getContext());
                                                        Functions.ToastLong(getContext(), "Permission Denied");
                                                    }
                                                });
                                            }
                                        }
                                );
                                dialogAlert.show();
                            }
                        });
                    }else {
                        getContact();
                    }
                }
            }
        };
        timer.start();
    }

    /**
     * Runs the contact loader and waits for it with get(). Its onSuccess closes the loading
     * dialog, copies the results into models_temp and then into models, refreshes the adapter and
     * shows the list dialog.
     */
    private void getContact() {
        try {
            new CommonJsonHelper.DataContact(getContext(), new CommonJsonHelper.OnSuccess() {
                @Override
                public List<CommonModel> onSuccess(List<CommonModel> models) {
                    XUtils.CloseLoadingDialog(getContext());
                    try {
                        // The received list feeds models_temp first, and models is then copied
                        // from models_temp, so the shown list starts out equal to the full list.
                        for(CommonModel model : models){
                            models_temp.add(model);
                        }
                        for (CommonModel model : models_temp) {
                            FragmentContactPerjalanan.this.models.add(model);
                        }
                        adapterDialog.notifyDataSetChanged();
                        try {
                            // BadTokenException is caught so that a dialog whose window can no
                            // longer be shown does not end the fragment.
                            dialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    } catch (NullPointerException e) {
                        //do nothing
                    }
                    // Returns the same list it was given.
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
     * Resets the search box and both lists, opens the loading dialog, installs the search filter
     * and starts the timer that fills the list.
     */
    private void showDialogPickContact() {
        txtListTitle.setText("Pilih Kontak Tersedia");
        edit_carinegara.setVisibility(View.VISIBLE);
        edit_carinegara.setText("");
        if (models != null) {
            models.clear();
        }
        models.clear();
        models_temp.clear();
        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
        // Each text change rebuilds models. A non-empty query keeps what
        // CommonJsonHelper.dataSearch returns from models_temp, and an empty one restores all of
        // models_temp. Because models_temp is untouched, deleting text brings earlier entries
        // back.
        edit_carinegara.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!edit_carinegara.getText().toString().equals("")) {
                    models.clear();
                    for (CommonModel model : CommonJsonHelper.dataSearch(models_temp, edit_carinegara.getText().toString())) {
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
            public void afterTextChanged(Editable s) {

            }
        });
        // Started last, so the lists are empty and the watcher is in place before any contact
        // arrives.
        initTimer();
    }

    private void initEventComponentKontak() {
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateDataKontak();
            }
        });

        // Picking a contact from this list fills the abroad inputs. The home area below does the
        // same for the home inputs.
        layPickContactLuar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialogChoice();
                adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
                    @Override
                    public void onClick(View v, CommonModel model) {
                        edt_kontak_nama_luar.setText(model.getName());
                        // Clears any error left on the box by an earlier failed validation.
                        edt_kontak_nama_luar.setError(null);
                        edt_kontak_email_luar.setText(model.getEmmail());
                        edt_kontak_email_luar.setError(null);
                        try {
                            // Strips spaces and dashes, then turns each +62 into 0. For example,
                            // "+62 812-345-678" becomes "+62812-345-678", then "+62812345678",
                            // then "0812345678". A contact with no number throws
                            // NullPointerException, and the box is emptied instead.
                            edt_kontak_telp_luar.setText(model.getNotelp().replaceAll(" ", "").replaceAll("-", "").replaceAll("\\+62", "0"));
                        } catch (NullPointerException e) {
                            edt_kontak_telp_luar.setText("");
                        }
                        edt_kontak_telp_luar.setError(null);
                        // Closes the list once a contact has been picked.
                        dialog.dismiss();
                    }
                });
                showDialogPickContact();
            }
        });

        layPickContactDalam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDialogChoice();
                // Same handling as the abroad picker, but for the home inputs.
                adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
                    @Override
                    public void onClick(View v, CommonModel model) {
                        edt_kontak_nama_dalam.setText(model.getName());
                        edt_kontak_nama_dalam.setError(null);
                        edt_kontak_email_dalam.setText(model.getEmmail());
                        edt_kontak_email_dalam.setError(null);
                        try {
                            edt_kontak_telp_dalam.setText(model.getNotelp().replaceAll(" ", "").replaceAll("-", "").replaceAll("\\+62", "0"));
                        } catch (NullPointerException e) {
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

    /**
     * Copies the trip and user values that the post sends into fields, and the eight contact
     * values into the inputs. Fields not read here keep their defaults.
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
        visa_number = model.getVisa_number();
        contact_name = model.getContact_name();
        contact_relationship = model.getContact_relationship();
        contact_email = model.getContact_email();
        contact_phone = model.getContact_phone();
        contact_dom_name = model.getContact_dom_name();
        contact_dom_relationship = model.getContact_dom_relationship();
        contact_dom_email = model.getContact_dom_email();
        contact_dom_phone = model.getContact_dom_phone();

        id_3 = model.getId();
        name = model.getName();
        birth_date = model.getBirth_date();
        birth_place = model.getBirth_place();
        gender = model.getGender();
        user_passport_number = model.getPassport_number();
        identity_number = model.getIdentity_number();
        phone = model.getPhone();
        address = model.getAddress();
        postcode = model.getPostcode();

        // Uses the same pairing that validateDataKontak reads back, so saving unchanged inputs
        // sends the same contacts.
        edt_kontak_nama_luar.setText(model.getContact_name());
        edt_kontak_email_luar.setText(model.getContact_email());
        edt_kontak_telp_luar.setText(model.getContact_phone());
        edt_kontak_hubungan_luar.setText(model.getContact_relationship());
        edt_kontak_nama_dalam.setText(model.getContact_dom_name());
        edt_kontak_email_dalam.setText(model.getContact_dom_email());
        edt_kontak_telp_dalam.setText(model.getContact_dom_phone());
        edt_kontak_hubungan_dalam.setText(model.getContact_dom_relationship());
    }

    /**
     * Posts the stored fields as form parameters. The loading dialog opens before the request and
     * closes on both success and failure.
     */
    private void doSetTravelPermanent(String url) {
        HttpRequest.POST(url,getContext(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(getContext());
                try {
                    // A code of 401 clears the stored user and marks the app as logged out.
                    // Otherwise a status of 1 shows a toast and calls the tab callback with 1; any
                    // other status gives no message.
                    if(response.getInt("code") == 401){
                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    }else{
                        if (response.getInt("status")==1) {
                            Functions.ToastShort(getContext(), "Perjalanan menetap berhasil diubah");
                            onEventChange.onAfterEventTab(1);
                        }
                    }
                } catch (JSONException e) {
                    // A response that lacks code, or lacks status when code isn't 401, ends here
                    // with no message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Functions.ToastShort(getContext(), "Terjadi Kesalahan koneksi.");
                XUtils.CloseLoadingDialog(getContext());
            }

            @Override
            public Map<String, String> requestHeaders() {
                // No extra headers are sent; the access token goes in the body instead.
                HashMap<String, String > header = new HashMap<>();
                return header;
            }

            @Override
            public Map<String, String> requestParam() {
                HashMap<String, String > param = new HashMap<>();
                // The token is read from shared preferences under the key "brankas", not from the
                // access_token field.
                param.put("access_token", Functions.getDataStringFromSP(getContext(), "brankas"));
                // id_3 and the other user and trip values come only from the model in
                // initDataFromIntent; this screen edits just the eight contact values.
                param.put("id", id_3);
                param.put("name", name);
                param.put("identity_number", identity_number);
                param.put("birth_place", birth_place);
                param.put("birth_date", birth_date);
                param.put("gender", gender);
                param.put("passport_number", user_passport_number);
                param.put("passport_expired", user_passport_expired);
                param.put("classification_id", classification_id);
                param.put("address", address);
                param.put("country_id", country_id);
                param.put("city_id", city_id);
                param.put("postcode", postcode);
                param.put("phone", phone);
                param.put("visa_number", visa_number);
                param.put("start_date", start_date);
                param.put("end_date", end_date);
                param.put("visa_issued", visa_start_date);
                param.put("visa_expired", visa_end_date);
                param.put("contact_name", contact_name);
                param.put("contact_relationship", contact_relationship);
                param.put("contact_email", contact_email);
                param.put("contact_phone", contact_phone);
                param.put("contact_dom_name", contact_dom_name);
                param.put("contact_dom_relationship", contact_dom_relationship);
                param.put("contact_dom_email", contact_dom_email);
                param.put("contact_dom_phone", contact_dom_phone);

                return param;
            }
        });
    }
}
