/*
 * Declares both sides of the weather tab's MVP pair. The model turns server calls (area code by
 * position, attention city info, voice info, configuration, forecast, one city's weather, position
 * upload) into RxJava Observables of BaseResponse, and reads and writes attention cities
 * synchronously. The view exposes what the presenter needs from the screen: its activity and
 * RxPermissions, plus callbacks for location results, city list changes, deletions and the default
 * city's notification. WeatherHomeComponent hands a MainViewCallback to WeatherHomePresenter.
 */
package lib.weather.app.shared.modules.main.mvp.contract;

import android.app.Activity;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.jk.weather.base.response.AttentionResponse;
import com.pelvivel.jk.weather.base.response.BaseResponse;
import com.pelvivel.jk.weather.main.bean.WeatherBean;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * The weather tab's contract: its model (WeatherHomeContractModel) and its view (MainViewCallback).
 */
public interface MainViewContract {

    interface WeatherHomeContractModel extends IModel {
        /**
         * Takes longitude before latitude, both as strings.
         */
        Observable<BaseResponse<String>> getAreaCode(String longitude, String latitude);

        /**
         * All requested codes travel in one string, so one call covers many cities.
         */
        Observable<BaseResponse<AttentionResponse>> getAttentionCityInfo(String areaCodes);

        Observable<BaseResponse<String>> getVoiceInfo();

        /**
         * Synchronous local read, unlike the Observable-returning server calls.
         */
        List<AttentionCityEntity> querySortAttentionCityWeatherEntitys();

        Observable<BaseResponse<String>> requestNewConfigData(RequestBody param);

        Observable<BaseResponse<String>> requestOperateConfigData(String timestamp);

        Observable<BaseResponse<WeatherForecastResponseEntity>> requestWeatherForecastInfo();

        Observable<BaseResponse<WeatherBean>> requestWeatherGroupData(AttentionCityEntity city, String isTm);

        /**
         * Synchronous local write of the given cities.
         */
        void saveOrUpdateAttentionCityWeather(List<AttentionCityEntity> cities);

        Observable<BaseResponse<String>> uploadPositionCity(RequestBody param);
    }

    interface MainViewCallback extends IView {
        Activity getParentActivity();

        void refreshDefaultCityNotification(RealTimeWeatherBean realTimeWeatherBean);

        void updateLocationFailure();

        /**
         * Pairs with updateLocationFailure as the two outcomes of locating.
         */
        void updateLocationSuccess(AttentionCityEntity locationCity);

        void refreshAttentionCitys(List<AttentionCityEntity> cityList);

        void noAttentionCity();

        void setAttentionCity(List<AttentionCityEntity> cityList);

        void deleteAttentionCityComplete(AttentionCityEntity city);

        /**
         * Takes the same Map<String, AttentionCityEntity> shape that
         * AttentionCityLoader.loadAttentionCities reads its area codes from.
         */
        void deleteAttentionCitysComplete(Map<String, AttentionCityEntity> cities);

        RxPermissions getRxPermissions();
    }
}
