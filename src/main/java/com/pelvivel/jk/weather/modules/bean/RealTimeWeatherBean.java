/*
 * Serializable holder of an area's current weather, with value equality over its identifying and
 * reading fields.
 */
package com.pelvivel.jk.weather.modules.bean;

import com.pelvivel.jk.weather.main.bean.RealTimeWeatherDesc;

import java.io.Serializable;

/**
 * The weather now in an area.
 */
public class RealTimeWeatherBean implements Serializable {
    public String areaCode;
    public String cityName;
    public String publishTime;
    public double temperature;
    public String skycon;
    public boolean isLocationCity;
    public boolean isNight;

    public double getTemperature() {
        return temperature;
    }

    public void setIsLoactionCity(boolean isLocationCity) {
        this.isLocationCity = isLocationCity;
    }

    /**
     * The sky text is whatever RealTimeWeatherDesc gives for the skycon code.
     */
    public String getWeatherDesc() {
        return RealTimeWeatherDesc.of(skycon);
    }

    /**
     * Compares every field except isNight, so two readings that differ only in day or night are
     * equal. Strings are compared null-safely through eq.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RealTimeWeatherBean)) {
            return false;
        }
        RealTimeWeatherBean that = (RealTimeWeatherBean) o;
        return temperature == that.temperature && isLocationCity == that.isLocationCity
                && eq(areaCode, that.areaCode) && eq(cityName, that.cityName)
                && eq(publishTime, that.publishTime) && eq(skycon, that.skycon);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares and leaves isNight out as well.
        return java.util.Arrays.hashCode(new Object[]{areaCode, cityName, publishTime, temperature, skycon, isLocationCity});
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
