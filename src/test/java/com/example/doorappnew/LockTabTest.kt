/*
 * Drives MainActivity's lock tab and the screens it launches under Robolectric: setting and
 * removing a PIN, dot-slide or pattern lock, the fingerprint switch, the theme and sound pickers,
 * and the account row. The helpers it calls without a receiver are inherited from LockScreens.
 * next(a) takes the intent activity a started, and start builds the following activity from it, so
 * each test moves through the screens the way the app does. Results are read back from the lock
 * preferences and the PowerPreference default file, which the setup step seeds first.
 */
package com.example.doorappnew

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.hardware.fingerprint.FingerprintManager
import android.media.MediaPlayer
import android.provider.Settings
import android.view.View
import android.widget.*
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.door_lock.LockScreens
import com.example.door_lock.data.service.ScreenLockService
import com.example.door_lock.recordPlayedSounds
import com.example.doorappnew.activities.*
import com.example.doorlock.db.WallpaperDB
import com.preference.PowerPreference
import org.junit.Assert.*
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.*

/** The older version's lock tab (Door_Lock_Fragment in its MainActivity) and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class LockTabTest : LockScreens() {
    @Before
    fun noWelcome() {
        // Turning off "welcome" keeps MainActivity's first-run dialog out of the way. commit
        // writes synchronously, so SOUND_STATUS is already false when the first activity reads it.
        PowerPreference.getDefaultFile().putBoolean("welcome", false)
        lock.edit().putBoolean("SOUND_STATUS", false).commit()
    }

    /** The tab's host also opens the wallpaper tab, which fills the process-wide Room database. */
    @After
    fun forgetTheWallpaperDb() = WallpaperDB::class.java.getDeclaredField("INSTANCE").run { isAccessible = true; set(null, null) }

    // Idling after the start lets the tab's posted work finish before a test touches its views.
    private fun tab() = start<MainActivity>().also { idle() }
    // Without emailCheck the tab opens an account chooser, as the account test shows. Tests that
    // don't answer that chooser set this first.
    private fun chosen() = lock.edit().putBoolean("emailCheck", true).commit()
    private fun MainActivity.switch(id: Int) = findViewById<SwitchCompat>(id)

    @Test
    fun theSwitchSetsAPinLockAndOnlyThatPinTurnsItOff() {
        chosen()
        var main = tab()
        main.switch(R.id.pin_switch).performClick()
        assertFalse(main.isFinishing) // it asks for the lock type first
        val options = ShadowDialog.getLatestDialog()
        // The radio button is matched by its text, not by index. Choosing it stores
        // LOCK_SELECTED_POSITION 1 and finishes MainActivity so SetPasswordActivity can take over.
        options.findViewById<RadioGroup>(R.id.radioGroup).run { (0 until childCount).map(::getChildAt) }.first { (it as TextView).text == "Pin lock" }.performClick()
        options.findViewById<View>(R.id.choose).performClick()
        assertEquals(1, lock.getInt("LOCK_SELECTED_POSITION", -1))
        assertTrue(main.isFinishing)
        val setPassword = start<SetPasswordActivity>(next(main))
        // The first entry is held, and only a matching second entry sets LOCK_STATUS and PASSWORD
        // and starts ScreenLockService.
        setPassword.pin("1234")
        setPassword.pin("1234")
        assertTrue(lock.getBoolean("LOCK_STATUS", false))
        assertEquals("1234", lock.getString("PASSWORD", ""))
        assertEquals(ScreenLockService::class.java.name, shadowOf(app).allStartedServices.last().component!!.className)
        // MainActivity is rebuilt from the intent SetPasswordActivity launched, so the checked
        // switch comes from stored state, not from the old instance's views.
        main = start(next(setPassword))
        assertTrue(setPassword.isFinishing)
        assertTrue(main.switch(R.id.pin_switch).isChecked)
        assertEquals(text(R.string.pin_lock_on), main.snackbar())

        main.switch(R.id.pin_switch).performClick()
        // Turning the switch off launches with enableLock false. DisablePasswordActivity, built
        // from that intent, must get the stored PIN before it clears anything.
        val off = next(main)
        assertFalse(off.getBooleanExtra("enableLock", true))
        val disable = start<DisablePasswordActivity>(off)
        // A wrong PIN only changes the label to wrong_reenter_pin and leaves LOCK_STATUS true.
        disable.pin("4321")
        assertEquals(text(R.string.wrong_reenter_pin), disable.label())
        assertTrue(lock.getBoolean("LOCK_STATUS", false))
        disable.pin("1234")
        assertFalse(lock.getBoolean("LOCK_STATUS", true))
        // Removing the lock stores an empty PASSWORD rather than deleting the key, which the "?"
        // default tells apart.
        assertEquals("", lock.getString("PASSWORD", "?"))
        assertEquals(ScreenLockService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(start<MainActivity>(next(disable)).switch(R.id.pin_switch).isChecked)
    }

    @Test
    fun dotsAndPatternsAreSetInTheirModeAndAWrongConfirmIsRefused() {
        // In both modes the stored PASSWORD is the entered digit string, so pattern nodes 0, 1, 2,
        // 5 are saved as "0125".
        setLock(0, "")
        val dots = start<SetPasswordActivity>()
        dots.slide("3071")
        // The mismatched "3072" is refused and nothing is stored. The first "3071" is still held,
        // so a single matching slide then completes the lock.
        dots.slide("3072")
        assertEquals(text(R.string.wrong_redraw_pattern), dots.label())
        assertEquals("", lock.getString("PASSWORD", "?"))
        dots.slide("3071")
        assertEquals("3071", lock.getString("PASSWORD", ""))
        assertTrue(lock.getBoolean("LOCK_STATUS", false))

        setLock(2, "")
        val pattern = start<SetPasswordActivity>()
        pattern.draw(0, 1, 2, 5)
        pattern.draw(0, 1, 2, 5)
        assertEquals("0125", lock.getString("PASSWORD", ""))
    }

    @Test
    fun onlyTheStoredDotsOrPatternTurnTheLockOff() {
        // Each pair is a lock type and a way to enter a digit string. Type 0 slides it; type 2
        // turns each character into a node with digitToInt, so "1254" becomes draw(1, 2, 5, 4).
        for ((type, enter) in listOf<Pair<Int, Activity.(String) -> Unit>>(0 to { slide(it) }, 2 to { draw(*it.map { c -> c.digitToInt() }.toIntArray()) })) {
            setLock(type, "1254", on = true)
            val disable = start<DisablePasswordActivity>()
            disable.enter("1253")
            // While disabling, a wrong entry is reported in a snackbar rather than in the label
            // used when setting.
            assertEquals(text(R.string.wrong_redraw_pattern), disable.snackbar())
            assertTrue(lock.getBoolean("LOCK_STATUS", false))
            disable.enter("1254")
            assertFalse(lock.getBoolean("LOCK_STATUS", true))
        }
    }

    @Test
    fun fingerprintNeedsTheLockAndAnEnrolledFinger() {
        chosen()
        // sensor reports hardware present with the given number of enrolled fingerprints. A
        // pause/resume cycle follows each change so the activity reads the new state.
        fun sensor(fingers: Int) = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))
            .run { setIsHardwareDetected(true); setDefaultFingerprints(fingers) }
        sensor(1)
        val c = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = c.get()
        val fingerprint = main.switch(R.id.fingerprint_switch)
        // on() also asserts that the stored FINGERPRINT_STATUS and the switch agree each time it
        // is read.
        fun on() = lock.getBoolean("FINGERPRINT_STATUS", false).also { assertEquals(it, fingerprint.isChecked) }
        fingerprint.performClick()
        // With no lock set the switch stays off. The enable_lock_error snackbar appears only after
        // idle runs the posted work.
        assertFalse(on())
        idle()
        assertEquals(text(R.string.enable_lock_error), main.snackbar())

        setLock(1, "1234", on = true)
        // Pausing and resuming lets the tab pick up the lock that setLock just stored before the
        // next click.
        c.pause().resume()
        fingerprint.performClick()
        assertTrue(on())
        // The enable_fingerprint row toggles the same setting as the switch.
        main.findViewById<View>(R.id.enable_fingerprint).performClick()
        assertFalse(on())

        sensor(0)
        c.pause().resume()
        fingerprint.performClick()
        // With no finger enrolled, the click opens system Settings instead of turning the setting
        // on.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(main).nextStartedActivity.action)
        sensor(1)
        c.pause().resume()
        // Once a finger is enrolled and the activity resumes, the setting reads on without another
        // click. One more click and resume turn it off again.
        assertTrue(on())
        fingerprint.performClick()
        c.pause().resume()
        assertFalse(on())
    }

    @Test
    fun aPickedThemeAndSoundAreStored() {
        chosen()
        // played collects the file names of sounds played from here on, so the chosen sound can be
        // checked by name.
        val played = recordPlayedSounds()
        val main = tab()
        main.findViewById<View>(R.id.select_theme).performClick()
        val themes = start<Themes>(next(main))
        // Row 4 stores R.drawable.bg5 under THEME and 4 under the PowerPreference "theme" key, so
        // the row index and the drawable number differ by one.
        themes.row(R.id.door_lock_theme_rv, 4).findViewById<View>(R.id.door_img).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.set_wallpaper).performClick()
        assertEquals(R.drawable.bg5, lock.getInt("THEME", 0))
        assertEquals(4, PowerPreference.getDefaultFile().getInt("theme", 0))
        assertEquals("Door Theme updated", ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, themes.row(R.id.door_lock_theme_rv, 4).findViewById<View>(R.id.tick).visibility)

        main.findViewById<View>(R.id.sounds).performClick()
        val sounds = start<SoundListActivity>(next(main))
        // Tapping row 3 plays heavy_gun_fire_sound.mp3 once idle runs, and stores 3 under
        // set_sound_POs.
        sounds.row(R.id.recyclerView, 3).performClick()
        idle()
        assertEquals(listOf("heavy_gun_fire_sound.mp3"), played)
        assertEquals(3, lock.getInt("set_sound_POs", 0))
        assertEquals(View.VISIBLE, sounds.row(R.id.recyclerView, 3).findViewById<View>(R.id.sound_ticker).visibility)
        val (first, next) = listOf(2, 4).map { sounds.row(R.id.recyclerView, it) }
        ShadowChoreographer.setPaused(true) // no frames move the clock, so a tapped sound goes on playing
        first.performClick()
        // The private mp field holds the player started by the first tap, so its state can be
        // checked after the second tap.
        val playing = SoundListActivity::class.java.getDeclaredField("mp").apply { isAccessible = true }.get(sounds) as MediaPlayer
        next.performClick()
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(playing).state) // the next tap stops it
        ShadowChoreographer.setPaused(false)
    }

    // Scrolling first makes the RecyclerView bind a holder for the position, and idling runs the
    // layout. A row that is never laid out makes the !! throw.
    private fun Activity.row(list: Int, position: Int) = findViewById<RecyclerView>(list).run {
        scrollToPosition(position)
        idle()
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun theAccountIsAskedForUntilOneIsPickedAndTheRowChangesIt() {
        val main = tab()
        // answer replies to the latest chooser the activity started for a result. A null name is
        // sent as RESULT_CANCELED; any other name as RESULT_OK with KEY_ACCOUNT_NAME.
        fun answer(account: String?) = shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent,
            if (account == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account))
        // Cancelling at first start makes the tab ask again, which is why there is a second
        // chooser to answer.
        answer(null)
        answer("a@example.com")
        assertEquals("a@example.com", main.findViewById<TextView>(R.id.selected_email).text.toString())
        main.findViewById<View>(R.id.select_email).performClick()
        answer(null)
        // Cancelling a change made from the select_email row does not reopen the chooser.
        assertNull(shadowOf(main).nextStartedActivityForResult)
        // select_email_btn also opens the chooser. Its answer replaces both the stored
        // selected_email and the shown text.
        main.findViewById<View>(R.id.select_email_btn).performClick()
        answer("b@example.com")
        assertEquals("b@example.com", lock.getString("selected_email", ""))
        assertEquals("b@example.com", main.findViewById<TextView>(R.id.selected_email).text.toString())
    }
}
