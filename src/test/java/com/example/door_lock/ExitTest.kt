/*
 * Checks the exit screen's buttons and its rating bar. The two buttons must end differently: yes
 * leaves the whole app, no closes only the exit screen. Robolectric finishes the activity the same
 * way in both cases, so AffinityShadow records every finishAffinity call in a static flag. Ratings
 * below four show a thanks toast; four stars open the app's store page.
 */
package com.example.door_lock

import android.app.Activity
import android.content.Intent
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.ExitScreen
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowToast

/** Tells finishAffinity (leave the app) from finish (leave one screen), which Robolectric treats alike. */
@Implements(Activity::class)
class AffinityShadow : ShadowActivity() {
    @Implementation
    public override fun finishAffinity() {
        // The flag is set before calling through, so the activity still finishes as it normally
        // would.
        left = true
        super.finishAffinity()
    }

    companion object {
        /**
         * Lives in the companion, so one value is shared by all activities, and each test must
         * reset it first.
         */
        var left = false
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AffinityShadow::class])
class ExitTest {
    private fun exit() = Robolectric.buildActivity(ExitScreen::class.java).setup().get()

    @Test
    fun yesLeavesTheAppAndNoOnlyTheExitScreen() {
        AffinityShadow.left = false
        val no = exit()
        no.binding.noBtn.performClick()
        assertTrue(no.isFinishing)
        assertFalse(AffinityShadow.left)
        exit().binding.yesBtn.performClick()
        assertTrue(AffinityShadow.left)
    }

    @Test
    fun fourStarsOpenTheStoreFewerThankTheUser() {
        val a = exit()
        val bar = a.binding.exitRating
        // Calls the listener directly with fromUser true, as a touch on the bar would.
        bar.onRatingBarChangeListener.onRatingChanged(bar, 3f, true)
        assertEquals(a.getString(R.string.thanks_for_rating), ShadowToast.getTextOfLatestToast())
        // Three stars launch nothing; only the toast appears.
        assertNull(shadowOf(a).nextStartedActivity)
        bar.onRatingBarChangeListener.onRatingChanged(bar, 4f, true)
        val store: Intent = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Four stars open a market URI built from the app's own package name.
        assertEquals("market://details?id=" + a.packageName, store.dataString)
    }
}
