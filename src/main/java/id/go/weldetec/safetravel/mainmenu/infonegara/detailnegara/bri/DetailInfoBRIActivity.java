/*
 * Shows one office record passed in the launching intent under "bri_data": its name, address,
 * phone and fax fill text views, and a map shows one marker at its coordinates. onCreate reads the
 * record, hides the phone and fax controls whose values are null, wires the copy and dial icons to
 * onClick, and requests the map last, so onMapReady runs after the record field is set. onClick
 * copies a field to the clipboard with a toast or opens the dialer. onMapReady styles the map,
 * places the marker and moves the camera with help from areBoundsTooSmall.
 */
package id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.bri;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.helper.BaseToolbarActivity;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;

public class DetailInfoBRIActivity extends BaseToolbarActivity implements View.OnClickListener,OnMapReadyCallback {
    /**
     * Record shown by this screen. It is set once in onCreate from the intent and read by onClick
     * and onMapReady.
     */
    CommonModel commonModel;
    ClipData clip;
    ClipboardManager clipboard;
    TextView tv_nama,tv_alamat,tv_fax,tv_notelp ;
    ImageView img_copy_alamat,img_copy_fax,img_telp,img_copy_name;
    private GoogleMap map;
    SupportMapFragment mapFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info_bri);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_HOME_AS_UP);
        img_copy_name = (ImageView)findViewById(R.id.img_copy_name);
        img_copy_alamat = (ImageView)findViewById(R.id.img_copy_address);
        img_copy_fax = (ImageView)findViewById(R.id.img_copy_fax);
        img_telp = (ImageView)findViewById(R.id.img_telp);
        tv_nama = (TextView)findViewById(R.id.tv_nama);
        tv_alamat = (TextView)findViewById(R.id.tv_alamat);
        tv_notelp = (TextView)findViewById(R.id.tv_notelp);
        tv_fax = (TextView)findViewById(R.id.tv_fax);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        getSupportActionBar().setTitle("Detail Perwakilan BRI");
        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Without this extra the field stays null. The launcher must supply the record under the
        // same key, as the list adapter does.
        if (getIntent().hasExtra("bri_data")) {
            commonModel = (CommonModel) getIntent().getSerializableExtra("bri_data");

        }

        try {
            tv_alamat.setText(commonModel.getAddress());
            tv_nama.setText(commonModel.getName());
        }catch (NullPointerException e){

        }

        // A null phone hides the dial icon, so the dial branch in onClick, which calls replaceAll
        // on the number, is reached only for a non-null number.
        if(commonModel.getNotelp()==null){
            tv_notelp.setText("-");
            img_telp.setVisibility(View.GONE);
        }else{
            tv_notelp.setText("No Telp. "+commonModel.getNotelp());
        }
        // A null fax hides both its text and its copy icon, so the fax copy branch runs only when
        // a fax string exists.
        if(commonModel.getFax()==null){
            tv_fax.setVisibility(View.GONE);
            img_copy_fax.setVisibility(View.GONE);
        }else{
            tv_fax.setText("No Fax. "+commonModel.getFax());

        }
        img_copy_name.setOnClickListener(this);
        img_copy_alamat.setOnClickListener(this);
        img_copy_fax.setOnClickListener(this);
        img_telp.setOnClickListener(this);
        // Requested after the record and views are set, because onMapReady reads the coordinates
        // and name from commonModel.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_copy_address:
                clip = ClipData.newPlainText("Alamat Perwakilan", commonModel.getAddress());
                clipboard.setPrimaryClip(clip);
                Functions.ToastShort(this,"Alamat Perwakilan telah disalin ke clipboard");
                break;
            case R.id.img_copy_fax:
                clip = ClipData.newPlainText("Nomor Fax Perwakilan", commonModel.getFax());
                clipboard.setPrimaryClip(clip);
                Functions.ToastShort(this,"Nomor Fax telah disalin ke clipboard");
                break;
            case R.id.img_copy_name:
                clip = ClipData.newPlainText("Nama Perwakilan", commonModel.getName());
                clipboard.setPrimaryClip(clip);
                Functions.ToastShort(this,"Nama Perwakilan telah disalin ke clipboard");
                break;
            case R.id.img_telp:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // Spaces are stripped before the URI is built, so "+966 11 2795857" becomes
                // "tel:+966112795857". ACTION_DIAL only opens the dialer with the number filled in
                // and needs no call permission.
                intent.setData(Uri.parse("tel:" +commonModel.getNotelp().replaceAll(" ", "")));
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.

            boolean success = googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.stylized_map));

            // setMapStyle returns false when the JSON cannot be parsed. The map keeps the default
            // style in that case, so only a log line is written.
            if (!success) {
                Log.e(".galleryPlaceActivity","Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(".galleryPlaceActivity","Can't find style. Error: ",e);
        }
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        // The stored strings are parsed here. A value that is not a decimal number throws
        // NumberFormatException from this callback.
        MarkerOptions mMarker= new MarkerOptions()
                .position(new LatLng(Double.parseDouble(commonModel.getLat()),Double.parseDouble(commonModel.getLng())))
                .title(commonModel.getName());
        mMarker.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
        map.addMarker(mMarker);
        b.include(mMarker.getPosition());
        // Only one point is included, so both corners of these bounds are that same point.
        LatLngBounds bounds = b.build();

        // Both corners are the same point here, 0 m apart, which is below 300, so the camera
        // centres on the marker at zoom 17. newLatLngBounds with 150 px padding is used when the
        // diagonal is at least 300 m.
        if(areBoundsTooSmall(bounds,300)){
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 17));
        }else{
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 150);
            map.animateCamera(cu);
        }
        // The my-location layer is turned on only when fine or coarse location access is already
        // granted. setMyLocationEnabled requires one of them.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
    }
    /**
     * Measures the diagonal from the south-west to the north-east corner in metres.
     * Location.distanceBetween writes that distance into result[0], and the method reports whether
     * it is shorter than the given minimum.
     */
    private boolean areBoundsTooSmall(LatLngBounds bounds, int minDistanceInMeter) {
        float[] result = new float[1];
        Location.distanceBetween(
                bounds.southwest.latitude,
                bounds.southwest.longitude,
                bounds.northeast.latitude,
                bounds.northeast.longitude,
                result);
        return result[0] < minDistanceInMeter;
    }
}
