package com.pelvivel.luck.calendar.app.module.lockscreen.mvp.contract;

import com.agile.frame.mvp.IModel;
import com.agile.frame.mvp.IView;
import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;

/**
 * The lock screen: its weather comes from what the weather pages cached for the city.
 */
public interface LockContract {

    interface LockView extends IView {
        void setWeatherData(HomeItemBean data);
    }

    interface Model extends IModel {
        /** The cached weather of the area, or null when nothing is cached for it. */
        HomeItemBean getCacheWeather(String areaCode);
    }
}
