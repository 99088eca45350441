package adsdk.core.api;

import com.adlib.model.AdInfoModel;

/**
 * One ad source. The dispatcher picks the load by the position's kind. Whether a model's request
 * already timed out is asked under three names by the loaders; all give the same answer.
 */
public interface AdProvider {
    void loadSplashAd(AdInfoModel adInfoModel, AdCallback adCallback);

    void loadVideoAd(AdInfoModel adInfoModel, AdCallback adCallback);

    void loadInterstitialAd(AdInfoModel adInfoModel, AdCallback adCallback);

    void loadRewardAd(AdInfoModel adInfoModel, AdCallback adCallback);

    void loadFeedAd(AdInfoModel adInfoModel, AdCallback adCallback);

    default boolean isTimeOut(AdInfoModel adInfoModel) {
        return AdProviderHelper.isTimeOut(this, adInfoModel);
    }

    default boolean isAdExpired(AdInfoModel adInfoModel) {
        return isTimeOut(adInfoModel);
    }

    default boolean isExpired(AdInfoModel adInfoModel) {
        return isTimeOut(adInfoModel);
    }
}
