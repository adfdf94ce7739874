/*
 * Checks the language selector. Each row saves its code under lng in the language preferences, and
 * exactly one row is highlighted, judged by the drawable its background was inflated from. After
 * three seconds the continue button appears; it starts MainActivity, which must then run in the
 * saved locale. Back either just closes the selector or reopens the dashboard, depending on
 * AppConfig.dashboardCreated, which is reset after each test.
 */
package com.example.door_lock

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import common.AppConfig
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.LanguageSelector
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * A linked map keeps the click order, so Hindi is chosen last and is what the dashboard check
     * below expects.
     */
    private val rows = linkedMapOf(R.id.clEnglish to "en", R.id.clFrench to "fr", R.id.clGerman to "de",
        R.id.clSpanish to "es", R.id.clItalian to "it", R.id.clHindi to "hi")

    private fun highlighted(a: Activity) = rows.keys.filter {
        // createdFromResId comes from the drawable's shadow, so the highlight is read from the
        // resource that was used rather than from pixels.
        shadowOf(a.findViewById<View>(it).background).createdFromResId == R.drawable.bg_change_language_gradient_selected
    }

    private fun selector() = Robolectric.buildActivity(LanguageSelector::class.java).setup().get()

    @After
    fun reset() {
        // The flag is static, so a true value set by one test would change the back behaviour of
        // the next.
        AppConfig.dashboardCreated = false
    }

    @Test
    fun eachRowSavesHighlightsAndAppliesItsLanguage() {
        val selector = selector()
        val go = selector.findViewById<View>(R.id.btnContinue)
        // The continue button is hidden until the clicks below and three seconds of looper time
        // have passed.
        assertEquals(View.GONE, go.visibility)
        assertEquals(listOf(R.id.clEnglish), highlighted(selector)) // nothing saved yet
        for ((row, lang) in rows) {
            selector.findViewById<View>(row).performClick()
            assertEquals(lang, selector.getSharedPreferences("language", 0).getString("lng", null))
            assertEquals(listOf(row), highlighted(selector))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.VISIBLE, go.visibility)
        go.performClick()
        val next = shadowOf(selector).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(selector.isFinishing)
        // The default is forced to English first, so "hi" afterwards can only come from
        // MainActivity applying the saved language.
        Locale.setDefault(Locale.ENGLISH)
        // Only create() is run, which is enough for the title to be inflated in the applied
        // locale.
        val hindi = Robolectric.buildActivity(MainActivity::class.java, next).create().get()
        assertEquals("hi", Locale.getDefault().language)
        assertEquals("Door Lock सेटिंग्स", hindi.findViewById<TextView>(R.id.mainTitle).text.toString())
        selector.findViewById<View>(R.id.clEnglish).performClick() // and back: English shows English again
        go.performClick()
        val english = Robolectric.buildActivity(MainActivity::class.java, shadowOf(selector).nextStartedActivity).create().get()
        assertEquals("Door Lock settings", english.findViewById<TextView>(R.id.mainTitle).text.toString())
    }

    /** Back closes the screen, and reopens the dashboard once it has been created. */
    @Test
    fun backClosesOrReturnsToTheDashboard() {
        // Runs the same steps once for each state of the flag.
        for (fromDashboard in listOf(false, true)) {
            AppConfig.dashboardCreated = fromDashboard
            val selector = selector()
            selector.findViewById<View>(R.id.backImg).performClick()
            assertTrue(selector.isFinishing)
            // takeIf gives null when the selector did not come from the dashboard, so no activity
            // may be started in that case.
            assertEquals(MainActivity::class.java.name.takeIf { fromDashboard },
                shadowOf(selector).nextStartedActivity?.component?.className)
        }
    }
}
