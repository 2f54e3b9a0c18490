// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.easyphotopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a photo with the camera app or picks images from the gallery, and turns the result into
 * files. The caller's "type" number comes back with the result.
 */
public class EasyImage {
    public enum ImageSource {GALLERY, DOCUMENTS, CAMERA}

    static final int REQ_CAMERA = 7458;
    static final int REQ_GALLERY = 7459;

    private static final String KEY_FOLDER = "ggfw.easyimage.folder";
    private static final String KEY_COPY_TAKEN = "ggfw.easyimage.copy_taken";
    private static final String KEY_COPY_PICKED = "ggfw.easyimage.copy_picked";
    private static final String KEY_MULTIPLE = "ggfw.easyimage.multiple";
    private static final String KEY_LAST_PHOTO = "ggfw.easyimage.last_photo";
    private static final String KEY_TYPE = "ggfw.easyimage.type";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static Configuration configuration(Context context) {
        return new Configuration(context);
    }

    public static void clearConfiguration(Context context) {
        prefs(context).edit().remove(KEY_FOLDER).remove(KEY_COPY_TAKEN).remove(KEY_COPY_PICKED)
                .remove(KEY_MULTIPLE).apply();
    }

    /** Settings kept in the preferences; each setter returns the configuration for chaining. */
    public static class Configuration {
        private final Context context;

        private Configuration(Context context) {
            this.context = context;
        }

        public Configuration setImagesFolderName(String folderName) {
            prefs(context).edit().putString(KEY_FOLDER, folderName).apply();
            return this;
        }

        public Configuration setCopyTakenPhotosToPublicGalleryAppFolder(boolean copy) {
            prefs(context).edit().putBoolean(KEY_COPY_TAKEN, copy).apply();
            return this;
        }

        public Configuration setCopyPickedImagesToPublicGalleryAppFolder(boolean copy) {
            prefs(context).edit().putBoolean(KEY_COPY_PICKED, copy).apply();
            return this;
        }

        public Configuration setAllowMultiplePickInGallery(boolean allow) {
            prefs(context).edit().putBoolean(KEY_MULTIPLE, allow).apply();
            return this;
        }
    }

    // ---- camera ----

    public static void openCamera(Activity activity, int type) {
        Intent intent = cameraIntent(activity, type);
        if (intent != null) activity.startActivityForResult(intent, REQ_CAMERA);
    }

    public static void openCamera(Fragment fragment, int type) {
        Intent intent = cameraIntent(fragment.requireContext(), type);
        if (intent != null) fragment.startActivityForResult(intent, REQ_CAMERA);
    }

    private static Intent cameraIntent(Context context, int type) {
        try {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (dir == null) dir = new File(context.getFilesDir(), "Pictures");
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
            File photo = File.createTempFile("IMG_" + System.currentTimeMillis(), ".jpg", dir);
            prefs(context).edit().putString(KEY_LAST_PHOTO, photo.getAbsolutePath()).putInt(KEY_TYPE, type).apply();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, shareableUri(context, photo));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return intent;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A content Uri through the app's FileProvider ("package.provider") when it covers the file. */
    private static Uri shareableUri(Context context, File file) {
        try {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } catch (IllegalArgumentException e) {
            return Uri.fromFile(file);
        }
    }

    /** The file the camera was to write when the photo was cancelled, so the caller can delete it. */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_LAST_PHOTO, null);
        if (path == null) return null;
        File file = new File(path);
        return file.exists() ? file : null;
    }

    // ---- gallery ----

    public static void openGallery(Activity activity, int type) {
        activity.startActivityForResult(galleryIntent(activity, type), REQ_GALLERY);
    }

    public static void openGallery(Fragment fragment, int type) {
        fragment.startActivityForResult(galleryIntent(fragment.requireContext(), type), REQ_GALLERY);
    }

    private static Intent galleryIntent(Context context, int type) {
        prefs(context).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, prefs(context).getBoolean(KEY_MULTIPLE, false));
        return intent;
    }

    // ---- results ----

    /** Handles the camera and gallery results; other request codes are ignored. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, DefaultCallback callback) {
        if (requestCode != REQ_CAMERA && requestCode != REQ_GALLERY) return;
        ImageSource source = requestCode == REQ_CAMERA ? ImageSource.CAMERA : ImageSource.GALLERY;
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled(source, type);
            return;
        }
        try {
            List<File> files = new ArrayList<>();
            if (source == ImageSource.CAMERA) {
                String path = prefs(activity).getString(KEY_LAST_PHOTO, null);
                File photo = path == null ? null : new File(path);
                if (photo == null || !photo.exists() || photo.length() == 0) {
                    // some camera apps return the picture in the data Uri instead
                    if (data == null || data.getData() == null) throw new IOException("The camera returned no photo");
                    photo = copyToFile(activity, data.getData());
                }
                files.add(photo);
                prefs(activity).edit().remove(KEY_LAST_PHOTO).apply();
                if (prefs(activity).getBoolean(KEY_COPY_TAKEN, false)) copyToPublicFolder(activity, files);
            } else {
                if (data == null) throw new IOException("The gallery returned nothing");
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); i++) files.add(copyToFile(activity, clip.getItemAt(i).getUri()));
                } else if (data.getData() != null) {
                    files.add(copyToFile(activity, data.getData()));
                } else {
                    throw new IOException("The gallery returned no image");
                }
                if (prefs(activity).getBoolean(KEY_COPY_PICKED, false)) copyToPublicFolder(activity, files);
            }
            callback.onImagesPicked(files, source, type);
        } catch (IOException | SecurityException e) {
            callback.onImagePickerError(e, source, type);
        }
    }

    private static File copyToFile(Context context, Uri uri) throws IOException {
        File dir = new File(context.getCacheDir(), "EasyImage");
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot make " + dir);
        File out = File.createTempFile("picked_", ".jpg", dir);
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("cannot read " + uri);
        try (OutputStream os = new FileOutputStream(out)) {
            copy(in, os);
        } finally {
            in.close();
        }
        return out;
    }

    /** Copies into Pictures/<folder name>; a failure there does not stop the pick. */
    private static void copyToPublicFolder(Context context, List<File> files) {
        String folder = prefs(context).getString(KEY_FOLDER, "EasyImage");
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        for (File file : files) {
            try {
                if (!dir.exists() && !dir.mkdirs()) return;
                try (InputStream in = new java.io.FileInputStream(file);
                     OutputStream os = new FileOutputStream(new File(dir, file.getName()))) {
                    copy(in, os);
                }
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
    }
}
