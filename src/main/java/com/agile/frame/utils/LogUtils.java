/*
 * Thin wrapper over android.util.Log for four levels; each one-argument form calls its tagged form
 * with DEFAULT_TAG.
 */
package com.agile.frame.utils;

import android.util.Log;

/**
 * Log facade; messages without a tag go under DEFAULT_TAG.
 */
public final class LogUtils {
    public static final String DEFAULT_TAG = "AgileFrame";
    /**
     * Public and mutable: setting it to false silences every method here, because each tagged form
     * checks it before logging.
     */
    public static boolean isDebug = true;

    private LogUtils() {
    }

    public static void d(String message) {
        d(DEFAULT_TAG, message);
    }

    public static void d(String tag, String message) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (isDebug) Log.d(tag, String.valueOf(message));
    }

    public static void i(String message) {
        i(DEFAULT_TAG, message);
    }

    public static void i(String tag, String message) {
        if (isDebug) Log.i(tag, String.valueOf(message));
    }

    public static void w(String message) {
        w(DEFAULT_TAG, message);
    }

    public static void w(String tag, String message) {
        if (isDebug) Log.w(tag, String.valueOf(message));
    }

    public static void e(String message) {
        e(DEFAULT_TAG, message);
    }

    public static void e(String tag, String message) {
        if (isDebug) Log.e(tag, String.valueOf(message));
    }
}
