// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.ClusteringMap;

import java.util.List;

/** Items drawn as one marker, placed at their mean position. */
public class Cluster<T extends ClusterItem> {
    private final List<T> items;
    private final double latitude;
    private final double longitude;

    Cluster(List<T> items) {
        this.items = items;
        double lat = 0, lng = 0;
        for (T item : items) {
            lat += item.getLatitude();
            lng += item.getLongitude();
        }
        latitude = lat / items.size();
        longitude = lng / items.size();
    }

    public List<T> getItems() {
        return items;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
