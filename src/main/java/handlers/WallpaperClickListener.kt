/*
 * Saves the chosen door in two stores: the drawable id under THEME through SessionManager, and its
 * list index under theme through PowerPreference. It then redraws the list, confirms with a toast
 * and closes the preview dialog.
 */
package handlers

import android.app.Dialog
import android.view.View
import android.widget.Toast
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.Themes
import com.preference.PowerPreference
import session.SessionManager

/** Sets the previewed door as the lock screen's background. */
class WallpaperClickListener(private val themes: Themes, private val themeImage: Int, private val index: Int, private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        // commit writes synchronously on the calling thread and returns only after the write.
        SessionManager(themes).editor.putInt("THEME", themeImage).commit()
        PowerPreference.getDefaultFile().putInt("theme", index)
        // Redrawing the whole adapter lets every row show the new choice.
        themes.themeAdapter.notifyDataSetChanged()
        Toast.makeText(themes, R.string.door_theme_updated, Toast.LENGTH_SHORT).show()
        dialog.dismiss()
    }
}
