/*
 * Writes debug messages through the shared Logger, always under the tag LogHelper.
 */
package sdk.weather.app.main.utils;

import lib.common.core.utils.Logger;

public class LogHelper {
    public static void print(String msg) {
        Logger.debug("LogHelper", msg);
    }
}
