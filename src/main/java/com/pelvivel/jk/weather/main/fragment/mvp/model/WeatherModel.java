package com.pelvivel.jk.weather.main.fragment.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.jk.weather.base.response.BaseResponse;
import com.pelvivel.jk.weather.main.bean.WeatherBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import calendar.shared.app.core.base.module.huangli.api.HuangliService;
import app.suite.weather.core.data.forecast.service.WeatherForecastApiService;
import app.suite.weather.core.data.rain.service.MinutelyRainApiService;
import app.suite.weather.core.data.weather.area.AreaCodeApiService;
import app.suite.weather.core.data.weather.service.WeatherApiService;
import app.suite.weather.core.ui.home.mvp.contract.WeatherContract;
import lib.shared.weather.core.util.cache.LocationUtils;

/**
 * Activity-scoped data source for the weather page. It covers weather, minutely rain, operation
 * slots, speech and calendar-module stream types. Each method fetches its Retrofit service at call
 * time.
 */
@ActivityScope
public class WeatherModel extends BaseModel implements WeatherContract.WeatherContractModel {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;


    @Inject
    public WeatherModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Drops the injected references when the scope ends. No method in this class reads them, so
     * later calls are unaffected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<BaseResponse<String>> getAreaCode(String longitude, String latitude) {
        // The flatMap returns its input unchanged, so the result emits exactly what the service's
        // getAreaCode emits.
        return Observable.just(mRepositoryManager.obtainRetrofitService(AreaCodeApiService.class)
                .getAreaCode(longitude, latitude))
                .flatMap(new Function<Observable<BaseResponse<String>>, Observable<BaseResponse<String>>>() {
                    @Override
                    public Observable<BaseResponse<String>> apply(Observable<BaseResponse<String>> baseResponseObservable) throws Exception {
                        return baseResponseObservable;
                    }
                });
    }

    @Override
    public Observable<BaseResponse<String>> getCesuanList() {
        // Same identity wrapping as the other calls. The service's Observable is passed through
        // untouched.
        return Observable.just(mRepositoryManager.obtainRetrofitService(WeatherApiService.class)
                .getCesuanList())
                .flatMap(new Function<Observable<BaseResponse<String>>, ObservableSource<BaseResponse<String>>>() {
                    @Override
                    public ObservableSource<BaseResponse<String>> apply(@NonNull Observable<BaseResponse<String>> baseResponseObservable) throws Exception {
                        return baseResponseObservable;
                    }
                });
    }

