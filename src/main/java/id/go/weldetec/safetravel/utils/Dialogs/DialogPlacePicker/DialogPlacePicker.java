/*
 * A full-screen map dialog for picking a place: the user pans the map, a marker follows the camera
 * centre, and when the camera stops the centre is reverse-geocoded into the editable address
 * field. onMapReady seeds the marker and camera from the last coordinates saved in shared
 * preferences, then builds and connects the location API client, whose onConnected checks location
 * permission before showing the dialog. The shared myltlng field holds the currently chosen point;
 * camera idle, location updates and show() all overwrite it, and the confirm button hands it with
 * the address text to the caller's OnDialogPlacePicker before dismissing. The host activity's
 * layout must already contain the map fragment under R.id.map, since it is cast and used directly.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogPlacePicker;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.gamatechno.ggfw.utils.DialogBuilder;
import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import id.go.weldetec.safetravel.R;

import java.io.IOException;
import java.util.Locale;

/**
 * Implements the map-ready, client connection and location listener callbacks itself, so this same
 * instance is registered with both the map fragment and the location API client.
 */
public class DialogPlacePicker extends DialogBuilder implements DialogPlacePickerInterface.View, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {


    DialogPlacePickerPresenter presenter;
    private String TAG = "DialogPlacepicker";
    /**
     * Callbacks to the caller: onPlacePick receives the chosen point and the address text as the
     * user left it, and onPermissionGranted is invoked from onConnected just before the dialog
     * dismisses itself.
     */
    public interface OnDialogPlacePicker{
        void onPlacePick(LatLng latLng,String address);
        void onPermissionGranted();
    }

    OnDialogPlacePicker onDialogPlacePicker;
    RelativeLayout lay_dialog;
    CardView card_close, card_gps;
    LinearLayout lay_detail_nearby;
    SupportMapFragment mapFragment;
    /**
     * The single marker on the map; every update removes it and adds a replacement, so only one is
     * ever drawn. onMapReady must set it before show() or a camera listener touches it.
     */
    Marker mCurrLocationMarker;
    private Location location;
    private GoogleMap map;
    GoogleApiClient googleApiClient;
    LatLng position;
    EditText edt_lokasi;
    Button btn_lokasi;

    /**
     * Point passed to onPlacePick; it stays null until onMapReady or show() sets it, so the GPS
     * button does nothing before then.
     */
    LatLng myltlng;

    private static final long UPDATE_INTERVAL = 5000;
    private static final long FASTEST_INTERVAL = 5000;
    FusedLocationProviderClient fusedLocationClient;
    LocationRequest locationRequest;

    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * Centres the camera on the point, records it in position, then animates to zoom level t;
     * callers pass 8 for the wider initial view and 15 for the GPS button. map must already be set
     * by onMapReady.
     */
    private void onFocusMap(double lat, double lng,int t)
    {
        position = new LatLng(lat, lng);
        map.moveCamera(CameraUpdateFactory.newLatLng(position));
        map.animateCamera(CameraUpdateFactory.zoomTo(t));
    }

    /**
     * Re-reads the last saved coordinates and re-places the marker and camera each time the dialog
     * is shown. If the preferences hold no parseable number, or the map is not ready yet so map or
     * the marker is null, the exception is caught and ignored and the dialog shows with its
     * previous state.
     */
    @Override
    public void show() {
        super.show();
        try {
            location = new Location("");
            location.setLatitude(Double.valueOf(Functions.getDataStringFromSP(getContext(), "my_last_lat")));
            location.setLongitude(Double.valueOf(Functions.getDataStringFromSP(getContext(), "my_last_lng")));

            myltlng = new LatLng(location.getLatitude(), location.getLongitude());
            // Removes the earlier marker so showing the dialog again does not stack markers.
            mCurrLocationMarker.remove();
            mCurrLocationMarker = map.addMarker(new MarkerOptions().title("Lokasi Anda").position(myltlng).icon(Functions.bitmapDescriptorFromVector(getContext(),
                    R.drawable.marker_user)));
                    onFocusMap(location.getLatitude(), location.getLongitude(), 8);
        }catch (Exception e)
        {
            }

    }

