/*
 * Implements the shared detail contract's model by handing each call straight to the vow
 * endpoints. It adds no caching, mapping or error handling, so every Observable is the one the
 * Retrofit service returns, and no request is sent until something subscribes.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.model;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.entity.BlessDetailResp;
import com.pelvivel.luck.calendar.app.module.bless.mvp.model.api.BlessService;

import javax.inject.Inject;

import io.reactivex.Observable;
import shared.app.calendar.core.main.module.bless.mvp.contract.BlessDetailContract;

/**
 * A wish: loaded, created, changed or deleted on the luck server.
 */
@ActivityScope
public class BlessDetailModel extends BaseModel implements BlessDetailContract.Model {
    @Inject
    public BlessDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Each call asks the repository manager for the service again rather than keeping it in a
     * field.
     */
    private BlessService service() {
        return mRepositoryManager.obtainRetrofitService(BlessService.class);
    }

    @Override
    public Observable<BaseResponse<BlessDetailResp>> getBlessDetail(String vowInfoCode) {
        return service().getBlessDetail(vowInfoCode);
    }

    @Override
    public Observable<BaseResponse<String>> createBless(String vowType, String vowContent, String vowObject, String vowTypeName) {
        // The argument order matches the endpoint's form fields: type, content, targets, then type
        // name.
        return service().createBless(vowType, vowContent, vowObject, vowTypeName);
    }

    @Override
    public Observable<BaseResponse<String>> modifyBless(String vowInfoCode, String vowContent, String vowObject) {
        // Only the content and targets are sent with the code; the vow type is not part of a
        // change.
        return service().modifyBless(vowInfoCode, vowContent, vowObject);
    }

    @Override
    public Observable<BaseResponse<String>> deleteBless(String vowInfoCode) {
        // Only the wish code is needed to delete.
        return service().deleteBless(vowInfoCode);
    }
}
