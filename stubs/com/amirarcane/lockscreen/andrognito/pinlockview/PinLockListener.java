// Stand-in for com.amirarcane.lockscreen.andrognito.pinlockview.PinLockListener (amirarcane lock-screen library).
package com.amirarcane.lockscreen.andrognito.pinlockview;

/** Told by {@link PinLockView} about every change of the PIN being typed. */
public interface PinLockListener {
    /** The PIN reached the length set with {@link PinLockView#setPinLength(int)}. */
    void onComplete(String pin);

    /** The PIN was cleared to empty by the delete key. */
    void onEmpty();

    /** A digit was added or removed; {@code intermediatePin} is the PIN typed so far. */
    void onPinChange(int pinLength, String intermediatePin);
}
