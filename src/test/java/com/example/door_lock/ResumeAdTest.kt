/*
 * Tests the app-open ad that MyApplication shows by starting ResumeActivity when the process comes
 * back to the foreground. With no ProcessLifecycleOwner provider installed, the tests drive the
 * application through their own LifecycleRegistry or call onMoveToForeground directly. The
 * decision reads the current activity and the static AppState fields resumeAd, loadTime and
 * isShowingAd. The splash flag in AppConfig also takes part. reset clears these statics before
 * each test, because they persist across tests in the same process.
 */
package com.example.door_lock

import android.app.Activity
import android.net.ConnectivityManager
import android.os.Looper
import common.AppConfig
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.example.door_lock.presentation.activities.LanguageSelector
import com.example.door_lock.presentation.activities.ResumeActivity
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity
import com.example.door_lock.presentation.activities.splash.Splash
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.AppState
import store.PreferencesStore

@RunWith(RobolectricTestRunner::class)
class ResumeAdTest {
    /**
     * The cast gives access to currentActivity and onMoveToForeground.
     */
    private val app = RuntimeEnvironment.getApplication() as MyApplication
    private val looper = shadowOf(Looper.getMainLooper())

    @Before
    fun reset() {
        AppConfig.splashShowing = false
        AppState.resumeAd = null
        AppState.isShowingAd = false
    }

    @Test
    fun foregroundShowsTheResumeAdUntilDismissed() {
        looper.idle() // the ad SDK starts; InitCallbacks loads the resume ad
        Robolectric.buildActivity(LanguageSelector::class.java).setup() // the current activity
        // to the foreground: ON_START (the host installs no ProcessLifecycleOwner provider)
        LifecycleRegistry(ProcessLifecycleOwner.get()).apply { addObserver(app) }.handleLifecycleEvent(Lifecycle.Event.ON_START)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ResumeActivity::class.java.name, intent.component!!.className)
        // Only create is run, so the ad shown from ResumeActivity is driven by the looper idle
        // below.
        val resume = Robolectric.buildActivity(ResumeActivity::class.java, intent).create().get()
        assertFalse(resume.isFinishing)
        looper.idle() // the ad is shown, then dismissed
        assertTrue(resume.isFinishing)
        // Dismissing the ad clears both the stored ad and the showing flag.
        assertNull(AppState.resumeAd)
        assertFalse(AppState.isShowingAd)
    }

    /** No ad over the lock screen, when 4 h old or not loaded, or before any screen. */
    @Test
    fun foregroundRules() {
        looper.idle()
        val ad = AppState.resumeAd
        val other = Robolectric.buildActivity(LanguageSelector::class.java).get()
        val hour = 3_600_000L
        // Sets the current activity, the ad's age and the loaded ad, then triggers the foreground.
        // Returns true when an activity was started.
        fun shows(current: Activity?, age: Long, loaded: Any? = ad): Boolean {
            app.currentActivity = current
            AppState.loadTime = System.currentTimeMillis() - age
            AppState.resumeAd = loaded
            app.onMoveToForeground()
            return shadowOf(app).nextStartedActivity != null
        }
        // One minute under 4 h, which is 14,400,000 ms, still shows. At 4 h it no longer does.
        assertTrue(shows(other, 4 * hour - 60_000))
        assertFalse(shows(Robolectric.buildActivity(LockerActivity::class.java).get(), 0))
        assertFalse(shows(other, 4 * hour))
        assertFalse(shows(other, 0, null))
        assertFalse(shows(null, 0))
    }

    /** Back to the splash (offline, still waiting its 2 s) from the background: no ad over it. */
    @Test
    fun noAdOverTheSplash() {
        looper.idle()
        val splash = Robolectric.buildActivity(Splash::class.java)
        // Offline, the splash waits its 2 s instead of going on.
        shadowOf(splash.get().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val process = LifecycleRegistry(ProcessLifecycleOwner.get()).apply { addObserver(app) }
        // The order matters: the splash is stopped before the process stop and restarted before
        // the process start. The splash is therefore current when the foreground event arrives.
        splash.setup().pause().stop()
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        splash.restart()
        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    /** Premium loads no resume ad; ResumeActivity without a ready ad closes at once. */
    @Test
    fun noAdToShow() {
        (AppConfig.preferences() as PreferencesStore).setPremium(true)
        // The idle runs the app's start-up, and with premium set no resume ad is loaded.
        looper.idle()
        assertNull(AppState.resumeAd)
        assertTrue(Robolectric.buildActivity(ResumeActivity::class.java).create().get().isFinishing)
    }
}
