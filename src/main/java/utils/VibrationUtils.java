/*
 * Vibrates for the given milliseconds through the system vibrator service, and does nothing when
 * that service is unavailable.
 */
package utils;

import android.content.Context;
import android.os.Vibrator;

public final class VibrationUtils {

    private VibrationUtils() {
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }
}
