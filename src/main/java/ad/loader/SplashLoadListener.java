/*
 * Receives the result of a splash request. Late results for an expired request are dropped;
 * otherwise the timer is cancelled before the outcome is reported. Errors, timeouts and a null ad
 * fail through onAdFailed. A loaded ad has setNotAllowSdkCountdown called, gets a
 * SplashInteractionListener, and is stored on the model. Its view is then either cached or placed
 * into the request's container, and onAdLoaded follows either way.
 */
package ad.loader;

import android.view.View;
import android.view.ViewGroup;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import adsdk.core.api.AdCallback;
import adsdk.core.cache.AdCache;
import adsdk.core.util.AdLog;

public class SplashLoadListener implements TTAdNative.SplashAdListener {

    public final ChuanshanjiaAdLoader loader;
    public final AdInfoModel model;
    public final AdCallback callback;
    public final AdRequestParams params;

    public SplashLoadListener(ChuanshanjiaAdLoader loader, AdInfoModel model, AdCallback callback, AdRequestParams params) {
        this.loader = loader;
        this.model = model;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (loader.isAdExpired(model)) {
            return;
        }
        callback.cancelTimer();
        AdLog.log("穿山甲_开屏广告拉取失败_errorCode: " + errorCode + "_errorMsg: " + errorMsg, model);
        callback.onAdFailed(model, errorCode + "", errorMsg);
    }

    @Override
    public void onTimeout() {
        if (loader.isAdExpired(model)) {
            return;
        }
        callback.cancelTimer();
        AdLog.log("穿山甲_开屏广告拉取超时");
        // A timeout is reported with the fixed code "onTimeout" rather than an SDK error code.
        callback.onAdFailed(model, "onTimeout", "穿山甲开屏请求超时");
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        if (loader.isAdExpired(model)) {
            return;
        }
        callback.cancelTimer();
        if (ad == null) {
            AdLog.log("穿山甲_开屏广告拉取成功_但是为空");
            // A null ad also fails with the code "onTimeout", the same code onTimeout uses, but
            // with a different message.
            callback.onAdFailed(model, "onTimeout", "穿山甲开屏请求失败");
            return;
        }
        AdLog.log("穿山甲_开屏广告拉取成功");
        //设置SplashView的交互监听器
        ad.setNotAllowSdkCountdown();
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
        // The TTSplashAd is stored on the model in both the cache branch and the display branch.
        model.setObject(ad);

        View splashView = ad.getSplashView();
        // The cache entry holds the splash view, not the ad, and the view is not attached to any
        // container here.
        if (params.isCache()) {
            AdCache.AdCacheEntry entry = new AdCache.AdCacheEntry();
            entry.setView(splashView);
            AdCache.store(model, entry);
            AdLog.log("穿山甲_开屏广告缓存成功");
        } else {
            ViewGroup viewContainer = params.getViewContainer();
            // A null container leaves the view unattached, yet onAdLoaded is still called below.
            if (viewContainer != null) {
                // Existing children are removed first, so the container holds only the splash
                // view.
                viewContainer.removeAllViews();
                //把SplashView 添加到ViewGroup中
                viewContainer.addView(splashView);
            }
        }

        callback.onAdLoaded(model);
    }

}
