/*
 * Handles two delayed lock-screen steps, chosen by variant. Any value other than 0 unlocks, so a
 * caller must pass exactly 0 to get the icon reset. The activity is held strongly until the task
 * runs.
 */
package handlers

import animation.FingerprintAnimator
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity

/** After a fingerprint error the sensor icon comes back (0); after a match the screen unlocks (1). */
class DelayedRunnable(private val activity: LockerActivity, private val variant: Int) : Runnable {
    override fun run() {
        if (variant == 0) {
            FingerprintAnimator.animate(activity.fingerprintIcon, activity.showFingerprintDrawable)
            activity.fingerprintText?.setText(R.string.touch_fingerprint_sensor)
        } else {
            activity.unlockScreen()
        }
    }
}
