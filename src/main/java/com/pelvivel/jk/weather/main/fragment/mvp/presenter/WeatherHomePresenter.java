/*
 * Turns location fixes, server replies and cached data into calls on the weather home view, and
 * keeps the voice-broadcast audio files in step with remote storage. A location fix flows from
 * dealLocationSuccess to requestAreaCode, and the decoded area code goes to WeatherDataDispatcher,
 * whose callbacks upload the position and report success to the view. Followed cities are read
 * from the model and sent as one comma-joined area-code request. The reply is merged with locally
 * loaded cities, sorted, saved back and shown, and cached data is shown instead when the request
 * fails. The audio methods compare remote last-modified stamps with ones kept in preferences and
 * download, unpack and record files when they differ.
 */
package com.pelvivel.jk.weather.main.fragment.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.agile.frame.app.BaseApplication;
import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.http.imageloader.ImageLoader;
import com.agile.frame.integration.AppManager;
import com.agile.frame.mvp.base.BasePresenter;
import com.agile.frame.utils.RxLifecycleUtils;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.pelvivel.jk.weather.base.response.AreaCodeResponse;
import com.pelvivel.jk.weather.base.response.AttentionResponse;
import com.pelvivel.jk.weather.base.response.BaseResponse;
import com.pelvivel.jk.weather.base.response.WeatherResponeUtils;
import com.pelvivel.jk.weather.db.entity.LocationCityInfo;
import com.pelvivel.jk.weather.main.bean.AttentionEntity;
import com.pelvivel.jk.weather.main.bean.SpeechAudioEntity;
import com.pelvivel.jk.weather.main.bean.WeatherBean;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.google.gson.Gson;
import com.hzy.lib7z.IExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import me.jessyan.rxerrorhandler.handler.RetryWithDelay;

import lib.common.core.utils.DateUtils;
import lib.common.core.utils.Logger;
import com.base.android.storage.PreferenceUtils;
import lib.voice.oss.config.StorageConfig;
import lib.voice.oss.core.DownloadCallback;
import lib.voice.oss.core.HeadObjectCallback;
import lib.voice.oss.core.VoiceManager;
import lib.voice.oss.download.OssDownloader;
import lib.voice.oss.path.AudioFilePathHelper;
import app.helper.AttentionCityManager;
import app.helper.RealTimeWeatherHelper;
import lib.weather.app.shared.modules.AttentionCityLoader;
import lib.shared.weather.core.data.repository.WeatherDataDispatcher;
import app.module.weather.WeatherRepository;
import lib.weather.app.shared.modules.main.mvp.contract.MainViewContract;
import lib.weather.app.shared.utils.DeviceIdProvider;
import lib.weather.app.shared.utils.PreferenceCache;
import lib.shared.weather.core.util.ResponseDecoder;
import app.utils.area.AreaCodeUtils;
import lib.shared.weather.core.util.cache.LocationUtils;

/**
 * Scoped to the activity component, so one presenter instance is shared within that activity's
 * injection graph.
 */
@ActivityScope
public class WeatherHomePresenter extends BasePresenter<MainViewContract.WeatherHomeContractModel, MainViewContract.MainViewCallback> {

    /**
     * Handed to each ErrorHandleSubscriber below. uploadPositionCity returns early when this is
     * null, and onDestroy sets it to null.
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
     * One Gson instance serves three uses: request bodies, the cached forecast JSON and the
     * voice-info parsing.
     */
    public Gson mGson = new Gson();
    /**
     * Formats remote last-modified Dates into the strings kept in preferences. Local and remote
     * stamps are compared by string equality, so both sides must pass through this same pattern,
     * which has second precision.
     */
    public SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The model and view go to BasePresenter, and the methods below reach them as mModel and
     * mRootView.
     */
    @Inject
    public WeatherHomePresenter(MainViewContract.WeatherHomeContractModel model, MainViewContract.MainViewCallback rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the injected collaborators are released. Later
        // callbacks that test these fields for null then stop early.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mImageLoader = null;
        this.mApplication = null;
    }

    /**
     * Records a successful fix before resolving it to an area code. A null fix is ignored
     * entirely, so nothing is stored and no request is sent.
     */
    public void dealLocationSuccess(LocationCityInfo loc) {
        if (loc == null) return;
        // Stored as epoch milliseconds under this preference key.
        PreferenceUtils.put("last_location_success_time", System.currentTimeMillis());
        // Coordinates and address are persisted through LocationUtils. They are also copied onto
        // the shared AttentionCityManager singleton, so other code sees the latest fix.
        LocationUtils.saveLatitude(loc.getLatitude());
        LocationUtils.saveLongitude(loc.getLongitude());
        LocationUtils.saveAddress(loc.getAddress());
        AttentionCityManager.getInstance().setLatitude(loc.getLatitude());
        AttentionCityManager.getInstance().setLongitude(loc.getLongitude());
        // The values are saved before the request starts, so they stay stored even if the
        // area-code lookup then fails.
        requestAreaCode(loc);
    }

