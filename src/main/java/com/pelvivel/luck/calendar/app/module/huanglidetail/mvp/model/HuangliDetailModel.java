/*
 * Fetches the page configuration list for a given page id and returns it as an Observable of
 * BaseResponse<List<PageConfigInfoEntity>>. The request goes through PageConfigService, which is
 * obtained from the repository manager inherited from BaseModel, and the model keeps no copy of
 * the data. The class is activity-scoped, so each activity component holds a single instance, and
 * onDestroy releases the injected Gson and Application.
 */
package com.pelvivel.luck.calendar.app.module.huanglidetail.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.fortunes.mvp.model.entity.PageConfigInfoEntity;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

import calendar.shared.app.core.base.module.pageconfig.data.remote.api.PageConfigService;
import calendar.shared.app.core.base.module.huanglidetail.mvp.contract.HuangliDetailContract;

@ActivityScope
public class HuangliDetailModel extends BaseModel implements HuangliDetailContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public HuangliDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    @Override
    public Observable<BaseResponse<List<PageConfigInfoEntity>>> getPageConfigInfo(String pageId) {
        // Observable.just wraps the service Observable, and the flatMap returns it as it is, so
        // the stream emits exactly what getPageConfigInfo emits. pageId is passed on without any
        // checks.
        return Observable.just(mRepositoryManager.obtainRetrofitService(PageConfigService.class).getPageConfigInfo(pageId)).flatMap(
                new Function<Observable<BaseResponse<List<PageConfigInfoEntity>>>, ObservableSource<BaseResponse<List<PageConfigInfoEntity>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<PageConfigInfoEntity>>> apply(Observable<BaseResponse<List<PageConfigInfoEntity>>> listObservable) throws Exception {
                        return listObservable;
                    }
                });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
