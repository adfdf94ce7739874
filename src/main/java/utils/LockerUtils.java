package utils;

import android.app.Activity;

public final class LockerUtils {

    private LockerUtils() {
    }

    /** A short buzz for a wrong entry or a moved slider. */
    public static void pause(Activity activity, long millis) {
        VibrationUtils.vibrate(activity, millis);
    }
}
