/*
 * Holds the values that one weather broadcast is built from: the area, day or night, the sky
 * condition, the low and high temperatures, the wind direction and strength, and the air quality.
 * All values are final, set once in the constructor and only read through getters.
 */
package voice.bean;

/**
 * The parts of one weather broadcast.
 */
public class VoiceInfo {
    private final String area;
    private final boolean isNight;
    private final String skycon;
    /**
     * These are boxed Integers, so a temperature can be null, and unboxing a null into an int
     * would throw.
     */
    private final Integer minTemperature;
    private final Integer maxTemperature;
    private final String windDirection;
    private final String windScope;
    private final String aqi;

    /**
     * Arguments are stored as given, with no check; note the order, with the temperatures before
     * the wind values and aqi last.
     */
    public VoiceInfo(String area, boolean isNight, String skycon, Integer minTemperature, Integer maxTemperature,
                     String windDirection, String windScope, String aqi) {
        this.area = area;
        this.isNight = isNight;
        this.skycon = skycon;
        this.minTemperature = minTemperature;
        this.maxTemperature = maxTemperature;
        this.windDirection = windDirection;
        this.windScope = windScope;
        this.aqi = aqi;
    }

    public String getArea() {
        return area;
    }

    public boolean isNight() {
        return isNight;
    }

    public String getSkycon() {
        return skycon;
    }

    public Integer getMinTemperature() {
        return minTemperature;
    }

    public Integer getMaxTemperature() {
        return maxTemperature;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindScope() {
        return windScope;
    }

    public String getAqi() {
        return aqi;
    }
}
