/*
 * Confirm handler of the leave dialog on the security question screen. Through SessionManager it
 * stores an empty password and turns the lock off, then opens the dashboard and finishes the
 * question screen. The dialog and the button pressed are ignored.
 */
package listeners

import android.content.DialogInterface
import android.content.Intent
import com.example.door_lock.presentation.activities.SecurityQuestionSelection
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import session.SessionManager

/** Leaving the question during setup leaves the door lock unset, as the dialog warns. */
class ConfirmExitClickListener(private val activity: SecurityQuestionSelection) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        SessionManager(activity).apply {
            setPassword("")
            setLockEnabled(false)
        }
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
