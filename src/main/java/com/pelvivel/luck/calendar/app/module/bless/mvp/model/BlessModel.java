/*
 * Forwards the bless tab's four requests to the vow service and returns each Observable unchanged:
 * create a vow, list a page's operation slots, read the vow types with their masters, and list the
 * user's vows. Threading and errors are left to whoever subscribes. The class is fragment-scoped,
 * so one fragment's component shares a single instance.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.FragmentScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.model.api.BlessService;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessMasterInfo;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * The bless tab's requests, through the luck server's vow service.
 */
@FragmentScope
public class BlessModel extends BaseModel implements BlessContract.Model {
    /**
     * These are field-injected, so they are set only after the constructor has run.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BlessModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<String>> createBless(String vowType, String vowContent, String vowObject, String typeName) {
        // typeName is sent as the vowTypeName form field.
        return mRepositoryManager.obtainRetrofitService(BlessService.class).createBless(vowType, vowContent, vowObject, typeName);
    }

    @Override
    public Observable<BaseResponse<List<OperationBean>>> getOperation(String pageCode) {
        // pageCode chooses whose operation slots the server returns.
        return mRepositoryManager.obtainRetrofitService(BlessService.class).getOperation(pageCode);
    }

    @Override
    public Observable<BaseResponse<BlessMasterInfo>> getVowMasterInfo() {
        return mRepositoryManager.obtainRetrofitService(BlessService.class).getVowMasterInfo();
    }

    @Override
    public Observable<BaseResponse<List<MyBlessBean>>> myBless() {
        // Takes no arguments; the server decides whose vows to list.
        return mRepositoryManager.obtainRetrofitService(BlessService.class).myBless();
    }
}
