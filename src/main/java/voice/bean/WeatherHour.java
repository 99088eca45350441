package voice.bean;

/**
 * The broadcast clip of one value (WeatherHour): its file name is "hour_" and the value.
 */
public class WeatherHour {
    private final String clipName;

    private WeatherHour(String clipName) {
        this.clipName = clipName;
    }

    public static WeatherHour of(Integer value) {
        return new WeatherHour("hour_" + value);
    }

    public String getClipName() {
        return clipName;
    }
}
