package app.helper;

import android.app.Activity;

import com.pelvivel.jk.weather.modules.widget.BaseCenterDialog;
import com.pelvivel.luck.calendar.app.R;

import app.module.dialog.LocationDialogListener;
import app.utils.SettingsNavigator;

/**
 * The weather tab's location permission dialogs and the rule for its guide dialogs.
 */
public class PermissionDialogHelper {

    /** Invites to locate (cities are followed but none is located). */
    public static BaseCenterDialog showLocationTipDialog(Activity activity, LocationDialogListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return LivingDialogFactory.tip(activity, activity.getString(R.string.weather_location_tip_title),
                activity.getString(R.string.weather_location_tip_content),
                activity.getString(R.string.weather_location_tip_confirm),
                () -> listener.onConfirm("android.permission.ACCESS_COARSE_LOCATION"), listener::clickCancel);
    }

    /**
     * The permission is missing: type "refuse" asks to grant it again (onConfirm), "nerver" sends to
     * the app's settings (onGoSettings).
     */
    public static BaseCenterDialog showPermissionDialog(Activity activity, String type, LocationDialogListener listener) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        boolean never = "nerver".equals(type);
        String permission = "android.permission.ACCESS_COARSE_LOCATION";
        return LivingDialogFactory.tip(activity, activity.getString(R.string.weather_permission_title),
                activity.getString(never ? R.string.weather_permission_never : R.string.weather_permission_refuse),
                activity.getString(never ? R.string.weather_go_settings : R.string.weather_permission_grant),
                () -> {
                    if (never) {
                        listener.onGoSettings(permission);
                    } else {
                        listener.onConfirm(permission);
                    }
                }, listener::clickCancel);
    }

    /**
     * The guide dialogs' rule, once the tab has loaded: the no-location guide when its interval has
     * passed, else the notification guide when its interval has passed.
     */
    public static void checkPermissionRule(Activity activity) {
        LocationDialogListener toSettings = new LocationDialogListener() {
            @Override
            public void onGranted(String pageNumber) {
                SettingsNavigator.openAppSettings(activity);
            }

            @Override
            public void clickCancel() {
            }
        };
        if (!HomeGuideDialogHelper.showUnLocationDialog(activity, toSettings)) {
            HomeGuideDialogHelper.showPushPermissionDialog(activity, toSettings);
        }
    }
}
