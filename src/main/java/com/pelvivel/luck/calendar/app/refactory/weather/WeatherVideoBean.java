/*
 * Immutable holder of one forecast response for the video card; HomeWeatherVideoViewHolder reads
 * its title and cover URL and passes the bean itself to the listener.
 */
package com.pelvivel.luck.calendar.app.refactory.weather;

import com.pelvivel.jk.weather.modules.forecast.entities.WeatherForecastResponseEntity;

/**
 * The weather forecast video card's data.
 */
public class WeatherVideoBean {
    private final WeatherForecastResponseEntity forecast;

    public WeatherVideoBean(WeatherForecastResponseEntity forecast) {
        this.forecast = forecast;
    }

    public WeatherForecastResponseEntity getForecast() {
        return forecast;
    }
}
