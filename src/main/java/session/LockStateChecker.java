/*
 * Static checks that gate the overlay lock screen: first the platform level, then the
 * draw-over-apps grant.
 */
package session;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public final class LockStateChecker {

    private LockStateChecker() {
    }

    /** The lock screen draws over other apps, which Android allows from 6.0. */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Settings.canDrawOverlays exists only from API 23, so call this only when isSupported is
     * true.
     */
    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
