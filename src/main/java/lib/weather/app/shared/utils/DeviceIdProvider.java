package lib.weather.app.shared.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device id sent with position uploads (ANDROID_ID).
 */
public class DeviceIdProvider {
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
