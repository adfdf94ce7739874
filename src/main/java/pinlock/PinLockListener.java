/*
 * Narrows the library's PIN listener: the default method drops the length argument, so
 * implementers handle only the PIN string.
 */
package pinlock;

/** The PIN pad's listener, told only the PIN typed so far on each change. */
public interface PinLockListener extends com.amirarcane.lockscreen.andrognito.pinlockview.PinLockListener {
    void onPinChange(String intermediatePin);

    @Override
    default void onPinChange(int pinLength, String intermediatePin) {
        onPinChange(intermediatePin);
    }
}
