/*
 * Handles a pick in the sound list. It plays the chosen asset once, stores the pick and reports it
 * in a Snackbar on the container view. Any failure only shows the error Snackbar.
 */
package listeners

import android.media.MediaPlayer
import com.dorvarex.door.lock.screen.free.R
import com.example.door_lock.presentation.activities.SoundListActivity
import com.example.doorappnew.utils.DataGenerator

/** A picked unlock sound is stored and played once. */
class SoundSelectListener(private val activity: SoundListActivity) {
    fun onSoundSelected(position: Int, title: String) {
        val container = activity.findViewById<android.view.View>(R.id.container)
        try {
            // position indexes DataGenerator.fileNames, so list rows must follow that order; a bad
            // index or missing asset lands in the catch.
            val descriptor = activity.assets.openFd(DataGenerator.fileNames[position])
            val player = MediaPlayer()
            player.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            descriptor.close()
            player.prepare()
            player.start()
            // The player is created for this pick only and freed by SoundCompletionListener when
            // the sound ends.
            player.setOnCompletionListener(SoundCompletionListener.INSTANCE)
            // The position, not the file name, is stored under "set_sound_POs", and commit()
            // writes it synchronously.
            session.SessionManager(activity).editor.putInt("set_sound_POs", position).commit()
            activity.showSnackbar(container, title + " " + activity.getString(R.string.selected_message))
        } catch (e: Exception) {
            activity.showSnackbar(container, activity.getString(R.string.file_not_load_error))
        }
    }
}
