/*
 * Shows one gallery place: a rose map marker for the gallery passed in the "gallery" intent extra,
 * and a three-column grid of gallery items loaded page by page with POST requests. onResume resets
 * paging and loads the first page. The scroll listener asks for the next page when the end of the
 * grid is reached, gated by the loading flag, which only a status 1 response sets back to true.
 * The request callbacks, the page counter, the shared galleryModels list and the adapter together
 * keep the grid and the empty, error and preload views in step. The map is requested only when the
 * extra was present, and both onMapReady and the request parameters read galleryModel.
 */
package id.go.weldetec.safetravel.mainmenu.gallery;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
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
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.helper.ActivityWithPermit;
import id.go.weldetec.safetravel.mainmenu.gallery.Model.GalleryModel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GalleryPlaceActivity extends ActivityWithPermit implements OnMapReadyCallback {
    RecyclerView recyclerView;
    LinearLayoutManager mLayoutManager;
    GalleryRectAdapter rectAdapter;
    RelativeLayout comingSoonLayout;

    /**
     * Next page number to request; it starts at 1 and is advanced only after a successful page, so
     * page 1 also decides whether the preload view shows and whether the list is cleared.
     */
    int page = 1;

    GalleryModel galleryModel;
    Bundle data;
    Toolbar toolbar;

    SupportMapFragment mapFragment;

    private GoogleMap map;
    String cityId;

    List<GalleryModel> galleryModels;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    /**
     * fromPlace is the numeric id of the passed gallery, or 0 without the extra, and is handed to
     * the adapter.
     */
    int totalItemCount, visibleItemCount, pastVisiblesItems, fromPlace=0;
    /**
     * True means another page may be requested; the scroll listener clears it before each request,
     * so fast scroll events cannot send duplicates.
     */
    private boolean loading = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_place);
        if(getIntent().hasExtra("gallery")) {
            galleryModel = (GalleryModel) getIntent().getSerializableExtra("gallery");
            // The id string is parsed as an integer, so a non-numeric id throws
            // NumberFormatException here.
            fromPlace = Integer.valueOf(galleryModel.getId());
        }

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        emptyLayout = (RelativeLayout) findViewById(R.id.empty_data);
        networkErrorLayout = (RelativeLayout) findViewById(R.id.network_error);
        dataErrorLayout = (RelativeLayout) findViewById(R.id.data_error);
        preloadLayout = (RelativeLayout) findViewById(R.id.loading_view_no_bg);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP
                | ActionBar.DISPLAY_SHOW_TITLE);

        galleryModels = new ArrayList<GalleryModel>();
        rectAdapter = new GalleryRectAdapter(GalleryPlaceActivity.this, galleryModels,fromPlace);
        // GridLayoutManager extends LinearLayoutManager, so it fits the field type and still gives
        // findFirstVisibleItemPosition for the paging check.
        mLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(rectAdapter);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) //check for scroll down
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading) {
                        // Example: with 21 items loaded, the first visible at position 12 and 9
                        // children on screen, 12 + 9 = 21 >= 21, so the next page is fetched.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            loading = false;

                            getGallery(SafeTravel.stringGetGalleries());
                        }
                    }
                }
            }
        });

        if(galleryModel!=null){
            mapFragment.getMapAsync(this);

            getSupportActionBar().setTitle(galleryModel.getAddress());
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;

        try {
            // Customise the styling of the base map using a JSON object defined
            // in a raw resource file.
            boolean success = map.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                            this, R.raw.stylized_map));

            if (!success) {
                Log.e(".galleryPlaceActivity", "Style parsing failed.");
            }
        } catch (Resources.NotFoundException e) {
            Log.e(".galleryPlaceActivity", "Can't find style. Error: ", e);
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Latitude and longitude are stored as strings and parsed here; a non-numeric value throws
        // NumberFormatException.
        MarkerOptions options = new MarkerOptions().position(new LatLng(Double.parseDouble(galleryModel.getLatitude()),
                Double.parseDouble(galleryModel.getLongitude()))).title(galleryModel.getAddress());
        options.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
        map.addMarker(options);
        builder.include(options.getPosition());

        // Bounds built from a single point have a zero diagonal, so areBoundsTooSmall returns true
        // and the camera zooms to level 17 on the marker; the padded newLatLngBounds branch only
        // runs for bounds spanning 300 m or more.
        final LatLngBounds bounds = builder.build();

        if(areBoundsTooSmall(bounds, 300)){
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(),17));
        }else {
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 150);
            map.animateCamera(cu);
        }
        // The my-location layer is turned on only if fine or coarse location is granted, since
        // setMyLocationEnabled throws SecurityException without either.
        if (ActivityCompat.checkSelfPermission(GalleryPlaceActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(GalleryPlaceActivity.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
        }
    }
    /**
     * Measures the southwest-to-northeast diagonal in meters with Location.distanceBetween and
     * reports whether it is shorter than the threshold.
     */
    private boolean areBoundsTooSmall(LatLngBounds bounds, int minDistanceInMeter) {
        float[] result = new float[1];
        Location.distanceBetween(bounds.southwest.latitude, bounds.southwest.longitude,
                bounds.northeast.latitude, bounds.northeast.longitude, result);
        return result[0] < minDistanceInMeter;
    }


    /**
     * Posts to url with the parameters from requestParam. Because page is advanced only in
     * onSuccess on status 1, a failed request leaves the same page to be asked for again.
     */
    private void getGallery(String url){
        HttpRequest.POST(url, this, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                // The full-screen preload is shown only for the first page, so later pages append
                // without hiding the grid.
                if (page == 1){
                    preloadLayout.setVisibility(View.VISIBLE);
                }
                dataErrorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                dataErrorLayout.setVisibility(View.GONE);
                preloadLayout.setVisibility(View.GONE);
                try {
                    if(jsonObject.getInt("status") == 1){
                        // Re-arms paging so the next scroll to the end fetches the following page.
                        loading = true;
                        emptyLayout.setVisibility(View.GONE);
                        // The first page replaces the list, so the reload on every resume does not
                        // duplicate items.
                        if (page==1) {
                            galleryModels.clear();
                        }
                        for (GalleryModel model:GalleryJSONHelper.galleryModels(jsonObject.getJSONArray("result"))) {
                            Log.d("asd..", "onSuccess: "+ model.getDescription());
                            galleryModels.add(model);
                        }
                        page++;
                        rectAdapter.notifyDataSetChanged();
                    }else{
                        // Any non-success status stops scroll paging until a later successful
                        // response. Code 401 also shows the server message and clears the stored
                        // user, with nothing run afterwards.
                        loading = false;
                        if(jsonObject.getInt("code") == 401){
                            Functions.ToastShort(GalleryPlaceActivity.this, jsonObject.getString("message"));
                            SafeTravelFunction.emptyUser(GalleryPlaceActivity.this, new SafeTravelFunction.OnEventChange() {
                                @Override
                                public void onAfterEvent() {

                                }
                            });
                        }

                        // The empty view is shown only when the first page has no data; a failed
                        // later page keeps the items already shown.
                        if (page==1) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A response missing or mistyping status, code, message or result ends up here
                    // and shows the data error view.
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorLogs) {
                preloadLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.VISIBLE);
                Functions.ToastShort(GalleryPlaceActivity.this, errorLogs);
            }

            @Override
            public Map<String, String> requestParam() {
                // A limit of 21 fills seven rows of the three-column grid. The token comes from
                // the "brankas" shared-preferences entry, and the country and city ids come from
                // the passed gallery.
                Map<String, String> params = new HashMap<String, String>();

                params.put("access_token",  Functions.getDataStringFromSP(GalleryPlaceActivity.this,"brankas"));
                params.put("page", page+"");
                params.put("country_id", galleryModel.getCountry_id()+"");
                params.put("user_id", "");
                params.put("limit", "21");
                params.put("city_id", galleryModel.getCity_id()+"");

                return params;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                return headers;
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts from page 1 with paging blocked, so scrolling cannot fetch more
        // until this first request succeeds.
        page = 1;
        loading = false;
        getGallery(SafeTravel.stringGetGalleries());
    }
}
