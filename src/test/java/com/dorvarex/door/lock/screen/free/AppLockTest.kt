/*
 * Robolectric tests of the app lock as reached from the settings screen. They cover turning it on
 * and changing its gesture, choosing apps, the lock time and line visibility, unlocking a locked
 * app brought to the front, the boot and restart broadcasts, and the battery widget. Results are
 * read back from the applock preferences, from services started or stopped, and from activities
 * started.
 */
package com.dorvarex.door.lock.screen.free

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.app.usage.UsageEvents.Event.MOVE_TO_FOREGROUND
import android.app.usage.UsageStatsManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.os.BatteryManager.*
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.dorvarex.door.lock.screen.free.activities.DoorAppLockActivity
import com.dorvarex.door.lock.screen.free.activities.DoorSettingsActivity
import com.dorvarex.door.lock.screen.free.applock.module.lock.GestureCreateActivity
import com.dorvarex.door.lock.screen.free.applock.module.lock.GestureCreateActivity.EXTRA_PACKAGE
import com.dorvarex.door.lock.screen.free.applock.module.lock.GestureCreateActivity.KEY_GESTURE
import com.dorvarex.door.lock.screen.free.applock.utils.SpUtil
import com.dorvarex.door.lock.screen.free.fragments.AppLockFragment
import com.dorvarex.door.lock.screen.free.service.AppLockService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric.*
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The oldest version's settings screen as the user reaches it, and what it starts. */
abstract class SettingsPages {
    /**
     * Moves the paused main looper's clock on by ms and runs the work that is then due, so tasks
     * delayed that long run too.
     */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The settings screen opened at a tab. */
    inline fun <reified T : Fragment> settingsPage(tab: Int): T = buildActivity(DoorSettingsActivity::class.java).setup().get().run {
        // Selecting the tab makes the pager attach its fragment, and idling finishes that. single
        // fails the test unless exactly one fragment of type T is attached.
        findViewById<ViewPager>(R.id.settingsPager).currentItem = tab
        idle()
        supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    /** The services started since the last call (the app also binds Play's review service). */
    fun startedServices() = generateSequence { shadowOf(getApplication()).nextStartedService }.mapNotNull { it.component?.className }.toList()

    fun content(root: View) = root.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
}

@RunWith(RobolectricTestRunner::class)
class AppLockTest : SettingsPages() {
    private val app = getApplication()
    private val sp get() = app.getSharedPreferences("applock", 0)
    private val mail = "com.example.mail"

    /**
     * Opens the gesture screen for intent and draws each pattern in order; callers then check
     * isFinishing on the returned activity.
     */
    private fun gesture(intent: Intent, vararg drawings: String) =
        buildActivity(GestureCreateActivity::class.java, intent).setup().get().also { a -> drawings.forEach { draw(a, it) } }

