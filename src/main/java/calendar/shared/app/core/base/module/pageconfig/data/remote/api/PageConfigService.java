/*
 * Retrofit call for one page's module list; the request is made on subscribe and carries the
 * Domain-Name header set to luck.
 */
package calendar.shared.app.core.base.module.pageconfig.data.remote.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.fortunes.mvp.model.entity.PageConfigInfoEntity;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * A page's module config from the luck server.
 */
public interface PageConfigService {
    /**
     * A null pageId omits the query parameter.
     */
    @GET("/pageConfig/info")
    @Headers({"Domain-Name: luck"})
    Observable<BaseResponse<List<PageConfigInfoEntity>>> getPageConfigInfo(@Query("pageId") String pageId);
}
