/*
 * Holds one located position: its latitude and longitude, kept as text, and the address parts a
 * geocoder returned for it, from province down to street, area of interest and point of interest,
 * plus the full address line. Every field starts null and is set one at a time through its setter.
 */
package com.pelvivel.jk.weather.db.entity;

/**
 * A located position: its coordinates and the address the geocoder gave for it.
 */
public class LocationCityInfo {
    private String province;
    private String city;
    private String district;
    private String aoiName;
    private String poiName;
    private String street;
    /**
     * The coordinates are kept as text exactly as set, with no parsing or range check.
     */
    private String latitude;
    private String longitude;
    private String address;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Prints only the coordinates and the full address, e.g. "LocationCityInfo{30.5,114.3 null}"
     * when no address was set, since null fields print as "null".
     */
    @Override
    public String toString() {
        return "LocationCityInfo{" + latitude + "," + longitude + " " + address + "}";
    }
}
