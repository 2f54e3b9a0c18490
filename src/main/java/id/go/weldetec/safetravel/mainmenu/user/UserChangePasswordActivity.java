/*
 * Lets a signed-in user change their password. The change button checks the three fields locally
 * and, only if they pass, posts the old and new password together with the stored access token.
 * The server message is toasted for each reply that parses, and a status-1 reply closes the
 * screen. Cancel behaves like the back button.
 */
package id.go.weldetec.safetravel.mainmenu.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserChangePasswordActivity extends BaseToolbarActivity {

    EditText input_old_password, input_new_password, input_new_password_konfirm;
    String oldPass, newPass, newPassKonfirm;
    Button mButonUbah, mButonBatal;

    int sTypeLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ubah_password);

        Toolbar toolbar;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Ubah Password");

        input_old_password = (EditText) findViewById(R.id.input_old_password);
        input_new_password = (EditText) findViewById(R.id.input_new_password);
        input_new_password_konfirm = (EditText) findViewById(R.id.input_new_password_konfirm);
        mButonUbah = (Button) findViewById(R.id.btnUbah);
        mButonBatal = (Button) findViewById(R.id.btnBatal);

        mButonUbah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These are kept in fields because requestParam reads oldPass and newPass from
                // them when it builds the body, rather than reading the views.
                oldPass = input_old_password.getText().toString();
                newPass = input_new_password.getText().toString();
                newPassKonfirm = input_new_password_konfirm.getText().toString();

                // Checks stop at the first failure: empty old password, empty new password, new
                // equal to old, then a confirmation that does not match. The equality checks are
                // case-sensitive, so old "abc" with new "ABC" passes the third check.
                if (oldPass.equalsIgnoreCase("")) {
                    input_old_password.setError("Tidak boleh kosong!");
                    input_old_password.requestFocus();
                } else if (newPass.equalsIgnoreCase("")) {
                    input_new_password.setError("Password Baru wajib diisi!");
                    input_new_password.requestFocus();
                } else if (newPass.equals(oldPass)) {
                    input_new_password.setError("Password baru Anda sama dengan Password Lama Anda Saat ini!");
                    input_new_password.requestFocus();
                } else if (!newPassKonfirm.equals(newPass)) {
                    input_new_password_konfirm.setError("Password baru yang Anda masukkan belum sesuai");
                    input_new_password_konfirm.requestFocus();
                } else {
                    doSetNewPassword(SafeTravel.stringDoSetPassword());
                }
            }
        });

        mButonBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed ();
            }
        });
    }

    /**
     * Posts the change to the given URL. The loading dialog shown in onPreExecuted is closed in
     * both onSuccess and onFailure.
     */
    public void doSetNewPassword(String stringDoSetPassword) {
        HttpRequest.POST(stringDoSetPassword, UserChangePasswordActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(UserChangePasswordActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                XUtils.CloseLoadingDialog(UserChangePasswordActivity.this);

                try {
                    Functions.ToastShort(UserChangePasswordActivity.this, obj.getString("message"));
                    // Any status other than 1 keeps the form open, with the server message already
                    // shown, so the user can try again.
                    if (obj.getInt("status") == 1) {
                        finish ();
                    }
                } catch (JSONException e) {
                    // A reply without "message" or "status" is only logged, and the screen stays
                    // open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String e) {
                // On failure the dialog closes and no message is shown.
                XUtils.CloseLoadingDialog(UserChangePasswordActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {

                Map<String, String> sPostData = new HashMap<>();

                sPostData.put("access_token", SafeTravelFunction.getAccessToken(UserChangePasswordActivity.this));
                sPostData.put("password", newPass);
                sPostData.put("old_password", oldPass);

                return sPostData;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }
}
