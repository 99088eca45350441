/*
 * Passes splash ad clicks and shows to the callback, using the model held by the
 * SplashLoadListener. A skip and the end of the display time are both reported as a close with
 * null as the second argument.
 */
package ad.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import adsdk.core.util.AdLog;

/**
 * 开屏广告交互监听器
 */
public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {

    public final SplashLoadListener splashListener;

    public SplashInteractionListener(SplashLoadListener splashListener) {
        this.splashListener = splashListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.log("穿山甲_开屏广告点击");
        splashListener.callback.onAdClicked(splashListener.model);
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.log("穿山甲_开屏广告曝光");
        splashListener.callback.onAdShow(splashListener.model);
    }

    @Override
    public void onAdSkip() {
        AdLog.log("穿山甲_开屏广告跳过关闭");
        splashListener.callback.onAdClosed(splashListener.model, null);
    }

    /**
     * To the callback, the end of the display time looks the same as a skip; the two differ only
     * in the log text.
     */
    @Override
    public void onAdTimeOver() {
        AdLog.log("穿山甲_开屏广告关闭");
        splashListener.callback.onAdClosed(splashListener.model, null);
    }
}
