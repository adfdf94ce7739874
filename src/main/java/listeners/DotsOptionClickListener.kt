/*
 * A single click listener class serves several screens: the variant picks the action and the
 * target is cast to the activity type that action needs. A target of another type throws
 * ClassCastException on click, and variants outside 0 to 4 do nothing.
 */
package listeners

import android.app.Activity
import android.os.Build
import android.view.View
import com.example.door_lock.presentation.activities.SelectLockType
import com.example.door_lock.presentation.activities.image_slider.ImageSlider

/** Billing's skip (0), the exit screen's Yes (1), the resume ad's backdrop (2), the pattern lock type (3), save and set a wallpaper (4). */
class DotsOptionClickListener(private val target: Any, private val variant: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (variant) {
            0 -> (target as Activity).finish()
            1 -> (target as Activity).finishAffinity()
            2 -> {} // the resume ad's backdrop takes the tap, so nothing under it does
            3 -> (target as SelectLockType).saveLockSelection(2)
            4 -> (target as ImageSlider).apply {
                setRequested = true
                downloadWithPermission()
            }
        }
    }
}

/** Downloads the current wallpaper once storage access is granted, asking for it first when needed. */
fun ImageSlider.downloadWithPermission() {
    // From Android 13 (TIRAMISU) on, the media permission alone lets the download run; below it
    // the write permission is needed as well.
    if (hasMediaPermission() && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || hasWritePermission())) {
        wallpaperDownloadDismiss()
    } else {
        requestStoragePermissions()
    }
}
