/*
 * Data layer for the fortune screen: it reads the default saved Record from the local database and
 * wraps three remote calls from FortuneApiService as Observables for the contract's Model
 * interface. Its dependencies arrive by field injection after construction, so the methods must
 * not be called before injection completes. Network requests run only when the returned Observable
 * is subscribed. onDestroy drops the injected Gson and Application references.
 */
package com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.db.GreenDaoManager;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.FortuneData;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.bean.Operation;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.api.FortuneApiService;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.fortune.mvp.contract.FortuneFragmentContract;
import com.pelvivel.luck.calendar.app.module.constellationfortune.module.record.bean.StarText;
import com.pelvivel.luck.calendar.app.module.constellationfortune.mvp.bean.Record;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;

/**
 * One instance is made per activity-scoped component and shared by everything injected in that
 * scope.
 */
@ActivityScope
public class FortuneFragmentModel extends BaseModel implements FortuneFragmentContract.Model {
    @Inject
    public GreenDaoManager greenDaoManager;
    @Inject
    public Application mApplication;
    @Inject
    public Gson mGson;

    @Inject
    public FortuneFragmentModel(IRepositoryManager iRepositoryManager) {
        super(iRepositoryManager);
    }

    @Override
    public Observable<Record> getDefaultRecord() {
        // The database lookup runs on subscription, on whatever scheduler the subscriber uses.
        return Observable.create(new ObservableOnSubscribe<Record>() {
            @Override
            public void subscribe(ObservableEmitter<Record> observableEmitter) throws Exception {
                GreenDaoManager greenDaoManager = FortuneFragmentModel.this.greenDaoManager;
                // With no database manager the emitter gets neither onNext nor onComplete, so
                // subscribers receive no result.
                if (greenDaoManager != null) {
                    Record record = greenDaoManager.findDefaultRecord();
                    // A missing saved record is replaced by fixed demo values flagged with isDemo,
                    // so callers can tell it apart from a real one.
                    if (record == null) {
                        // No saved record yet: fall back to a demo record
                        record = new Record(0L, 1, "张三", 639158400000L, 1);
                        record.isDemo = true;
                    }
                    observableEmitter.onNext(record);
                    observableEmitter.onComplete();
                }
            }
        });
    }

    @Override
    public Observable<BaseResponse<FortuneData>> getFortuneData(String star) {
        // The service is obtained now, but the request is made only on subscription; the identity
        // flatMap passes the inner Observable through unchanged.
        return Observable.just(this.mRepositoryManager.obtainRetrofitService(FortuneApiService.class).requestFortuneV3Star(star)).flatMap(new Function<Observable<BaseResponse<FortuneData>>, ObservableSource<BaseResponse<FortuneData>>>() {
            @Override
            public ObservableSource<BaseResponse<FortuneData>> apply(Observable<BaseResponse<FortuneData>> observable) throws Exception {
                return observable;
            }
        });
    }

    @Override
    public Observable<BaseResponse<List<Operation>>> getOperation(String pageCode) {
        // Same shape as getFortuneData, with pageCode passed straight to the query.
        return Observable.just(this.mRepositoryManager.obtainRetrofitService(FortuneApiService.class).getOperation(pageCode)).flatMap(new Function<Observable<BaseResponse<List<Operation>>>, ObservableSource<BaseResponse<List<Operation>>>>() {
            @Override
            public ObservableSource<BaseResponse<List<Operation>>> apply(Observable<BaseResponse<List<Operation>>> observable) throws Exception {
                return observable;
            }
        });
    }

    @Override
    public Observable<BaseResponse<StarText>> getStarText(int pageSize, int pageNum) {
        // Same shape again; pageSize and pageNum are not checked here.
        return Observable.just(this.mRepositoryManager.obtainRetrofitService(FortuneApiService.class).getStarText(pageSize, pageNum)).flatMap(new Function<Observable<BaseResponse<StarText>>, ObservableSource<BaseResponse<StarText>>>() {
            @Override
            public ObservableSource<BaseResponse<StarText>> apply(Observable<BaseResponse<StarText>> observable) throws Exception {
                return observable;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base cleanup; greenDaoManager is left set.
        this.mGson = null;
        this.mApplication = null;
    }
}
