/*
 * Logs each playback event of a draw video ad against the model held by the DrawLoadListener. A
 * video error is the only event that reaches the AdCallback: it is reported as a failure with the
 * SDK error code and an empty message, and extraCode is only logged.
 */
package ad.loader;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import adsdk.core.util.AdLog;

public class DrawVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {

    public final DrawLoadListener drawListener;

    public DrawVideoListener(DrawLoadListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onVideoLoad() {
        AdLog.log("穿山甲 Draw视频广告-onVideoLoad", drawListener.model);
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        AdLog.log("穿山甲 Draw视频广告-onVideoError-errorCode：" + errorCode + ", extraCode:" + extraCode, drawListener.model);
        // The error code becomes the failure code as a string, for example 5 becomes "5";
        // extraCode is left out of the report.
        drawListener.callback.onAdFailed(drawListener.model, errorCode + "", "");
    }

    @Override
    public void onVideoAdStartPlay() {
        AdLog.log("穿山甲 Draw视频广告-onVideoAdStartPlay", drawListener.model);
    }

    @Override
    public void onVideoAdPaused() {
        AdLog.log("穿山甲 Draw视频广告-onVideoAdPaused", drawListener.model);
    }

    @Override
    public void onVideoAdContinuePlay() {
        AdLog.log("穿山甲 Draw视频广告-onVideoAdContinuePlay", drawListener.model);
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        // Each progress tick is logged without its current or duration values.
        AdLog.log("穿山甲 Draw视频广告-onProgressUpdate", drawListener.model);
    }

    @Override
    public void onVideoAdComplete() {
        AdLog.log("穿山甲 Draw视频广告-onVideoAdComplete", drawListener.model);
    }

    @Override
    public void onClickRetry() {
        AdLog.log("穿山甲 Draw视频广告-onClickRetry", drawListener.model);
    }
}
