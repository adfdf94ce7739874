/*
 * Exercises the remove-ads purchase: a click on the purchase button either makes the stored
 * premium flag true or leaves the ads in place with a toast. Each test builds fresh activities.
 * j_2.setPaidForTests decides which outcome a purchase has, and it is reset after every test.
 */
package com.example.door_lock

import android.os.Looper
import android.view.View
import common.AppConfig
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.*
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.buildActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import store.PreferencesStore
import v3.j_2

@RunWith(RobolectricTestRunner::class)
class BillingTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    /**
     * Clicks purchase, then drains the main looper so the purchase result is handled before the
     * premium flag is read.
     */
    private fun buy(): Boolean {
        buildActivity(BillingActivity::class.java).setup().get().findViewById<View>(R.id.purchaseButton).performClick()
        idle()
        return (AppConfig.preferences() as PreferencesStore).isPremium()
    }
    /**
     * Idles after setup so the ad decision is applied before the native ad's visibility is read.
     */
    private fun exitAd() = buildActivity(ExitScreen::class.java).setup().get().binding.nativeAd.also { idle() }.visibility

    @After
    fun unpaid() = j_2.setPaidForTests(false)

    @Test
    fun anUnpaidPurchaseKeepsTheAds() {
        assertFalse(buy())
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, exitAd())
    }

    @Test
    fun skipAndContinueWithAdsLeaveTheScreen() {
        for (id in listOf(R.id.skipButton, R.id.adsWalaButton)) {
            // A new activity is built on each pass, because the previous one is already finishing.
            val a = buildActivity(BillingActivity::class.java).setup().get()
            a.findViewById<View>(id).performClick()
            assertTrue(a.isFinishing)
        }
    }

    @Test
    fun aBoughtProductRemovesTheAds() {
        j_2.setPaidForTests(true)
        assertTrue(buy())
        assertEquals(View.GONE, exitAd())
        val main = buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.doorThemeCard).performClick() // no interstitial: opens at once
        // The theme screen must be the very next activity started, with nothing in between.
        assertEquals(Themes::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
