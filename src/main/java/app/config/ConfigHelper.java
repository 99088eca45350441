package app.config;

import android.content.Context;

/**
 * Screen figures read once from the tools tab's context.
 */
public class ConfigHelper {
    public static float pixelsPerInch;

    public static void init(Context context) {
        pixelsPerInch = context.getResources().getDisplayMetrics().ydpi;
    }

    public static float getPixelsPerInch() {
        return pixelsPerInch;
    }
}
