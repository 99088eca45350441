/*
 * Event that carries the position the city manager located, with its coordinates and geocoded
 * address, to its listeners.
 */
package com.pelvivel.jk.weather.main.event;

import com.pelvivel.jk.weather.db.entity.LocationCityInfo;

/** The city manager located the phone. */
public class CityManagerLocationSuccessEvent {
    public LocationCityInfo mCityInfo;

    public CityManagerLocationSuccessEvent(LocationCityInfo cityInfo) {
        mCityInfo = cityInfo;
    }
}
