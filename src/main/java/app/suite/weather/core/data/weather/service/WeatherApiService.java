package app.suite.weather.core.data.weather.service;

import com.pelvivel.jk.weather.base.response.BaseResponse;
import com.pelvivel.jk.weather.main.bean.WeatherBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The weather server's weather data.
 */
public interface WeatherApiService {
    /** The asked blocks ("realTime,sixteenDay") of an area's weather. */
    @Headers({"Domain-Name: weather"})
    @GET("/weatherapi/data/group")
    Observable<BaseResponse<WeatherBean>> getWeatherInfo(@Query("areaCode") String areaCode, @Query("keys") String keys);
}
