package lib.stats.setup;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts Umeng with the app key and channel.
 */
public class UmengHelper {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.init(context, appKey, channel, deviceType, pushSecret);
    }
}
