package app.suite.weather.core.data.rain.service;

import com.pelvivel.jk.weather.base.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The weather server's minute-by-minute rain of a position (encoded JSON of WaterEntity).
 */
public interface MinutelyRainApiService {
    @Headers({"Domain-Name: weather"})
    @GET("weather/minutely/rain")
    Observable<BaseResponse<String>> getMinutelyRain(@Query("lon") String lon, @Query("lat") String lat);
}
