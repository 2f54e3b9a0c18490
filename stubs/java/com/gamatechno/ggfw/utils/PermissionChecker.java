// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.gamatechno.ggfw.permission.ActivityManagePermission;
import com.gamatechno.ggfw.permission.PermissionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks a set of runtime permissions. Missing ones are asked for; the answer comes back when the
 * Activity is an ActivityManagePermission, else the missing ones are reported as denied.
 */
public class PermissionChecker {
    private static final int REQUEST_CODE = 201;

    public interface VerifyPermissionsCallback {
        void onPermissionAllGranted();

        void onPermissionDeny(String[] permissions);
    }

    public void verifyPermissions(final Activity activity, final String[] permissions, final VerifyPermissionsCallback callback) {
        final String[] missing = missing(activity, permissions);
        if (missing.length == 0) {
            callback.onPermissionAllGranted();
        } else if (activity instanceof ActivityManagePermission) {
            ((ActivityManagePermission) activity).askCompactPermissions(missing, new PermissionResult() {
                @Override
                public void permissionGranted() {
                    callback.onPermissionAllGranted();
                }

                @Override
                public void permissionDenied() {
                    callback.onPermissionDeny(missing(activity, permissions));
                }
            });
        } else {
            ActivityCompat.requestPermissions(activity, missing, REQUEST_CODE);
            callback.onPermissionDeny(missing);
        }
    }

    private static String[] missing(Activity activity, String[] permissions) {
        List<String> list = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) list.add(p);
        }
        return list.toArray(new String[0]);
    }
}
