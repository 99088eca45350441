/*
 * Retrofit interface with two GET endpoints, each returning an RxJava Observable of BaseResponse:
 * one fetches an OSS token for given appCode and bizCode query values, the other fetches the
 * latest version data. Both send the same Domain-Name header.
 */
package com.pelvivel.luck.calendar.app.update.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.update.bean.OssBean;
import com.pelvivel.luck.calendar.app.update.bean.UpgradeResponseDataEntity;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface UpdateService {
    @Headers({ "Domain-Name: luck" })
    @GET("/v1/oss/token")
    Observable<BaseResponse<OssBean>> getToken(@Query("appCode") String appCode, @Query("bizCode") String bizCode);
    @Headers({"Domain-Name: luck"})
    @GET("/versionSdk/getLastVersion")
    Observable<BaseResponse<UpgradeResponseDataEntity>> getLastVersion();
}
