package id.go.weldetec.safetravel.utils.Dialogs.DialogMapNearby;

import com.gamatechno.ggfw.ClusteringMap.Cluster;
import com.gamatechno.ggfw.core.BaseMVPView;

import java.util.List;

/**
 * Interface for MVP Pattern
 *
 */
public interface DialogMapNearbyInterface {

    /**
     * Callbacks through which the presenter hands results to the dialog. DialogMapNearby leaves
     * onRemoveMarker, onClickMarker and onClickCluster empty. onAddMarker and onAddMarkers each
     * refit the camera over all markers.
     */
    interface View extends BaseMVPView {

        /**
         * Add marker
         *
         * @param nearbyModel object of Nearby
         */
        void onAddMarker(NearbyModel nearbyModel);

        /**
         * Add markers
         *
         * @param nearbyModelList object of Nearby
         */
        void onAddMarkers(List<NearbyModel> nearbyModelList);

        /**
         * Remove marker
         *
         * @param nearbyModel object of Nearby
         */
        void onRemoveMarker(NearbyModel nearbyModel);

        /**
         * click marker
         *
         * @param nearbyModel object of Nearby
         */
        void onClickMarker(NearbyModel nearbyModel);

        /**
         * click cluster
         *
         * @param cluster item list of clustering
         */
        void onClickCluster(Cluster<NearbyModel> cluster);

        /**
         * empty marker
         */
        void onEmptyMarkers();

    }

    /**
     * Operations the dialog calls. requestMarker(country_id) is used when no category is chosen,
     * and the two-argument form when one is. addMarker adds the user's point and the constructor's
     * entries.
     */
    interface Presenter {
        /**
         * Request markers to be shown in map
         *
         * @param country_id string of country
         * @param filterId category filtering
         */
        void requestMarker(String country_id, String filterId);

        /**
         * Request markers to be shown in map
         *
         * @param country_id string of country
         */
        void requestMarker(String country_id);

        /**
         * Add cluster item to be stored and shown in map
         *
         * @param nearbyModel object nearby
         */
        void addMarker(NearbyModel nearbyModel);

        /**
         * Add cluster item to be stored and shown in map
         *
         * @param nearbyModels object list nearby
         */
        void addMarker(List<NearbyModel> nearbyModels);

        /**
         * Handle a cluster click
         *
         * @param nearByModelCluster click cluster
         */
        void clickCluster(Cluster<NearbyModel> nearByModelCluster);

        /**
         * Handle a marker click
         *
         * @param nearByModel click marker cluster
         */
        void clickMarker(NearbyModel nearByModel);
    }
}
