/*
 * Implements the AdProvider contract for one ad SDK, issuing interstitial, reward, feed and splash
 * requests and turning SDK listener events into AdCallback calls. Each load stores the SDK ad
 * object on the AdInfoModel before starting the request, so the listener can read it back with
 * getObject when the result arrives. Result callbacks first drop responses for expired requests,
 * then call onRequestFinished before onAdLoaded or onAdError. Feed results go through
 * NativeAdMapper and AdCustomerTemplateView, and feed and splash results may be put into AdCache
 * instead of being shown at once.
 */
package app.ad.union;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.adlib.widget.AdCustomerTemplateView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.List;

import adsdk.core.cache.AdCache;
import adsdk.core.api.AdCallback;
import adsdk.core.api.AdProvider;
import adsdk.core.api.AdProviderHelper;
import adsdk.core.util.AdAppHelper;
import adsdk.core.util.AdCacheChecker;
import adsdk.core.util.AdLog;

public class UnionAdLoader implements AdProvider {
    /**
     * Must run before any load so the SDK is set up with the app context; it also records on
     * AdAppHelper that this provider is initialized.
     */
    public static void init() {
        GDTADManager.getInstance().initWith(AdAppHelper.getContext(), "YOUR_GDT_APP_ID");
        AdAppHelper.setUnionInitialized(true);
        AdLog.log("初始化优量汇广告");
    }

    @Override
    public void loadInterstitialAd(final AdInfoModel adInfo, final AdCallback callback) {
        AdLog.log("优量汇 插屏广告开始请求");
        final AdRequestParams params = adInfo.getAdRequestParams();
        final Activity activity = params.getActivity();
        // Without a live activity no request is made, and no callback method is called for this
        // model.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        UnifiedInterstitialAD interstitialAd = new UnifiedInterstitialAD(activity,
                params.getAdId(), new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // A late response for a request the shared expiry check has already given up on is
                // dropped, so the caller never sees a second outcome.
                if (isExpired(adInfo)) {
                    return;
                }
                callback.onRequestFinished();
                AdLog.log("优量汇 插屏广告拉取成功");
                // The ad is read back from the model, which works because setObject runs before
                // loadAD below; the interstitial is shown as a popup as soon as it arrives, before
                // onAdLoaded is reported.
                Object o = adInfo.getObject();
                if (o instanceof UnifiedInterstitialAD) {
                    UnifiedInterstitialAD ad = ((UnifiedInterstitialAD) o);
                    if (activity != null && !activity.isFinishing()) {
                        ad.showAsPopupWindow();
                    }
                }
                callback.onAdLoaded(adInfo);
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(com.qq.e.comm.util.AdError error) {
                if (isExpired(adInfo)) {
                    return;
                }
                callback.onRequestFinished();
                AdLog.log("优量汇 插屏广告拉取失败");
                // The numeric SDK error code is turned into a string by concatenation, so code 42
                // is reported as "42".
                callback.onAdError(adInfo, "" + error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {
                AdLog.log("优量汇 插屏广告曝光");
                callback.onAdExposed(adInfo);
            }

            @Override
            public void onADClicked() {
                AdLog.log("优量汇 插屏广告点击");
                callback.onAdClicked(adInfo);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                AdLog.log("优量汇 插屏广告关闭");
                callback.onAdClosed(adInfo, null);
            }
        });
        // Storing the ad before loadAD matters, because onADReceive finds it only through
        // adInfo.getObject().
        adInfo.setObject(interstitialAd);
        interstitialAd.loadAD();
    }

    @Override
    public void loadRewardAd(final AdInfoModel adInfo, final AdCallback callback) {
        AdLog.logWithAd("优量汇_激励视频广告开始请求", adInfo);
        final AdRequestParams params = adInfo.getAdRequestParams();
        final Activity activity = params.getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The listener receives the cache flag here and decides in onADLoad whether to show the
        // video at once or put it into AdCache.
        RewardVideoAD rewardVideoAd = new RewardVideoAD(activity,
                params.getAdId(), new UnionRewardVideoListener(adInfo, params.isCache(), callback));
        adInfo.setObject(rewardVideoAd);
        rewardVideoAd.loadAD();
    }

    /**
     * 广点通的信息流广告不需要activity, 特殊处理
     */
    @Override
    public void loadFeedAd(final AdInfoModel adInfo, final AdCallback callback) {
        AdLog.logWithAd("优量汇_信息流广告开始请求", adInfo);
        AdRequestParams params = adInfo.getAdRequestParams();
        // Uses the application context rather than an activity, so a feed request goes ahead even
        // when no activity is available.
        NativeUnifiedAD adManager = new NativeUnifiedAD(AdAppHelper.getContext(), params.getAdId(), new NativeADUnifiedListener() {

            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                if (isExpired(adInfo)) {
                    return;
                }
                callback.onRequestFinished();

                // Only the first returned ad is used; a null or empty list is reported with error
                // code "appEmpty".
                if (list != null && list.size() > 0) {
                    NativeUnifiedADData data = list.get(0);
                    NativeAdMapper.fillModel(adInfo, data);

                    // The model is filled before the template view is built, so createView
                    // receives the mapped title, images and render style.
                    AdCustomerTemplateView.createView(adInfo, callback);

                    AdLog.logWithAd("优量汇_信息流广告拉取成功", adInfo);
                    // The cache entry holds the model's view as it stands after createView.
                    if (AdCacheChecker.shouldCache(adInfo)) {
                        AdCache.AdCacheEntry entry = new AdCache.AdCacheEntry();
                        entry.setView(adInfo.getView());
                        AdCache.put(adInfo, entry);
                        AdLog.logWithAd("优量汇_信息流广告拉取成功_缓存到app", adInfo);
                    }
                } else {
                    AdLog.logWithAd("优量汇_信息流广告拉取成功_但是条数为空", adInfo);
                    callback.onAdError(adInfo, "appEmpty", "check union server config");
                }
            }

            @Override
            public void onNoAD(AdError error) {
                if (isExpired(adInfo)) {
                    return;
                }
                callback.onRequestFinished();
                AdLog.logWithAd("优量汇_信息流广告拉取失败" + "_errorCode: " + error.getErrorCode() + "_errorMsg: " + error.getErrorMsg(), adInfo);
                callback.onAdError(adInfo, "" + error.getErrorCode(), error.getErrorMsg());
            }
        });

