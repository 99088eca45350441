/*
 * Drives a weather home screen. It fetches one grouped weather response for a followed city,
 * decodes its alert, 72-hour, 16-day and living-index blocks, caches the decoded text and hands
 * the view an eight-item list in a fixed order, flagged true. When the request or parsing fails,
 * it rebuilds the same list from the caches and flags it false. Location results pass from
 * dealLocationSuccess to requestAreaCode to parseAreaCode, which reconciles the located city with
 * the stored followed and default cities and may upload the position. Other methods fetch the
 * forecast video, minute-level rain, speech audio, operation info and news stream types, and
 * report to the view only while it is attached.
 */
package com.pelvivel.jk.weather.main.fragment.mvp.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.agile.frame.app.BaseApplication;
import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.CollectionUtils;
import com.agile.frame.utils.RxLifecycleUtils;
import com.agile.frame.utils.ToastUtils;
import com.pelvivel.luck.calendar.app.R;
import com.pelvivel.jk.weather.base.response.AreaCodeResponse;
import com.pelvivel.jk.weather.base.response.BaseResponse;
import com.pelvivel.jk.weather.base.response.WeatherResponeUtils;
import com.pelvivel.jk.weather.constant.RequestTry;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.db.entity.LocationCityInfo;
import com.pelvivel.jk.weather.jpush.entitys.WarnWeatherPushEntity;
import com.pelvivel.jk.weather.main.bean.Days16Bean;
import com.pelvivel.jk.weather.main.bean.Hours72Bean;
import com.pelvivel.jk.weather.main.bean.LivingEntity;
import com.pelvivel.jk.weather.main.bean.SpeechAudioEntity;
import com.pelvivel.jk.weather.main.bean.WeatherBean;
import com.pelvivel.jk.weather.main.bean.item.AdWeather15DaysDown;
import com.pelvivel.jk.weather.main.bean.item.AdWeather24HourDown;
import com.pelvivel.jk.weather.main.bean.item.CommItemBean;
import com.pelvivel.jk.weather.main.bean.item.Days16ItemBean;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.jk.weather.main.bean.item.Hours72ItemBean;
import com.pelvivel.jk.weather.main.bean.item.LivingItemBean;
import com.pelvivel.jk.weather.main.bean.item.LivingOperateItemBean;
import com.pelvivel.jk.weather.main.bean.item.WeatherVideoItemBean;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.events.LocationCompleteEvent;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.jk.weather.modules.waterDetail.mvp.entity.WaterEntity;
import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsDelegate;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsStreamTypeModel;
import com.pelvivel.luck.calendar.app.module.home.handler.NewsModelFactory;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamTypes;
import com.pelvivel.luck.calendar.app.utils.AssetsJsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xiaoniu.statistic.ApiErrorStatisticUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import lib.common.core.utils.DateUtils;
import lib.common.core.utils.Logger;
import com.base.android.storage.PreferenceUtils;
import common.weather.module.core.DefaultCitySettings;
import app.helper.AttentionCityManager;
import app.helper.RealTimeWeatherHelper;
import app.helper.SwitchState;
import app.helper.VoiceBroadcastAssembler;
import lib.shared.weather.core.data.callback.Days16Callback;
import lib.shared.weather.core.data.callback.Hours72Callback;
import app.module.weather.WeatherRepository;
import app.suite.weather.core.ui.home.mvp.contract.WeatherContract.WeatherContractModel;
import app.suite.weather.core.ui.home.mvp.contract.WeatherContract.WeatherView;
import lib.weather.app.shared.utils.DeviceIdProvider;
import lib.weather.app.shared.utils.PreferenceCache;
import lib.shared.weather.core.util.ResponseDecoder;
import common.weather.module.core.utils.cache.AlertUtils;
import app.utils.area.AreaCodeUtils;
import common.weather.module.core.utils.cache.CacheUtils;
import lib.shared.weather.core.util.cache.CityCacheUtils;
import lib.shared.weather.core.util.cache.LocationUtils;
import common.weather.module.core.utils.report.DaysReporter;
import common.weather.module.core.voice.VoicePlayer;
import common.weather.module.core.widget.dialog.LoadingView;

/**
 * Activity-scoped presenter. mModel and mRootView are inherited from BasePresenter, and the null
 * checks on them throughout guard against results that arrive after the view or model has gone.
 */
@ActivityScope
public class WeatherPresenter extends BasePresenter<WeatherContractModel, WeatherView> {
    /**
     * Handed to every ErrorHandleSubscriber below. onDestroy clears it, and from then on
     * uploadPositionCity and requestMinutelyRain return early because they test it for null.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public Application mApplication;

    /**
     * Shared instance used for the upload body, the forecast-video cache and speech parsing. Some
     * methods create their own local Gson instead.
     */
    public Gson gson = new Gson();
    /**
     * Shared video item. The forecast methods write into it and parseWeatherData appends this same
     * object, so a list built from network data carries the latest forecast. The two cache
     * builders add a fresh, empty WeatherVideoItemBean instead.
     */
    public WeatherVideoItemBean videoItemBean = new WeatherVideoItemBean();
    public volatile boolean assemble = false;
    /**
     * Attached to every LivingItemBean this presenter builds. It is public and not assigned in
     * this class, so it stays null until a caller sets it.
     */
    public List<OperationBean> operationBeanList;

    /**
     * Passed unchanged into the AdWeather24HourDown and AdWeather15DaysDown items of each list
     * built here. Until the setters run, those items are built around null.
     */
    public View mAd24HourDownView;
    public View mAd15DaysDownView;

    /**
     * Returns whatever VoicePlayer reports for stopping the playback tied to this animation.
     */
    public boolean stopVoice(AnimationDrawable mVoiceAnim) {
        return VoicePlayer.stopVoice(mVoiceAnim);
    }

    /**
     * Forwards playback to VoicePlayer together with the animation to run and the background audio
     * descriptor.
     */
    public void voicePlay(@NonNull SpeechAudioEntity entity, AnimationDrawable animVoicePlay,
                    AssetFileDescriptor voiceBg) {
        VoicePlayer.playVoice(entity, animVoicePlay, voiceBg);
    }

    /**
     * 存放loading
     */
    public LoadingView mLoadingView = new LoadingView();

    /**
     * Created once, when the presenter is constructed, and used only by requestStreamTypes.
     */
    public INewsDelegate iNewsDelegate = NewsModelFactory.newInstance().create();

    @Inject
    public WeatherPresenter(WeatherContractModel model, WeatherView rootView) {
        super(model, rootView);
    }

