/*
 * Runs after a new password is saved. It picks the next screen from the stored security answer,
 * then closes the password screen.
 */
package listeners

import android.content.Intent
import common.AppConfig
import callbacks.ActionCallback
import com.example.door_lock.presentation.activities.SecurityQuestionSelection
import com.example.door_lock.presentation.activities.SetPasswordActivity
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import store.PreferencesStore

/** After a new password: the security question when none is set yet, else the dashboard. */
class PasswordSavedAction(private val activity: SetPasswordActivity) : ActionCallback {
    override fun onFinished() {
        // An empty stored answer is taken as no question set yet; the extra "ExtraFromSetPassword"
        // marks the question screen as opened from password setup.
        val next = if ((AppConfig.preferences() as PreferencesStore).getString("securityanswer").isEmpty()) {
            Intent(activity, SecurityQuestionSelection::class.java).putExtra("ExtraFromSetPassword", true)
        } else {
            Intent(activity, MainActivity::class.java)
        }
        activity.startActivity(next)
        // finish() drops the password screen from the back stack on both paths.
        activity.finish()
    }
}
