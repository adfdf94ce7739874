/*
 * Supplies the app's fixed content as resource IDs and lists: door backgrounds, slider and stopper
 * drawables, sample images from an array resource, sound file names, month names and Sounds
 * objects. The instance arrays need an instance of the class. The companion helpers read resources
 * through the Context passed in and return new mutable lists.
 */
package com.example.doorappnew.utils

import android.content.Context
import com.example.doorappnew.R
import com.example.doorlock.models.Sounds

class DataGenerator {

    var mainDoorBG = intArrayOf(R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,R.drawable.bg4,R.drawable.bg5,R.drawable.bg6,
        R.drawable.bg7,R.drawable.bg8,R.drawable.bg9,R.drawable.bg10,R.drawable.bg11,R.drawable.bg12)


    /**
     * This array and stoper_drawable_bg have the same length as mainDoorBG, 12 entries each. So
     * any index valid in mainDoorBG is also valid here, even though each entry repeats a single
     * drawable.
     */
    var slider_drawable_bg = intArrayOf(R.drawable.slider_bg1, R.drawable.slider_bg1, R.drawable.slider_bg1,R.drawable.slider_bg1,
        R.drawable.slider_bg1,R.drawable.slider_bg1,R.drawable.slider_bg1,R.drawable.slider_bg1,R.drawable.slider_bg1,
        R.drawable.slider_bg1,R.drawable.slider_bg1,R.drawable.slider_bg1)


    var stoper_drawable_bg = intArrayOf(R.drawable.stoper1, R.drawable.stoper1, R.drawable.stoper1,R.drawable.stoper1,R.drawable.stoper1,
        R.drawable.stoper1,R.drawable.stoper1,R.drawable.stoper1,R.drawable.stoper1,R.drawable.stoper1,R.drawable.stoper1,R.drawable.stoper1)

    companion object {

        fun getNatureImages(ctx: Context): List<Int> {
            val items: MutableList<Int> = ArrayList()
            val drw_arr = ctx.resources.obtainTypedArray(R.array.sample_images)
            for (i in 0 until drw_arr.length()) {
                // An entry in sample_images that is not a resource reference gives -1 in the list
                // instead of throwing.
                items.add(drw_arr.getResourceId(i, -1))
            }
            // A TypedArray must be recycled after use, so this happens only after all IDs have
            // been copied.
            drw_arr.recycle()
            return items
        }

        // Holds nine sound file names in a fixed order.
        var fileNames = arrayOf(
            "creakingdoor.mp3",
            "alert_sound.mp3",
            "car_unlock_sound.mp3",
            "heavy_gun_fire_sound.mp3",
            "hiphop_sound.mp3",
            "iphone_sound.mp3",
            "lady_unlock_voice.mp3",
            "magical_sound.mp3",
            "tony_stark_sound.mp3"
        )

        fun getStringsMonth(ctx: Context): List<String> {
            val source: MutableList<String> = ArrayList()
            val img = ctx.resources.getStringArray(R.array.month)
            for (s in img) {
                source.add(s)
            }
            return source
        }

        fun getSounds(ctx: Context): List<Sounds> {
            val source: MutableList<Sounds> = ArrayList()
            val img = ctx.resources.getStringArray(R.array.sound_name)
            for (s in img) {
                // Each name in sound_name becomes one Sounds object in the same order, so the list
                // has as many items as the array.
                source.add(Sounds(s))
            }
            return source
        }
    }
}
