/*
 * Declares the Retrofit call that fetches one area code's forecast video from the weather server
 * as an RxJava Observable.
 */
package app.suite.weather.core.data.forecast.service;

import com.pelvivel.jk.weather.base.response.BaseResponse;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The weather server's forecast videos.
 */
public interface WeatherForecastApiService {
    /**
     * The Domain-Name header picks the "weather" domain, so RetrofitUrlManager can route the call
     * to that server.
     */
    @Headers({"Domain-Name: weather"})
    @GET("weather/forecast/video")
    Observable<BaseResponse<WeatherForecastResponseEntity>> getWeatherForecast(@Query("areaCode") String areaCode);
}
