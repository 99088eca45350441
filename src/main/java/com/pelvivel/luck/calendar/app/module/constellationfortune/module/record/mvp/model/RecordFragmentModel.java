/*
 * Supplies the record fragment's data as Observables. Two of them are network calls made through
 * the Retrofit service from the repository manager. The third looks up the default Record in the
 * local GreenDao database. Nothing here subscribes or picks threads; the presenter does both, and
 * it chains getDefaultRecord into getStarArchive so that the archive request uses the stored
 * record's values. onDestroy drops the injected references once the fragment scope ends.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.FragmentScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarArchive;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarText;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.api.RecordApiService;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.mvp.contract.RecordFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@FragmentScope
public class RecordFragmentModel extends BaseModel implements RecordFragmentContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;
    /**
     * Injected after construction; getDefaultRecord reads it only when its Observable is
     * subscribed.
     */
    @Inject
    public GreenDaoManager greenDaoManager;

    @Inject
    public RecordFragmentModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<StarText>> getStarText(int pageSize, int currentPage) {
        // The service call object is obtained here, when the method runs, but the flatMap only
        // hands that inner Observable back unchanged, so the HTTP request happens when the caller
        // subscribes.
        return Observable.just(mRepositoryManager
                .obtainRetrofitService(RecordApiService.class)
                .getStarText(pageSize, currentPage))
                .flatMap(new Function<Observable<BaseResponse<StarText>>, ObservableSource<BaseResponse<StarText>>>() {
                    @Override
                    public ObservableSource<BaseResponse<StarText>> apply(Observable<BaseResponse<StarText>> observable) throws Exception {
                        return observable;
                    }
                });
    }

    @Override
    public Observable<BaseResponse<StarArchive>> getStarArchive(String starPY, String date, int sex) {
        // Same pass-through pattern as getStarText, with starPY and sex as the query values.
        return Observable.just(mRepositoryManager
                .obtainRetrofitService(RecordApiService.class)
                .getStarArchive(starPY, sex))
                .flatMap(new Function<Observable<BaseResponse<StarArchive>>, ObservableSource<BaseResponse<StarArchive>>>() {
                    @Override
                    public ObservableSource<BaseResponse<StarArchive>> apply(Observable<BaseResponse<StarArchive>> observable) throws Exception {
                        return observable;
                    }
                });
    }

    @Override
    public Observable<Record> getDefaultRecord() {
        // Observable.create defers the database read until subscription, so it runs on whatever
        // scheduler the subscriber chose; the presenter uses io.
        return Observable.create(new ObservableOnSubscribe<Record>() {

            @Override
            public void subscribe(ObservableEmitter<Record> emitter) throws Exception {
                if (greenDaoManager == null) return;
                Record record = greenDaoManager.findDefaultRecord();
                if (record == null) {
                    // A missing default record is reported as an error rather than as an empty
                    // completion. As a result, a chained flatMap never runs, and the subscriber's
                    // onError receives the message ERROR_NO_RECORD.
                    emitter.onError(new RuntimeException("ERROR_NO_RECORD"));
                } else {
                    emitter.onNext(record);
                    emitter.onComplete();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the references this model holds once its scope is torn down.
        this.mGson = null;
        this.mApplication = null;
    }
}
