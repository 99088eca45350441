package com.pelvivel.jk.weather.modules.events;

/**
 * Posted when the located position has been turned into the position city.
 */
public class LocationCompleteEvent {
}
