package lib.core.sdk.startup;

/**
 * Loads the app's native libraries. This build ships none, so there is nothing to load.
 */
public class NativeLoader {
    public static void loadSo() {
    }
}
