/*
 * Drives FingerprintActivity with a shadowed FingerprintManager whose hardware and enrolled
 * fingers are set per test. Each check compares the stored FINGERPRINT_STATUS flag with the switch
 * on screen. The activity is built lazily, so the sensor must be configured before the first use
 * of the controller. The tests cover three cases: a card tap toggles the flag, a sensor with no
 * enrolled finger sends the user to the system settings, and a missing sensor disables the card.
 */
package com.example.door_lock

import android.hardware.fingerprint.FingerprintManager
import android.provider.Settings
import com.example.door_lock.presentation.activities.FingerprintActivity
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

@RunWith(RobolectricTestRunner::class)
class FingerprintTest {
    private val lock get() = getApplication().getSharedPreferences("LOCKSCREEN", 0)
    /**
     * Built on first access, which comes after sensor() in every test.
     */
    private val c by lazy { Robolectric.buildActivity(FingerprintActivity::class.java) }
    /**
     * null means no hardware; a number is the count of enrolled fingers, and null is also stored
     * as 0.
     */
    private fun sensor(fingers: Int?) = Shadow.extract<ShadowFingerprintManager>(
        getApplication().getSystemService(FingerprintManager::class.java)).run {
        setIsHardwareDetected(fingers != null)
        setDefaultFingerprints(fingers ?: 0)
    }

    /**
     * These flags on MainActivity are static, so they are cleared for each test instance before
     * any activity is built.
     */
    init {
        MainActivity.isStarted = false
        MainActivity.isResumed = false
    }
    /**
     * Reads the stored flag and also asserts that the switch shows the same state.
     */
    private fun on() = lock.getBoolean("FINGERPRINT_STATUS", false).also { assertEquals(it, c.get().binding.fingerprintSwitch.isChecked) }
    private fun tap() = c.get().binding.fingerprintCard.performClick()

    @Test
    fun tappingTheCardTurnsFingerprintUnlockOnAndOff() {
        sensor(1)
        c.setup()
        tap()
        assertTrue(on())
        tap()
        assertFalse(on())
    }

    @Test
    fun withoutAnEnrolledFingerItOpensTheSettingsAndTurnsOnOnReturn() {
        sensor(0)
        c.setup()
        tap()
        // With no enrolled finger, the tap opens the system settings and leaves the flag off.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(c.get()).nextStartedActivity.action)
        assertFalse(on())
        sensor(1)
        // After a finger is enrolled, returning to the screen turns the flag on without another
        // tap.
        c.pause().resume()
        assertTrue(on())
        tap()
        // Once the flag is turned off by a tap, a later resume does not turn it back on.
        c.pause().resume()
        assertFalse(on())
    }

    @Test
    fun withoutASensorTheCardIsDisabled() {
        // The flag is stored as on, but with no sensor the screen must show it off and disable the
        // card.
        lock.edit().putBoolean("FINGERPRINT_STATUS", true).commit()
        sensor(null)
        MainActivity.isResumed = true // as when back from the system settings
        c.setup()
        assertFalse(c.get().binding.fingerprintCard.isEnabled)
        assertFalse(on())
    }
}
