/*
 * Hosts a four-tab pager of places for one country (worship, health, culinary, tourist), and lets
 * a logged-in user add a place to the current tab. The country id and name come from the launching
 * intent, and the last known location comes from shared preferences. Both are handed to
 * TabPlacesFragmentAdapter. Selecting a tab rewrites the shared title, place_id and
 * intent_add_place, which the add dialog and onActivityResult read later. Image results pass
 * through EasyImage, then UCrop, then handleCropResult, and the cropped bitmap goes to the
 * DialogAddPlaces instance.
 */
package id.go.weldetec.safetravel.countrymode;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.gamatechno.ggfw.easyphotopicker.DefaultCallback;
import com.gamatechno.ggfw.easyphotopicker.EasyImage;
import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.yalantis.ucrop.UCrop;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.mainmenu.places.AddPlacesActivity;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.Dialogs.DialogAddPlaces.DialogAddPlaces;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlacesActivity extends ActivityWithPermit {
    /**
     * Label of the selected tab, shown in the confirmation message and passed to DialogAddPlaces.
     * It starts at the first tab's value and onTabSelected replaces it.
     */
    String title = "Tempat Ibadah";
    private boolean isHideToolbarView = false;
    String sCountryName = "";
    String sCountryStatus = "";
    String sCountryFlag = "";
    int countryIndicator = 0;
    int countryId = 0;
    private boolean isFromRefreshed = false;
    private Toolbar toolbar;
    Intent intent_add_place;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Every crop writes to this one file in the app cache directory via mDestinationUri, so each
     * new crop targets the same path.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temporary_file.jpg";
    private Uri mDestinationUri;

    RelativeLayout emptyLayout,networkErrorLayout, dataErrorLayout;
    RelativeLayout preloadLayout;
    Bundle data;
    DialogAddPlaces dialogAddPlaces;
    /**
     * Request code under which onActivityResult reads the returned intent as a PlacePicker place.
     */
    private static final int PLACE_PICKER_REQUEST = 1809;
    /**
     * Category code of the selected tab: 3 for tab 0, 4 for tab 1, 2 for tab 2, and 1 for tab 3.
     * These match the codes TabPlacesFragmentAdapter passes to each page.
     */
    int place_id = 3;

    List<DetailNegaraModel> listDetailNegara;
    List<String> listTab;

    Uri mImageCaptureUri = null;
    Bitmap bitmap = null;

    TextView mTempCuaca;
    TextView mCuaca;
    TextView mSubCuaca;
    ImageView mImgCuaca;

    TableHelper tableHelper;

    ImageView mLandmark;

    public static boolean active = false;

    private LatLng mylocation;

    // widget
    FloatingActionButton fab_add;
    TabPlacesFragmentAdapter adapter;
    CommonModel model;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_places);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //temp image
        mDestinationUri = Uri.fromFile(new File(getCacheDir(), TEMP_PHOTO_FILE_NAME));

        tableHelper = new TableHelper(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Destinasi");

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view);

        mImgCuaca =(ImageView)findViewById(R.id.ivCuaca);
        mCuaca = (TextView)findViewById(R.id.tvCuaca);
        mTempCuaca = (TextView)findViewById(R.id.tvAngkaCuaca);
        mSubCuaca = (TextView)findViewById(R.id.tvSubCuaca);

        mLandmark = (ImageView)findViewById(R.id.img_landmark_detail_negara);

        fab_add = (FloatingActionButton) findViewById(R.id.fab_add);

        model = new CommonModel();

        // Filled with the first tab's values, so an add flow started before any tab change uses
        // "Tempat Ibadah" and code "3".
        intent_add_place = new Intent(this, AddPlacesActivity.class);
        intent_add_place.putExtra("id", 1);
        intent_add_place.putExtra("title", "Tempat Ibadah");
        intent_add_place.putExtra("place_id","3");

        data = new Bundle();
        // The new Bundle is replaced by the intent extras at once. Without extras, data is null,
        // countryId stays 0 and no subtitle is set.
        data = getIntent().getExtras();
        if (data != null){
            countryId = data.getInt("country_id");
            sCountryName = data.getString("country_name");

            getSupportActionBar().setSubtitle(sCountryName);

        }

        // Only the latitude key is checked for emptiness, and both stored strings are parsed with
        // Double.valueOf, so both must hold numeric text. If the latitude is empty, mylocation
        // stays null and the adapter receives null.
        if (!TextUtils.isEmpty(Functions.getDataStringFromSP(this, "my_last_lat"))) {
            double myLastLat = Double.valueOf(Functions.getDataStringFromSP(this,  "my_last_lat"));
            double myLastLng = Double.valueOf(Functions.getDataStringFromSP(this, "my_last_lng"));

            mylocation = new LatLng(myLastLat, myLastLng);
        }

        listDetailNegara = new ArrayList<>();
        listTab = new ArrayList<>();
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        // With four tabs, a limit of 4 on each side keeps all the other pages in memory once they
        // are created.
        viewPager.setOffscreenPageLimit(4);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linked before any adapter exists. The tab strip is filled from the adapter's page titles
        // when setupViewPager sets the adapter on the next line.
        tabLayout.setupWithViewPager(viewPager);
        setupViewPager(viewPager);

        // The add button's visibility follows the login check: visible on the true callback, gone
        // on the false one.
        SafeTravelFunction.checkLoginStatus(this, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                fab_add.setVisibility(View.VISIBLE);
            }

            @Override
            public void onEventFalse() {
                fab_add.setVisibility(View.GONE);
            }
        });

        intent_add_place = new Intent(this, AddPlacesActivity.class);
        intent_add_place.putExtra("id", 1);
        intent_add_place.putExtra("title", "Tempat Ibadah");
        intent_add_place.putExtra("place_id","3");


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case rebuilds the add intent so that no extras from the previous tab
                // remain. For example, selecting position 2 ("Kuliner") sets id 3, place_id "2"
                // and the field place_id to 2.
                int position = tab.getPosition();
                switch (position) {
                    case 0: //TEMPAT IBADAH
                        title = "Tempat Ibadah";
                        intent_add_place = new Intent(PlacesActivity.this, AddPlacesActivity.class);
                        intent_add_place.putExtra("id", 1);
                        intent_add_place.putExtra("title", "Tempat Ibadah");
                        intent_add_place.putExtra("place_id","3");
                        place_id = 3;
                        break;
                    case 1: //FASILITAS KESEHATAN
                        title = "Fasilitas Kesehatan";
                        intent_add_place = new Intent(PlacesActivity.this, AddPlacesActivity.class);
                        intent_add_place.putExtra("id", 2);
                        intent_add_place.putExtra("title", "Fasilitas Kesehatan");
                        intent_add_place.putExtra("place_id","4");
                        place_id = 4;
                        break;
                    case 2: //KULINER
                        title = "Kuliner";
                        intent_add_place = new Intent(PlacesActivity.this, AddPlacesActivity.class);
                        intent_add_place.putExtra("id", 3);
                        intent_add_place.putExtra("title", "Kuliner");
                        intent_add_place.putExtra("place_id","2");
                        place_id = 2;
                        break;
                    case 3: //TEMPAT WISATA
                        title = "Tempat Wisata";
                        intent_add_place = new Intent(PlacesActivity.this, AddPlacesActivity.class);
                        intent_add_place.putExtra("id", 4);
                        intent_add_place.putExtra("title", "Tempat Wisata");
                        intent_add_place.putExtra("place_id","1");
                        place_id =1;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAlertDialog();
            }
        });
    }

    /**
     * Shows a one-button notice naming the current category. On confirm, it builds DialogAddPlaces
     * the first time and afterwards calls show on the same instance with the current place_id and
     * title. That instance is also the one handleCropResult later gives the bitmap to.
     */
    private void showAlertDialog() {
        final Dialog dialog = new Dialog(PlacesActivity.this);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_lapor_alert);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
        Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
        TextView messageDialog = (TextView) dialog.findViewById(R.id.tv_alert_lapor);
        LinearLayout no_layout = (LinearLayout) dialog.findViewById(R.id.lay_btn_no);
        TextView tv_question = (TextView) dialog.findViewById(R.id.tv_question);

        // Both the "no" button and its wrapper are hidden, leaving a single acknowledge button.
        btn_no.setVisibility(View.GONE);
        no_layout.setVisibility(View.GONE);
        btn_yes.setText("YA, SAYA MENGERTI");

        messageDialog.setText("\nPilih lokasi " + title+ " melalui tempat - tempat terdekat yang tersedia");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                PlacesActivity placesActivity = PlacesActivity.this;
                if (dialogAddPlaces == null) {
                    // Concatenating with "" turns the int code into the string the dialog expects,
                    // for example 4 becomes "4".
                    dialogAddPlaces = new DialogAddPlaces(getContext(), placesActivity, "" + place_id, title);

                } else {
                  dialogAddPlaces.show("" + place_id, title);
                }
            }
        });

        dialog.show();
    }

    /**
     * Rebuilds the pager only when a network connection is present; offline, the tap does nothing.
     */
    private void doRefresh(){
        if (Functions.isConnectedToInternet(this)) {
            if (listDetailNegara != null){
                listDetailNegara.clear();
            }

            if (listTab != null){
                // The clear is needed because setupViewPager appends four titles. Without it, a
                // reload would leave eight titles and eight pages.
                listTab.clear();
            }

            isFromRefreshed = true;

            if (adapter != null){
                // The old adapter holds the same listTab reference, so after the clear it reports
                // zero pages when notified, before the new adapter replaces it.
                adapter.notifyDataSetChanged();
            }

            setupViewPager(viewPager);
        }
    }


    /**
     * Appends the four fixed titles in the same order as the codes in onTabSelected, then installs
     * a fresh adapter carrying the current countryId and mylocation.
     */
    private void setupViewPager(ViewPager viewPager) {
        listTab.add("Tempat Ibadah");
        listTab.add("Fasilitas Kesehatan");
        listTab.add("Kuliner");
        listTab.add("Tempat Wisata");

        adapter = new TabPlacesFragmentAdapter(getSupportFragmentManager(), listTab, countryId, mylocation);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(id.go.weldetec.safetravel.R.menu.main_reload, menu);
        menu.findItem(id.go.weldetec.safetravel.R.id.action_reload);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        // The reload item triggers doRefresh and consumes the event. Other items fall through to
        // the superclass, which handles the home/up button.
        if (id == R.id.action_reload) {
            doRefresh();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true at the first type code in the set 30, 47, 28, 50. An empty list returns false,
     * and the same pattern holds for the three checks below.
     */
    private boolean isHospital(List<Integer> types){

        // place type codes counted as health facilities
        for (int type : types){
            if (type == 30
                    || type == 47
                    || type == 28
                    || type == 50){

                return true;
            }
        }

        return false;
    }

    /**
     * Matches on codes 66, 64, 67, 96, 21 and 5. For example, [12, 96] returns true on the second
     * element.
     */
    private boolean isWisata(List<Integer> types){

        // place type codes counted as tourist places
        for (int type : types){
            if   (type == 66
                    || type == 64
                    || type == 67
                    || type == 96
                    || type == 21
                    || type == 5
                    ){

                return true;
            }
        }

        return false;
    }

    /**
     * Matches on codes 62, 23 and 48.
     */
    private boolean isIbadah(List<Integer> types){

        // place type codes counted as places of worship
        for (int type : types){
            if  (type == 62
                    || type == 23
                    || type == 48
                    ){

                return true;
            }
        }

        return false;
    }

    /**
     * Matches on codes 79, 43, 29, 15 and 7.
     */
    private boolean isKuliner(List<Integer> types){

        // place type codes counted as culinary places
        for (int type : types){
            if (type == 79
                    || type == 43
                    || type == 29
                    || type == 15
                    || type == 7
                    ){

                return true;
            }
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for the place picker and crop requests.
        if (resultCode == Activity.RESULT_OK || (requestCode != PLACE_PICKER_REQUEST && requestCode != UCrop.REQUEST_CROP)) {
            if (requestCode == PLACE_PICKER_REQUEST) {
                Place place = PlacePicker.getPlace(this, data);

                // Only the first type code is read, and a first code of 0 is rejected with a toast
                // instead of opening the add screen.
                int placeTypes = place.getPlaceTypes().get(0);
                if (placeTypes == 0){

                    Functions.ToastShort(this, "Lokasi yang Anda pilih tidak tersedia");
                }else {
                    // The + "" turns each value into a String, so a null name or address is stored
                    // as "null".
                    model.setId(place.getId() + "");
                    model.setName(place.getName() + "");
                    model.setAddress(place.getAddress() + "");

                    // Reuses the intent built for the selected tab, so its category extras go
                    // along with the place. The "model" extra is overwritten on each pick.
                    startActivity(intent_add_place.putExtra("model", model));
                }


            } else if (requestCode == UCrop.REQUEST_CROP) {
                handleCropResult(data);

            } else {
                Log.d("tes","onActivityResult: huh");
                EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {

                    @Override
                    public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onImagesPicked(@NonNull List<File> imageFiles, EasyImage.ImageSource source, int type) {
                        Log.d("tes","onImagesPicked: "+imageFiles);

                        // Only the first picked file is cropped, even if several are returned.
                        mImageCaptureUri = Uri.fromFile(imageFiles.get(0));

                        startCropActivity(mImageCaptureUri);
                    }

                    @Override
                    public void onCanceled(EasyImage.ImageSource source, int type) {
                        if (source == EasyImage.ImageSource.CAMERA) {
                            // Removes the file the camera wrote before the user cancelled, if one
                            // exists.
                            File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getContext());
                            if (photoFile != null) photoFile.delete();
                        }
                    }
                });
            }


        }

    }

    private void startCropActivity(Uri uri) {
        // The crop reads the picked image and writes to mDestinationUri, the file handleCropResult
        // reads back.
        UCrop uCrop = UCrop.of(uri, mDestinationUri);

        uCrop = advancedConfig(uCrop);
        uCrop.start(this);
    }

    private UCrop basisConfig(@NonNull UCrop uCrop) {
        // Locks the crop frame to a 1:1 ratio.
        return uCrop.withAspectRatio(1.0F, 1.0F);
    }

    private UCrop advancedConfig(@NonNull UCrop uCrop) {
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // JPEG output at quality 60 on the 0 to 100 scale, trading size for detail.
        options.setCompressionQuality(60);
        options.setToolbarColor(ContextCompat.getColor(this, R.color.primary));
        // The status-bar color is set only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            options.setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
        }

        return uCrop.withOptions(options);
    }

    /**
     * Passes the bitmap to dialogAddPlaces when it exists, since it is created in the add-button
     * flow before a crop result arrives. A read failure is only logged. A missing output shows a toast.
     */
    private void handleCropResult(Intent result) {
        Uri resultUri = UCrop.getOutput(result);
        com.gamatechno.ggfw.utils.Log.DEBUG("ResultUri: " + resultUri);
        com.gamatechno.ggfw.utils.Log.DEBUG("HandleCrop Intent: " + result);
        if (resultUri != null) {
            try {
                // Decodes the whole cropped image into memory and also keeps it in the bitmap
                // field.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                com.gamatechno.ggfw.utils.Log.DEBUG("Bitmap handleCrop: " + bitmap);

                if (dialogAddPlaces != null) dialogAddPlaces.setBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Functions.ToastShort(this, "Cannot Retrieve Cropped Image");
        }
    }
}
