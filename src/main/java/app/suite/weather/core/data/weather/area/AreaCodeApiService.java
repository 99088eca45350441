package app.suite.weather.core.data.weather.area;

import com.pelvivel.jk.weather.base.response.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The weather server's area-code lookup.
 */
public interface AreaCodeApiService {
    /** The area code of a position: encoded JSON {areaCode, parentAreaCode}. */
    @Headers({"Domain-Name: weather"})
    @GET("/weatherapi/city/areaCode")
    Observable<BaseResponse<String>> getAreaCode(@Query("lon") String longitude, @Query("lat") String latitude);
}
