package app.location;

import com.pelvivel.jk.weather.db.entity.LocationCityInfo;

/**
 * The steps of a page's locating through DeviceLocationManager (locate → start → success or failure).
 */
public interface LocationCallback {
    void onLocationIdle();

    void onLocationStart();

    void onLocationEnd();

    void onPermissionDenied();

    void onPermissionNeverAsk();

    void onLocationSuccess(LocationCityInfo locationCityInfo);

    void onLocationFail(String describe);
}
