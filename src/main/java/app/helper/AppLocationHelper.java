/*
 * Drives device location for the UI. The constructor builds a DeviceLocationManager around the
 * given RxPermissions and an RxErrorHandler, and registers mLocationMgrListener. That listener
 * turns each manager event into a LocationCallback call plus a loading, permission or location
 * dialog, or a toast. Callers may set a callback and enable the permission dialog, then start
 * through startLocating or startLocation. Permission outcomes are also written to the
 * app_location_permission_status preference, and dismissAllDialogs closes the three dialogs and
 * releases the manager.
 */
package app.helper;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.jk.weather.db.entity.LocationCityInfo;
import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import com.base.android.storage.PreferenceUtils;
import app.location.DeviceLocationManager;
import app.location.LocationManagerListener;
import app.module.dialog.CityDialogListener;
import app.module.dialog.LocationDialogListener;
import app.utils.SettingsNavigator;

/**
 * Wraps DeviceLocationManager with dialogs, toasts and a LocationCallback. The Context is held weakly,
 * so every dialog method returns early once it is gone.
 */
public class AppLocationHelper {

    public static final String TAG = "AppLocationHelper";

    /**
     * Set once in the constructor, yet every use below is still null-checked.
     */
    public DeviceLocationManager locationMgr = null;
    public RxErrorHandler errorHandler = null;
    public RxPermissions permissions = null;
    /**
     * Each dialog field holds only the most recently created dialog of its kind, and that one is
     * all the dismiss methods can reach.
     */
    public Dialog loadingDialog = null;
    /**
     * May stay null for the helper's whole life; every notification to it is guarded.
     */
    public LocationCallback callback = null;
    public WeakReference<Context> contextRef;
    public Dialog permissionDialog = null;
    public Dialog alertDialog = null;
    /**
     * On a refused permission, true shows showPermissionDialog and false shows a short toast; it
     * is false until setPermissionDialogEnabled is called.
     */
    public boolean permissionDialogEnabled = false;

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    /**
     * The listener field below is initialised before this constructor body runs, so it is already
     * non-null when it is registered on the manager at the end.
     */
    public AppLocationHelper(Context context, RxPermissions permissions) {
        errorHandler = RxErrorHandler.builder()
                .with(context)
                .responseErrorListener(new ResponseErrorListener() {
                    @Override
                    public void handleResponseError(Context context, Throwable t) {

                        if (t instanceof UnknownHostException) {

                        } else if (t instanceof SocketTimeoutException) {

                        }

                        Log.w(TAG, "Error handle");

                    }
                })
                .build();
        this.contextRef = new WeakReference<>(context);
        this.permissions = permissions;
        // The same RxPermissions object goes to the manager and to isPermissionGranted, so both
        // read one grant state.
        locationMgr = new DeviceLocationManager(permissions, errorHandler);
        locationMgr.setLocationListener(mLocationMgrListener);
    }

    public LocationManagerListener mLocationMgrListener = new LocationManagerListener() {

        // Writes false to the stored flag, since only the ask-never-again path sets it true, and
        // resumes the manager so locating carries on once permission is granted.
        @Override
        public void onPermissionSuccess() {
            LogUtils.w(TAG, "!--->mLocationMgrListener----onPermissionSuccess");
            if (callback != null) {
                callback.onPermissionStatus("none");
            }
            PreferenceUtils.putBoolean("app_location_permission_status", false);

            if (locationMgr != null) {
                locationMgr.resumeLocation();
            }

        }

        @Override
        public void onPermissionFailure() {
            LogUtils.w(TAG, "!--->mLocationMgrListener----onPermissionFailure");
            if (callback != null) {
                callback.onPermissionStatus("refuse");
            }
            PreferenceUtils.putBoolean("app_location_permission_status", false);
            if (callback != null) {
                callback.onPermissionError("refuse");
            }
            if (permissionDialogEnabled) {
                showPermissionDialog("refuse");
            } else {
                ToastUtils.setToastStrShort("获取定位权限失败");
            }

        }

        @Override
        public void onPermissionFailureWithAskNeverAgain() {
            LogUtils.w(TAG, "!--->mLocationMgrListener----onPermissionFailureWithAskNeverAgain");
            if (callback != null) {
                callback.onPermissionStatus("nerver");
            }
            PreferenceUtils.putBoolean("app_location_permission_status", true);


            if (callback != null) {
                callback.onPermissionError("nerver");
            }
            if (permissionDialogEnabled) {
                showPermissionDialog("nerver");
            } else {
                ToastUtils.setToastStrShort("定位权限被拒绝 永久不再提示...");
            }

        }

        @Override
        public void onLoadingShow() {
            showLoadingDialog();
        }

        @Override
        public void onLoadingDismiss() {
            dismissLoadingDialog();
        }

        @Override
        public void onLocationSuccess(LocationCityInfo data) {

            if (data != null) {
                LogUtils.w(TAG, "!--->mLocationMgrListener--onLocationSuccess----:" + data.toString());

            } else {
                LogUtils.e(TAG, "!--->mLocationMgrListener---onLocationSuccess----data is null !");
            }
            if (callback != null) {
                callback.onLocationSuccess(data);
            }
        }

        @Override
        public void onLocationError(String errorInfo) {
            LogUtils.w(TAG, "!--->mLocationMgrListener---onLocationError--errorInfo:" + errorInfo);
            showLocationDialog(errorInfo);
            if (callback != null) {
                callback.onLocationFailure();
            }
        }
    };

