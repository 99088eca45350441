package com.agile.frame.utils;

/**
 * Drops repeated taps: a tap within the interval after the last accepted one is a fast click.
 */
public final class ClickUtils {
    private static final long DEFAULT_INTERVAL = 500L;
    private static long sLastClickTime;

    private ClickUtils() {
    }

    public static boolean isFastClick() {
        return isFastClick(DEFAULT_INTERVAL);
    }

    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < interval) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
