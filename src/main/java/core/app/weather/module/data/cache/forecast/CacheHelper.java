package core.app.weather.module.data.cache.forecast;

import com.agile.frame.app.BaseApplication;

import java.io.File;

/**
 * The forecast video's cached files (in the app's cache folder).
 */
public class CacheHelper {
    private static final CacheHelper INSTANCE = new CacheHelper();

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    public File getCacheDir() {
        return new File(BaseApplication.getContext().getCacheDir(), "forecast_video");
    }

    /** Deletes the cached video files. */
    public void clearCache() {
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
