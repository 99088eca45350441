/*
 * Requests the runtime permissions listed in permissionsToCheck through RxPermissions, stores each
 * outcome as a PermissionStatus name in PermissionStorage, and reports to one PermissionCallback.
 * checkPermission is the entry point. Below Android M, or when nothing is denied, it reports that
 * everything is granted at once. Otherwise it requests the denied permissions, gathers their
 * answers into one list, stores each status, and then calls dispatchPermissionResults. That method
 * rechecks the live grant state of every listed permission and calls the per-permission and
 * summary callbacks. If no callback is set, statuses are still requested and stored, but nothing
 * is reported.
 */
package app.helper;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.pelvivel.jk.weather.constant.PermissionStatus;
import com.pelvivel.jk.weather.entity.PermissionEntity;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.LinkedList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.listener.ResponseErrorListener;

import app.utils.storage.PermissionStorage;
import lib.common.core.utils.Logger;

/**
 * 运行时权限申请，并记录各权限的授权状态
 */
public class PermissionHelper {

    public static final String TAG = "RxPermissionHelper";

    //定位权限
    public static final String PERMISSION_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";

    //读取手机信息
    public static final String PERMISSION_READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";

    //读写文件
    public static final String PERMISSION_WRITE_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Created from the activity in the constructor. If it is null, getDeniedPermissions treats
     * every permission as denied and isPermissionGranted returns false.
     */
    public RxPermissions rxPermissions = null;
    public RxErrorHandler errorHandler = null;

    public static int retryCount = 0;

    /**
     * The contents of this array drive both the request in checkPermission and the loop in
     * dispatchPermissionResults. PERMISSION_COARSE_LOCATION is not in it.
     */
    public final String[] permissionsToCheck = new String[]{
            PERMISSION_READ_PHONE_STATE,
            PERMISSION_WRITE_STORAGE
    };

    /**
     * Holds the last result of getDeniedPermissions. Only checkPermission sets it, and only on M
     * and above.
     */
    public String[] deniedPermissions;


    public boolean checkEnabled = true;
    /**
     * Receives display titles as statuses are stored. storePermissionStatus and
     * dispatchPermissionResults do nothing while it is null.
     */
    public PermissionEntity permissionEntity = new PermissionEntity();
    public PermissionCallback callback = null;

    public PermissionHelper(FragmentActivity activity) {
        this.rxPermissions = new RxPermissions(activity);
        // Errors reaching the ErrorHandleSubscriber in checkPermission are passed to this
        // listener, which logs the same warning for every error type.
        errorHandler = RxErrorHandler
                .builder()
                .with(activity)
                .responseErrorListener(new ResponseErrorListener() {
                    @Override
                    public void handleResponseError(Context context, Throwable t) {
                        if (t instanceof UnknownHostException) {

                        } else {
                            boolean isTimeout = t instanceof SocketTimeoutException;
                        }
                        Log.w(TAG, "Error handle");
                    }
                })
                .build();
    }

