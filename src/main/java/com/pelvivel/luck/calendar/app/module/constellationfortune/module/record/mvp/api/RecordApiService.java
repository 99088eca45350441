/*
 * Declares the Retrofit endpoints for this module: a paged list of star texts, one article by id,
 * a like action on an article, and a star archive looked up by star and sex. Every call returns an
 * RxJava Observable wrapping a BaseResponse, and each carries the same Domain-Name header.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarArchive;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarText;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface RecordApiService {

    @Headers({"Domain-Name: luck"})
    @GET("/starText/list")
    Observable<BaseResponse<StarText>> getStarText(@Query("pageSize")int pageSize, @Query("pageNum")int  pageNumber);

    @Headers({"Domain-Name: luck"})
    @GET("/starText/starText")
    Observable<BaseResponse<StarText.ResultBean>> getStarArticleInfo(@Query("id")long id);

    @Headers({"Domain-Name: luck"})
    @GET("/starText/clickLike")
    Observable<BaseResponse<Object>> setClickLike(@Query("id")long id);

    @Headers({"Domain-Name: luck"})
    @GET("/fortune/starArchive")
    Observable<BaseResponse<StarArchive>> getStarArchive(@Query("star") String starPY,
                                                         @Query("sex") int sex);

}
