/*
 * Retrofit call fetching the default wish; the request runs on subscribe, with the Domain-Name
 * header set to luck.
 */
package calendar.shared.core.app.base.module.bless.data.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.bean.DefaultWishModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface DefaultWishApi {
    @Headers({"Domain-Name: luck"})
    @GET("/bless/defaultWish")
    Observable<BaseResponse<DefaultWishModel>> getDefaultWish();
}
