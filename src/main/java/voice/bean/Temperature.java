package voice.bean;

/**
 * The broadcast clip of one value (Temperature): its file name is "temp_" and the value.
 */
public class Temperature {
    public static final Temperature MIN_TEMPERATURE = new Temperature("min_temperature");
    public static final Temperature MAX_TEMPERATURE = new Temperature("max_temperature");

    private final String clipName;

    private Temperature(String clipName) {
        this.clipName = clipName;
    }

    public static Temperature of(Integer value) {
        return new Temperature("temp_" + value);
    }

    public String getClipName() {
        return clipName;
    }
}
