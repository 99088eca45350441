package com.pelvivel.luck.calendar.app.app.config;

import com.pelvivel.luck.calendar.app.utils.MMKVSpUtils;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Settings shared by the app's modules and its request headers.
 */
public class BaseAppConfig {
    private static final String KEY_FIRST_START_DAY = "first_start_day";
    private static final String KEY_BID = "bid";
    private static final String KEY_STREAM_TYPE = "stream_type";
    private static final String KEY_YUNYING = "yunying_switch";
    private static final String KEY_AD_SWITCH = "ad_switch";

    /**
     * Day of use counted from the first start (1 on the first day).
     */
    public static int getUserActive() {
        long today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        long firstDay = MMKVSpUtils.getLong(KEY_FIRST_START_DAY, -1L);
        if (firstDay < 0) {
            firstDay = today;
            MMKVSpUtils.putLong(KEY_FIRST_START_DAY, firstDay);
        }
        return (int) (today - firstDay) + 1;
    }

    /**
     * The device's test bucket, 0..99, drawn once.
     */
    public static int getBid() {
        int bid = MMKVSpUtils.getInt(KEY_BID, -1);
        if (bid < 0) {
            bid = new Random().nextInt(100);
            MMKVSpUtils.putInt(KEY_BID, bid);
        }
        return bid;
    }

    public static String getmStreamType() {
        return MMKVSpUtils.getString(KEY_STREAM_TYPE, "0");
    }

    public static void setStremType(String streamType) {
        MMKVSpUtils.putString(KEY_STREAM_TYPE, streamType);
    }

    /**
     * Stream type "0" means no news feed.
     */
    public static boolean isFeedClosed() {
        return "0".equals(getmStreamType());
    }

    public static boolean getYunYingSwitch() {
        return MMKVSpUtils.getBoolean(KEY_YUNYING, true);
    }

    public static void setYunYingSwitch(int yunying) {
        MMKVSpUtils.putBoolean(KEY_YUNYING, yunying == 1);
    }

    public static boolean getAdSwitch() {
        return MMKVSpUtils.getBoolean(KEY_AD_SWITCH, true);
    }

    public static void setAdSwitch(int adSwitch) {
        MMKVSpUtils.putBoolean(KEY_AD_SWITCH, adSwitch == 1);
    }
}
