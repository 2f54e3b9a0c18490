/*
 * Sends a broadcast with action "safetravel.EVENT" after logging it, and declares OnEventChange, a
 * no-argument callback interface.
 */
package id.go.weldetec.safetravel.navbottom.nearby;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class NearbyHelper {

    public interface OnEventChange {
        void onEvent();
    }

    public static void broadCastEvent(Context context) {
        Log.d(".asdbroadcast","I AM BROADCASTING EVENT ");
        context.sendBroadcast(new Intent("safetravel.EVENT"));
    }
}
