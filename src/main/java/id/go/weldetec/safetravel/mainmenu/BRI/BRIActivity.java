/*
 * Shows a screen with an image slider, a toolbar, and a bottom navigation bar that switches
 * between two fragments in one container. onCreate fills the slider from two built-in models and
 * creates one instance of each fragment. It then shows either the fragment restored from saved
 * state or the general-info one. Fragments are added once, tagged with their simple class name,
 * and after that are only hidden or shown, so switching keeps each fragment's state. Lookups go by
 * tag, which lets restored instances stand in for the fresh ones held in fields.
 */
package id.go.weldetec.safetravel.mainmenu.BRI;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gamatechno.ggfw_ui.slider.SliderLayout;
import com.gamatechno.ggfw_ui.slider.SliderTypes.BaseSliderView;
import com.gamatechno.ggfw_ui.slider.SliderTypes.DefaultSliderView;
import com.gamatechno.ggfw_ui.ui.BottomNavForceTitle;
import com.gamatechno.ggfw_ui.ui.ChildAnimation;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.BRI.Fragment.BriInfoUmumFragment;
import id.go.weldetec.safetravel.mainmenu.BRI.Fragment.CreditCardFragment;
import id.go.weldetec.safetravel.navbottom.dashboard.DashboardSliderModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BRIActivity extends BaseToolbarActivity implements BottomNavigationView.OnNavigationItemSelectedListener  {

    private SliderLayout mImageSlider;
    private List<DashboardSliderModel> listSliders;
    BottomNavigationView mBottomNavView;

//    Fragment
    FragmentManager mFragmentManager;

    /**
     * This is the currently selected fragment. It can be a fresh instance that was never added,
     * when a fragment with the same tag already sits in the manager.
     */
    Fragment fragment = null;
    int active_fragment = 0;
    int after_active_fragment = 0;
    Fragment creditCardFragment, briInfoUmumFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bri);

//        init Image
        mImageSlider = findViewById(R.id.slider);

//        init Data
        listSliders = new ArrayList<>();

        DashboardSliderModel data1 = new DashboardSliderModel();
        data1.setCountryName("Kartu Kredit BRI");
        data1.setSlide_photo("http://travel-portal.example/bo/assets/tmp/bri1.jpeg");
        data1.setCountryId("411");
        listSliders.add(data1);

        DashboardSliderModel data2 = new DashboardSliderModel();
        data2.setCountryName("Kartu Kredit BRI");
        data2.setSlide_photo("http://travel-portal.example/bo/assets/tmp/bri2.jpeg");
        data2.setCountryId("411");
        listSliders.add(data2);

        generateFeatureImage(listSliders);

//        set toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle("Layanan Perbankan");

//        set Fragment
        briInfoUmumFragment = BriInfoUmumFragment.newInstance();
        creditCardFragment = CreditCardFragment.newInstance();

//        init Fragment
        mFragmentManager = getSupportFragmentManager();


