package adsdk.core.api;

import com.adlib.model.AdInfoModel;

import io.reactivex.ObservableEmitter;

/**
 * 广告回调. The one callback of the ad core: the loaders and the template view report through it
 * under the names each of them uses, and every name of one event reaches the same handler, so an
 * override of {@link #onAdFailed}, {@link #onAdShow} or {@link #onAdVideoComplete} hears all of
 * them. "Request finished" completes the dispatcher's timeout stream, so a load that answered in
 * time is not reported as timed out afterwards.
 */
public class AdCallback {
    private ObservableEmitter<Object> emitter;

    public void setEmitter(ObservableEmitter<Object> emitter) {
        this.emitter = emitter;
    }

    /** The source answered (with an ad or an error): the timeout no longer applies. */
    public void onLoadFinished() {
        if (emitter != null && !emitter.isDisposed()) {
            emitter.onComplete();
        }
    }

    public void cancelTimer() {
        onLoadFinished();
    }

    public void onRequestFinished() {
        onLoadFinished();
    }

    public void onAdLoaded(AdInfoModel adInfoModel) {
    }

    public void onAdFailed(AdInfoModel adInfoModel, String errorCode, String errorMsg) {
    }

    public void onAdError(AdInfoModel adInfoModel, String errorCode, String errorMsg) {
        onAdFailed(adInfoModel, errorCode, errorMsg);
    }

    public void onError(AdInfoModel adInfoModel, String errorCode, String errorMsg) {
        onAdFailed(adInfoModel, errorCode, errorMsg);
    }

    public void onAdShow(AdInfoModel adInfoModel) {
    }

    public void onAdExposed(AdInfoModel adInfoModel) {
        onAdShow(adInfoModel);
    }

    public void onAdClicked(AdInfoModel adInfoModel) {
    }

    public <T> void onAdClosed(AdInfoModel adInfoModel, T t) {
    }

    public void onAdVideoComplete(AdInfoModel adInfoModel) {
    }

    public void onVideoComplete(AdInfoModel adInfoModel) {
        onAdVideoComplete(adInfoModel);
    }

    public void onVideoCompleted(AdInfoModel adInfoModel) {
        onAdVideoComplete(adInfoModel);
    }

    public void onAdTick(long millis) {
    }
}
