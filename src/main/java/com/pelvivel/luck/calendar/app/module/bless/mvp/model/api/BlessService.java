/*
 * Describes the vow feature's HTTP calls for Retrofit. Reads are GETs with query parameters, while
 * create, modify, delete, light-up and invite-god-lamp are form-encoded POSTs. Each method returns
 * an RxJava Observable of the BaseResponse wrapper around the bean the screens read, and each
 * sends the same Domain-Name header with the value luck.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.model.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.bean.InviteGodLampModel;
import com.pelvivel.luck.calendar.app.module.bless.bean.VowConfigModel;
import com.pelvivel.luck.calendar.app.module.bless.entity.BlessDetailResp;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessLightUpBean;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessMasterInfo;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The luck server's vow (bless) endpoints.
 */
public interface BlessService {
    /**
     * The paths start with "/", so Retrofit resolves them against the host root and ignores any
     * path on the base URL.
     */
    @Headers({"Domain-Name: luck"})
    @GET("/vow/masterInfo")
    Observable<BaseResponse<BlessMasterInfo>> getVowMasterInfo();

    @Headers({"Domain-Name: luck"})
    @GET("/bless/myBless")
    Observable<BaseResponse<List<MyBlessBean>>> myBless();

    /**
     * pageCode is the only query parameter; the result uses the operation bean of the huanglis
     * module.
     */
    @Headers({"Domain-Name: luck"})
    @GET("/operation/operationList")
    Observable<BaseResponse<List<OperationBean>>> getOperation(@Query("pageCode") String pageCode);

    @Headers({"Domain-Name: luck"})
    @GET("/vow/detail")
    Observable<BaseResponse<BlessDetailResp>> getBlessDetail(@Query("vowInfoCode") String vowInfoCode);

    @Headers({"Domain-Name: luck"})
    @FormUrlEncoded
    @POST("/vow/create")
    Observable<BaseResponse<String>> createBless(@Field("vowType") String vowType, @Field("vowContent") String vowContent,
                                                 @Field("vowObject") String vowObject, @Field("vowTypeName") String vowTypeName);

    /**
     * Only the code, content and targets are sent; the type cannot be changed here.
     */
    @Headers({"Domain-Name: luck"})
    @FormUrlEncoded
    @POST("/vow/modify")
    Observable<BaseResponse<String>> modifyBless(@Field("vowInfoCode") String vowInfoCode, @Field("vowContent") String vowContent,
                                                 @Field("vowObject") String vowObject);

    /**
     * Deleting needs only the wish code, and the payload is a plain String.
     */
    @Headers({"Domain-Name: luck"})
    @FormUrlEncoded
    @POST("/vow/delete")
    Observable<BaseResponse<String>> deleteBless(@Field("vowInfoCode") String vowInfoCode);

    /**
     * Posts the vow code, the type and a name field, and answers with a BlessLightUpBean.
     */
    @Headers({"Domain-Name: luck"})
    @FormUrlEncoded
    @POST("/vow/lightUp")
    Observable<BaseResponse<BlessLightUpBean>> diandengQingshen(@Field("vowInfoCode") String vowInfoCode, @Field("vowType") String vowType,
                                                                @Field("name") String name);

    /**
     * categoryId chooses the price list; the response carries the config type and its list of lamp
     * durations.
     */
    @Headers({"Domain-Name: luck"})
    @GET("/vow/priceConfig")
    Observable<BaseResponse<VowConfigModel>> getBlessPriceConfig(@Query("categoryId") String categoryId);

    /**
     * vowConfigType and vowConfigCode together name the chosen duration; the response gives the
     * lamp hours and virtues.
     */
    @Headers({"Domain-Name: luck"})
    @FormUrlEncoded
    @POST("/vow/inviteGodLamp")
    Observable<BaseResponse<InviteGodLampModel>> inviteGodLamp(@Field("vowInfoCode") String vowInfoCode, @Field("vowType") String vowType,
                                                               @Field("vowConfigType") String vowConfigType,
                                                               @Field("vowConfigCode") String vowConfigCode);
}
