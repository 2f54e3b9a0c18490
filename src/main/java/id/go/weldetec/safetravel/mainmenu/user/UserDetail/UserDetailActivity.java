/*
 * Shows another user's profile. The name and avatar come from the launching intent's extras, and
 * two POST requests fill in the photo total, the country total, the points and the level badge. A
 * bottom navigation bar switches between a gallery fragment and a badges fragment inside one
 * container. Both fragments are built in onCreate from the same user_id, and initializeNavFragment
 * adds, hides and shows them by class simple name in one transaction. The selected fragment is
 * saved and restored across recreation, and onResume repeats both requests once when a preference
 * flag is set.
 */
package id.go.weldetec.safetravel.mainmenu.user.UserDetail;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.avatarview.AvatarPlaceholder;
import com.gamatechno.ggfw_ui.avatarview.IImageLoader;
import com.gamatechno.ggfw_ui.avatarview.loader.PicassoLoader;
import com.gamatechno.ggfw_ui.avatarview.views.AvatarView;
import com.gamatechno.ggfw_ui.ui.BottomNavForceTitle;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.mainmenu.infopoint.InfoPointJSONHelper;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailActivity extends ActivityWithPermit implements BottomNavigationView.OnNavigationItemSelectedListener {
    BottomNavigationView mBottomNavView;
    /**
     * The currently selected tab. It is replaced on each navigation selection, passed to
     * initializeNavFragment, and read by onSaveInstanceState.
     */
    Fragment fragment = null;
    FragmentManager mFragmentManager;
    String user_id;
    String user_names;
    String user_photo;
    Bundle data;
    TextView user_name,user_point ;
    ImageView img_badges;
    Fragment userBadgesFragment, userGalleryFragment;
    int active_fragment = 0;
    int after_active_fragment = 0;
    TextView tv_total, tv_total_image;
    AvatarView mAvatar;
    Picasso avatarPicasso;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
         user_name = findViewById(R.id.user_name);
        user_point = findViewById(R.id.user_point);
        tv_total = findViewById(R.id.tv_total);
        tv_total_image = findViewById(R.id.tv_total_image);
        mAvatar = findViewById(R.id.avatar);
        img_badges = findViewById(R.id.img_badges);
        data = getIntent().getExtras();


        // Extras are read only when user_id is present and non-null. Otherwise all three fields
        // stay null, the fragments get a null id, and the name view gets null text.
        if (getIntent().hasExtra("user_id")&&getIntent().getStringExtra("user_id")!=null) {
            Log.d(".country", "onCreate: from country");
            user_id = data.getString("user_id");
            user_names = data.getString("user_name");
            user_photo = data.getString("user_photo");
        }

        // Both fragments are built on every onCreate, even when a restored fragment will be shown.
        // initializeNavFragment uses their classes, not these instances, to look fragments up by
        // tag.
        userBadgesFragment = UserBadgesFragment.newInstance(user_id);
        userGalleryFragment = UserGalleryFragment.newInstance(user_id);

        mFragmentManager = getSupportFragmentManager();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(4);

        mBottomNavView = (BottomNavigationView) findViewById(R.id.btm_navigation);

        BottomNavForceTitle.disableShiftMode(mBottomNavView);

        // After recreation, the fragment manager returns the instance saved under key "fragment".
        // On a fresh start the gallery tab is shown first.
        if (savedInstanceState != null)
            fragment = getSupportFragmentManager().getFragment(savedInstanceState, "fragment");
        else
            fragment = userGalleryFragment;

        initializeNavFragment(fragment);
        mBottomNavView.setOnNavigationItemSelectedListener(this);
        IImageLoader imageLoader = new PicassoLoader();
        user_name.setText(user_names);
        AvatarPlaceholder avatarPlaceholder = new AvatarPlaceholder(user_names);
        // String.valueOf turns a null photo into the text "null", so only an empty string becomes
        // "-" here. showDialogAvatar treats "-" as no photo.
        String finalAvatar = String.valueOf(user_photo);
        if (finalAvatar.equalsIgnoreCase("")){
            finalAvatar = "-";
        }
        imageLoader.loadImage(mAvatar,avatarPlaceholder, finalAvatar);
        // finalAvatar is reassigned above, so it is copied into a final local that the anonymous
        // click listener can capture.
        String finalAvatar1 = finalAvatar;
        mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDialogAvatar(finalAvatar1);;
            }
        });

        // Both counts are requested once on creation. onResume requests them again only when its
        // preference flag is set.
        getGallery(SafeTravel.stringGetGalleries());
        getPoint(SafeTravel.stringGetInfoPoint());

    }
    public void showDialogAvatar(String user_photo) {

        // Returns without opening a dialog for an empty string or for the "-" marker set in
        // onCreate.
        if (user_photo.isEmpty()||user_photo.equalsIgnoreCase("-")){
            return;
        }

        final Dialog filterDialog = new Dialog(this);
        filterDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        filterDialog.setContentView(R.layout.dialog_image_view);


        ImageView imgexit = filterDialog.findViewById(R.id.img_avatar);

        // The Picasso instance is built on the first dialog and reused for later ones. A failed
        // load shows default_bg instead.
        if (avatarPicasso == null) avatarPicasso = SafeTravelFunction.PicassoBuilder(this).build();
        avatarPicasso.load(user_photo).error( R.drawable.default_bg).into(imgexit);

        filterDialog.show();
    }
    /**
     * Called from onCreate and from every navigation selection. A new instance is added only when
     * no fragment tagged with the same class simple name exists yet, so a restored or
     * earlier-added instance is reused. The lookups run before commit, so a fragment added in this
     * same transaction is not found yet. On the first load nothing is hidden or shown, and the
     * added fragment simply appears.
     */
    private void initializeNavFragment(Fragment fragmentToLoad) {
        FragmentTransaction mTransaction = mFragmentManager.beginTransaction();

        Fragment checkFragment = mFragmentManager.findFragmentByTag(fragmentToLoad.getClass().getSimpleName());


        if (checkFragment == null) {
            mTransaction.add(R.id.contentContainer, fragmentToLoad, fragmentToLoad.getClass().getSimpleName());
        }

        Fragment fragment1 = mFragmentManager.findFragmentByTag(userGalleryFragment.getClass().getSimpleName());
        Fragment fragment2 = mFragmentManager.findFragmentByTag(userBadgesFragment.getClass().getSimpleName());

        // Both tagged fragments are hidden, then the one whose class matches fragmentToLoad is
        // shown. Hide comes before show, so the matched fragment ends up visible and the other
        // stays hidden.
        hideFragment(mTransaction, fragment1, fragment2);
        showFragment(fragmentToLoad, mTransaction, fragment1, fragment2);
        after_active_fragment = active_fragment;
        // commitAllowingStateLoss lets a switch go through even after instance state has been
        // saved, but that change may then be missing on restore.
        mTransaction.commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragmentToLoad, FragmentTransaction mTransaction, Fragment fragment1, Fragment fragment2) {

        // The show targets the instance found by tag, not fragmentToLoad itself, so it also works
        // when the added instance is a restored one.
        if (fragmentToLoad.getClass().getSimpleName().equals(userGalleryFragment.getClass().getSimpleName()))
            if (fragment1 != null) mTransaction.show(fragment1);
        if (fragmentToLoad.getClass().getSimpleName().equals(userBadgesFragment.getClass().getSimpleName()))
            if (fragment2 != null) mTransaction.show(fragment2);
    }
    private void hideFragment(FragmentTransaction mTransaction, Fragment fragment1, Fragment fragment2) {

        if (fragment1 != null) mTransaction.hide(fragment1);
        if (fragment2 != null) mTransaction.hide(fragment2);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //Save the fragment's instance
        Fragment toSave = fragment.isAdded() ? fragment : mFragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
        if (toSave != null && toSave.isAdded())
            getSupportFragmentManager().putFragment(outState, "fragment", toSave);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // An unmatched item id leaves fragment unchanged, so the current tab is simply shown
        // again.
        switch (id) {
            case R.id.navigation_badges:
                fragment = userBadgesFragment;
                break;
            case R.id.navigation_gallery:
                fragment = userGalleryFragment;
                break;
        }
        initializeNavFragment(fragment);
        return true;
    }

    private void getGallery(String API){
        // Asks for the user's gallery with limit 1 only to read its total. A status of 1 shows
        // "total", and any other status shows 0. A JSON error or a failed request leaves the text
        // as it was.
        HttpRequest.POST(API, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {}

            @Override
            public void onSuccess(JSONObject response) {
                try {
                    if (response.getInt("status")==1){
                        tv_total_image.setText(""+response.getInt("total"));
                    }else {

                        tv_total_image.setText(""+0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) { }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token",Functions.getDataStringFromSP(UserDetailActivity.this, "brankas"));
                params.put("page",  "1");
                params.put("country_id",  "");
                // String concatenation sends the text "null" when no user_id extra was given.
                params.put("user_id",  ""+user_id);
                params.put("limit",  "1");
                params.put("city_id", "");
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });

    }

    private void getPoint(String API){
        HttpRequest.POST(API, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject response) {
                try {

                    Log.d("detail not login is yes", "onSuccess: ");
                    // Status 1 with a parsed model fills in the country count, the formatted
                    // points and the level icon. Any other status with code 401 hides the badge
                    // and shows "-" for both counts. Any other code still parses "result" for the
                    // level icon and shows zero counts.
                    if (response.getInt("status")==1){
                        InfoPointModel infoPointModel = InfoPointJSONHelper.getMyPointInfo(response.getJSONObject("result"));
                        if (infoPointModel!=null){
                            tv_total.setText(infoPointModel.getCountry_count());
                            user_point.setText(SafeTravelFunction.formattingNumber(String.valueOf( infoPointModel.getCurrentPoint())));
                            img_badges.setVisibility(View.VISIBLE);
                            SafeTravelFunction.PicassoBuilder(UserDetailActivity.this).build().load(infoPointModel.getCurrentLevelIcon()).into( img_badges);
                        }
                    }else {
                        Log.d("detail not login is?", "onSuccess: ");
                        if (response.getInt("code")==401){
                            Log.d("detail not login", "onSuccess: ");
                            img_badges.setVisibility(View.GONE);
                            tv_total.setText("-");
                            user_point.setText("-");
                        }else {
                            InfoPointModel infoPointModel = InfoPointJSONHelper.getMyPointInfo(response.getJSONObject("result"));
                            img_badges.setVisibility(View.VISIBLE);
                            SafeTravelFunction.PicassoBuilder(UserDetailActivity.this).build().load(infoPointModel.getCurrentLevelIcon()).into( img_badges);
                            tv_total.setText("0");
                            user_point.setText("0");
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) { }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> params = new HashMap<>();
                params.put("access_token", Functions.getDataStringFromSP(UserDetailActivity.this, "brankas"));
                params.put("user_id", user_id);
                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                return new HashMap<>();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the refetch, so one set flag yields one refresh of both
        // counts.
        if(Functions.getDataBooleanFromSP(this,"safetravel.statusdelete.2")){
            Functions.setDataBooleanToSP(this,"safetravel.statusdelete.2",false);
            getGallery(SafeTravel.stringGetGalleries());
            getPoint(SafeTravel.stringGetInfoPoint());
        }
    }
}
