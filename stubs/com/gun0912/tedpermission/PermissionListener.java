// Stand-in for com.gun0912.tedpermission.PermissionListener (TedPermission 2.x).
package com.gun0912.tedpermission;

import java.util.List;

/** Told the outcome of {@link TedPermission.Builder#check()}. */
public interface PermissionListener {
    void onPermissionGranted();

    void onPermissionDenied(List<String> deniedPermissions);
}
