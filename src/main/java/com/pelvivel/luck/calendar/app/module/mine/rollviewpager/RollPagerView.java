/*
 * Wraps a ViewPager that advances on its own: the roll task moves to the next page and reposts
 * itself every ROLL_DELAY milliseconds. Attaching to a window starts the cycle and detaching
 * removes the pending task, so rolling only runs while the view is attached.
 */
package com.pelvivel.luck.calendar.app.module.mine.rollviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A banner: a pager that moves on to the next page every few seconds while it is shown.
 */
public class RollPagerView extends FrameLayout {
    /**
     * Four seconds between page changes.
     */
    public static final long ROLL_DELAY = 4000L;

    private final ViewPager viewPager;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // The modulo wraps from the last page to the first: with 3 pages, page 2 goes to
                // page 0. With fewer than 2 pages nothing moves, but the task still reposts
                // itself.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            postDelayed(this, ROLL_DELAY);
        }
    };

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The pager is created here and fills this frame. setAdapter and getViewPager both reach
        // this one instance.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(roll, ROLL_DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is removed first so the task cannot repost itself after the view is gone.
        removeCallbacks(roll);
        super.onDetachedFromWindow();
    }
}
