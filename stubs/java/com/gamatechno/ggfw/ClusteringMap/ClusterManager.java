// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.ClusteringMap;

import android.content.Context;
import android.graphics.Point;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Groups items that lie in the same screen cell (about 60 dp) into one cluster marker, and redraws
 * the markers whenever the camera stops. Marker taps go to the Callbacks.
 */
public class ClusterManager<T extends ClusterItem> implements GoogleMap.OnCameraIdleListener {
    private static final int CELL_DP = 60;

    private final GoogleMap map;
    private final float cellPx;
    private final List<T> items = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final Map<Marker, Cluster<T>> clusters = new HashMap<>();
    private Callbacks<T> callbacks;
    private IconGenerator<T> iconGenerator;

    public interface Callbacks<T extends ClusterItem> {
        boolean onClusterClick(Cluster<T> cluster);

        boolean onClusterItemClick(T clusterItem);
    }

    public ClusterManager(Context context, GoogleMap map) {
        this.map = map;
        this.cellPx = CELL_DP * context.getResources().getDisplayMetrics().density;
        this.iconGenerator = new DefaultIconGenerator<>(context);
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Cluster<T> cluster = clusters.get(marker);
                if (cluster == null || callbacks == null) return false;
                if (cluster.getItems().size() == 1) return callbacks.onClusterItemClick(cluster.getItems().get(0));
                return callbacks.onClusterClick(cluster);
            }
        });
    }

    /** Replaces the items and redraws. */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) items.addAll(newItems);
        recluster();
    }

    public void setCallbacks(Callbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    public void setIconGenerator(IconGenerator<T> iconGenerator) {
        this.iconGenerator = iconGenerator;
        recluster();
    }

    @Override
    public void onCameraIdle() {
        recluster();
    }

    private void recluster() {
        for (Marker marker : markers) marker.remove();
        markers.clear();
        clusters.clear();
        if (items.isEmpty()) return;
        Projection projection = map.getProjection();
        Map<Long, List<T>> cells = new LinkedHashMap<>();
        for (T item : items) {
            Point p = projection.toScreenLocation(new LatLng(item.getLatitude(), item.getLongitude()));
            long key = ((long) Math.floor(p.x / cellPx) << 32) ^ (long) Math.floor(p.y / cellPx);
            List<T> cell = cells.get(key);
            if (cell == null) cells.put(key, cell = new ArrayList<>());
            cell.add(item);
        }
        for (List<T> cellItems : cells.values()) {
            Cluster<T> cluster = new Cluster<>(cellItems);
            MarkerOptions options = new MarkerOptions().position(new LatLng(cluster.getLatitude(), cluster.getLongitude()));
            if (cellItems.size() == 1) {
                T item = cellItems.get(0);
                options.title(item.getTitle()).snippet(item.getSnippet()).icon(iconGenerator.getClusterItemIcon(item));
            } else {
                options.icon(iconGenerator.getClusterIcon(cluster));
            }
            Marker marker = map.addMarker(options);
            markers.add(marker);
            clusters.put(marker, cluster);
        }
    }
}
