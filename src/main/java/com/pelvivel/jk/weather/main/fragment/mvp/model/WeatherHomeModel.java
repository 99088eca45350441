package com.pelvivel.jk.weather.main.fragment.mvp.model;

import android.app.Application;

import androidx.annotation.NonNull;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.jk.weather.base.response.AttentionResponse;
import com.pelvivel.jk.weather.base.response.BaseResponse;
import com.pelvivel.jk.weather.db.AttentionCityHelper;
import com.pelvivel.jk.weather.main.bean.WeatherBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import okhttp3.RequestBody;

import lib.common.core.utils.Logger;
import app.suite.weather.core.data.weather.area.AreaCodeApiService;
import app.suite.weather.core.data.weather.service.WeatherApiService;
import lib.weather.app.shared.modules.main.mvp.contract.MainViewContract;
import lib.shared.weather.core.util.cache.LocationUtils;

/**
 * Activity-scoped data source for the home weather screen. Each method fetches its Retrofit
 * service at call time, so nothing is cached between calls.
 */
@ActivityScope
public class WeatherHomeModel extends BaseModel implements MainViewContract.WeatherHomeContractModel {
    public static final String TAG = "WeatherModel";

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;


    @Inject
    public WeatherHomeModel(IRepositoryManager repositoryManager) {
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
    public Observable<BaseResponse<AttentionResponse>> getAttentionCityInfo(String keyWord) {
        // Single-argument encode uses the platform default charset. A null keyWord throws
        // NullPointerException before any request is built.
        String city = URLEncoder.encode(keyWord);
        return Observable.just(mRepositoryManager.obtainRetrofitService(AreaCodeApiService.class)
                .getAttentionCity(city))
                .flatMap(new Function<Observable<BaseResponse<AttentionResponse>>, Observable<BaseResponse<AttentionResponse>>>() {
                    @Override
                    public Observable<BaseResponse<AttentionResponse>> apply(Observable<BaseResponse<AttentionResponse>> baseResponseObservable) {
                        return baseResponseObservable;
                    }
                });
    }

    @Override
    public Observable<BaseResponse<String>> getVoiceInfo() {
        return mRepositoryManager.obtainRetrofitService(WeatherApiService.class).getVoiceInfo();
    }

    @Override
    public List<AttentionCityEntity> querySortAttentionCityWeatherEntitys() {
        Logger.log("WeatherModel", "querySortAttentionCityWeatherEntitys: ");
        List<AttentionCityEntity> list = null;
        try {
            list = AttentionCityHelper.selectAllAttentionCity();
            if (list != null && !list.isEmpty()) {
                // Sorts in place by AttentionCityEntity's natural order. If sorting throws, the
                // list is still returned, just unsorted.
                Collections.sort(list);
                Logger.log("WeatherModel", "querySortAttentionCityWeatherEntitys排序后集合个数: " + list.size());
            }
        } catch (Exception e) {
            Logger.log(TAG, "WeatherModel->" + e.getMessage());
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public Observable<BaseResponse<String>> requestNewConfigData(RequestBody param) {
        return mRepositoryManager.obtainRetrofitService(WeatherApiService.class).requestNewConfigData(param);
    }

    @Override
    public Observable<BaseResponse<String>> requestOperateConfigData(String timestamp) {
        return mRepositoryManager.obtainRetrofitService(WeatherApiService.class).requestOperateConfigData(timestamp);
    }

    @Override
    public Observable<BaseResponse<WeatherForecastResponseEntity>> requestWeatherForecastInfo() {
        return mRepositoryManager.obtainRetrofitService(WeatherApiService.class).getWeatherForecast();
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
                        public ObservableSource<BaseResponse<WeatherBean>> apply(@io.reactivex.annotations.NonNull Observable<BaseResponse<WeatherBean>> baseResponseObservable) throws Exception {
                            return baseResponseObservable;
                        }
                    });
        }
        return Observable.just(mRepositoryManager.obtainRetrofitService(WeatherApiService.class)
                .getWeatherInfo(cityWeatherEntity.getAreaCode(), isTm))
                .flatMap(new Function<Observable<BaseResponse<WeatherBean>>, ObservableSource<BaseResponse<WeatherBean>>>() {
                    @Override
                    public ObservableSource<BaseResponse<WeatherBean>> apply(@io.reactivex.annotations.NonNull Observable<BaseResponse<WeatherBean>> baseResponseObservable) throws Exception {
                        return baseResponseObservable;
                    }
                });
    }

    @Override
    public void saveOrUpdateAttentionCityWeather(List<AttentionCityEntity> weatherEntitys) {
        // Null or empty input is a no-op, so the helper never receives an empty batch.
        if (weatherEntitys == null || weatherEntitys.isEmpty()) {
            return;
        }
        AttentionCityHelper.insertOrReplaceAttentionCitys(weatherEntitys);
    }

    @Override
    public Observable<BaseResponse<String>> uploadPositionCity(RequestBody param) {
        return mRepositoryManager.obtainRetrofitService(WeatherApiService.class).uploadPosition(param);
    }

}
