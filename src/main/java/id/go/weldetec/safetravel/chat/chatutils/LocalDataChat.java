/*
 * Reads and writes single string values in the default SharedPreferences: contact person, user
 * name and email, a token, per-index chat user and chat group entries, and contact and group data.
 * Each save uses commit(), which writes before returning, and each getter returns "" for a key
 * never written. It shares the default preferences file that ChatHelper uses for its "chat" key.
 */
package id.go.weldetec.safetravel.chat.chatutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class LocalDataChat {

    /**
     * Both static fields are reassigned on every call, so they only hold what the latest call
     * fetched; no method here reads a value left by an earlier call.
     */
    public static SharedPreferences sharedPrefs;
    public static SharedPreferences.Editor editor;

    public static void saveChatPerson(Context context, String data) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPrefs.edit();
        editor.putString("chatperson", data).commit();
    }

    public static String getChatPerson(Context context) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String chatperson = sharedPrefs.getString("chatperson", "");
        return chatperson;
    }

    public static void saveName(Context context, String name) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPrefs.edit();
        editor.putString("user_name", name).commit();
    }

    public static String getName(Context context) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String name = sharedPrefs.getString("user_name", "");
        return name;
    }

    public static void saveEmail(Context context, String email) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPrefs.edit();
        editor.putString("user_email", email).commit();
    }

    public static String getEmail(Context context) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String email = sharedPrefs.getString("user_email", "");
        return email;
    }

    public static void saveToken(Context context, String token) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPrefs.edit();
        editor.putString("thetoken", token).commit();
    }

    public static String getToken(Context context) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String token = sharedPrefs.getString("thetoken", "");
        return token;
    }

    /**
     * The index is appended to the key, so index 3 writes under "chatuser3"; each index is its own
     * entry and saving the same index again overwrites it.
     */
    public static void saveChatUser(Context context, String data, int index) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPrefs.edit();
        editor.putString("chatuser" + index, data).commit();
    }

    public static String getChatUser(Context context, int index) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String chatuser = sharedPrefs.getString("chatuser"+index, "");
        return chatuser;
    }

    /**
     * Same scheme as saveChatUser under the "chatgroup" prefix, for example "chatgroup0" for index
     * 0, so user and group keys stay apart.
     */
    public static void saveChatGroup(Context context, String data, int index) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPrefs.edit();
        editor.putString("chatgroup" + index, data).commit();
    }

    public static String getChatGroup(Context context, int index) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        String chatgroup = sharedPrefs.getString("chatgroup"+index, "");
        return chatgroup;
    }

    public static void saveDataKontak(Context context, String data) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPrefs.edit();
        editor.putString("datakontak", data).commit();
    }

    public static String getDataKontak(Context context) {
        // Any exception while reading is logged and its text is returned in place of the stored
        // value, so the caller gets a non-empty string that is not contact data.
        try {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            String datakontak = sharedPrefs.getString("datakontak", "");
            return datakontak;
        } catch (Exception e) {
            Log.d("ErrorLoadContact",e.toString());
            return e.toString();
        }
    }

    public static void saveDataGroup(Context context, String data) {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = sharedPrefs.edit();
        editor.putString("datagroup", data).commit();
    }

    public static String getDataGroup(Context context) {
        // Reads the "datagroup" key with the same exception handling and log tag as getDataKontak.
        try {
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            String datakontak = sharedPrefs.getString("datagroup", "");
            return datakontak;
        } catch (Exception e) {
            Log.d("ErrorLoadContact",e.toString());
            return e.toString();
        }
    }

}
