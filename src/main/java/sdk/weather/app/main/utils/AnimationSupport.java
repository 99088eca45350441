package sdk.weather.app.main.utils;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Whether the device is strong enough for the animated weather background (not a low-RAM device).
 */
public class AnimationSupport {
    public static boolean isAnimationSupported(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager == null || !manager.isLowRamDevice();
    }
}
