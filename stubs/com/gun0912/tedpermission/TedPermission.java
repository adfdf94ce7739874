// Stand-in for com.gun0912.tedpermission.TedPermission (TedPermission 2.x).
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime permission check: with(context).setPermissionListener(..).setDeniedMessage(..)
 * .setPermissions(..).check(). If the system already grants every permission the listener hears
 * onPermissionGranted at once; otherwise {@link TedPermissionActivity} asks the user and reports back.
 */
public final class TedPermission {
    static final Map<Integer, Builder> PENDING = new HashMap<>();
    private static int nextId;

    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        PermissionListener listener;
        CharSequence deniedMessage;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setDeniedMessage(CharSequence message) {
            deniedMessage = message;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /**
         * No listener or no permissions raises nothing here, and an empty list counts as all
         * granted; TedPermission throws IllegalArgumentException for either.
         */
        public void check() {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                if (listener != null) {
                    listener.onPermissionGranted();
                }
                return;
            }
            int id;
            synchronized (PENDING) {
                id = ++nextId;
                PENDING.put(id, this);
            }
            Intent intent = new Intent(context, TedPermissionActivity.class)
                    .putExtra(TedPermissionActivity.EXTRA_ID, id)
                    .putExtra(TedPermissionActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
