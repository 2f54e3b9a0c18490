// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.ClusteringMap;

import com.google.android.gms.maps.model.BitmapDescriptor;

/** Marker icons for clusters and for single items. */
public interface IconGenerator<T extends ClusterItem> {
    BitmapDescriptor getClusterIcon(Cluster<T> cluster);

    BitmapDescriptor getClusterItemIcon(T clusterItem);
}
