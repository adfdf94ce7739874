/*
 * Sends a category tap on the wallpaper screen to the category list's redraw and to the photo
 * loader.
 */
package listeners

import com.example.door_lock.data.models.WallpaperModal
import com.example.door_lock.presentation.activities.WallpaperScreen

/** A picked category is marked and its photos are loaded. */
class CategoryClickListener(private val screen: WallpaperScreen) {
    fun onCategoryClick(categories: List<WallpaperModal>, position: Int) {
        // One pass sets index == position, so exactly one category ends up selected and every
        // other one is cleared.
        categories.forEachIndexed { index, category -> category.selected = index == position }
        screen.pixbayCategoryAdaper.refresh()
        screen.loadPhotos(categories[position].url)
    }
}
