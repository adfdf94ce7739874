/*
 * Reads the lock-enabled setting through a fresh SessionManager on each call, so no value is
 * cached.
 */
package utils;

import android.content.Context;

public final class LockStateChecker {

    private LockStateChecker() {
    }

    public static boolean isEnabled(Context context) {
        return new session.SessionManager(context).isLockEnabled();
    }
}
