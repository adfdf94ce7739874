/*
 * Robolectric tests that walk the door-lock settings as a user would, then check the effect where
 * it lands: the lock_prefs file, the started or stopped lock service, and the lock screen itself.
 * Most tests end by opening the lock screen to prove that a stored setting is used there, such as
 * the sound flag, a secret answer or a photo background.
 */
package com.dorvarex.door.lock.screen.free

import android.app.Activity
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dorvarex.door.lock.screen.free.activities.*
import com.dorvarex.door.lock.screen.free.fragments.*
import com.example.door_lock.data.service.ScreenLockService
import com.example.door_lock.*
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DoorSettingsTest : LockScreens() {
    private val prefs get() = app.getSharedPreferences("lock_prefs", 0)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun settings() = start<DoorSettingsActivity>()
    /** The lock screen, on with a PIN, as a user meets it after these settings. */
    private fun lockedScreen() = lockOn(1, "1234").let { lockScreen() }
    /** The pager's page [i] (a FragmentPagerAdapter's tag), once shown. */
    private fun FragmentActivity.page(pager: Int, i: Int) = findViewById<ViewPager>(pager).let { it.currentItem = i; idle()
        supportFragmentManager.findFragmentByTag("android:switcher:$pager:$i")!! }

    /** Starts the screen the settings asked a result of, and hands the settings its result once it finished. */
    private fun <T> forResult(activity: Activity, block: (Intent) -> T) {
        // Idling first makes sure the click's request for a result has been recorded before it is
        // taken.
        val request = idle().let { shadowOf(activity).nextStartedActivityForResult }
        block(request.intent)
        // The settings always get RESULT_OK with no data, after block has driven the child screen.
        shadowOf(activity).receiveResult(request.intent, RESULT_OK, null)
    }

    @Test
    fun theWidgetOpensTheSettingsWithFourPages() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val widget = widgets.getViewFor(widgets.createWidget(DoorWidget::class.java, R.layout.widget_button_layout))
        // The widget button's click starts an activity, and that intent is then used to open the
        // settings.
        widget.findViewById<View>(R.id.widget_button).performClick()
        val settings = start<DoorSettingsActivity>(idle().let { shadowOf(app).nextStartedActivity })
        // Visiting each page in turn creates all four, and the last one must also be resumed.
        val pages = (0..3).map { settings.page(R.id.settingsPager, it) }
        assertEquals(listOf(LockSettingsFragment::class, PreferenceFragment::class, AppLockFragment::class, NewsFeedFragment::class), pages.map { it::class })
        assertTrue(pages.last().isResumed)
        val tabs = settings.findViewById<TabLayout>(R.id.settingsTabs)
        assertEquals(listOf("Lock", "Preferences", "App lock", "News"), (0..3).map { tabs.getTabAt(it)!!.text.toString() })
    }

    @Test
    fun protectionGoesOnWithAPatternThatOpensTheLockScreenAndOffOnlyWithIt() {
        val page = settings()
        page.click(R.id.btnProtectionOff)
        // Grid item 1 picks the lock type that is later stored as position 1.
        shadowOf(app).latestPopupWindow.contentView.findViewById<GridView>(R.id.gridview).let { it.performItemClick(it, 1, 1) }
        // The pattern 0-1-2-5 drawn twice is confirmed, and the result turns protection on.
        forResult(page) { start<DoorResetPasswordActivity>(it).apply { draw(0, 1, 2, 5); draw(0, 1, 2, 5); assertTrue(isFinishing) } }
        assertTrue(prefs.getBoolean("isActivate", false))
        assertTrue(ScreenLockService::class.java.name in shadowOf(app).allStartedServices.map { it.component?.className })
        assertTrue(page.shown(R.id.btnProtectionOn))
        assertEquals(1, prefs.getInt("lockSelectedPosition", 0))
        // The lock screen accepts the same nodes entered as the code 0125.
        assertTrue(lockScreen().apply { checkPin("0125"); idle() }.isFinishing)
        page.click(R.id.btnProtectionOn)
        forResult(page) { start<DoorResetPasswordActivity>(it).apply {
            // Turning protection off needs the stored pattern: a different one shows the redraw
            // message and keeps the screen open.
            draw(0, 1, 2); assertEquals(text(R.string.wrong_redraw_pattern), label()); assertFalse(isFinishing)
            draw(0, 1, 2, 5); assertTrue(isFinishing) } }
        // Off clears the activation flag, stops the lock service and sets the lock session's
        // status to false.
        assertFalse(prefs.getBoolean("isActivate", true))
        assertEquals(ScreenLockService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertFalse(lock.getBoolean("LOCK_STATUS", true))
    }

    @Test
    fun slidersSetAConfirmedCodeAndResetNeedsProtectionOn() {
        settings().click(R.id.llResetPassword)
        // Reset is refused with a toast while protection is off.
        assertEquals("Enable Lock Please!", ShadowToast.getTextOfLatestToast())
        val reset = start<DoorResetPasswordActivity>(Intent(app, DoorResetPasswordActivity::class.java).putExtra("which", "1st"))
        // Opened directly with which=1st, the screen asks for the code twice. A mismatched second
        // entry shows the redraw message, and a third entry that matches the first saves it.
        reset.slide("3071")
        reset.slide("3072")
        assertEquals(text(R.string.wrong_redraw_pattern), reset.label())
        assertFalse(reset.isFinishing)
        reset.slide("3071")
        assertEquals("dotslock", prefs.getString("fuckingLockTypeCheck", ""))
        // Saved as the lock session's password with position 0 and the status on, alongside the
        // stored dotslock type.
        assertEquals(listOf("3071", 0, true), listOf(lock.getString("PASSWORD", ""), lock.getInt("LOCK_SELECTED_POSITION", 2), lock.getBoolean("LOCK_STATUS", false)))
    }

    @Test
    fun soundOffSilencesTheLockScreensUnlockAndVibrationAndTwelveHourTogglesAreStored() {
        val played = recordPlayedSounds()
        fun unlock() = lockedScreen().apply { checkPin("1234"); idle() }
        // Each visible button names the current state, so clicking it flips that setting: sound
        // off, vibration on, 12-hour on.
        settings().apply { click(R.id.btnSoundOn); click(R.id.btnVibrationOff); click(R.id.btnTimeOff) }
        assertEquals(listOf(false, true, true), listOf("isSound", "isVibration", "is_12").map { prefs.all[it] })
        // With the sound off, the unlock still succeeds and nothing is played.
        assertTrue(unlock().isFinishing && played.isEmpty())
        val again = settings()
        // A fresh settings screen shows the stored states.
        assertEquals(listOf(true, true, true), listOf(R.id.btnSoundOff, R.id.btnVibrationOn, R.id.btnTimeOn).map { again.shown(it) })
        again.click(R.id.btnSoundOff)
        unlock()
        // With the sound back on, the whole test has played exactly one door sound.
        assertEquals(listOf("creakingdoor.mp3"), played)
    }

    @Test
    fun aSecretQuestionIsStoredWithItsAnswerForTheLockScreenAndAnEmptyAnswerIsRefused() {
        val settings = settings().apply { click(R.id.rlSecretQuestion) }
        // Question tv3 is picked and passed on to the answer screen, which shows its text.
        val questions = start<DoorSecretQuestionActivity>(next(settings)).apply { findViewById<View>(R.id.tv3).performClick() }
        val answer = start<DoorSecretAnswerActivity>(next(questions))
        assertEquals(text(R.string.password_question_03), answer.findViewById<TextView>(R.id.tvQuestion).text)
        answer.findViewById<View>(R.id.tvSelect).performClick()
        assertEquals(text(R.string.password_answer_null_toast), ShadowToast.getTextOfLatestToast())
        // An empty answer shows a toast, stores nothing and keeps the screen open.
        assertFalse(prefs.contains("AnswerKey") || answer.isFinishing)
        answer.findViewById<EditText>(R.id.secretAnswer).setText("Paris")
        answer.findViewById<View>(R.id.tvSelect).performClick()
        // The question is stored as the view id's number and the answer as typed.
        assertEquals(listOf("${R.id.tv3}", "Paris"), listOf(prefs.getString("QuestionKey", ""), prefs.getString("AnswerKey", "")))
        assertEquals(DoorSettingsActivity::class.java.name, next(answer).component!!.className)
        val lock = lockedScreen()
        lock.rootView!!.apply {
            findViewById<View>(R.id.forgetPasswordTextViewLockScreen).performClick()
            assertEquals(text(R.string.password_question_03), findViewById<TextView>(R.id.questionTextViewLockScreen).text)
            // The answer differs in case from the stored one and still unlocks the screen.
            findViewById<EditText>(R.id.answerEditTextLockScreen).setText("paris")
            findViewById<View>(R.id.doneButtonDialog).performClick()
        }
        idle()
        assertTrue(lock.isFinishing)
    }

    @Test
    fun aThemeIsPickedAndAPickedPhotoTurnsPhotoOnThemeOnAsTheLockScreensBackground() {
        val page = settings()
        page.click(R.id.llSelectTheme)
        val themes = start<DoorThemesActivity>(next(page))
        // The fifth theme in the list is stored as its drawable id, and the picker closes.
        themes.findViewById<RecyclerView>(R.id.door_lock_theme_rv).getChildAt(4).performClick()
        assertEquals(R.drawable.bg5, lock.getInt("THEME", 0))
        assertTrue(themes.isFinishing)
        // A 4 by 4 red PNG that serves as the picked photo's content.
        val picture = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
            .apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // Starts the photo chooser from the settings and checks that it asks for content. It then
        // answers with result and the registered uri, and the chooser must finish either way.
        fun photo(result: Int) = forResult(page) { start<DoorChoosePhotoActivity>(it).apply {
            val pick = shadowOf(this).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
            val uri = Uri.parse("content://photos/door")
            shadowOf(app.contentResolver).registerInputStream(uri, picture.inputStream())
            shadowOf(this).receiveResult(pick.intent, result, Intent().setData(uri))
            assertTrue(isFinishing) } }
        page.click(R.id.btnPhotoOnThemeOff)
        photo(RESULT_CANCELED)
        // Even though forResult hands the settings RESULT_OK, the cancelled pick leaves
        // photo-on-theme off.
        assertFalse(page.shown(R.id.btnPhotoOnThemeOn))
        page.click(R.id.btnPhotoOnThemeOff)
        photo(RESULT_OK)
        // The picked bytes are copied byte for byte to the file at the stored path.
        assertArrayEquals(picture, File(prefs.getString("picturePath", "")!!).readBytes())
        assertTrue(prefs.getBoolean("isPhotoOnTheme", false) && page.shown(R.id.btnPhotoOnThemeOn))
        val background = lockedScreen().backgroundImage!!
        Thread.sleep(500) // the theme, were it still loading, would cover the picture by now
        idle()
        // Pixel 1,1 is red, so the photo, not the theme, is the background.
        assertEquals(Color.RED, (background.drawable as BitmapDrawable).bitmap.getPixel(1, 1))
        page.click(R.id.btnPhotoOnThemeOn)
        // Turning it off clears the flag and empties the path.
        assertEquals(listOf(false, ""), listOf(prefs.getBoolean("isPhotoOnTheme", true), prefs.getString("picturePath", null)))
    }

    @Test
    fun theUserGuideShowsFourPagesAndCloseOrNextOnTheLastEndsIt() {
        // Each call starts a fresh guide and checks that its pager has four pages.
        fun guide() = start<DoorUserGuid>().apply { assertEquals(4, findViewById<ViewPager>(R.id.container).adapter!!.count) }
        val first = guide()
        // The first page shows no next button, and the cross ends the guide.
        assertFalse(first.shown(R.id.btn_next))
        first.click(R.id.btn_cross)
        assertTrue(first.isFinishing)
        val last = guide()
        // On page 3, the last one, next ends the guide.
        last.page(R.id.container, 3).requireView().findViewById<View>(R.id.btn_next).performClick()
        assertTrue(last.isFinishing)
    }
}
