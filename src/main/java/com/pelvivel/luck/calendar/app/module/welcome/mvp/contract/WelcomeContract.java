/*
 * Splits the splash screen's startup into a view and a model. The view is told whether the common
 * config arrived and is asked to pre-request the video tab's ad. Each of the model's requests
 * returns an RxJava Observable; most are wrapped in BaseResponse, and one gives a raw
 * ResponseBody.
 */
package com.pelvivel.luck.calendar.app.module.welcome.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.bless.bean.DefaultWishModel;
import com.pelvivel.luck.calendar.app.module.home.entity.TabConfigBean;
import com.pelvivel.luck.calendar.app.module.lockscreen.mvp.model.bean.SwitchWrapper;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity.CommonConfigEntity;
import com.pelvivel.luck.calendar.app.module.welcome.mvp.model.entity.WorkOrRestEntity;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * The splash screen's startup config.
 */
public interface WelcomeContract {

    interface View extends IView {
        /**
         * The common config arrived (true) or failed (false).
         */
        void setCommonConfig(boolean result);

        void preRequestVideoTabAd();
    }

    interface Model extends IModel {
        Observable<BaseResponse<CommonConfigEntity>> geCommonConfig();

        Observable<BaseResponse<DefaultWishModel>> getDefaultBless();

        /**
         * Comes back as a raw body, left for the caller to read and parse.
         */
        Observable<ResponseBody> getFestivalData();

        Observable<BaseResponse<WorkOrRestEntity>> getDutyData();

        Observable<BaseResponse<TabConfigBean>> requestTabConfig();

        /**
         * Varargs: one call may ask for any number of config types, including none.
         */
        Observable<BaseResponse<SwitchWrapper>> obtainSwitchInfo(String... configTypes);
    }
}
