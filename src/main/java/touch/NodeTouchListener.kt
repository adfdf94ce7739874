/*
 * The target must be a Context or the cast throws. The sound setting is read from a new
 * SessionManager on every touch, so a change applies at once.
 */
package touch

import android.content.Context
import android.media.MediaPlayer
import com.dorvarex.door.lock.screen.free.R
import com.reginald.patternlockview.PatternLockView
import listeners.SoundCompletionListener
import session.SessionManager
import utils.VibrationUtils

/** Each pattern node reached clicks (when sounds are on) and buzzes briefly. */
class NodeTouchListener(private val target: Any, variant: Int) : PatternLockView.OnNodeTouchListener {
    override fun onNodeTouched(nodeId: Int) {
        val context = target as Context
        if (SessionManager(context).isSoundEnabled) {
            // create returns null on failure; the safe call then skips playback and only the
            // vibration follows.
            MediaPlayer.create(context, R.raw.typing)?.apply {
                setOnCompletionListener(SoundCompletionListener.INSTANCE)
                start()
            }
        }
        VibrationUtils.vibrate(context, 30L)
    }
}
