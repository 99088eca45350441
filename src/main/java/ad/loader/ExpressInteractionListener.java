/*
 * Handles the events of one interstitial express ad, keeping both the ad and the
 * ExpressLoadListener that holds its model, callback and request params. On render success it
 * shows the ad in the request's Activity while that Activity is still alive, then reports the ad
 * as loaded. Clicks, shows, dismissals and render failures go straight to the callback.
 */
package ad.loader;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import adsdk.core.util.AdLog;

/**
 * 插屏广告交互监听器
 */
public class ExpressInteractionListener implements TTNativeExpressAd.AdInteractionListener {

    public final ExpressLoadListener expressListener;
    /**
     * The ad is kept here because showInteractionExpressAd must be called on it from
     * onRenderSuccess.
     */
    public final TTNativeExpressAd ad;

    public ExpressInteractionListener(ExpressLoadListener expressListener, TTNativeExpressAd ad) {
        this.expressListener = expressListener;
        this.ad = ad;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.log("穿山甲_插屏广告点击", expressListener.model);
        expressListener.callback.onAdClicked(expressListener.model);
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.log("穿山甲_插屏广告曝光", expressListener.model);
        expressListener.callback.onAdShow(expressListener.model);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLog.log("穿山甲_插屏广告Render失败 errorCode: " + code + ", errorMsg: " + msg, expressListener.model);
        //渲染失败.
        expressListener.callback.onAdFailed(expressListener.model, code + "", msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdLog.log("穿山甲_插屏广告Render成功 ", expressListener.model);
        Activity activity = expressListener.params.getActivity();
        // Showing is skipped when the Activity is null or finishing, but onAdLoaded below still
        // runs in that case.
        if (activity != null && !activity.isFinishing()) {
            ad.showInteractionExpressAd(activity);
        }
        expressListener.callback.onAdLoaded(expressListener.model);
    }

    @Override
    public void onAdDismiss() {
        AdLog.log("穿山甲_插屏广告关闭", expressListener.model);
        // A dismissal is reported as a close with null as the second argument.
        expressListener.callback.onAdClosed(expressListener.model, null);
    }

}
