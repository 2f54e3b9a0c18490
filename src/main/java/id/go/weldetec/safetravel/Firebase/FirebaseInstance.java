/*
 * Receives Firebase Cloud Messaging messages but only passes each one on to the base service, so
 * nothing is shown or stored here.
 */
package id.go.weldetec.safetravel.Firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FirebaseInstance extends FirebaseMessagingService {
    private static final String TAG = "FirebaseIDService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }
}
