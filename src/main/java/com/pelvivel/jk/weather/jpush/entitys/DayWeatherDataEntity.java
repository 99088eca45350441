package com.pelvivel.jk.weather.jpush.entitys;

/** The pushData of a weather push: the area it is about. */
public class DayWeatherDataEntity {
    public String areaCode;
}
