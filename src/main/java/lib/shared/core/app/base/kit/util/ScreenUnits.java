package lib.shared.core.app.base.kit.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Physical lengths in screen pixels, from the display's vertical density (the ruler runs top to
 * bottom).
 */
public class ScreenUnits {

    public static float getPixelsPerInch() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.ydpi;
    }

    public static float inchToPx(float inch) {
        return inch * getPixelsPerInch();
    }

    public static float mmToPx(float mm) {
        return inchToPx(mm / 25.4f);
    }
}
