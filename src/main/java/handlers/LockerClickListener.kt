/*
 * Closes one of two lock-screen panels, chosen by variant; any variant but 0 hides the
 * forgot-password panel. Both paths use null-checked calls, so a null panel or root view makes the
 * click do nothing.
 */
package handlers

import android.view.View
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity
import com.sothree.slidinguppanel.SlidingUpPanelLayout

/** Closes the input panel (0) or the forgot-password panel (1). */
class LockerClickListener(private val activity: LockerActivity, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (variant == 0) {
            // COLLAPSED lowers the sliding panel without removing it.
            activity.slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        } else {
            activity.rootView?.findViewById<View>(R.id.forgetPasswordPanel)?.visibility = View.GONE
        }
    }
}
