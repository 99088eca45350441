package com.pelvivel.jk.weather.modules.events;

/** Event bus message (by type) to the weather tab. */
public class LocationCitySelectEvent {
}
