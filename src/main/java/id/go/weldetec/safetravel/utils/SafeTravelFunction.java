/*
 * Collects the static helpers the app's screens call to clear a session, sort lists by distance or
 * name, share content to other apps, show reward and level-up dialogs, schedule visa-expiry
 * reminders and format small values. Persistent state sits in key-value storage reached through
 * Functions under fixed keys, and the methods cooperate through those keys. The stored user JSON
 * decides login status, the share flag is raised whenever a share is handed off and cleared by
 * setPointShare, and the level key drives isLevelUp. Server calls go through HttpRequest.POST with
 * an anonymous callback whose requestParam adds the stored access token. Pickers, RayMenu items
 * and dialogs are built per call, while one Gson, one lazily built Picasso and one loading-dialog
 * reference are shared statically.
 */
package id.go.weldetec.safetravel.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.gamatechno.ggfw.utils.Functions;
import com.gamatechno.ggfw.utils.HttpRequest;
import com.gamatechno.ggfw_ui.arcview.RayMenu;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import id.go.weldetec.safetravel.R;
import id.go.weldetec.safetravel.android.SafeTravel;
import id.go.weldetec.safetravel.core.LandingActivity;
import id.go.weldetec.safetravel.data.model.LocationModel;
import id.go.weldetec.safetravel.helper.InfoRewardJSONHelper;
import id.go.weldetec.safetravel.helper.InfoRewardModel;
import id.go.weldetec.safetravel.helper.LoginHelper;
import id.go.weldetec.safetravel.helper.ShareAdapter;
import id.go.weldetec.safetravel.mainmenu.infonegara.daftarnegara.DaftarNegaraModel;
import id.go.weldetec.safetravel.mainmenu.infonegara.detailnegara.Model.DetailNegaraPerwakilanModel;
import id.go.weldetec.safetravel.mainmenu.infopoint.InfoPointActivity;
import id.go.weldetec.safetravel.mainmenu.infopoint.Model.InfoPointModel;
import id.go.weldetec.safetravel.mainmenu.pelayanan.umum.EmbassyModel;
import id.go.weldetec.safetravel.mainmenu.perjalanan.Notification.BroadCastNotification;
import id.go.weldetec.safetravel.mainmenu.perjalanan.TravelModel;
import id.go.weldetec.safetravel.mainmenu.places.model.PlacesModel;
import id.go.weldetec.safetravel.mainmenu.user.biodata.model.UserModel;
import id.go.weldetec.safetravel.persistent.TableHelper;
import id.go.weldetec.safetravel.utils.Dialogs.DialogFeedback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.Seconds;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends XConstant and holds only static helpers, apart from the two emergency-request methods,
 * which need an instance from newInstance.
 */
public class SafeTravelFunction extends XConstant {

    /**
     * Returns a new instance on each call; setEmergency and setEmergencyWithCallback are the only
     * instance methods, so callers reach them through this.
     */
    public static SafeTravelFunction newInstance() {
        SafeTravelFunction function = new SafeTravelFunction();
        return function;
    }

    static TableHelper tableHelper;
    /**
     * Shared dialog reference; CloseLoadingDialog dismisses it only when it is non-null and
     * showing.
     */
    static Dialog dialog;

    /**
     * Single callback run after an action finishes; emptyUser, showIntroCase and openWarningDialog
     * use it.
     */
    public interface OnEventChange {
        void onAfterEvent();
    }

    public interface OnEventTab {
        void onAfterEventTab(int selectedTab);
    }

    /**
     * Two-way callback; checkLoginStatus calls exactly one of its methods on each call.
     */
    public interface OnEventConfirm {
        void onEventTrue();

        void onEventFalse();
    }

