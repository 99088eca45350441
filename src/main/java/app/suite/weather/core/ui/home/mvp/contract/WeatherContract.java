/*
 * Pairs a city weather page's model with its view. The model returns each server call as an
 * Observable of a BaseResponse wrapper, and the view receives the results, such as real-time
 * weather, minute rain, forecast video and operation slots. Several model calls carry String data,
 * but the matching view methods take typed beans, so that text has to be converted before it
 * reaches the view.
 */
package app.suite.weather.core.ui.home.mvp.contract;

import android.app.Activity;

import com.agile.frame.mvp.IModel;
import com.pelvivel.jk.weather.base.response.BaseResponse;
import com.pelvivel.jk.weather.main.bean.SpeechAudioEntity;
import com.pelvivel.jk.weather.main.bean.WeatherBean;
import com.pelvivel.jk.weather.main.bean.item.CommItemBean;
import com.pelvivel.jk.weather.modules.bean.RealTimeWeatherBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.jk.weather.modules.waterDetail.mvp.entity.WaterEntity;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsStreamTypeModel;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsStreamTypeView;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/**
 * A city's weather page: its model and its view.
 */
public interface WeatherContract {

    interface WeatherContractModel extends IModel, INewsStreamTypeModel {
        /**
         * The String data is an encoded AreaCodeResponse JSON, as AreaCodeApiService describes.
         * After decoding, WeatherRepository.parseAreaCodeResponse turns it into a bean, or returns
         * null when the areaCode is empty.
         */
        Observable<BaseResponse<String>> getAreaCode(String longitude, String latitude);

        Observable<BaseResponse<String>> getCesuanList();

        Observable<BaseResponse<List<OperationBean>>> getOperationInfo(String dataType);

        /**
         * Longitude comes before latitude, the same order MinutelyRainApiService uses. The String
         * data is the WaterEntity JSON that showMinutelyRain later takes as a bean.
         */
        Observable<BaseResponse<String>> requestMinutelyRain(String lon, String lat);

        Observable<BaseResponse<WeatherForecastResponseEntity>> requestWeatherForecastInfo(String areaCode);

        /**
         * keys is a comma-joined list of block names such as "realTime,sixteenDay", the form
         * WeatherApiService.getWeatherInfo takes.
         */
        Observable<BaseResponse<WeatherBean>> requestWeatherGroupData(AttentionCityEntity city, String keys);

        Observable<BaseResponse<String>> textToAudio(RequestBody param);

        Observable<BaseResponse<String>> uploadPositionCity(RequestBody param);
    }

    interface WeatherView extends INewsStreamTypeView {
        Activity getActivity();

        void onResponseData(List<CommItemBean> items, boolean fromNet);

        void initRealTimeData(RealTimeWeatherBean realTime);

        void updateLocationFailure();

        void updateLocationSuccess(AttentionCityEntity city);

        void showWeatherForecast(WeatherForecastResponseEntity entity);

        void updateAudioUrls(List<String> audioUrls);

        void showMinutelyRain(WaterEntity waterEntity);

        boolean stopVoice();

        void playVoice(SpeechAudioEntity entity);

        void setOperationInfo(List<OperationBean> operations);
    }

    /** The page's view as the fragment implements it. */
    interface IView extends WeatherView {
    }
}
