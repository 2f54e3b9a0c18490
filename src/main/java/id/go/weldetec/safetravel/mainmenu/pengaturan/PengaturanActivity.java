/*
 * Runs a settings screen with three features: a country picker, an auto-detect display-mode
 * switch, and, only for logged-in users, a chat-availability switch. initDialogChoice must run
 * first, because it creates the two lists, the adapter and the dialog that showDialog and
 * getContinent reuse. Picking a country is a round trip: showDialog resets the dialog and calls
 * getContinent, which fills the lists from the server and only then shows the dialog. Tapping an
 * item stores the country in shared preferences. The chat switch flips is_active, and
 * doChatAvailable posts it. On success setAvailabilityChat flips the stored flag, and on failure
 * the switch is reset from that flag.
 */
package id.go.weldetec.safetravel.mainmenu.pengaturan;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonJsonHelper;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModelAdapter;
import id.go.weldetec.safetravel.mainmenu.user.UserLoginModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PengaturanActivity extends BaseToolbarActivity {
    Switch switch_deteksi, switch_kadarluarsa, switch_chat_available;
    TextView tv_negara;
    RelativeLayout lay_setting_negara, lay_chat_availability;

    //    dialog
    UserLoginModel loginModel;
    EditText edit_carinegara;
    TextView txtListTitle;
    LinearLayout loadMore;
    RecyclerView recyclerViewDialog;

    Intent disconnectSocket;
    CommonModelAdapter adapterDialog;
    public Dialog dialog;
    /**
     * models is the list the adapter displays, and models_temp keeps the full downloaded list that
     * search filters from. Both are cleared and refilled in place, never reassigned, because the
     * adapter holds the models reference.
     */
    List<CommonModel> models, models_temp;
    /**
     * Read from the "brankas" preference in onCreate and sent as the access_token parameter by
     * doChatAvailable.
     */
    String access_token = "";
    /**
     * Holds the chat value that doChatAvailable sends as "1" or "0". It starts from the stored
     * flag, the switch listener flips it before each request, and both success and failure set it
     * back in line with the stored flag.
     */
    String is_active = "";
    /**
     * Kept so showDialog can remove the previous watcher before adding a new one; otherwise every
     * opening would stack another filtering listener on the same field.
     */
    TextWatcher searchWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaturan);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Pengaturan");
        // Called before anything else so the dialog, adapter and lists exist before any click can
        // reach showDialog.
        initDialogChoice();

        access_token = Functions.getDataStringFromSP(getApplicationContext(), "brankas");
        switch_kadarluarsa = findViewById(R.id.switch_kadarluarsa);
        switch_deteksi = findViewById(R.id.switch_deteksi);
        switch_chat_available = findViewById(R.id.switch_chat);
        tv_negara = findViewById(R.id.tv_negara);
        lay_setting_negara = findViewById(R.id.lay_setting_negara);
        lay_chat_availability = findViewById(R.id.lay_aktivasi_chat);
        lay_setting_negara.setVisibility(View.GONE);

        // Shows the stored country name, or "Indonesia" when none is stored.
        if (!Functions.getDataStringFromSP(PengaturanActivity.this, "safetravel.country.name").equalsIgnoreCase("")) {
            tv_negara.setText(Functions.getDataStringFromSP(PengaturanActivity.this, "safetravel.country.name"));
        } else {
            tv_negara.setText("Indonesia");
        }
        lay_setting_negara.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        // The mapping is inverted: the switch is checked when "mode_tampilan_later_set" is false.
        if (!Functions.getDataBooleanFromSP(PengaturanActivity.this, "mode_tampilan_later_set")) {
            switch_deteksi.setChecked(true);
        } else {
            switch_deteksi.setChecked(false);
        }
        switch_deteksi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores isChecked and toggles the stored flag instead, then sets the switch to
                // match. Because the user's tap has already moved the switch there, setChecked
                // normally changes nothing and does not trigger another callback.
                if (!Functions.getDataBooleanFromSP(PengaturanActivity.this, "mode_tampilan_later_set")) {
                    /*later set*/
                    Functions.setDataBooleanToSP(PengaturanActivity.this, "mode_tampilan_later_set", true);
                    switch_deteksi.setChecked(false);
                } else {
//                    auto_detect
                    Functions.setDataBooleanToSP(PengaturanActivity.this, "mode_tampilan_later_set", false);
                    switch_deteksi.setChecked(true);
                }
            }
        });


        // The chat row is shown and its switch set up only when the login check reports a
        // logged-in user.
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                lay_chat_availability.setVisibility(View.VISIBLE);
                initCheckAvailability();
            }

            @Override
            public void onEventFalse() {
                lay_chat_availability.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Builds the country dialog once and binds the adapter to models. Later openings only reset
     * its contents.
     */
    private void initDialogChoice() {
        models = new ArrayList<>();
        models_temp = new ArrayList<>();
        adapterDialog = new CommonModelAdapter(PengaturanActivity.this, models);
        dialog = new Dialog(PengaturanActivity.this, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_list_with_search);
        // Sets the dialog's enter and exit animation style through its window attributes.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        edit_carinegara = dialog.findViewById(R.id.edit_carinegara);

        ImageView IMGClose = (ImageView) dialog.findViewById(R.id.img_close);
        IMGClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        txtListTitle = (TextView) dialog.findViewById(R.id.txtListTitle);
        loadMore = (LinearLayout) dialog.findViewById(R.id.loadMore);

        txtListTitle.setText("Pilih Negara");
        recyclerViewDialog = (RecyclerView) dialog.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManagerDialog = new LinearLayoutManager(PengaturanActivity.this);
        recyclerViewDialog.setLayoutManager(mLayoutManagerDialog);
        recyclerViewDialog.setItemAnimator(new DefaultItemAnimator());
        recyclerViewDialog.setAdapter(adapterDialog);
    }


    /**
     * Resets the search field and both lists, then requests the country data. The dialog itself is
     * shown only from getContinent's success path.
     */
    private void showDialog() {
        edit_carinegara.setVisibility(View.VISIBLE);
        // At this point the previous watcher is still attached, so clearing the text can copy
        // models_temp into models. The clear calls that follow undo that.
        edit_carinegara.setText("");
        models.clear();
        models_temp.clear();
        adapterDialog.notifyDataSetChanged();
        if (searchWatcher != null) edit_carinegara.removeTextChangedListener(searchWatcher);
        edit_carinegara.addTextChangedListener(searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query replaces models with CommonJsonHelper.dataSearch results over
                // the full list. An empty query restores every entry from models_temp.
                if (!edit_carinegara.getText().toString().equals("")) {
                    models.clear();
                    List<CommonModel> list = CommonJsonHelper.dataSearch(models_temp, edit_carinegara.getText().toString());
                    for (CommonModel km : list) {
                        models.add(km);
                    }

                } else {
                    models.clear();
                    for (CommonModel km : models_temp) {
                        models.add(km);
                    }
                }
                adapterDialog.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Replaces the adapter's click handler on each opening, so only one handler is active.
        adapterDialog.setOnClickListener(new CommonModelAdapter.OnClickListener() {
            @Override
            public void onClick(View v, CommonModel obj) {
                // The "safetravel.COUNTRY" broadcast goes out only when the chosen code differs,
                // ignoring case, from the stored one; the new values are already saved when it is
                // sent. Example: stored "ID", pick "NL": save, broadcast, save again. Pick "ID"
                // while "ID" is stored: only save.
                if (!obj.getOther().equalsIgnoreCase(Functions.getDataStringFromSP(PengaturanActivity.this, "safetravel.country.code"))) {
                    setSP(obj);
                    Intent broadcastIn = new Intent("safetravel.COUNTRY");
                    sendBroadcast(broadcastIn);
                }
                setSP(obj);
                tv_negara.setText(obj.getName());
                dialog.dismiss();
            }
        });
        // The loading dialog, list filling and dialog display all happen in this request's
        // callbacks.
        getContinent(SafeTravel.stringDoGetCountriesContinents());
    }

    /**
     * Stores the six values of the chosen entry. The capital coordinates overwrite "my_last_lat"
     * and "my_last_lng".
     */
    private void setSP(CommonModel obj) {
        Functions.setDataStringToSP(PengaturanActivity.this, "my_last_lat", obj.getLat());
        Functions.setDataStringToSP(PengaturanActivity.this, "my_last_lng", obj.getLng());
        Functions.setDataStringToSP(PengaturanActivity.this, "safetravel.country.code", obj.getOther());
        Functions.setDataStringToSP(PengaturanActivity.this, "safetravel.country.flag", obj.getFlag());
        Functions.setDataStringToSP(PengaturanActivity.this, "safetravel.country.name", obj.getName());
        Functions.setDataStringToSP(PengaturanActivity.this, "my_country_id", obj.getId());
    }

    /**
     * Sends a POST with continent_ids "0". The loading dialog opened in onPreExecuted is closed in
     * both onSuccess and onFailure.
     */
    public void getContinent(String url) {
        Log.d("asd", "getCities: ngopo sih raiso");
        HttpRequest.POST(url, PengaturanActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(PengaturanActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(PengaturanActivity.this);
                try {
                    // On status 1 both lists are rebuilt: a local Indonesia entry (id "0", no
                    // flag) comes first, followed by the server countries in server order. Entries
                    // are not checked against it, so a server entry coded ID would also appear.
                    if (object.getInt("status") == 1) {
                        models_temp.clear();
                        models.clear();

                        CommonModel Indonesia = new CommonModel();
                        Indonesia.setLat("-7.7760047");
                        Indonesia.setLng("110.3729653");
                        Indonesia.setOther("ID");
                        Indonesia.setId("0");
                        Indonesia.setName("Indonesia");
                        models_temp.add(Indonesia);
                        models.add(Indonesia);

                        JSONArray jsonArray = object.getJSONArray("result");
                        // This may be a shorter list if an element fails to parse; see
                        // getCountryList.
                        List<CommonModel> list = getCountryList(jsonArray);
                        for (CommonModel km : list) {
                            models_temp.add(km);
                            models.add(km);
                        }
                        adapterDialog.notifyDataSetChanged();
                        // Dialog.show throws BadTokenException when the activity's window is no
                        // longer valid, for example after the activity has finished before the
                        // response arrived.
                        try {
                            dialog.show();
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any status other than 1 shows a toast, and the dialog stays closed.
                        Functions.ToastShort(getContext(), "Data negara tidak tersedia");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                XUtils.CloseLoadingDialog(PengaturanActivity.this);
                // On failure the dialog is never shown, and the lists keep the cleared state from
                // showDialog.
                loadMore.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("continent_ids", "0");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Turns each array element into a CommonModel. The first element that is not an object, or
     * that lacks a key, ends the loop, and the entries parsed so far are returned. Example: ten
     * elements where the fourth lacks "country_flag" gives three entries.
     */
    private List<CommonModel> getCountryList(JSONArray jsonArray) {
        List<CommonModel> list = new ArrayList<>();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CommonModel commonModel = new CommonModel();
                commonModel.setId(jsonObject.getString("country_id"));
                // The country code goes into "other". setSP stores that field as
                // "safetravel.country.code", and the click handler compares against it.
                commonModel.setOther(jsonObject.getString("country_code"));
                commonModel.setName(jsonObject.getString("country_name"));
                commonModel.setLat(jsonObject.getString("country_capital_latitude"));
                commonModel.setLng(jsonObject.getString("country_capital_longitude"));
                commonModel.setFlag(jsonObject.getString("country_flag"));

                list.add(commonModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Posts the token and is_active, which the switch listener has already flipped to the
     * requested state.
     */
    private void doChatAvailable(String url) {
        HttpRequest.POST(url, PengaturanActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(PengaturanActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(PengaturanActivity.this);
                try {
                    // A code of 401 takes priority: the stored user is cleared and isLogin set to
                    // false. Because org.json's getInt throws when "code" is absent, such a
                    // response ends in the catch block without the status check.
                    if (object.getInt("code") == 401) {
                        SafeTravelFunction.emptyUser(PengaturanActivity.this, new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {
                                SafeTravelFunction.isLogin = false;
                            }
                        });
                    } else if (object.getInt("status") == 1) {
                        // Flips the stored flag from its old value. The listener only sends when
                        // the switch differs from that flag, so the result matches the switch.
                        setAvailabilityChat();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result) {
                XUtils.CloseLoadingDialog(PengaturanActivity.this);
                // Restores is_active and the switch from the stored flag. The resulting callback
                // finds the switch equal to the flag and returns early, so no second request is
                // sent.
                is_active = isChatActive() ? "1" : "0";
                switch_chat_available.setChecked(isChatActive());
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", access_token);
                params.put("is_active", is_active);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Only a stored value of "1", ignoring case, counts as active. Any other value, including an
     * unset one, gives false.
     */
    private boolean isChatActive() {
        if (Functions.getDataStringFromSP(getApplicationContext(), "def_user_chat_available").equalsIgnoreCase("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inverts the stored flag and keeps the switch and is_active in step with it. setChecked here
     * usually matches the position the user already chose.
     */
    private void setAvailabilityChat() {
        if (isChatActive()) {
            Functions.setDataStringToSP(getApplicationContext(), "def_user_chat_available", "0");
            switch_chat_available.setChecked(false);
            is_active = "0";
            // Only turning chat off sends the disconnect broadcast, with "{}" as its "param"
            // extra.
            disconnectSocket = new Intent("safetravel.DISCONNECT_SOCKET");
            String JSONFromObject = "{}";
            disconnectSocket.putExtra("param", JSONFromObject);
            sendBroadcast(disconnectSocket);
        } else {
            Functions.setDataStringToSP(getApplicationContext(), "def_user_chat_available", "1");
            switch_chat_available.setChecked(true);
            is_active = "1";
        }
    }

    private void initCheckAvailability() {
        // is_active starts as the raw stored string, which may be neither "1" nor "0". The
        // listener's else branch then turns it into "1".
        is_active = Functions.getDataStringFromSP(getApplicationContext(), "def_user_chat_available");
        if (isChatActive()) {
            // The switch is set before its listener is attached, so this initial state does not
            // send a request.
            switch_chat_available.setChecked(true);
        } else {
            switch_chat_available.setChecked(false);
        }

        switch_chat_available.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The listener skips a state that already matches the stored flag, then flips is_active.
                if (b == isChatActive()) return;
                // doChatAvailable then sends that new value through requestParam. An empty or
                // unset value flips to "1".
                if (is_active.equalsIgnoreCase("1")) {
                    is_active = "0";
                } else {
                    is_active = "1";
                }
                // Example: stored "0", the user checks the switch, so b is true and differs from
                // false; is_active goes from "0" to "1" and is posted. On success the stored flag
                // becomes "1".
                doChatAvailable(SafeTravel.stringDoSetChatPrivacy());
            }
        });

    }
}
