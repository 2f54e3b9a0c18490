/*
 * Contract between the landing screen and its pop-up presenter.
 */
package id.go.weldetec.safetravel.core;

public interface LandingView {
    interface View{
        void onRequestPopup(String banner_url);
    }
    interface Presenter{
        void requestPopUp();
    }
}
