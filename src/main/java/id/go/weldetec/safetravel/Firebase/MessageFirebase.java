/*
 * Handles incoming Firebase data messages for news alerts. It builds a NewsNotifModel from the
 * payload fields and asks FirebaseNotification to show it when the message targets this device's
 * country. The target list comes from the country_ids JSON array and is compared with the country
 * id saved in shared preferences under my_country_id. Messages without a data payload get only the
 * base call.
 */
package id.go.weldetec.safetravel.Firebase;

import android.util.Log;

import com.gamatechno.ggfw.utils.Functions;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import id.go.weldetec.safetravel.mainmenu.himbauan.Model.NewsNotifModel;

import org.json.JSONArray;
import org.json.JSONException;

public class MessageFirebase extends FirebaseMessagingService {
    private static final String TAG = "MessageFirebase";

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            try {
                Log.e(TAG, "DataPayload: " + remoteMessage.getData().get("title"));
                Log.e(TAG, "DataPayload: " + remoteMessage.getData().get("news_id"));

                // A country_ids value that is not a JSON array makes this call throw
                // JSONException, so nothing is shown.
                NewsNotifModel model = new NewsNotifModel(remoteMessage.getData().get("title"),
                        remoteMessage.getData().get("body"),
                        remoteMessage.getData().get("news_id"),
                        remoteMessage.getData().get("date"),
                        remoteMessage.getData().get("respond_safe"),
                        new JSONArray(remoteMessage.getData().get("country_ids")),
                        remoteMessage.getData().get("info_id")
                );
                // An empty country list targets everyone; otherwise notify only if the saved country matches
                JSONArray company_ids = new JSONArray(remoteMessage.getData().get("country_ids"));
                if (company_ids.length() == 0) {
                    storeNewsMessage(model);
                } else {
                    for (int i = 0; i < company_ids.length(); i++) {
                        // The match is case-insensitive on each entry's string form. If an id
                        // appears twice, the notification is posted twice, and the second replaces
                        // the first.
                        if (Functions.getDataStringFromSP(getApplicationContext(), "my_country_id").equalsIgnoreCase(company_ids.get(i).toString()))
                            storeNewsMessage(model);

                        Log.e(TAG, "DataPayload: " + company_ids.get(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Nothing is persisted here. The model goes straight to the shared FirebaseNotification
     * instance for display.
     */
    private void storeNewsMessage(NewsNotifModel model) {
        FirebaseNotification.getInstance(getApplicationContext()).sendNewsNotif(model);
    }
}
