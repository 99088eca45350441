package voice.bean;

/**
 * The broadcast clip of one value (AqiLevel): its file name is "aqi_" and the value.
 */
public class AqiLevel {
    private final String clipName;

    private AqiLevel(String clipName) {
        this.clipName = clipName;
    }

    public static AqiLevel of(String value) {
        return new AqiLevel("aqi_" + value);
    }

    public String getClipName() {
        return clipName;
    }
}
