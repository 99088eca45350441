/*
 * Wraps one permission string: hasPermission checks it against the application context, and the
 * two tips share one dialog slot. The permission tip's button runs a request through RxPermissions
 * and reports the answer to the listener as granted, denied or never-ask. The settings tip's
 * button opens the app's settings page. release closes any tip that is showing, and show calls it
 * before opening a new tip.
 */
package core.app.weather.module.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.agile.frame.app.BaseApplication;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.utils.SettingsNavigator;
import core.app.weather.module.permission.listener.PermissionListener;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * One runtime permission of a weather page: whether it is granted, a tip that asks for it
 * and a tip that leads to the app's settings.
 */
public class PermissionMgr {
    private final String permission;
    private final RxPermissions rxPermissions;
    private final RxErrorHandler errorHandler;
    private PermissionListener listener;
    /**
     * Holds at most one tip at a time; show replaces the old one through release.
     */
    private android.app.Dialog tip;

    public PermissionMgr(String permission, RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        this.permission = permission;
        this.rxPermissions = rxPermissions;
        this.errorHandler = errorHandler;
    }

    public void setPermissionListener(PermissionListener listener) {
        this.listener = listener;
    }

    public boolean hasPermission() {
        return ContextCompat.checkSelfPermission(BaseApplication.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A tip whose button asks for the permission. */
    public void showPermissionTip(Activity activity, String name) {
        // The name is spliced into the message, so callers pass the permission's display name.
        show(activity, "需要" + name + "权限才能使用此功能", "授权", this::request);
    }

    /** A tip whose button opens the app's settings. */
    public void showSettingTip(Activity activity, String name) {
        show(activity, name + "权限已被禁止，请在设置中开启", "去设置", () -> SettingsNavigator.openAppSettings(activity));
    }

    private void show(Activity activity, String message, String button, Runnable action) {
        // For a missing or finishing activity the method returns before release, so an older tip
        // is left as it was.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        release();
        // The negative button has no handler; its tap only closes the tip.
        tip = new android.app.AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(button, (dialog, which) -> action.run())
                .setNegativeButton("取消", null).create();
        tip.show();
    }

    private void request() {
        // Without RxPermissions the button does nothing and no listener is called.
        if (rxPermissions == null) {
            return;
        }
        // requestEach emits one Permission per requested name, here just one; errors go to the
        // RxErrorHandler through ErrorHandleSubscriber.
        rxPermissions.requestEach(permission).subscribe(new ErrorHandleSubscriber<Permission>(errorHandler) {
            @Override
            public void onNext(Permission permission) {
                // With no listener set, the answer is dropped.
                if (listener == null) {
                    return;
                }
                // Granted first; a refusal with the rationale flag true may be asked again, while
                // a refusal with it false is reported as never-ask.
                if (permission.granted) {
                    listener.onGranted();
                } else if (permission.shouldShowRequestPermissionRationale) {
                    listener.onDenied();
                } else {
                    listener.onNeverAsk();
                }
            }
        });
    }

    public void release() {
        // Works with no tip or one already closed; the field is cleared either way.
        if (tip != null && tip.isShowing()) {
            tip.dismiss();
        }
        tip = null;
    }
}
