package com.pelvivel.jk.weather.jpush.entitys;

import java.io.Serializable;

/**
 * A weather warning of an area.
 */
public class WarnWeatherPushEntity implements Serializable {
    public String areaCode;
    public String title;
    public String publishTime;
    public String content;
}
