// Stand-in for com.amirarcane.lockscreen.andrognito.pinlockview.PinLockView (amirarcane lock-screen library).
package com.amirarcane.lockscreen.andrognito.pinlockview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;

/**
 * A PIN pad built in code: rows 1-2-3, 4-5-6, 7-8-9 and [blank]-0-delete, each key a real Button
 * (text "0".."9"; the delete key shows "⌫" and has the content description "delete"). A click adds
 * the digit or removes the last one, updates the attached {@link IndicatorDots} and tells the
 * listener: onPinChange on every change, onEmpty when cleared, onComplete when the PIN length is
 * reached (further digits are ignored until {@link #resetPinLockView()} or delete). A long press on
 * delete clears the whole PIN.
 */
public class PinLockView extends LinearLayout {
    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private PinLockListener listener;
    private IndicatorDots dots;

    public PinLockView(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only LinearLayout here, so a pin length or keypad style set in XML is
     * ignored, unlike the library: the length stays 4 until setPinLength, and keys are fixed 68 dp
     * round buttons.
     */
    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "⌫"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            LayoutParams lp = new LayoutParams(dp(68), dp(68));
            lp.setMargins(dp(12), dp(6), dp(12), dp(6));
            if (keys[i].isEmpty()) {
                row.addView(new Space(context), lp);
            } else {
                row.addView(key(context, keys[i]), lp);
            }
        }
    }

    private Button key(Context context, String label) {
        Button b = new Button(context);
        b.setText(label);
        b.setAllCaps(false);
        b.setTextColor(0xFFFFFFFF);
        b.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        b.setPadding(0, 0, 0, 0);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0x33FFFFFF);
        round.setStroke(dp(1), 0x99FFFFFF);
        b.setBackground(round);
        if (label.equals("⌫")) {
            b.setContentDescription("delete");
            b.setOnClickListener(v -> delete());
            b.setOnLongClickListener(v -> {
                clear();
                return true;
            });
        } else {
            b.setOnClickListener(v -> digit(label));
        }
        return b;
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private void digit(String d) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(d);
        changed();
        if (pin.length() == pinLength && listener != null) {
            listener.onComplete(pin.toString());
        }
    }

    private void delete() {
        if (pin.length() == 0) {
            return;
        }
        pin.setLength(pin.length() - 1);
        changed();
        if (pin.length() == 0 && listener != null) {
            listener.onEmpty();
        }
    }

    private void clear() {
        if (pin.length() == 0) {
            return;
        }
        pin.setLength(0);
        changed();
        if (listener != null) {
            listener.onEmpty();
        }
    }

    private void changed() {
        if (dots != null) {
            dots.setFilled(pin.length());
        }
        if (listener != null) {
            listener.onPinChange(pin.length(), pin.toString());
        }
    }

    public void setPinLockListener(PinLockListener listener) {
        this.listener = listener;
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setPinLength(int length) {
        pinLength = Math.max(1, length);
        if (pin.length() > pinLength) {
            pin.setLength(pinLength);
        }
        if (dots != null) {
            dots.setPinLength(pinLength);
            dots.setFilled(pin.length());
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        dots = indicatorDots;
        dots.setPinLength(pinLength);
        dots.setFilled(pin.length());
    }

    /** Clears the typed PIN and the dots without telling the listener. */
    public void resetPinLockView() {
        pin.setLength(0);
        if (dots != null) {
            dots.setFilled(0);
        }
    }
}
