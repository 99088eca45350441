/*
 * Declares the Retrofit endpoints of the fortune screen. Each is a GET that returns an RxJava
 * Observable of BaseResponse and carries the same Domain-Name header.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.FortuneData;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.Operation;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarText;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface FortuneApiService {
    /**
     * Returns the operation entries for the page named by pageCode.
     */
    @GET("/operation/operationList")
    @Headers({"Domain-Name: luck"})
    Observable<BaseResponse<List<Operation>>> getOperation(@Query("pageCode") String pageCode);

    /**
     * Returns star texts page by page; pageSize and pageNum go straight into the query.
     */
    @GET("/starText/list")
    @Headers({"Domain-Name: luck"})
    Observable<BaseResponse<StarText>> getStarText(@Query("pageSize") int pageSize, @Query("pageNum") int pageNum);

    /**
     * Returns fortune data for the star given as text.
     */
    @GET("/fortune/v3/star")
    @Headers({"Domain-Name: luck"})
    Observable<BaseResponse<FortuneData>> requestFortuneV3Star(@Query("star") String star);

    /**
     * Sends a like for the star text with this id; the response body is read as a plain Object.
     */
    @GET("/starText/clickLike")
    @Headers({"Domain-Name: luck"})
    Observable<BaseResponse<Object>> setClickLike(@Query("id") long id);
}
