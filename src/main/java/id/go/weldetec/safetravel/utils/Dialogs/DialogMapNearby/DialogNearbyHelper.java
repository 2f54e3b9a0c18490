/*
 * Static helpers for the nearby-places dialog. One checks whether a set of markers is spread
 * widely enough to zoom into, one returns a fixed list of sample places, and one returns the fixed
 * category choices. Those category ids feed the category_id filter in DialogMapNearbyPresenter and
 * the icon choice in NearbyModel.getIcon.
 */
package id.go.weldetec.safetravel.utils.Dialogs.DialogMapNearby;

import android.content.Context;
import android.util.Log;

import com.gamatechno.ggfw.utils.Haversine;

import id.go.weldetec.safetravel.mainmenu.perjalanan.PerjalananRegistrasi.CommonModel.CommonModel;

import java.util.ArrayList;
import java.util.List;

public class DialogNearbyHelper {
    /**
     * Compares every ordered pair of points, each point with itself included, and returns true at
     * the first pair whose Haversine.distance exceeds 0.01. An empty list, a single point, or
     * points all within that threshold of one another give false. The work grows with the square
     * of the size: 50 markers mean up to 2500 distance calls.
     */
    public static boolean isZoomable(List<NearbyModel> points) {
        Log.d("markerCLuster", "isZoomable: "+points.size());
        for (NearbyModel outerStaticPoint : points) {
            for (NearbyModel innerStaticPoint : points) {
                if (Haversine.distance(outerStaticPoint.getLatitude(), outerStaticPoint.getLongitude(), innerStaticPoint.getLatitude(), innerStaticPoint.getLongitude()) > 0.01) {
                    return true;
                }
            }
        }
        return false;
    }

    public static List<NearbyModel> getStaticList(Context c) {
        List<NearbyModel> staticPoints = new ArrayList<>();
        // Each sample place has an empty type, so NearbyModel.getIcon gives it the default
        // location icon.
        staticPoints.add(new NearbyModel(c, "Mirota Kampus 2 Simanjuntak", "Jl. C. Simanjuntak No.70, Terban, Gondokusuman, Kota Yogyakarta, Daerah Istimewa Yogyakarta 55223", "https://lh5.googleusercontent.com/p/AF1QipMzwt4jcppkH2x66aVN73hq1FcFMjslN6JeE4wD=w408-h306-k-no", "", -7.7763514, 110.3742249));
        staticPoints.add(new NearbyModel(c, "KOPMA UGM", "Bulaksumur H-7 & H-8 Depok Caturtunggal, Jl. Sendowo, Blimbing Sari, Sinduadi, Depok Sub-District, Sleman Regency, Special Region of Yogyakarta 55281", "https://lh5.googleusercontent.com/p/AF1QipPFWrg-eHBqFI-yNvTNLwfYaL7HfKAGCaq5LO3o=w408-h306-k-no", "", -7.77523, 110.3743014));
        staticPoints.add(new NearbyModel(c, "Gedung Olahraga (GOR) UNY", "Karang Malang, Jl. Colombo No.1, Karang Malang, Caturtunggal, Kec. Depok, Kabupaten Sleman, Daerah Istimewa Yogyakarta 55281", "https://lh5.googleusercontent.com/p/AF1QipMEYmiCYuNZy6QYbSHqqJV0GGzZ9dlRZPMDUFil=w408-h229-k-no", "", -7.7779896, 110.3794661));
        return staticPoints;
    }

    public static List<CommonModel> getStaticFilter() {
        List<CommonModel> filter = new ArrayList<>();
        // This first entry is the only one built with true. The remaining ids, 1 to 5, are the
        // same category ids that NearbyModel.getIcon switches on.
        filter.add(new CommonModel("", "Seluruh Kategori",true));
        filter.add(new CommonModel("5","Perwakilan Negara", false));
        filter.add(new CommonModel("3","Tempat Ibadah", false));
        filter.add(new CommonModel("4","Fasilitas Kesehatan", false));
        filter.add(new CommonModel("2","Kuliner", false));
        filter.add(new CommonModel("1","Tempat Wisata", false));
        return filter;
    }
}