    /**
     * 请求天气数据
     */
    public void requestWeatherData(AttentionCityEntity cityEntity, String source) {
        // With no model or no city the method returns silently, and not even the cache fallback
        // runs.
        if (mModel == null || cityEntity == null) return;
        final String areaCode = cityEntity.getAreaCode();
        String tempCity = cityEntity.getDistrict();
        // The district wins over the city name. For example, an empty district with city name "X"
        // gives "X". The area code and name are captured as finals so the retry and cache
        // fallbacks reuse them.
        final String cityName = TextUtils.isEmpty(tempCity) ? cityEntity.getCityName() : tempCity;
        Logger.info(TAG, "!--->requestWeatherData---finalCityName:" + cityName + "; keys:" + source);
        // RetryWithDelay(1, 1) re-subscribes once after one second on a transport error before
        // onError runs. observeOn moves the results to the main thread so the view can be touched.
        mModel.requestWeatherGroupData(cityEntity, source)
                .retryWhen(new RetryWithDelay(1, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<WeatherBean>>(mErrorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        Logger.error(TAG, "!--->请求天气数据接口失败...");
                        if (mRootView != null) {
                            mRootView.onResponseData(null, false);
                        }
                        doCacheData(areaCode, cityName);
                    }

                    @Override
                    public void onNext(BaseResponse<WeatherBean> response) {
                        // A null response or detached view skips parsing. doCacheData returns at
                        // once when the view is gone, so in that case nothing reaches the screen.
                        if (response == null || mRootView == null) {
                            if (mRootView != null) {
                                mRootView.onResponseData(null, false);
                            }
                            doCacheData(areaCode, cityName);
                            return;
                        }
                        try {
                            // Non-success status and null data are turned into exceptions so they
                            // share the retry handling in the catch block with parse failures.
                            if (!response.isSuccess()) {
                                throw new RuntimeException("服务端返回状态码异常");
                            }
                            WeatherBean bean = response.getData();
                            if (bean == null) {
                                throw new RuntimeException("获取服务端数据异常");
                            }
                            parseWeatherData(bean, areaCode, cityName);
                            // A complete parse resets the counter, so the next failure gets one
                            // retry again.
                            RequestTry.REQUEST_WEATHER_COUNT = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                            // REQUEST_WEATHER_COUNT is static, so the count is shared by every
                            // request made here and is not kept per city. Trace: the first failure
                            // raises it to 1, which is <= 1, so the request is repeated. A second
                            // failure raises it to 2, which resets it to 0 and falls back to the
                            // cache.
                            RequestTry.REQUEST_WEATHER_COUNT++;
                            Logger.error(TAG, "!--->requestWeatherData--数据失败 重试第 " + RequestTry.REQUEST_WEATHER_COUNT + " 次");
                            // Reported on every failed attempt, the retried one included.
                            ApiErrorStatisticUtil.errorMsg("天气数据16day72hour", "4444");
                            if (RequestTry.REQUEST_WEATHER_COUNT <= 1) {
                                // Issues a new network request for the same city and source. It is
                                // not a re-parse of the response already received.
                                requestWeatherData(cityEntity, source);
                            } else {
                                RequestTry.REQUEST_WEATHER_COUNT = 0;
                                Logger.error(TAG, "!--->requestWeatherData---解析天气数据失败...");
                                if (mRootView != null) {
                                    mRootView.onResponseData(null, false);
                                }
                                doCacheData(areaCode, cityName);
                            }
                        }
                    }
                });
    }

    /**
     * 解析天气数据
     */
    private void parseWeatherData(WeatherBean model, String areaCode, String cityName) {
        // The activity may stay null here. The realtime loader and the repository calls receive it
        // as it is.
        Activity activity = null;
        if (mRootView != null) {
            activity = mRootView.getActivity();
        }

        List<CommItemBean> items = new ArrayList<>();
        HomeItemBean homeItemBean = new HomeItemBean();
        homeItemBean.isNetData = true;
        RealTimeWeatherBean realTimeBean;
        // Realtime data is loaded through RealTimeWeatherHelper for this area code. The realTime
        // block of this response is decoded only by doRealTimeData.
        realTimeBean = RealTimeWeatherHelper.loadRealTimeWeather(activity, areaCode, cityName);

        String temperature = "";
        if (realTimeBean != null) {
            // Marks whether the realtime entry belongs to the located city and, for the default
            // city, saves it through CityCacheUtils. temperature stays empty when there is no
            // realtime data and is passed on to the 16-day loader.
            AttentionCityEntity cityEntity = AttentionCityHelper.queryAttentionCityByAreaCode(areaCode);
            if (cityEntity != null) {
                realTimeBean.setIsLoactionCity(cityEntity.isPositionCity());
            }
            temperature = realTimeBean.getTemperature() + "";

            boolean defaultCity = cityEntity != null && cityEntity.isDefaultCity();
            if (defaultCity) {
                CityCacheUtils.saveDefaultCity(realTimeBean);
            }
        }

        // Must run before doAlertWarning, which overwrites the stored alert. Comparing afterwards
        // would always find the new content equal to itself. invalidate is true when the stored
        // encoded alert equals the new encoded content.
        boolean alertInvalidate = false;
        if (model.alertInfo != null) {
            String alertStr = AlertUtils.readAlert(areaCode);
            alertInvalidate = alertStr.equals(model.alertInfo.content);
        }
        // Null when the response has no alert, the alert content is empty, or it decodes to
        // nothing.
        ArrayList<WarnWeatherPushEntity> warnList = doAlertWarning(model, areaCode);

        homeItemBean.areaCode = areaCode;
        homeItemBean.cityName = cityName;
        homeItemBean.warnList = warnList;
        homeItemBean.realTime = realTimeBean;
        homeItemBean.invalidate = alertInvalidate;

        // The item is added to the list by reference, so whatever the callbacks assign lands on
        // the object the view receives.
        final Hours72ItemBean hour72Item = new Hours72ItemBean();
        hour72Item.areaCode = areaCode;
        do72Hours(model, realTimeBean, areaCode, new Hours72Callback() {
            @Override
            public void onHours72Loaded(ArrayList<Hours72Bean.HoursEntity> data) {
                if (hour72Item != null) {
                    hour72Item.hour72Data = data;
                }
            }

            @Override
            public void onHours24Loaded(ArrayList<Hours72Bean.HoursEntity> data) {
                if (hour72Item != null) {
                    hour72Item.hour24Data = data;
                }
            }
        });

        final Days16ItemBean days16Item = new Days16ItemBean();
        days16Item.areaCode = areaCode;
        days16Item.cityName = cityName;
        // The realtime temperature string is passed to the repository together with the decoded
        // 16-day text.
        do16Days(model, areaCode, temperature, new Days16Callback() {
            @Override
            public void onDay16Loaded(ArrayList<Days16Bean.DaysEntity> data) {
                days16Item.day16List = data;
                // Reports the size of the 16-day list for this area code whenever the activity is
                // present.
                if (mRootView.getActivity() != null) {
                    DaysReporter.getInstance(mRootView.getActivity())
                            .reportDays16(days16Item.day16List.size(), areaCode);
                }
            }

            @Override
            public void onDay2Loaded(ArrayList<Days16Bean.DaysEntity> data) {
                // In this path the two-day list goes to homeItemBean.day2List. refreshCacheDays16
                // puts it on the 16-day item instead.
                if (homeItemBean != null) {
                    homeItemBean.day2List = data;
                }
            }
        });

        LivingItemBean livingItem = new LivingItemBean();
        livingItem.operation = operationBeanList;
        // doLiving also caches the decoded living block. It returns null when the context or block
        // is missing, which leaves livingList null.
        livingItem.livingList = doLiving(mRootView.getActivity(), model.living);

        LivingOperateItemBean livingOperateItem = new LivingOperateItemBean();

        // Eight items in a fixed order: home, hours, 24-hour ad, days, 15-day ad, living, living
        // operation, video. The cache builders use the same order, so position-based view code
        // sees the same layout for both sources.
        items.add(homeItemBean);
        items.add(hour72Item);
        items.add(new AdWeather24HourDown(mAd24HourDownView));
        items.add(days16Item);
        items.add(new AdWeather15DaysDown(mAd15DaysDownView));
        items.add(livingItem);
        items.add(livingOperateItem);
        items.add(videoItemBean);

        Logger.info(TAG, "!--->parseWeatherData---927-----");
        if (mRootView != null) {
            // true marks a list built from a fresh response. homeItemBean.isNetData is set true
            // only in this method.
            mRootView.onResponseData(items, true);
        }


    }

