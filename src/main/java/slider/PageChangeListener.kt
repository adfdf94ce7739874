/*
 * Hides the three shared photo action buttons when the selected item is a String and shows them
 * for any other item.
 */
package slider

import android.view.View
import com.example.door_lock.presentation.activities.image_slider.ImageSlider
import com.github.islamkhsh.viewpager2.ViewPager2

/** The save, set and share buttons show on photo pages and hide on ad pages. */
class PageChangeListener(private val slider: ImageSlider) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val visibility = if (slider.items[position] is String) View.GONE else View.VISIBLE
        // The buttons are nullable statics, and each safe call skips a button that is null.
        ImageSlider.downloadButton?.visibility = visibility
        ImageSlider.downloadAndShareButton?.visibility = visibility
        ImageSlider.downloadAndSetButton?.visibility = visibility
    }
}
