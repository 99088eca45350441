/*
 * Gives the weather code the app's user-agent string, taken from UaUtils.
 */
package app.utils;

import com.pelvivel.luck.calendar.app.utils.data.UaUtils;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static String getUserAgent() {
        return UaUtils.getUa();
    }
}
