/*
 * An empty class with no fields or methods.
 */
package id.go.weldetec.safetravel.navbottom.dashboard;

public class DashboardPresenter {
}
