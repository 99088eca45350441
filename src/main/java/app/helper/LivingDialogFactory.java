package app.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelvivel.jk.weather.modules.widget.BaseCenterDialog;
import com.pelvivel.luck.calendar.app.R;

import app.module.dialog.CityDialogListener;
import app.module.dialog.LocationDialogListener;

/**
 * Builds and shows the weather tab's dialogs (one tip layout: title, text, cancel and confirm).
 */
public class LivingDialogFactory {

    /** A tip dialog; confirm and cancel close it before running their action. */
    static BaseCenterDialog tip(Activity activity, String title, String content, String confirm,
                                Runnable onConfirm, Runnable onCancel) {
        BaseCenterDialog dialog = new BaseCenterDialog(activity, R.layout.weather_dialog_tip, true);
        ((TextView) dialog.findViewById(R.id.weather_dialog_title)).setText(title);
        TextView contentView = dialog.findViewById(R.id.weather_dialog_content);
        contentView.setText(content);
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(android.view.View.GONE);
        }
        ((TextView) dialog.findViewById(R.id.weather_dialog_confirm)).setText(confirm);
        dialog.setViewClickListener(R.id.weather_dialog_confirm, v -> {
            dialog.dismiss();
            if (onConfirm != null) {
                onConfirm.run();
            }
        });
        dialog.setViewClickListener(R.id.weather_dialog_cancel, v -> {
            dialog.dismiss();
            if (onCancel != null) {
                onCancel.run();
            }
        });
        dialog.setCanceledOutside(false);
        dialog.show();
        return dialog;
    }

    /** Locating failed: locate again, or open the location settings. */
    public static Dialog createLocationDialog(Context context, CityDialogListener listener) {
        Activity activity = (Activity) context;
        return tip(activity, activity.getString(R.string.weather_location_failed_title),
                activity.getString(R.string.weather_location_failed_content),
                activity.getString(R.string.weather_location_retry), listener::onLocateClick, listener::clickCancel);
    }

    public static Dialog createLoadingDialog(Context context) {
        BaseCenterDialog dialog = new BaseCenterDialog((Activity) context, R.layout.weather_dialog_loading, false);
        dialog.setCanceledOutside(false);
        dialog.show();
        return dialog;
    }

    /** The location permission was refused ("refuse": ask again) or refused for good ("nerver": settings). */
    public static Dialog createPermissionDialog(Context context, String status, LocationDialogListener listener) {
        Activity activity = (Activity) context;
        boolean never = "nerver".equals(status);
        return tip(activity, activity.getString(R.string.weather_permission_title),
                activity.getString(never ? R.string.weather_permission_never : R.string.weather_permission_refuse),
                activity.getString(never ? R.string.weather_go_settings : R.string.weather_permission_grant),
                () -> {
                    if (never) {
                        listener.onSettingsClick(status);
                    } else {
                        listener.onRetryClick(status);
                    }
                }, listener::clickCancel);
    }

    public static BaseCenterDialog createUnLocationDialog(Activity activity, LocationDialogListener listener) {
        return tip(activity, activity.getString(R.string.weather_location_tip_title),
                activity.getString(R.string.weather_unlocation_content), activity.getString(R.string.weather_go_settings),
                () -> listener.onGranted("0"), listener::clickCancel);
    }

    public static BaseCenterDialog createPushDialog(Activity activity, LocationDialogListener listener) {
        return tip(activity, activity.getString(R.string.weather_push_title),
                activity.getString(R.string.weather_push_content), activity.getString(R.string.weather_go_settings),
                () -> listener.onGranted("0"), listener::clickCancel);
    }

    public static BaseCenterDialog createFirstLocationDialog(Activity activity, String cityName, String content,
                                                             LocationDialogListener listener) {
        return tip(activity, activity.getString(R.string.weather_first_location_title, cityName), content,
                activity.getString(R.string.weather_ok), () -> listener.onConfirm(cityName), listener::clickCancel);
    }
}