    /** Drags across the pattern's nodes, 0..8 row by row. */
    private fun draw(a: Activity, nodes: String) {
        val v = content(a.window.decorView).getChildAt(1)
        // Nodes lie in a centred square of three cells each way. For example, a 300 by 450 view
        // gives 100-pixel cells, so node 5 is touched at x 250, y 225.
        val cell = minOf(v.width, v.height) / 3f
        fun touch(action: Int, n: Char) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
            (v.width - 3 * cell) / 2 + cell * (n.digitToInt() % 3 + .5f), (v.height - 3 * cell) / 2 + cell * (n.digitToInt() / 3 + .5f), 0))
        // Down on the first node, moves through the rest, then up on the last one to end the drag.
        nodes.forEachIndexed { i, n -> touch(if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, n) }
        touch(MotionEvent.ACTION_UP, nodes.last())
    }

    @Test
    fun onPickAppsChangeGestureLockTimeLineAndOff() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null) // no news request
        // One launcher entry for the mail package, so the app list has a single row to lock.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = mail }; nonLocalizedLabel = "Mail" })
        val page = settingsPage<AppLockFragment>(2)
        val host = shadowOf(page.requireActivity())
        fun click(id: Int) = page.requireView().findViewById<View>(id).performClick()
        fun text(id: Int) = page.requireView().findViewById<TextView>(id).text.toString()
        assertEquals(app.getString(R.string.status_disable), text(R.id.tvAppLockStatus))

        // Both buttons lead to the gesture screen. Once the same pattern is drawn twice, the
        // screen finishes and its result reaches the page, and the stored gesture is that pattern.
        for ((button, drawn) in listOf(R.id.btnAppLockOff to "0125", R.id.rlChangePassword to "3458")) {
            click(button)
            val request = host.nextStartedActivity
            assertTrue(gesture(request, drawn, drawn).isFinishing)
            host.receiveResult(request, RESULT_OK, null)
            assertEquals(drawn, sp.getString(KEY_GESTURE, null))
        }
        // The two rounds start the app-lock service only once.
        assertEquals(listOf(AppLockService::class.java.name), startedServices().filter { it.contains("AppLock") })
        assertEquals(app.getString(R.string.status_enable), text(R.id.tvAppLockStatus))

        click(R.id.rlSelectApps)
        val apps = content(buildActivity(DoorAppLockActivity::class.java, host.nextStartedActivity).setup().get().window.decorView) as ListView
        assertEquals(listOf("Mail"), (0 until apps.count).map { apps.adapter.getItem(it) }) // not this app
        shadowOf(apps).performItemClick(0)
        assertEquals(setOf(mail), sp.getStringSet("locked_apps", null))

        click(R.id.btnAppLockTime)
        val dialog = ShadowDialog.getLatestDialog()
        // Item 2 of the time dialog is the 30-second choice, stored as 30000 ms.
        shadowOf(content(dialog.window!!.decorView) as ListView).performItemClick(2)
        idle()
        assertEquals(listOf(false, 30000L), listOf(dialog.isShowing, sp.getLong("lock_apart_milliseconds", 0)))

        click(R.id.btnAppLockVisbilityOn) // the line shows: hide it
        assertTrue(sp.getBoolean("lock_is_hide_line", false))
        click(R.id.btnAppLockOn) // on: turn off
        assertEquals(AppLockService::class.java.name, host.nextStoppedService.component!!.className)
        val again = settingsPage<AppLockFragment>(2).requireView() // a new page shows what is stored
        assertEquals("30 sec", again.findViewById<TextView>(R.id.btnAppLockTime).text)
        assertTrue(again.findViewById<View>(R.id.btnAppLockVisibilityOff).isShown && again.findViewById<View>(R.id.btnAppLockOff).isShown)
    }

    @Test
    fun gestureRulesAndALockedAppInFrontAsksForIt() {
        val create = gesture(Intent(app, GestureCreateActivity::class.java), "012", "0125", "0124", "0124", "0124") // short; differ; twice
        // Only the twice-drawn pattern is kept: the three-node one is refused, and the unmatched
        // pair does not count.
        assertEquals(listOf(true, "0124"), listOf(create.isFinishing, sp.getString(KEY_GESTURE, null)))

        sp.edit().putStringSet("locked_apps", setOf(mail)).commit()
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // Reports pkg as moved to the front a millisecond ago, lets the service run for 500 ms,
        // and returns the activity it started, if any.
        fun front(pkg: String): Intent? {
            Thread.sleep(2) // the service reads the wall clock: one event a millisecond, each before its check
            usage.addEvent(pkg, System.currentTimeMillis() - 1, MOVE_TO_FOREGROUND)
            idle(500)
            return shadowOf(app).nextStartedActivity
        }
        buildService(AppLockService::class.java).create()
        var ask = front(mail)
        // Each round sets a lock time, fails once and then unlocks with the stored gesture, and
        // checks whether mail asks again when it comes back: at once with 0, not within 60000 ms.
        for (lockTime in listOf(0L, 60000L)) {
            sp.edit().putLong("lock_apart_milliseconds", lockTime).commit()
            val unlock = gesture(ask!!.also { assertEquals(mail, it.getStringExtra(EXTRA_PACKAGE)) }, "0125")
            assertFalse(unlock.isFinishing) // wrong gesture
            draw(unlock, "0124")
            assertTrue(unlock.isFinishing)
            // Right after unlocking, neither mail nor an unlocked package asks; front for notes
            // runs only if mail returned null.
            assertNull(front(mail) ?: front("com.example.notes")) // open; notes not locked
            ask = front(mail)
            assertEquals(lockTime == 0L, ask != null) // back within the lock time: still open
        }
    }

    /**
     * Broadcasts action, idles, and returns the simple names of the services started since the
     * last drain.
     */
    private fun send(action: String): List<String> {
        app.sendBroadcast(Intent(action))
        idle()
        return startedServices().map { it.substringAfterLast('.') }
    }

    @Test
    fun bootStartsWhatIsOnAndRestartRestartsIt() {
        startedServices()
        // With nothing switched on, boot starts only the app-list service and no lock screen, and
        // a restart starts nothing.
        assertEquals(listOf("LoadAppListService"), send(Intent.ACTION_BOOT_COMPLETED))
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals(listOf<String>(), send("RestartLockService"))

        // Turns on the screen-lock flag and the app-lock flag that the next boot is expected to
        // act on.
        app.getSharedPreferences("lock_prefs", 0).edit().putBoolean("isActivate", true).commit()
        SpUtil.getInstance().putBoolean("myFuckingLockCheck", true)
        assertEquals(listOf("ScreenLockService", "LoadAppListService", "AppLockService"), send(Intent.ACTION_BOOT_COMPLETED))
        val screen = shadowOf(app).nextStartedActivity
        // The boot-started lock screen is a LockerActivity launched in a new task, checked by
        // masking the flags.
        assertEquals(listOf("LockerActivity", Intent.FLAG_ACTIVITY_NEW_TASK),
            listOf(screen.component!!.className.substringAfterLast('.'), screen.flags and Intent.FLAG_ACTIVITY_NEW_TASK))
        AppLockFragment.act = null // the settings screen not opened since the process started
        assertEquals(listOf("ScreenLockService", "AppLockService"), send("RestartLockService"))
    }

    @Test
    fun batteryWidgetShowsTheLevelAndChargingFromTheBatteryBroadcast() {
        val views = LinearLayout(app)
        val widget = DoorBatteryWidget(app, views, R.drawable.lock_pin, R.drawable.light, null, 2, 12f, 0)
        fun battery(level: Int, plugged: Int) = app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(EXTRA_LEVEL, level).putExtra(EXTRA_SCALE, 50).putExtra(EXTRA_PLUGGED, plugged)).also { idle() }
        fun shown() = listOf(views.findViewById<TextView>(R.id.level2).text.toString(),
            views.findViewById<ImageView>(R.id.battery).drawable.level, views.findViewById<View>(R.id.lightning).visibility)
        // Example: level 37 of scale 50 is 74 percent, shown with three leading spaces, and AC
        // power shows the lightning.
        battery(37, BATTERY_PLUGGED_AC)
        widget.registerBatteryWidget() // the sticky broadcast shows at once
        assertEquals(listOf("   74%", 74, View.VISIBLE), shown())
        battery(50, BATTERY_PLUGGED_USB) // full: not charging
        assertEquals(listOf("   100%", 100, View.GONE), shown())
        widget.unregisterBatteryWidget()
        // After unregistering, this broadcast must not change the shown 100 percent.
        battery(10, 0)
        assertEquals("   100%", shown()[0])
    }
}
