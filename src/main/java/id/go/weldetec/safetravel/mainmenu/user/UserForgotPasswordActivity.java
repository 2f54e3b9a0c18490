/*
 * Requests a password reset for an email address. The send button rejects an empty or malformed
 * address, then posts only that address. Status 1 with a true result shows a check-your-email
 * toast and closes the screen, while any other status toasts the server message. Cancel acts as
 * back.
 */
package id.go.weldetec.safetravel.mainmenu.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserForgotPasswordActivity extends BaseToolbarActivity {

    EditText input_email;
    String email;
    Button mButonKirim, mButonBatal;

    int sTypeLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        Toolbar toolbar;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Lupa Password");

        input_email = (EditText) findViewById(R.id.input_email);
        mButonKirim = (Button) findViewById(R.id.btnKirim);
        mButonBatal = (Button) findViewById(R.id.btnBatal);

        mButonKirim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Kept in a field because requestParam reads email from it when it builds the
                // body.
                email = input_email.getText().toString();

                // Emptiness is checked first, so a blank field shows "Tidak boleh kosong!" rather
                // than the invalid-format message.
                if (email.equalsIgnoreCase("")) {
                    input_email.setError("Tidak boleh kosong!");
                    input_email.requestFocus();
                } else if (!Functions.isValidEmail(email)) {
                    input_email.setError("Email tidak valid");
                    input_email.requestFocus();
                } else {
                    doSetForgotPassword(SafeTravel.stringDoForgotPassword());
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

    public void doSetForgotPassword(String stringDoForgotPassword) {
        HttpRequest.POST(stringDoForgotPassword, UserForgotPasswordActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(UserForgotPasswordActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                XUtils.CloseLoadingDialog(UserForgotPasswordActivity.this);

                try {
                    // Status 1 with result false shows nothing and keeps the screen open. Unlike
                    // the other screens, the server message is toasted only for a status other
                    // than 1.
                    if (obj.getInt("status") == 1) {
                        boolean isOk = obj.getBoolean("result");
                        if(isOk){
                            Toast.makeText(UserForgotPasswordActivity.this, "Autentifikasi sudah terkirim, silahkan cek email Anda", Toast.LENGTH_SHORT).show();
                            finish ();
                        }
                    } else {
                        Toast.makeText(UserForgotPasswordActivity.this, obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply missing "status", "result" or "message" is only logged, and the
                    // screen stays open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String e) {
                XUtils.CloseLoadingDialog(UserForgotPasswordActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {

                Map<String, String> sPostData = new HashMap<>();

                // Only the address is posted; unlike the change-password request, no access token
                // is included.
                sPostData.put("email", email);

                return sPostData;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }
}
