package app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.pelvivel.luck.calendar.app.module.home.ui.activity.MainActivity;
import com.pelvivel.luck.calendar.app.module.web.mvp.ui.activity.WebActivity;

/**
 * Opens the system settings and the app's pages that the weather code jumps to.
 */
public class SettingsNavigator {
    /** True from a jump until the weather tab resumes. */
    public static boolean isJumping = false;

    private static void start(Context context, Intent intent) {
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        isJumping = true;
        context.startActivity(intent);
    }

    public static void openLocationSettings(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openAppSettings(Context context) {
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null)));
    }

    /** A page of the app for an area: the weather tab on that city. */
    public static void openPage(Context context, String page, String areaCode) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(MainActivity.EXTRA_TAB, MainActivity.TAB_WEATHER);
        intent.putExtra("page", page);
        intent.putExtra("areaCode", areaCode);
        start(context, intent);
    }

    public static void openWebPage(Context context, String title, String url) {
        isJumping = true;
        WebActivity.startWebActivity(context, url, title);
    }
}
