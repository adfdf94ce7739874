// Stand-in for TedPermission 2.x's own permission activity (com.gun0912.tedpermission.TedPermissionActivity).
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Invisible activity started by {@link TedPermission.Builder#check()}: it requests the missing
 * permissions from the system and reports the answer to the builder's listener. On a denial with a non-empty
 * denied message it first shows that message in a dialog. Needs a manifest entry with a translucent
 * theme, e.g. {@code @android:style/Theme.Translucent.NoTitleBar}.
 */
public class TedPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    static final String EXTRA_ID = "tedpermission.id";
    static final String EXTRA_PERMISSIONS = "tedpermission.permissions";
    private static final int REQUEST = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            finish();
        } else if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, permissions, REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode != REQUEST) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (permissions.length == 0) { // the request was interrupted: nothing was granted
            denied.addAll(Arrays.asList(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)));
        }
        TedPermission.Builder request;
        synchronized (TedPermission.PENDING) {
            request = TedPermission.PENDING.remove(getIntent().getIntExtra(EXTRA_ID, 0));
        }
        if (request == null || request.listener == null) {
            finish();
        } else if (denied.isEmpty()) {
            finish();
            request.listener.onPermissionGranted();
        } else if (request.deniedMessage != null && request.deniedMessage.length() > 0) {
            // Shows only an OK button; TedPermission's denial dialog also offers, by default, a
            // button that opens the app's settings.
            new AlertDialog.Builder(this)
                    .setMessage(request.deniedMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .setOnDismissListener(d -> {
                        finish();
                        request.listener.onPermissionDenied(denied);
                    })
                    .show();
        } else {
            finish();
            request.listener.onPermissionDenied(denied);
        }
    }
}