    /**
     * 根据权限请求情况进行授权回调
     */
    private void dispatchPermissionResults() {
        Logger.d(TAG, "RxPermissionHelper->doOperation()");
        if (permissionEntity == null) {
            return;
        }

        if (this.callback == null) {
            return;
        }

        // Both flags start false and change only in the phone-state and storage branches, so the
        // summary below counts any permission not handled there as denied.
        boolean readPhoneStateResult = false;
        boolean writeStorageResult = false;

        for (int i = 0; i < permissionsToCheck.length; i++) {
            String permission = permissionsToCheck[i];
            // Reads the live grant state again instead of using the Permission objects from the
            // request, so the result matches the system's current state.
            boolean permissionsResult = isPermissionGranted(permission);
            // Per-permission callbacks fire only for granted permissions, always with true. A
            // denied permission gets no individual call and appears only in the summary flags.
            if (permissionsResult) {
                switch (permission) {
                    case PERMISSION_COARSE_LOCATION:
                        callback.onLocationResult(permissionsResult);
                        break;
                    case PERMISSION_READ_PHONE_STATE:
                        callback.onPhoneStateResult(permissionsResult);
                        readPhoneStateResult = permissionsResult;
                        break;
                    case PERMISSION_WRITE_STORAGE:
                        callback.onWriteStorageResult(permissionsResult);
                        writeStorageResult = permissionsResult;
                        break;
                }
            } else { //权限不足进行日志记录
                Logger.d(TAG, "RxPermissionHelper->doOperation()->权限拒绝");

                switch (permission) {
                    case PERMISSION_COARSE_LOCATION:
                        String locationStatus = PermissionStorage.get("zx_permsssion_location");
                        if (PermissionStatus.PermissionFailureWithAskNeverAgain.getName().equals(locationStatus)) {
                        } else if (PermissionStatus.PermissionFailure.getName().equals(locationStatus)) {
                        }
                        break;
                    case PERMISSION_READ_PHONE_STATE:
                        String phoneStateStatus = PermissionStorage.get("zx_permsssion_readphonestate");
                        if (PermissionStatus.PermissionFailureWithAskNeverAgain.getName().equals(phoneStateStatus)) {
                        } else if (PermissionStatus.PermissionFailure.getName().equals(phoneStateStatus)) {
                        }
                        // permissionsResult is false on this path, so the denial is carried into
                        // the summary.
                        readPhoneStateResult = permissionsResult;
                        break;
                    case PERMISSION_WRITE_STORAGE:
                        String writeStorageStatus = PermissionStorage.get("zx_permsssion_writestorage");
                        if (PermissionStatus.PermissionFailureWithAskNeverAgain.getName().equals(writeStorageStatus)) {
                        } else if (PermissionStatus.PermissionFailure.getName().equals(writeStorageStatus)) {
                        }
                        writeStorageResult = permissionsResult;
                        break;
                }
            }
        }

        if (this.callback != null) {
            // When both are granted, the caller gets only onAllPermissionsGranted. Otherwise it
            // gets onPermissionsResult with each flag; for example, phone state granted and
            // storage denied gives (true, false).
            if (readPhoneStateResult && writeStorageResult) {
                this.callback.onAllPermissionsGranted();
            } else {
                this.callback.onPermissionsResult(readPhoneStateResult, writeStorageResult);
            }
        }

    }


    /**
     * 获取尚未授权的权限列表
     */
    private String[] getDeniedPermissions() {
        // With no RxPermissions instance the whole array is returned, so every permission counts
        // as needing a request.
        if (this.rxPermissions == null) {
            return permissionsToCheck;
        }
        LinkedList<String> deniedPermissions = new LinkedList<>();
        for (String permission : permissionsToCheck) {
            // A permission whose check throws is counted as denied, so it is requested rather than
            // skipped.
            try {
                if (!rxPermissions.isGranted(permission)) {
                    deniedPermissions.add(permission);
                }
            } catch (Exception e) {
                Logger.e("dev01", "请求授权，判断是否授权失败");
                e.printStackTrace();
                deniedPermissions.add(permission);
            }
        }
        // An empty array means nothing needs requesting, and checkPermission then reports all
        // granted without any request.
        return deniedPermissions.toArray(new String[0]);
    }

    public boolean isPermissionGranted(String permission) {
        if (rxPermissions == null) {
            return false;
        }
        return rxPermissions.isGranted(permission);
    }

