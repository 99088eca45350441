/*
 * Serves the kuaishou union. init sets up the Kuaishou SDK with the app's config and records on
 * AdAppHelper that it ran. loadVideoAd requests one draw ad whose result goes to
 * DrawAdLoadListener. The other load methods, as written, make no request, and timeout checks are
 * handed to AdProviderHelper.
 */
package app.ad.provider.kuaishou;

import com.adlib.model.AdInfoModel;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.protocol.model.AdScene;

import adsdk.core.api.AdCallback;
import adsdk.core.api.AdProvider;
import adsdk.core.api.AdProviderHelper;
import adsdk.core.util.AdAppHelper;
import adsdk.core.util.AdLog;

/**
 * <p>快手渲染模板广告</p>
 */
public class KuaishouAdProvider implements AdProvider {


    public static void init() {
        //快手SDK初始化
        KsAdSDK.init(AdAppHelper.getContext(), new SdkConfig.Builder()
                .appId("YOUR_KUAISHOU_APP_ID")
                .appName("心情相机管家")
                .showNotification(true)
                .debug(false)
                .build());

        // The initialized flag is set only after KsAdSDK.init returns.
        AdAppHelper.setKuaishouInitialized(true);

        AdLog.log("初始化快手广告");
    }

    /**
     * 开屏广告请求
     */
    @Override
    public void loadSplashAd(AdInfoModel adInfoModel, AdCallback adCallback) {

    }

    /**
     * 视频广告请求，拉取快手Draw视频广告
     */
    @Override
    public void loadVideoAd(AdInfoModel adInfoModel, AdCallback adCallback) {
        // The ad id must be a decimal long; Long.parseLong throws NumberFormatException on
        // anything else, including null.
        String unionId = adInfoModel.getAdRequestParams().getAdId();
        AdScene scene = new AdScene(Long.parseLong(unionId));
        // Requests exactly one ad, matching DrawAdLoadListener's use of the first list item.
        scene.adNum = 1;
        // With no ad manager, nothing is requested and no callback fires; only the dispatcher's
        // timeout, when enabled, ends the request.
        if (KsAdSDK.getAdManager() != null) {
            KsAdSDK.getAdManager().loadDrawAd(scene, new DrawAdLoadListener(this, adInfoModel, adCallback));
        }
    }

    /**
     * 插屏广告请求
     */
    @Override
    public void loadInterstitialAd(AdInfoModel adInfoModel, AdCallback adCallback) {

    }


    /**
     * 激励视频
     */
    @Override
    public void loadRewardAd(AdInfoModel adInfoModel, AdCallback adCallback) {

    }

    /**
     * 化装内容广告
     */
    @Override
    public void loadFeedAd(AdInfoModel adInfoModel, AdCallback adCallback) {

    }

    @Override
    public boolean isTimeOut(AdInfoModel adInfoModel) {
        return AdProviderHelper.isTimeOut(this, adInfoModel);
    }
}
