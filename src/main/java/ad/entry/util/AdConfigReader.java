package ad.entry.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import adsdk.core.util.AdAppHelper;

/**
 * Reads the ad library's settings from the app. The bid (build id) that statistics events carry is
 * the app's version code.
 */
public class AdConfigReader {
    public static int getBid() {
        Context context = AdAppHelper.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
