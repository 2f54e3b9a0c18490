// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Static helpers: preferences, toasts, device state, images and files, distances, validation. */
public class Functions {

    // ---- shared preferences (the app's default preferences file) ----

    private static SharedPreferences sp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The stored text, or "" when the key is unset. */
    public static String getDataStringFromSP(Context context, String key) {
        String value = sp(context).getString(key, "");
        return value == null ? "" : value;
    }

    public static void setDataStringToSP(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void removeDataStringToSP(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    public static boolean getDataBooleanFromSP(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void setDataBooleanToSP(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static int getDataIntFromSP(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static void setDataIntTOSP(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    // ---- UI ----

    public static void ToastShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ToastLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void ToastComingSoon(Context context) {
        ToastShort(context, "Coming soon");
    }

    /** dp to pixels for this screen. */
    public static int toDP(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    // ---- device and environment ----

    public static boolean isConnectedToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @SuppressWarnings("deprecation")
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
        if (services == null) return false;
        for (ActivityManager.RunningServiceInfo service : services) {
            if (serviceClass.getName().equals(service.service.getClassName())) return true;
        }
        return false;
    }

    public static boolean isPreLolipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    /** True when Google Play services is usable; for a fixable problem an Activity shows Google's dialog. */
    public static boolean checkPlayServices(Context context) {
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int code = api.isGooglePlayServicesAvailable(context);
        if (code == ConnectionResult.SUCCESS) return true;
        if (context instanceof Activity && api.isUserResolvableError(code)) {
            api.getErrorDialog((Activity) context, code, 9000).show();
        }
        return false;
    }

    // ---- time ----

    /** The current time in milliseconds, as text. */
    public static String DateInMilis() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static Calendar calendar_now() {
        return Calendar.getInstance();
    }

    // ---- images and files ----

    public static String encodeImageToBASE64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** A drawable resource (bitmap or vector) drawn into a bitmap. */
    public static Bitmap getBitmap(int drawableRes, Activity activity) {
        Drawable drawable = ContextCompat.getDrawable(activity, drawableRes);
        return drawableToBitmap(drawable);
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Downloads and decodes an image; null on any failure. Call off the main thread. */
    public static Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(src).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /** The image shown by the view, stored in the media store; its content Uri, or null. */
    @SuppressWarnings("deprecation")
    public static Uri getImageUri(Context context, ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) return null;
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                drawableToBitmap(drawable), "IMG_" + System.currentTimeMillis(), null);
        return path == null ? null : Uri.parse(path);
    }

    public static BitmapDescriptor bitmapDescriptorFromVector(Context context, int vectorResId) {
        return BitmapDescriptorFactory.fromBitmap(drawableToBitmap(ContextCompat.getDrawable(context, vectorResId)));
    }

    /** The bytes behind the Uri: a Uri without a scheme, or a file Uri, is the file at its path. */
    public static byte[] getBytesFileFromUri(Context context, Uri uri) {
        try {
            InputStream in = uri.getScheme() == null || isFile(uri)
                    ? new FileInputStream(uri.getPath()) : context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getNameFromUri(Uri uri) {
        return uri.getLastPathSegment();
    }

    /** The MIME type told by the file's extension, or null. */
    public static String getTypeFileFromUri(Uri uri) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (TextUtils.isEmpty(ext)) return null;
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
    }

    public static boolean isFile(Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    /**
     * A file system path for the Uri: a file Uri's own path, the media store's _data column, or else
     * a copy of the content in the cache folder.
     */
    public static String getPath(Context context, Uri uri) {
        if (isFile(uri)) return uri.getPath();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int i = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (i >= 0 && cursor.getString(i) != null) return cursor.getString(i);
            }
        } catch (RuntimeException ignored) {
            // no _data column: copy below
        } finally {
            if (cursor != null) cursor.close();
        }
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) return null;
            File out = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + "_" + uri.getLastPathSegment());
            try (OutputStream os = new FileOutputStream(out)) {
                copy(in, os);
            } finally {
                in.close();
            }
            return out.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text of assets/NAME.json. */
    public static String loadJSONFromAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name + ".json");
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                copy(in, out);
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
    }

    // ---- distances ----

    /** Great-circle distance in metres. */
    public static double angkaJarak(LatLng from, LatLng to) {
        return Haversine.distance(from.latitude, from.longitude, to.latitude, to.longitude) * 1000.0;
    }

    /** The distance as text: metres below 1 km ("850 m"), else kilometres ("2.5 km"). */
    public static String hitungJarak(LatLng from, LatLng to) {
        double metres = angkaJarak(from, to);
        if (metres < 1000) return Math.round(metres) + " m";
        return String.format(Locale.US, "%.1f km", metres / 1000.0);
    }

    // ---- validation ----

    /**
     * Every view id in the list must be a text field with some text; each empty one gets an error
     * mark. True when none is empty.
     */
    public static boolean isFormValid(Context context, View root, List<Integer> viewIds) {
        boolean valid = true;
        for (Integer id : viewIds) {
            View view = root.findViewById(id);
            if (view instanceof TextView) {
                TextView field = (TextView) view;
                if (field.getText().length() == 0) {
                    field.setError("Wajib diisi");
                    valid = false;
                } else {
                    field.setError(null);
                }
            }
        }
        return valid;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** At least 3 characters: letters, digits, '.' or '_'. */
    public static boolean isUsernameValid(String username) {
        return username != null && username.matches("[A-Za-z0-9._]{3,}");
    }

    /** Whole numbers only, so the callers' Integer.valueOf never throws. */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("-?\\d{1,9}");
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
