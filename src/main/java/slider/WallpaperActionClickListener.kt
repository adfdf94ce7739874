/*
 * Confirms a photo action. The dialog always closes first. Mode 1 only flags a share and calls the
 * slider's dismiss routine. Any other mode downloads the shown photo and sets it as wallpaper on
 * the IO dispatcher, then reports back on the main thread.
 */
package slider

import android.app.Dialog
import android.app.WallpaperManager
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.domain.retrofit.Photo
import com.example.door_lock.presentation.activities.image_slider.ImageSlider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import state.AppState

/** Yes in the confirmation dialog: set the current photo as wallpaper (0) or share it (1). */
class WallpaperActionClickListener(private val dialog: Dialog, private val from: Int, private val slider: ImageSlider) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismiss()
        if (from == 1) {
            slider.shareRequested = true
            slider.wallpaperDownloadDismiss()
            return
        }
        // The current page must hold a Photo, not a String item, or this cast throws.
        val photo = slider.items[slider.findViewById<com.github.islamkhsh.CardSliderViewPager>(R.id.viewPager).currentItem] as Photo
        CoroutineScope(Dispatchers.IO).launch {
            val applied = try {
                // submit().get() blocks until the bitmap loads, which is why this runs off the
                // main thread; any exception from the load or setBitmap yields false.
                val bitmap = Glide.with(slider).asBitmap().load(photo.src.large2x).submit().get()
                WallpaperManager.getInstance(slider).setBitmap(bitmap)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            withContext(Dispatchers.Main) {
                AppState.isWallApplied = applied
                Toast.makeText(slider, if (applied) R.string.wallpaper_set else R.string.wallpaper_not_set, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
