/*
 * Finds the current process's name and decides whether it is the app's main process. isMainProcess
 * builds on getProcessName. On Android P and later, getProcessName uses the platform call; on
 * older versions it searches the running processes for this pid.
 */
package com.pelvivel.luck.calendar.app.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

/**
 * Process facts.
 */
public class MeasureDeviceUtil {

    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Available from API 28, and needs no system service lookup.
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        // Reached when no running entry matches this pid, or the service or its list is null. The
        // package name then makes isMainProcess report true.
        return context.getPackageName();
    }

    /**
     * The main process is the one named after the package.
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // An empty name also counts as main, so an unknown process is treated as the main one.
        return TextUtils.isEmpty(processName) || TextUtils.equals(processName, context.getPackageName());
    }
}