    public void checkPermission() {
        Logger.d(TAG, "RxPermissionHelper->checkPermission()");
        // Runtime permissions do not exist below Android 6.0, so everything is reported granted
        // without asking and without storing any status.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 低于 M 的版本不存在运行时权限
            if (callback != null) {
                callback.onAllPermissionsGranted();
            }
            return;
        }
        // The result is also kept in the field for later reads; it stays unset on the pre-M path.
        deniedPermissions = getDeniedPermissions();
        if (deniedPermissions == null || deniedPermissions.length == 0) {
            Logger.d(TAG, "RxPermissionHelper->checkPermission()：权限获取成功");
            if (callback != null) {
                callback.onAllPermissionsGranted();
            }
            return;
        }
        // requestEach emits one Permission per requested name, and buffer(length) collects them
        // into a single list. For example, two denied permissions give buffer(2) and one onNext
        // with two entries, so every status is stored before dispatch runs once.
        rxPermissions.requestEach(deniedPermissions)
                .buffer(deniedPermissions.length)
                .subscribe(new ErrorHandleSubscriber<List<Permission>>(this.errorHandler) {
                    @Override
                    public void onNext(List<Permission> permissions) {
                        Logger.d(TAG, "RxPermissionHelper->checkPermission()，还需要" + permissions.size() + "个权限");
                        for (Permission permission : permissions) {
                            if (permission.granted) {
                                Logger.d(TAG, "RxPermissionHelper->checkPermission()->" + permission.name + "权限正常使用");
                                storePermissionStatus(permission, PermissionStatus.PermissionSuccess);
                            } else if (permission.shouldShowRequestPermissionRationale) {
                                // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）
                                Logger.d(TAG, "RxPermissionHelper->checkPermission()->" + permission.name + " 权限被拒绝");
                                storePermissionStatus(permission, PermissionStatus.PermissionFailure);
                            } else {
                                // 用户拒绝了该权限，并且选中『不再询问』
                                Logger.d(TAG, "RxPermissionHelper->checkPermission()->" + permission.name + " 权限永久拒绝");
                                // A denial with a false rationale flag is stored as
                                // never-ask-again. The denied branches of
                                // dispatchPermissionResults later read this stored name.
                                storePermissionStatus(permission, PermissionStatus.PermissionFailureWithAskNeverAgain);
                            }
                        }
                        // Runs once per batch, after every status in it has been stored.
                        dispatchPermissionResults();
                    }
                });
    }

    /**
     * Each permission name has its own storage key, and a name outside the three constants stores
     * nothing. The phone-state and storage titles are set whatever the status is.
     */
    private void storePermissionStatus(Permission permission, PermissionStatus status) {
        if (permissionEntity == null) {
            return;
        }
        //定位权限
        if (permission.name.equals(PERMISSION_COARSE_LOCATION)) {
            PermissionStorage.put("zx_permsssion_location", status.getName());
        }
        //手机信息
        if (permission.name.equals(PERMISSION_READ_PHONE_STATE)) {
            permissionEntity.readPhoneTitle = "设备信息";
            PermissionStorage.put("zx_permsssion_readphonestate", status.getName());
        }
        //读写权限
        if (permission.name.equals(PERMISSION_WRITE_STORAGE)) {
            permissionEntity.writeStorageTitle = "存储权限";
            PermissionStorage.put("zx_permsssion_writestorage", status.getName());
        }
    }


    /**
     * The callback is read only when results are dispatched, so it must be set before
     * checkPermission's answers arrive. Below M, or when nothing is denied, checkPermission calls
     * it right away.
     */
    public void setCallback(PermissionCallback callback) {
        this.callback = callback;
    }


    /**
     * In each dispatch, the per-permission result methods are called only with true for granted
     * permissions, and then exactly one of onAllPermissionsGranted or onPermissionsResult closes
     * the round.
     */
    public interface PermissionCallback {
        void onPermissionsResult(boolean phoneStateResult, boolean writeStorageResult);

        void onPhoneStateResult(boolean result);

        void onWriteStorageResult(boolean result);

        void onLocationResult(boolean result);

        void onPhoneStateStatus(String status);

        void onStorageStatus(String status);

        void onLocationStatus(String status);

        void onPhoneStateMessage(String message);

        void onStorageMessage(String message);

        void onLocationMessage(String message);

        void onAllPermissionsGranted();
    }

}
