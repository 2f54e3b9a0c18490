/*
 * Callbacks a dashboard view implements: one receives slider models, one receives a message
 * string.
 */
package id.go.weldetec.safetravel.navbottom.dashboard;

import java.util.List;

public interface DashboardInterface {

    void generateFeatureImage(List<DashboardSliderModel> featureImage);

    void getFeatureImage(String message);

}
