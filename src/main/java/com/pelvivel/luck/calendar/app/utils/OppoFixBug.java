package com.pelvivel.luck.calendar.app.utils;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Some OPPO ROMs time out in AssetManager's finalizer and kill the app with a TimeoutException:
 * the FinalizerWatchdogDaemon is stopped on those devices.
 */
public class OppoFixBug {

    public static void fixOppoAssetManager() {
        if (!"OPPO".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
            Field instance = clazz.getDeclaredField("INSTANCE");
            instance.setAccessible(true);
            Object daemon = instance.get(null);
            Method stop = clazz.getSuperclass().getDeclaredMethod("stop");
            stop.setAccessible(true);
            stop.invoke(daemon);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
