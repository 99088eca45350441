/*
 * Fixes PermissionMgr to a single Manifest constant, so hasPermission, both tips and the request
 * all act on it; the caller supplies only the RxPermissions and the error handler.
 */
package core.app.weather.module.permission.phone;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import core.app.weather.module.permission.PermissionMgr;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The 设备 permission (READ_PHONE_STATE) of a weather page.
 */
public class PhonePermissionMgr extends PermissionMgr {
    public PhonePermissionMgr(RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        super(Manifest.permission.READ_PHONE_STATE, rxPermissions, errorHandler);
    }
}
