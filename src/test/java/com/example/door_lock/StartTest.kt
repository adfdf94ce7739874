/*
 * Follows the app's start from Splash. It covers where the splash leads, how long it waits when
 * premium or offline, and how each start counts rating_num. Outcomes are read from the activity
 * the splash starts, from the isEUUser flag in the "MyPrefs" preferences and from the app's
 * PreferencesStore.
 */
package com.example.door_lock

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import common.AppConfig
import com.example.door_lock.presentation.activities.LanguageSelector
import com.example.door_lock.presentation.activities.splash.Splash
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import store.PreferencesStore

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val store = AppConfig.preferences() as PreferencesStore
    private val consent = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", 0)

    /** The README's start example: it also prints what each screen shows. */
    @Test
    fun splashLeadsToTheLanguageScreen() {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        // Prints the visible texts so a reader of the test output sees each screen's content.
        println("Splash shows: " + texts(splash.window.decorView))
        shadowOf(Looper.getMainLooper()).idle()
        val next: Intent = shadowOf(splash).nextStartedActivity
        assertEquals(LanguageSelector::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
        // The default here is true, so a false result means the app wrote false.
        assertFalse(consent.getBoolean("isEUUser", true)) // consent not required
        val languages = Robolectric.buildActivity(LanguageSelector::class.java, next).setup().get()
        println("It leads to " + next.component!!.shortClassName + ", which shows: " + texts(languages.window.decorView))
    }

    /**
     * Hidden views, together with their whole subtrees, contribute nothing and blank texts are
     * skipped. Texts come out in depth-first order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    /** Premium while online, or offline: no consent, the selector opens after 2 s. */
    @Test
    fun premiumAndOfflineWaitTwoSeconds() {
        for (premium in listOf(true, false)) {
            store.setPremium(premium)
            val controller = Robolectric.buildActivity(Splash::class.java)
            // Only the non-premium pass goes offline, so the loop covers premium while online and
            // free while offline.
            if (!premium) shadowOf(controller.get().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            // The clock is read before create, because the splash posts its delay during create.
            // Idling to 1990 ms after that point leaves it short of 2 s, and 50 ms more passes it.
            // For example, if posted is 100 and the clock reads 105 after create, the idle runs to
            // 2090 and then to 2140.
            val posted = SystemClock.uptimeMillis()
            val splash = controller.create().get() // not shown: no animation frames move the clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(posted + 1990 - SystemClock.uptimeMillis()))
            assertNull(shadowOf(splash).nextStartedActivity)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            assertEquals(LanguageSelector::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        }
        // Neither path writes the consent flag at all.
        assertFalse(consent.contains("isEUUser"))
    }

    @Test
    fun eachStartCountsRatingNumUpToTwo() {
        // Three starts leave 1, 2 and 2, so the count stops at two.
        for (expected in listOf(1, 2, 2)) {
            Robolectric.buildActivity(Splash::class.java).setup()
            assertEquals(expected, store.getInt("rating_num"))
        }
    }
}