    /**
     * Detaches this dialog's callbacks before disconnecting, so later connection events are no
     * longer delivered here; googleApiClient stays null until onMapReady runs, hence the null
     * check.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (googleApiClient != null) {
            googleApiClient.unregisterConnectionCallbacks(this);
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient.disconnect();
        }
    }

    /**
     * The view fields are assigned inside initComponent, so everything below that uses them,
     * starting with setFullScreen(lay_dialog), depends on those lookups having run first.
     */
    public DialogPlacePicker(final Context context, FragmentActivity activity, OnDialogPlacePicker onDialogPlacePicker) {
        super(context, R.layout.dialog_place_picker);
        this.onDialogPlacePicker = onDialogPlacePicker;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());
        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                lay_detail_nearby = (LinearLayout) dialog.findViewById(R.id.lay_detail_nearby);
                card_close = (CardView) dialog.findViewById(R.id.card_close);
                card_gps = (CardView) dialog.findViewById(R.id.card_gps);
                lay_dialog = (RelativeLayout)dialog.findViewById(R.id.lay_dialog);
                edt_lokasi = (EditText) dialog.findViewById(R.id.edt_lokasi);
                btn_lokasi = (Button)dialog.findViewById(R.id.btn_lokasi);
            }
        });
        setFullScreen(lay_dialog);
        setAnimation(R.style.DialogTopAnimation);
        setTransparentBackground(true);
        card_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        card_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a known point there is nothing to focus on; zoom 15 is closer than the
                // initial 8.
                if (myltlng != null)
                {
                    onFocusMap(myltlng.latitude, myltlng.longitude, 15);
                }

            }
        });
        btn_lokasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the last camera-idle centre, or the seeded location if the map never
                // moved, together with the address text, which the user may have edited by hand.
                onDialogPlacePicker.onPlacePick(myltlng,edt_lokasi.getText().toString());
                dismiss();
            }
        });

        // Map loading is asynchronous; the rest of the map setup happens in onMapReady.
        mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Without Play Services the dialog closes at once, though the presenter and bottom sheet
        // below are still created.
        if (!Functions.checkPlayServices(context)) {
            Functions.ToastShort(getContext(), "Anda perlu menginstal Google Play Services untuk menjalankan fitur ini");
            dismiss();
        }

        presenter = new DialogPlacePickerPresenter(getContext(),this);

        initBottomSheetView();
    }

    /**
     * The address panel starts fully collapsed with a peek height of 0, and every state change
     * resets it to 0; only onCameraIdle raises the peek to the panel's height to reveal it.
     */
    private void initBottomSheetView()
    {
        bottomSheetBehavior = BottomSheetBehavior.from(lay_detail_nearby);
        bottomSheetBehavior.setPeekHeight(0);
        BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState)
            {
                bottomSheetBehavior.setPeekHeight(0);
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        };
        bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
    }

    /**
     * The dialog is shown only once the location client connects and at least one of fine or
     * coarse location permission is held; if neither is held, the caller is notified, the dialog
     * is dismissed and a toast is shown.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onDialogPlacePicker.onPermissionGranted();
            dismiss();
            Functions.ToastShort(getContext(),"Anda perlu memberi izin fitur GPS terlebih dahulu");
            return;
        }
        // Calls the base show() directly, so the saved-coordinate reset in this class's show() is
        // skipped here.
        super.show();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Copies only latitude and longitude into a fresh Location, makes the new fix the chosen point
     * and recentres at zoom 8.
     */
    @Override
    public void onLocationChanged(Location location) {
        this.location = new Location("");
        this.location.setLatitude(location.getLatitude());
        this.location.setLongitude(location.getLongitude());

        myltlng = new LatLng(this.location.getLatitude(), this.location.getLongitude());
        onFocusMap(myltlng.latitude, myltlng.longitude, 8);
    }

    /**
     * These loading and error callbacks from the MVP view contract have no effect in this dialog.
     */
    @Override
    public void onShowLoading(Boolean loading) {

    }

    @Override
    public void onHideLoading(Boolean loading) {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * Seeds the marker and camera at zoom 8 from the saved coordinates, then creates and connects
     * the location client. Double.valueOf throws here if the saved values are missing or not
     * numbers, and nothing in this method catches it.
     */
    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        location = new Location("");
        location.setLatitude(Double.valueOf(Functions.getDataStringFromSP(getContext(), "my_last_lat")));
        location.setLongitude(Double.valueOf(Functions.getDataStringFromSP(getContext(), "my_last_lng")));
        myltlng = new LatLng(this.location.getLatitude(), this.location.getLongitude());

       mCurrLocationMarker =  this.map.addMarker(new MarkerOptions().title("Lokasi Anda").position(myltlng).icon(Functions.bitmapDescriptorFromVector(getContext(),
                R.drawable.marker_user)));
        onFocusMap(location.getLatitude(), location.getLongitude(), 8);
        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleApiClient.connect();

        // While the camera moves, the marker is redrawn at the camera target on every event, so it
        // appears pinned to the centre of the screen.
        this.map.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                mCurrLocationMarker.remove();
                LatLng currentCenterLatLng =
                        DialogPlacePicker.this.map.getCameraPosition().target;
                mCurrLocationMarker = DialogPlacePicker.this.map.addMarker(new MarkerOptions().title("Lokasi Anda").position(currentCenterLatLng).icon(Functions.bitmapDescriptorFromVector(getContext(),
                        R.drawable.marker_user)));
            }
        });

        // When movement stops, the centre becomes the chosen point and its address is looked up.
        // The bottom sheet is then made non-hideable and given a peek equal to the panel's height
        // so the address shows.
        this.map.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                mCurrLocationMarker.remove();
                LatLng currentCenterLatLng =
                        DialogPlacePicker.this.map.getCameraPosition().target;
                mCurrLocationMarker = DialogPlacePicker.this.map.addMarker(new MarkerOptions().title("Lokasi Anda").position(currentCenterLatLng).icon(Functions.bitmapDescriptorFromVector(getContext(),
                        R.drawable.marker_user)));
                getAddress(currentCenterLatLng.latitude, currentCenterLatLng.longitude);
                bottomSheetBehavior.setHideable(false);
                bottomSheetBehavior.setPeekHeight(lay_detail_nearby.getHeight());
                myltlng = new LatLng(currentCenterLatLng.latitude, currentCenterLatLng.longitude);
            }
        });
    }

    /**
     * Reverse-geocodes to at most one result and writes its first address line into the edit
     * field, keeping only the text before the first hyphen; for example "Jalan A - Kota B" becomes
     * "Jalan A ". No result raises IndexOutOfBoundsException, which leaves the field unchanged,
     * while an IOException is only printed. The lookup runs synchronously on the caller's thread,
     * here the map's idle callback.
     */
    public void getAddress(double lat, double lng) {
        Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
        try {
            Address obj = geocoder.getFromLocation(lat, lng, 1).get(0);
            String add = obj.getAddressLine(0);

            Log.v("RANI", "Address" + add);
            if (add.contains("-")) add =add.split("-")[0];
            edt_lokasi.setText(add);


        } catch (IOException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
        }
    }
}
