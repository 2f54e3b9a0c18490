/*
 * Handles account registration for the app in two ways: a form posted to the server's register
 * endpoint, or sign-in through Facebook, Twitter, Google or Instagram followed by a server login.
 * The Facebook, Twitter and Google paths turn the provider token into a Firebase credential.
 * Firebase's auth-state listener, attached in onStart and detached in onStop, then reads the
 * provider data and calls the matching set*Properties method. Instagram skips Firebase and calls
 * setInstagramProperties directly. Each set*Properties method fills the shared identity fields and
 * calls doLoginExternal, which either stores the returned profile and closes the screen or, on
 * code 204, forwards the identity to RegisterEksternalActivity.
 */
package id.go.weldetec.safetravel.mainmenu.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.StrictMode;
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
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener for the register button and as the Google API client's
 * connection-failure listener. Most flows hop through SDK callbacks, so state between steps lives
 * in the instance fields below.
 */
public class RegisterActivity extends BaseToolbarActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener{

    private static final String TAG = "LOGINACTIVITY";
    /**
     * Request code for the Google sign-in intent; onActivityResult checks this value first, before
     * routing other results by PICKER_LOGIN_TYPE.
     */
    private static final int RC_SIGN_IN = 9001;

    private FirebaseAuth mAuth;

    /**
     * Built in onCreate, added in onStart and removed in onStop or doLogout, so provider callbacks
     * that finish while the activity is stopped are not turned into server logins.
     */
    private FirebaseAuth.AuthStateListener mAuthListener;

    //Facebook Callback Manager
    private CallbackManager mCallbackManager;

    /**
     * Used only to sign out before each Google attempt; sign-in itself goes through
     * mGoogleApiClient, which is built from the same options.
     */
    GoogleSignInClient mGoogleSignInClient;
    private GoogleApiClient mGoogleApiClient;

    EditText mInputNama, mInputUsername, mInputEmail, mInputPassword, mInputConfPassword;
    Button mBtndaftar;
    TextView tv_minimum;
    /**
     * Filled from the form on each register tap; doRegisterLegacy's requestParam reads them when
     * the request is built, so they hold the values of the last tap.
     */
    String sInputNama, sInputUsername, sInputEmail, sInputPassword, sInputConfPassword;
    UserLoginModel loginModel;
    Bundle data;

    LinearLayout mLoginGoogle, mLoginFacebook, mLoginInstagram, mLoginTwitter;

    /**
     * Identity of the provider account being processed; doLoginExternal hashes sEmail and, on code
     * 204, forwards all three to RegisterEksternalActivity.
     */
    String sIden, sEmail, sName;
    /**
     * Only setInstagramProperties assigns it, so other providers forward an empty uName.
     */
    String userName = "";
    /**
     * Provider code sent as hash_type: 1 Google, 2 Facebook, 4 Twitter, 5 Instagram.
     */
    int sTypeLogin;
    String sPhoto = "";
    String sBase64Photo = "";
    /**
     * Set to 1 when the provider gave a non-empty email, and to 0 when sEmail falls back to the
     * account id.
     */
    int validEmail = 1;

    //Twitter
    TwitterAuthConfig t_authConfig;
    TwitterConfig twitterConfig;
    TwitterAuthClient twitterAuthClient;

    //Instagram
    private Instagram mInstagram;
    private InstagramSession mInstagramSession;

    static int PICKER_FB_TYPE = 1;
    static int PICKER_TWITTER_TYPE = 2;
    static int PICKER_GOGLE_TYPE = 3;
    static int PICKER_IG_TYPE = 4;
    /**
     * Static, so the chosen provider is shared by every instance of this activity in the process
     * and survives a restart of the screen. It picks which SDK receives activity results and which
     * account_type setDefaultProperties stores; 0 means no provider button was tapped.
     */
    static int PICKER_LOGIN_TYPE = 0; // Default -> Fb =1; T=2; G =3; Ig=4;
    boolean isHide = true;


