package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGCategoryListEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGDreamInfoListEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGInfoContentEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGOneiromancyHotEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every endpoint carries the same "Domain-Name: luck" tag. The two list calls send a prebuilt
 * RequestBody, while hot dreams and detail content each pass a single num or title value.
 */
public interface ZGOneiromancyService {

    @Headers("Domain-Name: luck")
    @POST("/dream/categoryList")
    Observable<BaseResponse<ZGCategoryListEntity>> getCategoryList(@Body RequestBody body);

    @Headers("Domain-Name: luck")
    @POST("/dream/dreamInfoList")
    Observable<BaseResponse<ZGDreamInfoListEntity>> getDreamInfoList(@Body RequestBody body);

    @Headers("Domain-Name: luck")
    @GET("/dream/hotDream")
    Observable<BaseResponse<List<ZGOneiromancyHotEntity>>> getHottestData(@Query("num") int num);

    @Headers("Domain-Name: luck")
    @GET("/dream/dreamInfoContent")
    Observable<BaseResponse<ZGInfoContentEntity>> getInfoContent(@Query("title") String title);
}
