/*
 * Provides the calendar home screen's server calls as Observables. Each method obtains a Retrofit
 * service from the injected repository manager and returns its request without scheduling or
 * subscribing, leaving threads and subscription to the caller. The class implements both
 * NewHomeFragmentContract.Model and INewsStreamTypeModel, so the same model can be passed to
 * NewsDelegate.loadNewsStreamType. The weather calls use the weather module's services and return
 * that module's BaseResponse type, not the app's.
 */
package com.pelvivel.luck.calendar.app.module.home.model;

import com.agile.frame.di.scope.FragmentScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.jk.weather.main.bean.WeatherBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.home.api.HomeApiService;
import com.pelvivel.luck.calendar.app.module.home.contract.NewHomeFragmentContract;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsStreamTypeModel;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;

import java.util.List;

import javax.inject.Inject;

import calendar.shared.app.core.base.module.huangli.api.HuangliService;
import app.suite.weather.core.data.forecast.service.WeatherForecastApiService;
import app.suite.weather.core.data.weather.area.AreaCodeApiService;
import app.suite.weather.core.data.weather.service.WeatherApiService;
import io.reactivex.Observable;

/**
 * The calendar home page's server calls.
 */
@FragmentScope
public class NewHomeFragmentModel extends BaseModel implements NewHomeFragmentContract.Model, INewsStreamTypeModel {

    /**
     * Created by Dagger through NewHomeFragmentModule's binding, one instance per fragment
     * component.
     */
    @Inject
    public NewHomeFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<OperationBean>>> getAppPageConfigInfo(String pageCode) {
        return mRepositoryManager.obtainRetrofitService(HomeApiService.class).getAppPageConfigInfo(pageCode);
    }

    @Override
    public Observable<com.pelvivel.jk.weather.base.response.BaseResponse<WeatherBean>> requestWeatherGroupData(AttentionCityEntity city, String keys) {
        // Only the city's area code is sent. keys selects which data blocks come back;
        // NewHomeFragment passes "realTime,sixteenDay".
        return mRepositoryManager.obtainRetrofitService(WeatherApiService.class).getWeatherInfo(city.getAreaCode(), keys);
    }

    @Override
    public Observable<com.pelvivel.jk.weather.base.response.BaseResponse<String>> getAreaCode(String longitude, String latitude) {
        // Longitude and latitude are sent as strings, unchanged.
        return mRepositoryManager.obtainRetrofitService(AreaCodeApiService.class).getAreaCode(longitude, latitude);
    }

    @Override
    public Observable<com.pelvivel.jk.weather.base.response.BaseResponse<WeatherForecastResponseEntity>> requestWeatherForecastInfo(String areaCode) {
        return mRepositoryManager.obtainRetrofitService(WeatherForecastApiService.class).getWeatherForecast(areaCode);
    }

    @Override
    public Observable<BaseResponse<List<SteamType>>> requestSteamTypes(int cityId) {
        // NewsDelegate passes NO_CITY (0) here to get the common types.
        return mRepositoryManager.obtainRetrofitService(HuangliService.class).getStreamTypes(cityId);
    }

    @Override
    public Observable<BaseResponse<List<SteamType>>> requestHippoSteamTypes() {
        // Takes no city. NewsDelegate calls this one when the configured stream type is "2".
        return mRepositoryManager.obtainRetrofitService(HuangliService.class).getHippoTypes();
    }

    @Override
    public Observable<BaseResponse<List<MyBlessBean>>> myBless() {
        return mRepositoryManager.obtainRetrofitService(HomeApiService.class).myBless();
    }
}
