/*
 * Implements AdProvider for the baiqingteng union that AdDispatcher.requestAd selects. As written,
 * init and the load methods issue no request and call no callback, so a timed dispatch ends only
 * through the dispatcher's timeout. Timeout checks are handed to AdProviderHelper with this
 * provider and the model.
 */
package app.ad.provider.baiqingteng;

import com.adlib.model.AdInfoModel;

import adsdk.core.api.AdCallback;
import adsdk.core.api.AdProvider;
import adsdk.core.api.AdProviderHelper;

/**
 * 百青藤广告加载请求
 */
public class BaiqingtengAdLoader implements AdProvider {

    public static void init() {
    }

    /**
     * 开屏广告请求
     */
    @Override
    public void loadSplashAd(AdInfoModel adInfoModel, AdCallback adCallback) {

    }

    /**
     * 视频请求
     */
    @Override
    public void loadVideoAd(AdInfoModel adInfoModel, AdCallback adCallback) {

    }

    /**
     * 插屏广告请求
     */
    @Override
    public void loadInterstitialAd(AdInfoModel adInfoModel, AdCallback adCallback) {

    }

    /**
     * 激励广告请求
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
