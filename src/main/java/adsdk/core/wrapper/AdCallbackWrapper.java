package adsdk.core.wrapper;

import com.adlib.model.AdInfoModel;

import adsdk.core.api.AdCallback;

/**
 * Hands every event of one load on to the caller's callback. The timeout stream stays with the
 * wrapper, which the dispatcher gives the emitter to.
 */
public class AdCallbackWrapper extends AdCallback {
    private final AdCallback callback;

    public AdCallbackWrapper(AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(AdInfoModel adInfoModel) {
        callback.onAdLoaded(adInfoModel);
    }

    @Override
    public void onAdFailed(AdInfoModel adInfoModel, String errorCode, String errorMsg) {
        callback.onAdFailed(adInfoModel, errorCode, errorMsg);
    }

    @Override
    public void onAdShow(AdInfoModel adInfoModel) {
        callback.onAdShow(adInfoModel);
    }

    @Override
    public void onAdClicked(AdInfoModel adInfoModel) {
        callback.onAdClicked(adInfoModel);
    }

    @Override
    public <T> void onAdClosed(AdInfoModel adInfoModel, T t) {
        callback.onAdClosed(adInfoModel, t);
    }

    @Override
    public void onAdVideoComplete(AdInfoModel adInfoModel) {
        callback.onAdVideoComplete(adInfoModel);
    }

    @Override
    public void onAdTick(long millis) {
        callback.onAdTick(millis);
    }
}
