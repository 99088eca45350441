package lib.voice.oss.core;

/**
 * Whether the voice broadcast's audio is being downloaded or unpacked.
 */
public class VoiceManager {
    private static final VoiceManager INSTANCE = new VoiceManager();
    private volatile boolean downloading;

    public static VoiceManager getInstance() {
        return INSTANCE;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isDownloading() {
        return downloading;
    }
}
