/*
 * Drives the lock screen end to end under Robolectric, using top-level helpers that the sound and
 * theme tests reuse. lockOn writes the lock settings into the "LOCKSCREEN" preferences, and it
 * must run before lockScreen builds LockerActivity, because the activity reads those settings as
 * it is built. Tests then feed PIN taps, slider releases, pattern drags, security answers or
 * fingerprint results. They advance the main looper with idle so that posted and delayed work
 * runs. Success is judged by isFinishing, the title label and the live list that
 * recordPlayedSounds fills as MediaPlayers start.
 */
package com.example.door_lock

import android.Manifest
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.*
import android.widget.*
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.data.service.ScreenLockService
import com.example.door_lock.presentation.activities.locker_activity.LockerActivity
import com.example.doorappnew.utils.DataGenerator
import com.preference.PowerPreference
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/**
 * Advances the paused main looper's clock by millis and runs everything due by then. With the
 * default 0 it runs only work that is already due, so delayed relabels or finishes need a longer
 * span.
 */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/**
 * Mode 0 opens the preferences privately. The app and every helper reach the same file by the name
 * "LOCKSCREEN".
 */
fun lockSettings() = RuntimeEnvironment.getApplication().getSharedPreferences("LOCKSCREEN", 0)

/** Lock type [mode]: 0 sliders, 1 PIN, 2 pattern. */
fun lockOn(mode: Int, password: String) =
    lockSettings().edit().putBoolean("LOCK_STATUS", true).putString("PASSWORD", password).putInt("LOCK_SELECTED_POSITION", mode).commit()

/** The lock screen as the app shows it, an overlay (permission granted). */
fun lockScreen(): LockerActivity {
    // The overlay permission is granted before the build, so the activity is created with the
    // permission already in place.
    ShadowSettings.setCanDrawOverlays(true)
    // setup runs create, start, resume and visible. The idle after it runs what those steps posted
    // before the caller inspects the screen.
    return Robolectric.buildActivity(LockerActivity::class.java).setup().get().also { idle() }
}

fun LockerActivity.enterPin(pin: String) {
    // Walks the view tree depth first and collects every Button, so a key is found however deeply
    // the pad nests it. Leaves that are not buttons contribute nothing.
    fun keys(v: View): List<Button> = if (v is ViewGroup) (0 until v.childCount).flatMap { keys(v.getChildAt(it)) } else listOfNotNull(v as? Button)
    // Each digit clicks the first button whose text equals it. A digit with no key makes first
    // throw, which fails the test.
    pin.forEach { d -> keys(pinLockView!!).first { it.text == "$d" }.performClick() }
}

/** The names of the sound assets that MediaPlayers start playing. */
fun recordPlayedSounds(): List<String> {
    // Each sound asset is opened once only to learn where its bytes start within the packaged
    // file.
    val assets = RuntimeEnvironment.getApplication().assets
    // Keys each asset name by its descriptor's start offset. Descriptors that point into one
    // shared file then differ only by offset, and the offset identifies the asset.
    val byOffset = DataGenerator.fileNames.associateBy { assets.openFd(it).use { fd -> fd.startOffset } }
    // Turns any descriptor a MediaPlayer is given back into its asset name. An offset not in the
    // map becomes "?".
    DataSource.setFileDescriptorTransform { _, offset -> byOffset[offset] ?: "?" }
    val played = mutableListOf<String>()
    // Every new data source gets a 100 ms media info with an event at 1 ms. That event fires only
    // once playback actually starts, so a player that is prepared but never started records
    // nothing. Sources that are not known assets record "other".
    ShadowMediaPlayer.setMediaInfoProvider { source ->
        val name = byOffset.values.find { DataSource.toDataSource(it) == source } ?: "other"
        ShadowMediaPlayer.MediaInfo(100, 0).apply { scheduleEventAtOffset(1) { _, _ -> played += name } }
    }
    // The list is returned empty and fills later as the looper runs, so callers read it only after
    // idling.
    return played
}

