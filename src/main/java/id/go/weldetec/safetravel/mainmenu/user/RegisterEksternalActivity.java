/*
 * Completes sign-up for a user arriving from a social login. It reads the provider code, name,
 * email, username and id from the launching intent's extras, shows the matching provider logo and
 * pre-fills the form. The continue button validates name, email and username in that order, then
 * posts the registration; the cancel button asks for confirmation and returns to RegisterActivity.
 * The validEmail flag is set once in onCreate from whether the passed email is well-formed. It is
 * sent with the request and decides the path after a successful reply: go to LoginActivity for
 * email confirmation, or store the returned profile and finish.
 */
package id.go.weldetec.safetravel.mainmenu.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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

public class RegisterEksternalActivity extends BaseToolbarActivity {

    Bundle data;
    EditText input_name, input_email, input_username;
    /**
     * sName and sEmail start from the extras. sName is overwritten from the name field on each
     * continue click, while sEmail keeps the passed value and feeds the request hash.
     */
    String sName, sEmail, uId;
    TextView tv_minimum;

    ImageView logoSosmed;

    Button mButonLanjut, mButonBatal;

    UserLoginModel loginModel;
    /**
     * Provider code from the "hash_type" extra. It picks the logo and is posted back unchanged as
     * "hash_type"; it stays 0 when no extras arrive.
     */
    int sTypeLogin;
    String userName = "";
    /**
     * 1 when the email from the extras passed Functions.isValidEmail and the field was locked,
     * otherwise 0. It is posted as "valid_email" and checked in onSuccess to choose what happens
     * after registration.
     */
    int validEmail = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar_via_sosmed);

        Toolbar toolbar;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Satu Langkah Lagi");

        // Replaces this thread's StrictMode policy with one that permits every operation, so from
        // here on no StrictMode violations are flagged for this thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        input_name = (EditText) findViewById(R.id.input_fullname);
        tv_minimum = (TextView) findViewById(R.id.tv_minimum);
        input_email = (EditText) findViewById(R.id.input_email);
        input_username = (EditText) findViewById(R.id.input_username);
        mButonLanjut = (Button) findViewById(R.id.btnLanjutkan);
        mButonBatal = (Button) findViewById(R.id.btnBatal);
        logoSosmed = (ImageView) findViewById(R.id.logoSosmed);

        data = new Bundle();
        // getExtras returns null when the intent carries no extras. In that case the logo choice,
        // the pre-fill and the email check are all skipped, and the fields start empty.
        data = getIntent().getExtras();

        if (data != null) {

            sTypeLogin = data.getInt("hash_type");

            // Any code other than 1, 2, 4 or 5 falls to the default app logo, including 0 when the
            // "hash_type" key is absent.
            switch (sTypeLogin) {
                // 1 = google, 2 = facebook, 4 = twitter, 5 = instagram
                case 1:
                    // google

                    logoSosmed.setImageResource(R.drawable.googleg_standard_color_18);
                    break;
                case 2:
                    // facebook

                    logoSosmed.setImageResource(R.drawable.ic_facebook);
                    break;
                case 4:
                    // twitter

                    logoSosmed.setImageResource(R.drawable.ic_twitter);
                    break;
                case 5:
                    // instagram

                    logoSosmed.setImageResource(R.drawable.ic_instagram);
                    break;
                default:
                    logoSosmed.setImageResource(R.drawable.ic_logo_only_color);
            }

            userName = data.getString("uName");
            sEmail = data.getString("email");
            sName = data.getString("full_name");
            uId = data.getString("uId");

            input_email.setText(sEmail);
            input_username.setText(userName);

            // A well-formed email is shown read-only and sets validEmail to 1. A malformed one is
            // cleared and left editable. A missing one hides the field, which also drops it from
            // the continue-click check, since that check only applies while the field is visible.
            if (sEmail != null) {
                if (Functions.isValidEmail(sEmail)) {
                    validEmail = 1;
                    input_email.setEnabled(false);
                    input_email.setText(sEmail);
                } else {
                    validEmail = 0;
                    input_email.setText("");
                    input_email.setEnabled(true);
                }
            }else{
                input_email.setVisibility(View.GONE);
            }
            input_name.setText(sName);

            // When a name was passed in, focus moves past the pre-filled name to the username
            // field.
            if(sName.length() > 0){
                input_username.requestFocus();
            }
        }

        mButonLanjut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in a fixed order and stop at the first failure: empty name, then
                // empty visible email, then empty username, then Functions.isUsernameValid. The
                // request is sent only when all of them pass.
                userName = input_username.getText().toString ();
                sName = input_name.getText().toString ();

                if(sName.equalsIgnoreCase("")){
                    input_name.setError("Tidak boleh kosong");
                    input_name.requestFocus();

                } else if (input_email.getVisibility() == View.VISIBLE && input_email.getText().toString().equalsIgnoreCase("")) {
                    input_email.setError("Email wajib diisi");
                    input_email.requestFocus();
                } else if (userName.equalsIgnoreCase("")) {
                    input_username.setError ("Silahkan tentukan username");
                    input_username.requestFocus();
                } else {
                    boolean validUsername = Functions.isUsernameValid (userName);
                    if (validUsername) {
                        tv_minimum.setVisibility(View.GONE);
                        doRegisExternal (SafeTravel.stringNewDoRegisterExt());
                        input_username.setError (null);
                    } else {
                        // For a rejected username, length decides the message. For example, "ab"
                        // (length 2) reveals the tv_minimum hint and the length error, while a
                        // rejected name of length 3 or more hides the hint and shows the general
                        // username requirement string.
                        if(userName.length() < 3){
                            tv_minimum.setVisibility(View.VISIBLE);
                            input_username.requestFocus ();
                            input_username.setError ("Wajib lebih dari 3 karakter");
                        }else{
                            tv_minimum.setVisibility(View.GONE);
                            input_username.requestFocus ();
                            input_username.setError (getResources ().getString (R.string.username_requirement));
                        }
                    }
                }
            }
        });

        mButonBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlertLogout();
            }
        });
    }

    /**
     * Opens RegisterActivity with "isFromCanceled" set to true, then finishes this screen so back
     * navigation does not land here again.
     */
    private void cancelRegister() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromCanceled", true);
        Intent registerIntent = new Intent(RegisterEksternalActivity.this, RegisterActivity.class)
                .putExtras(bundle);
        startActivity(registerIntent);
        finish();
    }

    /**
     * Posts the registration to the given URL. The callback shows a loading dialog in
     * onPreExecuted, closes it in both onSuccess and onFailure, and supplies the form body from
     * requestParam.
     */
    public void doRegisExternal(String stringDoRegisterExt) {
        HttpRequest.POST(stringDoRegisterExt, RegisterEksternalActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(RegisterEksternalActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject obj) {
                XUtils.CloseLoadingDialog(RegisterEksternalActivity.this);

                try {
                    // The server message is toasted for every reply that parses, whatever its
                    // status; only status 1 goes on to one of the two branches below.
                    Functions.ToastShort(RegisterEksternalActivity.this, obj.getString("message"));
                    if (obj.getInt("status") == 1) {
                        // validEmail 0 means the email was not accepted from the extras. The user
                        // is asked to confirm by email and sent to LoginActivity instead of being
                        // logged in here.
                        if(validEmail == 0){
                            Functions.ToastLong(RegisterEksternalActivity.this, "Silahkan melakukan konfirmasi pada email yang telah kami kirimkan.");
                            Intent signInIntent = new Intent(RegisterEksternalActivity.this, LoginActivity.class);
                            startActivity(signInIntent);
                            finish();
                        }else{
                            // With an accepted email, the reply's "result" object becomes the
                            // logged-in user: setDefaultProperties writes its fields to shared
                            // preferences. The finish() call inside setDefaultProperties does not
                            // stop this method, so the raw JSON is still saved on the next line.
                            loginModel = UserJSONHelper.getUSerInfo (obj.getJSONObject ("result"));

                            setDefaultProperties (loginModel);
                            SafeTravelFunction.saveUserLoginPreference(RegisterEksternalActivity.this, obj.getJSONObject("result").toString());
                        }
                    }
                } catch (JSONException e) {
                    // If the reply is missing a key or has a value of the wrong type, only the
                    // stack trace is printed. The dialog is already closed, and the screen stays
                    // open.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String e) {
                // A failed request only closes the dialog, leaving the form as it was for another
                // attempt.
                XUtils.CloseLoadingDialog(RegisterEksternalActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {

                Map<String, String> sPostData = new HashMap<>();

                sPostData.put("access_token", SafeTravelFunction.getAccessToken(RegisterEksternalActivity.this));
                // The hash is an MD5 of the email from the extras placed between a fixed prefix
                // and suffix, not of the field text. If that extra was null, Java string
                // concatenation inserts the text "null".
                sPostData.put("hash", Functions.md5("safe:" + sEmail + ":travel"));
                sPostData.put("hash_type", "" + sTypeLogin); //1 = google, 2 = facebook, 4 = twitter, 5 = instagram
                sPostData.put("name", sName);
                // "email" takes the current field text, which differs from sEmail when the user
                // typed a replacement for a malformed address.
                sPostData.put("email", input_email.getText().toString());
                sPostData.put("username", userName);
                sPostData.put("valid_email", "" + validEmail);

                Log.d("asdlogin ","requestParam Eksternal: safe:" + sEmail + ":travel");
                return sPostData;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    /**
     * Copies each profile field into shared preferences under "def_" keys and stores the access
     * token under "brankas". It then sets "islogin_legacy" to true and "account_type" to 3, and
     * finishes the activity. A null profile does nothing.
     */
    public void setDefaultProperties(UserLoginModel defaultProfile) {
        if (defaultProfile != null) {
            //set data to shared pref
            Functions.setDataStringToSP(getApplicationContext(), "def_id", defaultProfile.getId());
            Functions.setDataStringToSP(getApplicationContext(), "def_full_name", defaultProfile.getName());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_name", defaultProfile.getUsername());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_mail", defaultProfile.getEmail());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_bdate", defaultProfile.getBirth_date());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_bplace", defaultProfile.getBirth_place());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_idnum", defaultProfile.getIdentity_number());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_paspnum", defaultProfile.getPassport_number());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_paspexp", defaultProfile.getPassport_expired());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_gender", defaultProfile.getGender());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_phone", defaultProfile.getPhone());
            Functions.setDataStringToSP(getApplicationContext(), "def_pic", defaultProfile.getPhoto());
            Functions.setDataStringToSP(getApplicationContext(), "brankas", defaultProfile.getAccessToken());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_chat_available", defaultProfile.getChat_available());

            Functions.setDataBooleanToSP(this, "islogin_legacy", true);

            Functions.setDataIntTOSP(getApplicationContext(), "account_type", 3);

            finish();
        }
    }

    /**
     * Builds the cancel confirmation: the positive button runs cancelRegister, and the negative
     * one only dismisses the dialog, keeping the form.
     */
    private void openAlertLogout() {
        AlertDialog.Builder mk = new AlertDialog.Builder(this);
        mk.setTitle(R.string.txtTitleCancel);
        mk.setMessage(R.string.txtPertanyaanCancel);

        mk.setPositiveButton(R.string.txtYa, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                cancelRegister();
            }
        });

        mk.setNegativeButton(R.string.txtNo, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.cancel();
            }
        });

        mk.create().show();
    }
}
