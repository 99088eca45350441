package com.pelvivel.jk.weather.modules.home.entitys;

import java.io.Serializable;

/**
 * A city the user follows: the located city (isPosition 1), the default city (isDefault 1) or one
 * the user added.
 */
public class AttentionCityEntity implements Serializable {
    private String areaCode;
    private String parentAreaCode;
    private String cityName;
    private String district;
    private String city;
    private String detailAddress;
    private int cityType;
    private int insertFrom;
    private int isPosition;
    private int isDefault;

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
}
