package ad.entry;

/**
 * The constants of the library.
 */
public final class AdConstants {

    /**
     * DEBUG is a compile-time constant false, so code guarded by it is left out of the build.
     */
    public static final boolean DEBUG = false;

    /**
     * The package name.
     */
    public static final String PACKAGE_NAME = "com.adlib";

    /**
     * The legacy package name.
     */
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.adlib";

    public static final String BUILD_TYPE = "release";
    /**
     * Empty value of string(String).
     */
    public static final String EMPTY_VALUE = "";

    /**
     * -1 marks an absent or invalid ID.
     */
    public static final int INVALID_ID = -1;

    public static final String DEFAULT_TEXT = "";

}
