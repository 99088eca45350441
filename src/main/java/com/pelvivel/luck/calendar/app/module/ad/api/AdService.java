package com.pelvivel.luck.calendar.app.module.ad.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.ad.bean.AdConfigEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AdService {
    /**
     * The ad config of the positions in the body's "adPositionList".
     */
    @Headers({"Domain-Name: luck"})
    @POST("/ad/getAdsInfo")
    Observable<BaseResponse<AdConfigEntity>> getAdsInfo(@Body RequestBody body);
}
