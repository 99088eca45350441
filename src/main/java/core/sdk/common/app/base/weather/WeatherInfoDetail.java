package core.sdk.common.app.base.weather;

/**
 * The real-time weather: temperature, sky condition code (e.g. CLEAR_DAY) and the day's range.
 */
public class WeatherInfoDetail {
    private double temperature;
    private String skycon;
    private int lowTemperature;
    private int highTemperature;

    public double getTemperature() {
        return temperature;
    }

    public String getSkycon() {
        return skycon;
    }

    public int getLowTemperature() {
        return lowTemperature;
    }

    public int getHighTemperature() {
        return highTemperature;
    }
}
