/*
 * Shared, stateless completion handler that releases each MediaPlayer when playback ends, so no
 * player it is attached to may be reused afterwards.
 */
package listeners;

import android.media.MediaPlayer;

/** Frees a sound player once its sound has played. */
public final class SoundCompletionListener implements MediaPlayer.OnCompletionListener {
    public static final SoundCompletionListener INSTANCE = new SoundCompletionListener();

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }
}