@RunWith(RobolectricTestRunner::class)
class LockScreenTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sets up the service first so its receiver is registered before the broadcast goes out.
     * Returns the activity that the broadcast started, or null when none was started.
     */
    private fun screen(action: String): Intent? {
        Robolectric.setupService(ScreenLockService::class.java)
        app.sendBroadcast(Intent(action))
        idle()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun screenOffBringsTheLockScreenAndTheRightPinOpensItWithItsSound() {
        lockOn(1, "1234")
        // Sound position 2 is expected to play car_unlock_sound.mp3, as the assertion below
        // checks.
        lockSettings().edit().putInt("set_sound_POs", 2).commit()
        val played = recordPlayedSounds()
        assertEquals(LockerActivity::class.java.name, screen(Intent.ACTION_SCREEN_OFF)!!.component!!.className)
        val lock = lockScreen()
        // Fingerprint unlock was never switched on, so its icon must be gone.
        assertEquals(View.GONE, lock.fingerprintIcon!!.visibility)
        lock.enterPin("1234")
        // The right PIN does not finish the activity synchronously. Both the finish and the sound
        // come only after the looper runs.
        assertFalse(lock.isFinishing)
        idle()
        assertEquals(listOf("car_unlock_sound.mp3"), played)
        assertTrue(lock.isFinishing)
    }

    @Test
    fun noLockScreenOnScreenOnNorWithTheLockOff() {
        lockOn(1, "1234")
        // SCREEN_ON starts nothing even with the lock on. Once LOCK_STATUS is false, SCREEN_OFF
        // starts nothing either.
        assertNull(screen(Intent.ACTION_SCREEN_ON))
        lockSettings().edit().putBoolean("LOCK_STATUS", false).commit()
        assertNull(screen(Intent.ACTION_SCREEN_OFF))
    }

    @Test
    fun eitherDoorHandleTriesTheCodeOnTheSliderBarsSilentlyWithTheSoundOff() {
        // Slider lock with code 3071, sound off. The first try sets 3, 0, 7, 2, so only the last
        // bar is wrong.
        lockOn(0, "3071")
        lockSettings().edit().putBoolean("SOUND_STATUS", false).commit()
        val played = recordPlayedSounds()
        val lock = lockScreen()
        // A single ACTION_UP event is reused to release either handle, because the lock checks the
        // bars when a handle is let go.
        val release = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0)
        listOf(lock.firstSeekBar, lock.secondSeekBar, lock.thirdSeekBar, lock.fourthSeekBar).zip(listOf(3, 0, 7, 2)) { bar, n -> bar!!.progress = n }
        lock.openScreenLock!!.dispatchTouchEvent(release)
        // A wrong slider code shows the same string the pattern lock uses for a wrong pattern.
        idle(1000)
        assertEquals(lock.getString(R.string.wrong_redraw_pattern), lock.titleLabel!!.text)
        assertFalse(lock.isFinishing)
        // Only the fourth bar changes, which makes 3071. It is then released through the second
        // handle, which shows that either handle checks the code.
        lock.fourthSeekBar!!.progress = 1
        lock.openScreenLock2!!.dispatchTouchEvent(release)
        idle()
        assertTrue(lock.isFinishing)
        // With SOUND_STATUS false an unlock plays nothing at all.
        assertEquals(emptyList<String>(), played)
    }

    @Test
    fun aWrongPinRelabelsShakesAndClearsThePad() {
        lockOn(1, "1234")
        ShadowChoreographer.setPaused(true) // frames only as the clock moves, so the shake can be seen midway
        val lock = lockScreen()
        lock.enterPin("1235")
        assertEquals(lock.getString(R.string.wrong_reenter_pin), lock.titleLabel!!.text)
        // Three 50 ms steps stop the clock partway through the shake, so the pad is still
        // displaced sideways.
        repeat(3) { idle(50) }
        assertNotEquals(0f, lock.pinLockView!!.translationX)
        ShadowChoreographer.setPaused(false)
        // Frames run again and a full second passes, so the shake and the clearing of the pad are
        // done before the right PIN is typed.
        idle(1000)
        lock.enterPin("1234")
        idle()
        assertTrue(lock.isFinishing)
    }

    @Test
    fun aDrawnPatternUnlocks() {
        // Pattern code 0125 means nodes 0, 1, 2 and 5, numbered row by row.
        lockOn(2, "0125")
        val lock = lockScreen()
        val pad = lock.patternLockView!!
        // Sends ACTION_DOWN on the first node, a MOVE on every node and ACTION_UP on the last, so
        // n nodes make n+2 events. Node n sits at column n%3 and row n/3; for example node 5 is at
        // (2.5, 1.5) cells. Cells are taken from the width alone, so the pad is assumed to be
        // square.
        fun draw(vararg nodes: Int) {
            val cell = pad.width / 3f
            val events = listOf(MotionEvent.ACTION_DOWN) + nodes.map { MotionEvent.ACTION_MOVE } + MotionEvent.ACTION_UP
            events.zip(listOf(nodes[0]) + nodes.toList() + nodes.last()) { e, n ->
                pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, e, (n % 3 + .5f) * cell, (n / 3 + .5f) * cell, 0))
            }
        }
        assertEquals(lock.getString(R.string.draw_pattern), lock.titleLabel!!.text)
        draw(0, 4, 8)
        assertEquals(lock.getString(R.string.wrong_redraw_pattern), lock.titleLabel!!.text)
        // The second lets the wrong-pattern state clear before the next drawing.
        idle(1000)
        assertFalse(lock.isFinishing)
        draw(0, 1, 2, 5)
        idle()
        assertTrue(lock.isFinishing)
    }

    @Test
    fun onlyTheRightSecurityAnswerUnlocks() {
        lockOn(1, "1234")
        // The question and answer live in PowerPreference's default file, not in the lock
        // preferences.
        PowerPreference.getDefaultFile().apply { putString("securityquestion", "Favourite colour?"); putString("securityanswer", "Blue") }
        val lock = lockScreen()
        val root = lock.rootView!!
        val question = root.findViewById<TextView>(R.id.questionTextViewLockScreen)
        fun answer(text: String) {
            root.findViewById<EditText>(R.id.answerEditTextLockScreen).setText(text)
            root.findViewById<View>(R.id.doneButtonDialog).performClick()
            idle()
        }
        root.findViewById<View>(R.id.forgetPasswordTextViewLockScreen).performClick()
        assertEquals("Favourite colour?", question.text)
        answer("Red")
        assertEquals(lock.getString(R.string.wrong_answer), question.text)
        assertFalse(lock.isFinishing)
        // " blue " unlocks where "Red" did not, so the comparison ignores case and surrounding
        // spaces.
        answer(" blue ")
        assertTrue(lock.isFinishing)
    }

    @Test
    fun aRecognisedFingerUnlocksAndAnUnknownOneDoesNot() {
        lockOn(1, "1234")
        // The fingerprint setting, the permission, detected hardware and one enrolled finger are
        // all in place before the screen is built, so it starts listening when it is created.
        lockSettings().edit().putBoolean("FINGERPRINT_STATUS", true).commit()
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT)
        val sensor = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true); sensor.setDefaultFingerprints(1)
        val lock = lockScreen()
        sensor.authenticationFails()
        assertEquals(lock.getString(R.string.cannot_recognize_fingerprint), lock.fingerprintText!!.text)
        // After a second the failure text reverts to the prompt to touch the sensor, and the lock
        // stays open.
        idle(1000)
        assertFalse(lock.isFinishing)
        assertEquals(lock.getString(R.string.touch_fingerprint_sensor), lock.fingerprintText!!.text)
        sensor.authenticationSucceeds()
        idle(1000)
        assertTrue(lock.isFinishing)
    }
}
