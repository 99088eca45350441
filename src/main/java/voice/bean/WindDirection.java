package voice.bean;

/**
 * The broadcast clip of one value (WindDirection): its file name is "wind_" and the value.
 */
public class WindDirection {
    private final String clipName;

    private WindDirection(String clipName) {
        this.clipName = clipName;
    }

    public static WindDirection of(String value) {
        return new WindDirection("wind_" + value);
    }

    public String getClipName() {
        return clipName;
    }
}
