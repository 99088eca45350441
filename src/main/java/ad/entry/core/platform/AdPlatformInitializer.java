package ad.entry.core.platform;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import adsdk.core.util.AdAppHelper;
import adsdk.core.util.AdLog;
import app.ad.provider.baiqingteng.BaiqingtengAdLoader;
import app.ad.union.UnionAdLoader;

/**
 * Starts the ad SDKs the loaders use: Pangle (穿山甲), GDT (优量汇) and Baiqingteng (百青藤).
 * Kuaishou is started by AdSdk itself.
 */
public class AdPlatformInitializer {
    public static void init() {
        TTAdSdk.init(AdAppHelper.getContext(), new TTAdConfig.Builder()
                .appId("YOUR_PANGLE_APP_ID")
                .appName(AdAppHelper.getContext().getPackageName())
                .debug(AdAppHelper.isDebug())
                .build());
        AdLog.log("初始化穿山甲广告");
        UnionAdLoader.init();
        BaiqingtengAdLoader.init();
    }
}
