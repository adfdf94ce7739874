/*
 * Follows setting and changing a lock. The path runs from the dashboard through the lock-type
 * choice, password entry with confirmation and the security question, back to the dashboard. Each
 * next screen is built from the intent the previous screen started. The stored
 * LOCK_SELECTED_POSITION is checked for each choice: dots 0, PIN 1, pattern 2. When a password or
 * answer already exists, the old one must be given before anything changes. The notification and
 * overlay permissions are granted before every test, so permission prompts do not interrupt these
 * paths.
 */
package com.example.door_lock

import android.Manifest
import android.view.View
import android.widget.SeekBar
import common.AppConfig
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.DisablePasswordActivity
import com.example.door_lock.presentation.activities.SecurityQuestionSelection
import com.example.door_lock.presentation.activities.SelectLockType
import com.example.door_lock.presentation.activities.SetPasswordActivity
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast
import store.PreferencesStore

@RunWith(RobolectricTestRunner::class)
class LockOnTest : LockScreens() {
    private val store get() = AppConfig.preferences() as PreferencesStore

    @Before
    fun allow() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowSettings.setCanDrawOverlays(true)
    }

    @Test
    fun pinLockIsSetWithAQuestionAndShownOnTheDashboard() {
        val dashboard = start<MainActivity>()
        // A fresh install with the lock off shows the pattern-off snackbar on the dashboard.
        assertEquals(text(R.string.pattern_lock_off), dashboard.snackbar())
        dashboard.findViewById<View>(R.id.enableDoorLock).performClick()
        val select = start<SelectLockType>(next(dashboard))
        select.findViewById<View>(R.id.pin_lock).performClick()
        val setPassword = start<SetPasswordActivity>(next(select))
        assertEquals(1, lock.getInt("LOCK_SELECTED_POSITION", -1))
        // The first entry sets the PIN and the second confirms it; only after both does the
        // question screen follow.
        setPassword.pin("1234")
        setPassword.pin("1234")
        val question = start<SecurityQuestionSelection>(next(setPassword))
        question.binding.answerEditText.setText("Paris")
        question.binding.doneButton.performClick()
        // Without a choice, the first question in the list is saved together with the answer.
        assertEquals(question.questions[0], store.getString("securityquestion"))
        assertEquals("Paris", store.getString("securityanswer"))
        val back = start<MainActivity>(next(question))
        assertTrue(back.binding!!.enabledDoorLockSwitch.isChecked)
        assertEquals(text(R.string.pin_lock_on), back.snackbar())
        assertTrue(lock.getBoolean("LOCK_STATUS", false))
        assertEquals("1234", lock.getString("PASSWORD", ""))
    }

    @Test
    fun eachLockTypeIsStoredAndAnExistingPasswordIsAskedFor() {
        // Starts the lock-type screen, clicks the given choice and returns the intent it started.
        fun pick(view: Int) = start<SelectLockType>().let { it.findViewById<View>(view).performClick(); next(it) }
        assertEquals(SetPasswordActivity::class.java.name, pick(R.id.dots_lock).component!!.className)
        assertEquals(0, lock.getInt("LOCK_SELECTED_POSITION", -1))
        pick(R.id.pattern_lock)
        assertEquals(2, lock.getInt("LOCK_SELECTED_POSITION", -1))
        // Once a password is stored, choosing a new type first asks for the existing one, with
        // enableLock true.
        setLock(2, "0125")
        val intent = pick(R.id.pin_lock)
        assertEquals(DisablePasswordActivity::class.java.name, intent.component!!.className)
        assertTrue(intent.getBooleanExtra("enableLock", false))
    }

    @Test
    fun aPatternConfirmedWrongIsNotStored() {
        // The pattern type with an empty password is a new pattern with nothing to confirm
        // against.
        setLock(2, "")
        val activity = start<SetPasswordActivity>()
        activity.draw(0, 1, 2, 5)
        // A confirmation that differs (0, 1, 2 against 0, 1, 2, 5) is refused, nothing is stored
        // and nothing is launched.
        activity.draw(0, 1, 2)
        assertEquals(text(R.string.wrong_redraw_pattern), activity.label())
        assertEquals(text(R.string.wrong_redraw_pattern), activity.snackbar())
        assertEquals("", lock.getString("PASSWORD", ""))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The first pattern is kept as the one to confirm, so drawing it again stores "0125" and
        // moves on to the question.
        activity.draw(0, 1, 2, 5)
        assertEquals("0125", lock.getString("PASSWORD", ""))
        assertEquals(SecurityQuestionSelection::class.java.name, next(activity).component!!.className)
    }

    @Test
    fun theOldPinComesFirstAndAWrongConfirmIsRefused() {
        setLock(1, "1111")
        // An answer is already stored, so saving the new PIN returns to MainActivity instead of
        // the question screen.
        store.putString("securityanswer", "Paris")
        val activity = start<SetPasswordActivity>()
        // A wrong old PIN is refused before a new one can be entered.
        activity.pin("2222")
        assertEquals(text(R.string.wrong_reenter_pin), activity.label())
        assertEquals(text(R.string.wrong_reenter_pin), activity.snackbar())
        activity.pin("1111")
        activity.pin("1234")
        // Old 1111, then new 1234, then 9999 as confirmation: the mismatch leaves 1111 stored.
        activity.pin("9999")
        assertEquals("1111", lock.getString("PASSWORD", ""))
        activity.pin("1234")
        assertEquals("1234", lock.getString("PASSWORD", ""))
        assertEquals(MainActivity::class.java.name, next(activity).component!!.className)
    }

    @Test
    fun theOldSliderCodeComesFirst() {
        setLock(0, "3071")
        val activity = start<SetPasswordActivity>()
        activity.slide("3072")
        assertEquals(text(R.string.wrong_redraw_pattern), activity.label())
        // After a wrong old code the first bar is reset to 0.
        assertEquals(0, activity.findViewById<SeekBar>(R.id.firstSeekBar).progress)
        activity.slide("3071")
        // The right old code moves on to placing the new code.
        assertEquals(text(R.string.place_dots), activity.label())
    }

    @Test
    fun fromTheDashboardTheOldAnswerComesFirstAndAnEmptyAnswerIsRefused() {
        store.putString("securityquestion", "Where were you born?")
        store.putString("securityanswer", "Paris")
        val dashboard = start<MainActivity>()
        dashboard.findViewById<View>(R.id.passwordResetCard).performClick()
        val b = start<SecurityQuestionSelection>(next(dashboard)).binding
        assertEquals("Where were you born?", b.questionTextView.text.toString())
        b.answerEditTextAnswer.setText("Rome")
        b.doneButtonAnswer.performClick()
        // A wrong answer shows a toast and keeps the question picker hidden.
        assertEquals(text(R.string.wrong_answer), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, b.spinner.visibility)
        // "paris" matches the saved "Paris", so the answer check ignores case.
        b.answerEditTextAnswer.setText("paris")
        b.doneButtonAnswer.performClick()
        // The idle lets the screen switch to the step where a new question and answer are chosen.
        idle()
        assertEquals(View.VISIBLE, b.spinner.visibility)
        b.doneButton.performClick()
        // An empty new answer is refused and the old answer stays saved.
        assertEquals(text(R.string.enter_answer), ShadowToast.getTextOfLatestToast())
        assertEquals("Paris", store.getString("securityanswer"))
        b.answerEditText.setText("Milan")
        b.doneButton.performClick()
        assertEquals("Milan", store.getString("securityanswer"))
    }
}
