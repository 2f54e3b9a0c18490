/*
 * Shows the account tab: a logged-out panel with login and register cards, or a logged-in panel
 * with name, avatar, points, visited-country count, badge and cards leading to other screens.
 * SafeTravelFunction.checkLoginStatus picks the panel, both in onResume and from a Firebase auth
 * listener that is attached in onResume and detached in onPause. Profile data and point totals are
 * read from stored values through Functions.getDataStringFromSP. A broadcast receiver registered
 * in onCreateView refreshes the point display, and when no points are cached a REWARD broadcast is
 * sent. Logout and account deletion both sign out of Firebase and Facebook, clear the stored user,
 * then re-run the login check to show the logged-out panel.
 */
package id.go.weldetec.safetravel.navbottom.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.IImageLoader;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.checklist.ChecklistActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.InfoPointActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.linimasa.TimelineActivity;
import id.go.weldetec.safetravel.mainmenu.messageblast.list.ListDaruratActivity;
import id.go.weldetec.safetravel.mainmenu.user.LoginActivity;
import id.go.weldetec.safetravel.mainmenu.user.RegisterActivity;
import id.go.weldetec.safetravel.mainmenu.user.UserChangePasswordActivity;
import id.go.weldetec.safetravel.mainmenu.user.UserDeleteModel;
import id.go.weldetec.safetravel.mainmenu.user.biodata.UserBioActivity;
import id.go.weldetec.safetravel.mainmenu.userexperience.adduserexperience.AddUserExperienceFragment;
import id.go.weldetec.safetravel.mainmenu.userexperience.listuserexperience.ListUserExperienceActivity;
import id.go.weldetec.safetravel.utils.Dialogs.DialogAvatar;
import id.go.weldetec.safetravel.utils.Dialogs.DialogHimbauanSaved.DialogThanks;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so every card, the avatar and the profile row share the
 * one onClick switch keyed by view id.
 */
public class AccountsFragment extends Fragment implements View.OnClickListener {
    CardView mCardLogin, mCardRegister, mCardBio, mCardLinimasa, mCardPoint,mCardLogout;
    CardView mCardDeleteAccount, mCardChecklist;
    LinearLayout mLayLogged, mLayLogout;
    RelativeLayout layProfile;
    TextView mNameDisplay, count_country;
    TextView mUserPoint;
    TextView tv_badges;
    ImageView img_badges;
    AppCompatImageView mImgLoginWith,btnEditUserPass;
    AvatarView mAvatar;
    Dialog dialog;
    private FirebaseAuth mAuth;
    private GoogleApiClient mGoogleApiClient;
    private CallbackManager mCallbackManager;
    private static final String TAG = "AccountsFragment";
    private FirebaseAuth.AuthStateListener mAuthListener;
    IImageLoader imageLoader;
    private AvatarPlaceholder refreshableAvatarPlaceholder;

    InfoPointModel infoPointModel;
    UserDeleteModel userDeleteModel;
    /**
     * Assigned by ButterKnife.bind in onCreateView through the generated binding; every other view
     * here is looked up by hand with findViewById.
     */
    @BindView(R.id.card_darurat) CardView card_darurat;
    @BindView(R.id.card_ux) CardView card_ux;
    @BindView(R.id.card_review) CardView card_review;
    IntentFilter filter;
    DialogAvatar dialogAvatar;

    /**
     * Receives the actions added to filter in onCreateView; only the MYPOIN action reloads the
     * point panel, and any other action delivered through the filter is ignored.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("id.go.weldetec.safetravel.MYPOIN")) {
                requestMyPoint();
            }
        }
    };

    /**
     * True between registerReceiver and unregisterReceiver, so onDestroy unregisters only a
     * receiver that was registered; Android throws IllegalArgumentException when unregistering one
     * that is not.
     */
    boolean isReceive = false;

    /**
     * Registers on the fragment's Context, so the fragment must be attached when this runs; paired
     * with unregisterReceiver in onDestroy.
     */
    private void registerReceiver(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter){
        getContext().registerReceiver(broadcastReceiver, intentFilter);
        isReceive = true;
    }

    private void unregisterReceiver(){
        if(isReceive){
            getContext().unregisterReceiver(receiver);
            isReceive = false;
        }
    }

