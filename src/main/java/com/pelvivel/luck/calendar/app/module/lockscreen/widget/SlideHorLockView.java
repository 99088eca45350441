/*
 * Turns a horizontal drag into lock-screen callbacks. Each move reports its step to the listener
 * through onSlide, and on release the summed distance decides between onUnlock(true) and
 * onSlide(0, true). The gesture state lives in lastX and distance, which ACTION_DOWN resets, so a
 * gesture has to begin with a down event.
 */
package com.pelvivel.luck.calendar.app.module.lockscreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.pelvivel.luck.calendar.app.module.lockscreen.listener.SlideLockListener;

/**
 * Slide to the right to unlock: past a third of the width unlocks, less springs back.
 */
public class SlideHorLockView extends FrameLayout {
    private SlideLockListener listener;
    private float lastX;
    /**
     * Sum of the accepted move steps since the last down. A step that would take it below zero is
     * dropped, so it never goes negative.
     */
    private float distance;

    public SlideHorLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLockListener(SlideLockListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the reference point does not shift while the
                // content under the finger moves.
                lastX = event.getRawX();
                distance = 0;
                // Returning true on down is what makes the view receive the later move and up
                // events of the same gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Change since the previous event, cut to whole pixels: moving from 100 to 130.7
                // gives a step of 30.
                int step = (int) (event.getRawX() - lastX);
                lastX = event.getRawX();
                // Only rightwards of the start point moves the content.
                if (distance + step >= 0 && listener != null) {
                    distance += step;
                    listener.onSlide(step, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    // With a width of 900 the threshold is 300. A release at 350 unlocks, while a
                    // release at 200 sends onSlide(0, true) so the content springs back.
                    if (distance > getWidth() / 3f) {
                        listener.onUnlock(true);
                    } else {
                        listener.onSlide(0, true);
                    }
                }
                distance = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
