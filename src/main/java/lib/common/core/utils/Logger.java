/*
 * Static wrappers over android.util.Log. The short forms d, e and log forward to debug or error,
 * and info without a tag uses "Logger".
 */
package lib.common.core.utils;

import android.util.Log;

/**
 * The app's log (android.util.Log), under the names its callers use.
 */
public class Logger {
    private static final String DEFAULT_TAG = "Logger";

    public static void debug(String tag, String msg) {
        // Log rejects a null message, so String.valueOf turns null into the text "null" first.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(DEFAULT_TAG, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }
}