    /**
     * Kept as a field because doDeleteAccount's requestParam reads the typed password after the
     * dialog holding it has been dismissed.
     */
    EditText edtPassword;

    /**
     * Set true by the stored-login branch of checkLoginStatus and false for each Firebase provider
     * entry; onClick uses it to send the profile row to the change-password screen or to the
     * biodata screen.
     */
    boolean isEditPasswordPossible = false;

    public AccountsFragment() {
    }

    public static AccountsFragment newInstance() {
        return new AccountsFragment();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account, container, false);
        // Must run before card_darurat, card_ux and card_review get listeners below, since this
        // call is what assigns those three fields.
        ButterKnife.bind(this, view);
        mCardLogin = view.findViewById(R.id.card_login);
        mCardRegister = view.findViewById(R.id.card_register);
        mLayLogged = view.findViewById(R.id.layLogged);
        mLayLogout = view.findViewById(R.id.layLogout);
        layProfile = view.findViewById(R.id.layProfile);
        mCardBio = view.findViewById(R.id.card_biodata);
        mCardLinimasa = view.findViewById(R.id.card_lini_masa);
        mCardPoint = view.findViewById(R.id.card_point);
        mCardLogout = view.findViewById(R.id.card_logout);
        mCardDeleteAccount = view.findViewById(R.id.card_delete_account);
        mCardChecklist = view.findViewById(R.id.card_cheklist);
        mAvatar = view.findViewById(R.id.avatar);
        mImgLoginWith = view.findViewById(R.id.img_login_with);
        mNameDisplay = view.findViewById(R.id.user_name);
        count_country = view.findViewById(R.id.tv_total);
        mUserPoint = view.findViewById(R.id.user_point);
        tv_badges = view.findViewById(R.id.tv_badges);
        img_badges = view.findViewById(R.id.img_badges);
        btnEditUserPass = view.findViewById(R.id.btnEditUser);

        mCardLogin.setOnClickListener(this);
        mCardRegister.setOnClickListener(this);
        mCardBio.setOnClickListener(this);
        mCardLinimasa.setOnClickListener(this);
        mCardPoint.setOnClickListener(this);
        mCardLogout.setOnClickListener(this);
        mCardChecklist.setOnClickListener(this);
        mCardDeleteAccount.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        layProfile.setOnClickListener(this);

        card_darurat.setOnClickListener(this);
        card_ux.setOnClickListener(this);
        card_review.setOnClickListener(this);



        mAuth = FirebaseAuth.getInstance();
        // Runs on Firebase sign-in changes while attached, and once when onResume adds it.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(FirebaseAuth firebaseAuth) {
                FirebaseUser user = firebaseAuth.getCurrentUser();

