// Stand-in for the maker's in-house framework, written from the app's calls.
package com.gamatechno.ggfw.permission;

/** The answer to a runtime permission request: granted only when every permission was. */
public interface PermissionResult {
    void permissionGranted();

    void permissionDenied();
}
