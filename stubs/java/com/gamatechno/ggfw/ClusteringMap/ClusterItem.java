// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.ClusteringMap;

/** A point that the ClusterManager places on the map. */
public interface ClusterItem {
    double getLatitude();

    double getLongitude();

    String getTitle();

    String getSnippet();
}
