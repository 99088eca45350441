package sdk.weather.app.main.home.anim;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The weather tab's Lottie animations in the assets: "lottie/<lower skycon>/data.json" with its
 * images in "lottie/<lower skycon>/images".
 */
public class CityDataChecker {
    private static final String[] TOP_SKYCONS = {"clear_day", "heavy_rain", "storm_rain"};

    /** The animation's name of a sky condition: lower case, with _day/_night for clear and partly cloudy. */
    public static String getLowerSkycon(String skycon, boolean isNight) {
        if (TextUtils.isEmpty(skycon)) {
            return null;
        }
        String lower = skycon.toLowerCase();
        if (lower.startsWith("clear") || lower.startsWith("partly_cloudy")) {
            lower = lower.replace("_day", "").replace("_night", "") + (isNight ? "_night" : "_day");
        }
        return lower;
    }

    /** The top layer's animation of a sky condition, or null where it has none. */
    public static String getTopLowerSkycon(String skycon, boolean isNight) {
        String lower = getLowerSkycon(skycon, isNight);
        for (String top : TOP_SKYCONS) {
            if (top.equals(lower)) {
                return "top_" + lower;
            }
        }
        return null;
    }

    public static String getAssetName(String lowerSkycon) {
        return "lottie/" + lowerSkycon + "/data.json";
    }

    public static String getImageFolder(String lowerSkycon) {
        return "lottie/" + lowerSkycon + "/images";
    }

    public static boolean isAnimationExist(Context context, String lowerSkycon) {
        if (context == null || TextUtils.isEmpty(lowerSkycon)) {
            return false;
        }
        try (InputStream ignored = context.getAssets().open(getAssetName(lowerSkycon))) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
