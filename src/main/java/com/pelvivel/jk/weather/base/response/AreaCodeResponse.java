package com.pelvivel.jk.weather.base.response;

/**
 * The area code of a location and the code of the area above it.
 */
public class AreaCodeResponse {
    public String areaCode;
    public String parentAreaCode;
}
