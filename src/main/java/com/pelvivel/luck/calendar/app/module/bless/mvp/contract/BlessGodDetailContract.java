/*
 * Pairs the god detail page's two requests with view callbacks. Reading the price config and
 * adding incense each have a success callback and a failure callback, and each failure callback
 * carries a code and a message.
 */
package com.pelvivel.luck.calendar.app.module.bless.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.bean.InviteGodLampModel;
import com.pelvivel.luck.calendar.app.module.bless.bean.VowConfigModel;

import io.reactivex.Observable;

/**
 * The god detail page of a vow: the lamp prices and adding incense.
 */
public interface BlessGodDetailContract {
    interface View extends IView {
        void onGetBlessPriceConfig(VowConfigModel model);

        void onGetBlessPriceConfigFailed(int code, String msg);

        void onAddIncenseSuccess();

        void onAddIncenseFailed(int code, String msg);
    }

    interface Model extends IModel {
        Observable<BaseResponse<VowConfigModel>> getBlessPriceConfig(String categoryId);

        /**
         * vowConfigType comes from the price config response and vowConfigCode from the chosen
         * entry of its list, as the activity passes them.
         */
        Observable<BaseResponse<InviteGodLampModel>> inviteGodLamp(String vowInfoCode, String vowType, String vowConfigType, String vowConfigCode);
    }
}
