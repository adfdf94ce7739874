/*
 * Supplies a base class whose tests act as the lock-screen user. setLock writes the lock type,
 * code and status into "LOCKSCREEN", always with sound off. start builds an activity from the
 * intent the previous screen fired, and next collects that intent after idling. pin, draw and
 * slide each go through input, which first lets older snackbars time out and afterwards runs the
 * looper, so label and snackbar read the reaction to that input alone. forgetEarlierSnackbars runs
 * before each test and clears SnackbarManager's current snackbar by reflection.
 */
package com.example.door_lock

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.dorvarex.door.lock.screen.free.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A snackbar that an earlier test left showing lost its timeout with that test's looper, so it
 * would stay current; the next one then waits, weakly held, for it to animate out, and a
 * collection on the way drops it. Forgetting the earlier one lets the next show at once.
 */
fun forgetEarlierSnackbars() = Class.forName("com.google.android.material.snackbar.SnackbarManager").run {
    // The static accessor is invoked with a null receiver. isAccessible lets reflection reach it
    // even when it is not public.
    val manager = getDeclaredMethod("getInstance").apply { isAccessible = true }.invoke(null)
    // Nulling the field means no snackbar counts as current, so the next one is shown at once.
    getDeclaredField("currentSnackbar").apply { isAccessible = true }.set(manager, null)
}

/** The lock tests' user: types on the PIN pad, drags across the pattern, sets the sliders, follows the next screen. */
abstract class LockScreens {
    val app get() = RuntimeEnvironment.getApplication()
    val lock get() = app.getSharedPreferences("LOCKSCREEN", 0)
    fun text(id: Int): String = app.getString(id)

    @Before
    fun noEarlierSnackbar() = forgetEarlierSnackbars()

    /**
     * The lock stays off unless on is passed.
     */
    fun setLock(type: Int, password: String, on: Boolean = false) = lock.edit().putBoolean("SOUND_STATUS", false)
        .putInt("LOCK_SELECTED_POSITION", type).putString("PASSWORD", password).putBoolean("LOCK_STATUS", on).commit()

    /**
     * Runs every task that is already due, without moving the clock.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    inline fun <reified T : Activity> start(intent: Intent = Intent(app, T::class.java)): T {
        // Checks that the intent targets T, so a test that follows next() onto the wrong screen
        // fails here.
        assertEquals(T::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Idles first so that startActivity calls posted by the activity have happened before the
     * intent is read.
     */
    fun next(from: Activity): Intent = idle().let { shadowOf(from).nextStartedActivity }

    /** Earlier snackbars time out first, so the one shown afterwards answers this input. */
    private fun input(block: () -> Unit) {
        // Advancing three seconds lets the timeouts of earlier snackbars pass before the new
        // input.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        block()
        idle()
    }

    /**
     * Depth-first search that returns the first TextView whose text equals s, or null when there
     * is none.
     */
    private fun View.withText(s: String): View? = if (this is TextView && text.toString() == s) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).withText(s) } }

    fun Activity.pin(code: String) = input {
        code.forEach { findViewById<View>(R.id.pinlockView).withText("$it")!!.performClick() }
    }

    /** Drags through the nodes, numbered 0..8 row by row in the view's centred square. */
    fun Activity.draw(vararg nodes: Int) = input {
        val v = findViewById<View>(R.id.connect)
        // Nodes lie in a centred square whose side is the shorter dimension. For example, in a 300
        // by 500 view cell is 100 and the grid starts 100 down, so node 5 is touched at (250,
        // 250).
        val cell = minOf(v.width, v.height) / 3f
        fun touch(action: Int, n: Int) = v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
            (v.width - 3 * cell) / 2 + cell * (n % 3 + 0.5f), (v.height - 3 * cell) / 2 + cell * (n / 3 + 0.5f), 0))
        // The first node gets ACTION_DOWN and each later node gets ACTION_MOVE. The last node then
        // gets ACTION_UP as well.
        nodes.forEachIndexed { i, n -> touch(if (i == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, n) }
        touch(MotionEvent.ACTION_UP, nodes.last())
    }

    fun Activity.slide(code: String) = input {
        // code needs at least four digits: a character that is not a digit makes digitToInt throw,
        // and a shorter code fails on indexing.
        listOf(R.id.firstSeekBar, R.id.secondSeekBar, R.id.thirldSeekBar, R.id.fourSeekBar)
            .forEachIndexed { i, id -> findViewById<SeekBar>(id).progress = code[i].digitToInt() }
        findViewById<View>(R.id.rlConfirmBtn).performClick()
    }

    fun Activity.label() = findViewById<TextView>(R.id.tv_label).text.toString()

    fun Activity.snackbar() = findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
