/*
 * Binds a loaded feed ad to the host's views and supplies its video view. bindAdView casts the
 * model's stored object back to TTFeedAd and registers the click and creative views, so clicks and
 * impressions are logged and forwarded to the AdCallback. getVideoView fetches the ad's view once
 * and keeps it on the model for later calls.
 */
package ad.loader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adlib.model.AdInfoModel;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.List;

import adsdk.core.api.AdCallback;
import adsdk.core.api.AdRenderer;
import adsdk.core.util.AdLog;

public class ChuanshanjiaFeedAdRenderer extends AdRenderer {
    @Override
    public void bindAdView(final AdInfoModel adInfoModel, ViewGroup templateView, ViewGroup bindView, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams adLayoutParams, final AdCallback adCallback) {
        // The model's object must be a TTFeedAd, as FeedAdMapper.fillFeedAd stores it; any other
        // type throws ClassCastException here.
        TTFeedAd ttFeedAd = (TTFeedAd) adInfoModel.getObject();
        // Both click kinds, plain and creative, report the same onAdClicked callback, so the
        // caller cannot tell them apart.
        ttFeedAd.registerViewForInteraction(templateView, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdLog.logAd("穿山甲_信息流广告点击", adInfoModel);
                adCallback.onAdClicked(adInfoModel);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                AdLog.logAd("穿山甲_信息流广告点击", adInfoModel);
                adCallback.onAdClicked(adInfoModel);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                AdLog.logAd("穿山甲_信息流广告曝光", adInfoModel);
                adCallback.onAdShow(adInfoModel);
            }
        });
    }

    @Override
    public void onAdResume(AdInfoModel adInfoModel) {

    }

    @Override
    public void onAdPause(AdInfoModel adInfoModel) {

    }

    @Override
    public View getVideoView(AdInfoModel adInfoModel, ViewGroup container) {
        // The view is stored on the model, so repeated calls return the same View instance instead
        // of asking the ad again.
        if (adInfoModel.getVideoView() == null) {
            TTFeedAd ttFeedAd = (TTFeedAd) adInfoModel.getObject();
            View videoView = ttFeedAd.getAdView();
            adInfoModel.setVideoView(videoView);
        }
        return adInfoModel.getVideoView();
    }
}
