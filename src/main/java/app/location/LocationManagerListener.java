package app.location;

import com.pelvivel.jk.weather.db.entity.LocationCityInfo;

/**
 * What DeviceLocationManager reports: the permission's answer, the loading state and the fix.
 */
public interface LocationManagerListener {
    void onPermissionSuccess();

    void onPermissionFailure();

    void onPermissionFailureWithAskNeverAgain();

    void onLoadingShow();

    void onLoadingDismiss();

    void onLocationSuccess(LocationCityInfo info);

    void onLocationError(String errorInfo);
}
