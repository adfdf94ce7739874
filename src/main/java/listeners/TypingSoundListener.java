package listeners;

public final class TypingSoundListener extends SoundCompletionListener {
    public static final TypingSoundListener listener = new TypingSoundListener();
}
