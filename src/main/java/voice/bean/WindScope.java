package voice.bean;

/**
 * The broadcast clip of one value (WindScope): its file name is "scope_" and the value.
 */
public class WindScope {
    private final String clipName;

    private WindScope(String clipName) {
        this.clipName = clipName;
    }

    public static WindScope of(String value) {
        return new WindScope("scope_" + value);
    }

    public String getClipName() {
        return clipName;
    }
}
