/*
 * Reports the status bar height through StatusBarUtil and switches the status bar icon colour by
 * changing one flag in the window decor view's system UI visibility.
 */
package sdk.weather.app.main.module.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelvivel.luck.calendar.app.utils.StatusBarUtil;

/**
 * The status bar's height and its icons' colour (light mode: dark icons).
 */
public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context);
    }

    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // OR sets only the light-status-bar bit, so dark icons appear and all other visibility
        // flags stay as they were.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // AND with the inverted bit clears only that flag, which brings back light icons.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