    /**
     * 解析16天预报数据
     */
    private void do16Days(WeatherBean bean, final String areaCode, String temperature, Days16Callback callback) {
        // Without a view or activity, neither the cache nor the callback is touched, so days16Item
        // keeps a null list. Decoded network content is saved before use. When the response has no
        // 16-day block, the previously cached text is loaded instead.
        if (mRootView == null || mRootView.getActivity() == null) return;
        String source;
        if (bean.sixteenDay != null) {
            source = ResponseDecoder.decode(bean.sixteenDay.content);
            CacheUtils.save16DaysCache(areaCode, source);
        } else {
            source = CacheUtils.read16DaysCache(areaCode);
        }
        WeatherRepository.load16Days(mRootView.getActivity(), source, callback, temperature);
    }

    /**
     * 解析16天预报数据
     */
    private void do16DaysCache(String areaCode, Days16Callback callback) {
        // Reads only the cache and passes an empty temperature. do16Days passes the realtime
        // temperature instead.
        if (mRootView == null) return;
        String source = CacheUtils.read16DaysCache(areaCode);
        WeatherRepository.load16Days(mRootView.getActivity(), source, callback, "");
    }

    /**
     * 解析72小时+24小时预报数据
     */
    private void do72Hours(WeatherBean model, RealTimeWeatherBean realTimeBean, final String areaCode, Hours72Callback callback) {
        // Same pattern as do16Days, but the text is cached through LocationUtils keyed by area
        // code. The realtime bean is passed on to load72Hours with the text.
        if (mRootView == null) return;
        String source = "";
        if (model.seventyTwoHours != null) {
            source = ResponseDecoder.decode(model.seventyTwoHours.content);
            LocationUtils.cacheValue(areaCode, source);
        } else {
            source = LocationUtils.readCacheValue("" + areaCode);
        }
        WeatherRepository.load72Hours(mRootView.getActivity(), realTimeBean, source, callback);
    }

    /**
     * 解析72小时+24小时预报数据
     */
    private void do72HoursCache(String areaCode, RealTimeWeatherBean realTimeBean, Hours72Callback callback) {
        // Cache-only counterpart of do72Hours, used by both cache builders. realTimeBean may be
        // null here when doCacheData found no cached realtime.
        if (mRootView == null) return;
        String source = LocationUtils.readCacheValue("" + areaCode);
        WeatherRepository.load72Hours(mRootView.getActivity(), realTimeBean, source, callback);
    }

    /**
     * 处理预警数据
     */
    private ArrayList<WarnWeatherPushEntity> doAlertWarning(WeatherBean model, String areaCode) {
        // The raw, still-encoded content is stored before decoding. The equality test in
        // parseWeatherData on the next response therefore compares encoded text with encoded text.
        if (model.alertInfo == null) return null;
        if (TextUtils.isEmpty(model.alertInfo.content)) return null;
        AlertUtils.saveAlert(areaCode, model.alertInfo.content);
        String source = ResponseDecoder.decode(model.alertInfo.content);
        if (TextUtils.isEmpty(source)) return null;
        return WeatherRepository.parseAlertWarning(source);
    }

    /**
     * 解析生活指数数据
     */
    public static List<LivingEntity> doLiving(Context mContext, WeatherBean.LivingBean living) {
        // Static, so it needs no presenter state. The decoded text is cached under
        // living.areaCode, the block's own area code, while the cache builders read it back by the
        // area code passed to them.
        if (mContext == null) return null;
        if (living == null) return null;
        if (TextUtils.isEmpty(living.content)) return null;
        String source = ResponseDecoder.decode(living.content);
        CacheUtils.saveLivingCache(living.areaCode, source);
        return WeatherRepository.parseLivingList(mContext, source);
    }

    /**
     * Decodes and parses the realtime block, stamps it with the request's area code, city name and
     * current time, and caches its Gson JSON through AreaCodeUtils. When the response has no
     * realtime block, it returns the cached realtime for the area instead.
     */
    private RealTimeWeatherBean doRealTimeData(WeatherBean response, String areaCode, String cityName) {
        if (mRootView == null) return null;
        WeatherBean.RealTimeBean realTimeRoot = response.realTime;
        if (realTimeRoot != null) {
            String source = ResponseDecoder.decode(realTimeRoot.content);
            RealTimeWeatherBean data = WeatherRepository.parseRealTimeWeather(mRootView.getActivity(), source);
            if (data != null) {
                data.areaCode = areaCode;
                data.cityName = cityName;
                data.publishTime = DateUtils.getNowTime();
            }
            //缓存本次拉取的实时天气数据
            Gson gson = new Gson();
            String realTime = gson.toJson(data);
            AreaCodeUtils.saveRealTimeCache(areaCode, realTime);
            return data;
        }
        return RealTimeWeatherHelper.loadRealTimeWeather(mRootView.getActivity(), areaCode, cityName);
    }

