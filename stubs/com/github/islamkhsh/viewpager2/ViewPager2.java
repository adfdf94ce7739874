// Stand-in for com.github.islamkhsh.viewpager2.ViewPager2 (the ViewPager2 copy inside the IslamKhSh CardSlider library).
package com.github.islamkhsh.viewpager2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal pager: a RecyclerView with a horizontal LinearLayoutManager and a PagerSnapHelper,
 * each page stretched to the pager's size. Swipes snap to one page; the page it settles on, or the
 * one set with setCurrentItem, becomes the current item and is reported to the registered callbacks.
 */
public class ViewPager2 extends FrameLayout {

    /**
     * The real callback also has onPageScrolled and onPageScrollStateChanged, but this pager never
     * reports scrolling.
     */
    public abstract static class OnPageChangeCallback {
        public void onPageSelected(int position) {
        }
    }

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangeCallback> callbacks = new ArrayList<>();
    private int currentItem;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View page) {
                // ViewPager2 throws IllegalStateException when a page does not use match_parent,
                // but this stub overwrites the page's size instead.
                ViewGroup.LayoutParams lp = page.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            @Override
            public void onChildViewDetachedFromWindow(View page) {
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                View page = state == RecyclerView.SCROLL_STATE_IDLE ? snapHelper.findSnapView(layoutManager) : null;
                if (page != null) {
                    select(layoutManager.getPosition(page));
                }
            }
        });
        snapHelper.attachToRecyclerView(recyclerView);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /** Moves to page {@code item} (clamped to the adapter's range), scrolling there if smooth. */
    public void setCurrentItem(int item, boolean smooth) {
        RecyclerView.Adapter<?> adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        if (smooth) {
            if (Math.abs(item - currentItem) > 3) { // jump close first, as a long glide would take ages
                recyclerView.scrollToPosition(item > currentItem ? item - 3 : item + 3);
            }
            int target = item;
            recyclerView.post(() -> recyclerView.smoothScrollToPosition(target));
        } else {
            recyclerView.scrollToPosition(item);
        }
        select(item);
    }

    public void registerOnPageChangeCallback(OnPageChangeCallback callback) {
        callbacks.add(callback);
    }

    private void select(int position) {
        if (position != currentItem) {
            currentItem = position;
            for (OnPageChangeCallback callback : new ArrayList<>(callbacks)) {
                callback.onPageSelected(position);
            }
        }
    }
}
