/*
 * Returns the installed version name through VersionUtils, using the application context so that
 * callers need none.
 */
package com.pelvivel.luck.calendar.app.utils;

import com.agile.frame.app.BaseApplication;
import com.pelvivel.luck.calendar.app.module.mine.updateVersion.VersionUtils;

public final class AppInfoUtils {
    private AppInfoUtils() {
    }

    public static String getVersionName() {
        return VersionUtils.getVersionName(BaseApplication.getContext());
    }
}
