/*
 * Defines the home page's MVP pair. The model fetches page operations and the user's wishes from
 * the luck server, and weather data (a weather group for a city, an area code for coordinates, a
 * forecast by area code) in the weather module's response type; the view receives each result
 * through a matching setter or a failure callback.
 */
package com.pelvivel.luck.calendar.app.module.home.contract;

import android.app.Activity;

import com.agile.frame.mvp.IModel;
import com.pelvivel.jk.weather.main.bean.WeatherBean;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;
import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;
import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;
import com.pelvivel.luck.calendar.app.base.response.BaseResponse;
import com.pelvivel.luck.calendar.app.db.entity.Festival;
import com.pelvivel.luck.calendar.app.module.bless.mvp.ui.adapter.bean.MyBlessBean;
import com.pelvivel.luck.calendar.app.module.home.handler.INewsStreamTypeView;
import com.pelvivel.luck.calendar.app.module.home.model.entity.FestivalEntity;
import com.pelvivel.luck.calendar.app.module.huanglis.mvp.model.bean.OperationBean;

import java.util.List;

import io.reactivex.Observable;
import lib.shared.calendar.core.app.huangli.bean.HuanglisCardData;

/**
 * The calendar home page.
 */
public interface NewHomeFragmentContract {
    interface Model extends IModel {
        Observable<BaseResponse<List<OperationBean>>> getAppPageConfigInfo(String pageCode);

        /**
         * Weather calls use the weather library's BaseResponse, written fully qualified because
         * the luck BaseResponse is the one imported.
         */
        Observable<com.pelvivel.jk.weather.base.response.BaseResponse<WeatherBean>> requestWeatherGroupData(AttentionCityEntity city, String keys);

        Observable<com.pelvivel.jk.weather.base.response.BaseResponse<String>> getAreaCode(String longitude, String latitude);

        Observable<com.pelvivel.jk.weather.base.response.BaseResponse<WeatherForecastResponseEntity>> requestWeatherForecastInfo(String areaCode);

        Observable<BaseResponse<List<MyBlessBean>>> myBless();
    }

    /**
     * Extends INewsStreamTypeView rather than IView directly, so the view also carries that
     * interface's methods.
     */
    interface View extends INewsStreamTypeView {
        /** The page's operations; null when none came. */
        void setPageConfigInfo(List<OperationBean> operations);

        Activity getActivity();

        void weatherCardDataSuccess(HomeItemBean homeItemBean);

        void setHuanglisCardInfo(HuanglisCardData data);

        void setmFestivals(List<Festival> festivals, String festivalText, List<FestivalEntity> shownFestivals);

        void updateLocationSuccess(AttentionCityEntity city);

        void updateLocationFailure();

        void showWeatherForecast(WeatherForecastResponseEntity entity);

        void hideMyWishListLayout();

        /** The user's wishes; null when they could not be loaded. */
        void setMyWishList(List<MyBlessBean> wishes);
    }
}
