// Stand-in for com.github.islamkhsh.CardSliderViewPager (IslamKhSh CardSlider library).
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;

import com.github.islamkhsh.viewpager2.ViewPager2;

/**
 * The card slider's pager: a {@link ViewPager2} that can also move to the next page by itself
 * every {@code setAutoSlideTime} seconds (wrapping to the first page); -1 stops it, which is the start state.
 */
public class CardSliderViewPager extends ViewPager2 {
    private long autoSlideSeconds = -1;
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getItemCount() > 0) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getItemCount(), true);
            }
            postDelayed(this, autoSlideSeconds * 1000);
        }
    };

    public CardSliderViewPager(Context context) {
        this(context, null);
    }

    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoSlideTime(long seconds) {
        autoSlideSeconds = seconds;
        removeCallbacks(slide);
        if (seconds > 0 && isAttachedToWindow()) {
            postDelayed(slide, seconds * 1000);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setAutoSlideTime(autoSlideSeconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(slide);
        super.onDetachedFromWindow();
    }
}
