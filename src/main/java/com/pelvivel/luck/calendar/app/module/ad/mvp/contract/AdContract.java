package com.pelvivel.luck.calendar.app.module.ad.mvp.contract;

import com.adlib.model.AdInfoModel;
import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.module.ad.bean.AdConfigEntity;
import com.pelvivel.luck.calendar.app.module.ad.bean.SpreadingParameter;
import com.pelvivel.luck.calendar.app.module.ad.listener.FrequencyCallBack;

import java.util.List;

import io.reactivex.Observable;

/**
 * 广告: a screen showing ads is told each ad's load, failure, click, close, countdown and video
 * end; it overrides those it follows.
 */
public interface AdContract {
    interface View extends IView {
        default void onAdLoadSuccess(AdInfoModel adInfoModel) {
        }

        default void onAdLoadFailed(String adPosition, String errorCode, String errorMsg) {
        }

        default void onAdClicked(AdInfoModel adInfoModel) {
        }

        default void onAdClosed(AdInfoModel adInfoModel) {
        }

        default void onAdTick(long millis) {
        }

        default void onAdVideoComplete(AdInfoModel adInfoModel) {
        }

        default void onAdIdInitComplete(boolean isSuccess) {
        }
    }

    interface Model extends IModel {
        void frequencyAd(String adPosition, SpreadingParameter spreadingParameter, FrequencyCallBack frequencyCallBack);

        Observable<BaseResponse<AdConfigEntity>> requestAdId(List<String> positionList);

        void savefrequencyAdConfig(String adPosition);
    }
}
