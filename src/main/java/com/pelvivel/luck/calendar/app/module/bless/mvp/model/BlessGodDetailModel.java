/*
 * Serves the god detail page's two requests by forwarding them to the vow endpoints. One reads the
 * lamp price list for a category, the other adds incense to a vow's lamp with a chosen duration.
 * Results come back unchanged in the BaseResponse wrapper.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.model;

import com.agile.frame.di.scope.ActivityScope;
import com.agile.frame.integration.IRepositoryManager;
import com.agile.frame.mvp.base.BaseModel;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.bean.InviteGodLampModel;
import com.pelvivel.luck.calendar.app.module.bless.bean.VowConfigModel;
import com.pelvivel.luck.calendar.app.module.bless.mvp.contract.BlessGodDetailContract;
import com.pelvivel.luck.calendar.app.module.bless.mvp.model.api.BlessService;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * The lamp price list of a vow category and adding incense to a vow's lamp.
 */
@ActivityScope
public class BlessGodDetailModel extends BaseModel implements BlessGodDetailContract.Model {
    @Inject
    public BlessGodDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResponse<VowConfigModel>> getBlessPriceConfig(String categoryId) {
        // categoryId goes out as the query parameter of the same name.
        return mRepositoryManager.obtainRetrofitService(BlessService.class).getBlessPriceConfig(categoryId);
    }

    @Override
    public Observable<BaseResponse<InviteGodLampModel>> inviteGodLamp(String vowInfoCode, String vowType, String vowConfigType, String vowConfigCode) {
        // The four values go out as form fields in the given order and are not checked here;
        // Retrofit leaves a null field value out of the form.
        return mRepositoryManager.obtainRetrofitService(BlessService.class).inviteGodLamp(vowInfoCode, vowType, vowConfigType, vowConfigCode);
    }
}