                if (user != null){
                    SafeTravelFunction.DEBUG(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
                    FirebaseAuth mAuth = FirebaseAuth.getInstance();

                    // For each provider linked to the Firebase user, sets the Facebook or Google
                    // icon and hides the edit button; a provider matching neither leaves the icon
                    // unchanged but still hides the button.
                    for (UserInfo profile : mAuth.getCurrentUser().getProviderData()) {

                        if (profile.getProviderId().equals(FacebookAuthProvider.PROVIDER_ID)){

                            SafeTravelFunction.DEBUG("Login With ", profile.getProviderId());
                            mImgLoginWith.setImageResource(R.drawable.ic_facebook);

                        }else if (profile.getProviderId().equals(GoogleAuthProvider.PROVIDER_ID)){

                            SafeTravelFunction.DEBUG("Login With ", profile.getProviderId());
                            mImgLoginWith.setImageResource(R.drawable.googleg_standard_color_18);

                        }

                        btnEditUserPass.setVisibility(View.GONE);
                        isEditPasswordPossible = false;


                    }
                }else {
                    // LOGGED OUT
                    SafeTravelFunction.DEBUG(TAG, "onAuthStateChanged:signed_out");
                }


                // Runs after the provider loop whether or not Firebase has a user, so a true
                // result overrides that loop: the app logo replaces the provider icon and the edit
                // button is shown again.
                SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
                    @Override
                    public void onEventTrue() {

                        mLayLogout.setVisibility(View.GONE);
                        mLayLogged.setVisibility(View.VISIBLE);

                        mImgLoginWith.setImageResource(R.drawable.ic_logo_only_color);

                        btnEditUserPass.setVisibility(View.VISIBLE);
                        isEditPasswordPossible = true;

                        initLoginViewLegacy();
                        requestMyPoint();

                    }

                    @Override
                    public void onEventFalse() {
                        mLayLogout.setVisibility(View.VISIBLE);
                        mLayLogged.setVisibility(View.GONE);
                    }
                });

            }
        };




        // Both actions reach the same receiver; it is registered here on each view creation and
        // released only in onDestroy.
        filter = new IntentFilter();
        filter.addAction("safetravel.LOGOUT");
        filter.addAction("id.go.weldetec.safetravel.MYPOIN");
        registerReceiver(receiver, filter);

        return view;

    }

    private void initLoginView(FirebaseUser mUser) {

        mNameDisplay.setText(mUser.getDisplayName());

        imageLoader = new PicassoLoader();
        refreshableAvatarPlaceholder = new AvatarPlaceholder(mUser.getDisplayName());
        String mPhoto = String.valueOf(mUser.getPhotoUrl());
        String picUrl = "";

        if (mPhoto.equalsIgnoreCase("")){

            picUrl = "-";

        }else{

            picUrl = mPhoto;

        }

        imageLoader.loadImage(mAvatar, refreshableAvatarPlaceholder, picUrl);

    }

    /**
     * Fills name and avatar from the stored def_full_name and def_pic values; the stored name also
     * seeds the avatar placeholder.
     */
    private void initLoginViewLegacy() {

        mNameDisplay.setText(Functions.getDataStringFromSP(getActivity(), "def_full_name"));

        imageLoader = new PicassoLoader();
        refreshableAvatarPlaceholder = new AvatarPlaceholder(Functions.getDataStringFromSP(getActivity(), "def_full_name"));
        String mPhoto = Functions.getDataStringFromSP(getActivity(), "def_pic");
        String picUrl = "";

        // An empty stored picture is replaced by "-", so the loader never receives an empty
        // string; for example def_pic "" loads "-", while any other value is passed through
        // unchanged.
        if (mPhoto.equalsIgnoreCase("")){

            picUrl = "-";

        }else{

            picUrl = mPhoto;

        }

        imageLoader.loadImage(mAvatar, refreshableAvatarPlaceholder, picUrl);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Attached here and removed in onPause, so the listener updates views only while the
        // fragment is resumed.
        mAuth.addAuthStateListener(mAuthListener);

        // Uses the same branches as the listener's own check, setting the panel from the stored
        // login state on every resume.
        SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {

                mLayLogout.setVisibility(View.GONE);
                mLayLogged.setVisibility(View.VISIBLE);

                mImgLoginWith.setImageResource(R.drawable.ic_logo_only_color);

                btnEditUserPass.setVisibility(View.VISIBLE);
                isEditPasswordPossible = true;

                initLoginViewLegacy();
                requestMyPoint();

            }

            @Override
            public void onEventFalse() {
                mLayLogout.setVisibility(View.VISIBLE);
                mLayLogged.setVisibility(View.GONE);
            }
        });



    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the add in onResume so only one copy is attached at a time.
        mAuth.removeAuthStateListener(mAuthListener);
    }

    /**
     * Shows cached point data when SafeTravelFunction.isMyPointAvailable returns true; otherwise,
     * if online, it broadcasts a REWARD request and leaves the views as they are, and the receiver
     * calls this again whenever a MYPOIN broadcast arrives.
     */
    private void requestMyPoint() {

        if (SafeTravelFunction.isMyPointAvailable(getContext())){

            String formatUserPoint = SafeTravelFunction.formattingNumber(Functions.getDataStringFromSP(getContext(), "my_point"));
            mUserPoint.setText(formatUserPoint + " poin");

            // Shown as stored with a suffix: a stored "3" reads "3 Negara dikunjungi".
            String my_country_total = Functions.getDataStringFromSP(getContext(), "my_country_total");
            count_country.setText(my_country_total + " Negara dikunjungi");

            String level = Functions.getDataStringFromSP(getContext(), "my_level");
            tv_badges.setText(level);

            String my_badges_img = Functions.getDataStringFromSP(getContext(), "my_badges");
            // The badge image URL comes from storage; if loading fails, the bundled badges
            // drawable is shown instead.
            Picasso picasso = SafeTravelFunction.PicassoBuilder(getContext()).build();
            picasso.load(my_badges_img).error(R.drawable.badges).into(img_badges);

        }else{
            // no cached points yet: ask for a reward sync when online
            if (Functions.isConnectedToInternet(getContext())){
                // When offline, nothing is sent and the point views keep their previous text.
                Intent intent = new Intent("id.go.weldetec.safetravel.REWARD");
                getContext().sendBroadcast(intent);
            }

        }

    }

    @Override
    public void onClick(View view) {
        Bundle bundle = null;
        // Dispatches by view id; an id without a case does nothing.
        switch (view.getId()){
            case R.id.avatar:
                showDialogAvatar();
                break;
            case R.id.layProfile:
                // True only after the stored-login branch of checkLoginStatus has run since the
                // last Firebase provider pass.
                if (isEditPasswordPossible){
                    startActivity(new Intent(getActivity(), UserChangePasswordActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), UserBioActivity.class));
                }
                break;
            case R.id.card_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.card_register:
                bundle = new Bundle();
                bundle.putBoolean("isFromCanceled", false);
                startActivity(new Intent(getActivity(), RegisterActivity.class).putExtras(bundle));
                break;
            case R.id.card_logout:
                openAlertLogout(view);
                break;
            case R.id.card_delete_account:
                openDialogDeleteAccount(view);
                break;
            case R.id.card_biodata:
                startActivity(new Intent(getActivity(), UserBioActivity.class));
                break;
            case R.id.card_lini_masa:
                startActivity(new Intent(getActivity(), TimelineActivity.class));
                break;
            case R.id.card_point:
                startActivity(new Intent(getActivity(), InfoPointActivity.class));
                break;
            case R.id.card_cheklist:
                startActivity(new Intent(getActivity(), ChecklistActivity.class));
                break;
            case R.id.card_darurat:
                startActivity(new Intent(getActivity(), ListDaruratActivity.class));
                break;
            case R.id.card_ux:
                startActivity(new Intent(getActivity(), ListUserExperienceActivity.class));
                break;
            case R.id.card_review:
                // Opens the review sheet with false as its first argument; on a successful add it
                // shows a thank-you dialog whose close callback does nothing.
                AddUserExperienceFragment.newInstance(false, new AddUserExperienceFragment.OnAddUx() {
                            @Override
                            public void onSuccessAdded() {
                                new DialogThanks(getContext(), "Terima kasih telah berkontribusi memberikan penilaian aplikasi untuk SafeTravel yang lebih baik", "OK", new DialogThanks.OnClosedHimbauanAfterSaved() {
                                    @Override
                                    public void afterSaved() {
                                    }
                                });
                            }
                        })
                        .show(getActivity().getSupportFragmentManager(), "detail user experience");
                break;
        }
    }

    private void openAlertLogout(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.txtTitleLogout);
        builder.setMessage(R.string.txtPertanyaanLogout);
        builder.setPositiveButton(R.string.txtYa, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // Detaches the listener after signing out; it stays off until the next onResume
                // adds it again.
                mAuth.signOut();
                if (mAuthListener != null) {
                    mAuth.removeAuthStateListener(mAuthListener);
                }

                LoginManager.getInstance().logOut();

                // The login check runs only once emptyUser reports it is done; only its false
                // branch touches the views, switching to the logged-out panel.
                SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                    @Override
                    public void onAfterEvent() {

                        SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
                            @Override
                            public void onEventTrue() {

                            }

                            @Override
                            public void onEventFalse() {
                                mLayLogout.setVisibility(View.VISIBLE);
                                mLayLogged.setVisibility(View.GONE);
                            }
                        });
                    }
                });


            }
        });
        builder.setNegativeButton(R.string.txtNo, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        // The animation style is set on the created dialog's window before show so that it applies
        // to this dialog.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    private void openDialogDeleteAccount(View view) {

        // Stored in the field so that the button listeners below can dismiss it.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog closes only through its buttons or back, not by a tap outside it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_confirm_delete_account);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        edtPassword = dialog.findViewById(R.id.edt_password);
        Button btnBatal = dialog.findViewById(R.id.btn_batal_hapus);
        Button btnProses = dialog.findViewById(R.id.btn_proses_hapus);

        btnBatal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btnProses.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty password keeps the dialog open and shows a hint; any non-empty text
                // dismisses it and moves to the final yes/no confirmation.
                if (edtPassword.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "Isikan kata sandi Anda terlebih dahulu untuk melanjutkan.", Toast.LENGTH_SHORT).show();
                }else{
                    dialog.dismiss();
                    openAlertDeleteAccount(view);
                }
            }
        });

        dialog.show();

    }

    private void openAlertDeleteAccount(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Hapus Akun");
        builder.setMessage("Apakah Anda yakin akan menghapus akun Anda dan menonaktifkan akun ini?");
        builder.setPositiveButton(R.string.txtYa, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                // The endpoint is SafeTravel.stringDeleteUser() with deleteUser appended; the
                // password is still taken from edtPassword.
                doDeleteAccount(SafeTravel.stringDeleteUser() + "deleteUser");
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.txtNo, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
    }

    public void doDeleteAccount(String url) {
        // Sends access_token and password from requestParam; a loading dialog opens in
        // onPreExecuted and is closed in both onSuccess and onFailure.
        HttpRequest.POST(url, getActivity(), new HttpRequest.OnPostRequest() {

            @Override
            public void onPreExecuted() {
                XUtils.CreateDialog(getActivity(), R.mipmap.ic_launcher_round);
            }

            @Override
            public void onSuccess(JSONObject object) {
                XUtils.CloseLoadingDialog(getActivity());

                try {


                    // Only status 1 signs out and clears the user, using the same steps as
                    // openAlertLogout; a missing key throws JSONException, which is only printed.
                    if (object.getInt("status") == 1) {

                        Functions.ToastShort(getActivity(), object.getString("message"));

                        mAuth.signOut();
                        if (mAuthListener != null) {
                            mAuth.removeAuthStateListener(mAuthListener);
                        }

                        LoginManager.getInstance().logOut();

                        SafeTravelFunction.emptyUser(getContext(), new SafeTravelFunction.OnEventChange() {
                            @Override
                            public void onAfterEvent() {

                                SafeTravelFunction.checkLoginStatus(getContext(), new SafeTravelFunction.OnEventConfirm() {
                                    @Override
                                    public void onEventTrue() {

                                    }

                                    @Override
                                    public void onEventFalse() {
                                        mLayLogout.setVisibility(View.VISIBLE);
                                        mLayLogged.setVisibility(View.GONE);
                                    }
                                });
                            }
                        });

                    }


                    // Runs for any status, so a non-1 response still shows the server's message.
                    Functions.ToastShort(getActivity(), object.getString("message"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                XUtils.CloseLoadingDialog(getActivity());
                // Every failure is reported as a connection error, whatever message the request
                // supplied.
                Functions.ToastShort(getActivity(), "Terjadi Kesalahan koneksi.");
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> param = new HashMap<>();
                param.put("access_token", SafeTravelFunction.getAccessToken(getActivity()));
                // edtPassword is assigned in openDialogDeleteAccount, which has to have run before
                // this request is built.
                param.put("password", edtPassword.getText().toString());
                return param;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded by isReceive, so nothing happens when no receiver is registered.
        unregisterReceiver();
    }

    public void showDialogAvatar(){

        String mPhoto = Functions.getDataStringFromSP(getActivity(), "def_pic");

        // Both "" and "-" count as no picture; for example "-" opens the biodata screen, while any
        // other stored value opens the avatar viewer.
        if (!mPhoto.equalsIgnoreCase("") && !mPhoto.equalsIgnoreCase("-")){

            // Created on the first tap and reused on later taps.
            if (dialogAvatar==null){
                dialogAvatar = new DialogAvatar(getContext());
                dialogAvatar.show(Functions.getDataStringFromSP(getActivity(), "def_pic"));
            }else{
                dialogAvatar.show(Functions.getDataStringFromSP(getActivity(), "def_pic"));
            }

        }else{

            startActivity(new Intent(getActivity(), UserBioActivity.class));

        }

    }

}