//        init Bottom Nav
        mBottomNavView = findViewById(R.id.btm_navigation);
        BottomNavForceTitle.disableShiftMode(mBottomNavView);

        // After recreation, the manager returns the instance saved under "fragment". It is already
        // added, so initializeNavFragment finds it by tag and only shows it.
        if (savedInstanceState != null) fragment = getSupportFragmentManager().getFragment(savedInstanceState, "fragment");
        else fragment = briInfoUmumFragment;
        initializeNavFragment(fragment);

        mBottomNavView.setOnNavigationItemSelectedListener(this);
    }

    /**
     * Adds one slider page per model and stores the name, the id parsed to an int, and the image
     * URL in the page bundle. Each map holds a single entry, so the inner loop runs once per
     * model. countryId must be numeric because Integer.valueOf throws otherwise; "411" becomes
     * 411.
     */
    private void generateFeatureImage(List<DashboardSliderModel> array){
        for (DashboardSliderModel model : array) {
            Map<String, String> file_maps = new HashMap<>();

            file_maps.clear();

            String countryName = model.getCountryName();
            String countryId = model.getCountryId();
            String img = model.getSlide_photo();
            file_maps.put(countryName, img);

            for (String name : file_maps.keySet()) {
                DefaultSliderView textSliderView = new DefaultSliderView(BRIActivity.this);

                textSliderView
                        .image(file_maps.get(name))
                        .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                ;

                //add your extra information
                textSliderView.getBundle().putString("title", countryName);
                textSliderView.getBundle().putInt("country_id", Integer.valueOf(countryId));
                textSliderView.getBundle().putString("img", img);

                mImageSlider.addSlider(textSliderView);
            }
            // These settings are reapplied on every pass of the outer loop. With an empty list,
            // none of them are applied.
            mImageSlider.setPresetTransformer(SliderLayout.Transformer.Default);
            mImageSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            mImageSlider.setCustomAnimation(new ChildAnimation());
            mImageSlider.setDuration(3000);
        }
    }

    /**
     * Adding, hiding and showing share one transaction, so hiding both fragments and then showing
     * one leaves only the chosen one visible at commit.
     */
    private void initializeNavFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Adding only when no fragment carries the tag stops repeated selections from stacking
        // copies in the container.
        if (mFragmentManager.findFragmentByTag(fragment.getClass().getSimpleName()) == null){
            fragmentTransaction.add(R.id.contentContainer, fragment, fragment.getClass().getSimpleName());
        }

        // The lookup goes by tag rather than the fields because after recreation the attached
        // fragments are the restored ones. An add made above in this same transaction is not yet
        // findable.
        Fragment generalFragment = mFragmentManager.findFragmentByTag(briInfoUmumFragment.getClass().getSimpleName());
        Fragment creditCardFragment = mFragmentManager.findFragmentByTag(this.creditCardFragment.getClass().getSimpleName());

        // On the very first call, both lookups return null, so nothing is hidden and the new
        // fragment shows because added fragments start visible. On the first switch to cards, the
        // general fragment is found and hidden while the cards fragment is added visible.
        hideFragment(fragmentTransaction, generalFragment, creditCardFragment);

        showFragment(fragment, fragmentTransaction, generalFragment, creditCardFragment);

        after_active_fragment = active_fragment;
        // Committing with state loss allowed lets a switch made after the state was saved go
        // through without throwing. That change is then missing from the saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment, FragmentTransaction fragmentTransaction, Fragment generalFragment, Fragment supplyFragment) {
        // Matching is by class name, so a restored instance of the same class counts as the chosen
        // fragment.
        if (fragment.getClass().getSimpleName().equals(briInfoUmumFragment.getClass().getSimpleName())) {
            if (generalFragment != null) {
                fragmentTransaction.show(generalFragment);
            }
        }
        if (fragment.getClass().getSimpleName().equals(creditCardFragment.getClass().getSimpleName())) {
            if (supplyFragment != null) {
                fragmentTransaction.show(supplyFragment);
            }
        }
    }

    private void hideFragment(FragmentTransaction fragmentTransaction, Fragment generalFragment, Fragment supplyFragment) {
        if (generalFragment != null) {
            fragmentTransaction.hide(generalFragment);
        }
        if (supplyFragment != null) {
            fragmentTransaction.hide(supplyFragment);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment accepts only a fragment attached to this manager, so an unadded instance is
        // replaced by the attached fragment that carries the same tag.
        Fragment toSave = fragment.isAdded() ? fragment : mFragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
        if (toSave != null && toSave.isAdded())
            getSupportFragmentManager().putFragment(outState, "fragment", toSave);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_infoumum:
                fragment = briInfoUmumFragment;
                break;
            case R.id.navigation_layanan:
                fragment = creditCardFragment;
                break;
        }
        initializeNavFragment(fragment);
        return true;
    }
}
