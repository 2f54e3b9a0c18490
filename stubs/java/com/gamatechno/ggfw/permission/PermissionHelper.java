// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/** What ActivityManagePermission and FragmentManagePermission share. */
final class PermissionHelper {
    static final int REQUEST_CODE = 200;

    private PermissionResult pending;

    static boolean isGranted(Context context, String permission) {
        return Build.VERSION.SDK_INT < 23
                || ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The permissions not yet granted; when none is left the result is told at once. */
    String[] prepare(Context context, String[] permissions, PermissionResult result) {
        List<String> needed = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) needed.add(p);
        }
        if (needed.isEmpty()) {
            pending = null;
            if (result != null) result.permissionGranted();
            return null;
        }
        pending = result;
        return needed.toArray(new String[0]);
    }

    void onResult(int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE || pending == null) return;
        PermissionResult result = pending;
        pending = null;
        boolean all = grantResults.length > 0;
        for (int r : grantResults) {
            if (r != PackageManager.PERMISSION_GRANTED) all = false;
        }
        if (all) result.permissionGranted();
        else result.permissionDenied();
    }
}
