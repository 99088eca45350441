/*
 * Holds one static debug switch, parsed from the literal "true", so it is true.
 */
package app.config;

public final class BuildFlags {
    public static final boolean debugEnabled = Boolean.parseBoolean("true");
}
