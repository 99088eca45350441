package lib.shared.weather.core.util.cache;

import com.base.android.storage.PreferenceUtils;

/**
 * The last located position, in the preferences that the weather cards read.
 */
public class LocationUtils {
    public static void saveLatitude(String latitude) {
        PreferenceUtils.putString("latitude", latitude);
    }

    public static void saveLongitude(String longitude) {
        PreferenceUtils.putString("longitude", longitude);
    }

    public static void saveAddress(String address) {
        PreferenceUtils.putString("address", address);
    }

    public static String getLatitude() {
        return PreferenceUtils.getString("latitude", "");
    }

    public static String getLongitude() {
        return PreferenceUtils.getString("longitude", "");
    }

    public static String getAddress() {
        return PreferenceUtils.getString("address", "");
    }

    public static String getLat() {
        return getLatitude();
    }

    public static String getLng() {
        return getLongitude();
    }
}
