package ad.entry.util;

import com.pelvivel.luck.calendar.app.app.config.BaseAppConfig;

/**
 * Reads the ad library's settings from the app's config: the bid that statistics events carry is
 * the one the app sends in its request headers.
 */
public class AdConfigReader {
    public static int getBid() {
        return BaseAppConfig.getBid();
    }
}
