/*
 * Routes an ad request first to a provider chosen by union name, then to a load method chosen by
 * ad position, and reuses a cached ad when one exists. requestAd maps the union to a provider and
 * wraps the callback in AdCallbackWrapper. loadAd checks AdCache and, on a miss, dispatches either
 * directly or inside an RxJava Observable with a timeout. dispatchByPosition then picks the
 * splash, interstitial, reward, video or feed load by the position string.
 */
package app.ad.load;

import android.text.TextUtils;
import android.view.View;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.adlib.widget.AdCustomerTemplateView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import adsdk.core.api.AdCallback;
import adsdk.core.api.AdProvider;
import adsdk.core.cache.AdCache;
import ad.loader.ChuanshanjiaAdLoader;
import app.ad.provider.baiqingteng.BaiqingtengAdLoader;
import app.ad.provider.kuaishou.KuaishouAdProvider;
import adsdk.core.union.NoFillAdProvider;
import app.ad.union.UnionAdLoader;
import adsdk.core.util.AdLog;
import adsdk.core.wrapper.AdCallbackWrapper;

/**
 * 广告调度器
 */
public class AdDispatcher {

    /**
     * This is the entry that the timed path in loadAd calls from inside the Observable.
     */
    public static void dispatch(final AdInfoModel adInfoModel, final AdProvider adProvider, final AdCallback adCallback) {
        dispatchByPosition(adInfoModel, adProvider, adCallback);
    }

    public static void dispatchByPosition(AdInfoModel adInfoModel, AdProvider adProvider, AdCallback adCallback) {
        // Assumes non-null request params and position; loadAd checks both before reaching here.
        String adPosition = adInfoModel.getAdRequestParams().getAdPosition();
        // Order matters. A position containing "kp" always goes to splash, even if it also
        // contains "video_ad". "cp" must match exactly. The reward flag or one of four exact names
        // is checked before the "video_ad" substring, and anything else is feed. For example,
        // "home_video_ad" gives loadVideoAd, while "cp_home" gives loadFeedAd.
        if (adPosition.contains("kp")) {
            //开屏
            adProvider.loadSplashAd(adInfoModel, adCallback);
        } else if (TextUtils.equals("cp", adPosition)) {
            //插屏
            adProvider.loadInterstitialAd(adInfoModel, adCallback);
        } else if (adInfoModel.getAdRequestParams().isRewardAd() || TextUtils.equals("fate_ad", adPosition) ||
                TextUtils.equals("jiegua", adPosition) || TextUtils.equals("jieqian", adPosition) || TextUtils.equals("jiemeng", adPosition)) {
            //奖励激励广告
            adProvider.loadRewardAd(adInfoModel, adCallback);
        } else if (adPosition.contains("video_ad")) {
            //视频
            adProvider.loadVideoAd(adInfoModel, adCallback);
        } else {
            //信息流
            adProvider.loadFeedAd(adInfoModel, adCallback);
        }
    }


