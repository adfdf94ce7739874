package handlers;

public final class SoundEndListener extends listeners.SoundCompletionListener {
    public static final SoundEndListener listener = new SoundEndListener();
}
