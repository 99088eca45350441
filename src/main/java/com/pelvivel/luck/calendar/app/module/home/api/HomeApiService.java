package com.pelvivel.luck.calendar.app.module.home.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The luck server's endpoints of the calendar home page.
 */
public interface HomeApiService {
    /** The operations of a page ("calendar", "outScreenPage", ...). */
    @Headers({"Domain-Name: luck"})
    @GET("/operation/operationList")
    Observable<BaseResponse<List<OperationBean>>> getAppPageConfigInfo(@Query("pageCode") String pageCode);

    /** The user's wishes. */
    @Headers({"Domain-Name: luck"})
    @GET("/bless/myBless")
    Observable<BaseResponse<List<MyBlessBean>>> myBless();
}
