/*
 * Checks turning the lock off through DisablePasswordActivity. A stored lock of each kind is set
 * up, a wrong code is entered first and then the right one. A wrong code must keep the flag and
 * password, launch nothing and show the retry text both as a label and as a snackbar. The right
 * code must clear the password, stop ScreenLockService, return to MainActivity and finish. In
 * these tests type 1 is entered with pin(), type 2 with draw() and type 0 with slide().
 */
package com.example.door_lock

import android.content.Intent
import android.view.View
import android.widget.SeekBar
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.data.service.ScreenLockService
import com.example.door_lock.presentation.activities.DisablePasswordActivity
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LockOffTest : LockScreens() {
    private fun lockedWith(type: Int, password: String): DisablePasswordActivity {
        setLock(type, password, on = true)
        // enableLock false asks the screen to switch the lock off rather than on.
        return start(Intent(app, DisablePasswordActivity::class.java).putExtra("enableLock", false))
    }

    private fun DisablePasswordActivity.assertStillOn(password: String) {
        assertTrue(lock.getBoolean("LOCK_STATUS", false))
        assertEquals(password, lock.getString("PASSWORD", ""))
        assertNull(shadowOf(this).nextStartedActivity)
    }

    private fun DisablePasswordActivity.assertTurnedOff() {
        // The defaults are the opposite of the expected values, so a missing key fails instead of
        // passing.
        assertEquals(false, lock.getBoolean("LOCK_STATUS", true))
        assertEquals("", lock.getString("PASSWORD", null))
        assertEquals(ScreenLockService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertEquals(MainActivity::class.java.name, next(this).component!!.className)
        assertTrue(isFinishing)
    }

    @Test
    fun theStoredPinTurnsTheLockOff() {
        val activity = lockedWith(1, "1234")
        // A PIN different from the stored one must be refused.
        activity.pin("4321")
        assertEquals(text(R.string.wrong_reenter_pin), activity.label())
        assertEquals(text(R.string.wrong_reenter_pin), activity.snackbar())
        activity.assertStillOn("1234")
        activity.pin("1234")
        activity.assertTurnedOff()
    }

    @Test
    fun patternAndSliderCodesAreCheckedInTheirOwnMode() {
        val pattern = lockedWith(2, "0125")
        // In pattern mode the PIN pad is hidden.
        assertEquals(View.GONE, pattern.findViewById<View>(R.id.llPinLockView).visibility)
        // The dot indices concatenate to the code: 0, 1, 2 gives "012", which differs from "0125";
        // 0, 1, 2, 5 below matches it.
        pattern.draw(0, 1, 2)
        assertEquals(text(R.string.wrong_redraw_pattern), pattern.label())
        assertEquals(text(R.string.wrong_redraw_pattern), pattern.snackbar())
        pattern.assertStillOn("0125")
        pattern.draw(0, 1, 2, 5)
        pattern.assertTurnedOff()

        val slider = lockedWith(0, "3071")
        slider.slide("3070")
        assertEquals(text(R.string.wrong_redraw_pattern), slider.label())
        // After a wrong slider code the third bar is reset to 0, so the user starts again.
        assertEquals(0, slider.findViewById<SeekBar>(R.id.thirldSeekBar).progress)
        slider.assertStillOn("3071")
        slider.slide("3071")
        slider.assertTurnedOff()
    }
}
