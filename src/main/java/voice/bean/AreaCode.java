package voice.bean;

/**
 * The broadcast clip of one value (AreaCode): its file name is "area_" and the value.
 */
public class AreaCode {
    private final String clipName;

    private AreaCode(String clipName) {
        this.clipName = clipName;
    }

    public static AreaCode of(String value) {
        return new AreaCode("area_" + value);
    }

    public String getClipName() {
        return clipName;
    }
}
