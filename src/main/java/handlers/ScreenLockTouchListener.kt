/*
 * Only the finger lift counts. On ACTION_UP the four seek bar progresses are joined as digits and
 * passed to checkPin; e.g. 1, 0, 4, 2 give "1042".
 */
package handlers

import android.view.MotionEvent
import android.view.View
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity

/** Turning the door handle tries the code set on the four slider bars. */
class ScreenLockTouchListener(private val activity: LockerActivity) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            activity.apply {
                checkPin("${firstSeekBar!!.progress}${secondSeekBar!!.progress}${thirdSeekBar!!.progress}${fourthSeekBar!!.progress}")
            }
        }
        // Returning true consumes every touch, so the view gets no click or other default
        // handling.
        return true
    }
}
