/*
 * Forwards Kuaishou draw-ad clicks and impressions to the AdCallback of the DrawAdLoadListener
 * that created it, logging each event with that listener's model. It reads the listener's fields
 * at event time and so shares its model and callback.
 */
package app.ad.provider.kuaishou;

import com.kwad.sdk.export.i.KsDrawAd;

import adsdk.core.util.AdLog;

/**
 * <p>快手draw信息流交互监听事件</p>
 */
public class DrawAdInteractionListener implements KsDrawAd.AdInteractionListener {

    public final DrawAdLoadListener loadListener;

    public DrawAdInteractionListener(DrawAdLoadListener drawAdLoadListener) {
        loadListener = drawAdLoadListener;
    }

    @Override
    public void onAdClicked() {
        AdLog.logAd("快手_Draw视频广告点击", loadListener.model);
        loadListener.callback.onAdClicked(loadListener.model);
    }

    @Override
    public void onAdShow() {
        AdLog.logAd("快手_Draw视频广告曝光", loadListener.model);
        loadListener.callback.onAdShow(loadListener.model);
    }
}
