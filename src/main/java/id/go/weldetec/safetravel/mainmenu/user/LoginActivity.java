/*
 * Signs a user in with a username and password or through Facebook, Google, Twitter or Instagram,
 * then completes the login against the app's backend. A password login posts the credentials
 * straight to the server through doLoginLegacy. Google, Facebook and Twitter first authenticate
 * with the provider and then sign in to Firebase; the signed-in Firebase user's uid, email, name
 * and photo are copied into fields by a set*Properties method, which then calls doLoginExternal.
 * Instagram skips Firebase and goes straight to setInstagramProperties. The static
 * PICKER_LOGIN_TYPE, set by each login button, routes activity results and decides the stored
 * account_type. A successful backend reply stores the profile in shared preferences, broadcasts
 * the login and finishes the screen; an unregistered external account is sent to
 * RegisterEksternalActivity.
 */
package id.go.weldetec.safetravel.mainmenu.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gamatechno.ggfw.InstagramAndroid.Instagram;
import com.gamatechno.ggfw.InstagramAndroid.InstagramSession;
import com.gamatechno.ggfw.InstagramAndroid.InstagramUser;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.helper.InfoRewardJSONHelper;
import id.go.weldetec.safetravel.helper.LoginHelper;
import id.go.weldetec.safetravel.mainmenu.pengaturan.PrivacyPolicyActivity;
import id.go.weldetec.safetravel.utils.Dialogs.DialogAlert;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Google connection-failure listener because enableAutoManage in onCreate is given
 * this activity for both the lifecycle owner and the failure callback.
 */
