package app.suite.weather.core.data.weather.service;

import com.pelvivel.jk.weather.base.response.BaseResponse;
import com.pelvivel.jk.weather.main.bean.WeatherBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The weather server's weather calls.
 */
public interface WeatherApiService {
    @Headers({"Domain-Name: weather"})
    @GET("weather/voice/info")
    Observable<BaseResponse<String>> getVoiceInfo();

    @Headers({"Domain-Name: weather"})
    @POST("weather/config/new")
    Observable<BaseResponse<String>> requestNewConfigData(@Body RequestBody body);

    @Headers({"Domain-Name: weather"})
    @GET("weather/config/operate")
    Observable<BaseResponse<String>> requestOperateConfigData(@Query("timestamp") String timestamp);

    /** Today's forecast video. */
    @Headers({"Domain-Name: weather"})
    @GET("weather/forecast/video")
    Observable<BaseResponse<WeatherForecastResponseEntity>> getWeatherForecast();

    /** The asked blocks ("realTime,sixteenDay,...") of a position city. */
    @Headers({"Domain-Name: weather"})
    @GET("weather/data/group")
    Observable<BaseResponse<WeatherBean>> getWeatherInfo(@Query("areaCode") String areaCode, @Query("lon") String longitude,
                                                         @Query("lat") String latitude, @Query("keys") String keys);

    /** The asked blocks of a city. */
    @Headers({"Domain-Name: weather"})
    @GET("weather/data/group")
    Observable<BaseResponse<WeatherBean>> getWeatherInfo(@Query("areaCode") String areaCode, @Query("keys") String keys);

    /** Uploads the located position: JSON {uuid, latitude, longitude, areaCode, position}. */
    @Headers({"Domain-Name: weather"})
    @POST("weather/position/upload")
    Observable<BaseResponse<String>> uploadPosition(@Body RequestBody body);
}
