package com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model;

import android.content.Context;

/**
 * The address of the lock screen's content feed (Baidu content union).
 */
public class FeedUrlHelper {
    public static final String FEED_HOST = "https://cpu.baidu.com/";
    public static final String FEED_APP_ID = "YOUR_BAIDU_CPU_APP_ID";

    public static String getUrl(Context context) {
        return FEED_HOST + "1022/" + FEED_APP_ID;
    }
}
