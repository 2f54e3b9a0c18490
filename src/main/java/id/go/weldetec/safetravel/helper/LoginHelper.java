package id.go.weldetec.safetravel.helper;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the running screens and services that the user logged in or out. MainService listens for
 * safetravel.LOGIN (it then requests the chat token); the dashboards, the account tab and the
 * nearby chat listen for safetravel.LOGOUT.
 */
public class LoginHelper {

    public static void broadCastLogin(Context context) {
        context.sendBroadcast(new Intent("safetravel.LOGIN"));
    }

    public static void broadCastLogout(Context context) {
        context.sendBroadcast(new Intent("safetravel.LOGOUT"));
    }
}
