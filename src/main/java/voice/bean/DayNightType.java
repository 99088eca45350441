package voice.bean;

/**
 * The clip that joins the two halves of a broadcast.
 */
public enum DayNightType {
    NIGHT_TO_DAY("night_to_day"), DAY_TO_NIGHT("day_to_night");

    private final String clipName;

    DayNightType(String clipName) {
        this.clipName = clipName;
    }

    public String getClipName() {
        return clipName;
    }
}
