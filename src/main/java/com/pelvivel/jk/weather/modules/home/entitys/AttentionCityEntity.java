/*
 * Serializable record of one followed city, identified by its area code. It holds where the city
 * came from, whether it is the located or the default city, and a cached day summary with
 * temperatures, sky, sunrise and sunset as strings. Equality and hashing use only the area code,
 * so hash-based collections keep one entry per code whatever the other fields hold. The natural
 * order puts the located city ahead of all others and ranks the rest equally.
 */
package com.pelvivel.jk.weather.modules.home.entitys;

import java.io.Serializable;

/**
 * A city the user follows: the located city (isPosition 1), the default city (isDefault 1) or one
 * the user added.
 */
public class AttentionCityEntity implements Serializable, Comparable<AttentionCityEntity> {
    /**
     * Identifies the record: equals, hashCode and the picker's lookup all go by this code.
     */
    private String areaCode;
    private String parentAreaCode;
    /**
     * Display name; the city picker fills this, city and district with the same text.
     */
    private String cityName;
    private String district;
    private String city;
    private String detailAddress;
    private int cityType;
    /**
     * The city picker sets this to 1 for the cities it adds.
     */
    private int insertFrom;
    /**
     * 1 marks the located city. isPositionCity counts only the exact value 1, while compareTo uses
     * the difference between two flags.
     */
    private int isPosition;
    /**
     * 1 marks the default city. The picker sets 1 only when no default exists yet.
     */
    private int isDefault;
    private int defaultCityFrom;
    private String weatherInfoYYYYMMDD;
    /**
     * Temperatures are stored as strings, exactly as given, with no parsing here.
     */
    private String lowestTemperature;
    private String highestTemperature;
    private String weatherDate;
    private String skyCondition;
    private String sunRiseTime;
    private String sunSetTime;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getParentAreaCode() {
        return parentAreaCode;
    }

    public void setParentAreaCode(String parentAreaCode) {
        this.parentAreaCode = parentAreaCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public void setInsertFrom(int insertFrom) {
        this.insertFrom = insertFrom;
    }

    public int getIsPosition() {
        return isPosition;
    }

    public void setIsPosition(int isPosition) {
        this.isPosition = isPosition;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isPositionCity() {
        return isPosition == 1;
    }

    public boolean isDefaultCity() {
        return isDefault == 1;
    }

    public int getCityType() {
        return cityType;
    }

    public int getInsertFrom() {
        return insertFrom;
    }

    public int getDefaultCityFrom() {
        return defaultCityFrom;
    }

    public void setDefaultCityFrom(int defaultCityFrom) {
        this.defaultCityFrom = defaultCityFrom;
    }

    public String getWeatherInfoYYYYMMDD() {
        return weatherInfoYYYYMMDD;
    }

    public void setWeatherInfoYYYYMMDD(String weatherInfoYYYYMMDD) {
        this.weatherInfoYYYYMMDD = weatherInfoYYYYMMDD;
    }

    public String getLowestTemperature() {
        return lowestTemperature;
    }

    public void setLowestTemperature(String lowestTemperature) {
        this.lowestTemperature = lowestTemperature;
    }

    public String getHighestTemperature() {
        return highestTemperature;
    }

    public void setHighestTemperature(String highestTemperature) {
        this.highestTemperature = highestTemperature;
    }

    public String getWeatherDate() {
        return weatherDate;
    }

    public void setWeatherDate(String weatherDate) {
        this.weatherDate = weatherDate;
    }

    public String getSkyCondition() {
        return skyCondition;
    }

    public void setSkyCondition(String skyCondition) {
        this.skyCondition = skyCondition;
    }

    public String getSunRiseTime() {
        return sunRiseTime;
    }

    public void setSunRiseTime(String sunRiseTime) {
        this.sunRiseTime = sunRiseTime;
    }

    public String getSunSetTime() {
        return sunSetTime;
    }

    public void setSunSetTime(String sunSetTime) {
        this.sunSetTime = sunSetTime;
    }

    /**
     * The located city comes first; the others keep their order (the sort is stable).
     */
    @Override
    public int compareTo(AttentionCityEntity o) {
        // With the located city at 1 and the others at 0, comparing the located city to another
        // gives 0 - 1 = -1, so it sorts first. Two cities with the same flag give 0.
        return o.isPosition - isPosition;
    }

    /** Two entries are the same city when their area codes are equal. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AttentionCityEntity)) {
            return false;
        }
        String other = ((AttentionCityEntity) o).areaCode;
        // Two null area codes count as equal, which matches hashCode returning 0 for null.
        return areaCode == null ? other == null : areaCode.equals(other);
    }

    @Override
    public int hashCode() {
        return areaCode == null ? 0 : areaCode.hashCode();
    }

    @Override
    public String toString() {
        // Debug text with the code, the name and both flags; all other fields are left out.
        return "AttentionCityEntity{" + areaCode + " " + cityName + " position=" + isPosition + " default=" + isDefault + "}";
    }
}
