/*
 * Adds two stream-type requests to the info-stream model it extends. Both obtain the
 * HuangliService Retrofit service from mRepositoryManager and return its call as an Observable.
 * Scheduling and subscription are left to the caller.
 */
package com.pelvivel.luck.calendar.app.module.news.model;

import com.agile.frame.integration.IRepositoryManager;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsStreamTypeModel;
import com.pelvivel.luck.calendar.app.module.huangli.model.HuangliModel;
import com.pelvivel.luck.calendar.app.module.news.entity.SteamType;

import java.util.List;

import javax.inject.Inject;

import calendar.shared.app.core.base.module.huangli.api.HuangliService;
import io.reactivex.Observable;
import x.s.c.a.a.i.v.b.NewsContract;

/**
 * The news feed's model: the info stream (HuangliModel) and the stream types.
 */
public class NewsModel extends HuangliModel implements NewsContract.Model, INewsStreamTypeModel {
    @Inject
    public NewsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<List<SteamType>>> requestSteamTypes(int cityId) {
        // The city id is passed through unchanged to getStreamTypes.
        return mRepositoryManager.obtainRetrofitService(HuangliService.class).getStreamTypes(cityId);
    }

    @Override
    public Observable<BaseResponse<List<SteamType>>> requestHippoSteamTypes() {
        // Unlike requestSteamTypes, this request sends no city id.
        return mRepositoryManager.obtainRetrofitService(HuangliService.class).getHippoTypes();
    }
}
