/*
 * Wallpaper photo tap handler. The position goes through the shared AppState.selectedIndex rather
 * than the intent, so it has to be stored before ImageSlider starts.
 */
package listeners

import android.content.Intent
import com.example.door_lock.presentation.activities.WallpaperScreen
import com.example.door_lock.presentation.activities.image_slider.ImageSlider
import state.AppState

/** Opens the slider at the tapped photo (both lists hold the ad rows at the same places). */
class PhotoClickListener(private val screen: WallpaperScreen) {
    fun onPhotoClick(position: Int) {
        AppState.selectedIndex = position
        screen.startActivity(Intent(screen, ImageSlider::class.java))
    }
}
