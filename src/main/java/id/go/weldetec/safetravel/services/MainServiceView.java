/*
 * Contract between the service and its presenter: the service calls Presenter methods to start
 * work, and the presenter reports results back through the View callbacks.
 */
package id.go.weldetec.safetravel.services;

public interface MainServiceView {

    interface View {
        void onStopService();
        void onSetApplicationOpen();
        void onSetApplicationClosed();
        void onRequestTokenChat();
    }

    interface Presenter {
        void stopService();
        void resumeService();
        void setApplicationOpen();
        void setApplicationClosed();
        void requestTokenChat();
    }
}
