package com.pelvivel.jk.weather.main.event;

import com.pelvivel.jk.weather.main.bean.item.HomeItemBean;

/**
 * The position city's page has new weather (for the calendar tab's weather card).
 */
public class WeatherTabLocationSuccessEvent {
    public HomeItemBean homeItemBean;

    public void setHomeItemBean(HomeItemBean homeItemBean) {
        this.homeItemBean = homeItemBean;
    }
}
