/*
 * Converts dp to pixels using the screen density, and reads the screen width in pixels.
 */
package com.pelvivel.luck.calendar.app.utils.widget;

import android.content.Context;

/**
 * Screen sizes and dp to pixel conversions.
 */
public class ViewUtils {

    public static int dip2Pixel(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.625 is 26.25,
        // plus 0.5 is 26.75, which casts to 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2Pixel(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
