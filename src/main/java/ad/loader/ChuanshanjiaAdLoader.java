/*
 * Requests splash, draw video, interstitial, rewarded video and feed ads from TTAdSdk and turns
 * the SDK's asynchronous results into calls on the shared AdCallback. Each load method builds an
 * AdSlot from the model's AdRequestParams, creates a TTAdNative from the application context and
 * hands the request to a listener. Splash, draw and interstitial results go to the separate
 * listener classes, which receive this loader; rewarded and feed results are handled inline. Each
 * error, timeout and load handler first asks isAdExpired and drops late results, then cancels the
 * callback's timer before it reports failure or success. When caching applies, the loaded ad or
 * its view goes into AdCache instead of being shown.
 */
package ad.loader;

import android.app.Activity;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.adlib.widget.AdCustomerTemplateView;
import com.agile.frame.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

import adsdk.core.api.AdCallback;
import adsdk.core.api.AdProvider;
import adsdk.core.api.AdProviderHelper;
import adsdk.core.cache.AdCache;
import adsdk.core.util.AdAppHelper;
import adsdk.core.util.AdCacheChecker;
import adsdk.core.util.AdLog;

/**
 * @Description 穿山甲广告加载器
 */
public class ChuanshanjiaAdLoader implements AdProvider {

    /**
     * Requests one splash ad and passes the result to SplashLoadListener, which shows or caches
     * the splash view. getAdTimeout() is multiplied by 1000 before it reaches the SDK, so a value
     * of 3 is passed as 3000.
     */
    @Override
    public void loadSplashAd(final AdInfoModel model, final AdCallback callback) {
        AdLog.log("穿山甲 开屏广告开始请求");
        final AdRequestParams params = model.getAdRequestParams();

        // The accepted image size is the full screen width and the screen height less 91 dp; the
        // int cast applies after the subtraction. Example: on a 1080x1920 screen where dpToPixel
        // gives 273 for 91 dp, the size is 1080x1647.
        final AdSlot slot = new AdSlot.Builder()
                .setCodeId(params.getAdId()) // 广告代码位Id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceUtils.getScreenWidth(AdAppHelper.getContext()), (int) (DeviceUtils.getScreenHeight(AdAppHelper.getContext()) - DeviceUtils.dpToPixel(AdAppHelper.getContext(), 91.0f))) // 设置广告图片容器的宽高
                .build();
        // 获取AdManager广告工厂类,来创建TTAdNative对象，用于请求广告
        TTAdSdk.getAdManager()
                .createAdNative(AdAppHelper.getContext())
                // 异步支持超时的开屏广告请求
                .loadSplashAd(slot, new SplashLoadListener(ChuanshanjiaAdLoader.this, model, callback, params), params.getAdTimeout() * 1000);
    }


    /**
     * Requests one draw-style express video ad sized to the whole screen in dp, measured through
     * the request's Activity rather than the application context. DrawLoadListener renders the
     * result, and the ad only counts as loaded once DrawInteractionListener sees render success.
     * Example: if pixelsToDp turns a 1080x1920 screen into 360x640, those are the accepted view
     * dimensions.
     */
    @Override
    public void loadVideoAd(AdInfoModel model, AdCallback callback) {
        AdSlot slot = new AdSlot.Builder()
                // 广告代码位Id
                .setCodeId(model.getAdRequestParams().getAdId())
                .setSupportDeepLink(true)
                // 设置模板广告view的宽高dp值
                .setExpressViewAcceptedSize(DeviceUtils.pixelsToDp(model.getAdRequestParams().getActivity(), DeviceUtils.getScreenWidth(model.getAdRequestParams().getActivity())),
                        DeviceUtils.pixelsToDp(model.getAdRequestParams().getActivity(), DeviceUtils.getScreenHeight(model.getAdRequestParams().getActivity())))
                // 请求的广告数量
                .setAdCount(1)
                .build();
        // 获取AdManager广告工厂类,来创建TTAdNative对象，用于请求广告
        TTAdSdk.getAdManager()
                .createAdNative(AdAppHelper.getContext())
                // 异步请求Draw视频广告
                .loadExpressDrawFeedAd(slot, new DrawLoadListener(ChuanshanjiaAdLoader.this, model, callback));
    }

