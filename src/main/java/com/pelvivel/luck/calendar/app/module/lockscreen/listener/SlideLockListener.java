package com.pelvivel.luck.calendar.app.module.lockscreen.listener;

/**
 * Hears the slide-to-unlock gesture.
 */
public interface SlideLockListener {
    void onUnlock(boolean unlock);

    /** The finger moved by distance since the last call, or the slide was given up (isReset). */
    void onSlide(int distance, boolean isReset);
}
