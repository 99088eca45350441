/*
 * Forwards one vow tab's request to the lightUp endpoint with the vow code, the type and a name,
 * and returns the service's Observable unchanged. Subscribing and reading the result are left to
 * the caller.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.model;

import android.app.Application;

import com.agile.frame.di.scope.FragmentScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.google.gson.Gson;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessTopItemContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.model.api.BlessService;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessLightUpBean;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * Lights a vow's lamp or invites its god (the name says which).
 */
@FragmentScope
public class BlessTopItemModel extends BaseModel implements BlessTopItemContract.Model {
    /**
     * Like the repository manager, these come from the fragment's graph, but being field-injected
     * they are set only after construction.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BlessTopItemModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<BlessLightUpBean>> diandengQingshen(String vowInfoCode, String vowType, String name) {
        // The three arguments become the form fields vowInfoCode, vowType and name.
        return mRepositoryManager.obtainRetrofitService(BlessService.class).diandengQingshen(vowInfoCode, vowType, name);
    }
}
