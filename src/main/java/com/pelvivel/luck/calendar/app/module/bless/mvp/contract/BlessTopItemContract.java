package com.pelvivel.luck.calendar.app.module.bless.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.BlessLightUpBean;

import io.reactivex.Observable;

/**
 * One vow-type tab of the bless page: lighting its lamp and inviting its god.
 */
public interface BlessTopItemContract {
    interface View extends IView {
        void onDiandengQingshenSuccess(boolean isLightUp, BlessLightUpBean bean);
    }

    interface Model extends IModel {
        Observable<BaseResponse<BlessLightUpBean>> diandengQingshen(String vowInfoCode, String vowType, String name);
    }
}
