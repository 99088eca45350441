package x.s.b.a.p;

import android.content.Context;
import android.content.Intent;

/**
 * Opens the weather module's settings screen, the activity that answers
 * {@link #ACTION_WEATHER_SETTINGS} in this app; nothing opens while no screen declares it.
 */
public class WeatherSettingsLauncher {
    public static final String ACTION_WEATHER_SETTINGS = "com.pelvivel.jk.weather.action.SETTINGS";

    public static void open(Context context) {
        Intent intent = new Intent(ACTION_WEATHER_SETTINGS).setPackage(context.getPackageName());
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
