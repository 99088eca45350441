package com.pelvivel.luck.calendar.app.update.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.update.bean.OssBean;
import com.pelvivel.luck.calendar.app.update.bean.UpgradeResponseDataEntity;

import io.reactivex.Observable;

import q0.s.f;
import q0.s.k;
import q0.s.t;

public interface UpdateService {
    /**
     * Both calls carry the same Domain-Name header value; keep them matching when changing it.
     */
    @k({ "Domain-Name: luck" })
    @f("/v1/oss/token")
    Observable<BaseResponse<OssBean>> getToken(@t("appCode") String appCode, @t("bizCode") String bizCode);
    @k({"Domain-Name: luck"})
    @f("/versionSdk/getLastVersion")
    Observable<BaseResponse<UpgradeResponseDataEntity>> getLastVersion();
}
