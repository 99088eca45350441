package com.pelvivel.jk.weather.modules.events;

/** Event bus message to the weather tab about one area code. */
public class CityManagerClickItemEvent {
    private final String areaCode;

    public CityManagerClickItemEvent(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }
}
