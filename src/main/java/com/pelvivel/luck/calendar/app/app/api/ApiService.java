/*
 * Retrofit declarations for the startup config calls. Each one carries the Domain-Name value luck,
 * which the URL manager set up in GlobalConfiguration maps to a base URL. Each returns a cold
 * RxJava Observable that sends the request only when subscribed.
 */
package com.pelvivel.luck.calendar.app.app.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.home.entity.TabConfigBean;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model.bean.SwitchWrapper;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity.CommonConfigEntity;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity.WorkOrRestEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The startup config endpoints of the luck server.
 */
public interface ApiService {
    /**
     * The answer is wrapped in BaseResponse, so callers can hand it to BaseObserver for the code
     * check.
     */
    @Headers({"Domain-Name: luck"})
    @GET("/config/common")
    Observable<BaseResponse<CommonConfigEntity>> geCommonConfig();

    /**
     * The festival list, as a raw JSON file.
     */
    @Headers({"Domain-Name: luck"})
    @GET("/config/festival")
    Observable<ResponseBody> obtainFestival();

    @Headers({"Domain-Name: luck"})
    @GET("/config/workRest")
    Observable<BaseResponse<WorkOrRestEntity>> obtainDaty();

    @Headers({"Domain-Name: luck"})
    @GET("/config/tab")
    Observable<BaseResponse<TabConfigBean>> requestVideoTabInfo();

    /**
     * This is the only POST here; the caller builds the request body itself.
     */
    @Headers({"Domain-Name: luck"})
    @POST("/config/switch")
    Observable<BaseResponse<SwitchWrapper>> obtainSwitchInfo(@Body RequestBody body);
}
