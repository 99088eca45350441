package com.pelvivel.luck.calendar.app.utils.data;

/**
 * The user agent of the platform's HTTP stack.
 */
public final class UaUtils {
    private UaUtils() {
    }

    public static String getUa() {
        String ua = System.getProperty("http.agent");
        return ua == null ? "" : ua;
    }
}
