/*
 * When the action finishes, opens the dashboard and closes the password screen, so finish() keeps
 * back presses on the dashboard from returning to it.
 */
package listeners

import android.content.Intent
import callbacks.ActionCallback
import com.example.door_lock.presentation.activities.SetPasswordActivity
import com.example.door_lock.presentation.activities.dashboard.MainActivity

class BackPressAction(private val activity: SetPasswordActivity) : ActionCallback {
    override fun onFinished() {
        activity.startActivity(Intent(activity, MainActivity::class.java))
        activity.finish()
    }
}
