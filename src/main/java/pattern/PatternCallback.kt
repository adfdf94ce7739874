/*
 * Pattern view callback. The drawn pattern's string goes to DisablePasswordActivity.verifyPattern
 * for variant 1, and to LockerActivity.checkPin for any other variant. Their Int result goes back
 * to the view unchanged.
 */
package pattern

import com.example.door_lock.presentation.activities.DisablePasswordActivity
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity
import com.reginald.patternlockview.PatternLockView

/** Checks a drawn pattern: against the password to change (1) or to unlock the screen (2). */
class PatternCallback(private val target: Any, private val variant: Int) : PatternLockView.CallBack {
    override fun onFinish(password: PatternLockView.Password): Int =
        if (variant == 1) (target as DisablePasswordActivity).verifyPattern(password.string)
        else (target as LockerActivity).checkPin(password.string)
}
