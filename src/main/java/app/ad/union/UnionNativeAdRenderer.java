/*
 * Binds a native ad, already mapped into an AdInfoModel, to on-screen views and forwards its
 * exposure and click events to the AdCallback. getVideoView lazily creates one MediaView per model
 * and stores it there, and bindAdView later attaches the video to that same view with fixed
 * playback options. onAdResume and onAdDestroy pass lifecycle calls on to the SDK ad object and
 * print any exception rather than rethrow it.
 */
package app.ad.union;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

import adsdk.core.api.AdCallback;
import adsdk.core.api.AdRenderer;
import adsdk.core.util.AdLog;

/**
 * 优量汇信息流广告渲染
 */
public class UnionNativeAdRenderer extends AdRenderer {
    @Override
    public void bindAdView(final AdInfoModel adInfoModel, final ViewGroup view, ViewGroup clickArea, List<View> clickableViews, List<View> creativeViews,
                         FrameLayout.LayoutParams videoLayoutParams, final AdCallback callback) {
        // Precondition: the model's object must be the native ad set by NativeAdMapper.fillModel,
        // otherwise this cast throws.
        NativeUnifiedADData data = (NativeUnifiedADData) adInfoModel.getObject();
        // The ad is bound to the views only when the root is the SDK container type; for any other
        // view group the event listener is still set, but the ad is not bound to the view.
        if (view instanceof NativeAdContainer) {
            data.bindAdToView(view.getContext(), (NativeAdContainer) view, videoLayoutParams, clickableViews);
        }

        // Only exposure and click reach the callback; error and status events are ignored.
        data.setNativeAdEventListener(new NativeADEventListener() {

            @Override
            public void onADExposed() {
                AdLog.logWithAd("优量汇_信息流广告曝光", adInfoModel);
                callback.onAdExposed(adInfoModel);
            }

            @Override
            public void onADClicked() {
                AdLog.logWithAd("优量汇_信息流广告点击", adInfoModel);
                callback.onAdClicked(adInfoModel);
            }

            @Override
            public void onADError(AdError error) {
            }

            @Override
            public void onADStatusChanged() {
            }
        });

        // Video is bound only when a MediaView already sits on the model, normally created by
        // getVideoView, so image ads skip this block.
        if (adInfoModel.getVideoView() != null) {
            if (adInfoModel.getVideoView() instanceof MediaView) {
                VideoOption.Builder builder = new VideoOption.Builder();
                builder.setAutoPlayPolicy(1);
                // Playback starts muted, shows a cover image and hides the progress bar.
                builder.setAutoPlayMuted(true);
                builder.setNeedCoverImage(true);
                builder.setNeedProgressBar(false);
                // 点击视频区域进入详情页
                builder.setEnableDetailPage(true);
                VideoOption videoOption = builder.build();
                data.bindMediaView((MediaView) adInfoModel.getVideoView(), videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {

                    }

                    @Override
                    public void onVideoLoading() {

                    }

                    @Override
                    public void onVideoReady() {
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {

                    }

                    @Override
                    public void onVideoStart() {
                    }

                    @Override
                    public void onVideoPause() {

                    }

                    @Override
                    public void onVideoResume() {

                    }

                    @Override
                    public void onVideoClicked() {

                    }

                    @Override
                    public void onVideoError(AdError adError) {

                    }

                    @Override
                    public void onVideoCompleted() {
                    }

                    @Override
                    public void onVideoStop() {

                    }
                });
            }
        }
    }

    @Override
    public void onAdResume(AdInfoModel adInfoModel) {
        try {
            NativeUnifiedADData data = (NativeUnifiedADData) adInfoModel.getObject();
            // Any failure, including a missing object or one of the wrong type, is printed and
            // swallowed, so resuming cannot throw to the caller.
            data.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getVideoView(AdInfoModel adInfoModel, ViewGroup videoContainer) {

        // The video view is created once and reused, so later calls return the stored view. Null
        // is returned when there are no request params, or when the activity is missing or
        // finishing.
        View view = adInfoModel.getVideoView();
        if (view == null) {
            AdRequestParams params = adInfoModel.getAdRequestParams();
            if (params != null) {
                if (params.getActivity() == null || params.getActivity().isFinishing()) {
                    return null;
                }
                MediaView mediaView = new com.qq.e.ads.nativ.MediaView(params.getActivity());  //视频广告容器
                // Sized to match its parent in both directions.
                mediaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adInfoModel.setVideoView(mediaView);
                view = mediaView;
            }
        }
        return view;
    }

    @Override
    public void onAdDestroy(AdInfoModel adInfoModel) {
        // Failures are caught and printed, the same as in onAdResume, so destroy never throws.
        try {
            NativeUnifiedADData data = (NativeUnifiedADData) adInfoModel.getObject();
            data.destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
