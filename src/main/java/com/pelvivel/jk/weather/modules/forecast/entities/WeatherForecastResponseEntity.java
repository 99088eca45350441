/*
 * Read-only record of a forecast video, filled from JSON by Gson, which sets the private fields
 * directly. WeatherForecastActivity reads the video URL from the cached copy.
 */
package com.pelvivel.jk.weather.modules.forecast.entities;

/**
 * The weather forecast video of an area.
 */
public class WeatherForecastResponseEntity {
    private String areaCode;
    private String cityName;
    private String title;
    private String coverUrl;
    private String videoUrl;
    private String publishTime;

    public String getAreaCode() {
        return areaCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }
}
