/*
 * Drives a home-screen emergency widget. onUpdate builds the hotline layout, binds its list to
 * WidgetService and wires five buttons to broadcasts that come back to this same provider, and
 * onReceive dispatches those broadcasts by action. During each update, checkCountry,
 * checkLoginStatus and checkTravelStatus write three boolean flags into shared preferences through
 * Functions. Button taps later read those stored flags, so they act on the results of earlier
 * checks and do not re-check. Emergency taps show a toast from message and, for a logged-in user
 * outside Indonesia, start the app's launch activity with an extra naming the chosen emergency.
 */
package id.go.weldetec.safetravel.utils.widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.utils.SafeTravelFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WidgetDarurat extends AppWidgetProvider {
    private static final String TAG = "WidgetSafeTravel#1";

    /**
     * Broadcast action for a tap on a list row. The fill-in intent supplies the number under the
     * "telp" extra, and onReceive opens the dialer with it.
     */
    public static String ACTION_CALL = "com.example.myapp.action.CALL";

    /**
     * Sent by the refresh icon. It carries the widget id array so onReceive can rerun onUpdate for
     * those ids.
     */
    private static final String ACTION_UPDATE_CLICK = "com.example.myapp.action.UPDATE_CLICK";
    /**
     * The four emergency actions pass through the same gate in onReceive. They differ only in the
     * extra key put on the launch intent: CALL_EMERGENCY, VIDEO_EMERGENCY, IMAGE_EMERGENCY or
     * LOCATION_EMERGENCY.
     */
    private static final String ACTION_CALL_EMERGENCY = "com.example.myapp.action.CALL_EMERGENCY";

    private static final String ACTION_VIDEO_EMERGENCY = "com.example.myapp.action.VIDEO_EMERGENCY";
    private static final String ACTION_IMAGE_EMERGENCY = "com.example.myapp.action.IMAGE_EMERGENCY";

    private static final String ACTION_LOCATION_EMERGENCY = "com.example.myapp.action.LOC_EMERGENCY";


    /**
     * Serves as the shared-preference key for the travel check result. It is also an extra key on
     * the launch intent, where it is only ever put with the value false.
     */
    public static final String HAS_PERMISSION = "com.example.myapp.action.HAS_PERMISSION";
    /**
     * Despite their action-like values, IS_LOGIN and IS_INDONESIA are used only as
     * shared-preference keys for boolean flags.
     */
    private static final String IS_LOGIN = "com.example.myapp.action.IS_LOGIN";

    private static final String IS_INDONESIA = "com.example.myapp.action.IS_INDONESIA";

    /**
     * A manifest-declared receiver is normally created anew for each broadcast, so these fields do
     * not carry values from one broadcast to the next. They are re-read from preferences where
     * needed.
     */
    String my_country_name;
    String myCountryID;


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        Log.d(TAG, "onUpdate: here");
        myCountryID = Functions.getDataStringFromSP(context, "my_country");
        my_country_name = Functions.getDataStringFromSP(context, "safetravel.country.name");

        final int N = appWidgetIds.length;

        // Every id gets the same views, and the three checks below also run once per id. For ids
        // {5, 7}, each check runs twice.
        for (int i = 0; i < N; i++) {
            int appWidgetId = appWidgetIds[i];

            // update the change to the widget
            appWidgetManager.updateAppWidget(appWidgetId, updateWidgetListView(context,
                    appWidgetIds[i]));

            // A second RemoteViews is built so the click handlers can be added on top of the
            // adapter binding. When it is sent at the end of the loop, it replaces the list-only
            // view pushed just above.
            RemoteViews remoteViews = updateWidgetListView(context, appWidgetId);

            // The checks only store flags, and none of their results shape this view. They affect
            // later taps, not this render.
            checkCountry(context);
            checkLoginStatus(context);
            // The string from SafeTravel.stringGetMyLocation is passed as the first argument of
            // HttpRequest.POST.
            checkTravelStatus(context, SafeTravel.stringGetMyLocation());

            remoteViews.setTextViewText(R.id.tv_country, "Lapor Darurat");

            /** when the btn_update clicked, the app(remoteViews) will send onUpdate request to widget provider**/
            Intent btnUpadetIntent = new Intent(context, WidgetDarurat.class);
            btnUpadetIntent.setAction(ACTION_UPDATE_CLICK);
            // Because the whole array is passed, one tap refreshes every id this update covered.
            btnUpadetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            // All five PendingIntents use request code 0 and stay distinct because their actions
            // differ. FLAG_UPDATE_CURRENT lets a later update replace the ids extra on the
            // existing refresh intent.
            PendingIntent pendingUpdateIntent = PendingIntent.getBroadcast(context, 0, btnUpadetIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent imageIntent = new Intent(context, WidgetDarurat.class);
            imageIntent.setAction(ACTION_IMAGE_EMERGENCY);

            PendingIntent imagePendingUpdateIntent = PendingIntent.getBroadcast(context, 0, imageIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent callIntent = new Intent(context, WidgetDarurat.class);
            callIntent.setAction(ACTION_CALL_EMERGENCY);

            PendingIntent callPendingUpdateIntent = PendingIntent.getBroadcast(context, 0, callIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent videoIntent = new Intent(context, WidgetDarurat.class);
            videoIntent.setAction(ACTION_VIDEO_EMERGENCY);

            PendingIntent videoPendingUpdateIntent = PendingIntent.getBroadcast(context, 0, videoIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent locationIntent = new Intent(context, WidgetDarurat.class);
            locationIntent.setAction(ACTION_LOCATION_EMERGENCY);

            PendingIntent locationPendingUpdateIntent = PendingIntent.getBroadcast(context, 0, locationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


            // Only these five views react to taps. List rows are handled by the template set in
            // updateWidgetListView.
            remoteViews.setOnClickPendingIntent(R.id.m_img_refreash, pendingUpdateIntent);
            remoteViews.setOnClickPendingIntent(R.id.lay_telepon, callPendingUpdateIntent);
            remoteViews.setOnClickPendingIntent(R.id.lay_fotokejadian, imagePendingUpdateIntent);
            remoteViews.setOnClickPendingIntent(R.id.lay_videokejadian, videoPendingUpdateIntent);
            remoteViews.setOnClickPendingIntent(R.id.lay_kirimlokasi, locationPendingUpdateIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Builds a fresh hotline layout whose list WidgetService fills for the given widget id. The
     * service intent's data is set to its own URI form because intent equality ignores extras.
     * Without it, intents for different widget ids would compare equal, and the system could reuse
     * one adapter for all of them.
     */
    private RemoteViews updateWidgetListView(Context context, int appWidgetId) {

        //which layout to show on widget
        RemoteViews remoteViews = new RemoteViews(
                context.getPackageName(), R.layout.layout_widget_hotline);

        //RemoteViews Service needed to provide adapter for ListView
        Intent svcIntent = new Intent(context, WidgetService.class);
        //passing app widget id to that RemoteViews Service
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        //setting a unique Uri to the intent
        svcIntent.setData(Uri.parse(
                svcIntent.toUri(Intent.URI_INTENT_SCHEME)));
        //setting adapter to listview of the widget
        remoteViews.setRemoteAdapter(appWidgetId, R.id.listView,
                svcIntent);
        // Each embassy row fills in the "telp" extra; the tap comes back here as ACTION_CALL.
        remoteViews.setPendingIntentTemplate(R.id.listView, PendingIntent.getBroadcast(context, 0,
                new Intent(context, WidgetDarurat.class).setAction(ACTION_CALL), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        return remoteViews;
    }


    /**
     * Receives every broadcast sent to this provider, including the refresh and button actions
     * built in onUpdate. Actions are compared by exact string equality, and an action matching
     * none of them gets only the base handling.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class handles the standard widget broadcasts, such as APPWIDGET_UPDATE, and
        // calls onUpdate for them before the custom actions below are checked.
        super.onReceive(context, intent);

        Log.d(TAG, "onReceive: just receive");
        myCountryID = Functions.getDataStringFromSP(context, "my_country");

        // Used only to get the app's launch intent in the emergency branches.
        PackageManager manager = context.getPackageManager();

        // receive the onUpdate requst
        if (intent.getAction().equals(ACTION_CALL)) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call is placed
            // without the user. NEW_TASK is needed because a receiver context has no activity
            // task.
            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + intent.getStringExtra("telp"))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (intent.getAction().equals(ACTION_UPDATE_CLICK)) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                int[] appWidgetIds = extras.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
                // A missing or empty id array is ignored, so a refresh intent without ids does
                // nothing.
                if (appWidgetIds != null && appWidgetIds.length > 0) {
                    Log.d(TAG, "onReceive: huh");
                    // Calls onUpdate directly instead of broadcasting APPWIDGET_UPDATE, so the
                    // same per-id loop and checks run again.
                    this.onUpdate(context, AppWidgetManager.getInstance(context), appWidgetIds);
                }
            }
        } else if (intent.getAction().equals(ACTION_CALL_EMERGENCY)) {
            // open the app to start an emergency call when logged in and outside Indonesia
            message(context);
            // The toast from message and this gate read the same stored flags. A user who is
            // logged in and outside Indonesia but has no valid trip still sees the toast, and the
            // app launches too.
            if (Functions.getDataBooleanFromSP(context, IS_LOGIN)) {
                if (!Functions.getDataBooleanFromSP(context, IS_INDONESIA)) {
                    Log.d(TAG, "onReceive: here go");
                    Intent launchIntent = manager.getLaunchIntentForPackage("id.go.weldetec.safetravel");
                    Log.d(TAG, "onReceive: " + Functions.getDataStringFromSP(context, "my_country_id"));
                    // The extra's value is an empty string, so its key alone marks which emergency
                    // was chosen.
                    launchIntent.putExtra("CALL_EMERGENCY", "");
                    // The extra is added only when the stored flag is false. When travel is valid,
                    // the extra is absent rather than set to true.
                    if (!Functions.getDataBooleanFromSP(context, HAS_PERMISSION)) {
                        launchIntent.putExtra(HAS_PERMISSION, false);
                    }
                    // NEW_TASK is required to start an activity from a receiver context.
                    // RESET_TASK_IF_NEEDED makes the start behave like a launcher tap on an
                    // existing app task.
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    Intent intent1 = new Intent();
                    intent1.setClassName("id.go.weldetec.safetravel", "id.go.weldetec.safetravel.core.LandingActivity");
                    context.startActivity(launchIntent);
                }
            }
        } else if (intent.getAction().equals(ACTION_IMAGE_EMERGENCY)) {
            // open the app to send an incident photo when logged in and outside Indonesia
            message(context);
            if (Functions.getDataBooleanFromSP(context, IS_LOGIN)) {
                if (!Functions.getDataBooleanFromSP(context, IS_INDONESIA)) {
                    Log.d(TAG, "onReceive: here go");
                    Intent launchIntent = manager.getLaunchIntentForPackage("id.go.weldetec.safetravel");
                    Log.d(TAG, "onReceive: " + Functions.getDataStringFromSP(context, "my_country_id"));
                    // Same gate and flags as the call branch; only the extra key differs.
                    launchIntent.putExtra("IMAGE_EMERGENCY", "");
                    if (!Functions.getDataBooleanFromSP(context, HAS_PERMISSION)) {
                        launchIntent.putExtra(HAS_PERMISSION, false);
                    }
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(launchIntent);
                }
            }
        } else if (intent.getAction().equals(ACTION_VIDEO_EMERGENCY)) {
            // open the app to send an incident video when logged in and outside Indonesia
            message(context);
            if (Functions.getDataBooleanFromSP(context, IS_LOGIN)) {
                if (!Functions.getDataBooleanFromSP(context, IS_INDONESIA)) {
                    Intent launchIntent = manager.getLaunchIntentForPackage("id.go.weldetec.safetravel");
                    Log.d(TAG, "onReceive: " + Functions.getDataStringFromSP(context, "my_country_id"));
                    // Same gate as the other emergency branches, with the video key as the marker.
                    launchIntent.putExtra("VIDEO_EMERGENCY", "");
                    if (!Functions.getDataBooleanFromSP(context, HAS_PERMISSION)) {
                        launchIntent.putExtra(HAS_PERMISSION, false);
                    }
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(launchIntent);
                }
            }
        } else if (intent.getAction().equals(ACTION_LOCATION_EMERGENCY)) {
            // open the app to send the current location when logged in and outside Indonesia
            message(context);
            if (Functions.getDataBooleanFromSP(context, IS_LOGIN)) {
                if (!Functions.getDataBooleanFromSP(context, IS_INDONESIA)) {
                    Intent launchIntent = manager.getLaunchIntentForPackage("id.go.weldetec.safetravel");
                    Log.d(TAG, "onReceive: " + Functions.getDataStringFromSP(context, "my_country_id"));
                    // Same gate as the other emergency branches, with the location key as the
                    // marker.
                    launchIntent.putExtra("LOCATION_EMERGENCY", "");
                    if (!Functions.getDataBooleanFromSP(context, HAS_PERMISSION)) {
                        launchIntent.putExtra(HAS_PERMISSION, false);
                    }
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(launchIntent);
                }
            }

        }


    }

    /**
     * Shows at most one toast, checked in priority order: not logged in, then inside Indonesia,
     * then no registered trip. A logged-in user outside Indonesia with HAS_PERMISSION true sees no
     * toast. The Indonesian messages are chosen from the same flags that onReceive tests next.
     */
    private void message(Context context) {
        if (!Functions.getDataBooleanFromSP(context, IS_LOGIN)) {
            Toast.makeText(context, "Anda belum login", Toast.LENGTH_SHORT).show();
        } else if (Functions.getDataBooleanFromSP(context, IS_INDONESIA)) {
            Toast.makeText(context, "Anda tidak dapat menggunakan fitur ini di Indonesia", Toast.LENGTH_SHORT).show();
        } else if (!Functions.getDataBooleanFromSP(context, HAS_PERMISSION)) {
            Toast.makeText(context, "Anda belum mendaftarkan perjalanan, daftarkan perjalanan Anda terlebih dahulu", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Sends the access token and the last stored latitude and longitude. On a status of 1, it sets
     * HAS_PERMISSION to true only if result.travel_status equals "valid" ignoring case, so "VALID"
     * gives true and "expired" gives false. Any other status, a JSON error or a request failure
     * leaves the stored flag as it was.
     */
    private void checkTravelStatus(final Context context, String latlng) {


        HttpRequest.POST(latlng, context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    if (jsonObject.getInt("status") == 1) {
                        JSONObject result = jsonObject.getJSONObject("result");
                        if (!result.getString("travel_status")
                                .equalsIgnoreCase("valid")) {
                            Functions.setDataBooleanToSP(context, HAS_PERMISSION, false);
                        } else {
                            Functions.setDataBooleanToSP(context, HAS_PERMISSION, true);
                        }
                    }
                } catch (JSONException e) {
                    // A missing or mistyped key in the response lands here and leaves
                    // HAS_PERMISSION unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String s) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> body = new HashMap<>();
                body.put("access_token", SafeTravelFunction.getAccessToken(context));
                // The coordinates come from stored preferences, not from the latlng argument.
                body.put("latitude", Functions.getDataStringFromSP(context, "my_last_lat"));
                body.put("longitude", Functions.getDataStringFromSP(context, "my_last_lng"));

                return body;
            }

            @Override
            public Map<String, String> requestHeaders() {
                // No extra headers are sent; the token travels in the body.
                Map<String, String> header = new HashMap<>();

                return header;
            }
        });
    }

    /**
     * Stores the outcome of SafeTravelFunction.checkLoginStatus as IS_LOGIN. The flag changes only
     * when a callback fires, so any tap before then sees the previous value.
     */
    private void checkLoginStatus(final Context context) {
        SafeTravelFunction.checkLoginStatus(context, new SafeTravelFunction.OnEventConfirm() {
            @Override
            public void onEventTrue() {
                Functions.setDataBooleanToSP(context, IS_LOGIN, true);
            }

            @Override
            public void onEventFalse() {
                Functions.setDataBooleanToSP(context, IS_LOGIN, false);
            }
        });
    }

    /**
     * Sets IS_INDONESIA by comparing the stored country code with "id" ignoring case, so "ID"
     * gives true and any other code, such as "sg", gives false. The comparison runs inline, so the
     * flag is current as soon as onUpdate has called this method.
     */
    private void checkCountry(final Context context) {
        myCountryID = Functions.getDataStringFromSP(context, "my_country");

        if (myCountryID.equalsIgnoreCase("id")) {
            Functions.setDataBooleanToSP(context, IS_INDONESIA, true);
        } else {
            Functions.setDataBooleanToSP(context, IS_INDONESIA, false);
        }
    }
}
