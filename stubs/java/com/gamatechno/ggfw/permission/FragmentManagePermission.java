// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.permission;

import android.content.Context;

import androidx.fragment.app.Fragment;

/** A Fragment that asks for runtime permissions and tells the answer to a callback. */
public class FragmentManagePermission extends Fragment {
    private final PermissionHelper helper = new PermissionHelper();

    public boolean isPermissionGranted(Context context, String permission) {
        return PermissionHelper.isGranted(context, permission);
    }

    public void askCompactPermission(String permission, PermissionResult permissionResult) {
        askCompactPermissions(new String[]{permission}, permissionResult);
    }

    /** Asks for those not yet granted; only the latest request's callback is kept. */
    public void askCompactPermissions(String[] permissions, PermissionResult permissionResult) {
        String[] needed = helper.prepare(requireContext(), permissions, permissionResult);
        if (needed != null) requestPermissions(needed, PermissionHelper.REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        helper.onResult(requestCode, grantResults);
    }
}
