package adsdk.core.cache;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.adlib.model.AdInfoModel;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.splash.SplashAD;

import java.util.HashMap;
import java.util.Map;

import ad.loader.ChuanshanjiaAdLoader;
import adsdk.core.api.AdCallback;
import app.ad.union.UnionRewardVideoListener;

/**
 * 广告缓存: at most one loaded ad per position (the key is the request's position), kept by a
 * load that asked to be cached and handed to the next request for that position. An entry holds a
 * view, or an ad shown over an activity (reward videos), or an ad shown into a container (a GDT
 * splash).
 */
public class AdCache {
    private static final Map<String, AdCacheEntry> CACHE = new HashMap<>();

    public static synchronized boolean hasCache(String adPosition) {
        return CACHE.containsKey(adPosition);
    }

    public static synchronized AdCacheEntry getCache(String adPosition) {
        return CACHE.get(adPosition);
    }

    public static synchronized void removeCache(String adPosition) {
        CACHE.remove(adPosition);
    }

    public static synchronized void clearAll() {
        CACHE.clear();
    }

    public static synchronized void putCache(AdInfoModel adInfoModel, AdCacheEntry entry) {
        entry.adInfoModel = adInfoModel;
        CACHE.put(adInfoModel.getAdRequestParams().getAdPosition(), entry);
    }

    public static void store(AdInfoModel adInfoModel, AdCacheEntry entry) {
        putCache(adInfoModel, entry);
    }

    public static void put(AdInfoModel adInfoModel, AdCacheEntry entry) {
        putCache(adInfoModel, entry);
    }

    /** Shows the position's cached reward video over the activity, its events going to the callback. */
    public static void showCachedAd(String adPosition, Activity activity, AdCallback adCallback) {
        AdCacheEntry entry;
        synchronized (AdCache.class) {
            entry = CACHE.remove(adPosition);
        }
        if (entry == null) {
            return;
        }
        Object activityAd = entry.getActivityAd();
        if (activityAd instanceof TTRewardVideoAd) {
            // A cached Pangle reward video was stored without a listener.
            ChuanshanjiaAdLoader.bindRewardListener((TTRewardVideoAd) activityAd, entry.adInfoModel, adCallback);
            ((TTRewardVideoAd) activityAd).showRewardVideoAd(activity);
        } else if (activityAd instanceof UnionRewardVideoListener) {
            ((UnionRewardVideoListener) activityAd).show(activity, entry.adInfoModel, adCallback);
        }
    }

    /** Shows the position's cached splash into the container. */
    public static void attachCachedAd(String adPosition, ViewGroup container) {
        AdCacheEntry entry;
        synchronized (AdCache.class) {
            entry = CACHE.remove(adPosition);
        }
        if (entry != null && entry.getContainerAd() instanceof SplashAD) {
            ((SplashAD) entry.getContainerAd()).showAd(container);
        }
    }

    public static class AdCacheEntry {
        private View view;
        private Object activityAd;
        private Object containerAd;
        private AdInfoModel adInfoModel;

        public AdCacheEntry() {
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        /** A view (template, draw or splash view) or an ad shown over an activity. */
        public void setAdObject(Object adObject) {
            if (adObject instanceof View) {
                view = (View) adObject;
            } else {
                activityAd = adObject;
            }
        }

        public void setSplashAd(SplashAD splashAd) {
            containerAd = splashAd;
        }

        public void setRewardVideoListener(UnionRewardVideoListener listener) {
            activityAd = listener;
        }

        public Object getActivityAd() {
            return activityAd;
        }

        public Object getContainerAd() {
            return containerAd;
        }

        public AdInfoModel getAdInfoModel() {
            return adInfoModel;
        }
    }
}
