package com.pelvivel.jk.weather.main.event;

import com.pelvivel.jk.weather.db.entity.LocationCityInfo;

import app.suite.weather.core.data.location.callback.LocationCallback;

/**
 * Pairs a location callback with the city info it refers to. Both fields are set here but stay
 * publicly writable.
 */
public class LocationEvent {
    public LocationCallback mListener;
    public LocationCityInfo mCityInfo;

    public LocationEvent(LocationCallback listener, LocationCityInfo cityInfo) {
        mListener = listener;
        mCityInfo = cityInfo;
    }
}
