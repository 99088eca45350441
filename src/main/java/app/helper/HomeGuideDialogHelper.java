/*
 * Decides whether the home screen shows its location guide, push-permission guide or
 * first-location dialog, and keeps each dialog it creates in a static field so it can be dismissed
 * later. The location and push guides throttle themselves the same way. The first call only stores
 * the current time in preferences and shows nothing. Later calls show the dialog only once
 * TimeUtils.isIntervalElapsed reports the interval has passed since the stored time, and they then
 * store the new time. The first-location dialog is guarded by a stored boolean instead. Every show
 * method returns early on a null activity.
 */
package app.helper;

import android.app.Activity;

import androidx.core.app.NotificationManagerCompat;

import com.pelvivel.jk.weather.config.AppConfigHelper;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.modules.widget.BaseCenterDialog;

import app.module.dialog.LocationDialogListener;
import app.utils.TimeUtils;
import com.base.android.storage.PreferenceUtils;

/**
 * 描述：首页定位引导和推送引导弹窗
 */
public class HomeGuideDialogHelper {

    /**
     * Each successful show call overwrites its field, so these always hold the latest dialog of
     * each kind for the dismiss methods and getPushDialog.
     */
    public static BaseCenterDialog pushDialog;
    public static BaseCenterDialog unlocationDialog;
    public static BaseCenterDialog firstLocationDialog;

    /**
     * The waiting interval for the push guide, passed to TimeUtils.isIntervalElapsed in the same
     * position as AppConfigHelper.unLocationLimitDays for the location guide.
     */
    public static final int MAX_PUSH_INTERVAL_DAYS = 3;

    public static boolean showUnLocationDialog(Activity activity, LocationDialogListener listener) {
        if (activity == null) {
            return false;
        }
        // The guide only applies when there is no located city but there is a default city. If
        // either check fails, the method returns false without touching the stored time.
        if (AttentionCityHelper.selectLocationedAttentionCity() != null) { //当前已有定位城市
            return false;
        }
        if (AttentionCityHelper.selectDefaultedAttentionCity() == null) { //当前没有默认定位城市
            return false;
        }

        long dialogLastLocationShowTime = PreferenceUtils.get("HOME_UNLOCATION_DIALOG", 0L);
        // A zero stored time means the guide has never been considered. The time is stored and
        // nothing is shown, so the first showing can only come after the interval measured from
        // this visit.
        if (dialogLastLocationShowTime == 0L) {
            PreferenceUtils.put("HOME_UNLOCATION_DIALOG", System.currentTimeMillis());
            return false;
        }

        int unLocationLimitDays = AppConfigHelper.unLocationLimitDays();

        if (!TimeUtils.isIntervalElapsed(System.currentTimeMillis(), dialogLastLocationShowTime, unLocationLimitDays)) {
            return false;
        }
        // The time is stored before the dialog is built, so the next interval counts from this
        // showing.
        PreferenceUtils.put("HOME_UNLOCATION_DIALOG", System.currentTimeMillis());
        unlocationDialog = LivingDialogFactory.createUnLocationDialog(activity, listener);
        return true;
    }


    public static void dismissDialog(BaseCenterDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static boolean showPushPermissionDialog(Activity activity, LocationDialogListener listener) {
        if (activity == null) {
            return false;
        }

        // Enabled notifications end the check at once and leave the stored time unchanged.
        boolean isOpenNotification = NotificationManagerCompat.from(activity).areNotificationsEnabled();
        if (isOpenNotification) { //已开启系统通知权限
            return false;
        }

        long dialogLastLocationShowTime = PreferenceUtils.get("HOME_PUSH_PERMISSION_DIALOG", 0L);
        if (dialogLastLocationShowTime == 0L) {
            PreferenceUtils.put("HOME_PUSH_PERMISSION_DIALOG", System.currentTimeMillis());
            return false;
        }

        if (!TimeUtils.isIntervalElapsed(System.currentTimeMillis(), dialogLastLocationShowTime, MAX_PUSH_INTERVAL_DAYS)) {
            return false;
        }
        PreferenceUtils.put("HOME_PUSH_PERMISSION_DIALOG", System.currentTimeMillis());
        // The factory gets a wrapper around the caller's listener. Each callback first dismisses
        // the dialog held in pushDialog, then forwards to the caller's listener if one was given.
        pushDialog = LivingDialogFactory.createPushDialog(activity, new LocationDialogListener() {
            @Override
            public void onGranted(String pageNumber) {
                // getPushDialog reads the static field when the callback runs, so it dismisses
                // whichever push dialog was stored last.
                getPushDialog().dismiss();
                if (listener != null) {
                    listener.onGranted(pageNumber);
                }
            }

            @Override
            public void onDenied(String pageNumber) {
                getPushDialog().dismiss();
                if (listener != null) {
                    listener.onDenied(pageNumber);
                }
            }

            @Override
            public void clickCancel() {
                getPushDialog().dismiss();
                if (listener != null) {
                    listener.clickCancel();
                }
            }
        });
        return true;
    }

    public static BaseCenterDialog getPushDialog() {
        return pushDialog;
    }

    /**
     * 第一次定位弹窗
     */
    public static void showFirstLocationDialog(Activity activity, String cityName, String content, LocationDialogListener listener) {
        if (activity == null) {
            return;
        }
        // Once the flag is stored as true, every later call returns before creating a dialog.
        boolean isShowFirstLocationDialog = PreferenceUtils.get("HOME_FIRST_LOCATION_DIALOG", false);
        if (isShowFirstLocationDialog) {
            return;
        }
        PreferenceUtils.put("HOME_FIRST_LOCATION_DIALOG", true);
        firstLocationDialog = LivingDialogFactory.createFirstLocationDialog(activity, cityName, content, listener);
    }


    /**
     * Closes only the location and first-location dialogs and leaves the push dialog open.
     */
    public static void dismissAuxDialogs() {
        dismissDialog(unlocationDialog);
        dismissDialog(firstLocationDialog);
    }

    public static void dismissAllDialogs() {
        dismissDialog(pushDialog);
        dismissDialog(unlocationDialog);
        dismissDialog(firstLocationDialog);
    }
}
