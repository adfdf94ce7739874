/*
 * Shared click handler: the variant picks the action and the target is cast to the type that
 * action needs, so a mismatched target throws ClassCastException. Variants not listed, 5 among
 * them, do nothing. It also holds the old-answer check that lets the security question screen
 * switch into question setup.
 */
package listeners

import android.app.Activity
import android.view.View
import android.widget.Toast
import common.AppConfig
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.SecurityQuestionSelection
import com.example.door_lock.presentation.activities.image_slider.ImageSlider
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import store.PreferencesStore

/**
 * Billing's continue with ads (0), the exit screen's No (1), the old security answer (2), back (3, 4), share a
 * wallpaper (6), close the lock screen's input panel (7).
 */
class PatternOptionClickListener(private val target: Any, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            // Both buttons only close their screen.
            0, 1 -> (target as Activity).finish()
            2 -> (target as SecurityQuestionSelection).checkOldAnswer()
            3, 4 -> (target as Activity).onBackPressed()
            6 -> (target as ImageSlider).apply {
                shareRequested = true
                downloadWithPermission()
            }
            // slidingPanel may be null, and then the safe call does nothing.
            7 -> (target as LockerActivity).slidingPanel?.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
        }
    }
}

/** The right answer to the stored question opens the question to be set again. */
private fun SecurityQuestionSelection.checkOldAnswer() {
    // The match is the same as the lock screen's: trimmed, non-empty and equal to the stored
    // answer, ignoring case.
    val answer = binding.answerEditTextAnswer.text.toString().trim()
    if (answer.isNotEmpty() && answer.equals((AppConfig.preferences() as PreferencesStore).getString("securityanswer"), ignoreCase = true)) {
        // A match hides the old-answer views and shows the question picker, answer field and done
        // button, so the same screen becomes question setup; saveQuestion in
        // PinOptionClickListener then stores the new pair.
        binding.questionTextView.visibility = View.GONE
        binding.doneButtonAnswer.visibility = View.GONE
        binding.answerEditTextAnswer.visibility = View.GONE
        binding.topText.visibility = View.VISIBLE
        binding.spinner.visibility = View.VISIBLE
        binding.doneButton.visibility = View.VISIBLE
        binding.answerEditText.visibility = View.VISIBLE
        binding.titleBarTV.text = getString(R.string.security_question)
        binding.topText.text = getString(R.string.select_security_question)
    } else {
        // A wrong answer leaves every view as it was.
        Toast.makeText(this, R.string.wrong_answer, Toast.LENGTH_SHORT).show()
    }
}
