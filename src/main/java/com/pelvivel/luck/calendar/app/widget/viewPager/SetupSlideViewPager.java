/*
 * Switches a ViewPager's swiping off at run time: one flag, read on every touch, gates both taking
 * over a drag and handling it, so with the flag false the pager consumes no touch and gestures
 * stay with its pages' children.
 */
package com.pelvivel.luck.calendar.app.widget.viewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class SetupSlideViewPager extends ViewPager {
    /**
     * Starts true, so the pager swipes like a plain ViewPager until setmCanSlide(false) is called.
     */
    private boolean mCanSlide = true;

    public SetupSlideViewPager(Context context) {
        super(context);
    }

    public SetupSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmCanSlide(boolean canSlide) {
        this.mCanSlide = canSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With mCanSlide false the super call is skipped, so the pager never starts a drag or
        // takes the gesture from a child.
        return mCanSlide && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanSlide && super.onTouchEvent(ev);
    }
}