public class LoginActivity extends BaseToolbarActivity implements GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LOGINACTIVITY";
    /**
     * Request code for the Google sign-in intent; onActivityResult checks it before anything else,
     * so a Google result takes that branch whatever PICKER_LOGIN_TYPE holds.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Receives the Facebook activity result that onActivityResult forwards, and passes it on to
     * the FacebookCallback registered in onCreate.
     */
    private CallbackManager mCallbackManager;
    private FirebaseAuth mAuth;
    /**
     * Added in onStart and removed in onStop and onBackPressed. Facebook and Twitter sign-ins
     * reach the backend only through this listener, because their own completion handlers deal
     * with failure alone.
     */
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Auto-managed by the activity and used only to build the Google sign-in intent in
     * googleSignIn.
     */
    private GoogleApiClient mGoogleApiClient;

    private Instagram mInstagram;
    private InstagramSession mInstagramSession;

    /**
     * Used only to sign out of Google before each new Google sign-in starts.
     */
    GoogleSignInClient mGoogleSignInClient;
    TwitterConfig twitterConfig;
    TwitterAuthClient twitterAuthClient;
    TwitterAuthConfig t_authConfig;
    LinearLayout mLoginFacebook, mLoginGoogle, mLoginTwitter, mLoginInstagram;
    EditText input_username, input_password;
    Button mButonLogin;
    /**
     * Filled by the set*Properties methods and read later by doLoginExternal, both for the request
     * hash and for the registration bundle sent on a 204 reply.
     */
    String sEmail, sIden, sName;
    /**
     * Provider code sent as hash_type: 1 for Google, 2 for Facebook, 4 for Twitter and 5 for
     * Instagram, the same numbers stored as account_type.
     */
    int sTypeLogin;
    DialogAlert alert_agreement_login;
    /**
     * Set to true just before a reward dialog is shown; onResume then finishes the activity when
     * the user returns to it.
     */
    Boolean isReward = false;

    /**
     * For a password login this holds the typed username. For Instagram it holds the Instagram
     * username, which is forwarded as uName when registration is needed.
     */
    String userName = "", sPhoto = "", sBase64Photo = "";
    int validEmail = 1;

    /**
     * Static, so the last chosen provider stays set across instances of this activity. It starts
     * at 0, which setDefaultProperties treats as a password login.
     */
    static int PICKER_LOGIN_TYPE = 0;

    /**
     * Provider selectors set by the login buttons. They follow their own numbering, which
     * setDefaultProperties maps to account_type; for example, Facebook 1 becomes account_type 2.
     */
    static int PICKER_FB_TYPE = 1;
    static int PICKER_TWITTER_TYPE = 2;
    static int PICKER_GOGLE_TYPE = 3;
    static int PICKER_IG_TYPE = 4;

    UserLoginModel loginModel;

    TextView txtDaftar;

    boolean isHide = true;
    TextView txtLupaPassword;
    /**
     * email holds the Google account address saved in firebaseAuthWithGoogle. setGoogleProperties
     * uses it as a fallback when the Firebase user has no email; it stays empty for other
     * providers.
     */
    String password, email = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // Allows network access on the calling thread. The set*Properties methods download profile
        // photos with Functions.getBitmapFromURL, which returns a Bitmap directly from inside
        // login callbacks.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mInstagram = new Instagram(LoginActivity.this, SafeTravel.instagramClientId(), SafeTravel.instagramClientSecret(), SafeTravel.instagramCallbackUrl());
        mInstagramSession = mInstagram.getSession();

        // Twitter must be initialized with this config before the TwitterAuthClient below is
        // created, because the client depends on the initialized Twitter core.
        t_authConfig = new TwitterAuthConfig(SafeTravel.stringGetTApiKey(), SafeTravel.stringGetTApiSecret());

        twitterConfig = new TwitterConfig.Builder(this)
                .twitterAuthConfig(t_authConfig)
                .debug(true)
                .logger(new DefaultLogger(Log.DEBUG))
                .build();

        Twitter.initialize(twitterConfig);

        twitterAuthClient = new TwitterAuthClient();

        mLoginFacebook = findViewById(R.id.loginFacebook);
        mLoginGoogle = findViewById(R.id.loginGoogle);
        mLoginTwitter = findViewById(R.id.loginTwitter);

        input_password = findViewById(R.id.input_password);
        input_username = findViewById(R.id.input_username);

        mButonLogin = findViewById(R.id.btnLogin);
        mLoginInstagram = findViewById(R.id.loginInstagram);

        mButonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prepLoginLegacy();
            }
        });

        txtDaftar = findViewById(R.id.txtdaftar);
        txtLupaPassword = findViewById(R.id.txtLupaPassword);


        // The ID token requested here is what firebaseAuthWithGoogle later turns into a Firebase
        // credential; without requestIdToken, getIdToken would have nothing to supply.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(SafeTravel.stringClientID())
                .requestEmail()
                .build();

        // enableAutoManage connects and disconnects the client along with this activity's
        // lifecycle and reports connection failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        mGoogleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);

        AppCompatImageView toolbarBackButton = findViewById(R.id.arrowBack);
        toolbarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mLoginFacebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The selector must be set before the login starts, because onActivityResult uses
                // it to forward the returning result to mCallbackManager.
                PICKER_LOGIN_TYPE = PICKER_FB_TYPE;
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("email", "public_profile"));
            }
        });

        txtDaftar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                // The login screen closes once registration opens, so going back from registration
                // does not return here.
                finish();
            }
        });

        txtLupaPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, UserForgotPasswordActivity.class));
            }
        });

        mLoginGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Google sign-in starts only in the sign-out completion handler. That handler does
                // not check whether the sign-out succeeded, so the sign-in runs either way.
                PICKER_LOGIN_TYPE = PICKER_GOGLE_TYPE;
                signOutGoogle();
            }
        });

        mLoginTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PICKER_LOGIN_TYPE = PICKER_TWITTER_TYPE;
                twitterSignIn();
            }
        });

        mLoginInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PICKER_LOGIN_TYPE = PICKER_IG_TYPE;
                instagramSignIn();
            }
        });

        mAuth = FirebaseAuth.getInstance();
        // Firebase calls this when it is registered in onStart and again whenever the sign-in
        // state changes. For each linked provider entry it calls the matching set*Properties
        // method, which starts a backend login. For Google it does so only when the provider uid
        // equals the Firebase uid, because firebaseAuthWithGoogle also calls setGoogleProperties
        // directly.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();

                if (user != null) {
                    SafeTravelFunction.DEBUG(TAG, "onAuthStateChanged:signed_in email:" + user.getEmail());
                    SafeTravelFunction.DEBUG(TAG, "onAuthStateChanged:signed_in uId:" + user.getUid());
                    SafeTravelFunction.DEBUG(TAG, "onAuthStateChanged:signed_in providerId:" + user.getProviderId());

                    // A user linked to several providers gets one set*Properties call, and so one
                    // backend request, for each matching entry.
                    for (UserInfo profile : FirebaseAuth.getInstance().getCurrentUser().getProviderData()) {
                        if (profile.getProviderId().equals("facebook.com")) {
                            SafeTravelFunction.DEBUG("Login With ", profile.getProviderId());
                            setFacebookProperties(user);
                        } else if (profile.getProviderId().equals("google.com")) {
                            if (profile.getUid().equalsIgnoreCase(user.getUid())) {
                                SafeTravelFunction.DEBUG("Login With ", profile.getProviderId());
                                setGoogleProperties(user);
                            }
                        } else if (profile.getProviderId().equals("twitter.com")) {
                            SafeTravelFunction.DEBUG("Login With ", profile.getProviderId());
                            setTwitterProperties(user);
                        }
                    }

                } else {
                    SafeTravelFunction.DEBUG(TAG, "onAuthStateChanged:signed_out");
                }
            }

        };

        mCallbackManager = CallbackManager.Factory.create();
        // On success the Facebook token is exchanged for a Firebase sign-in. Cancel and error pass
        // null, which setFacebookProperties ignores because of its null check, so nothing further
        // happens.
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                SafeTravelFunction.DEBUG(TAG, "facebook:onSuccess:" + loginResult);
                handleFacebookAccessToken(loginResult.getAccessToken());
            }

            @Override
            public void onCancel() {
                SafeTravelFunction.DEBUG(TAG, "facebook:onCancel");
                setFacebookProperties(null);
            }

            @Override
            public void onError(FacebookException error) {
                SafeTravelFunction.DEBUG(TAG, "facebook:onError" + error);
                setFacebookProperties(null);
            }
        });

        // The terms dialog appears only while no agreement value has been stored under this
        // preference key.
        if (TextUtils.isEmpty(Functions.getDataStringFromSP(LoginActivity.this, "id.go.weldetec.safetravel_user_agreement"))) {
            alertAgreementLogin();
        }

    }

    /**
     * Clears any previously signed-in Google account, then opens the Google sign-in screen once
     * the sign-out task completes.
     */
    private void signOutGoogle() {
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        googleSignIn();
                    }
                });
    }

    /**
     * Username is checked first, so when both fields are empty only the username shows an error.
     * The check is for exact emptiness, so whitespace-only input passes.
     */
    private void prepLoginLegacy() {

        userName = input_username.getText().toString();
        password = input_password.getText().toString();

        if (userName.equalsIgnoreCase("")) {
            input_username.setError("Input email/username Anda");
            input_username.requestFocus();
        } else if (password.equalsIgnoreCase("")) {
            input_password.setError("Input password Anda");
            input_password.requestFocus();
        } else {
            // Resetting the selector to 0 makes setDefaultProperties store account_type 3 for this
            // login, even if a social button was tapped earlier.
            PICKER_LOGIN_TYPE = 0;
            doLoginLegacy(SafeTravel.stringNewDoLogin());
        }
    }

    /**
     * The dialog is built once and reused on later calls. Both buttons store "IAgree", so choosing
     * to read the terms also records agreement before the privacy policy screen opens.
     */
    private void alertAgreementLogin() {
        if (alert_agreement_login == null) {
            alert_agreement_login = new DialogAlert(getContext(),
                    "Syarat dan Ketentuan Safe Travel untuk Pengguna",
                    "<ul>" +
                            "<li> Sebelum masuk atau mendaftar pastikan Anda membaca <b>Syarat dan Ketentuan</b>" +
                            " pengguna. Klik setuju apabila sudah membaca dan memahami " +
                            "<b>Syarat dan Ketentuan</b> pengguna aplikasi Safe Travel.</li>" +
                            "</ul>",
                    "Ya, Saya setuju", "Baca Syarat dan Ketentuan",
                    new DialogAlert.OnAlertClick() {
                        @Override
                        public void onClick() {
                            Functions.setDataStringToSP(
                                    LoginActivity.this,
                                    "id.go.weldetec.safetravel_user_agreement",
                                    "IAgree");
                            alert_agreement_login.dismiss();
                        }
                    },
                    new DialogAlert.OnAlertNegativeClick() {
                        @Override
                        public void onNegativeClick() {
                            Functions.setDataStringToSP(
                                    LoginActivity.this,
                                    "id.go.weldetec.safetravel_user_agreement",
                                    "IAgree");
                            startActivity(new Intent(
                                    LoginActivity.this,
                                    PrivacyPolicyActivity.class));
                        }
                    }
            );
            alert_agreement_login.show();
        } else {
            alert_agreement_login.show();
        }
    }

    /**
     * Shows a loading dialog before the POST and closes it on both success and failure. A reply
     * with status 1 parses and stores the user, then either shows a reward dialog that finishes
     * the screen when dismissed or finishes at once.
     */
    public void doLoginLegacy(final String url) {
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(LoginActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(LoginActivity.this);
                try {
                    if (object.getInt("status") == 1) {
                        loginModel = UserJSONHelper.getUSerInfo(object.getJSONObject("result"));
                        setDefaultProperties(loginModel);
                        SafeTravelFunction.saveUserLoginPreference(getContext(), object.getJSONObject("result").toString());

                        if(SafeTravelFunction.hasPoint(object)){
                            isReward = true;
                            SafeTravelFunction.showInfoReward(LoginActivity.this,
                                    InfoRewardJSONHelper.getInfoReward(object),
                                    new SafeTravelFunction.InfoRewardCallback() {
                                        @Override
                                        public void OnNextEvent() {
                                            finish();
                                        }
                                    });
                        } else {
                            finish();
                        }
                    }
                    // The login broadcast and the server message toast run for any status, as long
                    // as the reply parses as JSON.
                    LoginHelper.broadCastLogin(LoginActivity.this);
                    Functions.ToastShort(LoginActivity.this, object.getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                XUtils.CloseLoadingDialog(LoginActivity.this);
                Functions.ToastShort(LoginActivity.this, "Terjadi Kesalahan koneksi.");
            }

            // Sends the app access token together with the username and password exactly as typed.
            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", SafeTravelFunction.getAccessToken(LoginActivity.this));
                params.put("username", userName);
                params.put("password", password);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });

    }

    /**
     * The result comes back through onActivityResult with RC_SIGN_IN.
     */
    private void googleSignIn() {
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Instagram does not go through Firebase: a successful authorization leads straight to
     * setInstagramProperties and the backend call. Errors are only logged, and cancel does
     * nothing.
     */
    private void instagramSignIn() {
        mInstagram.authorize(new Instagram.InstagramAuthListener() {
            @Override
            public void onSuccess(InstagramUser user) {
                Log.d(TAG, "onSuccessIg: " + user.id);
                Log.d(TAG, "onSuccessIg Nama: " + user.fullName);
                setInstagramProperties(user);
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "errorIg: " + error);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * The authorize result reaches this callback only because onActivityResult forwards it to
     * twitterAuthClient while PICKER_LOGIN_TYPE is the Twitter type. Failure is ignored.
     */
    private void twitterSignIn() {
        twitterAuthClient.authorize(this, new Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {
                Log.d(TAG, "success: " + result.data.getUserName());
                handleTwitterAccessToken(result.data);
            }

            @Override
            public void failure(TwitterException exception) {
            }
        });
    }

    /**
     * Converts the Twitter token and secret into a Firebase credential and opens the loading
     * dialog. On success the auth state listener continues with setTwitterProperties, and
     * doLoginExternal later closes the dialog; on failure the dialog is closed here.
     */
    private void handleTwitterAccessToken(TwitterSession session) {
        SafeTravelFunction.DEBUG(TAG, "handleFacebookAccessToken:" + session);
        XUtils.CreateDialog(this, R.mipmap.ic_launcher_round);
        AuthCredential credential = TwitterAuthProvider.getCredential(session.getAuthToken().token,
                session.getAuthToken().secret);

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        SafeTravelFunction.DEBUG(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential", task.getException());
                            Functions.ToastShort(LoginActivity.this, "Authentication failed.");
                            XUtils.CloseLoadingDialog(LoginActivity.this);
                        }
                    }
                });
    }

    /**
     * Works the same way as the Twitter handler: a successful Firebase sign-in continues through
     * the auth state listener to setFacebookProperties, and only failure is handled in this
     * method.
     */
    private void handleFacebookAccessToken(AccessToken accessToken) {
        SafeTravelFunction.DEBUG(TAG, "handleFacebookAccessToken:" + accessToken);
        XUtils.CreateDialog(this, R.mipmap.ic_launcher_round);
        AuthCredential credential = FacebookAuthProvider.getCredential(accessToken.getToken());
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        SafeTravelFunction.DEBUG(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential", task.getException());
                            Functions.ToastShort(LoginActivity.this, "Authentication failed.");
                            XUtils.CloseLoadingDialog(LoginActivity.this);
                        }
                    }
                });
    }

    /**
     * Copies every profile field from the backend result into shared preferences under fixed keys.
     * It marks islogin_legacy true for every login type and resets the share flag that onResume
     * reads.
     */
    public void setDefaultProperties(UserLoginModel user) {
        if (user != null) {
            Functions.setDataStringToSP(getApplicationContext(), "def_id", user.getId());
            Functions.setDataStringToSP(getApplicationContext(), "def_full_name", user.getName());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_name", user.getUsername());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_mail", user.getEmail());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_bdate", user.getBirth_date());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_bplace", user.getBirth_place());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_idnum", user.getIdentity_number());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_paspnum", user.getPassport_number());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_paspexp", user.getPassport_expired());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_phone", user.getPhone());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_phone_id", user.getPhone_indonesia());
            Functions.setDataStringToSP(getApplicationContext(), "def_pic", user.getPhoto());
            Functions.setDataStringToSP(getApplicationContext(), "def_pic_paspor", user.getPaspor());
            Functions.setDataStringToSP(getApplicationContext(), "brankas", user.getAccessToken());
            Functions.setDataStringToSP(getApplicationContext(), "def_type_paspor", user.getPassportType());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_gender", user.getGender());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_chat_available", user.getChat_available());
            Functions.setDataBooleanToSP(LoginActivity.this, "islogin_legacy", true);

            Functions.setDataBooleanToSP(LoginActivity.this, "safetravel.statusshare", false);

            // Maps the selector to the stored account_type: 0 gives 3, 1 gives 2, 2 gives 4, 3
            // gives 1 and 4 gives 5. For example, a Google login (selector 3) stores 1, the same
            // value setGoogleProperties wrote earlier, and any unknown selector falls back to 3.
            switch (PICKER_LOGIN_TYPE) {
                case 0:
                    //legacy
                    Functions.setDataIntTOSP(getApplicationContext(), "account_type", 3);
                    break;
                case 1:
                    //facebook
                    Functions.setDataIntTOSP(getApplicationContext(), "account_type", 2);
                    break;
                case 2:
                    //twitter
                    Functions.setDataIntTOSP(getApplicationContext(), "account_type", 4);
                    break;
                case 3:
                    //google
                    Functions.setDataIntTOSP(getApplicationContext(), "account_type", 1);
                    break;
                case 4:
                    //instagram
                    Functions.setDataIntTOSP(getApplicationContext(), "account_type", 5);
                    break;
                default:
                    Functions.setDataIntTOSP(getApplicationContext(), "account_type", 3);
                    break;
            }
        }
        // The topic subscription runs even when user is null.
        FirebaseMessaging.getInstance().subscribeToTopic("news_broadcast");
    }

    /**
     * Does nothing for a null user, so the Facebook cancel and error paths stop here. Otherwise it
     * collects uid, email, name and the photo, which is downloaded and Base64-encoded, then calls
     * the external login.
     */
    public void setFacebookProperties(FirebaseUser user) {
        if (user != null) {
            SafeTravelFunction.DEBUG("Facebook", user.getDisplayName());
            SafeTravelFunction.DEBUG("Facebook", user.getUid());
            SafeTravelFunction.DEBUG("Facebook", user.getEmail());
            SafeTravelFunction.DEBUG("Facebook", "" + user.getPhotoUrl());
            Functions.setDataIntTOSP(getApplicationContext(), "account_type", 2);
            sTypeLogin = 2;
            sIden = user.getUid();
            sEmail = user.getEmail();
            if (user.getPhotoUrl() != null) {
                sPhoto = user.getPhotoUrl().toString();
                Log.d("Photos", "setFacebookProperties: " + sPhoto);
                if (!sPhoto.equals("") && !sPhoto.equalsIgnoreCase("null")) {
                    Bitmap bitmap = Functions.getBitmapFromURL(sPhoto);
                    if (bitmap != null) {
                        sBase64Photo = Functions.encodeImageToBASE64(bitmap);
                    }
                }
            }
            validEmail = 1;

            // When Facebook gives no email, the uid takes its place. For example, uid "abc" with a
            // null email makes sEmail "abc", so the request hash is built from "safe:abc:travel".
            if (user.getEmail() == null) {
                validEmail = 0;
                sEmail = sIden;
            } else if (user.getEmail().equalsIgnoreCase("")) {
                validEmail = 0;
                sEmail = sIden;
            }

            sName = user.getDisplayName();
            doLoginExternal(SafeTravel.stringNewDoLoginExt());
        }
    }

    /**
     * Instagram supplies no email here, so sEmail is always replaced by the Instagram id and
     * validEmail becomes 0. The Instagram username goes into userName for a possible registration.
     */
    private void setInstagramProperties(InstagramUser user) {
        if (user != null) {
            sTypeLogin = 5;
        }
        userName = user.username;

        if (user.profilPicture != null) {
            sPhoto = user.profilPicture.toString();

            if (!sPhoto.equals("") && !sPhoto.equalsIgnoreCase("null")) {
                Bitmap bitmap = Functions.getBitmapFromURL(sPhoto);
                if (bitmap != null) {
                    sBase64Photo = Functions.encodeImageToBASE64(bitmap);
                }
            }
        }
        sIden = user.id;
        sEmail = "";
        sName = user.fullName;

        if (sEmail.equalsIgnoreCase("")) {
            validEmail = 0;
            sEmail = sIden;
        }

        doLoginExternal(SafeTravel.stringNewDoLoginExt());
    }

    /**
     * Collects the Google profile and chooses an email. If firebaseAuthWithGoogle saved a
     * non-empty account email and the Firebase user has none, the saved one is used; otherwise the
     * Firebase email is used. If the result is empty, the uid replaces it.
     */
    public void setGoogleProperties(FirebaseUser user) {
        if (user != null) {
            SafeTravelFunction.DEBUG("Google", user.getDisplayName());
            SafeTravelFunction.DEBUG("Google", user.getEmail());
            SafeTravelFunction.DEBUG("Google", "" + user.getPhotoUrl());
            Functions.setDataIntTOSP(getApplicationContext(), "account_type", 1);
            sTypeLogin = 1;
            sIden = user.getUid();
            sEmail = user.getEmail();

            if (user.getPhotoUrl() != null) {
                sPhoto = user.getPhotoUrl().toString();

                if (!sPhoto.equals("") && !sPhoto.equalsIgnoreCase("null")) {
                    Bitmap bitmap = Functions.getBitmapFromURL(sPhoto);
                    if (bitmap != null) {
                        sBase64Photo = Functions.encodeImageToBASE64(bitmap);
                    }
                }
            }

            validEmail = 1;
            sName = user.getDisplayName();

            if (!email.equalsIgnoreCase("")) {
                if (user.getEmail() == null) {
                    sEmail = email;
                    Log.d("masuk", "setFacebookProperties: masuk oke" + sEmail);
                } else {
                    Log.d("masuknotok", "setFacebookProperties: masuk oke");
                    sEmail = user.getEmail();
                }
            } else {
                Log.d("notmasuk", "setFacebookProperties: masuk oke");
                sEmail = user.getEmail();
            }

            if (sEmail.equalsIgnoreCase("")) {
                validEmail = 0;
                sEmail = sIden;
            }
            doLoginExternal(SafeTravel.stringNewDoLoginExt());
        }
    }

    /**
     * Follows the same steps as the Facebook handler: a null or empty Twitter email is replaced by
     * the Firebase uid before the external login request.
     */
    public void setTwitterProperties(FirebaseUser user) {

        if (user != null) {
            SafeTravelFunction.DEBUG("Twitter", user.getDisplayName());
            SafeTravelFunction.DEBUG("Twitter", user.getEmail());
            SafeTravelFunction.DEBUG("Twitter", "" + user.getPhotoUrl());
            Functions.setDataIntTOSP(getApplicationContext(), "account_type", 4);
            sTypeLogin = 4;
            sIden = user.getUid();
            sEmail = user.getEmail();

            if (user.getPhotoUrl() != null) {
                sPhoto = user.getPhotoUrl().toString();

                if (!sPhoto.equals("") && !sPhoto.equalsIgnoreCase("null")) {
                    Bitmap bitmap = Functions.getBitmapFromURL(sPhoto);
                    if (bitmap != null) {
                        sBase64Photo = Functions.encodeImageToBASE64(bitmap);
                    }
                }
            }
            validEmail = 1;
            sName = user.getDisplayName();

            if (sEmail == null) {
                validEmail = 0;
                sEmail = sIden;
            } else if (sEmail.equalsIgnoreCase("")) {
                validEmail = 0;
                sEmail = sIden;
            }

            doLoginExternal(SafeTravel.stringNewDoLoginExt());
        }
    }

    /**
     * Because Firebase calls a newly added listener with the current state, a user still signed in
     * to Firebase starts a backend login each time this screen starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        mAuth.addAuthStateListener(mAuthListener);
    }

    /**
     * Once a reward has been shown, returning to this screen closes it. If the user is already
     * logged in and the share flag is set, share points are awarded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isReward) {
            finish();
        }

        SafeTravelFunction.checkLoginStatus(LoginActivity.this,
                new SafeTravelFunction.OnEventConfirm() {
                    @Override
                    public void onEventTrue() {
                        if (Functions.getDataBooleanFromSP(LoginActivity.this,
                                "safetravel.statusshare")) {
                            SafeTravelFunction.setPointShare(LoginActivity.this);
                        }
                    }

                    @Override
                    public void onEventFalse() {

                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    /**
     * Google results are picked out by request code. All other results are routed by the last
     * chosen provider, either to the Facebook callback manager or to the Twitter client. A null
     * Google result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SafeTravelFunction.DEBUG("Request Code", "" + requestCode);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result != null) {
                if (result.isSuccess()) {
                    SafeTravelFunction.DEBUG("Google", "Sukses");
                    firebaseAuthWithGoogle(result.getSignInAccount());
                } else {
                    SafeTravelFunction.DEBUG("Google", "Gagal " + result.getStatus().getStatusMessage() + " " + result.getStatus().getStatusCode());
                    // Passing null makes setGoogleProperties do nothing, so only the toast reaches
                    // the user.
                    setGoogleProperties(null);
                    Functions.ToastShort(this, "Ada yang bermasalah dengan Google Auth");
                }
            }
        } else if (PICKER_LOGIN_TYPE == PICKER_FB_TYPE) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        } else if (PICKER_LOGIN_TYPE == PICKER_TWITTER_TYPE) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Saves the account email before the Firebase sign-in so setGoogleProperties can use it when
     * the Firebase user has none. The credential uses the ID token that was requested in onCreate.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
        SafeTravelFunction.DEBUG(TAG, "firebaseAuthWithGoogle:" + account.getEmail());
        email = account.getEmail();
        XUtils.CreateDialog(this, R.mipmap.ic_launcher_round);

        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            SafeTravelFunction.DEBUG(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            // Starts the backend login here directly; the auth state listener
                            // calls setGoogleProperties only when its uid check matches.
                            setGoogleProperties(user);
                        } else {
                            SafeTravelFunction.DEBUG(TAG, "signInWithCredential:failure " + task.getException());
                            Functions.ToastShort(LoginActivity.this, "Authentication failed.");
                            setGoogleProperties(null);
                        }
                    }
                });
    }

    /**
     * Closes any loading dialog that is open and tells the user that Google Play services failed
     * to connect.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        SafeTravelFunction.DEBUG(TAG, "onConnectionFailed:" + connectionResult);
        XUtils.CloseLoadingDialog(LoginActivity.this);
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens no dialog of its own, because the caller's Firebase step already opened one; every
     * reply closes it. Status 1 stores the user like a password login, and a non-zero point value
     * shows the reward dialog. A reply without the keys read here raises JSONException, which is
     * only printed.
     */
    public void doLoginExternal(final String url) {
        HttpRequest.POST(url, LoginActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(LoginActivity.this);
                try {
                    if (object.getInt("status") == 1) {
                        loginModel = UserJSONHelper.getUSerInfo(object.getJSONObject("result"));
                        setDefaultProperties(loginModel);
                        SafeTravelFunction.saveUserLoginPreference(getContext(), object.getJSONObject("result").toString());
                        Functions.ToastShort(LoginActivity.this, object.getString("message"));
                        if (object.getInt("point") != 0) {
                            isReward = true;
                            SafeTravelFunction.showInfoReward(LoginActivity.this,
                                    InfoRewardJSONHelper.getInfoReward(object),
                                    new SafeTravelFunction.InfoRewardCallback() {
                                        @Override
                                        public void OnNextEvent() {
                                            finish();
                                        }
                                    });
                        } else {
                            finish();
                        }
                        LoginHelper.broadCastLogin(LoginActivity.this);
                    } else if (object.getInt("code") == 204) {
                        // Account not registered yet: continue with external registration
                        Bundle bundle = new Bundle();
                        bundle.putInt("hash_type", sTypeLogin);
                        bundle.putString("email", sEmail);
                        bundle.putString("full_name", sName);
                        bundle.putString("uId", sIden);
                        bundle.putString("uName", userName);
                        startActivity(new Intent(LoginActivity.this, RegisterEksternalActivity.class).putExtras(bundle));
                        LoginHelper.broadCastLogin(LoginActivity.this);
                        finish();
                    } else {
                        Functions.ToastShort(LoginActivity.this, object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String response) {
                XUtils.CloseLoadingDialog(LoginActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                String keyhash;
                Map<String, String> params = new HashMap<>();
                params.put("access_token", SafeTravelFunction.getAccessToken(LoginActivity.this));
                keyhash = Functions.md5("safe:" + sEmail + ":travel");
                params.put("hash", keyhash);
                params.put("hash_type", "" + sTypeLogin);
                Log.d("asdlogin ", "requestParam: " + "safe:" + sEmail + ":travel");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }

        });
    }


    /**
     * Signs out of Firebase and Facebook and clears stored credentials before leaving. The
     * listener is removed so that no later auth state change starts a backend login.
     */
    @Override
    public void onBackPressed() {
        mAuth.signOut();
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
        LoginManager.getInstance().logOut();
        SafeTravelFunction.removeCredential(this);
        super.onBackPressed();
    }
}