    /**
     * Requests one interstitial express ad with a fixed 300x300 dp view. ExpressLoadListener
     * renders it, and ExpressInteractionListener shows it once rendering succeeds.
     */
    @Override
    public void loadInterstitialAd(final AdInfoModel model, final AdCallback callback) {
        AdLog.log("穿山甲_插屏广告开始请求", model);
        AdRequestParams params = model.getAdRequestParams();
        final AdSlot slot = new AdSlot.Builder()
                .setCodeId(params.getAdId())
                .setSupportDeepLink(true)              
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(300.0F, 300.0F)
                .build();
        // 获取AdManager广告工厂类,来创建TTAdNative对象，用于请求广告
        TTAdSdk.getAdManager()
                .createAdNative(AdAppHelper.getContext())
                .loadInteractionExpressAd(slot, new ExpressLoadListener(ChuanshanjiaAdLoader.this, model, callback, params));
    }

    /**
     * Requests one rewarded video and handles the result inline. An SDK error or a null ad is
     * reported as a failure. Otherwise the ad is cached as an object for later display, or it is
     * bound through bindRewardListener and shown at once.
     */
    @Override
    public void loadRewardAd(final AdInfoModel model, final AdCallback callback) {
        AdLog.log("穿山甲_激励视频广告开始请求", model);
        final AdRequestParams params = model.getAdRequestParams();
        AdSlot slot = new AdSlot.Builder()
                // 广告代码位Id
                .setCodeId(params.getAdId())
                .setSupportDeepLink(true)
                // 设置广告图片的宽高
                .setImageAcceptedSize(1080, 1920)
                // 奖励名称
                .setRewardName("金币")
                // 奖励数量
                .setRewardAmount(3)
                .setUserID("user123")
                // 设置附加参数
                .setMediaExtra("media_extra")
                // 方向
                .setOrientation(1)
                .build();
        TTAdSdk.getAdManager()
                .createAdNative(AdAppHelper.getContext())
                // 异步请求激励视频广告
                .loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (isAdExpired(model)) {
                            return;
                        }
                        callback.cancelTimer();
                        AdLog.log("穿山甲_激励视频广告拉取失败_errorCode: " + errorCode + "_errorMsg: " + errorMsg);
                        callback.onAdFailed(model, errorCode + "", errorMsg);
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                        if (isAdExpired(model)) {
                            return;
                        }
                        // The timer is cancelled before any outcome is reported, on both the
                        // failure path and the success path.
                        callback.cancelTimer();
                        // A null ad is reported with the code "onTimeout", the same code the
                        // splash listener uses for its timeout and null-ad cases.
                        if (ad == null) {
                            AdLog.log("穿山甲_激励视频广告拉取成功_但是条数为空");
                            callback.onAdFailed(model, "onTimeout", "激励视频广告拉取失败");
                            return;
                        }
                        AdLog.log("穿山甲_激励视频广告拉取成功");

                        // Checked before the cache branch. A cached ad needs no Activity; one to
                        // show without a live Activity is reported as failed.
                        Activity activity = params.getActivity();
                        if (!params.isCache() && (activity == null || activity.isFinishing())) {
                            callback.onAdFailed(model, "activityFinished", "激励视频广告无法展示");
                            return;
                        }

                        // Caching stores the TTRewardVideoAd itself, not a view, and binds no
                        // listener here. bindRewardListener is public and static and takes only
                        // the ad, model and callback, so it can be called without a loader
                        // instance.
                        if (params.isCache()) {
                            AdCache.AdCacheEntry entry = new AdCache.AdCacheEntry();
                            entry.setAdObject(ad);
                            AdCache.store(model, entry);
                            AdLog.log("穿山甲_激励视频广告拉取成功,已缓存到app");
                        } else {
                            // The listener is bound before showRewardVideoAd so that the show and
                            // the events after it reach the callback.
                            bindRewardListener(ad, model, callback);
                            ad.showRewardVideoAd(activity);                        // 展示广告
                        }
                        // onAdLoaded follows both branches: after the cache store, or after the
                        // show call has been made.
                        callback.onAdLoaded(model);
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }
                });
    }

    /**
     * Forwards four events of a rewarded video to the callback with the same model: show, bar
     * click, close and playback completion. Close passes null as its second argument.
     */
    public static void bindRewardListener(final TTRewardVideoAd ad, final AdInfoModel model, final AdCallback callback) {
        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                AdLog.log("穿山甲_激励视频广告曝光");
                callback.onAdShow(model);
            }

            @Override
            public void onAdVideoBarClick() {
                AdLog.log("穿山甲_激励视频广告点击");
                callback.onAdClicked(model);
            }

            @Override
            public void onAdClose() {
                AdLog.log("穿山甲_激励视频广告关闭");
                callback.onAdClosed(model, null);
            }

            @Override
            public void onVideoComplete() {
                AdLog.log("穿山甲_激励视频广告播放完成");
                callback.onVideoComplete(model);
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            }

            @Override
            public void onSkippedVideo() {
            }
        });
    }

    public static void release() {

    }

    /**
     * Delegates to AdProviderHelper with this loader and the model. The listener classes reach it
     * through their loader field, so every format shares the same expiry check.
     */
    @Override
    public boolean isAdExpired(AdInfoModel model) {
        return AdProviderHelper.isExpired(this, model);
    }

    /**
     * Requests one feed ad with a 640x320 image. The model is filled from the first returned
     * TTFeedAd and bound to the customer template, and the model's view is cached when
     * AdCacheChecker allows it. Here the cache decision goes through AdCacheChecker, not
     * params.isCache().
     */
    @Override
    public void loadFeedAd(final AdInfoModel model, final AdCallback callback) {
        AdLog.log("穿山甲_信息流广告开始请求", model);
        String codeId = model.getAdRequestParams().getAdId();
        final AdSlot slot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        TTAdSdk.getAdManager()
                .createAdNative(AdAppHelper.getContext())
                // 异步请求信息流广告
                .loadFeedAd(slot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        if (isAdExpired(model)) {
                            return;
                        }
                        callback.cancelTimer();
                        AdLog.log("穿山甲_信息流广告拉取失败_errorCode: " + errorCode + "_errorMsg: " + errorMsg, model);
                        callback.onAdFailed(model, errorCode + "", errorMsg);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> ads) {
                        if (isAdExpired(model)) {
                            return;
                        }
                        callback.cancelTimer();
                        // A null or empty list fails with the code "appEmpty"; size() <= 0 holds
                        // only for an empty list.
                        if (ads == null || ads.size() <= 0) {
                            AdLog.log("穿山甲_信息流广告拉取成功_但是条数为空", model);
                            callback.onAdFailed(model, "appEmpty", "check union server config");
                        } else {
                            // Only the first ad is used, which matches the count of 1 requested in
                            // the slot.
                            TTFeedAd ad = ads.get(0);
                            // bindTemplate is given the model only after FeedAdMapper has filled
                            // it from the ad.
                            FeedAdMapper.fillFeedAd(model, ad);
                            // 根据广告数据绑定模板视图与回调
                            AdCustomerTemplateView.bindTemplate(model, callback);
                            AdLog.log("穿山甲_信息流广告拉取成功", model);
                            // 是否需要缓存
                            if (AdCacheChecker.isCacheable(model)) {
                                AdCache.AdCacheEntry entry = new AdCache.AdCacheEntry();
                                // The cached object is the model's view as it stands after
                                // template binding, not the TTFeedAd.
                                entry.setAdObject(model.getView());
                                AdCache.store(model, entry);
                                AdLog.log("穿山甲_信息流广告拉取成功_缓存到app", model);
                            }
                        }
                    }
                });
    }

}
