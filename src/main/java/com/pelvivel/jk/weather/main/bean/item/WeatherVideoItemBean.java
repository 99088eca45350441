/*
 * Holds the forecast video card's data, view type 9, which MultiTypeAdapter shows with a
 * WeatherVideoView. The page reaches it through getWeatherVideoItemBean to set its forecast answer
 * and its area.
 */
package com.pelvivel.jk.weather.main.bean.item;

import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;

/**
 * The forecast video card.
 */
public class WeatherVideoItemBean extends CommItemBean {
    public WeatherForecastResponseEntity weatherForecastResponseEntity;
    public String areaCode;

    public void setWeatherForecastResponseEntity(WeatherForecastResponseEntity entity) {
        this.weatherForecastResponseEntity = entity;
    }

    public WeatherForecastResponseEntity getWeatherForecastResponseEntity() {
        return weatherForecastResponseEntity;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    @Override
    public int getViewType() {
        return 9;
    }
}