    /**
     * Status strings sent by mLocationMgrListener are "none", "refuse" or "nerver". onSelectedCity
     * fires when the user cancels either the location or the permission dialog.
     */
    public interface LocationCallback {
        void onLocationSuccess(LocationCityInfo data);

        void onPermissionStatus(String status);

        void onPermissionError(String status);

        void onSelectedCity();

        void onLocationFailure();
    }


    /**
     * Checks only ACCESS_COARSE_LOCATION, and returns false when no RxPermissions was supplied.
     */
    public boolean isPermissionGranted() {
        if (permissions == null) {
            return false;
        }
        return permissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * startLocating goes to setLocating(true), while startLocation below goes to
     * setSilentLocating(true); they call different manager methods.
     */
    public void startLocating() {
        setLocating(true);
    }


    /**
     * Only dismissAllDialogs calls this.
     */
    private void releaseLocation() {
        if (locationMgr != null)
            locationMgr.release();
    }

    public void showLocationDialog(String string) {

        try {
            final Context context = getContext();
            if (context == null) {
                return;
            }
            // Returns early while a location dialog is already showing, so repeated location
            // errors don't stack dialogs. The persisted flag read next can suppress the dialog
            // entirely.
            if (alertDialog != null && alertDialog.isShowing()) {
                return;
            }
            boolean isHideLocationDialog = MMKVSpUtils.getBoolean("is_hide_home_location_event_dialog", false);
            if (isHideLocationDialog) {
                return;
            }
            // Locate restarts the manager, settings opens the system location settings, and cancel
            // reports onSelectedCity to the callback.
            alertDialog = LivingDialogFactory.createLocationDialog(context,
                    new CityDialogListener() {
                        @Override
                        public void onLocateClick() {
                            if (locationMgr != null) {
                                locationMgr.startLocating();
                            }
                        }

                        @Override
                        public void onSettingsClick() {
                            SettingsNavigator.openLocationSettings(context);
                        }

                        @Override
                        public void clickCancel() {
                            if (callback != null) {
                                callback.onSelectedCity();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingDialog() {
        try {
            final Context context = getContext();
            if (context == null) {
                return;
            }
            LogUtils.d(TAG, "!--->showLoadingDialog-----124----");
            // Replaces the previous reference without dismissing that dialog, so
            // dismissLoadingDialog reaches only the newest loading dialog.
            loadingDialog = LivingDialogFactory.createLoadingDialog(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startLocation() {
        setSilentLocating(true);
    }

    public void setLocating(boolean locating) {
        if (locationMgr != null) {
            locationMgr.setLocating(locating);
        }
    }

    public void setPermissionDialogEnabled(boolean enabled) {
        this.permissionDialogEnabled = enabled;
    }

    public void setSilentLocating(boolean silentLocating) {
        if (locationMgr != null) {
            locationMgr.setSilentLocating(silentLocating);
        }
    }

    public void showPermissionDialog(String status) {
        try {
            final Context context = getContext();
            if (context == null) {
                return;
            }
            // Unlike showLocationDialog there is no is-showing guard, so each refusal builds a new
            // dialog and the field keeps only the latest. Retry goes through startLocating, that
            // is setLocating(true).
            permissionDialog = LivingDialogFactory.createPermissionDialog(context, status, new LocationDialogListener() {
                @Override
                public void onSettingsClick(String status) {
                    SettingsNavigator.openAppSettings(context);
                }

                @Override
                public void onRetryClick(String status) {
                    startLocating();
                }

                @Override
                public void clickCancel() {
                    if (callback != null) {
                        callback.onSelectedCity();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null once the Context has been collected, and every dialog-building method treats
     * null as a signal to do nothing.
     */
    public Context getContext() {
        return contextRef == null ? null : contextRef.get();
    }

    public void dismissLoadingDialog() {
        dismissDialog(loadingDialog);
    }

    public void dismissAllDialogs() {
        dismissLoadingDialog();
        dismissDialog(alertDialog);
        dismissDialog(permissionDialog);
        releaseLocation();
    }

    /**
     * Null or already hidden dialogs are skipped, and an exception from dismiss is printed rather
     * than thrown, so dismissAllDialogs always reaches releaseLocation.
     */
    private void dismissDialog(Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
