/*
 * Reads the display's width in pixels from the context's resources.
 */
package com.pelvivel.common.base.utils;

import android.content.Context;

/**
 * The screen's size.
 */
public class ScreenUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
