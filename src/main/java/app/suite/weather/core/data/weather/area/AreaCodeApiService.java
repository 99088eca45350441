package app.suite.weather.core.data.weather.area;

import com.pelvivel.jk.weather.base.response.AttentionResponse;
import com.pelvivel.jk.weather.base.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The weather server's city calls.
 */
public interface AreaCodeApiService {
    /** The area (encoded AreaCodeResponse JSON) of a position. */
    @Headers({"Domain-Name: weather"})
    @GET("weather/city/areaCode")
    Observable<BaseResponse<String>> getAreaCode(@Query("lon") String longitude, @Query("lat") String latitude);

    /** Today's weather of the cities, area codes joined by commas (URL-encoded by the caller). */
    @Headers({"Domain-Name: weather"})
    @GET("weather/city/attention")
    Observable<BaseResponse<AttentionResponse>> getAttentionCity(@Query(value = "areaCodes", encoded = true) String areaCodes);
}