    /**
     * Set from the server login response; when true, onResume finishes the screen and
     * setDefaultProperties leaves finishing to the reward dialog's callback.
     */
    Boolean isReward=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daftar);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Lifts every StrictMode check for this thread, including for the photo download that
        // set*Properties runs from callbacks.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        //Instagram
        mInstagram = new Instagram(this, SafeTravel.instagramClientId(),
                SafeTravel.instagramClientSecret(),
                SafeTravel.instagramCallbackUrl());
        // The session is kept but not read by any code in this class.
        mInstagramSession = mInstagram.getSession();

        //Twitter
        t_authConfig =  new TwitterAuthConfig(SafeTravel.stringGetTApiKey(),
                SafeTravel.stringGetTApiSecret());
        // Debug mode and a DEBUG-level logger make the Twitter SDK log verbosely.
        twitterConfig = new TwitterConfig.Builder(this)
                .twitterAuthConfig(t_authConfig)
                .debug(true)
                .logger(new DefaultLogger(Log.DEBUG))
                .build();
        // Runs before the TwitterAuthClient is constructed, because the client uses the
        // initialized Twitter configuration.
        Twitter.initialize(twitterConfig);
        twitterAuthClient = new TwitterAuthClient();

        // The toolbar's back arrow behaves exactly like the system back button.
        AppCompatImageView btnMenu = findViewById(R.id.arrowBack);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mInputNama = (EditText) findViewById(R.id.input_fullname);
        mInputUsername = (EditText) findViewById(R.id.input_username);
        mInputEmail = (EditText) findViewById(R.id.input_email);
        mInputPassword = (EditText) findViewById(R.id.input_password);
        mInputConfPassword = (EditText) findViewById(R.id.input_conf_password);
        mBtndaftar = (Button) findViewById(R.id.btnDaftar);
        tv_minimum = findViewById(R.id.tv_minimum);

        // Each provider button first records its type in PICKER_LOGIN_TYPE, then starts that
        // provider's flow.
        mLoginTwitter = findViewById(R.id.loginTwitter);
        mLoginFacebook = findViewById(R.id.regisFacebook);
        mLoginGoogle = findViewById(R.id.regisGoogle);
        mLoginInstagram = findViewById(R.id.loginInstagram);

        mBtndaftar.setOnClickListener(this);

        // Configure Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(SafeTravel.stringClientID())
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // unresolvable connection errors to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Both clients share the same options, so the Google account they work with requests an ID
        // token for the configured client id plus the email scope.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        mLoginFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Set before login starts so that onActivityResult forwards the Facebook result to
                // mCallbackManager.
                PICKER_LOGIN_TYPE = PICKER_FB_TYPE;
                // The result comes back through onActivityResult into the callback registered at
                // the end of onCreate.
                LoginManager.getInstance().logInWithReadPermissions(RegisterActivity.this, Arrays.asList("email", "public_profile"));

            }
        });

        mLoginTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before authorize so onActivityResult forwards the Twitter result to
                // twitterAuthClient.
                PICKER_LOGIN_TYPE = PICKER_TWITTER_TYPE;
                twitterSignIn();
            }
        });

        mLoginGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signs out of Google first; googleSignIn runs only from the sign-out completion
                // callback.
                PICKER_LOGIN_TYPE = PICKER_GOGLE_TYPE;
                signOutGoogle();
            }
        });
        mLoginInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Instagram results arrive through the listener in instagramSignIn, not through
                // onActivityResult.
                PICKER_LOGIN_TYPE = PICKER_IG_TYPE;
                instagramSignIn();

            }
        });

        mAuth = FirebaseAuth.getInstance();
        // Immediately replaced by the intent extras, which may be null; the null check below
        // covers that case.
        data = new Bundle();

        data = getIntent().getExtras();

        if (data != null) {
            if (data.getBoolean("isFromCanceled")) {
                // mAuthListener is still null at this point, so only the Firebase, Facebook and
                // stored-credential sign-outs take effect. The listener is attached later in
                // onStart.
                doLogout();
            }

        }

        // Fires when the listener is attached and on every sign-in or sign-out, so a user already
        // signed in to Firebase triggers a server login as soon as the screen starts.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();
                if (user != null) {
                    SafeTravelFunction.DEBUG(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                    FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
                    // Walks every provider linked to the Firebase user; a user linked to several
                    // of these providers triggers one set*Properties call, and so one server
                    // login, per match.
                    for (UserInfo profile : firebaseUser.getProviderData()) {
                        // Id of the provider (ex: google.com)
                        if(profile.getProviderId().equals("facebook.com")){
                            SafeTravelFunction.DEBUG("Login With ", profile.getProviderId());
                            // Facebook and Twitter matches are handled on the provider id alone,
                            // without the uid comparison used for Google.
                            setFacebookProperties(user);
                        }else if(profile.getProviderId().equals("google.com")){
                            // Same check as the login screen's: firebaseAuthWithGoogle already
                            // hands on the Google sign-in made here.
                            if (profile.getUid().equalsIgnoreCase(user.getUid())) {
                                SafeTravelFunction.DEBUG("Login With ", profile.getProviderId());
                                setGoogleProperties(user);
                            }
                        } else if(profile.getProviderId().equals("twitter.com")){
                            SafeTravelFunction.DEBUG("Login With ", profile.getProviderId());
                            setTwitterProperties(user);
                        }

                    }
                } else {
                    // User signed out
                    SafeTravelFunction.DEBUG(TAG, "onAuthStateChanged:signed_out");
                }
            }
        };

        // Receives activity results that onActivityResult forwards while PICKER_LOGIN_TYPE is the
        // Facebook type.
        mCallbackManager = CallbackManager.Factory.create();


        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        SafeTravelFunction.DEBUG(TAG, "facebook:onSuccess:" + loginResult);
                        // Success only starts the Firebase sign-in; the server login happens
                        // later, from the auth-state listener.
                        handleFacebookAccessToken(loginResult.getAccessToken());
                    }

                    @Override
                    public void onCancel() {
                        SafeTravelFunction.DEBUG(TAG, "facebook:onCancel");
                        // With a null user setFacebookProperties does nothing, so a cancel or
                        // error only logs.
                        setFacebookProperties(null);
                    }

                    @Override
                    public void onError(FacebookException error) {
                        SafeTravelFunction.DEBUG(TAG, "facebook:onError" + error);
                        setFacebookProperties(null);

                    }
                });
    }

    /**
     * Starts from a signed-out Google client, then opens the sign-in intent once sign-out
     * completes, whether or not it succeeded.
     */
    private void signOutGoogle(){
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        googleSignIn();
                    }
                });
    }

    private void instagramSignIn(){
        // On success the user goes straight to setInstagramProperties and then the server login;
        // errors are only logged and a cancel does nothing.
        mInstagram.authorize(new Instagram.InstagramAuthListener() {
            @Override
            public void onSuccess(InstagramUser user) {
                Log.d(TAG, "onSuccessIg: " + user.id);
                Log.d(TAG, "onSuccessIg Nama: " + user.fullName);
                setInstagramProperties(user);
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "errorIg: "+ error);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void  twitterSignIn(){
        // On success the session's token and secret become a Firebase credential; failures are
        // ignored.
        twitterAuthClient.authorize(RegisterActivity.this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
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
     * Opens the loading dialog and signs in to Firebase with the Twitter token and secret. On
     * failure it shows a toast and closes the dialog. On success the dialog stays open until
     * doLoginExternal's response closes it, because the auth-state listener leads there through
     * setTwitterProperties.
     */
    private void handleTwitterAccessToken(TwitterSession token) {
        SafeTravelFunction.DEBUG(TAG, "handleFacebookAccessToken:" + token);
        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
        AuthCredential credential = TwitterAuthProvider.getCredential(
                token.getAuthToken().token,
                token.getAuthToken().secret);

        // Completion is delivered bound to this activity, so the callback is dropped if the
        // activity has stopped.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(RegisterActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        SafeTravelFunction.DEBUG(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());
                        if (!task.isSuccessful()) {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithCredential", task.getException());
                            Functions.ToastShort(getContext(), "Authentication failed.");
                            XUtils.CloseLoadingDialog(getContext());
                        }
                    }
                });
    }


    /**
     * Validates the form in a fixed order and stops at the first problem, marking that one field.
     * Only when every check passes and Functions.isUsernameValid accepts the username does the
     * form go to doRegisterLegacy.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnDaftar) {
            // The name and both passwords keep leading and trailing spaces, while the username and
            // email are trimmed. A password of "ab " and a confirmation of "ab" therefore fail the
            // equality check.
            sInputNama = mInputNama.getText().toString();
            sInputUsername = mInputUsername.getText().toString().trim();
            sInputEmail = mInputEmail.getText().toString().trim();
            sInputPassword = mInputPassword.getText().toString();
            sInputConfPassword = mInputConfPassword.getText().toString();

            // equalsIgnoreCase("") is true only for the empty string, so each of these checks is
            // an emptiness test.
            if (sInputNama.equalsIgnoreCase("")) {
                mInputNama.setError("Wajib diisi");
            } else if (sInputEmail.equalsIgnoreCase("")) {
                mInputEmail.setError("Wajib diisi");
            } else if (!Functions.isValidEmail(sInputEmail)) {
                mInputEmail.setError("Format email tidak valid");
                mInputEmail.requestFocus();
            } else if (sInputUsername.equalsIgnoreCase("")) {
                mInputUsername.setError("Wajib diisi");
            } else if (sInputPassword.equalsIgnoreCase("")) {
                mInputPassword.setError("Wajib diisi");
            } else if (sInputConfPassword.equalsIgnoreCase("")) {
                mInputConfPassword.setError("Wajib diisi");
            } else if (!sInputPassword.equals(sInputConfPassword)) {
                mInputConfPassword.setError("Konfirmasi Password tidak sesuai");
            } else if (Functions.isUsernameValid(sInputUsername)) {
                // Hides the minimum-length hint left from an earlier failed attempt before
                // submitting.
                tv_minimum.setVisibility(View.GONE);
                doRegisterLegacy(SafeTravel.stringNewDoRegister());
            } else {
                // The username was rejected; one with fewer than 3 characters, such as "ab", shows
                // the minimum-length hint, while any longer rejected one shows the general
                // username requirement.
                if (sInputUsername.length() < 3) {
                    tv_minimum.setVisibility(View.VISIBLE);
                    mInputUsername.requestFocus();
                    mInputUsername.setError("Wajib lebih dari 3 karakter");
                } else {
                    tv_minimum.setVisibility(View.GONE);
                    mInputUsername.requestFocus();
                    mInputUsername.setError(getResources().getString(R.string.username_requirement));
                }
            }
        }
    }

    /* Register Legacy */
    public void doRegisterLegacy(String doRegister) {

        // Posts the form to the given register URL; the callbacks below open the loading dialog
        // before the request and close it on either outcome.
        HttpRequest.POST(doRegister, RegisterActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(RegisterActivity.this, R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject response) {
                XUtils.CloseLoadingDialog(RegisterActivity.this);

                try {
                    // The server message is shown for every response; "status" decides whether
                    // registration went through.
                    Functions.ToastShort(RegisterActivity.this, response.getString("message"));
                    int status = response.getInt("status");
                    // Any status other than 1 leaves the filled form in place so the user can
                    // correct it.
                    if (status == 1) {
                        Functions.ToastLong(RegisterActivity.this, "Silahkan melakukan konfirmasi pada email yang telah kami kirimkan.");
                        // Starts a fresh copy of this screen and finishes the current one, so the
                        // form comes back empty after a successful registration.
                        startActivity(new Intent(RegisterActivity.this,RegisterActivity.class));
                        finish();
                    }

                } catch (JSONException e) {
                    // A response without "message" or "status" is only logged, and the screen
                    // stays as it is.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(RegisterActivity.this);
            }

            @Override
            public Map<String, String> requestParam() {
                // Sends the app access token plus the five form fields; the confirmation password
                // is checked locally and not sent.
                Map<String, String> listParams = new HashMap<>();
                listParams.put("access_token", SafeTravelFunction.getAccessToken(RegisterActivity.this));
                listParams.put("username", sInputUsername);
                listParams.put("password", sInputPassword);
                listParams.put("name", sInputNama);
                listParams.put("email", sInputEmail);

                return listParams;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        });
    }

    //GOOGLE SIGN IN
    private void googleSignIn(){
        // The result returns to onActivityResult with RC_SIGN_IN.
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    //FACEBOOK SIGN IN
    private void handleFacebookAccessToken(AccessToken token) {
        // Exchanges the Facebook token for a Firebase credential and signs in; the dialog opened
        // here is closed when the sign-in finishes, whether it succeeded or failed.
        SafeTravelFunction.DEBUG(TAG, "handleFacebookAccessToken:" + token);
        XUtils.CreateDialog(this, R.mipmap.ic_launcher_round);
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());

        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        SafeTravelFunction.DEBUG(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential", task.getException());
                            Functions.ToastShort(RegisterActivity.this, "Authentication failed.");
                        }
                        // A success continues through the auth-state listener into
                        // setFacebookProperties, which then runs doLoginExternal.
                        XUtils.CloseLoadingDialog(RegisterActivity.this);
                    }
                });
    }

    /**
     * Stores the Firebase user's id, email, name and photo URL in shared preferences with
     * account_type 2, fills the identity fields and starts the server login. A null user does
     * nothing.
     */
    public void setFacebookProperties(FirebaseUser user){
        if (user != null){
            SafeTravelFunction.DEBUG("Facebook", user.getDisplayName());
            SafeTravelFunction.DEBUG("Facebook", user.getUid());
            SafeTravelFunction.DEBUG("Facebook", user.getEmail());
            SafeTravelFunction.DEBUG("Facebook", "" + user.getPhotoUrl());
            Functions.setDataStringToSP(getApplicationContext(), "def_id", user.getUid());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_mail", user.getEmail());
            Functions.setDataStringToSP(getApplicationContext(), "def_full_name", user.getDisplayName());
            Functions.setDataStringToSP(getApplicationContext(), "def_pic", user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString());
            // This account_type can be overwritten later by setDefaultProperties once the server
            // login succeeds.
            Functions.setDataIntTOSP(getApplicationContext(), "account_type", 2);
            sTypeLogin = 2;

            sIden = user.getUid();
            sEmail = user.getEmail();
            // Skips the photo when the URL is empty or literally "null"; the bitmap is
            // Base64-encoded only when the download returns one.
            if (user.getPhotoUrl() != null) {
                sPhoto = user.getPhotoUrl().toString();
                if (!sPhoto.equals("") && !sPhoto.equalsIgnoreCase("null")) {
                    Bitmap resource = Functions.getBitmapFromURL(sPhoto);
                    if (resource != null) {
                        sBase64Photo = Functions.encodeImageToBASE64(resource);
                    }
                }

            }

            // Reset to 1 each call so a value left by an earlier account without an email does not
            // carry over. A missing or empty email sets it to 0 and uses the uid as the email, so
            // the later hash is built from the uid.
            validEmail = 1;
            if (user.getEmail() == null) {
                validEmail = 0;
                sEmail = sIden;
            } else {
                if (user.getEmail().equalsIgnoreCase("")){
                    validEmail = 0;
                    sEmail = sIden;
                }

            }

            sName = user.getDisplayName();
            doLoginExternal(SafeTravel.stringNewDoLoginExt());

        }

    }

    /**
     * Fills the identity fields from the Instagram user and starts the server login; this path
     * never touches Firebase or shared preferences.
     */
    private void setInstagramProperties(InstagramUser user){
        if (user != null){
            // Code 5 matches the Instagram branch of setDefaultProperties.
            sTypeLogin = 5;
        }
        // Instagram is the only provider that sets userName, which reaches
        // RegisterEksternalActivity as uName.
        userName = user.username;
        if (user.profilPicture != null) {
            sPhoto = user.profilPicture.toString();
            if (!sPhoto.equals("") && !sPhoto.equalsIgnoreCase("null")) {
                Bitmap resource = Functions.getBitmapFromURL(sPhoto);
                if (resource != null) {
                    sBase64Photo = Functions.encodeImageToBASE64(resource);
                }
            }

        }
        sIden = user.id;
        // Emptied on purpose, so the check below always applies. validEmail becomes 0 and sEmail
        // becomes the Instagram id: for id "123", the hash input is "safe:123:travel".
        sEmail = "";
        sName = user.fullName;
        if (sEmail.equalsIgnoreCase("")) {
            validEmail = 0;
            sEmail = sIden;
        }
        doLoginExternal(SafeTravel.stringNewDoLoginExt());
    }

    /**
     * Same steps as setFacebookProperties but with account_type 1. It is reached from
     * firebaseAuthWithGoogle and from the auth-state listener. A null user, as passed after a
     * failed Google attempt, does nothing.
     */
    public void setGoogleProperties(FirebaseUser user){
        if (user != null){
            SafeTravelFunction.DEBUG("Google", user.getDisplayName());
            SafeTravelFunction.DEBUG("Google", user.getEmail());
            SafeTravelFunction.DEBUG("Google", user.getPhotoUrl() + "");
            SafeTravelFunction.DEBUG("Google", user.getUid());
            Functions.setDataStringToSP(getApplicationContext(), "def_id", user.getUid());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_mail", user.getEmail());
            Functions.setDataStringToSP(getApplicationContext(), "def_full_name", user.getDisplayName());
            Functions.setDataStringToSP(getApplicationContext(), "def_pic", user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString());
            Functions.setDataIntTOSP(getApplicationContext(), "account_type", 1);

            sTypeLogin = 1;
            sIden = user.getUid();
            sEmail = user.getEmail();
            if (user.getPhotoUrl() != null) {
                sPhoto = user.getPhotoUrl().toString();
                if (!sPhoto.equals("") && !sPhoto.equalsIgnoreCase("null")) {
                    Bitmap resource = Functions.getBitmapFromURL(sPhoto);
                    if (resource != null) {
                        sBase64Photo = Functions.encodeImageToBASE64(resource);
                    }
                }

            }
            // Reset to 1 before the email check; a null or empty email switches it to 0 and puts
            // the uid in sEmail.
            validEmail = 1;
            sName = user.getDisplayName();
            if (user.getEmail() == null) {
                validEmail = 0;
                sEmail = sIden;
            } else {
                if (user.getEmail().equalsIgnoreCase("")){
                    validEmail = 0;
                    sEmail = sIden;
                }

            }
            doLoginExternal(SafeTravel.stringNewDoLoginExt());
        }
    }

    /**
     * Same steps as the other Firebase providers with account_type 4; it is reached only from the
     * auth-state listener once the Twitter credential sign-in succeeds.
     */
    public void setTwitterProperties(FirebaseUser user){
        if (user != null){
            SafeTravelFunction.DEBUG("Google", user.getDisplayName());
            SafeTravelFunction.DEBUG("Google", user.getEmail());
            SafeTravelFunction.DEBUG("Google", user.getPhotoUrl() + "");
            Functions.setDataStringToSP(getApplicationContext(), "def_id", user.getUid());
            Functions.setDataStringToSP(getApplicationContext(), "def_user_mail", user.getEmail());
            Functions.setDataStringToSP(getApplicationContext(), "def_full_name", user.getDisplayName());
            Functions.setDataStringToSP(getApplicationContext(), "def_pic", user.getPhotoUrl() == null ? "" : user.getPhotoUrl().toString());
            Functions.setDataIntTOSP(getApplicationContext(), "account_type", 4);

            sTypeLogin = 4;
            sIden = user.getUid();
            sEmail = user.getEmail();
            if (user.getPhotoUrl() != null) {
                sPhoto = user.getPhotoUrl().toString();
                if (!sPhoto.equals("") && !sPhoto.equalsIgnoreCase("null")) {
                    Bitmap resource = Functions.getBitmapFromURL(sPhoto);
                    if (resource != null) {
                        sBase64Photo = Functions.encodeImageToBASE64(resource);
                    }
                }

            }
            validEmail = 1;
            sName = user.getDisplayName();
            // Checks the copied sEmail instead of calling getEmail again; a null or empty value
            // becomes the uid, as in the other providers.
            if (sEmail == null) {
                validEmail = 0;
                sEmail = sIden;
            } else {
                if (sEmail.equalsIgnoreCase("")){
                    validEmail = 0;
                    sEmail = sIden;
                }

            }
            doLoginExternal(SafeTravel.stringNewDoLoginExt());
        }
    }


    /**
     * Attaching the listener makes it report the current sign-in state at once, so a signed-in
     * user starts a server login each time the screen starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Check if user is signed in (non-null) and update UI accordingly.
        mAuth.addAuthStateListener(mAuthListener);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A rewarded login leaves the screen once it resumes, for example after the reward dialog
        // or another activity returns control here.
        if (isReward){
            finish();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Matches the add in onStart; doLogout may already have removed it, and removing it twice
        // is harmless.
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
    }

    /**
     * Routes results by request code for Google, and otherwise by the last provider button tapped.
     * Instagram results are not routed here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SafeTravelFunction.DEBUG("Request Code", requestCode + "");
// Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...)
        if (requestCode == RC_SIGN_IN) {
            // Reads the Google result from the returned intent; a cancelled chooser ends up in the
            // failure branch.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                SafeTravelFunction.DEBUG("Google", "Sukses");
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = result.getSignInAccount();
                firebaseAuthWithGoogle(account);
            } else {
                SafeTravelFunction.DEBUG("Google", "Gagal");
                // Does nothing because the user is null; a failed Google attempt only logs.
                setGoogleProperties(null);
            }
        }else {
            // Results from any other request code go to whichever SDK matches the last provider
            // tapped; if none was tapped, the result is ignored.
            if (PICKER_LOGIN_TYPE == PICKER_FB_TYPE) {
                mCallbackManager.onActivityResult(requestCode, resultCode , data);
            } else if (PICKER_LOGIN_TYPE == PICKER_TWITTER_TYPE){
                twitterAuthClient.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Opens the loading dialog, signs in to Firebase with the account's ID token and, on success,
     * hands the current Firebase user to setGoogleProperties. It closes the dialog once the
     * sign-in finishes.
     */
    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        SafeTravelFunction.DEBUG(TAG, "firebaseAuthWithGoogle:" + acct.getId());
        XUtils.CreateDialog(this, R.mipmap.ic_launcher_round);
        // The second argument is the access token, which this flow does not use; the ID token
        // requested in onCreate is enough for Firebase.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            SafeTravelFunction.DEBUG(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            setGoogleProperties(user);
                        } else {
                            // If sign in fails, display a message to the user.
                            SafeTravelFunction.DEBUG(TAG, "signInWithCredential:failure " + task.getException());
                            Functions.ToastShort(RegisterActivity.this, "Authentication failed.");
                            setGoogleProperties(null);
                        }
                        // Runs after setGoogleProperties, so the dialog closes while the server
                        // login started there is still in flight.
                        XUtils.CloseLoadingDialog(RegisterActivity.this);
                    }
                });
    }

    /**
     * Reached through enableAutoManage when the Google client cannot connect; the user only sees a
     * short toast.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        SafeTravelFunction.DEBUG(TAG, "onConnectionFailed:" + connectionResult);
        Toast.makeText(this, "Google Play Services error.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts a hash of the identity and the provider code to the external-login URL. Status 1 means
     * a known account: the profile is stored and the screen closes. Code 204 sends the identity to
     * RegisterEksternalActivity to finish sign-up. Any other response only closes the dialog.
     */
    public void doLoginExternal(String doLoginExternal) {
        HttpRequest.POST(doLoginExternal, RegisterActivity.this, new HttpRequest.OnPostRequest() {
            @Override
            public void onSuccess(JSONObject response) {
                // Closes the dialog opened earlier by the provider step, since onPreExecuted below
                // opens none.
                XUtils.CloseLoadingDialog(RegisterActivity.this);
                try {
                    int status = response.getInt("status");
                    if (status == 1) {
                        // "status" is read before "code", so a status-1 response is never treated
                        // as 204.
                        loginModel = UserJSONHelper.getUSerInfo(response.getJSONObject("result"));
                        // Assigned before setDefaultProperties runs, because that method finishes
                        // the screen only when there is no reward.
                        isReward = SafeTravelFunction.hasPoint(response);
                        setDefaultProperties(loginModel);
                        // Saves the raw result object as the stored login, separate from the
                        // per-field preferences that setDefaultProperties writes.
                        SafeTravelFunction.saveUserLoginPreference(getContext(), response.getJSONObject("result").toString());
                        Functions.ToastShort(RegisterActivity.this,response.getString("message"));

                        // With a reward, the screen closes from the reward dialog's callback;
                        // otherwise it closes right away.
                        if(SafeTravelFunction.hasPoint(response)){
                            isReward=true;
                            SafeTravelFunction.showInfoReward(RegisterActivity.this,
                                    InfoRewardJSONHelper.getInfoReward(response), new SafeTravelFunction.InfoRewardCallback() {
                                        @Override
                                        public void OnNextEvent() {
                                            finish();
                                        }
                                    });
                        }else{
                            finish();
                        }

                        // Announces the login after the preferences are written, so receivers read
                        // the new values.
                        LoginHelper.broadCastLogin(RegisterActivity.this);

                    }else if(response.getInt("code") == 204){
                        // The bundle keys are the contract with RegisterEksternalActivity; sEmail
                        // may hold the provider id when no email was available.
                        Bundle bundle = new Bundle();
                        bundle.putInt("hash_type",sTypeLogin);
                        bundle.putString("email", sEmail);
                        bundle.putString("full_name", sName);
                        bundle.putString("uId", sIden);
                        bundle.putString("uName", userName);

                        // Finishes this screen so that going back from the external form does not
                        // return here.
                        startActivity(new Intent(RegisterActivity.this, RegisterEksternalActivity.class).putExtras(bundle));
                        finish();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(RegisterActivity.this);
            }

            // Left empty because the provider step already opened the loading dialog.
            @Override
            public void onPreExecuted() {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> listParams = new HashMap<String, String>();
                listParams.put("access_token", SafeTravelFunction.getAccessToken(RegisterActivity.this));
                listParams.put("hash", Functions.md5("safe:" + sEmail + ":travel"));
                // Sent as a decimal string, for example "4" after a Twitter login.
                listParams.put("hash_type", sTypeLogin+"");
                return listParams;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        });
    }

    /**
     * Writes the server's profile fields, access token and legacy-login flag to shared
     * preferences, then sets account_type from the last provider button tapped. A null model
     * writes nothing and does not finish.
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
            Functions.setDataStringToSP(getApplicationContext(), "def_user_gender", user.getGender());
            Functions.setDataStringToSP(getApplicationContext(), "def_pic", user.getPhoto());
            Functions.setDataStringToSP(getApplicationContext(), "brankas", user.getAccessToken());
            Functions.setDataBooleanToSP(RegisterActivity.this, "islogin_legacy", true);
            Functions.setDataStringToSP(getApplicationContext(), "def_user_chat_available", user.getChat_available());

            // Default account type, written before the branch below; when PICKER_LOGIN_TYPE is 0
            // or an unknown value, 3 stays.
            Functions.setDataIntTOSP(getApplicationContext(), "account_type", 3);

            // Relies on the static PICKER_LOGIN_TYPE rather than sTypeLogin. After an Instagram
            // tap it stores 5; after a sign-in with no button tapped, such as an already signed-in
            // Firebase user on the screen's first use in the process, it stores 3.
            if (PICKER_LOGIN_TYPE == 0) {
                Functions.setDataIntTOSP(getApplicationContext(), "account_type", 3);
            } else if (PICKER_LOGIN_TYPE == PICKER_FB_TYPE){
                Functions.setDataIntTOSP(getApplicationContext(), "account_type", 2);
            } else if (PICKER_LOGIN_TYPE == PICKER_TWITTER_TYPE){
                Functions.setDataIntTOSP(getApplicationContext(), "account_type", 4);
            } else if (PICKER_LOGIN_TYPE == PICKER_GOGLE_TYPE){
                Functions.setDataIntTOSP(getApplicationContext(), "account_type", 1);
            }else if (PICKER_LOGIN_TYPE == PICKER_IG_TYPE){
                Functions.setDataIntTOSP(getApplicationContext(), "account_type", 5);
            } else {
                Functions.setDataIntTOSP(getApplicationContext(), "account_type", 3);
            }

            // Finishes here only when there is no reward; otherwise the reward dialog's callback
            // or onResume closes the screen.
            if (!isReward) {
                finish();
            }
        }
    }

    /**
     * Signs out of Firebase and Facebook and clears the stored credentials, so the screen opens
     * signed out when the isFromCanceled extra is set.
     */
    private void doLogout() {
        mAuth.signOut();
        // Removing the listener first keeps the sign-out from being reported to it.
        if (mAuthListener != null) {
            mAuth.removeAuthStateListener(mAuthListener);
        }
        LoginManager.getInstance().logOut();
        // Clears what SafeTravelFunction stores for the login, so earlier saved credentials do not
        // outlive the sign-out.
        SafeTravelFunction.removeCredential(RegisterActivity.this);
    }
}
