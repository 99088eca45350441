/*
 * Event that carries the attention city a weather card located to its listeners.
 */
package com.pelvivel.jk.weather.main.event;

import com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity;

/** A weather card located its city. */
public class WeatherCardLocationSuccessEvent {
    public AttentionCityEntity mCityInfo;

    public WeatherCardLocationSuccessEvent(AttentionCityEntity cityInfo) {
        mCityInfo = cityInfo;
    }
}
