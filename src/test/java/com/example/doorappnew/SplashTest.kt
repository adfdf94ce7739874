/*
 * Follows the app from Splash through Permissions_Activity to MainActivity under Robolectric, then
 * exercises MainActivity's drawer and Back handling. Splash stores ad unit ids in the
 * PowerPreference default file, shows a native ad and reveals Next after a delay. Pressing Next
 * shows an interstitial before moving on. The permissions screen either opens overlay settings or
 * continues without them. MainActivity fills its two-tab pager only after its welcome dialog and
 * interstitial are done. Each activity is built from the intent the previous one started.
 */
package com.example.doorappnew

import android.app.Activity
import android.content.ComponentCallbacks2
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RatingBar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.example.doorappnew.activities.MainActivity
import com.example.doorappnew.activities.Permissions_Activity
import com.example.doorappnew.activities.Splash
import com.example.doorappnew.fragments.Door_Lock_Fragment
import com.example.doorappnew.fragments.WallpaperFragment
import com.example.translator.ads_services.InnerAds
import com.google.android.gms.ads.InterstitialAd
import com.preference.PowerPreference
import java.time.Duration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    /**
     * A getter, so every use reads the current default file.
     */
    private val prefs get() = PowerPreference.getDefaultFile()
    /**
     * Advances the main looper by ms of virtual time. With 0 it runs only tasks already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity
    /**
     * The adapter is null until the pager is set up, which the tests use to tell that MainActivity
     * is still behind its interstitial.
     */
    private fun pager(a: Activity) = a.findViewById<ViewPager>(R.id.view_pager).adapter as FragmentPagerAdapter?
    private fun button(v: View, text: String): Button? = if (v is Button && v.text == text) v else
        (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it), text) } }

    @Test
    fun splashLeadsThroughPermissionsToTheDashboard() {
        // setup runs create, start and resume, so the splash's delays begin counting here.
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        val nextButton = splash.findViewById<View>(R.id.next)
        assertEquals(View.GONE, nextButton.visibility)
        idle()
        for (id in listOf("adm_interstitial", "adm_native", "adm_banner", "fb_interstitial", "fb_native", "fb_native_banner"))
            // The expected value is built from each key. "adm_native" must be stored under
            // door_adm_native as RC_PLACEHOLDER_ADMOB_NATIVE_ID, and each fb_ key keeps its own
            // prefix.
            assertEquals("RC_PLACEHOLDER_" + id.uppercase().replace("ADM_", "ADMOB_") + "_ID", prefs.getString("door_$id", ""))
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.top).visibility) // the native ad
        // Next appears 1.5 s after the native ad has loaded.
        idle(1500)
        assertEquals(View.VISIBLE, nextButton.visibility)
        nextButton.performClick()
        assertNull(shadowOf(splash).nextStartedActivity) // the splash interstitial is showing
        idle()
        assertTrue(splash.isFinishing)
        val permissions = Robolectric.buildActivity(Permissions_Activity::class.java, next(splash)).setup()
        // Allow is found by searching the window's whole view tree for a button with that text.
        button(permissions.get().window.decorView, splash.getString(R.string.allow))!!.performClick()
        val settings = next(permissions.get())
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.action)
        assertEquals("package:" + splash.packageName, settings.dataString)
        // Granting the overlay permission and then cycling pause and resume lets the permission
        // screen see it on return and start MainActivity.
        ShadowSettings.setCanDrawOverlays(true)
        permissions.pause().resume()
        val main = Robolectric.buildActivity(MainActivity::class.java, next(permissions.get())).setup().get()
        // Pressing ok in the welcome dialog brings up an interstitial. The pager is set up only
        // after idle lets it pass.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok).performClick()
        assertNull(pager(main)) // the welcome interstitial is showing
        idle()
        val tabs = pager(main)!!
        assertEquals(2, tabs.count)
        assertTrue(tabs.getItem(0) is Door_Lock_Fragment && tabs.getItem(1) is WallpaperFragment)
    }

    /** Offline on a first start nothing is fetched or loaded: Next waits 7 s. Later starts load with the stored ids. */
    @Test
    fun nextAfterSevenSecondsWithoutAdElseOneAndAHalfAfterTheNativeAd() {
        // Both runs start offline. A first start waits the full 7 s; a later start waits 1.5 s.
        for (firstStart in listOf(true, false)) {
            prefs.putBoolean("isFirstTime", firstStart)
            val controller = Robolectric.buildActivity(Splash::class.java)
            shadowOf(controller.get().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
            val next = controller.create().start().get().findViewById<View>(R.id.next)
            // The clock is read just before resume, because the wait is timed from resume.
            val resumed = SystemClock.uptimeMillis()
            controller.resume() // its animation frames move the clock: a margin of 100 ms
            // Targets are relative to resume: Next must still be hidden at 6900 ms (1400 on a
            // later start) and shown at 7100 ms (1600). Subtracting the current uptime removes the
            // time the animation frames already used.
            idle(resumed + (if (firstStart) 6900 else 1400) - SystemClock.uptimeMillis())
            assertEquals(View.GONE, next.visibility)
            idle(resumed + (if (firstStart) 7100 else 1600) - SystemClock.uptimeMillis())
            assertEquals(View.VISIBLE, next.visibility)
        }
        assertEquals("", prefs.getString("door_adm_native", "")) // never fetched
    }

    @Test
    fun continueWithoutThePermissionAndTheWelcomeDialogOnlyOnce() {
        // Without the overlay permission nothing is started until a button is pressed.
        val permissions = Robolectric.buildActivity(Permissions_Activity::class.java).setup().get()
        assertNull(shadowOf(permissions).nextStartedActivity)
        button(permissions.window.decorView, permissions.getString(R.string.continue_txt))!!.performClick()
        assertEquals(MainActivity::class.java.name, next(permissions).component!!.className)
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Dismissing with thanks is the other way out of the welcome dialog. The pager appears
        // after idle.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.thanks).performClick()
        idle()
        assertNotNull(pager(first))
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A count of one across both instances shows that the second MainActivity showed no
        // welcome dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertNotNull(pager(again))
    }

    @Test
    fun drawerRowsActAndBackClosesTheDrawerElseAsksToExit() {
        // With the welcome dialog skipped, the dialog that row returns is the one the clicked item
        // opened.
        prefs.putBoolean("welcome", false)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        shadowOf(main).clearNextStartedActivities() // the lock tab's account chooser
        // row returns whichever dialog was shown last, so it is only meaningful for items that
        // open a dialog.
        fun row(id: Int) = main.findViewById<View>(id).performClick().let { ShadowDialog.getLatestDialog() }
        fun opened() = shadowOf(main).nextStartedActivity?.dataString
        val rate = row(R.id.nav_rate_us)
        val stars = rate.findViewById<RatingBar>(R.id.rate_view)
        // A rating below five opens nothing. Five opens this package's store page and closes the
        // dialog.
        stars.rating = 3f
        assertNull(opened())
        stars.rating = 5f
        assertEquals("https://play.google.com/store/apps/details?id=" + main.packageName, opened())
        assertFalse(rate.isShowing)

        // Loading the interstitial first gives the favour dialog's close button an ad to show.
        InnerAds.getInstance().loadAdmobInnerInterstitial(main) // as the splash does
        idle()
        val ad = InnerAds::class.java.getDeclaredField("admobInterstitial").apply { isAccessible = true }
        row(R.id.nav_favour).findViewById<View>(R.id.bt_close).performClick()
        assertFalse((ad.get(InnerAds.getInstance()) as InterstitialAd).isLoaded) // shown

        row(R.id.nav_share_app)
        val share = next(main)
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + main.packageName))
        main.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) // the sharing app covers it
        // Hiding the UI while the share sheet is up must not finish the activity.
        assertFalse(main.isFinishing)
        row(R.id.nav_more_apps)
        assertEquals("https://play.google.com/store/apps/dev?id=0000000000000000000", opened())
        row(R.id.nav_privacy)
        assertEquals("https://policy.example/privacy", opened())

        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val dialogs = ShadowDialog.getShownDialogs().size
        // The drawer opens without animation, but Back closes it with a slide. computeScroll is
        // pumped in 16 ms steps until the slide ends.
        drawer.openDrawer(GravityCompat.START, false)
        main.onBackPressed()
        repeat(30) { idle(16); drawer.computeScroll() } // the closing slide
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        // The first Back only closed the drawer and added no dialog.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        // With the drawer closed, Back shows the exit dialog, and exit_btn finishes the activity.
        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.exit_btn).performClick()
        assertTrue(main.isFinishing)
    }
}
