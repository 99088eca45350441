package com.pelvivel.luck.calendar.app.app.config;

import com.agile.frame.utils.SPUtils;

import java.util.concurrent.TimeUnit;

/**
 * App-wide settings kept in SPUtils.
 */
public final class BaseAppConfig {
    private static final String KEY_BID = "base_app_config_bid";
    private static final String KEY_FIRST_START = "base_app_config_first_start";
    private static final String KEY_AD_SWITCH = "base_app_config_ad_switch";
    private static final String KEY_STREAM_TYPE = "base_app_config_stream_type";
    private static final String KEY_YUNYING = "base_app_config_yunying_switch";

    private BaseAppConfig() {
    }

    /** The business id the config gave, or 0. */
    public static int getBid() {
        return SPUtils.getInt(KEY_BID, 0);
    }

    /** Days since the first start, 1 on the first day; the first call records the first start. */
    public static int getUserActive() {
        long now = System.currentTimeMillis();
        long first = SPUtils.getLong(KEY_FIRST_START, 0);
        if (first == 0) {
            SPUtils.putLong(KEY_FIRST_START, now);
            first = now;
        }
        return (int) TimeUnit.MILLISECONDS.toDays(now - first) + 1;
    }

    /** Whether ads are shown at all (on unless the config turned them off). */
    public static boolean getAdSwitch() {
        return SPUtils.getBoolean(KEY_AD_SWITCH, true);
    }

    /** The config's ad switch: 1 is on. */
    public static void setAdSwitch(int adSwitch) {
        SPUtils.putBoolean(KEY_AD_SWITCH, adSwitch == 1);
    }

    /** The news stream type of the config; "0" (no feed) until one arrives. */
    public static String getmStreamType() {
        return SPUtils.getString(KEY_STREAM_TYPE, "0");
    }

    public static void setStremType(String streamType) {
        SPUtils.putString(KEY_STREAM_TYPE, streamType);
    }

    /** Stream type "0" means no news feed. */
    public static boolean isFeedClosed() {
        return "0".equals(getmStreamType());
    }

    /** Whether operations are shown (on unless the config turned them off). */
    public static boolean getYunYingSwitch() {
        return SPUtils.getBoolean(KEY_YUNYING, true);
    }

    /** The config's operations switch: 1 is on. */
    public static void setYunYingSwitch(int yunying) {
        SPUtils.putBoolean(KEY_YUNYING, yunying == 1);
    }
}
