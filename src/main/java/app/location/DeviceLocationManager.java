/*
 * Turns a permission request into one reverse-geocoded fix. The permission answer goes to the
 * listener, and the callback adapter's onPermissionSuccess calls resumeLocation. That method takes
 * the newest last-known fix from three providers, or else asks one provider for a single update
 * with a timeout. deliver or fail then ends the attempt. The silent flag, set by whichever entry
 * point ran last, decides whether loading show and dismiss are reported; the locating flag keeps
 * one attempt at a time until deliver, fail or release clears it. The single update and the
 * timeout both arrive on the main looper.
 */
package app.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.agile.frame.app.BaseApplication;
import com.pelvivel.jk.weather.db.entity.LocationCityInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;
import java.util.Locale;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;
import com.tbruyelle.rxpermissions2.Permission;

/**
 * Locates the phone with Android's LocationManager: asks the coarse location permission
 * (RxPermissions), takes the best last known fix or waits for one update, and reverse-geocodes it.
 * Locating starts with setLocating(true) (with a loading state) or setSilentLocating(true)
 * (without); after a granted permission the owner calls resumeLocation().
 */
public class DeviceLocationManager {
    /**
     * The order matters only for ties: a later provider replaces the best fix only when strictly
     * newer, so on equal times the earlier provider here wins.
     */
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER,
            LocationManager.PASSIVE_PROVIDER};
    /**
     * After fifteen seconds a pending single update is dropped and the attempt is reported as
     * "location timeout".
     */
    private static final long TIMEOUT_MS = 15_000;

    private final RxPermissions permissions;
    private final RxErrorHandler errorHandler;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationManagerListener listener;
    /**
     * Not reset by deliver or fail, so it carries over to the next resumeLocation unless an entry
     * point sets it again.
     */
    private boolean silent;
    private boolean locating;
    private LocationListener updateListener;

    public DeviceLocationManager(RxPermissions permissions, RxErrorHandler errorHandler) {
        this.permissions = permissions;
        this.errorHandler = errorHandler;
    }

    public void setLocationListener(LocationManagerListener listener) {
        this.listener = listener;
    }

    public void setLocating(boolean locating) {
        // Reset even when locating is false, so setLocating(false) only switches later attempts
        // back to showing the loading state.
        silent = false;
        if (locating) {
            requestPermission();
        }
    }

    public void setSilentLocating(boolean silentLocating) {
        // False does nothing here, unlike setLocating(false), and silent keeps its value.
        if (silentLocating) {
            silent = true;
            requestPermission();
        }
    }

    public void startLocating() {
        setLocating(true);
    }

    private void requestPermission() {
        // With no RxPermissions the call returns quietly, and the listener hears neither success
        // nor failure.
        if (permissions == null) {
            return;
        }
        permissions.requestEach(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new ErrorHandleSubscriber<Permission>(errorHandler) {
                    @Override
                    public void onNext(Permission permission) {
                        if (listener == null) {
                            return;
                        }
                        // A grant comes first; a refusal the system may still ask again is
                        // onPermissionFailure, and one where the prompt will no longer show is the
                        // never-ask-again case.
                        if (permission.granted) {
                            listener.onPermissionSuccess();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            listener.onPermissionFailure();
                        } else {
                            listener.onPermissionFailureWithAskNeverAgain();
                        }
                    }
                });
    }

    /** Locates now (the permission being granted). */
    @SuppressLint("MissingPermission")
    public void resumeLocation() {
        // A second call during an attempt is ignored; the flag is set only once the location
        // service exists.
        if (locating) {
            return;
        }
        Context context = BaseApplication.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            fail("no location service");
            return;
        }
        locating = true;
        if (!silent && listener != null) {
            listener.onLoadingShow();
        }
        Location best = null;
        for (String provider : PROVIDERS) {
            Location location = manager.getLastKnownLocation(provider);
            // Example: a GPS fix at time 100 and a network fix at time 200 give the network fix;
            // no age limit applies, so an old cached fix is delivered as it is.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best != null) {
            deliver(best);
            return;
        }
        // Network is preferred for the single update when enabled, else GPS; if the chosen
        // provider is off too, the attempt fails at once.
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        if (!manager.isProviderEnabled(provider)) {
            fail("location is off");
            return;
        }
        updateListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The listener unregisters itself and clears the pending timeout;
                // removeCallbacksAndMessages(null) clears everything on this handler, which holds
                // only the timeout.
                manager.removeUpdates(this);
                handler.removeCallbacksAndMessages(null);
                deliver(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        manager.requestSingleUpdate(provider, updateListener, Looper.getMainLooper());
        // If no fix arrives within TIMEOUT_MS, the update is removed and the attempt fails; a fix
        // that arrived first has already cancelled this.
        handler.postDelayed(() -> {
            manager.removeUpdates(updateListener);
            fail("location timeout");
        }, TIMEOUT_MS);
    }

    /** A position with the address found for it (the position alone when none is found). */
    public static LocationCityInfo cityInfo(Location location) {
        LocationCityInfo info = new LocationCityInfo();
        info.setLatitude(String.valueOf(location.getLatitude()));
        info.setLongitude(String.valueOf(location.getLongitude()));
        try {
            // Locale.CHINA sets the language of the returned names; at most one result is asked
            // for, and any exception leaves only the coordinates in info.
            List<Address> addresses = new Geocoder(BaseApplication.getContext(), Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                info.setProvince(address.getAdminArea());
                info.setCity(address.getLocality());
                info.setDistrict(address.getSubLocality());
                info.setStreet(address.getThoroughfare());
                info.setPoiName(address.getFeatureName());
                info.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
            }
        } catch (Exception e) {
            // No address: the position alone is handed on.
        }
        return info;
    }

    private void deliver(Location location) {
        LocationCityInfo info = cityInfo(location);
        // Cleared before the listener runs, so the listener may start a new attempt from inside
        // onLocationSuccess.
        locating = false;
        if (listener != null) {
            if (!silent) {
                listener.onLoadingDismiss();
            }
            listener.onLocationSuccess(info);
        }
    }

    private void fail(String message) {
        locating = false;
        if (listener != null) {
            if (!silent) {
                listener.onLoadingDismiss();
            }
            listener.onLocationError(message);
        }
    }

    /**
     * Cancels the timeout and any pending update and clears the flag; the listener hears nothing,
     * so a released attempt ends without a report.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (updateListener != null) {
            LocationManager manager = (LocationManager) BaseApplication.getContext().getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                manager.removeUpdates(updateListener);
            }
            updateListener = null;
        }
        locating = false;
    }

    private LocationCallback callback;

    /** A page's steps: permission answers, the located city or the failure. */
    public void setLocationListener(final LocationCallback callback) {
        this.callback = callback;
        // Replaces any listener set earlier. Permission success starts resumeLocation directly,
        // loading show is ignored, and loading dismiss becomes onLocationEnd, so onLocationEnd
        // fires only for attempts that are not silent.
        setLocationListener(new LocationManagerListener() {
            @Override
            public void onPermissionSuccess() {
                resumeLocation();
            }

            @Override
            public void onPermissionFailure() {
                callback.onPermissionDenied();
            }

            @Override
            public void onPermissionFailureWithAskNeverAgain() {
                callback.onPermissionNeverAsk();
            }

            @Override
            public void onLoadingShow() {
            }

            @Override
            public void onLoadingDismiss() {
                callback.onLocationEnd();
            }

            @Override
            public void onLocationSuccess(com.pelvivel.jk.weather.db.entity.LocationCityInfo info) {
                callback.onLocationSuccess(info);
            }

            @Override
            public void onLocationError(String errorInfo) {
                callback.onLocationFail(errorInfo);
            }
        });
    }

    /** Starts a page's locating: its callback hears the start and calls relocate. */
    public void locate() {
        // With a callback, locate only reports onLocationStart and leaves relocate to the
        // callback; without one it goes straight to a silent attempt.
        if (callback != null) {
            callback.onLocationStart();
        } else {
            relocate();
        }
    }

    /** Locates again without the loading dialog. */
    public void relocate() {
        // Sets silent and requests the permission; the fix follows only through
        // onPermissionSuccess.
        setSilentLocating(true);
    }
}
