/*
 * Drives an ad request from configuration to display for the view. showAd checks the parameters
 * and the global ad switch, then takes the position's config from TTAdManagerHolder or fetches it
 * first through the model. It then asks the model's frequency check whether the position may show.
 * An allowed request walks the position's ad sources in list order, moving to the next source
 * whenever the SDK reports a failure, and SDK events are passed on to the view. Server config is
 * split per position, stored in the holder and cached as JSON keyed by the requested list, and
 * that cache is read back when the request fails.
 */
package com.pelvivel.luck.calendar.app.module.ad.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.adlib.model.AdInfoModel;
import com.adlib.model.AdRequestParams;
import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.LogUtils;
import com.agile.frame.utils.SPUtils;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.app.config.TTAdManagerHolder;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.ad.bean.AdConfigEntity;
import com.pelvivel.luck.calendar.app.module.ad.mvp.contract.AdContract;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import ad.entry.AdSdk;
import adsdk.core.api.AdCallback;
import ad.entry.view.listener.AdCustomerListener;
import ad.entry.view.listener.AdTemplateLoadListener;

@ActivityScope
public class AdPresenter extends BasePresenter<AdContract.Model, AdContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    @Inject
    public AdPresenter(AdContract.Model model, AdContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 处理并分发缓存广告配置数据
     *
     * @param positionList
     */
    private void analysisAdConfigByCache(List<String> positionList) {
        // The cache key is the list's toString, such as "[cp, push]". A hit needs the same
        // positions in the same order as the request that wrote it; showAd's single-position fetch
        // uses a key like "[cp]".
        String config = SPUtils.getString(positionList.toString(), null);
        if (TextUtils.isEmpty(config)) {
            return;
        }
        // A malformed cache entry is printed and ignored, and the holder keeps whatever config it
        // already had.
        try {
            Type type = new TypeToken<Map<String,AdConfigEntity>>() {
            }.getType();
            Gson gson = new Gson();
            Map<String,AdConfigEntity> configMap = gson.fromJson(config, type);
            Set<String> keySet = configMap.keySet();
            if (!CollectionUtils.isEmpty(keySet)) {
                for (String adPosition : keySet) {
                    TTAdManagerHolder.setAdInfoByPosition(adPosition, configMap.get(adPosition));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分析，处理并分发广告配置
     *
     * @param positionList 请求的广告位列表
     * @param adConfigEntity 广告配置参数
     */
    private void analysisAdConfigByServer(List<String> positionList ,AdConfigEntity adConfigEntity) {
        // Groups the server's ad list by position. Each position gets its own fresh
        // AdConfigEntity, and every entry for that position is handed to it through setAdListBean.
        Map<String,AdConfigEntity> configMap = new HashMap<>();
        for (AdConfigEntity.AdListBean adListBean : adConfigEntity.getAdList()) {
            String adPosition = adListBean.getAdPosition();
            if (configMap.get(adPosition) == null) {
                AdConfigEntity adConfigEntityResult = new AdConfigEntity();
                adConfigEntityResult.setAdList(new ArrayList<AdConfigEntity.AdListBean>());
                configMap.put(adPosition, adConfigEntityResult);
            }
            AdConfigEntity entity = configMap.get(adPosition);

            //设置优先级Priority
            List<AdConfigEntity.AdListBean.AdsInfosBean> adsInfos = adListBean.getAdsInfos();
            // Priorities follow list order starting at 1. The first source is tried first by
            // requestAd and carries priority "1" into the SDK request; these numbers are also
            // saved in the JSON cache.
            for (int i = 1; i <= adsInfos.size(); i++) {
                AdConfigEntity.AdListBean.AdsInfosBean adsInfosBean = adsInfos.get(i - 1);
                adsInfosBean.setPriority(i);
            }

            if (entity != null) {
                entity.setAdListBean(adListBean);
            }

            // Stores the server's show count under the key AdModel reads for the frequency limit.
            // For example, 3 means three 8-hour slots per day.
            SPUtils.putInt(adPosition + "_frequency", adListBean.getShowTimes());
        }
        Set<String> keySet = configMap.keySet();
        // An empty ad list leaves the holder untouched and writes no cache, so any earlier cached
        // config for this list stays in place.
        if (!CollectionUtils.isEmpty(keySet)) {
            for (String adPosition : keySet) {
                TTAdManagerHolder.setAdInfoByPosition(adPosition,configMap.get(adPosition));
            }
            Gson gson = new Gson();
            String json = gson.toJson(configMap);
            SPUtils.putString(positionList.toString(), json);
        }
    }

    /**
     * 获取完广告配置
     */
    private void getAdConfigEnd(AdRequestParams adRequestParams) {
        // The view may be gone by the time the config request or the frequency check returns. In
        // that case this stops without any callback.
        if (mRootView == null) {
            return;
        }

        AdConfigEntity adInfoByPosition = TTAdManagerHolder.getAdInfoByPosition(adRequestParams);

        // A position with no config, no ad list or no source list fails at once with code "-1",
        // skipping the frequency check. An empty source list passes here and fails later in
        // requestAd.
        if (adInfoByPosition == null || adInfoByPosition.getAdListBean() == null || adInfoByPosition.getAdListBean().getAdsInfos() == null) {
            mRootView.onAdLoadFailed(adRequestParams.getAdPosition(), "-1","未获取到广告配置");
            return;
        }

        // The check answers on the main thread. No spreading parameter is passed for ad requests.
        mModel.frequencyAd(adRequestParams.getAdPosition(), null, (adPostion, spreadingParameter, isShow) -> {
            if (isShow) {
                // requestAd consumes its list with remove(0). It gets a copy so that the holder's
                // source list stays whole for later requests.
                List<AdConfigEntity.AdListBean.AdsInfosBean> copyToList = new ArrayList<AdConfigEntity.AdListBean.AdsInfosBean>();
                copyToList.addAll(adInfoByPosition.getAdListBean().getAdsInfos());
                requestAd(adRequestParams,copyToList);
            } else {
                mRootView.onAdLoadFailed(adRequestParams.getAdPosition(), "-1","广告次数被限制");
            }
        });
    }

    private void requestAd(AdRequestParams adRequestParams,List<AdConfigEntity.AdListBean.AdsInfosBean> adInfosBeans){
        // A missing view, or an activity that is finishing or destroyed, ends the chain of sources
        // silently with no failure callback.
        if (mRootView == null || adRequestParams == null || adRequestParams.getActivity() == null || adRequestParams.getActivity().isFinishing() || adRequestParams.getActivity().isDestroyed()){
            return;
        }


        // Reached when the config had no sources or when every source has failed. Either way the
        // view gets a single failure.
        if (adInfosBeans == null || adInfosBeans.size() == 0) {
            mRootView.onAdLoadFailed(adRequestParams.getAdPosition(), "-1","没有广告");
            return;
        }

        // Taking the head shrinks the shared list, so the retry from onAdFailed moves on to the
        // next source. With sources A, B, C, a failed A leaves B, C.
        AdConfigEntity.AdListBean.AdsInfosBean adInfosBean = adInfosBeans.remove(0);

        Activity activity = adRequestParams.getActivity();
        String adPosition = adRequestParams.getAdPosition();
        int index = adRequestParams.getIndex();
        View skipView = adRequestParams.getSkipView();
        AdCustomerListener adCustomerViewListener = adRequestParams.getAdCustomerViewListener();
        AdTemplateLoadListener adTemplateLoadListener = adRequestParams.getAdTemplateLoadListener();
        ViewGroup viewContainer = adRequestParams.getViewContainer();


        String adId = adInfosBean.getAdId();
        String eventName = adRequestParams.getEventName();
        if (TextUtils.isEmpty(eventName)) {
            eventName = TTAdManagerHolder.getEventNameByPosition(adPosition);
        }
        int adsTimeout = adInfosBean.getAdsTimeout();
        String adUnion = adInfosBean.getAdUnion();
        String adsAppId = adInfosBean.getAdsAppId();
        String priority = adInfosBean.getPriority() + "";

        // Per-source fields (id, union, app id, timeout, priority) come from the chosen entry.
        // Everything else is copied from the caller's parameters, and self-render caching is
        // always off.
        AdRequestParams adRequestParamsThis = new AdRequestParams(new AdRequestParams.Builder()
                .setActivity(activity)
                .setAdId(adId)
                .setEventName(eventName)
                .setAdPosition(adPosition)
                .setAdTimeout(adsTimeout)
                .setAdUnion(adUnion)
                .setAppId(adsAppId)
                .setViewContainer(viewContainer)
                .setNeedSelfRenderCache(false)
                .setSkipView(skipView)
                .setIndex(index)
                .setRequestTimestamp(adRequestParams.getRequestTimestamp())
                .setCache(adRequestParams.isCache())
                .setVideoWidth(adRequestParams.getVideoWidth())
                .setSkipSwitch(adRequestParams.isSkipSwitch())
                .setIsRewardAd(adRequestParams.isRewardAd())
                .setAdCustomerViewListener(adCustomerViewListener)
                .setAdTemplateLoadListener(adTemplateLoadListener)
                .setPriority(priority)
        );

        requestAdDispatcher(adRequestParamsThis,adInfosBeans);
    }


    private void requestAdDispatcher(AdRequestParams adRequestParamsThis,List<AdConfigEntity.AdListBean.AdsInfosBean> adInfosBeans) {
        AdSdk.loadAd(adRequestParamsThis, new AdCallback() {

            @Override
            public void onAdFailed(AdInfoModel adInfoModel, String errorCode, String errorMsg) {
                // A failed source falls through to the next one in the same list. requestAd checks
                // the view and the activity again before trying it.
                requestAd(adRequestParamsThis,adInfosBeans);
            }

            @Override
            public void onAdShow(AdInfoModel adInfoModel) {
                super.onAdShow(adInfoModel);
                if (mRootView == null || adInfoModel == null || adInfoModel.getAdRequestParams() == null) {
                    return;
                }
                // The show is recorded when the ad is shown, not when it loads, so a loaded ad
                // that never appears does not use up the current slot.
                mModel.savefrequencyAdConfig(adInfoModel.getAdRequestParams().getAdPosition());
            }

            @Override
            public void onAdVideoComplete(AdInfoModel adInfoModel) {
                super.onAdVideoComplete(adInfoModel);
                if (mRootView == null) {
                    return;
                }
                mRootView.onAdVideoComplete(adInfoModel);
            }

            @Override
            public void onAdLoaded(AdInfoModel adInfoModel) {
                super.onAdLoaded(adInfoModel);
                if (mRootView == null || adInfoModel == null) {
                    return;
                }

                if (adInfoModel.isCache()) {
                    //缓存的，不进行广告加载回调
                    return;
                }

                //广告加载回调
                mRootView.onAdLoadSuccess(adInfoModel);
            }

            @Override
            public <T> void onAdClosed(AdInfoModel adInfoModel, T t) {
                super.onAdClosed(adInfoModel, t);
                if (mRootView == null) {
                    return;
                }
                mRootView.onAdClosed(adInfoModel);
            }

            @Override
            public void onAdClicked(AdInfoModel adInfoModel) {
                super.onAdClicked(adInfoModel);
                if (mRootView == null) {
                    return;
                }
                mRootView.onAdClicked(adInfoModel);
            }

            @Override
            public void onAdTick(long millis) {
                super.onAdTick(millis);
                if (mRootView == null) {
                    return;
                }
                //广告计时回调
                mRootView.onAdTick(millis);
            }
        });
    }



    /**
     * 获取服务端广告配置
     * @param positionList
     */
    public void getAdConfig(List<String> positionList ) {
        // Preloads config for the given positions without showing anything. No request parameters
        // are needed because isLoadThenShow is false.
        getAdConfig(null,positionList,false);
    }


    @Override
    public void onDestroy() {
        // Releases the injected helpers after the base presenter's own teardown.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }


    public void showAd(AdRequestParams adRequestParams){
        if (TextUtils.isEmpty(adRequestParams.getAdPosition()) || adRequestParams.getActivity() == null) {
            LogUtils.d(TAG, "!--->Ad--showAd---Ad params error !");
            mRootView.onAdLoadFailed(adRequestParams.getAdPosition(), "-1","请求广告参数错误");
            return;
        }

        // The global ad switch blocks every request unless the caller sets skipSwitch, which lets
        // the request through even with ads switched off.
        boolean adSwitch = BaseAppConfig.getAdSwitch();
        if(!adSwitch && !adRequestParams.isSkipSwitch()){
            LogUtils.d(TAG, "!--->Ad--showAd---No Ad config !");
            mRootView.onAdLoadFailed(adRequestParams.getAdPosition(), "-1","没有配置广告");
            return;
        }

        AdConfigEntity adInfoByPosition = TTAdManagerHolder.getAdInfoByPosition(adRequestParams);
        if (adInfoByPosition != null ) {
            getAdConfigEnd(adRequestParams);//广告加载流程从本地配置列表开始
        } else {
            getAdConfig(adRequestParams,Arrays.asList(adRequestParams.getAdPosition()),true);//广告加载流程从初始化广告配置开始
        }
    }

    private void getAdConfig(AdRequestParams adRequestParams ,List<String> positionList ,boolean isLoadThenShow) {
        // The request runs on io, and its result is handled on the main thread, where the holder,
        // the cache and the view are updated.
        mModel.requestAdId(positionList).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ErrorHandleSubscriber<BaseResponse<AdConfigEntity>>(mErrorHandler) {
                @Override
                public void onNext(BaseResponse<AdConfigEntity> resp) {
                    // If the view is gone, the response is dropped without updating the holder or
                    // the cache.
                    if (mRootView == null) {
                        return;
                    }
                    // A response that is missing, unsuccessful or empty falls back to the cached
                    // config, yet onAdIdInitComplete still reports true.
                    if (resp == null || !resp.isSuccess() || resp.getData() == null) {
                        analysisAdConfigByCache(positionList);
                    } else {
                        analysisAdConfigByServer(positionList, resp.getData());
                    }
                    mRootView.onAdIdInitComplete(true);
                    if (isLoadThenShow) {
                        getAdConfigEnd(adRequestParams);//未获取到初始化配置，广告加载流程从初始化配置结束开始
                    }

                }
                @Override
                public void onError(Throwable t) {
                    // On a network error the cached config is used and the view is told false.
                    // getAdConfigEnd then reports a failure itself if the cache held nothing for
                    // the position.
                    analysisAdConfigByCache(positionList);//从缓存中拿广告配置
                    if (mRootView != null) {
                        mRootView.onAdIdInitComplete(false);
                    }
                    if (isLoadThenShow) {
                        getAdConfigEnd(adRequestParams);//从缓存中拿到配置后，继续广告加载流程
                    }
                }
            });
    }

}
