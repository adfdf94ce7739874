// Stand-in for com.amirarcane.lockscreen.andrognito.pinlockview.IndicatorDots (amirarcane lock-screen library).
package com.amirarcane.lockscreen.andrognito.pinlockview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per PIN digit: filled for the digits typed, hollow for the rest. Driven by the
 * {@link PinLockView} it is attached to. Type 2 (fill with animation) grows each newly filled dot.
 */
public class IndicatorDots extends View {
    private final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot, gap;
    private int indicatorType;
    private int pinLength = 4;
    private int filled;
    private float growth = 1f; // scale of the newest filled dot while it animates

    public IndicatorDots(Context context) {
        this(context, null);
    }

    /**
     * The attributes reach only View here, so dot size, spacing, drawables and indicator type set
     * in XML are ignored, unlike the library, which reads them; dots are fixed 14 dp white
     * circles.
     */
    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        dot = 14 * density;
        gap = 14 * density;
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setStrokeWidth(1.5f * density);
        stroke.setColor(0xFFFFFFFF);
        fill.setColor(0xFFFFFFFF);
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public void setIndicatorType(int type) {
        indicatorType = type;
        invalidate();
    }

    void setPinLength(int length) {
        pinLength = length;
        filled = Math.min(filled, length);
        requestLayout();
        invalidate();
    }

    void setFilled(int count) {
        boolean grew = count > filled;
        filled = Math.max(0, Math.min(count, pinLength));
        if (grew && indicatorType == 2) {
            ValueAnimator anim = ValueAnimator.ofFloat(0f, 1f).setDuration(150);
            anim.addUpdateListener(a -> {
                growth = (float) a.getAnimatedValue();
                invalidate();
            });
            growth = 0f;
            anim.start();
        } else {
            growth = 1f;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = (int) (pinLength * dot + Math.max(0, pinLength - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) (dot + stroke.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = pinLength * dot + Math.max(0, pinLength - 1) * gap;
        float x = (getWidth() - total) / 2f + dot / 2f;
        float y = getHeight() / 2f;
        float r = dot / 2f - stroke.getStrokeWidth();
        // Every type draws all pinLength dots here, while the library's fill types show one dot
        // per digit typed.
        for (int i = 0; i < pinLength; i++, x += dot + gap) {
            if (i < filled) {
                canvas.drawCircle(x, y, i == filled - 1 ? r * growth : r, fill);
            }
            canvas.drawCircle(x, y, r, stroke);
        }
    }
}
