/*
 * Receives the result of a draw video request for one model and callback. For the first returned
 * ad, it stores the ad's express view on the model, attaches video and interaction listeners that
 * read this object's fields, and starts rendering. onAdLoaded is not called here, because loading
 * completes only when DrawInteractionListener reports render success.
 */
package ad.loader;

import com.adlib.model.AdInfoModel;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import adsdk.core.api.AdCallback;
import adsdk.core.util.AdLog;

/**
 * @Description: Draw广告加载监听器
 */
public class DrawLoadListener implements TTAdNative.NativeExpressAdListener {

    public final ChuanshanjiaAdLoader loader;
    public final AdInfoModel model;
    public final AdCallback callback;

    public DrawLoadListener(ChuanshanjiaAdLoader loader, AdInfoModel model, AdCallback callback) {
        this.loader = loader;
        this.model = model;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (loader.isAdExpired(model)) {
            return;
        }
        callback.cancelTimer();
        AdLog.log("穿山甲 Draw视频广告拉取失败 errorCode: " + errorCode + ", errorMsg: " + errorMsg);
        callback.onAdFailed(model, errorCode + "", errorMsg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (loader.isAdExpired(model)) {
            return;
        }
        callback.cancelTimer();
        // A null or empty list fails with "appEmpty"; any ads after the first are ignored.
        if (ads != null && ads.size() > 0) {
            if (model.getAdRequestParams() != null) {
                AdLog.log("穿山甲 Draw视频广告拉取成功");
            }
            TTNativeExpressAd ad = ads.get(0);
            // The template view is set before render() so that the render-success handler can
            // cache it from the model.
            model.setTemplateView(ad.getExpressAdView());
            //设置视频播放监听
            ad.setVideoAdListener(new DrawVideoListener(this));
            ad.setCanInterruptVideoPlay(true);
            //设置交互监听
            ad.setExpressInteractionListener(new DrawInteractionListener(this));
            ad.render();
        } else {
            AdLog.log("穿山甲 Draw视频广告拉取为空", model);
            callback.onAdFailed(model, "appEmpty", "check union server config");
        }
    }

}
