/*
 * Shared click handler: the variant picks the action and the target is cast to the type that
 * action needs. A mismatched target throws ClassCastException, and an unknown variant does
 * nothing. It also stores the security question and answer that the lock screen and the old-answer
 * check compare against.
 */
package listeners

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import common.AppConfig
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.BillingActivity
import com.example.door_lock.presentation.activities.SecurityQuestionSelection
import com.example.door_lock.presentation.activities.SelectLockType
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity
import k3.c_2
import store.PreferencesStore

/**
 * Buy remove-ads (0), back (1), store the security question and answer (2), the slider lock type (3), the lock
 * screen's forgot password (4).
 */
class PinOptionClickListener(private val target: Any, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> (target as BillingActivity).let { c_2.p?.purchase(it, it.getString(R.string.product_id)) }
            1 -> (target as Activity).onBackPressed()
            2 -> (target as SecurityQuestionSelection).saveQuestion()
            3 -> (target as SelectLockType).saveLockSelection(0)
            // Shows the stored question in the lock screen's question view and reveals the
            // forgot-password panel, where variant 5 of NavigationClickListener checks the answer;
            // a null rootView skips both.
            4 -> (target as LockerActivity).rootView?.apply {
                findViewById<TextView>(R.id.questionTextViewLockScreen).text =
                    (AppConfig.preferences() as PreferencesStore).getString("securityquestion")
                findViewById<View>(R.id.forgetPasswordPanel).visibility = View.VISIBLE
            }
        }
    }
}

/**
 * Stores the picked question and the trimmed answer, then opens the dashboard and finishes this
 * screen. An empty answer only shows a toast and stores nothing.
 */
private fun SecurityQuestionSelection.saveQuestion() {
    val answer = binding.answerEditText.text.toString().trim()
    if (answer.isEmpty()) {
        Toast.makeText(this, R.string.enter_answer, Toast.LENGTH_SHORT).show()
        return
    }
    val store = AppConfig.preferences() as PreferencesStore
    // selectedQuestion is written as it is; only the answer is trimmed.
    store.putString("securityquestion", selectedQuestion)
    store.putString("securityanswer", answer)
    startActivity(Intent(this, MainActivity::class.java))
    finish()
}
