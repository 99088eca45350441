package adsdk.core.union;

import com.adlib.model.AdInfoModel;

import adsdk.core.api.AdCallback;
import adsdk.core.api.AdProvider;

/**
 * A source the app names but has no SDK for (商业化 midassdk, 袤博 mobtech): every load answers at
 * once with no fill, so the waterfall moves on.
 */
public class NoFillAdProvider implements AdProvider {
    private void noFill(AdInfoModel adInfoModel, AdCallback adCallback) {
        adCallback.onLoadFinished();
        adCallback.onAdError(adInfoModel, "appEmpty", "no ad from " + adInfoModel.getAdRequestParams().getAdUnion());
    }

    @Override
    public void loadSplashAd(AdInfoModel adInfoModel, AdCallback adCallback) {
        noFill(adInfoModel, adCallback);
    }

    @Override
    public void loadVideoAd(AdInfoModel adInfoModel, AdCallback adCallback) {
        noFill(adInfoModel, adCallback);
    }

    @Override
    public void loadInterstitialAd(AdInfoModel adInfoModel, AdCallback adCallback) {
        noFill(adInfoModel, adCallback);
    }

    @Override
    public void loadRewardAd(AdInfoModel adInfoModel, AdCallback adCallback) {
        noFill(adInfoModel, adCallback);
    }

    @Override
    public void loadFeedAd(AdInfoModel adInfoModel, AdCallback adCallback) {
        noFill(adInfoModel, adCallback);
    }
}
