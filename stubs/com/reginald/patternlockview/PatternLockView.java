// Stand-in for com.reginald.patternlockview.PatternLockView (reginald patternlock library).
package com.reginald.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 pattern pad; nodes are numbered 0..8 row by row and laid out in the largest centred square
 * that fits the view. A drag (DOWN/MOVE/UP) collects the nodes it crosses in order, adding a node
 * skipped over in a straight line (0 to 2 also takes 1). Each new node goes to the
 * {@link OnNodeTouchListener}; on UP the {@link Password} goes to the {@link CallBack}, whose result
 * colours the pattern (green for {@link #CODE_PASSWORD_CORRECT}, red for {@link #CODE_PASSWORD_ERROR})
 * until the view clears itself shortly after.
 */
public class PatternLockView extends View {
    public static final int CODE_PASSWORD_CORRECT = 1;
    public static final int CODE_PASSWORD_ERROR = 2;

    public interface CallBack {
        int onFinish(Password password);
    }

    public interface OnNodeTouchListener {
        void onNodeTouched(int nodeId);
    }

    /** The nodes crossed; {@code string} is their ids in order, e.g. "0125". */
    public static class Password {
        public final String string;

        public Password(List<Integer> nodeIds) {
            StringBuilder s = new StringBuilder();
            for (int id : nodeIds) {
                s.append(id);
            }
            string = s.toString();
        }
    }

    private final float[] nodeX = new float[9], nodeY = new float[9];
    private float nodeRadius, hitRadius;
    private final List<Integer> chosen = new ArrayList<>();
    private float fingerX, fingerY;
    private boolean dragging;
    private boolean lineVisible = true;
    private int result; // 0 while drawing, else the callback's answer
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable clear = this::clearPattern;
    private CallBack callBack;
    private OnNodeTouchListener nodeListener;

    public PatternLockView(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes such as grid size, node drawables, line colour and line width reach
     * only the View superclass here and are otherwise ignored, whereas the library's view reads
     * them; so this pad is always 3x3 with fixed white, green and red colours.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(2 * density);
        line.setStrokeWidth(4 * density);
        line.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /** Whether the line through the crossed nodes is drawn (the nodes always are). */
    public void setLineVisible(boolean visible) {
        lineVisible = visible;
        invalidate();
    }

    public void setOnNodeTouchListener(OnNodeTouchListener listener) {
        nodeListener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int def = Math.round(240 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(def, widthSpec), resolveSize(def, heightSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        int availW = w - getPaddingLeft() - getPaddingRight();
        int availH = h - getPaddingTop() - getPaddingBottom();
        float cell = Math.min(availW, availH) / 3f;
        float left = getPaddingLeft() + (availW - 3 * cell) / 2f;
        float top = getPaddingTop() + (availH - 3 * cell) / 2f;
        for (int i = 0; i < 9; i++) {
            nodeX[i] = left + cell * (i % 3 + 0.5f);
            nodeY[i] = top + cell * (i / 3 + 0.5f);
        }
        nodeRadius = cell * 0.15f;
        hitRadius = cell * 0.35f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clear);
                clearPattern();
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                track(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    track(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                track(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    return false;
                }
                track(event.getX(), event.getY());
                dragging = false;
                performClick();
                finish();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                clearPattern();
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void track(float x, float y) {
        fingerX = x;
        fingerY = y;
        for (int node = 0; node < 9; node++) {
            if (Math.hypot(x - nodeX[node], y - nodeY[node]) <= hitRadius && !chosen.contains(node)) {
                if (!chosen.isEmpty()) {
                    int last = chosen.get(chosen.size() - 1);
                    int r = last / 3 + node / 3, c = last % 3 + node % 3;
                    if (r % 2 == 0 && c % 2 == 0 && !chosen.contains(r / 2 * 3 + c / 2)) {
                        choose(r / 2 * 3 + c / 2);
                    }
                }
                choose(node);
            }
        }
    }

    private void choose(int node) {
        chosen.add(node);
        if (nodeListener != null) {
            nodeListener.onNodeTouched(node);
        }
    }

    private void finish() {
        if (chosen.isEmpty()) {
            return;
        }
        result = callBack != null ? callBack.onFinish(new Password(chosen)) : CODE_PASSWORD_CORRECT;
        postDelayed(clear, result == CODE_PASSWORD_ERROR ? 1000 : 400);
    }

    private void clearPattern() {
        chosen.clear();
        result = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = result == CODE_PASSWORD_ERROR ? 0xFFF44336 : result == CODE_PASSWORD_CORRECT ? 0xFF4CAF50 : 0xFFFFFFFF;
        dot.setColor(color);
        line.setColor(color & 0xAAFFFFFF);
        for (int i = 1; lineVisible && i < chosen.size(); i++) {
            int a = chosen.get(i - 1), b = chosen.get(i);
            canvas.drawLine(nodeX[a], nodeY[a], nodeX[b], nodeY[b], line);
        }
        if (lineVisible && dragging && !chosen.isEmpty()) {
            int a = chosen.get(chosen.size() - 1);
            canvas.drawLine(nodeX[a], nodeY[a], fingerX, fingerY, line);
        }
        for (int i = 0; i < 9; i++) {
            boolean on = chosen.contains(i);
            ring.setColor(on ? color : 0xFFFFFFFF);
            canvas.drawCircle(nodeX[i], nodeY[i], nodeRadius * 2, ring);
            if (on) {
                canvas.drawCircle(nodeX[i], nodeY[i], nodeRadius, dot);
            }
        }
    }
}
