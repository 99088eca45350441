/*
 * Fills static fields with a device location and a reverse-geocoded address, which getLastLocation
 * and getLastAddress return. requestLocation takes the most accurate last-known fix across enabled
 * providers and geocodes it synchronously. If there is no fix, or it came from the passive
 * provider, it registers a network listener instead. That listener stores and geocodes its fix and
 * unregisters itself; for a non-GPS fix it re-registers for GPS, and a worker-thread task removes
 * that GPS request 30 seconds later. Listener results arrive asynchronously, so the getters can
 * return null or older values until then.
 */
package app.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.pelvivel.luck.calendar.app.toolsnew.ghjz.App;

import java.io.IOException;
import java.util.List;

import app.config.BackgroundThreads;
import app.config.DebugConfig;

public class LocationHelper {
    /**
     * Gates the Log.d output and the stack traces below. It is true as BuildFlags is written.
     */
    public static final boolean debugEnabled = DebugConfig.debugMode;
    public static final String tag = LocationHelper.class.getSimpleName();

    /**
     * Overwritten on each call, including with null when no last-known fix exists, and again by
     * each listener fix.
     */
    public static Location lastLocation;
    /**
     * Set to null when geocoding throws or finds nothing, so it can be null while lastLocation is
     * set.
     */
    public static Address lastAddress;

    public static LocationListener listener;

    @SuppressLint("MissingPermission")
    public static void requestLocation() {
        Context context = App.getAppContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Only enabled providers are returned. With none, location stays null and the network
        // listener below is registered.
        List<String> providers = manager.getProviders(true);
        Location location = null;
        String bestProvider = LocationManager.GPS_PROVIDER;
        for (String provider : providers) {
            Location lastKnown = manager.getLastKnownLocation(provider);
            if (lastKnown != null) {
                // A smaller accuracy value is a tighter radius, so a 20 m fix replaces a 500 m
                // one. bestProvider follows the kept fix and keeps its GPS default when none is
                // found.
                if (location == null || lastKnown.getAccuracy() < location.getAccuracy()) {
                    location = lastKnown;
                    bestProvider = provider;
                }
            }
        }
        if (debugEnabled) {
            Log.d(tag, "location()-> last known location is empty: " + (location == null));
            Log.d(tag, "location()-> bestProvider: " + bestProvider);
        }
        lastLocation = location;
        // A passive-provider fix is stored but not geocoded. Like a missing fix, it takes the else
        // branch, so a network request is made and lastAddress keeps its previous value.
        if (location != null && !TextUtils.equals(bestProvider, LocationManager.PASSIVE_PROVIDER)) {
            List<Address> addresses = null;
            try {
                // Geocoder lookups are synchronous and may go to the network, so this blocks the
                // calling thread. Only one result is requested.
                addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            } catch (IOException e) {
                if (debugEnabled) {
                    e.printStackTrace();
                }
            }
            if (addresses != null && !addresses.isEmpty()) {
                lastAddress = addresses.get(0);
            } else {
                lastAddress = null;
            }
        } else {
            // Asks for network updates at most every 60 s or 100 m. This overload needs a Looper
            // on the calling thread, which is where the callbacks are delivered.
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000, 100, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    // The listener of the latest fix; the delayed removal below unregisters this
                    // one, not a later request's.
                    listener = this;
                    lastLocation = location;
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    List<Address> addresses = null;
                    try {
                        addresses = new Geocoder(App.getAppContext()).getFromLocation(latitude, longitude, 1);
                    } catch (IOException e) {
                        if (debugEnabled) {
                            e.printStackTrace();
                        }
                    }
                    if (addresses != null && !addresses.isEmpty()) {
                        lastAddress = addresses.get(0);
                    } else {
                        lastAddress = null;
                    }
                    String provider = location.getProvider();
                    if (debugEnabled) {
                        boolean hasAltitude = location.hasAltitude();
                        double altitude = location.getAltitude();
                        float bearing = location.getBearing();
                        float speed = location.getSpeed();
                        Log.d(tag, "onLocationChanged()-> provider: " + provider);
                        Log.d(tag, "onLocationChanged()-> latitude: " + latitude);
                        Log.d(tag, "onLocationChanged()-> longitude: " + longitude);
                        Log.d(tag, "onLocationChanged()-> hasAltitude: " + hasAltitude);
                        Log.d(tag, "onLocationChanged()-> altitude: " + altitude);
                        Log.d(tag, "onLocationChanged()-> bearing: " + bearing);
                        Log.d(tag, "onLocationChanged()-> speed: " + speed);
                        if (lastAddress != null) {
                            Log.d(tag, "onLocationChanged()-> address: " + lastAddress.toString());
                        }
                    }
                    // The listener unregisters after its first fix, so each registration yields at
                    // most one update.
                    manager.removeUpdates(this);
                    manager.removeUpdates(this);
                    // A GPS fix ends the chain here. A non-GPS fix registers the same listener for
                    // GPS, and a later GPS fix then geocodes again and stops.
                    if (!TextUtils.equals(provider, LocationManager.GPS_PROVIDER)) {
                        manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60 * 1000, 100, this);
                        final LocationListener gpsListener = this;
                        // Limits the GPS attempt: after 30 s on the worker thread the listener is
                        // removed even if no GPS fix ever came.
                        BackgroundThreads.postToWorkerDelayed(new Runnable() {
                            @Override
                            public void run() {
                                manager.removeUpdates(gpsListener);
                            }
                        }, 30 * 1000);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                    if (debugEnabled) {
                        Log.d(tag, "onStatusChanged()-> ");
                    }
                }

                @Override
                public void onProviderEnabled(String provider) {
                    if (debugEnabled) {
                        Log.d(tag, "onProviderEnabled()-> ");
                    }
                    // Retries the network request only while lastLocation is still null, so
                    // enabling a provider can recover from a first request that found nothing.
                    if (lastLocation == null) {
                        manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60 * 1000, 100, this);
                    }
                }

                @Override
                public void onProviderDisabled(String provider) {
                    if (debugEnabled) {
                        Log.d(tag, "onProviderDisabled()-> ");
                    }
                }
            });
        }
        // Debug-only logging of the last-known fix. It geocodes that fix again independently of
        // lastAddress, even for a passive fix.
        if (debugEnabled && location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            boolean hasAltitude = location.hasAltitude();
            double altitude = location.getAltitude();
            float speed = location.getSpeed();
            float bearing = location.getBearing();
            List<Address> addresses = null;
            try {
                addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                Log.d(tag, "location()-> address: " + address);
            }
            Log.d(tag, "location()-> latitude: " + latitude);
            Log.d(tag, "location()-> longitude: " + longitude);
            Log.d(tag, "location()-> hasAltitude: " + hasAltitude);
            Log.d(tag, "location()-> altitude: " + altitude);
            Log.d(tag, "location()-> speed: " + speed);
            Log.d(tag, "location()-> bearing: " + bearing);
        }
    }

    public static Location getLastLocation() {
        return lastLocation;
    }

    /**
     * May lag lastLocation, because geocoding can fail or still be waiting on the listener.
     */
    public static Address getLastAddress() {
        return lastAddress;
    }
}
