package com.pelvivel.jk.weather.main.bean;

/**
 * One attention city's day as the server reports it (decoded "today" list).
 */
public class AttentionEntity {
    public String areaCode;
    public String date;
    public int temperMin;
    public int temperMax;
    public String skycon;
    public String sunrise;
    public String sunset;

    public String getDate() { return date; }
    public int getTemperMin() { return temperMin; }
    public int getTemperMax() { return temperMax; }
    public String getSkyConValue() { return skycon; }
    public String getSunrise() { return sunrise; }
    public String getSunset() { return sunset; }
}
