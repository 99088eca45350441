/*
 * Gives the channel name from the app's own meta-data, falling back to DEFAULT_CHANNEL.
 */
package com.pelvivel.luck.calendar.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.agile.frame.app.BaseApplication;

/**
 * The distribution channel, from the manifest's meta-data "CHANNEL"; "official" without one.
 */
public final class ChannelUtil {
    public static final String DEFAULT_CHANNEL = "official";

    private ChannelUtil() {
    }

    public static String getChannel() {
        Context context = BaseApplication.getContext();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest has no meta-data, and getString gives null when
            // CHANNEL is missing or not a string; both cases fall back.
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            return channel == null ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup is for the app's own package; if it fails, the default is used as well.
            return DEFAULT_CHANNEL;
        }
    }
}
