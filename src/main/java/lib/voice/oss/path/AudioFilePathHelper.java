package lib.voice.oss.path;

/**
 * Paths of the voice broadcast's audio files.
 */
public class AudioFilePathHelper {
    /** The file of one remote version: the date's digits before the name, in dir. */
    public static String buildFilePath(String dir, String date, String name) {
        String version = date == null ? "" : date.replaceAll("[^0-9]", "");
        return dir + (version.isEmpty() ? "" : version + "_") + name;
    }
}
