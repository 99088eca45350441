package com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.api;

import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGCategoryListEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGDreamInfoListEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGInfoContentEntity;
import com.pelvivel.luck.calendar.app.module.zgoneiromancy.mvp.model.entity.ZGOneiromancyHotEntity;

import io.reactivex.Observable;

import java.util.List;

import k0.d0;

import q0.s.a_2;
import q0.s.f;
import q0.s.k;
import q0.s.o;
import q0.s.t;

/**
 * Every endpoint carries the same "Domain-Name: luck" tag. The two list calls send a prebuilt d0
 * body, while hot dreams and detail content each pass a single num or title value.
 */
public interface ZGOneiromancyService {

    @k("Domain-Name: luck")
    @o("/dream/categoryList")
    Observable<BaseResponse<ZGCategoryListEntity>> getCategoryList(@a_2 d0 body);

    @k("Domain-Name: luck")
    @o("/dream/dreamInfoList")
    Observable<BaseResponse<ZGDreamInfoListEntity>> getDreamInfoList(@a_2 d0 body);

    @k("Domain-Name: luck")
    @f("/dream/hotDream")
    Observable<BaseResponse<List<ZGOneiromancyHotEntity>>> getHottestData(@t("num") int num);

    @k("Domain-Name: luck")
    @f("/dream/dreamInfoContent")
    Observable<BaseResponse<ZGInfoContentEntity>> getInfoContent(@t("title") String title);
}
