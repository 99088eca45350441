package com.pelvivel.luck.calendar.app.utils.widget;

import android.content.Context;

/**
 * Sizes in pixels.
 */
public class ViewUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2Pixel(Context context, float dp) {
        return dp2px(context, dp);
    }
}