    /**
     * Dismisses the shared dialog only when it exists and is showing, so a call with nothing open
     * does nothing; the context argument is not read.
     */
    public static void CloseLoadingDialog(Context context) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Returns an unbuilt Picasso builder that downloads through OkHttp3; the caller must call
     * build(), which showInfoLevelUp does once and then caches the result.
     */
    public static Picasso.Builder PicassoBuilder(Context context) {
        return new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(context));
    }

    /**
     * Computes a Base64 SHA digest of the app's signing certificate, looking the package up by its
     * fixed name. Each signature overwrites key, so with several signatures the last one's hash is
     * returned, and null is returned when the package or the algorithm is missing. Base64.DEFAULT
     * wraps lines, so the string ends with a newline.
     */
    public static String keyHash(Context context) {
        String key = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo("id.go.weldetec.safetravel", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // "SHA" resolves to SHA-1 in the standard providers: a 20-byte digest, which is 28
                // Base64 characters before the trailing newline.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                key = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                // DEBUG has an empty body, so these messages are dropped.
                DEBUG("Function", "keyHash : " + key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            DEBUG("Function", "keyHash : " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            DEBUG("Function", "keyHash : " + e.getMessage());
        }
        return key;
    }

    /**
     * Shows a long snackbar anchored to the given view; SnackShort below does the same with the
     * short duration.
     */
    public static void SnackLong(View v, String msg) {
        Snackbar.make(v, msg, Snackbar.LENGTH_LONG).show();
    }

    public static void SnackShort(View v, String msg) {
        Snackbar.make(v, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * True for API levels up to and including KitKat (19), not only the levels before it.
     */
    public static boolean isPreKitKat() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }
    // sorting Perwakilan berdasakan jarak anda

    public static void sortingPerwakilan(List<EmbassyModel> modelList) {

        // Sorts in place by ascending embassy distance. The comparator returns -1 when the first
        // is nearer, 0 when the distances are equal and 1 otherwise, so for distances 3.2 and 1.5
        // it returns 1 and the 1.5 entry comes first. A null distance throws when it is unboxed.
        Collections.sort(modelList, new Comparator<EmbassyModel>() {

            @Override
            public int compare(EmbassyModel p1, EmbassyModel p2) {
                return p1.getEmbassyDistance().doubleValue() < p2.getEmbassyDistance().doubleValue() ? -1 : p2.getEmbassyDistance().doubleValue() == p1.getEmbassyDistance().doubleValue() ? 0 : 1;
            }
        });
    }

    // sorting Perwakilan detail negara berdasakan jarak anda

    public static void sortingNegaraPerwakilan(List<DetailNegaraPerwakilanModel> modelList) {

        // Uses the same ascending-distance comparison as sortingPerwakilan, applied to the embassy
        // models of a country's detail screen.
        Collections.sort(modelList, new Comparator<DetailNegaraPerwakilanModel>() {

            @Override
            public int compare(DetailNegaraPerwakilanModel p1, DetailNegaraPerwakilanModel p2) {
                return p1.getEmbassyDistance().doubleValue() < p2.getEmbassyDistance().doubleValue() ? -1 : p2.getEmbassyDistance().doubleValue() == p1.getEmbassyDistance().doubleValue() ? 0 : 1;
            }
        });
    }

    public static List<DaftarNegaraModel> sortNegara(List<DaftarNegaraModel> daftarNegaraModelList) {
        // list is the caller's own list, so the sort happens in place and the very same object is
        // returned.
        List<DaftarNegaraModel> list = daftarNegaraModelList;

        Collections.sort(list, new Comparator<DaftarNegaraModel>() {

            @Override
            public int compare(DaftarNegaraModel p1, DaftarNegaraModel p2) {
                // Case-insensitive alphabetical order by country name; names that differ only in
                // case compare equal and keep their input order, because Collections.sort is
                // stable.
                return p1.getCountryName().compareToIgnoreCase(p2.getCountryName());
            }
        });
        return list;
    }

    public static List<TravelModel> sortTravel(List<TravelModel> travelModelList) {
        // Sorts the caller's list in place and returns it, in descending text order of id compared
        // case-insensitively, so "9" comes before "10" and "10" comes before "1".
        List<TravelModel> list1 = travelModelList;
        Collections.sort(list1, new Comparator<TravelModel>() {

            @Override
            public int compare(TravelModel p1, TravelModel p2) {
                return p2.getId().compareToIgnoreCase(p1.getId());
            }
        });
        return list1;
    }


    /**
     * Ascending distance order with the same three-way comparison as the embassy sorts; a null
     * distance throws.
     */
    public static void sortingPLaces(List<PlacesModel> placesModelList) {
        Collections.sort(placesModelList, new Comparator<PlacesModel>() {

            @Override
            public int compare(PlacesModel p1, PlacesModel p2) {
                return p1.getDistance().doubleValue() < p2.getDistance().doubleValue() ? -1 : p2.getDistance().doubleValue() == p1.getDistance().doubleValue() ? 0 : 1;
            }
        });
    }


    /**
     * Reverse-geocodes a single result for the coordinates and returns the lower-case ISO country
     * code, then the feature name, then " - " and the first address line, all joined together; a
     * country code of "ID" makes the result start with "id". An IOException or an empty result
     * leaves the empty string. getFromLocation blocks until the lookup returns.
     */
    public static String getCountryCode(Context context, double lat, double lng) {
        String code = "";
        String iso = "";
        String address = "";
        Geocoder gcd = new Geocoder(context, Locale.getDefault());
        List<Address> addresses;
        try {
            addresses = gcd.getFromLocation(lat, lng, 1);
            if (addresses != null && !addresses.isEmpty()) {
                iso = addresses.get(0).getCountryCode().toLowerCase();
                address = addresses.get(0).getAddressLine(0);
                code = iso + addresses.get(0).getFeatureName() + " - " + address;
            }
        } catch (IOException e) {
        }
        return code;
    }

    /**
     * Clears local session data on logout: the share and report flags, the stored level, the
     * profile keys, the token, the visa marker and the cached point stats. It then cancels the
     * pending visa alarm, broadcasts a socket-disconnect action, notifies logout, deletes stored
     * messages and empties the stored user JSON, so isUserLogin is already false when the callback
     * runs.
     */
    public static void emptyUser(Context context, OnEventChange onEventChange) {
        Functions.setDataBooleanToSP(context, "status.laporperjalanan", false);
        Functions.setDataBooleanToSP(context, "safetravel.statusshare", false);
        // The level is set to empty rather than removed; isLevelUp treats an empty stored level as
        // the first sighting and stores the next level it gets without reporting a level-up.
        Functions.setDataStringToSP(context, "levelup", "");
        Functions.removeDataStringToSP(context, "isRegistered");
        Functions.setDataBooleanToSP(context, "islogin", false);
        Functions.setDataBooleanToSP(context, "islogin_legacy", false);
        Functions.removeDataStringToSP(context, "def_id");
        Functions.removeDataStringToSP(context, "def_full_name");
        Functions.removeDataStringToSP(context, "def_user_name");
        Functions.removeDataStringToSP(context, "def_user_mail");
        Functions.removeDataStringToSP(context, "def_user_bdate");
        Functions.removeDataStringToSP(context, "def_user_bplace");
        Functions.removeDataStringToSP(context, "def_user_idnum");
        Functions.removeDataStringToSP(context, "def_user_paspnum");
        Functions.removeDataStringToSP(context, "def_user_paspexp");
        Functions.removeDataStringToSP(context, "def_user_phone");
        Functions.removeDataStringToSP(context, "def_pic");
        Functions.removeDataStringToSP(context, "brankas");
        Functions.removeDataStringToSP(context, "safetravel.visaexpired");
        Functions.removeDataStringToSP(context, "my_point");
        Functions.removeDataStringToSP(context, "my_badges");
        Functions.removeDataStringToSP(context, "my_level");
        Functions.removeDataStringToSP(context, "my_country_total");
        // Alarm matching compares the broadcast intent's target and ignores extras, so a
        // notification with empty text is enough to cancel the one scheduled with real text.
        cancelScheduleNotification(context, getVisaNotification(context, ""));
        context.sendBroadcast(new Intent("safetravel.DISCONNECT_SOCKET"));
        LoginHelper.broadCastLogout(context);
        TableHelper.deleteAllMessage(context);
        // This runs before the callback, so a callback that checks isUserLogin sees the logged-out
        // state.
        logoutUser(context);
        if (onEventChange != null) {
            onEventChange.onAfterEvent();
        }
    }

    /**
     * A narrower clear than emptyUser: it sets the legacy login flag to false, removes the profile
     * keys and the token, then unsubscribes from the news topic. The stored user JSON, the point
     * stats and the visa alarm are left untouched. Always returns true.
     */
    public static boolean removeCredential(Context context) {
        Functions.setDataBooleanToSP(context, "islogin_legacy", false);
        Functions.removeDataStringToSP(context, "def_id");
        Functions.removeDataStringToSP(context, "def_full_name");
        Functions.removeDataStringToSP(context, "def_user_name");
        Functions.removeDataStringToSP(context, "def_user_mail");
        Functions.removeDataStringToSP(context, "def_user_bdate");
        Functions.removeDataStringToSP(context, "def_user_bplace");
        Functions.removeDataStringToSP(context, "def_user_idnum");
        Functions.removeDataStringToSP(context, "def_user_paspnum");
        Functions.removeDataStringToSP(context, "def_user_paspexp");
        Functions.removeDataStringToSP(context, "def_user_phone");
        Functions.removeDataStringToSP(context, "def_pic");
        Functions.removeDataStringToSP(context, "brankas");
        FirebaseMessaging.getInstance().unsubscribeFromTopic("news_broadcast");
        return true;
    }

    /**
     * Posts an emergency report with the stored token and user id plus the given fields, sending
     * media as the first element of a media array. The response status is read and then dropped,
     * and failures are ignored, so the caller gets no outcome; setEmergencyWithCallback is the
     * variant that reports back.
     */
    public void setEmergency(Context context, final String title, final String description, final String address, final String media, final String latitude, final String longitude) {


        HttpRequest.POST(SafeTravel.stringDoSetEmergency(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    jsonObject.getInt("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(String error) {

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", Functions.getDataStringFromSP(context, "brankas"));
                map.put("user_id", Functions.getDataStringFromSP(context, "def_id"));
                map.put("title", title);
                map.put("description", description);
                map.put("address", address);
                map.put("media[0]", media);
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        });


    }

    /**
     * Sends the same request as setEmergency with an added type field taken from id, and routes
     * the outcome to the callback. Status 1 passes the whole JSON to onSuccess, any other status
     * passes the server message to onFailure, and a transport failure forwards its error text. A
     * malformed body only prints the stack trace, so neither callback runs.
     */
    public void setEmergencyWithCallback(Context context, final String id, final String title, final String description, final String address, final String media, final String latitude, final String longitude, final OnEmergencyRequest onEmergencyRequest) {
        HttpRequest.POST(SafeTravel.stringDoSetEmergency(), context, new HttpRequest.OnPostRequest() {
            @Override
            public void onPreExecuted() {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {

                try {
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        onEmergencyRequest.onSuccess(jsonObject);

                    } else {
                        // If a non-1 response has no message, getString throws into the catch
                        // below and again no callback runs.
                        onEmergencyRequest.onFailure(jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                onEmergencyRequest.onFailure(error);

            }

            @Override
            public Map<String, String> requestParam() {
                Map<String, String> map = new HashMap<>();
                map.put("access_token", Functions.getDataStringFromSP(context, "brankas"));
                map.put("user_id", Functions.getDataStringFromSP(context, "def_id"));
                map.put("title", title);
                map.put("description", description);
                map.put("address", address);
                map.put("media[0]", media);
                map.put("latitude", latitude);
                map.put("longitude", longitude);
                map.put("type", id);
                return map;
            }

            @Override
            public Map<String, String> requestHeaders() {
                Map<String, String> params = new HashMap<>();
                return params;
            }


        });
    }


    /**
     * Shares a watermarked copy of the image view's bitmap with a journal text that includes the
     * stored full name and the title. The drawable must be a BitmapDrawable or the cast throws.
     * The content argument is not used, and the intent is both started and returned.
     */
    public static Intent sharedIntentTimeline(final Context context, String title, String content, final ImageView imageView) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // addWatermark writes a JPEG to Downloads and returns null on an IO error, in which case
        // the stream extra is null.
        intent.putExtra(Intent.EXTRA_STREAM, addWatermark(context, context.getResources(), ((BitmapDrawable) imageView.getDrawable()).getBitmap(), false, 0.25f));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - Jurnal Perjalanan");

        intent.putExtra(Intent.EXTRA_TEXT, "Jurnal Perjalanan Luar Negeri oleh : "
                + Functions.getDataStringFromSP(context, "def_full_name")
                + ". "
                + title + ". Buat Jurnal perjalananmu sendiri. Unduh aplikasinya di "
                + "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", ""));
        // Started directly; NEW_TASK lets a non-activity context launch it, and Android shows its
        // own resolver when several apps match.
        context.startActivity(intent);
        return intent;
    }


    /**
     * Builds a share for a place. Category ids "1" to "4" each pick an Indonesian label and
     * message, and any other id leaves both empty. The text ends with a link made of the main base
     * URL, "places", the country id, the category id and the item id. With isTwitter the intent
     * goes straight to the Twitter app if it is installed; otherwise the user picks a target from
     * a custom list, and the intent is returned either way.
     */
    public static Intent sharedIntentPlace(final Context context, String id_country, String category_id, String titile, String content, ImageView img, String itemId, boolean isTwitter) {
        // The country name is read from storage rather than passed in.
        String country_name = Functions.getDataStringFromSP(context, "name.country.detail");
        String category_name = "";
        String share_message = "";
        switch (category_id) {
            case "1":
                category_name = "Tempat Wisata";
                share_message = category_name + " di " + country_name + ". Dapatkan informasi selengkapnya di Safe Travel: ";
                break;
            case "2":
                category_name = "Kuliner";
                share_message = category_name + " di " + country_name + ". Dapatkan informasi selengkapnya di Safe Travel: ";
                break;
            case "3":
                category_name = "Tempat Ibadah";
                share_message = category_name + " di " + country_name + ". Dapatkan informasi tempat ibadah lainnya di Safe Travel: ";
                break;
            case "4":
                category_name = "Fasilitas Kesehatan";
                share_message = category_name + " di " + country_name + ". Dapatkan informasi lengkap fasilitas kesehatan di seluruh dunia hanya di Safe Travel: ";
                break;
            default:
                category_name = "";
                break;
        }
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_STREAM, Functions.getImageUri(context, img));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - " + category_name);
        intent.putExtra(Intent.EXTRA_TEXT, titile + " - " + share_message + Uri.parse(SafeTravel.stringMainBaseURL() + "places" + "/" + id_country + "/" + category_id + "/" + itemId));
        if (isTwitter) {
            final PackageManager pm = context.getPackageManager();
            List<ResolveInfo> activityList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            boolean isTwitterTrue = false;
            for (ResolveInfo app : activityList) {
                // The first resolved activity whose package starts with this prefix wins;
                // setClassName makes the intent explicit, so no chooser appears.
                if ((app.activityInfo.packageName).startsWith("com.twitter.android")) {
                    intent.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                    isTwitterTrue = true;
                    break;
                }
            }
            if (isTwitterTrue) {
                // The share flag is raised just before launch; setPointShare clears it once the
                // server answers.
                Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                context.startActivity(intent);
            } else {
                Functions.ToastShort(context, "Aplikasi twitter tidak terinstal");
            }
            return intent;
        }
        // The matching activities are listed once, and activityName and iconList are filled in
        // that same order, so the dialog's index i maps straight back into list.
        final List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<String> activityName = new ArrayList<>();
        List<Drawable> iconList = new ArrayList<>();
        for (ResolveInfo resolveInfo : list) {
            activityName.add(resolveInfo.loadLabel(context.getPackageManager()).toString());
            iconList.add(resolveInfo.loadIcon(context.getPackageManager()));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Bagikan ke...");
        builder.setAdapter(new ShareAdapter(context, activityName, iconList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ResolveInfo info = list.get(i);
                Log.d("clickShare", "onClick: terclick hehe");
                Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                // setPackage limits the intent to the chosen app; if that package has several
                // matching activities, Android may still ask which one to use.
                intent.setPackage(info.activityInfo.packageName);
                context.startActivity(intent);
            }
        });
        builder.create().show();
        return intent;
    }

    /**
     * Returns the stored token, or "" when it is absent or empty; TextUtils.isEmpty also treats
     * null as empty.
     */
    public static String getAccessToken(Context context) {
        String accessToken = "";
        if (!TextUtils.isEmpty(Functions.getDataStringFromSP(context, "brankas"))) {
            accessToken = Functions.getDataStringFromSP(context, "brankas");
        }
        return accessToken;
    }

    /**
     * Draws the bitmap, overlays the given watermark at the bottom-right corner scaled to ratio of
     * the bitmap height, saves the result and returns its content URI. For a 1000×800 bitmap,
     * ratio 0.25 and a 200×100 watermark, scale is 0.25·800/100 = 2.0, the overlay is 400×200 and
     * it is moved to (600, 600). The watermark is recycled, so the caller cannot use it
     * afterwards.
     */
    public static Uri addWatermark(Context context, Bitmap bitmap, Bitmap watermark, float ratio) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        // Drawing onto a fresh ARGB_8888 bitmap leaves the source bitmap unchanged, and the source
        // may still be on screen.
        Bitmap result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        float scale = ratio * bitmapHeight / watermark.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        RectF rect = new RectF(0, 0, watermark.getWidth(), watermark.getHeight());
        matrix.mapRect(rect);
        matrix.postTranslate(bitmapWidth - rect.width(), bitmapHeight - rect.height());
        canvas.drawBitmap(watermark, matrix, paint);
        watermark.recycle();
        Uri contentUri = null;

        try {
            // The millisecond timestamp in the name stops repeated saves from overwriting one
            // another, and mkdirs creates the Downloads folder if it is missing.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "myproject_" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            FileOutputStream outputStream = new FileOutputStream(file);

            result.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);

            outputStream.close();
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // this file, or getUriForFile throws IllegalArgumentException, which is not caught
            // here.
            contentUri = FileProvider.getUriForFile(context, "id.go.weldetec.safetravel.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentUri;
    }


    /**
     * Watermark variant that loads the mark from resources; the share helpers use it. In portrait
     * mode the standard mark goes to the bottom-right corner, and in landscape mode a separate
     * landscape mark is centred. The overlay is sized to ratio times the source height, so with
     * ratio 0.25 a photo 1200 pixels high gets a 300-pixel-high mark whatever the mark's own size.
     */
    public static Uri addWatermark(Context context, Resources res, Bitmap source, boolean isLand, float ratio) {
        int w = source.getWidth();
        int h = source.getHeight();

        // Create the new bitmap
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        // Copy the original bitmap into the new one
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, paint);

        // Load the watermark
        Bitmap watermark;
        if (isLand)
            watermark = BitmapFactory.decodeResource(res, R.drawable.ic_watermark_land);
        else
            watermark = BitmapFactory.decodeResource(res, R.drawable.ic_watermark);

        // Scale the watermark to be approximately to the ratio given of the source image height
        float scale = (float) (ratio * h / watermark.getHeight());

        // Create the matrix
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // Determine the post-scaled size of the watermark
        RectF rect = new RectF(0, 0, watermark.getWidth(), watermark.getHeight());
        matrix.mapRect(rect);

        if (isLand) {
            // Move matrix to location
            matrix.postTranslate((float) (w / 2) - (rect.width() / 2), (float) (h / 2) - (rect.height() / 2));
        } else {
            // Move matrix to lower right corner
            matrix.postTranslate(w - rect.width(), h - rect.height());
        }


        // Draw watermark to canvas
        canvas.drawBitmap(watermark, matrix, paint);

        // Free up the bitmap memory
        watermark.recycle();


        Uri contentUri = null;

        try {
            // The result is saved as a new JPEG at quality 95 under a timestamped name in public
            // Downloads, so each share that calls this writes another file.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "safetravel_" + System.currentTimeMillis() + ".jpg");
            file.getParentFile().mkdirs();
            FileOutputStream outputStream = new FileOutputStream(file);

            result.compress(Bitmap.CompressFormat.JPEG, 95, outputStream);

            outputStream.close();
            // Stays null when writing fails, and callers put that null straight into the share
            // intent.
            contentUri = FileProvider.getUriForFile(context, "id.go.weldetec.safetravel.provider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentUri;
    }

    /**
     * Shares an image with the title, content and url from requestParam through a custom picker,
     * watermarking it first when asked. Missing map keys appear as the text "null" in the subject
     * or body, because the values are joined with string concatenation.
     */
    public static void shareImage(final Context context, Map<String, String> requestParam, ImageView imageView, boolean isWaterMark) {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        if (isWaterMark) {
            uri = addWatermark(context, context.getResources(), ((BitmapDrawable) imageView.getDrawable()).getBitmap(), false, 0.25f);
        } else {
            uri = Functions.getImageUri(context, imageView);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - " + requestParam.get("title"));
        intent.putExtra(Intent.EXTRA_TEXT, requestParam.get("content") + " " + requestParam.get("url"));
        final PackageManager pm = context.getPackageManager();
        // Only activities that accept this image intent are listed; if none match, the dialog
        // opens with an empty list.
        final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        List<String> activityName = new ArrayList<>();
        List<Drawable> iconList = new ArrayList<>();
        for (ResolveInfo resolveInfo : list) {
            activityName.add(resolveInfo.loadLabel(context.getPackageManager()).toString());
            iconList.add(resolveInfo.loadIcon(context.getPackageManager()));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Bagikan ke...");
        builder.setAdapter(new ShareAdapter(context, activityName, iconList), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ResolveInfo info = list.get(i);
                Log.d("clickShare", "onClick: terclick hehe");
                Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                intent.setPackage(info.activityInfo.packageName);
                context.startActivity(intent);
            }
        });
        builder.create().show();
    }

    /**
     * Adds one RayMenu item for each entry of ITEM_SHARE_1, and the entry's position fixes its
     * action: 0 opens the image share picker, 1 the Facebook link dialog and 2 the Twitter app
     * with the image. Watermarking and intent building happen on each click, so every click writes
     * a fresh file. The context must be an Activity, because ShareDialog is built with a cast
     * before any item is added.
     */
    public static void shareContentWithImage(final Context context, final Map<String, String> requestParam, RayMenu rayMenu, final ImageView imageView, Boolean isWaterMark) {
        final int itemCount = ITEM_SHARE_1.length;
        final ShareDialog shareDialog = new ShareDialog((Activity) context);
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(context);
            item.setImageResource(ITEM_SHARE_1[i]);
            final int position = i;
            rayMenu.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {
                        case 0:
                            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = null;
                            // isWaterMark is a Boolean, so a null value throws when it is unboxed
                            // here.
                            if (isWaterMark) {
                                uri = addWatermark(context, context.getResources(), ((BitmapDrawable) imageView.getDrawable()).getBitmap(), false, 0.25f);
                            } else {
                                uri = Functions.getImageUri(context, imageView);
                            }
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - " + requestParam.get("title"));
                            intent.putExtra(Intent.EXTRA_TEXT, requestParam.get("content") + " " + requestParam.get("url"));
                            final PackageManager pm = context.getPackageManager();
                            final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Bagikan ke...");
                            List<String> activityName = new ArrayList<>();
                            List<Drawable> iconList = new ArrayList<>();
                            for (ResolveInfo resolveInfo : list) {
                                activityName.add(resolveInfo.loadLabel(context.getPackageManager()).toString());
                                iconList.add(resolveInfo.loadIcon(context.getPackageManager()));
                            }
                            builder.setAdapter(new ShareAdapter(context, activityName, iconList), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ResolveInfo info = list.get(i);
                                    Log.d("clickShare", "onClick: terclick hehe");
                                    Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                                    intent.setPackage(info.activityInfo.packageName);
                                    context.startActivity(intent);
                                }
                            });
                            builder.create().show();
                            break;
                        case 1:
                            // canShow checks whether the Facebook share dialog can handle link
                            // content; when it cannot, the click does nothing and the share flag
                            // stays as it was.
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent content = new ShareLinkContent.Builder()
                                        .setQuote("" + requestParam.get("content"))
                                        .setShareHashtag(new ShareHashtag.Builder().setHashtag("#SafeTravel").build())
                                        .setContentUrl(Uri.parse(requestParam.get("url"))).build();
                                Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                                shareDialog.show(content);
                            }
                            break;

                        case 2:
                            Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
                            intent2.setType("image/*");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri2 = null;
                            if (isWaterMark) {
                                uri2 = addWatermark(context, context.getResources(), ((BitmapDrawable) imageView.getDrawable()).getBitmap(), false, 0.25f);
                            } else {
                                uri2 = Functions.getImageUri(context, imageView);
                            }
                            intent2.putExtra(Intent.EXTRA_STREAM, uri2);
                            intent2.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - " + requestParam.get("title"));
                            intent2.putExtra(Intent.EXTRA_TEXT, requestParam.get("content") + " " + requestParam.get("url"));
                            final PackageManager pm1 = context.getPackageManager();
                            final List<ResolveInfo> activityList = pm1.queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY);
                            boolean isTwitter = false;
                            for (ResolveInfo app : activityList) {
                                // Same Twitter lookup as in sharedIntentPlace: the first package
                                // with the prefix becomes the explicit target; if none is found, a
                                // toast is shown.
                                if ((app.activityInfo.packageName).startsWith("com.twitter.android")) {
                                    intent2.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                                    isTwitter = true;
                                    break;
                                }
                            }
                            if (isTwitter) {
                                Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                                context.startActivity(intent2);
                            } else {
                                Functions.ToastShort(context, "Aplikasi twitter tidak terinstal");
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Text-only form of shareContentWithImage with the same three positions, sending text/plain
     * both to the picker and to Twitter; the reward and level-up dialogs use this variant.
     */
    public static void shareContentPlainText(final Context context, final Map<String, String> requestParam, RayMenu rayMenu) {
        try {
            final int itemCount = ITEM_SHARE_1.length;
            // Building ShareDialog casts the context first, so a non-Activity context throws
            // ClassCastException here; the catch at the end swallows it and the menu gets no
            // items.
            final ShareDialog shareDialog = new ShareDialog((Activity) context);


            for (int i = 0; i < itemCount; i++) {
                ImageView item = new ImageView(context);
                item.setImageResource(ITEM_SHARE_1[i]);
                final int position = i;
                rayMenu.addItem(item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (position) {
                            case 0:
                                final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - " + requestParam.get("title"));
                                intent.putExtra(Intent.EXTRA_TEXT, requestParam.get("content") + " " + requestParam.get("url"));
                                final PackageManager pm = context.getPackageManager();
                                final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("Bagikan ke...");
                                List<String> activityName = new ArrayList<>();
                                List<Drawable> iconList = new ArrayList<>();
                                for (ResolveInfo resolveInfo : list) {
                                    activityName.add(resolveInfo.loadLabel(context.getPackageManager()).toString());
                                    iconList.add(resolveInfo.loadIcon(context.getPackageManager()));
                                }
                                builder.setAdapter(new ShareAdapter(context, activityName, iconList), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        ResolveInfo info = list.get(i);
                                        Log.d("clickShare", "onClick: terclick hehe");
                                        Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                                        intent.setPackage(info.activityInfo.packageName);
                                        context.startActivity(intent);
                                    }
                                });
                                builder.create().show();
                                break;
                            case 1:
                                if (ShareDialog.canShow(ShareLinkContent.class)) {
                                    ShareLinkContent content = new ShareLinkContent.Builder()
                                            .setQuote("" + requestParam.get("content"))
                                            .setShareHashtag(new ShareHashtag.Builder().setHashtag("#SafeTravel").build())
                                            .setContentUrl(Uri.parse(requestParam.get("url"))).build();
                                    Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                                    shareDialog.show(content);
                                }
                                break;

                            case 2:
                                Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
                                intent2.setType("text/plain");
                                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent2.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - " + requestParam.get("title"));
                                intent2.putExtra(Intent.EXTRA_TEXT, requestParam.get("content") + " " + requestParam.get("url"));
                                final PackageManager pm1 = context.getPackageManager();
                                final List<ResolveInfo> activityList = pm1.queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY);
                                boolean isTwitter = false;
                                for (ResolveInfo app : activityList) {
                                    if ((app.activityInfo.packageName).startsWith("com.twitter.android")) {
                                        intent2.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                                        isTwitter = true;
                                        break;
                                    }
                                }
                                if (isTwitter) {
                                    Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                                    context.startActivity(intent2);
                                } else {
                                    Functions.ToastShort(context, "Aplikasi twitter tidak terinstal");
                                }
                                break;
                        }
                    }
                });
            }
        } catch (ClassCastException e) {
        }
    }

    /**
     * Mixed variant: position 0 shares the image, watermarked when asked, position 1 the Facebook
     * link, and position 2 sends only text to Twitter.
     */
    public static void shareContentCostum(final Context context, final Map<String, String> requestParam, RayMenu rayMenu, final ImageView imageView, Boolean isWaterMark) {
        final int itemCount = ITEM_SHARE_1.length;
        final ShareDialog shareDialog = new ShareDialog((Activity) context);
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(context);
            item.setImageResource(ITEM_SHARE_1[i]);
            final int position = i;
            rayMenu.addItem(item, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (position) {
                        case 0:
                            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri uri = null;
                            if (isWaterMark) {
                                uri = addWatermark(context, context.getResources(), ((BitmapDrawable) imageView.getDrawable()).getBitmap(), false, 0.25f);
                            } else {
                                uri = Functions.getImageUri(context, imageView);
                            }

                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - " + requestParam.get("title"));
                            intent.putExtra(Intent.EXTRA_TEXT, requestParam.get("content") + " " + requestParam.get("url"));
                            final PackageManager pm = context.getPackageManager();
                            final List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("Bagikan ke...");
                            List<String> activityName = new ArrayList<>();
                            List<Drawable> iconList = new ArrayList<>();
                            for (ResolveInfo resolveInfo : list) {
                                activityName.add(resolveInfo.loadLabel(context.getPackageManager()).toString());
                                iconList.add(resolveInfo.loadIcon(context.getPackageManager()));
                            }
                            builder.setAdapter(new ShareAdapter(context, activityName, iconList), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    ResolveInfo info = list.get(i);
                                    Log.d("clickShare", "onClick: terclick hehe");
                                    Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                                    intent.setPackage(info.activityInfo.packageName);
                                    context.startActivity(intent);
                                }
                            });
                            builder.create().show();
                            break;
                        case 1:
                            if (ShareDialog.canShow(ShareLinkContent.class)) {
                                ShareLinkContent content = new ShareLinkContent.Builder()
                                        .setQuote("" + requestParam.get("content"))
                                        .setShareHashtag(new ShareHashtag.Builder().setHashtag("#SafeTravel").build())
                                        .setContentUrl(Uri.parse(requestParam.get("url"))).build();
                                Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                                shareDialog.show(content);
                            }
                            break;

                        case 2:
                            Intent intent2 = new Intent(android.content.Intent.ACTION_SEND);
                            // Unlike shareContentWithImage, this Twitter branch carries no image
                            // stream.
                            intent2.setType("text/plain");
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name) + " - " + requestParam.get("title"));
                            intent2.putExtra(Intent.EXTRA_TEXT, requestParam.get("content") + " " + requestParam.get("url"));
                            final PackageManager pm1 = context.getPackageManager();
                            final List<ResolveInfo> activityList = pm1.queryIntentActivities(intent2, PackageManager.MATCH_DEFAULT_ONLY);
                            boolean isTwitter = false;
                            for (ResolveInfo app : activityList) {
                                if ((app.activityInfo.packageName).startsWith("com.twitter.android")) {
                                    intent2.setClassName(app.activityInfo.packageName, app.activityInfo.name);
                                    isTwitter = true;
                                    break;
                                }
                            }
                            if (isTwitter) {
                                Functions.setDataBooleanToSP(context, "safetravel.statusshare", true);
                                context.startActivity(intent2);
                            } else {
                                Functions.ToastShort(context, "Aplikasi twitter tidak terinstal");
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * Built once from the application context on the first level-up and reused afterwards, so
     * later dialogs share its cache and it does not hold a dialog's activity.
     */
    private static Picasso levelUpPicasso;

    /**
     * Plays the level-up sound, stores the new level number, then shows a dialog with the badge
     * icon, the level, a share menu and a button to the points screen. Only the close icon runs
     * the callback, since no dismiss listener is set. The REWARD broadcast is sent before the
     * dialog appears.
     */
    public static void showInfoLevelUp(Context ctx, InfoPointModel dataModel, final InfoRewardCallback infoRewardCallback) {
        MediaPlayer mp;
        mp = MediaPlayer.create(ctx, R.raw.levelup);
        // The player releases itself when playback completes, because no other code keeps a
        // reference to it.
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
        // isLevelUp compares against this stored value, so storing it marks the level as already
        // seen.
        Functions.setDataStringToSP(ctx, "levelup", dataModel.getCurrentLevelNum());
        final Dialog dialog = new Dialog(ctx, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_level_up);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.close_reward);
        ImageView icImage = (ImageView) dialog.findViewById(R.id.img_badges);
        Button btnReward = (Button) dialog.findViewById(R.id.btn_reward);
        TextView tvAct = (TextView) dialog.findViewById(R.id.tv_act_reward);
        TextView tvPoint = (TextView) dialog.findViewById(R.id.tv_poin_reward);
        btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ctx.startActivity(new Intent(ctx, InfoPointActivity.class));
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                infoRewardCallback.OnNextEvent();
            }
        });
        if (levelUpPicasso == null) {
            levelUpPicasso = PicassoBuilder(ctx.getApplicationContext()).build();
        }
        // error() shows the bundled badge drawable when the icon URL fails to load.
        levelUpPicasso.load(dataModel.getCurrentLevelIcon()).error(R.drawable.badges).into(icImage);

        Map<String, String> levelupParams = new HashMap<>();
        levelupParams.put("title", "Level Up");
        levelupParams.put("content", "Horray! Saya baru saja naik ke level " + dataModel.getCurrentLevel() + " melalui aplikasi Safe Travel. " + "\n" +
                "Get in Google Play Now:");
        levelupParams.put("url", "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", ""));
        // The share items are added to the dialog's RayMenu before the dialog is shown, using
        // plain-text sharing with a fixed store link.
        shareContentPlainText(ctx, levelupParams, (RayMenu) dialog.findViewById(R.id.ray_menu));
        tvPoint.setText(dataModel.getCurrentLevel());
        ctx.sendBroadcast(new Intent("id.go.weldetec.safetravel.REWARD"));
        dialog.show();
    }

    /**
     * Compares the given level with the stored one. Stored "3" and given "4" returns true and
     * stores nothing, leaving that to showInfoLevelUp; stored "3" and given "3" returns false; an
     * empty stored value returns false and stores the given level, so the first level seen never
     * counts as a level-up.
     */
    public static boolean isLevelUp(Context ctx, String currentLevel) {
        if (!currentLevel.equals(Functions.getDataStringFromSP(ctx, "levelup"))
                && !Functions.getDataStringFromSP(ctx, "levelup").equals("")) {
            return true;
        } else {
            Functions.setDataStringToSP(ctx, "levelup", currentLevel);
            return false;
        }
    }

    /**
     * Callback run when the user closes a reward or level-up dialog instead of going to the points
     * screen.
     */
    public interface InfoRewardCallback {
        public void OnNextEvent();
    }

    /**
     * Starts the points sound and shows the points-earned dialog with the point count, the
     * activity text and a share menu. Every dismissal except the one through the reward button
     * runs the callback, including the close icon and any cancel.
     */
    public static void showInfoReward(final Context ctx, InfoRewardModel dataModel, final InfoRewardCallback infoRewardCallback) {
        MediaPlayer mp;
        mp = MediaPlayer.create(ctx, R.raw.poin);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
        // A one-element array lets the anonymous listeners change a flag owned by this method,
        // which they cannot do with a plain local.
        final boolean[] isOk = {false};
        final Dialog dialog = new Dialog(ctx, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_reward);
        ImageView cancel = (ImageView) dialog.findViewById(R.id.close_reward);
        ImageView icImage = (ImageView) dialog.findViewById(R.id.img_point);
        Button btnReward = (Button) dialog.findViewById(R.id.btn_reward);
        TextView tvAct = (TextView) dialog.findViewById(R.id.tv_act_reward);
        TextView tvPoint = (TextView) dialog.findViewById(R.id.tv_poin_reward);
        btnReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ctx.startActivity(new Intent(ctx, InfoPointActivity.class));
                // Dialog delivers its dismiss listener through a posted message, so this flag is
                // already true when onDismiss runs and the callback is skipped.
                isOk[0] = true;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialoginterface) {
                if (!isOk[0])
                    infoRewardCallback.OnNextEvent();
            }
        });

        Map<String, String> rewardParams = new HashMap<>();
        rewardParams.put("title", "Mendapat Poin");
        rewardParams.put("content", "Horray! Saya mendapatkan " + dataModel.getPoint() + " poin dengan " + dataModel.getPoint_desc() + " melalui aplikasi Safe Travel. " + "\n" +
                "Get in Google Play Now: ");
        rewardParams.put("url", "https://play.google.com/store/apps/details?id=id.go.weldetec.safetravel".replace(".dev", ""));
        shareContentPlainText(ctx, rewardParams, (RayMenu) dialog.findViewById(R.id.ray_menu));
        tvPoint.setText("+" + dataModel.getPoint() + " poin");
        tvAct.setText("Anda " + dataModel.getPoint_msg());
        ctx.sendBroadcast(new Intent("id.go.weldetec.safetravel.REWARD"));
        dialog.show();
    }

    /**
     * True only when "point" exists and is non-zero: {"point": 5} and {"point": "5"} give true,
     * {"point": 0} gives false, and a missing or non-numeric value is caught and gives false.
     */
    public static boolean hasPoint(JSONObject jsonObject) {
        boolean status = false;
        try {
            if (jsonObject.getInt("point") != 0) {
                status = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return status;
    }

    /**
     * Sends the same REWARD broadcast the dialogs send, so listeners for that action are told
     * without a dialog being shown.
     */
    public static void updatePoint(Context ctx) {
        ctx.sendBroadcast(new Intent("id.go.weldetec.safetravel.REWARD"));
    }

    /**
     * Highlights the view with a non-cancelable tap-target overlay in the app colours; the user
     * has to tap the target, and only then does the callback run. isFinished decides whether the
     * target is tinted.
     */
    public static void showIntroCase(final Activity activity, View view, String text, String describe, boolean isFinished, final OnEventChange onEventChange) {
        TapTargetView.showFor(activity,
                TapTarget.forView((view), text, describe)
                        .outerCircleColor(R.color.primary)
                        .outerCircleAlpha(0.96f)
                        .targetCircleColor(R.color.white)
                        .titleTextSize(20)
                        .titleTextColor(R.color.white)
                        .descriptionTextSize(14)
                        .descriptionTextColor(R.color.white)
                        .textColor(R.color.white)
                        .textTypeface(Typeface.SANS_SERIF)
                        .dimColor(R.color.black)
                        .drawShadow(false)
                        .cancelable(false)
                        .tintTarget(isFinished)
                        .transparentTarget(true)
                        .targetRadius(60),
                new TapTargetView.Listener() {


                    @Override
                    public void onTargetClick(TapTargetView view) {
                        // The default handling dismisses the overlay before the callback runs.
                        super.onTargetClick(view);
                        if (onEventChange != null)
                            onEventChange.onAfterEvent();
                    }
                });
    }

    /**
     * Parses the value as an int and groups its digits in threes. In a locale that groups with
     * commas, "1234567" is formatted as "1,234,567" and the replace turns it into "1.234.567"; in
     * a locale that already groups with dots, the replace changes nothing. A non-numeric or
     * out-of-range value throws NumberFormatException.
     */
    public static String formattingNumber(String value) {
        String result = "";
        int inputNumber = Integer.valueOf(value);
        DecimalFormat decimalFormat = new DecimalFormat("#,###,###");
        Log.d("numberingAsd", "formattingNumber: " + decimalFormat.format(inputNumber));
        // In a replacement string the backslash escapes the dot, so each comma becomes a literal
        // ".".
        result = String.valueOf(decimalFormat.format(inputNumber)).replaceAll(",", "\\.");
        return result;
    }

    /**
     * Login is judged from the stored user JSON through isUserLogin, not from the separate islogin
     * flags, and the single callback runs synchronously.
     */
    public static void checkLoginStatus(Context context, final OnEventConfirm onEventConfirm) {
        if (isUserLogin(context)) {
            onEventConfirm.onEventTrue();
        } else {
            onEventConfirm.onEventFalse();
        }
    }


    /**
     * Shows the warning dialog. The No area dismisses it, while the OK area only runs the callback
     * and leaves the dialog open unless the callback closes it or the screen goes away.
     */
    public static void openWarningDialog(Context context, final OnEventChange eventOk) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_warning);
        LinearLayout layOk = (LinearLayout) dialog.findViewById(R.id.layOk);
        LinearLayout layNo = (LinearLayout) dialog.findViewById(R.id.layNo);
        layOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                eventOk.onAfterEvent();
            }
        });
        layNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Reads the "_data" column of the first row the content query returns, or null when the cursor
     * is null or empty. The finally block closes the cursor even on the early return, and
     * getColumnIndexOrThrow throws if the provider lacks the column.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }


    /**
     * Builds a visa-expiry notification with the given text and the default sound; tapping it
     * opens LandingActivity with an expiry flag plus the title and text as extras. Request code 0
     * with FLAG_UPDATE_CURRENT means a later call replaces the extras of an existing pending
     * intent for the same activity.
     */
    public static Notification getVisaNotification(Context context, String contentText) {
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle("Pemberitahuan Kedaluwarsa Visa");
        builder.setContentText(contentText);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setSmallIcon(R.drawable.ic_logo_only_white);
        Intent intent = new Intent(context, LandingActivity.class);
        intent.putExtra("isKadarluarsa", true);
        intent.putExtra("title_visa", "Pemberitahuan Kedaluwarsa Visa");
        intent.putExtra("content_visa", contentText);
        // NEW_TASK allows the launch from a non-activity context, and SINGLE_TOP reuses a
        // LandingActivity already on top, which then receives the extras through onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setAutoCancel(true);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        return notification;
    }

    /**
     * Schedules one broadcast to BroadCastNotification that carries the notification and id 1.
     * With ELAPSED_REALTIME_WAKEUP, AlarmManager reads the third argument as a moment on the
     * time-since-boot clock. The pending intent always has request code 0 and the same target, so
     * a new call replaces the earlier alarm instead of adding one.
     */
    public static void scheduleNotification(Context context, Notification notification, long delay) {
        Intent notificationIntent = new Intent(context, BroadCastNotification.class);
        notificationIntent.putExtra(BroadCastNotification.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(BroadCastNotification.NOTIFICATION, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, delay, pendingIntent);

    }

    /**
     * Rebuilds the pending intent that scheduleNotification uses; since matching ignores extras,
     * any notification argument cancels the alarm. An exception from cancel is logged and
     * swallowed.
     */
    public static void cancelScheduleNotification(Context context, Notification notification) {
        Intent notificationIntent = new Intent(context, BroadCastNotification.class);
        notificationIntent.putExtra(BroadCastNotification.NOTIFICATION_ID, 1);
        notificationIntent.putExtra(BroadCastNotification.NOTIFICATION, notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        try {
            alarmManager.cancel(pendingIntent);
        } catch (Exception ex) {
            Log.e("alarm manager", "cancelScheduleNotification: " + ex);
        }

    }


    /**
     * Returns the milliseconds from today to two days before the given "yyyy-MM-dd" expiry date,
     * using Joda local dates at day precision. An expiry ten days ahead gives 8 days, 8 × 86,400 s
     * = 691,200 s, and ×1000 = 691,200,000 ms; an expiry two or fewer days ahead gives zero or a
     * negative value.
     */
    public static long rentangInSecond(String date_visa_expired) {
        long secondsBetween = 0;
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd");
        Date visa_expired = null;
        try {
            visa_expired = date.parse(date_visa_expired);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(visa_expired);
        cal.add(Calendar.DATE, -2);

        LocalDate now = new LocalDate();
        Log.d("visaku", "rentangInSecond: " + date_visa_expired);
        // Year, month and day are read from the split text, and Joda months are 1-based like the
        // text, so no adjustment is needed.
        LocalDate valid_until = new LocalDate(Integer.valueOf(date_visa_expired.split("-")[0]), Integer.valueOf(date_visa_expired.split("-")[1]), Integer.valueOf(date_visa_expired.split("-")[2]));
        // The two-day offset matches the days_before value of 2 that getExpiredVisa sends and the
        // "2 hari" in its message.
        valid_until = valid_until.minusDays(2);

        // milliseconds until two days before the visa expires
        secondsBetween = Seconds.secondsBetween(now, valid_until).getSeconds() * 1000L;

        Log.d("day now", "rentangInSecond: " + now);
        Log.d("day 2 before", "rentangInSecond: " + valid_until);
        Log.d("", "rentangInSecond: " + secondsBetween);

        return secondsBetween;
    }

    /**
     * For a logged-in user, reports a share to the server with the stored token. Any successful
     * response clears the share flag. Status 1 also sends the REWARD broadcast, and when the
     * response has a non-zero point the reward dialog opens with an empty callback. A logged-out
     * user or a failed request leads to nothing.
     */
    public static void setPointShare(final Context ctx) {
        checkLoginStatus(ctx, new OnEventConfirm() {
            @Override
            public void onEventTrue() {
                HttpRequest.POST(SafeTravel.stringDoSetPointShare(), ctx, new HttpRequest.OnPostRequest() {

                    @Override
                    public void onPreExecuted() {
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // The flag is cleared before the status check, so a rejected share also
                        // resets it.
                        Functions.setDataBooleanToSP(ctx, "safetravel.statusshare", false);
                        try {
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                Intent rewardIntent = new Intent("id.go.weldetec.safetravel.REWARD");
                                ctx.sendBroadcast(rewardIntent);
                                if (SafeTravelFunction.hasPoint(jsonObject)) {
                                    InfoRewardModel infoRewardModel = InfoRewardJSONHelper.getInfoReward(jsonObject);
                                    SafeTravelFunction.showInfoReward(ctx, infoRewardModel, new SafeTravelFunction.InfoRewardCallback() {
                                        @Override
                                        public void OnNextEvent() {

                                        }
                                    });

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onFailure(String error) {

                    }


                    @Override
                    public Map<String, String> requestParam() {
                        Map<String, String> params = new HashMap<>();
                        params.put("access_token", Functions.getDataStringFromSP(ctx, "brankas"));
                        return params;
                    }

                    @Override
                    public Map<String, String> requestHeaders() {
                        Map<String, String> headers = new HashMap<>();

                        return headers;
                    }
                });
            }

            @Override
            public void onEventFalse() {

            }
        });


    }

    /**
     * For a logged-in user, asks the server for visas that expire in two days. On status 1 it
     * shows an alert listing the countries and then stores today's date under the visa key;
     * failures and other statuses do nothing.
     */
    public static void getExpiredVisa(final Context ctx) {
        checkLoginStatus(ctx, new OnEventConfirm() {
            @Override
            public void onEventTrue() {
                HttpRequest.POST(SafeTravel.stringDoGetExpiredVisa(), ctx, new HttpRequest.OnPostRequest() {

                    @Override
                    public void onPreExecuted() {
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        try {
                            int status = jsonObject.getInt("status");
                            if (status == 1) {
                                Log.d("expiredVisa", "onSuccess: " + Functions.getDataStringFromSP(ctx, "safetravel.visaexpired"));
                                String text = "Masa berlaku kartu visa Anda untuk perjalanan ke ";
                                JSONArray results = jsonObject.getJSONArray("result");
                                // Joins the country names as "A, B dan C": the second-to-last name
                                // is followed by " dan ", the last by nothing and each earlier one
                                // by ", ". One name stands alone and two give "A dan B". An empty
                                // result still shows the alert with only the fixed opening and
                                // ending.
                                for (int a = 0; a < results.length(); a++) {
                                    text += results.getJSONObject(a).getString("country_name");
                                    if (a == (results.length() - 2) || a == (results.length() - 1)) {
                                        if (a == (results.length() - 2)) {
                                            text += " dan ";
                                        }
                                    } else {
                                        text += ", ";
                                    }
                                }
                                text += " akan berakhir 2 hari lagi";
                                final Dialog globalDialog = new Dialog(ctx);
                                globalDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                                globalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                globalDialog.setContentView(R.layout.dialog_lapor_alert);
                                globalDialog.setCanceledOnTouchOutside(true);
                                globalDialog.setCancelable(true);
                                Button success = (Button) globalDialog.findViewById(R.id.btn_yes);
                                Button batal = (Button) globalDialog.findViewById(R.id.btn_no);
                                TextView txt = (TextView) globalDialog.findViewById(R.id.tv_alert_lapor);
                                TextView tv_title = (TextView) globalDialog.findViewById(R.id.tv_title);
                                LinearLayout lay_btn_no = (LinearLayout) globalDialog.findViewById(R.id.lay_btn_no);
                                TextView tv_question = (TextView) globalDialog.findViewById(R.id.tv_question);
                                // Both the No button and its container are hidden, leaving a
                                // single acknowledge button that only dismisses.
                                batal.setVisibility(View.GONE);
                                lay_btn_no.setVisibility(View.GONE);

                                success.setText("YA, SAYA MENGERTI");
                                tv_title.setText("Pemberitahuan Kedaluwarsa");
                                txt.setText(text);
                                success.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        globalDialog.dismiss();
                                    }
                                });

                                globalDialog.show();
                                // Stored as year-month-day, where Calendar.MONTH counts from 0 and
                                // nothing is zero-padded, so the fifth of January is stored with
                                // month 0 and day 5.
                                Functions.setDataStringToSP(ctx, "safetravel.visaexpired", Functions.calendar_now().get(Calendar.YEAR)
                                        + "-" + Functions.calendar_now().get(Calendar.MONTH)
                                        + "-" + Functions.calendar_now().get(Calendar.DATE));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }


                    @Override
                    public void onFailure(String error) {

                    }


                    @Override
                    public Map<String, String> requestParam() {
                        Map<String, String> params = new HashMap<>();
                        params.put("access_token", Functions.getDataStringFromSP(ctx, "brankas"));
                        params.put("days_before", "2");
                        return params;
                    }

                    @Override
                    public Map<String, String> requestHeaders() {
                        Map<String, String> headers = new HashMap<>();

                        return headers;
                    }
                });
            }

            @Override
            public void onEventFalse() {

            }
        });

    }

    /**
     * True once the current time is past a fixed date parsed from a literal; a parse failure
     * leaves false. Parsing uses the default time zone, so the change happens at local midnight.
     */
    public static boolean isLaunchingPass(){
        boolean isLaunched = false;
        try {
            boolean after = new SimpleDateFormat("dd/MM/yyyy").parse("13/04/2018").before(new Date());
            if (after)
                isLaunched = true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isLaunched;
    }

    /**
     * True only when all ten stored profile fields are non-empty; one blank field, including the
     * picture, makes it false. emptyUser and removeCredential both remove each of these keys.
     */
    public static boolean isBiodataFull(Context ctx) {
        boolean statusLengkap = false;
        if (!Functions.getDataStringFromSP(ctx, "def_full_name").equalsIgnoreCase("")
                && !Functions.getDataStringFromSP(ctx, "def_user_name").equalsIgnoreCase("")
                && !Functions.getDataStringFromSP(ctx, "def_user_mail").equalsIgnoreCase("")
                && !Functions.getDataStringFromSP(ctx, "def_user_bdate").equalsIgnoreCase("")
                && !Functions.getDataStringFromSP(ctx, "def_user_bplace").equalsIgnoreCase("")
                && !Functions.getDataStringFromSP(ctx, "def_user_idnum").equalsIgnoreCase("")
                && !Functions.getDataStringFromSP(ctx, "def_user_paspnum").equalsIgnoreCase("")
                && !Functions.getDataStringFromSP(ctx, "def_user_paspexp").equalsIgnoreCase("")
                && !Functions.getDataStringFromSP(ctx, "def_user_phone").equalsIgnoreCase("")
                && !Functions.getDataStringFromSP(ctx, "def_pic").equalsIgnoreCase("")) {
            statusLengkap = true;
        }
        return statusLengkap;
    }


    /**
     * Opens the store app through the market scheme and falls back to the web page when no app
     * handles that scheme; the package name comes from the running context rather than a literal.
     */
    public static void openPlayStore(Context context) {
        final String appPackageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Scans the running processes for one named exactly as the fixed package; a null process list
     * counts as not running.
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager m = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = m.getRunningAppProcesses();
        if (runningProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo runningProcess : runningProcesses) {
                if (runningProcess.processName.equals("id.go.weldetec.safetravel")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True when all four cached stats (points, badges, level, country total) are non-empty;
     * emptyUser removes each of them. The log line prints all four first.
     */
    public static boolean isMyPointAvailable(Context context) {
        Log.d("ngono", "isMyPointAvailable: "+Functions.getDataStringFromSP(context, "my_point")+" "+
                Functions.getDataStringFromSP(context, "my_badges")+" "+
                Functions.getDataStringFromSP(context, "my_level")+" "+
                Functions.getDataStringFromSP(context, "my_country_total"));
        return !Functions.getDataStringFromSP(context, "my_point").equalsIgnoreCase("") &&
                !Functions.getDataStringFromSP(context, "my_badges").equalsIgnoreCase("") &&
                !Functions.getDataStringFromSP(context, "my_level").equalsIgnoreCase("") &&
                !Functions.getDataStringFromSP(context, "my_country_total").equalsIgnoreCase("");
    }

    /**
     * Broadcasts the country id on a fixed action for any receiver registered for it.
     */
    public static void requestInfoNegara(Context ctx, String id) {
        Intent broadcast = new Intent("safetravel.INFONEGARA");
        broadcast.putExtra("country_id", id);
        ctx.sendBroadcast(broadcast);
    }

    /**
     * Subscribes to the news topic; unregisterFirebase and removeCredential both unsubscribe from
     * it.
     */
    public static void registerFirebase() {
        FirebaseMessaging.getInstance().subscribeToTopic("news_broadcast");
    }

    public static void unregisterFirebase() {
        FirebaseMessaging.getInstance().unsubscribeFromTopic("news_broadcast");
    }

    /**
     * Result callback used by setEmergencyWithCallback.
     */
    public interface OnEmergencyRequest {
        public void onSuccess(JSONObject jsonObject);

        public void onFailure(String message);

        public void onPreExecuted();
    }

    /**
     * Shows the feedback dialog once for each marker value. The marker is stored before the dialog
     * is created, so the dialog appears at most once even if creating it fails, and it appears
     * again only when the literal compared here is different from the stored one.
     */
    public static void checkFeedback(final Context ctx) {
        if (!Functions.getDataStringFromSP(ctx, "id.go.weldetec.safetravel_def_umpan_balik").equals("2.64.0.5624")) {
            Functions.setDataStringToSP(ctx, "id.go.weldetec.safetravel_def_umpan_balik", "2.64.0.5624");
            new DialogFeedback(ctx);
        }
    }

    /**
     * Stores the user JSON; any non-empty value makes isUserLogin true, and logoutUser overwrites
     * it with "".
     */
    public static void saveUserLoginPreference(Context ctx, String user) {
        Functions.setDataStringToSP(ctx, "brankas_safetraveller_user", user);

    }
    public static void logoutUser(Context ctx) {
        Functions.setDataStringToSP(ctx, "brankas_safetraveller_user", "");
    }

    /**
     * An empty stored value means logged out; checkLoginStatus, setPointShare and getExpiredVisa
     * all rely on this test.
     */
    public static Boolean isUserLogin(Context ctx) {
        if (Functions.getDataStringFromSP(ctx, "brankas_safetraveller_user").equals("")) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Parses the stored user JSON with the supplied Gson; after logout the value is empty and Gson
     * returns null.
     */
    public static UserModel getUserLogin(Context ctx, Gson gson) {
        Log.d("userModel", "getUserLogin: "+Functions.getDataStringFromSP(ctx, "brankas_safetraveller_user"));
        return gson.fromJson(Functions.getDataStringFromSP(ctx, "brankas_safetraveller_user"), UserModel.class);
    }

    /**
     * Same as the two-argument form, but uses the shared static Gson.
     */
    public static UserModel getUserLogin(Context ctx) {
        Log.d("userModel", "getUserLogin: "+Functions.getDataStringFromSP(ctx, "brankas_safetraveller_user"));
        return gson.fromJson(Functions.getDataStringFromSP(ctx, "brankas_safetraveller_user"), UserModel.class);
    }
    /**
     * Returns null when no location has been stored; otherwise parses the stored JSON as a
     * LocationModel.
     */
    public static LocationModel getMyLocation(Context ctx, Gson gson) {
        if (Functions.getDataStringFromSP(ctx, "id.go.weldetec.safetravel_location_preference").equals("")) {
            return null;
        } else {
            return gson.fromJson(Functions.getDataStringFromSP(ctx, "id.go.weldetec.safetravel_location_preference"), LocationModel.class);
        }
    }


    /**
     * One Gson shared by the one-argument getUserLogin; a Gson instance can be reused across calls
     * and threads.
     */
    static final Gson gson =new Gson();
    public static boolean isLogin = true;
    /**
     * The order fixes the RayMenu actions in the share helpers: index 0 is the generic share, 1
     * Facebook and 2 Twitter. The loops run over its length, so three items are added each time.
     */
    public static final int[] ITEM_SHARE_1 = new int[]{R.drawable.ic_news_arc, R.drawable.ic_fb_arc, R.drawable.ic_twitter_arc};

    /**
     * Sets the view to GONE before starting the animation, so layout stops reserving its space
     * right away; the attached listener has empty methods.
     */
    public static void animateOut(final View view, Animation animation) {
        view.clearAnimation();
        animation.reset();

        animation.setStartTime(0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.setVisibility(View.GONE);
        view.startAnimation(animation);
    }

    /**
     * logic animate in view
     *
     * @param view
     * @param animation
     */

    public static void animateIn(View view, Animation animation) {
        // Views that are already visible are skipped, so repeated calls do not restart the
        // animation.
        if (view.getVisibility() != View.VISIBLE) {
            view.clearAnimation();
            animation.reset();

            animation.setStartTime(0);
            view.setVisibility(View.VISIBLE);
            view.startAnimation(animation);
        }
    }

    /**
     * The body is empty, so every DEBUG call in this class, including those in keyHash, discards
     * its message.
     */
    public static void DEBUG(String TAG, String message) {
    }
}
