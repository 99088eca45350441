/*
 * Receives the result of an interstitial express request. Late results for an expired request are
 * dropped; otherwise the callback's timer is cancelled first. Errors and empty results go to
 * onAdFailed. For the first ad, it attaches an ExpressInteractionListener and calls render(),
 * which leaves display and the loaded report to that listener.
 */
package ad.loader;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

import adsdk.core.api.AdCallback;
import adsdk.core.util.AdLog;

public class ExpressLoadListener implements TTAdNative.NativeExpressAdListener {

    public final ChuanshanjiaAdLoader loader;
    public final AdInfoModel model;
    public final AdCallback callback;
    /**
     * params is kept so that the interaction listener can reach the Activity in which the ad is
     * shown.
     */
    public final AdRequestParams params;

    public ExpressLoadListener(ChuanshanjiaAdLoader loader, AdInfoModel model, AdCallback callback, AdRequestParams params) {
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
        AdLog.log("穿山甲_插屏广告拉取失败_errorCode: " + errorCode + "_errorMsg: " + errorMsg, model);
        callback.onAdFailed(model, errorCode + "", errorMsg);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        if (loader.isAdExpired(model)) {
            return;
        }
        callback.cancelTimer();
        // A list whose first element is null counts as empty too, so ads.get(0) below is never
        // null.
        if (ads == null || ads.size() == 0 || ads.get(0) == null) {
            AdLog.log("穿山甲_插屏广告拉取成功_但是条数为空", model);
            callback.onAdFailed(model, "appEmpty", "check union server config");
            return;
        }
        AdLog.log("穿山甲_插屏广告拉取成功", model);
        TTNativeExpressAd ad = ads.get(0);
        // The listener is attached before render() so that it receives the render result that
        // triggers display.
        ad.setExpressInteractionListener(new ExpressInteractionListener(this, ad));
        ad.render();
    }
}
