/*
 * Map marker for one nearby place, implementing ClusterItem so the clustering map can read its
 * position, title and snippet. It holds a position, display strings and a category id. getIcon
 * maps that id to a marker drawable and needs the stored context to build the bitmap. Models are
 * filled either by a full constructor or, as DialogMapNearbyPresenter does, by the setters after
 * the one-argument constructor.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogMapNearby;

import android.app.Activity;
import android.content.Context;

import com.gamatechno.ggfw.ClusteringMap.ClusterItem;
import com.gamatechno.ggfw.utils.Functions;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import id.go.weldetec.safetravel.R;

public class NearbyModel implements ClusterItem {

    Context context;
    /**
     * Stays null after the one-argument constructor until setLatLng is called; every coordinate
     * getter reads it directly, so it must be set first.
     */
    private LatLng position;
    private String title = "";
    private String alamat = "";
    /**
     * Default image string, also restored by setImage when it is given an empty path.
     */
    private String image = "google.com";
    private BitmapDescriptor icon;
    private String type = "";

    public NearbyModel(Context c) {
        this.context = c;
    }

    public NearbyModel(Context c, String type, double lat, double lng) {
        this.type = type;
        this.position = new LatLng(lat, lng);
        this.context = c;
    }

    public NearbyModel(Context c, String title, String address, String image, String type, double lat, double lng) {
        this.context = c;
        this.title = title;
        this.alamat = address;
        this.image = image;
        this.type = type;
        this.position = new LatLng(lat, lng);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }


    public void setImage(String image) {
        // Empty input maps to the default; null input is not accepted, since equals is called on
        // it.
        if (image.equals("")){
            this.image = "google.com";
        }else{
            this.image = image;
        }
    }

    /**
     * getLat and getLng return the same values as the ClusterItem getters getLatitude and
     * getLongitude.
     */
    public double getLat(){
        return position.latitude;
    }

    public double getLng(){
        return position.longitude;
    }

    public void setLatLng(double lat, double lng){
        position = new LatLng(lat, lng);
    }

    /**
     * Builds a new descriptor on every call and overwrites the icon field rather than reusing it.
     * Ids 1 to 5 match the categories in DialogNearbyHelper.getStaticFilter, and "user" selects
     * marker_user. Any other value, including an empty type, falls back to icon_location. The
     * context is cast to Activity for Functions.getBitmap, so it must be one.
     */
    public BitmapDescriptor getIcon() {

        switch (type){
            case "1":
                icon = BitmapDescriptorFactory.fromBitmap(Functions.getBitmap(R.drawable.marker_wisata,(Activity)getContext()));
                break;
            case "2":
                icon = BitmapDescriptorFactory.fromBitmap(Functions.getBitmap(R.drawable.marker_kuliner,(Activity)getContext()));
                break;
            case "3":
                icon = BitmapDescriptorFactory.fromBitmap(Functions.getBitmap(R.drawable.marker_tempatibadah,(Activity)getContext()));
                break;
            case "4":
                icon = BitmapDescriptorFactory.fromBitmap(Functions.getBitmap(R.drawable.marker_rumahsakit,(Activity)getContext()));
                break;
            case "5":
                icon = BitmapDescriptorFactory.fromBitmap(Functions.getBitmap(R.drawable.marker_government,(Activity)getContext()));
                break;
            case "user":
                icon = BitmapDescriptorFactory.fromBitmap(Functions.getBitmap(R.drawable.marker_user,(Activity)getContext()));
                break;
                default:
                    icon = BitmapDescriptorFactory.fromBitmap(Functions.getBitmap(R.drawable.icon_location,(Activity)getContext()));
                    break;
        }
        return icon;
    }

    public Context getContext() {
        return context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    @Override
    public double getLatitude() {
        return position.latitude;
    }

    @Override
    public double getLongitude() {
        return position.longitude;
    }

    @Override
    public String getTitle() {
        return title;
    }

    /**
     * The snippet carries the category id, not the address; the address is only reachable through
     * getAlamat.
     */
    @Override
    public String getSnippet() {
        return type;
    }
}
