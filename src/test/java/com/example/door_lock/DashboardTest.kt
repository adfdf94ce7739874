/*
 * Drives MainActivity, the dashboard, under Robolectric. It clicks each card, drawer row and back
 * button and checks which activity, URL, action or dialog results. Lock state lives in the
 * LOCKSCREEN preferences, and most checks read them back or set them before start(). opened()
 * takes the next started intent off the shadow's queue, so each click is checked against exactly
 * the launch it caused. Overlay permission is toggled with ShadowSettings to reach both the
 * permission dialog and the real actions.
 */
package com.example.door_lock

import android.app.ActivityManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat.START
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.data.service.ScreenLockService
import com.example.door_lock.presentation.activities.*
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import dialogs.PermissionDialog
import dialogs.RateUsDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    /**
     * A getter, so every use reads the preferences again; mode 0 is MODE_PRIVATE.
     */
    private val lock get() = getApplication().getSharedPreferences("LOCKSCREEN", 0)
    /**
     * With s = 0 it only runs tasks already due; larger values move the clock forward so that
     * delayed tasks run too.
     */
    private fun idle(s: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s))
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup()
    /**
     * nextStartedActivity removes the intent from the queue. The result is the explicit class
     * name, else the data URI, else the action, or null when nothing was started.
     */
    private fun MainActivity.opened() = shadowOf(this).nextStartedActivity?.run { component?.className ?: dataString ?: action }
    private inline fun <reified T> n(): String = T::class.java.name
    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()

    // Robolectric draws nothing, so the drawer's slide is finished by hand.
    private fun MainActivity.drawerClosedBy(action: () -> Unit): Boolean {
        // Opens the drawer without animation, so it starts fully open.
        binding!!.drawerLayout.openDrawer(START, false)
        action()
        idle(1)
        binding!!.drawerLayout.computeScroll()
        idle()
        // True only if the drawer ended closed and the action launched nothing.
        return !binding!!.drawerLayout.isDrawerOpen(START) && opened() == null
    }

    @Test
    fun eachCardAndRowDoesItsAction() {
        val a = start().get()
        a.click(R.id.enableDoorLock)
        // The overlay permission is not granted yet, so enabling the lock asks for it first.
        assertTrue(ShadowDialog.getLatestDialog() is PermissionDialog)
        // With the permission granted, the same button now opens the lock-type screen, as the map
        // below expects.
        ShadowSettings.setCanDrawOverlays(true)
        mapOf(R.id.doorThemeCard to n<Themes>(), R.id.soundCard to n<SoundListActivity>(),
            R.id.wallpaperCard to n<WallpaperScreen>(), R.id.fingerprintCard to n<FingerprintActivity>(),
            R.id.passwordResetCard to n<SecurityQuestionSelection>(), R.id.enableDoorLock to n<SelectLockType>(),
            R.id.ivChangeLang to n<LanguageSelector>(), R.id.billing_icon to n<BillingActivity>(), R.id.billing_screen to n<BillingActivity>(),
            R.id.nav_remove_ads to n<BillingActivity>(), R.id.nav_privacy to a.getString(R.string.privacy_policy_url),
            R.id.nav_more_apps to a.getString(R.string.more_apps_url), R.id.nav_share_app to "android.intent.action.CHOOSER")
            .forEach { (id, target) -> a.click(id); idle(); assertEquals(target, a.opened()) }
        for (id in listOf(R.id.rateUsCard, R.id.nav_rate_us)) {
            // Cleared so the latest dialog can only come from this click.
            ShadowDialog.reset()
            a.click(id)
            assertTrue(ShadowDialog.getLatestDialog() is RateUsDialog)
        }
        assertTrue(a.drawerClosedBy { a.click(R.id.nav_whats_new) })
    }

    @Test
    fun backClosesTheDrawerFirstThenOpensTheExitScreen() {
        val a = start().get()
        assertTrue(a.drawerClosedBy { a.onBackPressed() })
        a.onBackPressed()
        assertEquals(n<ExitScreen>(), a.opened())
    }

    @Test
    fun lockFlagsShowOneSnackbarPerResumeInOrder() {
        // The flags below are set so that each resume shows exactly one snackbar.
        forgetEarlierSnackbars()
        ShadowSettings.setCanDrawOverlays(true)
        lock.edit().putBoolean("LOCK_STATUS", true).putBoolean("PATTERN_DISABLE", true).putBoolean("PATTERN_ENABLE", true)
            .putBoolean("PIN_DISABLE", true).putBoolean("PIN_ENABLE", true).commit()
        val c = start()
        // Expected order: pattern off, pattern on, pin on, then no snackbar at all (null) on the
        // fourth resume.
        for (text in listOf(R.string.pattern_lock_off, R.string.pattern_lock_on, R.string.pin_lock_on, null)) {
            idle()
            // The view is looked up by the Material snackbar's text id and may be absent, hence
            // the nullable lookup.
            val shown = c.get().findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)?.text
            assertEquals(text?.let { c.get().getString(it) }, shown?.toString())
            // Lets five seconds pass so the current snackbar is gone before the next resume.
            idle(5)
            c.pause().resume()
        }
    }

    @Test
    fun lockServiceRunsWhileTheLockIsOn() {
        lock.edit().putBoolean("LOCK_STATUS", true).putString("PASSWORD", "1234").commit()
        val c = start()
        val a = c.get()
        val app = shadowOf(a.application)
        // The lock is on but the overlay permission is missing, so the permission dialog appears
        // instead of the service starting.
        assertTrue(ShadowDialog.getLatestDialog() is PermissionDialog)
        // Clears earlier starts so the check after resume counts only the start that resume
        // causes.
        app.clearStartedServices()
        ShadowSettings.setCanDrawOverlays(true)
        c.pause().resume()
        assertEquals(n<ScreenLockService>(), app.nextStartedService.component!!.className)
        assertTrue(a.binding!!.enabledDoorLockSwitch.isChecked)
        a.click(R.id.enableDoorLock)
        idle()
        // Turning the switch off while the lock is on asks for the password first, with enableLock
        // false.
        val disable = shadowOf(a).nextStartedActivity
        assertEquals(n<DisablePasswordActivity>(), disable.component!!.className)
        assertFalse(disable.getBooleanExtra("enableLock", true))
        // Reports the service as already running, so the next resume must not start it again.
        val running = ActivityManager.RunningServiceInfo().apply { service = ComponentName(a, ScreenLockService::class.java) }
        shadowOf(a.getSystemService(ActivityManager::class.java)).setServices(listOf(running))
        c.pause().resume()
        assertNull(app.nextStartedService)
        // With the lock off, a resume stops the service, empties the password and unchecks the
        // switch.
        lock.edit().putBoolean("LOCK_STATUS", false).commit()
        c.pause().resume()
        assertEquals(n<ScreenLockService>(), app.nextStoppedService.component!!.className)
        assertEquals("", lock.getString("PASSWORD", null))
        assertFalse(a.binding!!.enabledDoorLockSwitch.isChecked)
    }
}
