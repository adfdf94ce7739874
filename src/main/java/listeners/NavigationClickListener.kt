/*
 * Shared click handler: the variant picks the action and the target is cast to the type that
 * action needs. A mismatched target throws ClassCastException on click, and an unknown variant
 * does nothing. The lock screen's answer is checked against "securityanswer" from AppConfig's
 * PreferencesStore.
 */
package listeners

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import common.AppConfig
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.FingerprintActivity
import com.example.door_lock.presentation.activities.SelectLockType
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import com.example.door_lock.presentation.activities.image_slider.ImageSlider
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity
import com.google.android.material.snackbar.Snackbar
import store.PreferencesStore

/**
 * Fingerprint unlock on or off (0), the PIN lock type (1), back (2), save a wallpaper (3), close a dialog (4), the
 * lock screen's security answer (5).
 */
class NavigationClickListener(private val target: Any, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> (target as FingerprintActivity).toggleFingerprint()
            1 -> (target as SelectLockType).saveLockSelection(1)
            2 -> (target as Activity).onBackPressed()
            3 -> (target as ImageSlider).apply {
                // Each wallpaper action sets its own ImageSlider flag before the shared permission
                // check: saveRequested here, setRequested in DotsOptionClickListener,
                // shareRequested in PatternOptionClickListener.
                saveRequested = true
                downloadWithPermission()
            }
            4 -> (target as Dialog).dismiss()
            5 -> (target as LockerActivity).apply {
                // rootView must be set, or !! throws; trimming makes "  Blue " match a stored
                // "blue" under the case-insensitive compare.
                val answer = rootView!!.findViewById<EditText>(R.id.answerEditTextLockScreen).text.toString().trim()
                // The isNotEmpty check makes a blank answer show the wrong-answer text, whatever
                // is stored.
                if (answer.isNotEmpty() && answer.equals((AppConfig.preferences() as PreferencesStore).getString("securityanswer"), ignoreCase = true)) {
                    unlockScreen()
                } else {
                    // The wrong-answer text replaces the question in the same TextView; variant 4
                    // of PinOptionClickListener writes the question back.
                    rootView!!.findViewById<TextView>(R.id.questionTextViewLockScreen).setText(R.string.wrong_answer)
                }
            }
        }
    }
}

/**
 * On: turns fingerprint unlock off. Off: with a sensor but no finger enrolled, opens the settings to enrol one (it
 * is turned on when the user comes back); otherwise turns it on.
 */
private fun FingerprintActivity.toggleFingerprint() {
    // The switch's current state picks the direction; both the stored setting and the switch
    // change, then a Snackbar on lockBg confirms.
    if (binding.fingerprintSwitch.isChecked) {
        sessionManager.setFingerprintOn(false)
        binding.fingerprintSwitch.isChecked = false
        Snackbar.make(binding.lockBg, getString(R.string.fingerprint_lock_off), Snackbar.LENGTH_SHORT).show()
    } else if (MainActivity.isStarted) {
        MainActivity.isResumed = true
        startActivity(Intent(Settings.ACTION_SETTINGS))
    } else {
        sessionManager.setFingerprintOn(true)
        binding.fingerprintSwitch.isChecked = true
        Snackbar.make(binding.lockBg, getString(R.string.fingerprint_lock_on), Snackbar.LENGTH_SHORT).show()
    }
}
