/*
 * Receives the result of a Kuaishou draw-ad load started by KuaishouAdProvider.loadVideoAd and
 * reports it through the AdCallback. Both result methods first drop the result if the provider
 * reports the model as timed out, then call onLoadFinished before onAdLoaded or onAdError. Only
 * the first ad in the list is used. Its draw view becomes the model's template view and is cached
 * when the request asks for caching.
 */
package app.ad.provider.kuaishou;

import androidx.annotation.Nullable;

import com.adlib.model.AdInfoModel;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsDrawAd;

import java.util.List;

import adsdk.core.api.AdCallback;
import adsdk.core.cache.AdCache;
import adsdk.core.util.AdLog;

/**
 * <p>快手Draw视频广告加载回调</p>
 */
public class DrawAdLoadListener implements IAdRequestManager.DrawAdListener {

    public final KuaishouAdProvider provider;
    public final AdInfoModel model;
    public final AdCallback callback;

    public DrawAdLoadListener(KuaishouAdProvider kuaishouAdProvider, AdInfoModel adInfoModel, AdCallback adCallback) {
        provider = kuaishouAdProvider;
        model = adInfoModel;
        callback = adCallback;
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
        // A late result after timeout produces no callback at all, not even onLoadFinished.
        if (provider.isTimeOut(model)) {
            return;
        }

        callback.onLoadFinished();

        if (list != null && list.size() > 0) {
            if (model.getAdRequestParams() != null) {
                AdLog.logAd("快手_Draw视频广告拉取成功", model);
            }
            KsDrawAd ksDrawAd = list.get(0);

            //对全局的广告信息对象填充广告对象
            if (model.getAdRequestParams() != null) {
                // getDrawView needs the request's activity. Without request params no view is set,
                // yet onAdLoaded still fires below.
                model.setTemplateView(ksDrawAd.getDrawView(model.getAdRequestParams().getActivity()));
                //缓存广告view模式下，将广告对象添加到缓存管理中
                if (model.getAdRequestParams().isCache()) {
                    AdCache.AdCacheEntry cacheEntry = new AdCache.AdCacheEntry();
                    cacheEntry.setView(model.getTemplateView());
                    AdCache.putCache(model, cacheEntry);
                }
            }

            // The interaction listener receives this listener, so clicks and impressions use the
            // same model and callback.
            ksDrawAd.setAdInteractionListener(new DrawAdInteractionListener(this));
            callback.onAdLoaded(model);
        } else {
            AdLog.logAd("快手_Draw视频广告拉取成功_但是条数为空空", model);
            // A null or empty list is reported as the error code appEmpty.
            callback.onAdError(model, "appEmpty", "check union server config");
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (provider.isTimeOut(model)) {
            return;
        }

        callback.onLoadFinished();
        AdLog.logAd("快手_Draw视频广告拉取失败_" + "errorCode: " + errorCode + "_" + "errorMsg: " + errorMsg, model);
        callback.onAdError(model, "" + errorCode, errorMsg);
    }
}
