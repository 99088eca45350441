package lib.voice.oss.config;

import com.agile.frame.app.BaseApplication;

import java.io.File;

/**
 * Where the voice broadcast's audio is kept: the app's files folder.
 */
public class StorageConfig {
    private static final StorageConfig INSTANCE = new StorageConfig();

    public static StorageConfig getInstance() {
        return INSTANCE;
    }

    /** The root folder, ending in "/". */
    public String getRootPath() {
        return BaseApplication.getContext().getFilesDir().getAbsolutePath() + File.separator;
    }
}
