/*
 * Provides the rich-text screen's single data source, the star archive request from
 * RecordApiService. It returns the request as an Observable for the presenter to schedule and
 * subscribe to. It mirrors RecordFragmentModel.getStarArchive, but without a date argument or
 * database access.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarArchive;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.api.RecordApiService;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RichTextContract;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@ActivityScope
public class RichTextModel extends BaseModel implements RichTextContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public RichTextModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<StarArchive>> getStarArchive(String starPY, int sex) {
        // The Retrofit call object is obtained now, and the identity flatMap passes it through, so
        // the request itself starts only on subscription.
        return Observable.just(mRepositoryManager
                .obtainRetrofitService(RecordApiService.class)
                .getStarArchive(starPY,  sex))
                .flatMap(new Function<Observable<BaseResponse<StarArchive>>, ObservableSource<BaseResponse<StarArchive>>>() {
                    @Override
                    public ObservableSource<BaseResponse<StarArchive>> apply(Observable<BaseResponse<StarArchive>> observable) throws Exception {
                        return observable;

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected Gson and Application references when the activity scope is
        // destroyed.
        this.mGson = null;
        this.mApplication = null;
    }
}
