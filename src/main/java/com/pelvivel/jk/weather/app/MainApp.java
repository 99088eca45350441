package com.pelvivel.jk.weather.app;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The weather module's application state: its context, whether the app is in the background, and
 * a main-thread handler.
 */
public class MainApp {
    public static boolean sBackgroudStatus;

    private static Context sContext;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }

    public static void postDelay(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
