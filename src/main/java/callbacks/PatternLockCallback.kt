/*
 * Passes each finished pattern to the set-password screen as a string. The activity's result code
 * goes back to the pattern view unchanged.
 */
package callbacks

import com.example.door_lock.presentation.activities.SetPasswordActivity
import com.reginald.patternlockview.PatternLockView

/** A pattern drawn while a new password is set. */
class PatternLockCallback(private val activity: SetPasswordActivity, variant: Int) : PatternLockView.CallBack {
    override fun onFinish(password: PatternLockView.Password): Int = activity.handleEntry(password.string)
}
