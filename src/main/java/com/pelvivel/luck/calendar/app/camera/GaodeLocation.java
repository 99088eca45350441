/*
 * Gets one device location through Android's LocationManager and saves its latitude and longitude
 * into preferences as text. startLocation stops at once when neither fine nor coarse permission is
 * granted or when there is no location service. Otherwise it saves the cached location of GPS, or
 * failing that of the network provider, straight away. Only when both are empty does it request a
 * single update from the first enabled provider, network before GPS, and that callback runs save
 * on the main thread.
 */
package com.pelvivel.luck.calendar.app.camera;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.base.android.storage.PreferenceUtils;

/**
 * The device's position, kept as the preferences "latitude" and "longitude" that the weather
 * cards read. The last known fix is taken at once; without one a single update is asked for.
 * Nothing happens until location permission is granted.
 */
public class GaodeLocation {
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_LONGITUDE = "longitude";

    private final Context context;

    public GaodeLocation(Context context) {
        // Keeps the application context because the pending update callback holds this object, so
        // it must not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    @SuppressLint("MissingPermission")
    public void startLocation() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location last = manager.getLastKnownLocation(provider);
            if (last != null) {
                save(last);
                return;
            }
        }
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (manager.isProviderEnabled(provider)) {
                // The location arrives later through save on the main looper. If neither provider
                // is enabled, nothing is requested and the stored keys keep their earlier values.
                manager.requestSingleUpdate(provider, this::save, Looper.getMainLooper());
                return;
            }
        }
    }

    private void save(Location location) {
        // String.valueOf keeps the full double text, so 31.2304 is stored as "31.2304" and readers
        // must parse it back.
        PreferenceUtils.putString(KEY_LATITUDE, String.valueOf(location.getLatitude()));
        PreferenceUtils.putString(KEY_LONGITUDE, String.valueOf(location.getLongitude()));
    }
}
