/*
 * Sends an information-stream request and returns the service call as an Observable of
 * BaseResponse<InforStream>. The request object is serialized to JSON and posted as the body of
 * HuangliService.getInforStream, which is obtained through the repository manager inherited from
 * BaseModel. onDestroy clears the injected Gson and Application after the base teardown has run.
 */
package com.pelvivel.luck.calendar.app.module.huangli.model;

import android.app.Application;

import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.huangli.contract.HuangliContract;
import com.pelvivel.luck.calendar.app.module.inforstream.bean.InforStream;
import com.pelvivel.luck.calendar.app.module.inforstream.bean.RPInforStream;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import calendar.shared.app.core.base.module.huangli.api.HuangliService;

public class HuangliModel extends BaseModel implements HuangliContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public HuangliModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<InforStream>> getInforStrem(RPInforStream request) {
        String json=new Gson().toJson(request);
        // The media type marks the body as UTF-8 JSON, so the service receives the serialized
        // request object as one JSON document rather than as form fields.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        // Observable.just wraps the service's Observable, and the flatMap hands that inner
        // Observable back unchanged, so whoever subscribes receives the service's BaseResponse
        // items directly.
        return Observable.just(mRepositoryManager.obtainRetrofitService(HuangliService.class).getInforStream(requestBody
                )).flatMap(new Function<Observable<BaseResponse<InforStream>>, ObservableSource<BaseResponse<InforStream>>>() {
            @Override
            public ObservableSource<BaseResponse<InforStream>> apply(@NonNull Observable<BaseResponse<InforStream>> baseResponseObservable) throws Exception {
                return baseResponseObservable;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These fields are cleared only after super.onDestroy(), so no code in this model may read
        // them once teardown has started.
        this.mGson = null;
        this.mApplication = null;
    }


}