    /**
     * 根据广告位加载广告，优先使用缓存
     */
    public static void loadAd(final AdInfoModel adInfoModel, final AdProvider adProvider, final AdCallback adCallback, boolean shouldTimeOut) {
        // A null model, null params or empty position returns silently without calling the
        // callback.
        if (adInfoModel == null) {
            return;
        }
        AdRequestParams adRequestParams = adInfoModel.getAdRequestParams();
        if (adRequestParams == null) {
            return;
        }
        final String adPosition = adRequestParams.getAdPosition();
        if (TextUtils.isEmpty(adPosition)) {
            return;
        }
        // On a hit, a request that is itself a cache request only logs and loads nothing. Any
        // other request consumes the cached entry.
        if (AdCache.hasCache(adPosition)) {

            if (adRequestParams.isCache()) {
                AdLog.log("已有缓存_" + adPosition);
            } else {
                AdCache.AdCacheEntry adCacheEntry = AdCache.getCache(adPosition);
                // Checked in order: a custom template view goes to setView; any other View goes to
                // setTemplateView unless the position starts with "video_ad". Only these two
                // branches remove the entry here. Activity ads are shown, and container ads are
                // attached to the request's container.
                if (adCacheEntry.getView() instanceof AdCustomerTemplateView) {
                    adInfoModel.setView((AdCustomerTemplateView) adCacheEntry.getView());
                    AdCache.removeCache(adPosition);
                } else if (adCacheEntry.getView() instanceof View && !adPosition.startsWith("video_ad")) {
                    adInfoModel.setTemplateView(adCacheEntry.getView());
                    AdCache.removeCache(adPosition);
                } else if (adCacheEntry.getActivityAd() != null) {
                    AdCache.showCachedAd(adPosition, adRequestParams.getActivity(), adCallback);
                } else if (adCacheEntry.getContainerAd() != null) {
                    AdCache.attachCachedAd(adPosition, adRequestParams.getViewContainer());
                }

                // The cached model takes the current request's params before onAdLoaded. If the
                // entry has no model, no onAdLoaded is sent.
                AdInfoModel cacheAdInfoModel = adCacheEntry.getAdInfoModel();
                if (cacheAdInfoModel != null) {
                    AdLog.logAd("本次从缓存中读取广告", cacheAdInfoModel);
                    cacheAdInfoModel.setAdRequestParams(adInfoModel.getAdRequestParams());
                    adCallback.onAdLoaded(cacheAdInfoModel);
                }
            }
        } else {
            // The timeout is in seconds and is applied only when shouldTimeOut is set and the
            // value is positive. For example, 3 means the stream errors if the callback signals
            // nothing through the emitter within 3 seconds.
            final int adTimeOut = adRequestParams.getAdTimeout();
            if (shouldTimeOut && adTimeOut > 0) {
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        // The emitter is handed to the callback before dispatching, so it is in
                        // place before any provider result can arrive.
                        adCallback.setEmitter(e);
                        dispatch(adInfoModel, adProvider, adCallback);
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                        .timeout(adTimeOut, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Object>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Object o) {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (adInfoModel != null) {
                                    adInfoModel.setTimeOut(true);
                                }
                                // The log guards against a null message, but the onAdError call
                                // below reads e.getMessage() directly.
                                AdLog.logAd("RxJava onError " + ((e != null && e.getMessage() != null) ? e.getMessage() : ""), adInfoModel);
                                if (adCallback != null) {
                                    adCallback.onAdError(adInfoModel, "appTimeOut", e.getMessage());
                                }
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            } else {
                // Without a timeout, dispatch runs synchronously on the calling thread.
                dispatchByPosition(adInfoModel, adProvider, adCallback);
            }
        }
    }


    /**
     * 分发广告请求给相应的广告商处理
     */
    public static void requestAd(AdRequestParams adRequestParams, String adPosition, AdInfoModel adInfoModel, AdCallback adCallback) {
        // Defaults to true; only the midassdk union turns it off.
        boolean shouldTimeOut = true;

        AdProvider adProvider = null;
        String adUnion = adRequestParams.getAdUnion();

        int type;
        // Mapping takes two steps: union string to type number, then type to provider. A switch on
        // a String throws NullPointerException if adUnion is null. An unknown union gets -1 and no
        // provider. The adPosition argument is used only for logging in this method.
        switch (adUnion) {
            case "chuanshanjia": {
                //穿山甲
                type = 0;
            }
            break;
            case "youlianghui": {
                //优量汇
                type = 1;
            }
            break;
            case "baiqingteng": {
                //百青藤
                type = 2;
            }
            break;
            case "midassdk": {
                //商业化
                type = 3;
            }
            break;
            case "kuaishou": {
                //快手
                type = 4;
            }
            break;
            case "mobtech": {
                //袤博
                type = 5;
            }
            break;
            default: {
                type = -1;
            }
        }

        switch (type) {
            case 0: {
                AdLog.log("穿山甲_广告准备请求拉取------" + adPosition);
                adProvider = new ChuanshanjiaAdLoader();
            }
            break;
            case 1: {
                AdLog.log("优量汇_广告准备请求拉取------" + adPosition);
                adProvider = new UnionAdLoader();
            }
            break;
            case 2: {
                AdLog.log("百青藤_广告准备请求拉取------" + adPosition);
                adProvider = new BaiqingtengAdLoader();
            }
            break;
            case 3: {
                AdLog.log("商业化_广告准备请求拉取------" + adPosition);
                shouldTimeOut = false;
                // midassdk and mobtech both use NoFillAdProvider, but only midassdk skips the
                // timeout.
                adProvider = new NoFillAdProvider();
            }
            break;
            case 4: {
                AdLog.log("快手_广告准备请求拉取--------" + adPosition);
                adProvider = new KuaishouAdProvider();
            }
            break;
            case 5: {
                AdLog.log("袤博_广告准备请求拉取--------" + adPosition);
                adProvider = new NoFillAdProvider();
            }
            break;
        }
        // Only a found provider gets the wrapped callback. An unknown union reports -999 straight
        // to the original callback.
        if (adProvider != null) {
            loadAd(adInfoModel, adProvider, new AdCallbackWrapper(adCallback), shouldTimeOut);
        } else {
            adCallback.onAdError(adInfoModel, "-999", "没有当前联盟");
        }
    }

}
