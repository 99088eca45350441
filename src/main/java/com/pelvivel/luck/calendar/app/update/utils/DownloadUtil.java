package com.pelvivel.luck.calendar.app.update.utils;

import android.os.Environment;

import com.pelvivel.luck.calendar.app.update.config.ConfigHelper;
import com.pelvivel.luck.calendar.app.update.constant.Constants;
import com.pelvivel.luck.calendar.app.utils.MD5Utils;

import java.io.File;
import java.util.Locale;

/**
 * Where the new APK goes, and how much of it is there.
 */
public final class DownloadUtil {
    /** The folder of downloaded APKs, with its trailing separator. */
    public static String DOWNLOAD_PATH_APK =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";

    private DownloadUtil() {
    }

    /**
     * The size of the current version's APK file, or -1 when its download completed (the size
     * recorded at completion matches); 0 when there is none.
     */
    public static long getCurFileSize() {
        File file = new File(ConfigHelper.getInstance().getCurFilePath());
        if (!file.exists()) {
            return 0L;
        }
        long complete = UpdateSpUtils.getLong(Constants.APK_SIZE_KEY + file.getName(), -1L);
        return file.length() == complete ? -1L : file.length();
    }

    /** Records that the download to this file completed. */
    public static void markComplete(String filePath) {
        File file = new File(filePath);
        UpdateSpUtils.putLong(Constants.APK_SIZE_KEY + file.getName(), file.length());
    }

    public static String getMD5String(String text) {
        return MD5Utils.string2MD5UpperCase(text).toLowerCase(Locale.US);
    }
}
