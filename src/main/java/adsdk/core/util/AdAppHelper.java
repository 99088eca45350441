/*
 * Holds start-up state in static fields: init stores the application, debug flag and channel,
 * which getContext and isDebug read back, so those return null and false until init runs. The two
 * SDK flags are set only through their own setters.
 */
package adsdk.core.util;

import android.app.Application;
import android.content.Context;

/**
 * What the ad core keeps from start-up: the application, debug flag, channel, and which SDKs are
 * initialised.
 */
public class AdAppHelper {
    private static Application application;
    private static boolean debug;
    private static String channel;
    private static boolean unionInitialized;
    private static boolean kuaishouInitialized;

    /**
     * A later call replaces all three values.
     */
    public static void init(Application app, boolean isDebug, String appChannel) {
        application = app;
        debug = isDebug;
        channel = appChannel;
    }

    public static Context getContext() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setUnionInitialized(boolean initialized) {
        unionInitialized = initialized;
    }

    public static void setKuaishouInitialized(boolean initialized) {
        kuaishouInitialized = initialized;
    }
}