        // 根据是否连接wifi设置视频播放策略
        ConnectivityManager connectivityManager = (ConnectivityManager) AdAppHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Policy 1 is chosen only when the Wi-Fi network reports connected; missing Wi-Fi info or
        // a disconnected Wi-Fi network gives policy 2.
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean isWifiConnected = wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
        adManager.setVideoPlayPolicy(isWifiConnected ? 1 : 2);

        adManager.setVideoADContainerRender(1);

        // 拉取广告
        adManager.loadData(1);
    }

    @Override
    public void loadSplashAd(final AdInfoModel adInfo, final AdCallback callback) {
        AdLog.log("优量汇_开屏广告开始请求");
        final AdRequestParams params = adInfo.getAdRequestParams();
        SplashADListener listener = new SplashADListener() {
            /**
             * 广告加载成功
             */
            @Override
            public void onADLoaded(long expireTimestamp) {
                if (isExpired(adInfo)) {
                    return;
                }
                callback.onRequestFinished();
                AdLog.log("优量汇_开屏广告拉取成功");
                if (adInfo.getObject() != null) {
                    if (adInfo.getObject() instanceof SplashAD) {
                        SplashAD ad = (SplashAD) adInfo.getObject();
                        // With caching on, the splash ad is stored for later display. Otherwise
                        // the container is cleared first so the ad is its only child, and then the
                        // ad is shown; a null container skips the clearing but is still passed to
                        // showAd.
                        if (params.isCache()) {
                            AdCache.AdCacheEntry entry = new AdCache.AdCacheEntry();
                            entry.setSplashAd(ad);
                            AdCache.put(adInfo, entry);
                            AdLog.log("优量汇_开屏广告缓存成功");
                        } else {
                            ViewGroup viewContainer = params.getViewContainer();
                            if (viewContainer != null) {
                                viewContainer.removeAllViews();
                            }
                            ad.showAd(viewContainer);
                        }
                    }
                }
                callback.onAdLoaded(adInfo);
            }

            /**
             * 广告展示
             */
            @Override
            public void onADPresent() {
            }

            /**
             * 广告被点击
             */
            @Override
            public void onADClicked() {
                AdLog.log("优量汇_开屏广告点击");
                callback.onAdClicked(adInfo);
            }

            /**
             * 广告展示结束
             */
            @Override
            public void onADDismissed() {
                callback.onAdClosed(adInfo, null);
            }

            /**
             * 无广告
             */
            @Override
            public void onNoAD(AdError error) {
                if (isExpired(adInfo)) {
                    return;
                }
                callback.onRequestFinished();
                if (error != null) {
                    AdLog.logWithAd("优量汇_开屏广告拉取失败" + "_errorCode: " + error.getErrorCode() + "_errorMsg: " + error.getErrorMsg(), adInfo);
                }
                // A null error is reported with an empty code and an empty message rather than
                // throwing.
                callback.onAdError(adInfo, error == null ? "" : "" + error.getErrorCode(), error == null ? "" : error.getErrorMsg());
            }

            /**
             * 广告曝光
             */
            @Override
            public void onADExposure() {
                AdLog.log("优量汇_开屏广告曝光");
                callback.onAdExposed(adInfo);
            }

            /**
             * 广告剩余展示时间
             */
            @Override
            public void onADTick(long ts) {
                AdLog.log("优量汇_开屏广告倒计时_tick_" + ts);
                callback.onAdTick(ts);
            }
        };
        // getAdTimeout() is multiplied by 1000, so a value of 3 becomes 3000 ms.
        SplashAD splashAd = new SplashAD(params.getActivity(), params.getSkipView(), params.getAdId(),
                listener, params.getAdTimeout() * 1000); // 超时时间，单位毫秒
        adInfo.setObject(splashAd);
        // fetchAdOnly loads without displaying; when caching is off, display happens in onADLoaded
        // through showAd.
        splashAd.fetchAdOnly();
    }

    @Override
    public void loadVideoAd(AdInfoModel adInfo, AdCallback callback) {
    }

    @Override
    public boolean isExpired(AdInfoModel adInfo) {
        // Expiry is decided by the shared AdProviderHelper for this provider, and the result
        // callbacks of the interstitial, feed and splash loads check it first.
        return AdProviderHelper.isExpired(this, adInfo);
    }
}