    /**
     * 下拉获取新areaCode
     *
     * @param locationCityInfo locationCityInfo
     */
    public void requestAreaCode(LocationCityInfo locationCityInfo) {
        // Resolves the coordinates to an area code. A transport error after one retry, a null or
        // non-success response, empty data or an unparseable payload each end in
        // updateLocationFailure.
        if (mModel == null) return;
        Logger.debug("dkk", "requestAreaCode    ");
        String longitude = locationCityInfo.getLongitude();
        String latitude = locationCityInfo.getLatitude();
        mModel.getAreaCode(longitude, latitude)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        // super.onError passes the error to the injected RxErrorHandler before the
                        // view is told.
                        super.onError(t);
                        Logger.error("dkk", "下拉刷新获取异常：" + t.toString());
                        if (mRootView != null) {
                            mRootView.updateLocationFailure();
                        }
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        try {
                            if (response == null) {
                                throw new RuntimeException("下拉刷新获取areaCode失败");
                            }
                            if (!response.isSuccess()) {
                                throw new RuntimeException("下拉刷新获取areaCode失败-服务端code异常");
                            }
                            String source = response.getData();
                            if (locationCityInfo == null || TextUtils.isEmpty(source)) {
                                throw new RuntimeException("下拉刷新获取areaCode失败-服务端返回数据为空");
                            }
                            // The payload arrives encoded. It is decoded first, then parsed with
                            // the application context into area and parent area codes.
                            String data = ResponseDecoder.decode(source);
                            Logger.debug("dkk", "requestAreaCode  Result");
                            AreaCodeResponse areaCode = WeatherRepository
                                    .parseAreaCodeResponse(BaseApplication.getContext(), data);
                            if (areaCode == null) {
                                throw new RuntimeException("下拉刷新获取areaCode失败-服务端解析数据失败");
                            }
                            parseAreaCode(locationCityInfo, areaCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (mRootView != null) {
                                mRootView.updateLocationFailure();
                            }
                        }
                    }
                });
    }

    /**
     * 定位成功后保存定位信息并请求areaCode
     *
     * @param locationCityInfo locationCityInfo
     */
    public void dealLocationSuccess(LocationCityInfo locationCityInfo) {
        // Records the fix time and coordinates in both LocationUtils and AttentionCityManager
        // before requesting the area code, so they are stored even when that request fails.
        if (locationCityInfo == null) return;
        PreferenceUtils.put("last_location_success_time", System.currentTimeMillis());
        LocationUtils.saveLatitude(locationCityInfo.getLatitude());
        LocationUtils.saveLongitude(locationCityInfo.getLongitude());
        LocationUtils.saveAddress(locationCityInfo.getAddress());
        AttentionCityManager.getInstance().saveLatitude(locationCityInfo.getLatitude());
        AttentionCityManager.getInstance().saveLongitude(locationCityInfo.getLongitude());
        requestAreaCode(locationCityInfo);
    }

    /**
     * @param locationCityInfo locationCityInfo
     * @param areaCodeResponse areaCodeResponse
     */
    private void parseAreaCode(LocationCityInfo locationCityInfo,
                               AreaCodeResponse areaCodeResponse) {
        // Needs an attached view, because it ends by calling updateLocationSuccess. The province,
        // city and district are saved before any database work.
        if (mRootView == null) return;
        PreferenceUtils.put("ydinfo_province", locationCityInfo.getProvince());
        PreferenceUtils.put("ydinfo_city", locationCityInfo.getCity());
        PreferenceUtils.put("ydinfo_district", locationCityInfo.getDistrict());
        AttentionCityEntity cityEntity = new AttentionCityEntity();
        if (areaCodeResponse != null) {
            cityEntity.setAreaCode(areaCodeResponse.areaCode);
            cityEntity.setParentAreaCode(areaCodeResponse.parentAreaCode);
            // Located entities get city type 4, and below insertFrom 0 and isPosition 1.
            // insertOrReplacePositionAttentionCity later branches on insertFrom 0 for the old
            // located city.
            cityEntity.setCityType(4);
            PreferenceUtils.put("ydinfo_areacode", areaCodeResponse.areaCode);
        }
        cityEntity.setInsertFrom(0);
        cityEntity.setIsPosition(1);
        cityEntity.setDistrict(locationCityInfo.getDistrict());
        cityEntity.setCity(locationCityInfo.getCity());
        cityEntity.setCityName(locationCityInfo.getDistrict());
        // Priority is AOI name, then POI name, then street. For example, an empty AOI and POI "P"
        // give "P".
        String detailAddress;
        if (!TextUtils.isEmpty(locationCityInfo.getAoiName())) {
            detailAddress = locationCityInfo.getAoiName();
        } else if (!TextUtils.isEmpty(locationCityInfo.getPoiName())) {
            detailAddress = locationCityInfo.getPoiName();
        } else {
            detailAddress = locationCityInfo.getStreet();
        }
        cityEntity.setDetailAddress(detailAddress);

        // The stored followed and default cities are reconciled before the area-code preference is
        // written and the view is told.
        insertOrReplacePositionAttentionCity(cityEntity);
        PreferenceUtils.put("Location_AreaCode_Key", cityEntity.getAreaCode());

        // The district is prefixed to the same choice. District "D" with AOI "A" gives "DA"; an
        // empty AOI and POI, with street "S", gives "DS".
        String location;
        if (!TextUtils.isEmpty(locationCityInfo.getAoiName())) {
            location = locationCityInfo.getDistrict() + locationCityInfo.getAoiName();
        } else if (!TextUtils.isEmpty(locationCityInfo.getPoiName())) {
            location = locationCityInfo.getDistrict() + locationCityInfo.getPoiName();
        } else {
            location = locationCityInfo.getDistrict() + locationCityInfo.getStreet();
        }
        // Uploads only when a previous area code exists and differs from the new parent code. Last
        // "A" with parent "A" skips the upload, last "A" with parent "B" uploads, and an empty
        // last code never uploads.
        String lastAreaCode = AttentionCityManager.getInstance().getLastAreaCode();
        if (!TextUtils.isEmpty(lastAreaCode) && !TextUtils.equals(lastAreaCode, cityEntity.getParentAreaCode())) {
            uploadPositionCity(cityEntity, locationCityInfo.getLatitude(), locationCityInfo.getLongitude(), location);
            PreferenceUtils.put("isUploadLocation", System.currentTimeMillis());
        }
        mRootView.updateLocationSuccess(cityEntity);
    }

    /**
     * Chooses exactly one AttentionCityHelper call from a decision tree. Its inputs are whether
     * the new code is already followed (directly or through its parent), and whether an old
     * located city exists. If it does, they also include that city's area code, default flag,
     * default source and insert source.
     */
    private void insertOrReplacePositionAttentionCity(@NonNull AttentionCityEntity locatingAttention) {
        Logger.info(TAG, TAG + "->insertOrReplacePositionAttentionCity()");
        if (locatingAttention == null) return;
        // The old located and default cities are read before any change, so each helper receives
        // the state as it was before this location.
        AttentionCityEntity exitsCity = AttentionCityHelper.queryAttentionCityByAreaCode(locatingAttention.getAreaCode());
        boolean isExitLocatingCity = exitsCity != null;
        AttentionCityEntity oldLocatingCity = AttentionCityHelper.selectLocationedAttentionCity();
        AttentionCityEntity oldDefaultCity = AttentionCityHelper.selectDefaultedAttentionCity();
        // A located city that is not followed itself, but whose parent area code is followed,
        // counts as existing: the followed parent is updated in the branches below instead of an
        // insert.
        if (exitsCity == null) {
            Logger.info(TAG, TAG + "->insertOrReplacePositionAttentionCity():新定位城市原先没有被添加过，后续是插入操作");
            //如果存在上级关注城市，就直接update；
            // 反之，插入定位城市
            AttentionCityEntity parentLocatingCity = AttentionCityHelper.queryAttentionCityByAreaCode(locatingAttention.getParentAreaCode());
            if (parentLocatingCity != null) {
                exitsCity = parentLocatingCity;
                isExitLocatingCity = true;
            }
        } else {
            Logger.info(TAG, TAG + "->insertOrReplacePositionAttentionCity():新定位城市原先已经被添加过，后续是更新操作");
        }
        // Example: old located city "X" is default with defaultCityFrom 1, the new city "Y" is not
        // followed but its parent is. exitsCity then becomes the parent, isExitLocatingCity is
        // true, and directUpdatePositionDefaultThenUpdatePositionAttentionCity(old, parent) runs.
        if (oldLocatingCity != null) {
            Logger.info(TAG, TAG + "->insertOrReplacePositionAttentionCity():" + "旧的定位城市存在");
            if (!TextUtils.isEmpty(oldLocatingCity.getAreaCode())) {
                if (oldLocatingCity.getAreaCode().equals(locatingAttention.getAreaCode())) {//旧的定位城市与新的定位城市相等
                    // Both early returns here skip reportDefaultCityTag and the
                    // LocationCompleteEvent at the end, so listeners hear nothing when the same
                    // city is located again.
                    if (1 == oldLocatingCity.getIsDefault()) {//旧的定位城市已经是默认城市，无须处理，直接返回
                        Logger.info(TAG, TAG + "->insertOrReplacePositionAttentionCity():" + "旧的定位城市与新的定位城市相等,旧的定位城市已经是默认城市，无须处理");
                        return;
                    } else {//旧的定位城市与新的定位城市相等,旧的定位城市不是默认城市
                        if (DefaultCitySettings.isManualDefaultSet()) {//用户手动设置过默认城市，无须处理，直接返回
                            Logger.info(TAG, TAG + "->insertOrReplacePositionAttentionCity():" + "旧的定位城市与新的定位城市相等,旧的定位城市不是默认城市，用户手动设置过默认城市，无须处理");
                            return;
                        }
                        // Same city, not yet default, no manual default choice: the helper
                        // receives the old default and the old located city.
                        AttentionCityHelper.directUpdateDefaultThenUpdatePositionToDefaultAttentionCity(oldDefaultCity, oldLocatingCity);
                    }
                } else {//旧的定位城市与新的定位城市不相等
                    Logger.info(TAG, TAG + "->insertOrReplacePositionAttentionCity():" + "旧的定位城市与新的定位城市不相等");
                    // Inside each branch below, isExitLocatingCity selects the helper that takes
                    // exitsCity (already followed, possibly the parent) over the helper that takes
                    // the new locatingAttention.
                    if (1 == oldLocatingCity.getIsDefault()) {//旧的定位城市与新的定位城市不相等,旧的定位城市是默认城市
                        Logger.info(TAG, TAG + "->insertOrReplacePositionAttentionCity():" + "旧的定位城市与新的定位城市不相等，是默认城市");
                        // getDefaultCityFrom 1 sends both cases to the same pair of Update
                        // helpers, whatever the insert source.
                        if (1 == oldLocatingCity.getDefaultCityFrom()) {//旧的定位城市默认城市来自定位
                            if (isExitLocatingCity) {
                                AttentionCityHelper.directUpdatePositionDefaultThenUpdatePositionAttentionCity(oldLocatingCity, exitsCity);
                            } else {
                                AttentionCityHelper.directUpdatePositionDefaultThenInsertPositionAttentionCity(oldLocatingCity, locatingAttention);
                            }
                        } else {//旧的定位城市默认城市来自非定位
                            // insertFrom 0 is the value parseAreaCode gives located entities. With
                            // it, the helpers whose names start directDeletePosition are chosen;
                            // otherwise, the directUpdatePosition ones.
                            if (oldLocatingCity.getInsertFrom() == 0) {
                                //更新定位城市
                                if (isExitLocatingCity) {
                                    AttentionCityHelper.directDeletePositionDefaultThenUpdatePositionAttentionCity(oldLocatingCity, exitsCity);
                                } else {
                                    AttentionCityHelper.directDeletePositionDefaultThenInsertPositionAttentionCity(oldLocatingCity, locatingAttention);
                                }
                            } else {
                                //更新定位城市
                                if (isExitLocatingCity) {
                                    AttentionCityHelper.directUpdatePositionDefaultThenUpdatePositionAttentionCity(oldLocatingCity, exitsCity);
                                } else {
                                    AttentionCityHelper.directUpdatePositionDefaultThenInsertPositionAttentionCity(oldLocatingCity, locatingAttention);
                                }
                            }
                        }
                    } else {//旧的定位城市不是默认城市
                        // When the old located city is not the default, the helpers also receive
                        // oldDefaultCity, and insertFrom 0 again picks the Delete-named pair over
                        // the Update-named pair.
                        if (oldLocatingCity.getInsertFrom() == 0) {
                            Logger.info(TAG, TAG + "->insertOrReplacePositionAttentionCity():" + "旧的定位城市与新的定位城市不相等，自动定位完成添加");
                            //直接删除之前的自动定位，不更新为默认城市，直接更新新的定位城市，更新新定位城市为默认城市
                            if (isExitLocatingCity) {
                                AttentionCityHelper.directDeletePositionThenUpdatePositionDefaultAttentionCity(oldLocatingCity, exitsCity, oldDefaultCity);
                            } else {
                                AttentionCityHelper.directDeletePositionThenInsertPositionUpdateDefaultAttentionCity(oldLocatingCity, locatingAttention, oldDefaultCity);
                            }
                        } else {
                            //直接更新为默认城市，直接更新新的定位城市，更新新定位城市为默认城市
                            if (isExitLocatingCity) {
                                AttentionCityHelper.directUpdatePositionThenUpdatePositionDefaultAttentionCity(oldLocatingCity, exitsCity, oldDefaultCity);
                            } else {
                                AttentionCityHelper.directUpdatePositionThenInsertPositionUpdateDefaultAttentionCity(oldLocatingCity, locatingAttention, oldDefaultCity);
                            }
                        }
                    }
                }
            } else {//旧的定位城市areaCode为空，删除旧定位城市，插入当前定位城市，并且更新默认城市
                // An old located city with an empty area code always goes to this single helper
                // with the new entity. isExitLocatingCity is not consulted here.
                AttentionCityHelper.directDeletePositionThenInsertPositionUpdateDefaultAttentionCity(oldLocatingCity, locatingAttention, oldDefaultCity);
            }
        } else {//不存在旧的定位城市，插入当前定位城市，并且更新旧的默认城市
            Logger.info(TAG, TAG + "->insertOrReplacePositionAttentionCity():" + "旧的定位城市不存在");
            // No old located city: the already-followed entry is updated, or the new one is
            // inserted, together with the old default city.
            if (isExitLocatingCity) {
                AttentionCityHelper.noOldPositionThenUpdatePositionUpdateDefaultAttentionCity(exitsCity, oldDefaultCity);
            } else {
                AttentionCityHelper.insertNewPositionUpdateDefaultAttentionCity(locatingAttention, oldDefaultCity);
            }
        }
        // Reached on every path except the two early returns, so the default-city tag report and
        // the completion event follow each database change.
        AttentionCityHelper.reportDefaultCityTag();
        EventBus.getDefault().post(new LocationCompleteEvent());
    }

    /**
     * 上传定位城市
     *
     * @param locationCity locationCity
     * @param latitude     latitude
     * @param longitude    longitude
     */
    public void uploadPositionCity(@NonNull AttentionCityEntity locationCity, @NonNull String latitude,
                                   @NonNull String longitude, @NonNull String location) {
        Logger.info("uploadPositionCity");
        // @NonNull is not checked at runtime, so the explicit null guards stay. After onDestroy,
        // mErrorHandler is null and the upload is skipped.
        if (locationCity == null) return;
        if (mModel == null || mRootView == null || mErrorHandler == null) {
            return;
        }

        // Five fields go into the JSON body: device id, latitude, longitude, area code and the
        // readable position string built in parseAreaCode.
        Map<String, String> map = new HashMap<String, String>();
        map.put("uuid", DeviceIdProvider.getDeviceId(BaseApplication.getContext()));
        map.put("latitude", latitude);
        map.put("longitude", longitude);
        map.put("areaCode", locationCity.getAreaCode());
        map.put("position", location);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), gson.toJson(map));
        // Fire and forget: no retry, the response is ignored, and the subscription is bound to the
        // view's lifecycle.
        mModel.uploadPositionCity(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseResponse<String> response) {
                    }
                });

    }

    /**
     * Restores the last forecast saved by requestWeatherForecastInfo under
     * HOME_WEATHER_FORECAST_VIDEO. It updates the shared videoItemBean with the given area code
     * and shows it; an empty or unparseable cache shows nothing.
     */
    public void readCacheWeatherForecastVideoShow(String areaCode) {
        Logger.info(TAG, TAG + "->readCacheWeatherForecastVideoShow()->areaCode:" + areaCode);
        if (mRootView != null) {
            String jason = (String) PreferenceCache.get(mRootView.getActivity(), "HOME_WEATHER_FORECAST_VIDEO", "");
            if (!TextUtils.isEmpty(jason)) {
                WeatherForecastResponseEntity data = gson.fromJson(jason, WeatherForecastResponseEntity.class);
                if (data != null) {
                    videoItemBean.setWeatherForecastResponseEntity(data);
                    videoItemBean.setAreaCode(areaCode);
                    mRootView.showWeatherForecast(data);
                }
            }
        }
    }

    public void requestWeatherForecastInfo(@NonNull String areaCode) {
        Logger.info(TAG, "!--->requestWeatherForecastInfo()->areaCode:" + areaCode);
        // addDispose ties the subscription to the presenter, so it is disposed with it.
        addDispose(mModel.requestWeatherForecastInfo(areaCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<WeatherForecastResponseEntity>>() {
                    @Override
                    public void accept(BaseResponse<WeatherForecastResponseEntity> response)
                            throws Exception {
                        Logger.info(TAG, "!--->requestWeatherForecastInfo->accept: ");
                        // A null response returns without the cache fallback. Null data and errors
                        // do fall back.
                        if (response == null) return;
                        if (mRootView != null) {
                            WeatherForecastResponseEntity entity = response.getData();
                            if (entity != null) {
                                // A fresh forecast sets SwitchState to disabled before the item is
                                // updated and shown.
                                SwitchState.getInstance().setEnabled(false);

                                videoItemBean.setWeatherForecastResponseEntity(entity);
                                videoItemBean.setAreaCode(areaCode);
                                mRootView.showWeatherForecast(entity);
                                // Persisting the JSON is what lets
                                // readCacheWeatherForecastVideoShow restore this forecast after a
                                // later failure.
                                PreferenceCache.put(mRootView.getActivity(), "HOME_WEATHER_FORECAST_VIDEO", gson.toJson(entity));
                            } else {
                                readCacheWeatherForecastVideoShow(areaCode);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        readCacheWeatherForecastVideoShow(areaCode);
                    }
                }));
    }

    /**
     * 组装语音内容体
     */
    public void assembleVoiceInformation(@NonNull AttentionCityEntity attentionCityEntity, List<Days16Bean.DaysEntity> days16List) {
        // Delegates the assembly to VoiceBroadcastAssembler. The resulting audio URLs reach the
        // view only if it is still attached when the listener fires.
        VoiceBroadcastAssembler.getInstance().assembleVoiceInformation(attentionCityEntity, days16List, new VoiceBroadcastAssembler.UpdateAudioUrlsListener() {
            @Override
            public void updateAudioUrls(List<String> audioUrls) {
                if (mRootView != null) {
                    mRootView.updateAudioUrls(audioUrls);
                }
            }
        });
    }

    /**
     * 重新刷新 16天预报数据
     */
    public Days16ItemBean refreshCacheDays16(String areaCode) {
        // Cache-only rebuild of the 16-day item. The item is returned as soon as do16DaysCache
        // returns, and any callback assignment lands on this same object.
        final Days16ItemBean days16Item = new Days16ItemBean();
        days16Item.areaCode = areaCode;
        do16DaysCache(areaCode, new Days16Callback() {
            @Override
            public void onDay16Loaded(ArrayList<Days16Bean.DaysEntity> data) {
                if (days16Item != null) {
                    days16Item.day16List = data;
                }
            }

            @Override
            public void onDay2Loaded(ArrayList<Days16Bean.DaysEntity> data) {
                if (days16Item != null) {
                    // Here the two-day list is stored on the 16-day item, unlike the builders that
                    // put it on homeItemBean.
                    days16Item.day2List = data;
                }
            }
        });
        return days16Item;
    }

    /**
     * 下拉刷新 缓存准备填充数据
     */
    public void initCacheData(String areaCode, String cityName) {
        // Used to pre-fill the screen from cache. Unlike doCacheData, it shows nothing at all when
        // no cached realtime exists for the area.
        if (mRootView == null) return;
        Activity activity = null;
        if (mRootView != null) {
            activity = mRootView.getActivity();
        }
        List<CommItemBean> items = new ArrayList<>();
        HomeItemBean homeItemBean = new HomeItemBean();
        RealTimeWeatherBean realTimeBean;
        realTimeBean = RealTimeWeatherHelper.loadRealTimeWeather(activity, areaCode, cityName);

        if (realTimeBean == null) {
            return;
        }

        // The cached bean's city name is overwritten with the caller's name before the view
        // receives it.
        realTimeBean.cityName = cityName;
        homeItemBean.realTime = realTimeBean;
        if (mRootView != null) {
            mRootView.initRealTimeData(realTimeBean);
        }
        homeItemBean.areaCode = areaCode;
        homeItemBean.cityName = cityName;
        // An empty list rather than null, because cached alerts are not decoded here.
        homeItemBean.warnList = new ArrayList<>();

        final Hours72ItemBean hour72Item = new Hours72ItemBean();
        hour72Item.areaCode = areaCode;
        do72HoursCache(areaCode, realTimeBean, new Hours72Callback() {
            @Override
            public void onHours72Loaded(ArrayList<Hours72Bean.HoursEntity> data) {
                if (hour72Item != null) {
                    hour72Item.hour72Data = data;
                }
            }

            @Override
            public void onHours24Loaded(ArrayList<Hours72Bean.HoursEntity> data) {
                if (hour72Item != null) {
                    hour72Item.hour24Data = data;
                }
            }
        });

        final Days16ItemBean days16Item = new Days16ItemBean();
        days16Item.areaCode = areaCode;
        do16DaysCache(areaCode, new Days16Callback() {
            @Override
            public void onDay16Loaded(ArrayList<Days16Bean.DaysEntity> data) {
                if (days16Item != null) {
                    days16Item.day16List = data;
                }
            }

            @Override
            public void onDay2Loaded(ArrayList<Days16Bean.DaysEntity> data) {
                if (homeItemBean != null) {
                    homeItemBean.day2List = data;
                }
            }
        });

        LivingItemBean livingItem = new LivingItemBean();
        livingItem.operation = operationBeanList;
        // Living indices come from the text doLiving cached for this area code.
        livingItem.livingList = WeatherRepository.parseLivingList(activity, CacheUtils.readLivingCache(areaCode));

        LivingOperateItemBean livingOperateItem = new LivingOperateItemBean();

        // A fresh video item, so forecast data held in the shared videoItemBean does not appear in
        // cache-built lists.
        WeatherVideoItemBean videoItem = new WeatherVideoItemBean();

        items.add(homeItemBean);
        items.add(hour72Item);
        items.add(new AdWeather24HourDown(mAd24HourDownView));
        items.add(days16Item);
        items.add(new AdWeather15DaysDown(mAd15DaysDownView));
        items.add(livingItem);
        items.add(livingOperateItem);
        items.add(videoItem);

        Logger.info(TAG, "!--->initCacheData---1075-----");
        if (mRootView != null) {
            // false marks the list as cache data, the same flag the failure paths use.
            mRootView.onResponseData(items, false);
        }
    }

    /**
     * 缓存填充 数据
     *
     * @param areaCode areaCode
     */
    private void doCacheData(String areaCode, String cityName) {
        // Failure fallback. Unlike initCacheData, it still builds and delivers the full list when
        // no cached realtime exists, leaving homeItemBean.realTime null.
        if (mRootView == null) return;
        Activity activity = null;
        if (mRootView != null) {
            activity = mRootView.getActivity();
        }
        List<CommItemBean> items = new ArrayList<>();
        HomeItemBean homeItemBean = new HomeItemBean();
        RealTimeWeatherBean realTimeBean;
        realTimeBean = RealTimeWeatherHelper.loadRealTimeWeather(activity, areaCode, cityName);

        if (realTimeBean != null) {
            realTimeBean.cityName = cityName;
            homeItemBean.realTime = realTimeBean;
            if (mRootView != null) {
                mRootView.initRealTimeData(realTimeBean);
            }
        }

        homeItemBean.areaCode = areaCode;
        homeItemBean.cityName = cityName;
        homeItemBean.warnList = new ArrayList<>();

        final Hours72ItemBean hour72Item = new Hours72ItemBean();
        hour72Item.areaCode = areaCode;
        do72HoursCache(areaCode, realTimeBean, new Hours72Callback() {
            @Override
            public void onHours72Loaded(ArrayList<Hours72Bean.HoursEntity> data) {
                if (hour72Item != null) {
                    hour72Item.hour72Data = data;
                }
            }

            @Override
            public void onHours24Loaded(ArrayList<Hours72Bean.HoursEntity> data) {
                if (hour72Item != null) {
                    hour72Item.hour24Data = data;
                }
            }
        });

        final Days16ItemBean days16Item = new Days16ItemBean();
        days16Item.areaCode = areaCode;
        Logger.info(TAG, "!--->---doCacheData--------------Days16ItemHolder  request  doCacheData");
        do16DaysCache(areaCode, new Days16Callback() {
            @Override
            public void onDay16Loaded(ArrayList<Days16Bean.DaysEntity> data) {
                if (days16Item != null) {
                    days16Item.day16List = data;
                }
            }

            @Override
            public void onDay2Loaded(ArrayList<Days16Bean.DaysEntity> data) {
                if (homeItemBean != null) {
                    homeItemBean.day2List = data;
                }
            }
        });

        LivingItemBean livingItem = new LivingItemBean();
        livingItem.operation = operationBeanList;
        livingItem.livingList = WeatherRepository.parseLivingList(activity, CacheUtils.readLivingCache(areaCode));

        LivingOperateItemBean livingOperateItem = new LivingOperateItemBean();

        WeatherVideoItemBean videoItem = new WeatherVideoItemBean();

        items.add(homeItemBean);
        items.add(hour72Item);
        items.add(new AdWeather24HourDown(mAd24HourDownView));
        items.add(days16Item);
        items.add(new AdWeather15DaysDown(mAd15DaysDownView));
        items.add(livingItem);
        items.add(livingOperateItem);
        items.add(videoItem);

        Logger.info(TAG, "!--->doCacheData---1196-----");
        if (mRootView != null) {
            mRootView.onResponseData(items, false);
        }
    }

    /**
     * 刷新请求实时数据缓存
     */
    private void doCacheRealTime(String areaCode, String cityName) {
        // Shows only the cached realtime block, and nothing when none is cached.
        if (mRootView == null) return;
        RealTimeWeatherBean realTime = RealTimeWeatherHelper.loadRealTimeWeather(mRootView.getActivity(), areaCode, cityName);
        if (realTime != null) {
            mRootView.initRealTimeData(realTime);
        }
    }

    /**
     * 请求实时天气数据
     *
     * @param attentionCityEntity 关注城市实体
     * @param source              请求来源
     */
    public void requestRealTimeData(AttentionCityEntity attentionCityEntity, String source) {
        // Uses the same grouped request as requestWeatherData, but only the realtime block is
        // used. No shared retry counter applies, and every failure falls back to doCacheRealTime.
        if (mModel == null || attentionCityEntity == null) return;
        final String areaCode = attentionCityEntity.getAreaCode();
        String tempCity = attentionCityEntity.getDistrict();
        final String cityName = TextUtils.isEmpty(tempCity) ?
                attentionCityEntity.getCityName() : tempCity;
        mModel.requestWeatherGroupData(attentionCityEntity, source)
                .retryWhen(new RetryWithDelay(1, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<WeatherBean>>(mErrorHandler) {
                    @Override
                    public void onError(Throwable t) {
                        Log.e("dkk", "请求天气数据接口失败...");
                        doCacheRealTime(areaCode, cityName);
                    }

                    @Override
                    public void onNext(BaseResponse<WeatherBean> response) {
                        if (response == null || mRootView == null) {
                            doCacheRealTime(areaCode, cityName);
                            return;
                        }
                        try {
                            // A non-success status falls back directly instead of through the
                            // catch block.
                            if (!response.isSuccess()) {
                                Logger.error("dkk", "服务端返回状态码异常");
                                doCacheRealTime(areaCode, cityName);
                            } else {
                                WeatherBean bean = response.getData();
                                if (bean == null) {
                                    throw new RuntimeException("实时天气-获取服务端数据异常");
                                }
                                //解析天气数据
                                RealTimeWeatherBean realTimeBean = doRealTimeData(bean, areaCode, cityName);
                                if (realTimeBean == null) {
                                    throw new RuntimeException("实时天气-解析数据异常");
                                }
                                if (mRootView != null) {
                                    mRootView.initRealTimeData(realTimeBean);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            doCacheRealTime(areaCode, cityName);
                        }
                    }
                });
    }

    /**
     * 请求分钟级降雨类型
     */
    public void requestMinutelyRain(String longitude, String latitude, boolean firstTime) {
        // Skipped entirely when the view is detached or the presenter has been destroyed.
        if (mErrorHandler == null || mRootView == null) return;

        if (mModel == null) return;
        mModel.requestMinutelyRain(longitude, latitude)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        Logger.debug("dkk", "请求分钟级降雨成功...");
                        // Checked again because the view or handler may have gone while the
                        // request ran.
                        if (mErrorHandler == null || mRootView == null) return;
                        if (response == null || !response.isSuccess()) {
                            return;
                        }
                        String value = response.getData();
                        if (!TextUtils.isEmpty(value)) {
                            try {
                                // The payload is decoded by WeatherResponeUtils before Gson maps
                                // it to WaterEntity. Only JsonSyntaxException is handled here.
                                String respStrMinutely = WeatherResponeUtils.getResponseStr(value);
                                Gson gson = new Gson();
                                WaterEntity waterEntity = gson.fromJson(respStrMinutely, WaterEntity.class);
                                Logger.error(TAG, "!--->requestMinutelyRain---" + waterEntity.toString());
                                if (mRootView != null) {
                                    // Copies the caller's firstTime flag onto the entity so the
                                    // view can tell the first load from later ones.
                                    waterEntity.isFirst = firstTime;
                                    mRootView.showMinutelyRain(waterEntity);
                                }
                            } catch (JsonSyntaxException e) {
                                Logger.info(TAG, "!--->requestMinutelyRain():" + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /**
     * 文字转语音并播放
     */
    public void textToAudio(String content, SpeechAudioEntity speechAudioEntity,
                            @NonNull AttentionCityEntity cityEntity, String speechCode) {
        if (mRootView == null) return;
        // The request body is built before the checks below, although only the network path uses
        // it.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("areaCode", cityEntity.getAreaCode());
            jsonObj.put("locatingCity", cityEntity.getIsPosition());
            jsonObj.put("speechSynthesisCode", speechCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Acts as a toggle: if stopping reports true, this call only stops playback and plays
        // nothing.
        if (mRootView != null && mRootView.stopVoice()) {
            return;
        }
        // A speech entity the caller already has is played directly, with no request and no
        // loading view.
        if (speechAudioEntity != null) {
            mRootView.playVoice(speechAudioEntity);
            return;
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8")
                , jsonObj.toString());
        // The loading view is dismissed in both onNext and onError, so it never outlives the
        // request.
        mLoadingView.show(mRootView.getActivity(), "正在加载语音...");
        mModel.textToAudio(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        mLoadingView.dismiss();
                        if (mRootView != null && response != null && response.isSuccess()
                                && !TextUtils.isEmpty(response.getData())) {
                            Logger.debug("dkk", "返回内容：" + response.getData());
                            String description = WeatherResponeUtils.getResponseStr(response.getData());
                            SpeechAudioEntity entity = gson.fromJson(description, SpeechAudioEntity.class);
                            if (entity != null) {
                                mRootView.playVoice(entity);
                                return;
                            }
                        }
                        // Reached for a null or non-success response, empty data, or data that
                        // maps to no entity.
                        speechPlayFail();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.info("dkk", "上传内容失败:" + t.getMessage());
                        if (null != mLoadingView) {
                            mLoadingView.dismiss();
                        }
                        speechPlayFail();
                    }
                });
    }

    /**
     * The toast appears only while the view and its activity exist.
     */
    private void speechPlayFail() {
        if (mRootView != null && mRootView.getActivity() != null) {
            ToastUtils.setToastIntShort(R.string.speech_play_fail_hint);
        }
    }

    /**
     * 获取运营弹框
     */
    public void getOperationInfo(String from) {
        // The whole request is skipped when the operation switch is off.
        if (!BaseAppConfig.getYunYingSwitch()) {
            return;
        }
        mModel.getOperationInfo(from)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<List<OperationBean>>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<List<OperationBean>> response) {
                        if (response.isSuccess() && mRootView != null) {
                            mRootView.setOperationInfo(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    /**
     * Setters and getters for the ad views. The next list built picks up whichever view is set at
     * that moment.
     */
    public void setAd24HourDownView(View mAd24HourDownView) {
        this.mAd24HourDownView = mAd24HourDownView;
    }

    public View getAd24HourDownView() {
        return mAd24HourDownView;
    }

    public void setAd15DaysDownView(View mAd15DaysDownView) {
        this.mAd15DaysDownView = mAd15DaysDownView;
    }

    public View getAd15DaysDownView() {
        return mAd15DaysDownView;
    }

    //------------------------------------------------资讯流(feed流start)-----------------------------------------------------------------------

    public void requestStreamTypes() {
        // Returns before any request when the feed is closed.
        if (BaseAppConfig.isFeedClosed()) {
            Logger.error(TAG, "!--->requestStreamTypes----FeedClosed----");
            return;
        }

        Logger.error(TAG, "!--->requestStreamTypes----requestStreamTypes---11---mModel:" + mModel);
        if (mModel == null) return;
        // The model is cast to INewsStreamTypeModel, so it must implement that interface. On error
        // the stream types come from getDefaultStreamTypes.
        iNewsDelegate.loadNewsStreamType((INewsStreamTypeModel) mModel, mErrorHandler, mRootView, new INewsDelegate.Callback() {
            @Override
            public void error() {
                Logger.debug(TAG, "!--->requestStreamTypes----error----");
                getDefaultStreamTypes();
            }

            @Override
            public void success() {
                Logger.info(TAG, "!--->requestStreamTypes----success----");
            }
        });
    }

    /**
     * Runs on the IO thread: when no subscription types are stored, it seeds them from the
     * streamTypes.json asset, then emits the stored list to the main thread.
     */
    private void getDefaultStreamTypes() {
        Observable.create((ObservableOnSubscribe<List<SteamType>>) subscriber -> {
            GreenDaoManager greenDaoManager = GreenDaoManager.getInstance();
            if (CollectionUtils.isEmpty(greenDaoManager.getsSubscriptionStreamType())) {
                String jsonStr = AssetsJsonUtils.getJsonByName("streamTypes.json");
                Gson gson = new Gson();
                SteamTypes steamTypes = gson.fromJson(jsonStr, SteamTypes.class);
                greenDaoManager.setStreamTpye(steamTypes.getData());
            }
            subscriber.onNext(greenDaoManager.getsSubscriptionStreamType());
            subscriber.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView)).subscribe(new ErrorHandleSubscriber<List<SteamType>>(mErrorHandler) {
            @Override
            public void onNext(List<SteamType> steamTypes) {
                onGetFeedTypes(steamTypes);
            }
        });
    }

    private void onGetFeedTypes(List<SteamType> steamTypes) {
        // Null or empty type lists are ignored, so the view keeps what it had.
        if (mRootView != null && !CollectionUtils.isEmpty(steamTypes)) {
            Logger.info(TAG, "!--->getDefaultStreamTypes----steamTypes:" + steamTypes.size());
            mRootView.setStreamTypes(steamTypes);
        }
    }
    //----------------------------------------------资讯流（feed流end）-----------------------------------------------------------------------

    @Override
    public void onDestroy() {
        // Clears the injected references after the base class cleanup. The guards in
        // uploadPositionCity and requestMinutelyRain then stop new requests.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }
}
