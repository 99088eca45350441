package app.helper;

/**
 * The position last used to look up the located city.
 */
public class AttentionCityManager {
    private static final AttentionCityManager INSTANCE = new AttentionCityManager();

    private String latitude;
    private String longitude;
    private com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity locationCity;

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

    public void setLatitude(String latitude) {
        saveLatitude(latitude);
    }

    public void setLongitude(String longitude) {
        saveLongitude(longitude);
    }

    /** The located city last shown on the weather tab. */
    public void setLocationCity(com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity city) {
        locationCity = city;
    }

    public com.pelvivel.jk.weather.modules.home.entitys.AttentionCityEntity getLocationCity() {
        return locationCity;
    }

    /** The area code of the located city last shown, or null. */
    public String getLastAreaCode() {
        return locationCity == null ? null : locationCity.getAreaCode();
    }
}
