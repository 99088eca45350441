package app.helper;

/**
 * The position last used to look up the located city.
 */
public class AttentionCityManager {
    private static final AttentionCityManager INSTANCE = new AttentionCityManager();

    private String latitude;
    private String longitude;

    public static AttentionCityManager getInstance() {
        return INSTANCE;
    }

    public void saveLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void saveLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    /** Forgets the position, so the next lookup starts afresh. */
    public void reset() {
        latitude = null;
        longitude = null;
    }
}