    @Override
    public Observable<BaseResponse<List<OperationBean>>> getOperationInfo(String dataType) {
        // dataType is forwarded as is to select the page config. The identity flatMap adds no
        // transformation.
        return Observable.just(mRepositoryManager.obtainRetrofitService(WeatherApiService.class)
                .getAppPageConfigInfo(dataType))
                .flatMap(new Function<Observable<BaseResponse<List<OperationBean>>>, ObservableSource<BaseResponse<List<OperationBean>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<OperationBean>>> apply(Observable<BaseResponse<List<OperationBean>>> baseResponseObservable) throws Exception {
                        return baseResponseObservable;
                    }
                });
    }

    /**
     * This method and requestSteamTypes return the calendar module's BaseResponse, not the weather
     * BaseResponse used elsewhere in this class, so callers handle a different response type.
     */
    @Override
    public Observable<com.pelvivel.luck.calendar.app.base.response.BaseResponse<List<SteamType>>> requestHippoSteamTypes() {
        return Observable.just(mRepositoryManager.obtainRetrofitService(HuangliService.class)
                .getHippoTypes())
                .flatMap(new Function<Observable<com.pelvivel.luck.calendar.app.base.response.BaseResponse<List<SteamType>>>, ObservableSource<com.pelvivel.luck.calendar.app.base.response.BaseResponse<List<SteamType>>>>() {
                    @Override
                    public ObservableSource<com.pelvivel.luck.calendar.app.base.response.BaseResponse<List<SteamType>>> apply(@NonNull Observable<com.pelvivel.luck.calendar.app.base.response.BaseResponse<List<SteamType>>> baseResponseObservable) throws Exception {
                        return baseResponseObservable;
                    }
                });
    }

    @Override
    public Observable<BaseResponse<String>> requestMinutelyRain(String lon, String lat) {
        // Coordinates are sent longitude first, then latitude, as strings exactly as given.
        // Swapping the arguments silently queries a different point.
        return mRepositoryManager.obtainRetrofitService(MinutelyRainApiService.class).getMinutelyRain(lon, lat);
    }

    @Override
    public Observable<com.pelvivel.luck.calendar.app.base.response.BaseResponse<List<SteamType>>> requestSteamTypes(int cityId) {
        // cityId is forwarded unchanged to getStreamTypes. The identity flatMap adds no
        // transformation.
        return Observable.just(mRepositoryManager.obtainRetrofitService(HuangliService.class)
                .getStreamTypes(cityId))
                .flatMap(new Function<Observable<com.pelvivel.luck.calendar.app.base.response.BaseResponse<List<SteamType>>>, ObservableSource<com.pelvivel.luck.calendar.app.base.response.BaseResponse<List<SteamType>>>>() {
                    @Override
                    public ObservableSource<com.pelvivel.luck.calendar.app.base.response.BaseResponse<List<SteamType>>> apply(@NonNull Observable<com.pelvivel.luck.calendar.app.base.response.BaseResponse<List<SteamType>>> baseResponseObservable) throws Exception {
                        return baseResponseObservable;
                    }
                });
    }

    @Override
    public Observable<BaseResponse<WeatherForecastResponseEntity>> requestWeatherForecastInfo(@NonNull String areaCode) {
        // areaCode is passed straight through. The @NonNull here is RxJava's annotation and is
        // not checked at runtime.
        return mRepositoryManager.obtainRetrofitService(WeatherForecastApiService.class)
                .getWeatherForecast(areaCode);
    }

    @Override
    public Observable<BaseResponse<WeatherBean>> requestWeatherGroupData(@NonNull AttentionCityEntity cityWeatherEntity, String isTm) {
        // Despite @NonNull, a null city yields a null Observable rather than an error, so callers
        // must check before subscribing.
        if (cityWeatherEntity == null) {
            return null;
        }
        // The position city also sends the current longitude and latitude from LocationUtils.
        // Every other city is looked up by area code alone.
        if (cityWeatherEntity.isPositionCity()) {
            return Observable.just(mRepositoryManager.obtainRetrofitService(WeatherApiService.class)
                    .getWeatherInfo(cityWeatherEntity.getAreaCode(), LocationUtils.getLongitude(), LocationUtils.getLatitude(), isTm))
                    .flatMap(new Function<Observable<BaseResponse<WeatherBean>>, ObservableSource<BaseResponse<WeatherBean>>>() {
                        @Override
                        public ObservableSource<BaseResponse<WeatherBean>> apply(@NonNull Observable<BaseResponse<WeatherBean>> baseResponseObservable) throws Exception {
                            return baseResponseObservable;
                        }
                    });
        }
        return Observable.just(mRepositoryManager.obtainRetrofitService(WeatherApiService.class)
                .getWeatherInfo(cityWeatherEntity.getAreaCode(), isTm))
                .flatMap(new Function<Observable<BaseResponse<WeatherBean>>, ObservableSource<BaseResponse<WeatherBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<WeatherBean>> apply(@NonNull Observable<BaseResponse<WeatherBean>> baseResponseObservable) throws Exception {
                        return baseResponseObservable;
                    }
                });
    }

    @Override
    public Observable<BaseResponse<String>> textToAudio(RequestBody param) {
        // The request body is built by the caller and sent unchanged.
        return mRepositoryManager.obtainRetrofitService(WeatherApiService.class).textToAudio(param);
    }

    @Override
    public Observable<BaseResponse<String>> uploadPositionCity(RequestBody param) {
        return mRepositoryManager.obtainRetrofitService(WeatherApiService.class).uploadPosition(param);
    }

}
