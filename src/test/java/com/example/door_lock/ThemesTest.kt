/*
 * Picks door themes in the Themes screen and follows them to the preview dialog, the saved
 * settings and the lock screen background. A second test checks how often a pick passes through an
 * interstitial first. pick tells the two cases apart: when no new dialog appears at the click but
 * one appears after the looper runs, the preview waited for the ad.
 */
package com.example.door_lock

import android.widget.ImageView
import common.AppConfig
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.Themes
import com.preference.PowerPreference
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ThemesTest {
    /**
     * The idle lets the list lay out before rows are looked up.
     */
    private fun themes() = Robolectric.buildActivity(Themes::class.java).setup().get().also { idle() }

    private fun Themes.thumbnail(position: Int) = findViewById<RecyclerView>(R.id.door_lock_theme_rv).run {
        scrollToPosition(position)
        idle()
        findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Picks the door at [position]; true when the preview waited for an interstitial. */
    private fun Themes.pick(position: Int): Boolean {
        val before = ShadowDialog.getLatestDialog()
        thumbnail(position).performClick()
        // An unchanged latest dialog right after the click means the preview has not been shown
        // yet.
        val viaAd = ShadowDialog.getLatestDialog() === before
        idle()
        // Either way a new dialog must be showing once the looper has run.
        assertNotSame(before, ShadowDialog.getLatestDialog())
        return viaAd
    }

    @Test
    fun aPickedDoorIsPreviewedSetAndShownOnTheLockScreen() {
        val themes = themes()
        assertTrue(themes.pick(4))
        val preview = ShadowDialog.getLatestDialog()
        // createdFromResId shows which drawable resource the preview image was made from.
        assertEquals(R.drawable.bg5, shadowOf(preview.findViewById<ImageView>(R.id.theme_img).drawable).createdFromResId)
        preview.findViewById<ImageView>(R.id.set_wallpaper).performClick()
        assertFalse(preview.isShowing)
        // Setting a door stores the drawable in the lock preferences and the position in
        // PowerPreference.
        assertEquals(R.drawable.bg5, lockSettings().getInt("THEME", 0))
        assertEquals(4, PowerPreference.getDefaultFile().getInt("theme", 0))
        idle()
        assertTrue(themes.thumbnail(4).isSelected)

        lockOn(1, "1234")
        // The lock screen has Glide load a chosen door; Glide's request on image_1 names the drawable it loads.
        val glideRequest = lockScreen().backgroundImage!!.getTag(R.id.glide_custom_view_target_tag)
        // model is read by reflection, because that field of the request holds what Glide was
        // asked to load.
        assertEquals(R.drawable.bg5, glideRequest.javaClass.getDeclaredField("model").apply { isAccessible = true }.get(glideRequest))
    }

    @Test
    fun theFirstPickAndThenOneInEveryCycleGoThroughAnInterstitial() {
        // With "3", picks 0 and 4 go through an ad and picks 1 to 3 and 5 do not, so three picks
        // fall between two interstitials.
        AppConfig.themePicksPerAd = "3" // picks between two interstitials
        val themes = themes()
        assertEquals(listOf(true, false, false, false, true, false), (0..5).map { themes.pick(it).also { ShadowDialog.getLatestDialog().dismiss() } })
    }
}
