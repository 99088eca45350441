/*
 * Fixes PermissionMgr to a single Manifest constant, so hasPermission, both tips and the request
 * all act on it; the caller supplies only the RxPermissions and the error handler.
 */
package core.app.weather.module.permission.storage;

import android.Manifest;

import com.tbruyelle.rxpermissions2.RxPermissions;

import core.app.weather.module.permission.PermissionMgr;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The 存储 permission (WRITE_EXTERNAL_STORAGE) of a weather page.
 */
public class StoragePermissionMgr extends PermissionMgr {
    public StoragePermissionMgr(RxPermissions rxPermissions, RxErrorHandler errorHandler) {
        super(Manifest.permission.WRITE_EXTERNAL_STORAGE, rxPermissions, errorHandler);
    }
}
