package lib.core.sdk.startup;

import com.xiaoniu.statistic.NiuDataAPI;

/**
 * Starts statistics: the app key becomes a common parameter of every event.
 */
public class Analytics {
    public static void init(String appKey) {
        NiuDataAPI.addEventParam("app_key", appKey);
    }
}
