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
}
