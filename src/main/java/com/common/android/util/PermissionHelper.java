/*
 * Maps named permission groups to Android permissions and requests them through RxPermissions on
 * the activity that AppManager reports as current. A single granted flag then calls onGranted or
 * onDenied on whatever callback is set when the result arrives.
 */
package com.common.android.util;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.agile.frame.integration.AppManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for permission groups ("LOCATION", "CAMERA") on the current screen and reports whether all
 * were granted.
 */
public class PermissionHelper {

    public interface Callback {
        void onDenied();

        void onGranted();
    }

    private final String[] permissions;
    private Callback callback;

    private PermissionHelper(String[] groups) {
        List<String> list = new ArrayList<>();
        // Unknown groups are skipped and a repeated group adds its permissions again;
        // {"LOCATION","CAMERA"} gives three permissions.
        for (String group : groups) {
            if ("LOCATION".equals(group)) {
                list.add(Manifest.permission.ACCESS_FINE_LOCATION);
                list.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else if ("CAMERA".equals(group)) {
                list.add(Manifest.permission.CAMERA);
            }
        }
        permissions = list.toArray(new String[0]);
    }

    public static PermissionHelper permission(String[] groups) {
        return new PermissionHelper(groups);
    }

    public PermissionHelper callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Activity activity = AppManager.getAppManager().getCurrentActivity();
        // Without a current FragmentActivity nothing is requested and the callback is never
        // called.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        new RxPermissions((FragmentActivity) activity).request(permissions).subscribe(granted -> {
            // The callback field is read when the result arrives; if none is set, the result is
            // dropped.
            if (callback == null) {
                return;
            }
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied();
            }
        });
    }
}
