/*
 * Checks the rating prompt that the dashboard shows when it starts. The prompt depends on
 * rating_num in the app's PreferencesStore and on the review objects AdManager holds. One test
 * binds Play Core's ReviewService so that the application's review-info request is answered, and
 * expects the in-app review sheet. The other leaves the service unbound and walks each rating_num
 * branch. forgetReview clears AdManager's static review fields after every test, so a review
 * obtained in one test never reaches the next.
 */
package com.example.door_lock

import ads.AdManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import common.AppConfig
import com.google.android.play.core.review.ReviewService
import com.example.door_lock.presentation.activities.dashboard.MainActivity
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import dialogs.RateUsDialog
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import store.PreferencesStore

@RunWith(RobolectricTestRunner::class)
class RatingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val store = AppConfig.preferences() as PreferencesStore
    private val looper = shadowOf(Looper.getMainLooper())

    @After
    fun forgetReview() {
        AdManager.reviewManager = null
        AdManager.reviewInfo = null
    }

    @Test
    fun firstStartRunsTheInAppReview() {
        // The binder that the service returns is registered for its component. The app's
        // bindService call then reaches this service inside the test process.
        val binder = Robolectric.buildService(ReviewService::class.java).get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, ReviewService::class.java), binder)
        looper.idle() // MyApplication's review-info request is answered
        // With review info ready, rating_num 1 is expected to launch the review flow.
        store.putInt("rating_num", 1)
        val dashboard = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sheet = shadowOf(dashboard).nextStartedActivity
        assertEquals(PlayCoreDialogWrapperActivity::class.java.name, sheet.component!!.className)
        val wrapper = Robolectric.buildActivity(PlayCoreDialogWrapperActivity::class.java, sheet).setup().get()
        val card = wrapper.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        // Clicking the second child of the sheet's card is expected to close the wrapper and end
        // the flow.
        card.getChildAt(1).performClick()
        looper.idle()
        assertTrue(wrapper.isFinishing)
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { it.msg == "launchReviewFlow done" })
    }

    /** No review service: rating_num 1 opens nothing; 2 shows the rate dialog, becomes 3; 3 shows nothing. */
    @Test
    fun ratingNumBranches() {
        looper.idle()
        assertNull(AdManager.reviewInfo)
        // Each pair is the rating_num the dashboard starts with and the value it should leave
        // behind.
        for ((num, after) in listOf(1 to 1, 2 to 3, 3 to 3)) {
            store.putInt("rating_num", num)
            val dashboard = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // No activity is started in any branch while there is no review info.
            assertNull(shadowOf(dashboard).nextStartedActivity)
            assertEquals(after, store.getInt("rating_num"))
            // The shown-dialog list accumulates across the loop, so a count that stays at 1 for
            // num 3 means no new dialog appeared.
            assertEquals(if (num == 1) 0 else 1, ShadowDialog.getShownDialogs().size)
        }
        assertTrue(ShadowDialog.getLatestDialog() is RateUsDialog)
    }
}
