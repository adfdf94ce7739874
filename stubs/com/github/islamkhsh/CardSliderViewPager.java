// Stand-in for com.github.islamkhsh.CardSliderViewPager (IslamKhSh CardSlider library).
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;

import com.github.islamkhsh.viewpager2.ViewPager2;

/** The card slider's pager: a {@link ViewPager2}; it never slides by itself (the app only sets -1, no auto-slide). */
public class CardSliderViewPager extends ViewPager2 {
    public CardSliderViewPager(Context context) {
        this(context, null);
    }

    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In the library, a positive time makes the pager turn pages on its own every that many
     * seconds, but this stub ignores the value.
     */
    public void setAutoSlideTime(long seconds) {}
}
