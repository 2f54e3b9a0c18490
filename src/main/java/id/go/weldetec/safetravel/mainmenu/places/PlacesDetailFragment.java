/*
 * Shows the details of one place. onCreateView reads the place id and user location from the
 * arguments and posts a detail request. The request callbacks switch between the loading, empty,
 * network-error and data-error layouts. On success, generateDetailPlaces renders the description
 * in a WebView and either hides the map or asks for it asynchronously. onMapReady then reads
 * placesModel and desLocation, so both must be set before getMapAsync is called, which
 * generateDetailPlaces does.
 */
package id.go.weldetec.safetravel.mainmenu.places;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.mainmenu.places.model.PlacesModel;
import id.go.weldetec.safetravel.utils.XConstant;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlacesDetailFragment extends Fragment implements OnMapReadyCallback {
    /**
     * Replaced by the parsed result on a successful request. Until then it is an empty model, and
     * onMapReady reads its coordinates and name.
     */
    PlacesModel placesModel = new PlacesModel();
    SupportMapFragment mapFragment;
    WebView webContent;
    RelativeLayout emptyLayout, networkErrorLayout, dataErrorLayout, preloadLayout;
    private GoogleMap map;
    int placeId;
    /**
     * desLocation is set in generateDetailPlaces and later used as the directions destination.
     * mylocation comes from the arguments and is only used as the directions start point.
     */
    private LatLng desLocation, mylocation;
    private static final String TAG = PlacesDetailFragment.class.getSimpleName();

    /**
     * The values are stored in the fragment arguments so they survive a rebuild. myLocation may be null;
     * the directions link then has no start point.
     */
    public static PlacesDetailFragment newInstance(int placeId, LatLng myLocation) {
        // The fields are also set directly, but onCreateView overwrites them from the arguments
        // whenever arguments exist.
        PlacesDetailFragment placesDetailFragment = new PlacesDetailFragment();
        placesDetailFragment.placeId = placeId;
        placesDetailFragment.mylocation = myLocation;
        Bundle args = new Bundle();
        args.putInt("place_id", placeId);
        args.putParcelable("my_location", myLocation);
        placesDetailFragment.setArguments(args);
        return placesDetailFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading the values back from the arguments restores them after the system recreates the
        // fragment through its empty constructor, which leaves the fields at their defaults.
        if (getArguments() != null) {
            placeId = getArguments().getInt("place_id");
            mylocation = getArguments().getParcelable("my_location");
        }
        View v = inflater.inflate(R.layout.fragment_content_detail, container, false);
        webContent = v.findViewById(R.id.webContent);
        emptyLayout = v.findViewById(R.id.empty_data);
        networkErrorLayout = v.findViewById(R.id.network_error);
        dataErrorLayout = v.findViewById(R.id.data_error);
        preloadLayout = v.findViewById(R.id.loading_view_no_bg);
        // The map is a child fragment declared in the inflated layout, so it is looked up through
        // the child fragment manager rather than the activity's manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        webContent.getSettings().setJavaScriptEnabled(true);
        // The transparent background matches the transparent body style written into the HTML in
        // generateDetailPlaces.
        webContent.setBackgroundColor(Color.TRANSPARENT);
        // The request starts every time the view is created, so returning to this page fetches the
        // place again.
        getDetailPlace(SafeTravel.stringGetPlaceDetail());
        return v;
    }

    public void getDetailPlace(String uri) {
        HttpRequest.POST(uri, getActivity(), new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {
                networkErrorLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                // Before sending, every status layout is hidden and only the loader is shown, so
                // results from an earlier attempt do not stay on screen.
                preloadLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(JSONObject response) {
                preloadLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                dataErrorLayout.setVisibility(View.GONE);
                try {
                    int status = response.getInt("status");
                    // A status of 1 means "result" holds the place. Any other status shows the
                    // empty layout. A missing "status" or "result" key throws JSONException and
                    // shows the data-error layout instead.
                    if (status == 1) {
                        placesModel = PlacesJSONHelper.getPlaceBYID(response.getJSONObject("result"));
                        generateDetailPlaces(placesModel);
                    } else {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dataErrorLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message) {
                // The message is compared against the server-error constant. A server error shows
                // the data-error layout and anything else counts as a network problem. equals is
                // called on message, so it must not be null.
                if (message.equals(XConstant.ServerError))
                    dataErrorLayout.setVisibility(View.VISIBLE);
                else
                    networkErrorLayout.setVisibility(View.VISIBLE);
                preloadLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", SafeTravelFunction.getAccessToken(getActivity()));
                // The id is sent as its decimal text; for example, 42 becomes "42".
                map.put("place_id", "" + placeId);
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> map = new HashMap<>();
                return map;
            }
        });
    }

    private void generateDetailPlaces(PlacesModel model) {
        // "0" is the value PlacesJSONHelper stores for blank coordinates. This is a string
        // comparison, so a latitude of "0.0" still requests the map. A "0" latitude hides the map
        // view, and onMapReady is then never called.
        if (!model.getPlaceLatitude().equalsIgnoreCase("0"))
            mapFragment.getMapAsync(this);
        else
            mapFragment.getView().setVisibility(View.GONE);
        // desLocation is parsed whether or not the map is shown. Blank coordinates were already
        // turned into "0", so they parse to 0.0.
        desLocation = new LatLng(Double.parseDouble(model.getPlaceLatitude()),Double.parseDouble(model.getPlaceLongitude()));

        String content = model.getPlaceDescription();
        // A description that is empty after trimming hides the WebView entirely instead of showing
        // an empty styled page.
        if (content.trim().equalsIgnoreCase(""))
            webContent.setVisibility(View.GONE);
        else {
            webContent.setVisibility(View.VISIBLE);
            // The description is passed as a format argument, not as the format string, so any %
            // signs it contains are inserted literally. The base URL is null, and the HTML pulls
            // in the Roboto stylesheet for the body font.
            webContent.loadDataWithBaseURL(null, String.format("<html> <link href='https://fonts.googleapis.com/css?family=Roboto' rel='stylesheet'> " +
                    "<body  style=\"text-align:left;background-color: transparent;font-size:15px;" +
                    "color:#616161;padding:8px;font-family:'Roboto'\"> %s " +
                    "</body>" +
                    "</html>", content), "text/html", "utf-8", null);

        }

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        try {
            // setMapStyle returns false when the style JSON cannot be parsed, and loading throws
            // NotFoundException when the resource is absent. Both cases are only logged, and the
            // map keeps its default style.
            boolean success = map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.stylized_map));

            if (!success)
                Log.e(TAG, "Style parsing failed.");
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "Can't find style. Error: ", e);
        }
        // This is the same point as desLocation, rebuilt from placesModel.
        LatLng desLatLng = new LatLng(Double.parseDouble(placesModel.getPlaceLatitude()), Double.parseDouble(placesModel.getPlaceLongitude()));
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        MarkerOptions markerDes = new MarkerOptions()
                .position(desLatLng)
                .title(placesModel.getPlaceName());
        markerDes.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ROSE));
        map.addMarker(markerDes);
        // Only one point is included, so the southwest and northeast corners coincide. Their
        // distance is 0, which is below 300, so the zoom-17 branch is taken and the padded-bounds
        // branch is not reached here.
        builder.include(markerDes.getPosition());
        LatLngBounds bounds = builder.build();
        if (areBoundsTooSmall(bounds, 300))
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), 17));
        else {
            int padding = 150;
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            map.animateCamera(cu);
        }
        // If neither fine nor coarse location permission is granted, the method returns after
        // placing the marker. The my-location layer stays off and no marker click listener is
        // installed.
        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            map.setMyLocationEnabled(true);
            // Tapping the marker opens a maps directions link with the place as destination,
            // adding the user's position as the start when it is known. Returning true consumes
            // the click, so the default info-window and camera behaviour does not run.
            map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    Intent intent;
                    if (mylocation != null)
                        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=d&hl=en&saddr=" +
                                mylocation.latitude + "," + mylocation.longitude + "&daddr=" +
                                desLocation.latitude + "," + desLocation.longitude));
                    else
                        intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=d&hl=en" + "&daddr=" +
                                desLocation.latitude + "," + desLocation.longitude));
                    startActivity(intent);
                    return true;
                }
            });
            // The my-location button and zoom gestures are turned off only in the
            // permission-granted branch.
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.getUiSettings().setZoomGesturesEnabled(false);
        }
    }

    /**
     * Location.distanceBetween writes the diagonal length of the bounds, in meters, into
     * result[0]. For example, with a 120 m diagonal and a minimum of 300, this returns true.
     */
    private boolean areBoundsTooSmall(LatLngBounds bounds, int minDistanceInMeter) {
        float[] result = new float[1];
        Location.distanceBetween(bounds.southwest.latitude, bounds.southwest.longitude, bounds.northeast.latitude, bounds.northeast.longitude, result);
        return result[0] < minDistanceInMeter;
    }
}
