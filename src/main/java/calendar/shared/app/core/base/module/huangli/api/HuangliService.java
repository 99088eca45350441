/*
 * Retrofit calls to the news endpoints; each returns a cold Observable whose request is made on
 * subscribe, and each carries the Domain-Name header set to luck.
 */
package calendar.shared.app.core.base.module.huangli.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.inforstream.bean.InforStream;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The news feed of the luck server: stream types and the info stream.
 */
public interface HuangliService {
    /**
     * The caller builds and encodes the body; it is sent unchanged.
     */
    @POST("/news/inforStream")
    @Headers({"Domain-Name: luck"})
    Observable<BaseResponse<InforStream>> getInforStream(@Body RequestBody body);

    /**
     * cityId is sent as a query parameter, so cityId 101 requests /news/streamTypes?cityId=101.
     */
    @GET("/news/streamTypes")
    @Headers({"Domain-Name: luck"})
    Observable<BaseResponse<List<SteamType>>> getStreamTypes(@Query("cityId") int cityId);

    @GET("/news/hippoTypes")
    @Headers({"Domain-Name: luck"})
    Observable<BaseResponse<List<SteamType>>> getHippoTypes();
}
