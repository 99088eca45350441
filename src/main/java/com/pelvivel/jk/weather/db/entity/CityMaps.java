/*
 * Holds one city row of the area-code data: its id, area code, name and parent area code. A row is
 * filled either through the full constructor or field by field, using the no-argument constructor
 * and the setters. The id is a Long, so it can be null.
 */
package com.pelvivel.jk.weather.db.entity;

/**
 * A city of the area-code database (table CITY_MAPS of AreaCodeMaps.db).
 */
public class CityMaps {
    private Long id;
    private String areaCode;
    private String cityName;
    private String parentAreaCode;

    public CityMaps() {
    }

    public CityMaps(Long id, String areaCode, String cityName, String parentAreaCode) {
        this.id = id;
        this.areaCode = areaCode;
        this.cityName = cityName;
        this.parentAreaCode = parentAreaCode;
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getAreaCode() { return areaCode; }
    public void setAreaCode(String areaCode) { this.areaCode = areaCode; }
    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }
    public String getParentAreaCode() { return parentAreaCode; }
    public void setParentAreaCode(String parentAreaCode) { this.parentAreaCode = parentAreaCode; }
}
