/*
 * Converts dp to pixels with the display density, rounding to nearest by adding 0.5 before the int
 * cast, and reads the screen width in pixels.
 */
package sdk.core.base.util;

import android.content.Context;

/**
 * dp to pixels and the screen's width.
 */
public class DimensionUtils {
    public static int dp2px(Context context, float dp) {
        // At density 2.75, 10dp gives 27.5 + 0.5 = 28.0, cast to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
