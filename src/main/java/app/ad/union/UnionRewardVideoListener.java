/*
 * Handles reward video events for one request and, when caching is on, also serves as the cache
 * record: onADLoad puts this listener into AdCache, and show later plays the kept video. The
 * fields are public and mutable, and show replaces the model and callback so that events of a
 * cached ad reach whoever shows it. Load and error results are dropped once the model reports a
 * timeout.
 */
package app.ad.union;

import android.app.Activity;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import adsdk.core.cache.AdCache;
import adsdk.core.api.AdCallback;
import adsdk.core.util.AdLog;

public class UnionRewardVideoListener implements RewardVideoADListener {
    public AdInfoModel adInfo;
    public AdCallback callback;
    public RewardVideoAD videoAd;

    public boolean cacheEnabled;

    public UnionRewardVideoListener(AdInfoModel adInfoModel, boolean cacheEnabled, AdCallback callback) {
        this.adInfo = adInfoModel;
        this.cacheEnabled = cacheEnabled;
        this.callback = callback;
    }

    /**
     * Plays nothing unless onADLoad ran with caching on, since only that path sets videoAd.
     */
    public void show(Activity activity, AdInfoModel adInfo, AdCallback callback) {
        this.adInfo = adInfo;
        this.callback = callback;

        if (videoAd != null) {
            videoAd.showAD(activity);
        }
    }

    /**
     * 广告加载成功的回调
     */
    @Override
    public void onADLoad() {
        if (isExpired(adInfo)) {
            return;
        }
        if (callback != null) {
            callback.onRequestFinished();
        }
        if (adInfo != null && adInfo.getAdRequestParams() != null) {
            AdRequestParams params = adInfo.getAdRequestParams();
            if (params == null) {
                return;
            }
            // A missing, finishing or destroyed activity ends the handling here, so no caching,
            // showing or onAdLoaded happens.
            if (params.getActivity() == null || params.getActivity().isFinishing() || params.getActivity().isDestroyed()) {
                return;
            }
            Object o = adInfo.getObject();
            if (o instanceof RewardVideoAD) {
                RewardVideoAD ad = ((RewardVideoAD) o);
                // With caching on, the video is kept on this listener and the listener itself
                // becomes the cache entry; otherwise the video plays at once in the request's
                // activity.
                if (cacheEnabled) {
                    AdLog.log("优量汇_激励视频广告拉取成功,已缓存到app");
                    this.videoAd = ad;
                    AdCache.AdCacheEntry cacheEntry = new AdCache.AdCacheEntry();
                    cacheEntry.setRewardVideoListener(this);
                    AdCache.put(adInfo, cacheEntry);
                } else {
                    AdLog.log("优量汇_激励视频广告拉取成功");
                    ad.showAD(params.getActivity());
                }
            }
            // onAdLoaded is reported in both branches, after the ad has been either cached or
            // shown.
            if (callback != null) {
                callback.onAdLoaded(adInfo);
            }
        }
    }

    /**
     * 广告素材加载到内存的回调
     */
    @Override
    public void onVideoCached() {
    }

    /**
     * 广告页面曝光回调
     */
    @Override
    public void onADShow() {
        AdLog.log("优量汇_激励视频广告曝光");
        if (callback != null) {
            callback.onAdExposed(adInfo);
        }
    }

    /**
     * 广告曝光时的回调
     */
    @Override
    public void onADExpose() {

    }

    /**
     * 激励视频触发激励
     */
    @Override
    public void onReward() {

    }

    /**
     * 广告点击的回调
     */
    @Override
    public void onADClick() {
        AdLog.log("优量汇_激励视频广告点击");
        if (callback != null) {
            callback.onAdClicked(adInfo);
        }
    }

    /**
     * 激励视频播放完毕时的回调
     */
    @Override
    public void onVideoComplete() {
        AdLog.log("优量汇_激励视频广告播放完成");
        if (callback != null) {
            callback.onVideoCompleted(adInfo);
        }
    }

    /**
     * 广告关闭的回调
     */
    @Override
    public void onADClose() {
        AdLog.log("优量汇_激励视频广告关闭");
        if (callback != null) {
            callback.onAdClosed(adInfo, null);
        }
    }

    /**
     * 广告源返回的错误回调
     */
    @Override
    public void onError(AdError error) {
        if (isExpired(adInfo)) {
            return;
        }
        // With no callback nothing is logged or reported; otherwise onRequestFinished always comes
        // before onAdError.
        if (callback != null) {
            AdLog.log("优量汇_激励视频广告拉取失败");
            callback.onRequestFinished();
            callback.onAdError(adInfo, "" + error.getErrorCode(), error.getErrorMsg());
        }
    }

    /**
     * Uses the model's own timeout flag instead of the provider-level check; a null model counts
     * as not expired, so its events still go through.
     */
    private boolean isExpired(AdInfoModel adInfo) {
        return adInfo != null && adInfo.isTimeOut();
    }
}
