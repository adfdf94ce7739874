/*
 * An ActionCallback that, when its action finishes, shows the background of the theme at the
 * position given at construction.
 */
package handlers

import callbacks.ActionCallback
import com.example.door_lock.presentation.activities.Themes

class ThemeSelectionListener(private val themes: Themes, private val position: Int) : ActionCallback {
    override fun onFinished() = themes.showThemeBackground(position)
}
