/*
 * Shows a full-screen dialog with a clustered Google map of places around the user's last stored
 * position, a bottom sheet for the tapped place and a category filter. The constructor binds
 * views, wires the buttons and asks the map fragment for its map. onMapReady builds the cluster
 * manager and connects a location client. onConnected then checks permission, shows the dialog,
 * centres on the stored position and asks the presenter for markers. These come back through
 * onAddMarker and onAddMarkers, which append to the shared nearbyModels list and fit the camera to
 * every item.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogMapNearby;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.gamatechno.ggfw.ClusteringMap.Cluster;
import com.gamatechno.ggfw.ClusteringMap.ClusterManager;
import com.gamatechno.ggfw.ClusteringMap.DefaultIconGenerator;
import com.gamatechno.ggfw.ClusteringMap.IconGenerator;
import com.gamatechno.ggfw.utils.DialogBuilder;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.Haversine;
import com.gamatechno.ggfw_ui.utils.XUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;
import id.go.weldetec.safetravel.utils.Dialogs.DialogUmum;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @see DialogMapNearbyInterface.View
 */
public class DialogMapNearby extends DialogBuilder implements
        DialogMapNearbyInterface.View, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Both intervals are in milliseconds, so fixes are requested every 5 seconds and no faster.
     */
    private static final long UPDATE_INTERVAL = 5000;
    private static final long FASTEST_INTERVAL = 5000;
    private String TAG = "DialogMapNearby";
    private GoogleMap map;
    private GoogleApiClient googleApiClient;
    /**
     * Set only in onConnected from the stored coordinates; show() closes the dialog while it is
     * null, and the filter re-adds the user marker only when it is set.
     */
    private Location location;
    private LocationRequest locationRequest;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * The last point the camera was centred on by either onFocusMap overload.
     */
    LatLng position;
    TextView tv_title;
    TextView tv_distance;
    TextView tv_location;
    RelativeLayout lay_dialog;
    CardView card_close;
    CardView card_filter;
    CardView card_gps;
    LinearLayout lay_detail_nearby;
    CardView card_direction;
    ImageView img_nearby;
    SupportMapFragment mapFragment;

    /**
     * Created in onMapReady; onUpdateMap uses it, so markers can only be placed after the map is
     * ready.
     */
    private ClusterManager<NearbyModel> mClusterManager;
    DialogMapNearbyPresenter presenter;
    FusedLocationProviderClient fusedLocationClient;
    /**
     * The country passed to every presenter marker request, both filtered and unfiltered.
     */
    String country_id = "";
    DialogUmum dialogUmum;
    /**
     * The last filter chosen, used to reopen the filter dialog with that choice selected.
     */
    CommonModel checkedFilterModel;
    OnDialogMapNearby onDialogMapNearby;
    /**
     * nearbyModels is what the map shows and is cleared on each filter change; perwakilanModels
     * keeps the constructor's items so a filter can add them back after that clear.
     */
    List<NearbyModel> nearbyModels;
    List<NearbyModel> perwakilanModels = new ArrayList<>();

    /**
     * User position from the stored coordinates. While it is null the GPS button does nothing, the
     * directions button is ignored and distances read 0.
     */
    LatLng myltlng;

    public DialogMapNearby(Context context, FragmentActivity fragmentActivity, String country_id, List<NearbyModel> nearbyModels, OnDialogMapNearby onDialogMapNearby) {
        super(context, R.layout.dialog_map_nearby);

        this.onDialogMapNearby = onDialogMapNearby;
        this.country_id = country_id;
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(getContext());

        initComponent(new OnInitComponent() {
            @Override
            public void initComponent(Dialog dialog) {
                lay_detail_nearby = dialog.findViewById(R.id.lay_detail_nearby);
                card_direction = dialog.findViewById(R.id.card_direction);
                tv_title = dialog.findViewById(R.id.tv_title);
                tv_distance = dialog.findViewById(R.id.tv_distance);
                tv_location = dialog.findViewById(R.id.tv_location);
                card_close = dialog.findViewById(R.id.card_close);
                card_filter = dialog.findViewById(R.id.card_filter);
                card_gps = dialog.findViewById(R.id.card_gps);
                lay_dialog = dialog.findViewById(R.id.lay_dialog);
                img_nearby = dialog.findViewById(R.id.img_nearby);
            }
        });

        // Uses lay_dialog, so the lookups above must already have filled the fields by this point.
        setFullScreen(lay_dialog);
        setAnimation(R.style.DialogTopAnimation);
        setTransparentBackground(true);

        card_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        card_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDialogFilter();
            }
        });

        card_gps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(myltlng != null){
                    // Zoom 15 is closer than the zoom 8 used when the dialog first centres on the
                    // user.
                    onFocusMap(myltlng.latitude, myltlng.longitude, 15);
                }
            }
        });

        // Requires a SupportMapFragment with id map in the given activity's fragment manager; the
        // map arrives later in onMapReady.
        mapFragment = (SupportMapFragment) fragmentActivity.getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Set up before the Play Services check, because dismiss() calls hideBottomSheet, which
        // needs bottomSheetBehavior.
        initBottomSheetView();
        // On failure the dialog is dismissed, but construction still runs the lines below.
        if (!Functions.checkPlayServices(context)) {
            Functions.ToastShort(getContext(), "Anda perlu menginstal Google Play Services untuk menjalankan fitur ini");
            dismiss();
        }
        presenter = new DialogMapNearbyPresenter(getContext(), this);

        // Both lists get their own copies of the caller's items, so later adds and clears here
        // leave the caller's list unchanged.
        this.nearbyModels = new ArrayList<>();
        for(NearbyModel nearbyModel : nearbyModels){
            perwakilanModels.add(nearbyModel);
            this.nearbyModels.add(nearbyModel);
        }
    }

    /**
     * Update nearby and focus
     *
     */
    private void onUpdateMap() {
        // Replaces the cluster items with the whole current list, then fits the camera to a box
        // around every item with no padding. For example, the user marker plus two places gives a
        // box spanning all three.
        mClusterManager.setItems(nearbyModels);

        LatLngBounds.Builder bc = new LatLngBounds.Builder();
        for(NearbyModel nearbyModel : nearbyModels){
            bc.include(new LatLng(nearbyModel.getLatitude(), nearbyModel.getLongitude()));
        }

        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bc.build(), 0);
        // A failed animation is ignored and the camera stays where it was.
        try {
            map.animateCamera(cu);
        }catch (Exception e){

        }
    }

    /**
     * Fills the detail sheet for a tapped place. Distance runs from myltlng to the place (0 when
     * no position is stored) and is shown with two decimals at most, e.g. 12.3456 gives "12.35 Km".
     */
    private void onUpdateDetailNearby(final NearbyModel nearbyModel) {
        tv_title.setText(nearbyModel.getTitle());
        tv_location.setText(nearbyModel.getAlamat());

        // The listener is replaced on each tap so it targets the place last shown. It does nothing
        // without a user position; otherwise it opens an ACTION_VIEW intent with the start and
        // destination coordinates.
        card_direction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myltlng == null) return;
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://maps.google.com/maps?" +
                                "saddr="+myltlng.latitude+","+myltlng.longitude+"&"+
                                "daddr="+nearbyModel.getLat() + "," + nearbyModel.getLongitude()));
                getContext().startActivity(intent);
            }
        });

        // The image loads asynchronously, showing default_bg while loading and img_no_image if
        // loading fails.
        SafeTravelFunction.PicassoBuilder(getActivity()).build().load(nearbyModel.getImage())
                .placeholder(R.drawable.default_bg)
                .error(R.drawable.img_no_image)
                .into(img_nearby);

        DecimalFormat format = new DecimalFormat("##.##");
        double km = myltlng == null ? 0 : Haversine.distance(myltlng.latitude,myltlng.longitude, nearbyModel.getLat(), nearbyModel.getLongitude());
        String distanceKm = format.format(km);

        tv_distance.setText(distanceKm+" Km");
    }

    /**
     * Init Bottom Sheet method
     *
     */
    private void initBottomSheetView() {
        // A peek height of 0 keeps the sheet out of view until a place marker is tapped and sets a
        // real peek height.
        bottomSheetBehavior = BottomSheetBehavior.from(lay_detail_nearby);
        bottomSheetBehavior.setPeekHeight(0);


        // Every state change resets the peek height to 0, so once the user drags the sheet it
        // cannot settle back to a visible peek.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // hide auto dragging for detail nearby
                bottomSheetBehavior.setPeekHeight(0);
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Asks for high-accuracy fixes at the 5 second interval. Without fine or coarse location
     * permission it notifies the listener, closes the dialog and stops.
     */
    private void startLocationUpdates() {
        // Create the location request
        locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL);
        // Request location updates
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onDialogMapNearby.onPermissionGranted();
            dismiss();
            Functions.ToastShort(getContext(), "Anda perlu memberi izin fitur GPS terlebih dahulu");
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }

    /**
     * Recentres without changing zoom, unlike the three-argument overload.
     */
    private void onFocusMap(double lat, double lng) {
        position = new LatLng(lat, lng);
        map.moveCamera(CameraUpdateFactory.newLatLng(position));
    }

    /**
     * focus map to latlng
     * @param lat latitude
     * @param lng longitude
     * @param zoom zoom size
     */
    private void onFocusMap(double lat, double lng, int zoom) {
        // The move is instant; only the zoom change is animated.
        position = new LatLng(lat, lng);
        map.moveCamera(CameraUpdateFactory.newLatLng(position));
        map.animateCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    /**
     * zoom when cluster clicked
     *
     * @param cluster cluster object
     */
    private void onClusterClicking(Cluster<NearbyModel> cluster) {

        // Clusters that DialogNearbyHelper does not report as zoomable are ignored.
        if (!DialogNearbyHelper.isZoomable(cluster.getItems()))
            return;
        try {
            LatLng location = new LatLng(cluster.getLatitude(), cluster.getLongitude());
            // Zooms in to the next whole level, over 300 ms. For example, zoom 8.4 becomes
            // floor(9.4) = 9.
            float zoomTo = (float) Math.floor(map.getCameraPosition().zoom + 1);
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, zoomTo), 300, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        // Unregistering and disconnecting the location client stops its callbacks from reaching a
        // closed dialog. googleApiClient is null if the map never became ready.
        super.dismiss();
        hideBottomSheet();
        if (googleApiClient != null) {
            googleApiClient.unregisterConnectionCallbacks(this);
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The location client is built only here, because onConnected moves the camera and adds
        // markers, which need map and mClusterManager.
        this.map = map;
        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        googleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleApiClient.connect();

        mClusterManager = new ClusterManager<>(getContext(), this.map);
        // The cluster manager receives the map's camera-idle events.
        this.map.setOnCameraIdleListener(mClusterManager);
        mClusterManager.setCallbacks(new ClusterManager.Callbacks<NearbyModel>() {
            @Override
            public boolean onClusterClick(Cluster<NearbyModel> cluster) {
                onClusterClicking(cluster);
                return true;
            }

            @Override
            public boolean onClusterItemClick(final NearbyModel nearbyModel) {
                // A "user" item hides the detail sheet. Any other item fills the sheet and sets
                // its peek height to the sheet's full height, which shows it; with hideable off it
                // cannot be swiped away.
                if (!nearbyModel.getType().equals("user")) {
                    onUpdateDetailNearby(nearbyModel);

                    bottomSheetBehavior.setHideable(false);
                    bottomSheetBehavior.setPeekHeight(lay_detail_nearby.getHeight());

                } else {
                    hideBottomSheet();
                }
                // In both cases the camera recentres on the tapped item at the current zoom.
                onFocusMap(nearbyModel.getLat(), nearbyModel.getLng());
                return true;
            }
        });

        final DefaultIconGenerator fragment = new DefaultIconGenerator<>(getContext());
        // Clusters use the default generator's icons, and each single place is drawn with the icon
        // its own model supplies.
        IconGenerator iconGenerator = new IconGenerator<NearbyModel>() {
            @Override
            public BitmapDescriptor getClusterIcon(Cluster<NearbyModel> cluster) {
                return fragment.getClusterIcon(cluster);
            }

            @Override
            public BitmapDescriptor getClusterItemIcon(NearbyModel clusterItem) {
                return clusterItem.getIcon();
            }
        };
        mClusterManager.setIconGenerator(iconGenerator);

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Without either location permission the listener is told, the dialog closes and nothing
        // else runs.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onDialogMapNearby.onPermissionGranted();
            dismiss();
            Functions.ToastShort(getContext(), "Anda perlu memberi izin fitur GPS terlebih dahulu");
            return;
        }

        // Calls the parent's show directly, skipping this class's show(), so the dialog stays open
        // even when no stored position exists.
        super.show();

        // Centring and marker requests happen only when the stored latitude is non-empty. The
        // longitude is read without its own check, and a non-numeric stored value would make
        // Double.valueOf throw.
        if (!Functions.getDataStringFromSP(getContext(), "my_last_lat").equals("")) {
            location = new Location("");
            location.setLatitude(Double.valueOf(Functions.getDataStringFromSP(getContext(), "my_last_lat")));
            location.setLongitude(Double.valueOf(Functions.getDataStringFromSP(getContext(), "my_last_lng")));

            myltlng = new LatLng(location.getLatitude(), location.getLongitude());

            /** Focus to last location */
            onFocusMap(location.getLatitude(), location.getLongitude(), 8);

            // The user is added as a marker of type "user", which the item-click handler treats
            // differently; the places for country_id are then requested.
            presenter.addMarker(new NearbyModel(getContext(), "user", location.getLatitude(), location.getLongitude()));
            // get perwakilan
            presenter.requestMarker(country_id);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended: " + i);
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed: " + connectionResult.getErrorMessage());
        // A failed connection closes the dialog and shows a message.
        dismiss();
        Functions.ToastShort(getContext(), "Lokasi GPS tidak dapat ditemukan");
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onAddMarker(NearbyModel nearbyModel) {
        // Each single marker is appended and the camera is fitted to all items again, so the view
        // widens as markers arrive.
        nearbyModels.add(nearbyModel);
        Log.d(TAG, "onAddMarker: "+ nearbyModels.size());
        onUpdateMap();
    }

    @Override
    public void onAddMarkers(List<NearbyModel> nearbyModelList) {
        // Appends the whole batch and fits the camera once at the end instead of once per item.
        for (NearbyModel nearbyModel : nearbyModelList){
            nearbyModels.add(nearbyModel);
        }
        onUpdateMap();
    }

    @Override
    public void onRemoveMarker(NearbyModel nearbyModel) {

    }

    @Override
    public void onClickMarker(NearbyModel nearbyModel) {

    }

    @Override
    public void onClickCluster(Cluster<NearbyModel> cluster) {

    }

    @Override
    public void onEmptyMarkers() {
        // Shows a message when the result contains no places for this country.
        Functions.ToastShort(getContext(), "Destinasi tidak ditemukan di negara ini");
    }

    @Override
    public void onShowLoading(Boolean showProgress) {
        // The showProgress flag is not read; the loading dialog opens on every call.
        XUtils.CreateDialog(getContext(), R.mipmap.ic_launcher_round);
    }

    @Override
    public void onHideLoading(Boolean showProgress) {
        XUtils.CloseLoadingDialog(getContext());
    }

    @Override
    public void onError(String error) {
        // The error text is not shown; the user sees a fixed server message instead.
        Functions.ToastShort(getContext(), "Bermasalah dengan server");
    }

    @Override
    public void show() {
        /**
         * show the dialog and close it again
         * when no location is known
         */
        super.show();

        // location is set only in onConnected, so calling show() before a stored position has been
        // read closes the dialog again.
        if (location == null) {
            Functions.ToastShort(getContext(), "Ada yang bermasalah dengan GPS Anda");
            dismiss();
        }
    }

    private void initDialogFilter() {
        // The filter dialog and its callback are built once and reused each time the filter opens.
        if (dialogUmum == null) {
            dialogUmum = new DialogUmum(getContext(), DialogNearbyHelper.getStaticFilter(), "Pilih kategori destinasi", new DialogUmum.OnDialogClick() {
                @Override
                public void onDialogClick(final CommonModel item) {
                    checkedFilterModel = item;

                    // hide bottom
                    hideBottomSheet();

                    // Each choice starts from an empty list, re-adding the user marker when a
                    // position is known.
                    nearbyModels.clear();
                    if (location != null) {
                        presenter.addMarker(new NearbyModel(getContext(), "user", location.getLatitude(), location.getLongitude()));
                    }

                    // An empty id restores the constructor's items and requests every category. Id
                    // "5" also restores those items before its filtered request. Any other id
                    // shows only the filtered results.
                    if (item.getId().equals(""))
                    {
                        presenter.addMarker(perwakilanModels);
                        presenter.requestMarker(country_id);
                    }
                    else
                    {
                        if(item.getId().equals("5")){
                            presenter.addMarker(perwakilanModels);
                        }
                        presenter.requestMarker(country_id, item.getId());
                    }
                }
            });
        }
        // Once a filter has been chosen, the dialog reopens with that choice selected.
        if (checkedFilterModel == null) {
            dialogUmum.show();
        } else {
            dialogUmum.show(checkedFilterModel);
        }
    }

    /**
     * Hide bottom sheet
     *
     */
    private void hideBottomSheet() {
        // Setting hideable with a peek of 0 lets the sheet leave the screen, reversing what the
        // item-click handler sets.
        bottomSheetBehavior.setHideable(true);
        bottomSheetBehavior.setPeekHeight(0);
    }

    public interface OnDialogMapNearby {
        void onPermissionGranted();
    }
}
