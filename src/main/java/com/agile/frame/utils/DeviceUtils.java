/*
 * Converts between dp and pixels with the display density, and reads the display's width and
 * height in pixels from the context's resources.
 */
package com.agile.frame.utils;

import android.content.Context;

/**
 * Screen sizes and dp/px conversion.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Example: density 2.0 and 16 dp give 32.0 px; the result is not rounded.
     */
    public static float dpToPixel(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float pixelsToDp(Context context, float pixels) {
        return pixels / context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
