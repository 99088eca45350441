/*
 * Relays the click, show and render events of one draw video ad to the AdCallback, using the model
 * and callback held by the DrawLoadListener that created it. Render success is where a draw ad
 * counts as loaded: the template view is cached if the request asks for caching, and then
 * onAdLoaded is called.
 */
package ad.loader;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import adsdk.core.cache.AdCache;
import adsdk.core.util.AdLog;

/**
 * Draw视频广告交互监听器
 */
public class DrawInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final DrawLoadListener drawListener;

    public DrawInteractionListener(DrawLoadListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdLog.log("穿山甲 Draw视频广告点击", drawListener.model);
        drawListener.callback.onAdClicked(drawListener.model);
    }

    @Override
    public void onAdShow(View view, int type) {
        AdLog.log("穿山甲 Draw视频广告曝光", drawListener.model);
        drawListener.callback.onAdShow(drawListener.model);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdLog.log("穿山甲 Draw视频广告渲染失败", drawListener.model);
        drawListener.callback.onAdFailed(drawListener.model, code + "", msg);
    }

    /**
     * The cached object is the template view that DrawLoadListener set on the model before calling
     * render(). A render failure goes to onAdFailed instead, with the SDK code as a string.
     */
    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdLog.log("穿山甲 Draw视频广告渲染成功", drawListener.model);
        if (drawListener.model.getAdRequestParams().isCache()) {
            AdCache.AdCacheEntry entry = new AdCache.AdCacheEntry();
            entry.setAdObject(drawListener.model.getTemplateView());
            AdCache.store(drawListener.model, entry);
        }
        drawListener.callback.onAdLoaded(drawListener.model);
    }
}
