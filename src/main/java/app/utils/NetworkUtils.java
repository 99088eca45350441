/*
 * Reports network connectivity through NetworkUtil.isNetworkConnected; isConnected is an alias
 * that gives the same answer.
 */
package app.utils;

import android.content.Context;

import com.pelvivel.luck.calendar.app.utils.NetworkUtil;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkConnected(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }
}
