/*
 * Picks a sound in SoundListActivity and follows it to the lock screen, using the helpers from
 * LockScreenTest. Tapping row 3 plays a preview, stores the position in set_sound_POs and marks
 * the row with a check mark. Unlocking by PIN afterwards plays the same asset again.
 */
package com.example.door_lock

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.SoundListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoundsTest {
    @Test
    fun aPickedSoundIsPreviewedKeptAndPlayedOnUnlock() {
        val played = recordPlayedSounds()
        val sounds = Robolectric.buildActivity(SoundListActivity::class.java).setup().get()
        idle()
        val list = sounds.findViewById<RecyclerView>(R.id.recyclerView)
        // The row is scrolled into view first, because a row that is off screen has no view holder
        // and the lookup would be null.
        list.scrollToPosition(3)
        idle()
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idle()
        assertEquals(listOf("heavy_gun_fire_sound.mp3"), played)
        assertEquals(3, lockSettings().getInt("set_sound_POs", 0))
        assertTrue((list.findViewHolderForAdapterPosition(3)!!.itemView as TextView).text.startsWith("✓"))

        lockOn(1, "1234")
        val lock = lockScreen()
        lock.enterPin("1234")
        idle()
        // played accumulates, so it holds the preview followed by the unlock sound.
        assertEquals(listOf("heavy_gun_fire_sound.mp3", "heavy_gun_fire_sound.mp3"), played)
    }
}