    /**
     * 根据区域编码和城市名请求实时天气数据
     */
    public void requestRealTimeData(AttentionCityEntity attentionCity, String requestFrom) {
        // Does nothing without a model or a city. The area code and display name are captured as
        // finals so the async callbacks below can use them.
        if (mModel == null || attentionCity == null)
            return;
        final String areaCode = attentionCity.getAreaCode();
        // The district wins over the city name when it is non-empty. A city with an empty district
        // is shown under its city name.
        final String cityName;
        if (!TextUtils.isEmpty(attentionCity.getDistrict()))
            cityName = attentionCity.getDistrict();
        else cityName = attentionCity.getCityName();
        // RetryWithDelay(1, 1) resubscribes once after one second before an error reaches onError.
        // The work runs on the io scheduler, and results come back on the main thread.
        mModel.requestWeatherGroupData(attentionCity, requestFrom)
                .retryWhen(new RetryWithDelay(1, 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<WeatherBean>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<WeatherBean> response) {
                        // Every failure path falls back to doCacheRealTime: a null reply, a
                        // missing view, a non-success status, missing data, a parse failure or a
                        // network error. That fallback returns at once when the view is gone, so a
                        // destroyed view ends quietly.
                        if (response == null || mRootView == null) {
                            doCacheRealTime(areaCode, cityName);
                        } else {
                            if (response.isSuccess()) {
                                try {
                                    WeatherBean weatherGroupData = response.getData();
                                    if (weatherGroupData == null) {
                                        // These exceptions are caught just below, so they only
                                        // route control to the cached-data fallback.
                                        throw new RuntimeException("实时天气-获取服务端数据异常");
                                    }
                                    // The result is null when the view has gone or when parsing
                                    // failed. Both cases are turned into the exception below.
                                    RealTimeWeatherBean realTimeWeatherBean = doRealTimeData(weatherGroupData, areaCode, cityName);
                                    if (realTimeWeatherBean == null) {
                                        throw new RuntimeException("实时天气-解析数据异常");
                                    }
                                    // The view is checked again, since it may have been released
                                    // while parsing.
                                    if (mRootView != null) {
                                        mRootView.refreshDefaultCityNotification(realTimeWeatherBean);
                                    }
                                } catch (Exception error) {
                                    error.printStackTrace();
                                    doCacheRealTime(areaCode, cityName);
                                }
                            } else {
                                Logger.error("dkk", "!--->服务端返回状态码异常");
                                doCacheRealTime(areaCode, cityName);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        Log.e("dkk", "!--->请求天气数据接口失败...");
                        doCacheRealTime(areaCode, cityName);
                    }
                });
    }

    /**
     * 用缓存的实时天气刷新默认城市通知
     */
    private void doCacheRealTime(String areaCode, String cityName) {
        // The cached bean comes from RealTimeWeatherHelper using the host activity. When no cache
        // exists for the code and name, the notification is left as it was.
        if (mRootView == null) {
            return;
        }
        RealTimeWeatherBean realTimeWeatherBean
                = RealTimeWeatherHelper.loadRealTimeWeather(mRootView.getParentActivity(),
                areaCode, cityName);
        if (realTimeWeatherBean != null) {
            mRootView.refreshDefaultCityNotification(realTimeWeatherBean);
        }
    }

    /**
     * Needs the view for its activity context and returns null without it. With a realTime block
     * present, the content is decoded and parsed, then stamped with the code, the name and the
     * current time. Without one, the cached bean is returned, which may also be null.
     */
    private RealTimeWeatherBean doRealTimeData(WeatherBean weatherGroupData, String areaCode, String cityName) {
        if (mRootView == null) {
            return null;
        }
        WeatherBean.RealTimeBean realTimeBean = weatherGroupData.realTime;
        if (realTimeBean != null) {
            // The server content is encoded and must be decoded before WeatherRepository can parse
            // it.
            String content = ResponseDecoder.decode(realTimeBean.content);
            RealTimeWeatherBean bean = WeatherRepository.parseRealTime(mRootView.getParentActivity(), content);
            if (bean != null) {
                bean.areaCode = areaCode;
                bean.cityName = cityName;
                // The publish time is the device's current time at parsing, not a time taken from
                // the server reply.
                bean.publishTime = DateUtils.getCurrentTime();
            }
            // The decoded content is stored by area code even when parsing returned null. A later
            // cache read may therefore see content that did not parse.
            AreaCodeUtils.save(areaCode, content);
            return bean;
        } else {
            return RealTimeWeatherHelper
                    .loadRealTimeWeather(mRootView.getParentActivity(), areaCode, cityName);
        }
    }

    /**
     * Shows followed cities from the local store without any network call. It fills the day field
     * from each city's stored weather date first.
     */
    public void requestSortCacheAttentionCityDatas() {
        Logger.debug(TAG, "!--->获取缓存关注城市");
        if (mModel == null || mRootView == null)
            return;
        List<AttentionCityEntity> attentionCityWeatherEntitys = mModel.querySortAttentionCityWeatherEntitys();
        if (attentionCityWeatherEntitys == null)
            return;
        for (AttentionCityEntity cityEntity : attentionCityWeatherEntitys) {
            if (cityEntity == null)
                continue;
            String weatherDate = cityEntity.getWeatherDate();
            // Only dates longer than 10 characters are cut. A 19-character value in the yyyy-MM-dd
            // HH:mm:ss form keeps its first 10, the yyyy-MM-dd part. Shorter values leave the day
            // field unchanged.
            if (!TextUtils.isEmpty(weatherDate)
                    && weatherDate.length() > 10) {
                weatherDate = weatherDate.substring(0, 10);
                cityEntity.setWeatherInfoYYYYMMDD(weatherDate);
            }
        }
        // The whole list goes to the view, including any null elements that the loop skipped.
        mRootView.refreshAttentionCitys(attentionCityWeatherEntitys);
    }

    public void requestAreaCode(LocationCityInfo loc) {
        if (mModel == null) return;
        // The fix must be non-null here, because its coordinates are read before the request
        // starts. dealLocationSuccess filters out null before calling.
        String longitude = loc.getLongitude();
        String latitude = loc.getLatitude();
        // The model takes longitude first, then latitude. The retry and thread handling match
        // requestRealTimeData.
        mModel.getAreaCode(longitude, latitude)
                .subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithDelay(1, 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // Each branch that cannot produce an area code reports
                        // updateLocationFailure: a null reply, empty data, a parse failure, a
                        // dispatch exception, a non-success status or an error.
                        if (response == null) {
                            if (mRootView != null) {
                                mRootView.updateLocationFailure();
                            }
                        } else {
                            if (response.isSuccess()) {
                                String responseData = response.getData();
                                if (loc == null || TextUtils.isEmpty(responseData)) {
                                    if (mRootView != null)
                                        mRootView.updateLocationFailure();
                                } else {
                                    // The reply data is encoded, so it is decoded before being
                                    // parsed into an AreaCodeResponse.
                                    responseData = ResponseDecoder.decode(responseData);
                                    AreaCodeResponse areaCodeResponse
                                            = WeatherRepository.parseAreaCode(BaseApplication.getContext(), responseData);
                                    if (areaCodeResponse == null) {
                                        if (mRootView != null)
                                            mRootView.updateLocationFailure();
                                    } else {
                                        try {
                                            // The dispatcher receives the fix, the parsed area
                                            // code and the view, and drives the two callbacks
                                            // below. Only exceptions thrown while dispatch runs
                                            // are caught here and turned into a failure report.
                                            WeatherDataDispatcher.getInstance().dispatch(loc, areaCodeResponse, mRootView, new WeatherDataDispatcher.DispatchCallback() {
                                                @Override
                                                public void onPositionResolved(@NonNull AttentionCityEntity attentionCity, @NonNull String longitude, @NonNull String latitude, @NonNull String address) {
                                                    // The dispatcher passes longitude before latitude.
                                                    // The swap here matches uploadPositionCity's
                                                    // latitude-first parameter order.
                                                    WeatherHomePresenter.this.uploadPositionCity(attentionCity, latitude, longitude, address);
                                                }

                                                @Override
                                                public void onLocationSuccess(@NonNull AttentionCityEntity attentionCity) {
                                                    mRootView.updateLocationSuccess(attentionCity);
                                                }
                                            });
                                        } catch (Exception error) {
                                            error.printStackTrace();
                                            if (mRootView != null) {
                                                mRootView.updateLocationFailure();
                                            }
                                        }
                                    }
                                }
                            } else {
                                if (mRootView != null)
                                    mRootView.updateLocationFailure();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The shared error handler sees the error first, then the view is told
                        // that location failed.
                        super.onError(t);
                        Logger.error(TAG, "!--->requestAreaCode---获取异常" + t.toString());
                        if (mRootView != null) {
                            mRootView.updateLocationFailure();
                        }
                    }
                });
    }

    /**
     * 获取关注的城市
     */
    public void getAttentionCity() {
        Logger.info(TAG, "!--->获取关注城市 ...");
        if (mModel == null) {
            return;
        }
        // Reads synchronously on the calling thread, with no scheduler switch. A null or empty
        // list maps to noAttentionCity. Any exception is logged and swallowed, which leaves the
        // view untouched.
        try {
            List<AttentionCityEntity> attentionCityEntities
                    = mModel.querySortAttentionCityWeatherEntitys();
            if (attentionCityEntities == null
                    || attentionCityEntities.isEmpty()) {
                if (mRootView != null) {
                    mRootView.noAttentionCity();
                }
            } else {
                if (mRootView != null) {
                    mRootView.setAttentionCity(attentionCityEntities);
                }
            }
        } catch (Exception ex) {
            Logger.info(TAG, ex.getMessage());
            ex.printStackTrace();
        }
    }

    public void deleteAttentionCity(AttentionCityEntity attentionCityEntity) {
        // Only forwards the entity to the view. mModel is checked for null but is not used to
        // remove anything here.
        if (mModel == null) return;
        if (mRootView == null) return;
        if (attentionCityEntity == null) return;
        mRootView.deleteAttentionCityComplete(attentionCityEntity);
    }

    /**
     * Like the single-city version, this passes the selection map straight to the view. A null or
     * empty map does nothing.
     */
    public void deleteAttentionCitys(Map<String, AttentionCityEntity> selectDatas) {
        if (mModel == null) return;
        if (mRootView == null) return;
        if (selectDatas == null
                || selectDatas.isEmpty()) return;
        mRootView.deleteAttentionCitysComplete(selectDatas);
    }

    public void requestWeatherForecastInfo() {
        Logger.info(TAG, TAG + "->requestWeatherForecastInfo()");
        // addDispose ties this subscription to the presenter, so it is disposed with it. The error
        // consumer is empty, so a failed request leaves the previous cached value in place.
        this.addDispose(this.mModel.requestWeatherForecastInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<WeatherForecastResponseEntity>>() {
                    @Override
                    public void accept(BaseResponse<WeatherForecastResponseEntity> rsp) throws Exception {
                        Logger.info(TAG, "requestWeatherForecastInfo->accept: ");
                        if (rsp == null) {
                            return;
                        }
                        if (mRootView == null) {
                            return;
                        }
                        WeatherForecastResponseEntity responseEntity = rsp.getData();
                        if (responseEntity != null) {
                            // The whole entity is stored as JSON under this key. Readers have to
                            // deserialize it back into WeatherForecastResponseEntity.
                            PreferenceCache.put(mRootView.getParentActivity(),
                                    "HOME_WEATHER_FORECAST_VIDEO",
                                    mGson.toJson(responseEntity));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                }));
    }

    public void requestVoiceInfo() {
        Logger.info(TAG, TAG + "->requestVoiceInfo()");
        // Unlike the other requests, this one has no retry and no lifecycle binding.
        this.mModel.getVoiceInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandleSubscriber<BaseResponse<String>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        Logger.debug(TAG, TAG + "->requestVoiceInfo()->onNext()");
                        if (mRootView != null) {
                            if (response != null && response.isSuccess()) {
                                String jsonString = response.getData();
                                if (!TextUtils.isEmpty(jsonString)) {
                                    // The raw data is unwrapped by WeatherResponeUtils before Gson
                                    // maps it to SpeechAudioEntity. The parsed entity is only
                                    // logged; nothing is stored or returned.
                                    String responseStr = WeatherResponeUtils.getResponseStr(jsonString);
                                    SpeechAudioEntity speechAudioEntity = mGson.fromJson(responseStr, SpeechAudioEntity.class);
                                    if (speechAudioEntity != null) {
                                        Logger.debug(TAG, TAG + "->requestVoiceInfo()->onNext()->speechAudioEntity->SpeechBgUrl："
                                                + speechAudioEntity.getSpeechBgUrl());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.info(TAG, TAG + "->requestVoiceInfo()->onError:" + t.getMessage());
                    }
                });
    }

    /**
     * 上传定位城市
     */
    public void uploadPositionCity(@NonNull AttentionCityEntity positionCity, @NonNull String latitude,
                                   @NonNull String longitude, @NonNull String address) {
        // Needs the model, the view and the error handler, and returns silently if any of them is
        // missing. The upload result is ignored, because onNext does nothing.
        Logger.info("uploadPositionCity");
        if (positionCity == null) {
            return;
        }
        if (mModel == null) return;
        if (mRootView == null) return;
        if (mErrorHandler == null) return;
        // The raw map holds five keys: uuid, latitude, longitude, areaCode and position. Gson
        // turns it into a JSON object.
        Map param = new HashMap();
        // The uuid is a device id from DeviceIdProvider, so uploads from one install share the
        // same id.
        param.put("uuid", DeviceIdProvider.getDeviceId(BaseApplication.getContext()));
        param.put("latitude", latitude);
        param.put("longitude", longitude);
        param.put("areaCode", positionCity.getAreaCode());
        param.put("position", address);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), mGson.toJson(param));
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

    public void requestNewConfigData(Context context) {

    }

    /**
     * 获取关注城市的天气数据
     */
    public void requestAttentionCityInfo() {
        // Sends one request covering every followed city, then maps the results back to the stored
        // entities by area code.
        if (mModel == null) {
            return;
        }
        List<AttentionCityEntity> attentionCityWeatherEntitys = mModel.querySortAttentionCityWeatherEntitys();
        if (attentionCityWeatherEntitys == null
                || attentionCityWeatherEntitys.isEmpty()) {
            return;
        }
        // Lets parseAttentionCityWeathers find the stored entity for each area code the server
        // returns.
        final Map<String, AttentionCityEntity> selectCitiesMap = new HashMap<>();
        boolean isFirst = true;
        // Collects the comma-separated code list sent to the server.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.setLength(0);
        for (AttentionCityEntity attentionCity : attentionCityWeatherEntitys) {
            if (attentionCity == null) {
                continue;
            }
            // A null or empty code is caught here. One such code returns from the whole method and
            // no request is sent for any city.
            String areaCode = attentionCity.getAreaCode();
            if (TextUtils.isEmpty(areaCode)) {
                return;
            }
            // A separator goes before every code except the first. Codes a1 and b2 give "a1,b2".
            if (isFirst) {
                isFirst = false;
            } else {
                stringBuffer.append(",");
            }
            stringBuffer.append(areaCode);
            // The map is keyed by area code, so of two cities with the same code only the last one
            // is kept for matching.
            selectCitiesMap.put(areaCode, attentionCity);
        }
        String areaCodes = stringBuffer.toString();
        // The list is still empty when every element was null, and then no request is made.
        if (TextUtils.isEmpty(areaCodes)) {
            return;
        }
        this.mModel.getAttentionCityInfo(areaCodes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleUtils.bindToLifecycle(mRootView))
                .subscribe(new ErrorHandleSubscriber<BaseResponse<AttentionResponse>>(mErrorHandler) {
                    @Override
                    public void onNext(BaseResponse<AttentionResponse> response) {
                        // Each unusable outcome falls back to the cached list: a null reply, a
                        // missing body, a non-success status or an error.
                        if (response == null) {
                            requestSortCacheAttentionCityDatas();
                        } else {
                            if (response.isSuccess()) {
                                AttentionResponse attentionResponseData = response.getData();
                                if (attentionResponseData == null) {
                                    requestSortCacheAttentionCityDatas();
                                } else {
                                    // The today field is encoded. It is decoded, parsed into
                                    // AttentionEntity items and merged with the stored cities.
                                    String today = ResponseDecoder.decode(attentionResponseData.today);
                                    List<AttentionEntity> attentionEntityList =
                                            WeatherRepository.parseAttentionList(BaseApplication.getContext(), today);
                                    List<AttentionCityEntity> attentionCityEntityList =
                                            parseAttentionCityWeathers(attentionEntityList, selectCitiesMap);
                                    if (mRootView != null) {
                                        // The merged list may be null when nothing matched and no
                                        // local cities loaded. The view receives that null as is.
                                        mRootView.refreshAttentionCitys(attentionCityEntityList);
                                    }
                                }
                            } else {
                                requestSortCacheAttentionCityDatas();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        Logger.info(TAG, "!--->--getAttentionCityInfo--onError: " + t.getLocalizedMessage());
                        requestSortCacheAttentionCityDatas();
                    }
                });
    }

    /**
     * 整理关注城市天气列表
     */
    private List<AttentionCityEntity> parseAttentionCityWeathers(@Nullable List<AttentionEntity> attentionResponses, @NonNull Map<String, AttentionCityEntity> selectCitiesMap) {
        // The set drops entities equal to ones already added and keeps insertion order until the
        // sort. Matched entities are the same objects held in selectCitiesMap, so they are updated
        // in place.
        LinkedHashSet<AttentionCityEntity> attentionCityEntityLinkedHashSet = new LinkedHashSet<>();
        Date currentDate = lib.common.core.utils.DateUtils.getCurrentDate();
        if (attentionResponses != null && !attentionResponses.isEmpty()) {
            for (AttentionEntity attentionResponse : attentionResponses) {
                if (attentionResponse == null) {
                    continue;
                }
                // Server entries whose code was not part of the request are ignored.
                AttentionCityEntity attentionCity = selectCitiesMap.get(attentionResponse.areaCode);
                if (attentionCity == null) {
                    continue;
                }
                String attentionDate = attentionResponse.getDate();
                // Only entries dated today count. An entry for any other day, such as tomorrow's
                // forecast, leaves its city's stored values unchanged.
                boolean isSameDay = lib.common.core.utils.DateUtils.isSameDay(currentDate, lib.common.core.utils.DateUtils.parseDate(attentionResponse.date));
                if (!isSameDay) {
                    continue;
                }
                // String concatenation turns each value into text before it is stored on the
                // entity.
                attentionCity.setLowestTemperature("" + attentionResponse.getTemperMin());
                attentionCity.setHighestTemperature("" + attentionResponse.getTemperMax());
                attentionCity.setWeatherDate("" + attentionResponse.getDate());
                // The day field is set only for dates longer than 10 characters, keeping the
                // yyyy-MM-dd prefix as in requestSortCacheAttentionCityDatas.
                if (!TextUtils.isEmpty(attentionDate)
                        && attentionDate.length() > 10) {
                    attentionDate = attentionDate.substring(0, 10);
                    attentionCity.setWeatherInfoYYYYMMDD(attentionDate);
                }
                attentionCity.setSkyCondition(attentionResponse.getSkyConValue());
                attentionCity.setSunRiseTime(attentionResponse.getSunrise());
                attentionCity.setSunSetTime(attentionResponse.getSunset());
                attentionCityEntityLinkedHashSet.add(attentionCity);
            }
        }
        try {
            // Local cities are added after the server matches, so the matched entries come first
            // in the set. A loader exception is swallowed, leaving only the server matches.
            List<AttentionCityEntity> localAttentionCitys = AttentionCityLoader.loadAttentionCities(selectCitiesMap);
            for (AttentionCityEntity localAttentionCity : localAttentionCitys) {
                if (localAttentionCity == null) {
                    continue;
                }
                attentionCityEntityLinkedHashSet.add(localAttentionCity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null rather than an empty list when nothing survived.
        if (attentionCityEntityLinkedHashSet.isEmpty()) {
            return null;
        }
        List<AttentionCityEntity> attentionCityList = new ArrayList<>(attentionCityEntityLinkedHashSet);
        if (attentionCityList.isEmpty()) return null;
        // The order comes from AttentionCityEntity's own compareTo.
        Collections.sort(attentionCityList);
        if (mModel != null) {
            // The sorted, merged list is written back. The cache fallbacks above read it through
            // querySortAttentionCityWeatherEntitys.
            mModel.saveOrUpdateAttentionCityWeather(attentionCityList);
        }
        return attentionCityList;
    }

    public void requestCheckAudioUpdateDownload() {
        try {
            // The object key is audio/template.7z. The archive is downloaded into root/audio/ and
            // unpacks into root/audio/template, and that folder's presence marks an earlier
            // extraction.
            String zipAudioTemplateRelativeAudioPath = "audio/template.7z";
            String zipAudioTemplateLocalPath = StorageConfig.getInstance().getRootPath() + "audio/";
            String zipAudioLocalPathName = zipAudioTemplateLocalPath + "template";
            File zipAudioTemplateFile = new File(zipAudioLocalPathName);
            // Without the folder, the download starts from offset 0 with no remote check.
            if (!zipAudioTemplateFile.exists()) {
                //template文件夹不存在，直接下载
                Logger.info(TAG, "!--->initAudioDownload()->template文件夹不存在，直接下载");
                downloadPatchTemplateAudioFiles(zipAudioTemplateRelativeAudioPath, zipAudioTemplateLocalPath, 0);
            } else {
                //template文件夹存在，判断是否和阿里云的日期一致
                Logger.info(TAG, "!--->initAudioDownload()->template文件夹存在，判断是否和阿里云的日期一致");
                // With the folder present, a metadata request fetches the remote last-modified
                // time. The result arrives asynchronously.
                OssDownloader.getInstance().fetchObjectMetadata(zipAudioTemplateRelativeAudioPath, new HeadObjectCallback() {
                    @Override
                    public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
                        Logger.info(TAG, "!--->initAudioDownload()->onSuccess()");
                        if (result != null) {
                            try {
                                if (result.getMetadata() != null
                                        && result.getMetadata().getLastModified() != null
                                        && simpleDateFormat != null) {
                                    // The remote stamp is formatted with the shared pattern and
                                    // compared with the stamp stored after the last successful
                                    // unpack. A missing stored stamp reads as empty and always
                                    // differs.
                                    String remoteLastModifiedDate = simpleDateFormat.format(result.getMetadata().getLastModified());
                                    Log.d(TAG, "!--->initAudioDownload()->remoteLastModifiedDate: " + remoteLastModifiedDate);
                                    String localLastModifiedDate = PreferenceUtils.get("audio_template_file_date", "");
                                    if (!remoteLastModifiedDate.equals(localLastModifiedDate)) {
                                        Logger.info(TAG, "!--->initAudioDownload()->template文件夹存在，和阿里云的日期不一致，需要重新下载");
                                        // A leftover archive inside the template folder is removed
                                        // before a new download.
                                        File zipAudioTemplateFile = new File(zipAudioLocalPathName, "template.7z");
                                        if (zipAudioTemplateFile.exists()) {
                                            zipAudioTemplateFile.delete();
                                        }
                                        // A partial file named after this remote stamp is looked
                                        // up. Its length becomes the start offset, so an
                                        // interrupted download of the same version can resume. The
                                        // offset is 0 when no such file exists.
                                        String localTempFilePathName = AudioFilePathHelper.buildFilePath(zipAudioTemplateLocalPath, remoteLastModifiedDate, "template.7z");
                                        File localTempFile = new File(localTempFilePathName);
                                        long startLength = 0;
                                        if (localTempFile.exists()) {
                                            startLength = localTempFile.length();
                                        }
                                        downloadPatchTemplateAudioFiles(zipAudioTemplateRelativeAudioPath, zipAudioTemplateLocalPath, startLength);
                                    } else {
                                        Logger.info(TAG, "!--->initAudioDownload()->template文件夹存在，和阿里云的日期一致,无须重新下载");
                                    }
                                }
                            } catch (Exception e) {
                                Logger.info(TAG, "!--->initAudioDownload()->onSuccess()->e:" + e.getMessage());
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        Logger.error(TAG, "!--->initAudioDownload()->onFailed()->errorCode:" + errorCode + ",message:" + message);
                    }
                });
            }
        } catch (Exception e) {
            Logger.error(TAG, "!--->initAudioDownload()->Exception:" + e.getMessage());
            e.printStackTrace();
        }
        //检测语音播报背景音是否需要下载
        requestSpeechBgFile();
    }

    /**
     * 下载音频模版文件
     */
    private void downloadPatchTemplateAudioFiles(@NonNull String relativeObjectKey, @NonNull String localFilePathName, long startLength) {
        // Marks audio as downloading. The flag is cleared on download failure and on unpack error
        // or success.
        VoiceManager.getInstance().setDownloading(true);
        OssDownloader.getInstance().downloadFile(relativeObjectKey, startLength, localFilePathName, "template.7z", new DownloadCallback() {
            @Override
            public void onSuccess(GetObjectResult result, String filePathName) {
                Logger.info(TAG, "!--->downloadPatchTemplateAudioFiles()->onSuccess()->filePathName:" + filePathName);
                File audioTemplateFile7z = new File(filePathName);
                try {
                    // Extraction happens only when a result came back and the file exists on disk.
                    if (result != null && simpleDateFormat != null && audioTemplateFile7z.exists()) {
                        String tempLastModifiedDate = "";
                        if (result != null
                                && result.getMetadata() != null
                                && result.getMetadata().getLastModified() != null) {
                            // The stamp stays empty when the result has no last-modified time. An
                            // empty stored stamp never matches a remote one, so the next check
                            // downloads again.
                            tempLastModifiedDate = simpleDateFormat.format(result.getMetadata().getLastModified());
                            Logger.info(TAG, "!--->obtainFileInfo()->tempLastModifiedDate: " + tempLastModifiedDate);
                        }
                        final String finalLastModifiedDate = tempLastModifiedDate;
                        // Unpacks next to the archive, into the archive's parent folder.
                        String finalAudioTemplateLocalPath = audioTemplateFile7z.getParentFile().getAbsolutePath();
                        Z7Extractor.extractFile(filePathName, finalAudioTemplateLocalPath, new IExtractCallback() {
                            @Override
                            public void onStart() {
                                Logger.info(TAG, "!--->----unzip onStart---------");
                            }

                            @Override
                            public void onGetFileNum(int fileNum) {
                                Logger.info(TAG, "!--->---unzip onGetFileNum---------" + fileNum);
                            }

                            @Override
                            public void onProgress(String name, long size) {

                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                Logger.error(TAG, "!--->----unzip error---------" + message);
                                VoiceManager.getInstance().setDownloading(false);
                            }

                            @Override
                            public void onSucceed() {
                                Logger.info(TAG, "!--->----unzip success---------");
                                VoiceManager.getInstance().setDownloading(false);
                                //保存修改日期到本地
                                PreferenceUtils.put("audio_template_file_date", finalLastModifiedDate);
                                if (audioTemplateFile7z != null && audioTemplateFile7z.exists()) {
                                    Logger.info(TAG, "!--->----删除压缩包成功---------");
                                    // The archive is removed once its contents have been
                                    // extracted.
                                    audioTemplateFile7z.delete();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    Logger.info(TAG, "!--->downloadPatchTemplateAudioFiles()->onSuccess()->e:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onFailed(String errorCode, String message) {
                Logger.error(TAG, "!--->downloadPatchTemplateAudioFiles()->onFailed()->errorCode:" + errorCode + ",message:" + message);
                VoiceManager.getInstance().setDownloading(false);
            }
        });
    }

    /**
     * 下载语音播报背景音
     */
    public void requestSpeechBgFile() {
        // The background track lives at root/audio/bgm/voice_broadcast_bg.mp3, and the object key
        // is the same relative path. A missing file is downloaded at once. An existing file is
        // compared with the remote stamp under audio_voice_bg_file_date.
        try {
            String speechBgRelativePath = "audio/bgm/";
            String finalAudioBgmLocalPath = StorageConfig.getInstance().getRootPath() + "audio/bgm/";
            String speechBgRelativeAudioPath = speechBgRelativePath + "voice_broadcast_bg.mp3";
            File speechBgFile = new File(finalAudioBgmLocalPath, "voice_broadcast_bg.mp3");
            if (!speechBgFile.exists()) {
                //speechBgFile文件不存在，直接下载
                Logger.info(TAG, "!--->requestSpeechBgFile()->speechBgFile文件不存在，直接下载");
                downloadSpeechBgFile(speechBgRelativeAudioPath, finalAudioBgmLocalPath);
            } else {
                //speechBgFile文件存在，判断是否和阿里云的日期一致
                Logger.info(TAG, "!--->requestSpeechBgFile()->speechBgFile文件存在，判断是否和阿里云的日期一致");
                OssDownloader.getInstance().fetchObjectMetadata(speechBgRelativeAudioPath, new HeadObjectCallback() {
                    @Override
                    public void onSuccess(HeadObjectRequest request, HeadObjectResult result) {
                        Logger.info(TAG, "!--->requestSpeechBgFile()->onSuccess()");
                        // Without a usable remote time, the existing file is kept and nothing is
                        // downloaded.
                        if (result == null
                                || result.getMetadata() == null
                                || result.getMetadata().getLastModified() == null
                                || simpleDateFormat == null) {
                            return;
                        }
                        try {
                            String remoteLastModifiedDate = simpleDateFormat.format(result.getMetadata().getLastModified());
                            Log.d(TAG, "!--->requestSpeechBgFile()->remoteLastModifiedDate: " + remoteLastModifiedDate);
                            String localLastModifiedDate = PreferenceUtils.get("audio_voice_bg_file_date", "");
                            if (!remoteLastModifiedDate.equals(localLastModifiedDate)) {
                                Logger.info(TAG, "!--->requestSpeechBgFile()->speechBgFile文件存在，和阿里云的日期不一致，需要重新下载");
                                // The old file is deleted and the stored path cleared before
                                // downloading. Until the download succeeds, readers of that
                                // preference see an empty path instead of a deleted file.
                                if (speechBgFile != null && speechBgFile.exists()) {
                                    speechBgFile.delete();
                                }
                                //先清空本地语音播报背景音文件地址
                                PreferenceUtils.put("audio_voice_bg_file_local_path_name", "");
                                downloadSpeechBgFile(speechBgRelativeAudioPath, finalAudioBgmLocalPath);
                            } else {
                                Logger.info(TAG, "!--->requestSpeechBgFile()->speechBgFile文件存在，和阿里云的日期一致,无须重新下载");
                            }
                        } catch (Exception e) {
                            Logger.info(TAG, "!--->requestSpeechBgFile()->onSuccess()->e:" + e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        Logger.error(TAG, "!--->requestSpeechBgFile()->onFailed()->errorCode:" + errorCode + ",message:" + message);

                    }
                });
            }
        } catch (Exception e) {
            Logger.error(TAG, "!--->requestSpeechBgFile()->Exception:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 下载语音播报背景音频
     */
    private void downloadSpeechBgFile(@NonNull String relativeObjectKey,
                                      @NonNull String localFilePathName) {
        // Always downloads from offset 0, so unlike the template there is no resume. A failure
        // only logs, and the path preference stays empty if it was cleared before.
        OssDownloader.getInstance().downloadObject(relativeObjectKey, 0, localFilePathName, "voice_broadcast_bg.mp3", new DownloadCallback() {
            @Override
            public void onSuccess(GetObjectResult result, String filePathName) {
                Logger.info(TAG, "!--->downloadSpeechBgFile()->onSuccess()->filePathName:" + filePathName);
                try {
                    if (result != null
                            && result.getMetadata() != null
                            && result.getMetadata().getLastModified() != null
                            && simpleDateFormat != null) {
                        // The stamp is saved only when the result carries a last-modified time.
                        // The path below is saved either way.
                        String finalLastModifiedDate = simpleDateFormat.format(result.getMetadata().getLastModified());
                        Logger.info(TAG, "!--->obtainFileInfo()->getLastModifiedDate: " + finalLastModifiedDate);
                        //保存修改日期到本地
                        PreferenceUtils.put("audio_voice_bg_file_date", finalLastModifiedDate);
                    }
                    //保存新的语音播报背景音本地路径到本地
                    PreferenceUtils.put("audio_voice_bg_file_local_path_name", filePathName);
                } catch (Exception e) {
                    Logger.info(TAG, "!--->downloadSpeechBgFile()->onSuccess()->e:" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(long currentSize, long totalSize) {
            }

            @Override
            public void onFailed(String errorCode, String message) {
                Logger.error(TAG, "!--->downloadSpeechBgFile()->onFailed()->errorCode:" + errorCode + ",message:" + message + "; objectKey:" + relativeObjectKey);
            }
        });
    }
}
